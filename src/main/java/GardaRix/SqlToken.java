/*
 * An immutable SQL token holding its text, its type and how it was quoted. Equality and hashing
 * ignore letter case and the quote details, so the shared constants can be compared against tokens
 * produced by parsing. Keyword and parameter checks do take quoting into account.
 */
package GardaRix;

public final class SqlToken {
   public final TokenType type;
   public final String text;
   public final boolean quoted;
   public final String openDelimiter;
   public final String closeDelimiter;
   public static final SqlToken EMPTY = new SqlToken("", TokenType.Identifier);
   public static final SqlToken NULL_TOKEN = new SqlToken("NULL", TokenType.Null);
   public static final SqlToken PARAMETER = new SqlToken("?", TokenType.Parameter);
   public static final SqlToken ESC_OPEN = new SqlToken("{", TokenType.ESCInitiator);
   public static final SqlToken ESC_CLOSE = new SqlToken("}", TokenType.ESCTerminator);
   public static final SqlToken OPEN_PAREN = new SqlToken("(", TokenType.Open);
   public static final SqlToken CLOSE_PAREN = new SqlToken(")", TokenType.Close);
   public static final SqlToken DOT = new SqlToken(".", TokenType.Dot);
   public static final SqlToken EQUALS = new SqlToken("=", TokenType.Operator);
   public static final SqlToken GREATER = new SqlToken(">", TokenType.Operator);
   public static final SqlToken GREATER_EQUAL = new SqlToken(">=", TokenType.Operator);
   public static final SqlToken LESS = new SqlToken("<", TokenType.Operator);
   public static final SqlToken LESS_EQUAL = new SqlToken("<=", TokenType.Operator);
   public static final SqlToken NOT_EQUAL = new SqlToken("!=", TokenType.Operator);
   public static final SqlToken CONCAT = new SqlToken("||", TokenType.Operator);
   public static final SqlToken NOT_EQUAL_ALT = new SqlToken("<>", TokenType.Operator);
   public static final SqlToken NULL_SAFE_EQUAL = new SqlToken("<=>", TokenType.Operator);
   public static final SqlToken DOUBLE_EQUAL = new SqlToken("==", TokenType.Operator);
   public static final SqlToken PLUS = new SqlToken("+", TokenType.Operator);
   public static final SqlToken MINUS = new SqlToken("-", TokenType.Operator);
   public static final SqlToken STAR = new SqlToken("*", TokenType.Operator);
   public static final SqlToken SLASH = new SqlToken("/", TokenType.Operator);
   public static final SqlToken PERCENT = new SqlToken("%", TokenType.Operator);
   public static final SqlToken BANG = new SqlToken("!", TokenType.Operator);
   public static final SqlToken PIPE = new SqlToken("|", TokenType.Operator);

   public SqlToken(String text, TokenType type) {
      // Unquoted tokens have null delimiters.
      this(text, false, null, null, type);
   }

   public SqlToken(String text, boolean quoted, String open, String close, TokenType type) {
      this.type = type;
      this.text = text;
      this.quoted = quoted;
      this.openDelimiter = open;
      this.closeDelimiter = close;
   }

   public boolean isEmptyToken() {
      // True only for an Identifier token with empty text.
      return this.equals(EMPTY);
   }

   @Override
   public String toString() {
      return this.text;
   }

   /**
    * Quoted identifiers never match, so a quoted "select" is not treated as the keyword SELECT
    * even though it equals an unquoted one.
    */
   public boolean isKeyword(String keyword) {
      if(this.type != TokenType.Identifier) {
         return false;
      } else {
         return !this.quoted && this.text.equalsIgnoreCase(keyword);
      }
   }

   @Override
   public int hashCode() {
      // Lowercases the text so that tokens equal under case-insensitive equals, for example "AND"
      // and "and", hash alike.
      int hash = 7;
      hash = 97 * hash + this.type.hashCode();
      hash = 97 * hash + this.text.toLowerCase().hashCode();
      return hash;
   }

   @Override
   public boolean equals(Object obj) {
      if(obj instanceof SqlToken) {
         SqlToken other = (SqlToken)obj;
         return this.text.equalsIgnoreCase(other.text) && other.type == this.type;
      } else if(obj instanceof String) {
         String s = (String)obj;
         return this.text.equalsIgnoreCase(s);
      } else {
         return false;
      }
   }

   public boolean matchesText(String s) {
      return this.text.equalsIgnoreCase(s);
   }

   public boolean equalsToken(Object obj) {
      return this.equals(obj);
   }

   public boolean isParameterLike() {
      // Matches "?", any Parameter-typed token, or an unquoted identifier starting with "@", such
      // as "@id"; a quoted "@id" does not match.
      return this.equals(PARAMETER) || this.type == TokenType.Parameter || this.type == TokenType.Identifier && this.text.startsWith("@") && !this.quoted;
   }
}
