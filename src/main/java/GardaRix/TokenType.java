package GardaRix;

public enum TokenType {
   Identifier,
   Literal,
   Null,
   Parameter,
   ESCInitiator,
   ESCTerminator,
   Open,
   Close,
   Comma,
   Dot,
   Operator;
}
