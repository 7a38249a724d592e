package GardaRix;

import java.sql.Statement;

import lombok.RequiredArgsConstructor;
import lombok.experimental.Delegate;

@RequiredArgsConstructor
public class StatementWrapper implements Statement {
   @Delegate
   private final Statement inner;
}
