package GardaRix;

/**
 * Kinds of SQL token. Literal covers quoted strings and numbers.
 */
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
