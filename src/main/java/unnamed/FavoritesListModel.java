/*
 * Adapts a FavoritesScreen's favorites Vector to the list data-source interface that its ItemList
 * uses. Items and the count are read from that Vector on every call rather than copied, the
 * selected position is a plain int that starts at 0, and every event callback is empty.
 */
package unnamed;

final class FavoritesListModel implements ListDataSource
{
    private int selectedIndex;
    private FavoritesScreen owner;

    FavoritesListModel(FavoritesScreen instance)
    {
        owner = instance;
    }
    
    public final Object getItem(int index)
    {
        // Returns the shared FeedEntry object itself, so its image, once set by ImageLoaderThread,
        // is visible through this model. An index outside the Vector makes elementAt throw.
        FeedEntry entry = (FeedEntry)owner.favorites.elementAt(index); 
        return entry;
    }

    public final int getCount()
    {
        return owner.favorites.size();
    }

    public final int getSelectedIndex()
    {
        return selectedIndex;
    }

    public final void setSelectedIndex(int index)
    {
        selectedIndex = index;
    }

    public final void onSelectionChanged(ListEvent evt)
    {
    }

    public final void onItemClicked(ListEvent evt)
    {
    }

    public final void onScrolled(ScrollEvent evt)
    {
    }

    public final void onScrollEnd(ScrollEvent evt)
    {
    }

    public final void onItemChanged(Object item)
    {
    }
}
