/*
 * Pages the owning NewsDetailScreen through its articles vector on key presses.
 * Display.getKeyState picks the direction, and currentIndex then moves by one. currentUrl is
 * rebuilt from that entry's link plus Config.urlSuffix, and showPage reloads the screen. It writes
 * the owner's currentIndex and currentUrl fields directly, so they stay in step only if nothing
 * else moves the index without updating the URL.
 */
package unnamed;

final class NewsDetailKeyHandler extends Screen
{
  private NewsDetailScreen detailScreen;

  NewsDetailKeyHandler(NewsDetailScreen parentScreen)
  {
    this.detailScreen = parentScreen;
  }

  /**
   * State 5 steps forward only while currentIndex is below size-1, so with 4 articles index 2
   * becomes 3 but 3 stays put. State 2 steps back only from a nonzero index, which keeps the index
   * within 0 to size-1, and any other state changes nothing here.
   */
  public final void handleKeyPressed(int paramInt)
  {
    int i = Display.getInstance().getKeyState(paramInt);
    if (i == 5) {
      if (this.detailScreen.currentIndex < this.detailScreen.articles.size() - 1)
      {
        new StringBuffer().append(this.detailScreen.currentIndex).toString();
        AlbumEntry nextArticle = (AlbumEntry)this.detailScreen.articles.elementAt(++this.detailScreen.currentIndex);
        this.detailScreen.currentUrl = nextArticle.link + Config.urlSuffix;
        this.detailScreen.showPage(nextArticle.link + Config.urlSuffix);
      }
    }
    else if ((i == 2) && 
      (this.detailScreen.currentIndex != 0))
    {
      new StringBuffer().append(this.detailScreen.currentIndex).toString();
      AlbumEntry nextArticle = (AlbumEntry)this.detailScreen.articles.elementAt(--this.detailScreen.currentIndex);
      this.detailScreen.currentUrl = nextArticle.link + Config.urlSuffix;
      this.detailScreen.showPage(nextArticle.link + Config.urlSuffix);
    }

    // Runs for every key, whether or not the index moved, so the base screen's own key handling is
    // kept.
    super.handleKeyPressed(paramInt);
  }
}
