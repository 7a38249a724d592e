package GardaRix;

import java.util.ArrayList;
import java.util.regex.*;

/**
 * SELECT ... FROM t [WHERE c op v AND ...] [UNION ... SELECT ...], or {call P(...)}.
 */
public class SqlStatement {
   public static class Condition {
      public String column;
      public String op;
      public String value;
      // The 1-based index of the ? that gives the value, or 0.
      public int parameter = 0;
   }

   private static final String OPERATORS = " <=> <= >= != <> == = < > * ";
   private static final Pattern TOKEN = Pattern.compile("'(?:[^']|'')*'?|\"(?:[^\"]|\"\")*\"?|\\d+(?:\\.\\d+)?|[\\w@]+|<=>|[<>!=]=|<>|\\S");
   public String table;
   public String procedure;
   public final ArrayList<String> columns = new ArrayList<>();
   public final ArrayList<Condition> conditions = new ArrayList<>();
   public SetOperator setOperator;
   public SqlStatement next;
   public int parameterCount = 0;
   private ArrayList<SqlToken> tokens;
   private int pos = 0;

   public static SqlStatement parse(String sql) throws ApiException {
      SqlStatement s = new SqlStatement();
      s.tokens = tokenize(sql);
      boolean escaped = s.peek().equals(SqlToken.ESC_OPEN);
      if(escaped || s.peek().isKeyword("CALL")) {
         s.pos += escaped ? 1 : 0;
         s.expect("CALL");
         s.procedure = s.name();
         s.expect(SqlToken.OPEN_PAREN);
         while(!s.peek().equals(SqlToken.CLOSE_PAREN)) {
            Condition arg = new Condition();
            s.value(arg);
            s.conditions.add(arg);
            if(s.peek().type == TokenType.Comma) {
               s.pos++;
            }
         }
         s.pos++;
         if(escaped) {
            s.expect(SqlToken.ESC_CLOSE);
         }
      } else {
         s.select(s);
      }
      if(s.pos != s.tokens.size()) {
         throw error("Unexpected " + s.peek() + " in: " + sql);
      }
      return s;
   }

   static ApiException error(String message) {
      return Errors.create(new ErrorInfo(ErrorCategory.SQL, message));
   }

   private SqlToken peek() {
      return this.pos < this.tokens.size() ? this.tokens.get(this.pos) : SqlToken.EMPTY;
   }

   private SqlToken take() throws ApiException {
      if(this.pos >= this.tokens.size()) {
         throw error("The statement ends too early.");
      }
      return this.tokens.get(this.pos++);
   }

   private void expect(Object token) throws ApiException {
      SqlToken t = this.take();
      if(token instanceof String ? !t.isKeyword((String)token) : !t.equals(token)) {
         throw error("Expected " + token + " but found " + t + ".");
      }
   }

   // table.column gives column.
   private String name() throws ApiException {
      SqlToken t = this.take();
      if(t.type != TokenType.Identifier) {
         throw error("Expected a name but found " + t + ".");
      }
      return this.peek().equals(SqlToken.DOT) && ++this.pos > 0 ? this.name() : t.text;
   }

   // Parses into s, sharing this statement's tokens and parameter count.
   private void select(SqlStatement s) throws ApiException {
      this.expect("SELECT");
      if(this.peek().equals(SqlToken.STAR)) {
         this.pos++;
      } else {
         do {
            s.columns.add(this.name());
         } while(this.peek().type == TokenType.Comma && ++this.pos > 0);
      }
      this.expect("FROM");
      s.table = this.name();
      while(this.peek().isKeyword(s.conditions.isEmpty() ? "WHERE" : "AND")) {
         this.pos++;
         Condition c = new Condition();
         c.column = this.name();
         c.op = this.take().text;
         if(c.op.equals("*") || !OPERATORS.contains(" " + c.op + " ")) {
            throw error("Expected a comparison after " + c.column + " but found " + c.op + ".");
         }
         this.value(c);
         s.conditions.add(c);
      }
      String word = this.peek().text.toUpperCase();
      if(word.equals("UNION") || word.equals("EXCEPT") || word.equals("INTERSECT")) {
         boolean all = this.tokens.get(++this.pos).isKeyword("ALL");
         this.pos += all ? 1 : 0;
         s.setOperator = all ? SetOperator.UNION_ALL : SetOperator.valueOf(word);
         s.next = new SqlStatement();
         this.select(s.next);
      }
   }

   private void value(Condition c) throws ApiException {
      SqlToken t = this.take();
      if(t.isParameterLike()) {
         c.parameter = ++this.parameterCount;
      } else if(t.type == TokenType.Literal) {
         c.value = t.text;
      } else if(t.type != TokenType.Null) {
         throw error("Expected a value but found " + t + ".");
      }
   }

   static ArrayList<SqlToken> tokenize(String sql) throws ApiException {
      ArrayList<SqlToken> r = new ArrayList<>();
      SqlToken[] marks = {SqlToken.PARAMETER, SqlToken.ESC_OPEN, SqlToken.ESC_CLOSE, SqlToken.OPEN_PAREN, SqlToken.CLOSE_PAREN, SqlToken.DOT, new SqlToken(",", TokenType.Comma)};
      Matcher m = TOKEN.matcher(sql);
      while(m.find()) {
         String t = m.group();
         char c = t.charAt(0);
         if(c == '\'' || c == '"') {
            // A quote is escaped by doubling it.
            String q = String.valueOf(c);
            if(t.length() == 1 || !t.endsWith(q)) {
               throw error("Unclosed " + c + " in: " + sql);
            }
            r.add(new SqlToken(t.substring(1, t.length() - 1).replace(q + q, q), true, q, q, c == '\'' ? TokenType.Literal : TokenType.Identifier));
         } else if(Character.isLetterOrDigit(c) || c == '_' || c == '@') {
            r.add(t.equalsIgnoreCase("NULL") ? SqlToken.NULL_TOKEN : new SqlToken(t, Character.isDigit(c) ? TokenType.Literal : TokenType.Identifier));
         } else if(OPERATORS.contains(" " + t + " ")) {
            r.add(new SqlToken(t, TokenType.Operator));
         } else if(!t.equals(";")) {
            SqlToken mark = null;
            for(SqlToken k : marks) {
               mark = k.text.equals(t) ? k : mark;
            }
            if(mark == null) {
               throw error("Unexpected " + t + " in: " + sql);
            }
            r.add(mark);
         }
      }
      return r;
   }
}
