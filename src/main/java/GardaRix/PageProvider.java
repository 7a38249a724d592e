package GardaRix;

/**
 * The page that the next run of a query's call step asks for; null when there is none.
 */
public class PageProvider {
   private String nextPage;

   public void setNextPage(String page) {
      this.nextPage = page;
   }

   public String takeNextPage() {
      String page = this.nextPage;
      this.nextPage = null;
      return page;
   }
}
