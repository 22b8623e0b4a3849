package unnamed;

/**
*model class for the news list, at most 10 items;
*loads the image of a selected item lazily
*/

final class NewsListModel
  implements ListModel
{
  private int selectedIndex;
  private NewsScreen owner;

  NewsListModel(NewsScreen parentOwner)
  {
    this.owner = parentOwner;
  }

  public final void onFocusGained(ListEvent paramListEvent)
  {
  }

  public final void onFocusLost(ListEvent paramListEvent)
  {
  }

  public final Object getItem(int index)
  {
    return (AlbumEntry)this.owner.newsItems.elementAt(index);
   }

  /**
   * The list never shows more than 10 entries, however many the listing holds.
   */
  public final int getCount()
  {
    if (this.owner.newsItems.size() <= 10) {
      return this.owner.newsItems.size();
    }
    return 10;
  }

  public final void onItemSelected(ScrollEvent paramScrollEvent)
  {
  }

  public final void onItemDeselected(ScrollEvent paramScrollEvent)
  {
  }

  public final int getSelectedIndex()
  {
    return this.selectedIndex;
  }

  /**
   * Entries 0 to 2 get their images in NewsScreen.onFinished. From index 3 onward, the image
   * is fetched on first selection, and clearing imagePending keeps it from being fetched again.
   */
  public final void setSelectedIndex(int index) {
    this.selectedIndex = index;

    if (this.selectedIndex >= 3)
      if (this.selectedIndex <= 10) {
        if (((AlbumEntry)this.owner.newsItems.elementAt(this.selectedIndex)).pending)
        {
          ((AlbumEntry)this.owner.newsItems.elementAt(this.selectedIndex)).image =  ContentLoader.fetchWithNdtvDefault(((AlbumEntry)this.owner.newsItems.elementAt(this.selectedIndex)).imageUrl);

          ((AlbumEntry)this.owner.newsItems.elementAt(this.selectedIndex)).pending = false;
        }
      }
  }

  public final void onItemChanged(Object paramObject)
  {
  }
}
