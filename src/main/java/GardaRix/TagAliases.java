package GardaRix;

public class TagAliases {
   private final String[] names;

   public TagAliases(String... names) {
      this.names = names;
   }

   public String nameOf(ScriptElement e) {
      for(String n : this.names) {
         if(n.equalsIgnoreCase(e.name)) {
            return e.name;
         }
      }
      return null;
   }
}
