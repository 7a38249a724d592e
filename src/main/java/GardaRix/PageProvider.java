/*
 * Holds one next-page token; takeNextPage returns it and clears it, so each token is handed out
 * only once.
 */
package GardaRix;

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
