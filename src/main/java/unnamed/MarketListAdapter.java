package unnamed;

/**
 * <p>
 * Custom list model adapter implementation backing a ListBox widget.
 * Wraps a Vector as the data source and handles all list model interface
 * methods required by MIDP UI components.
 * </p>
 */
final class MarketListAdapter implements ListModel
{

    /**
     * Reads the page's items vector on every call, not a copy, so reload and addItem take effect
     * at once.
     */
    private MarketMainPage owner;
    /**
     * Stored only here; list events are ignored and it is never checked against items.
     */
    private int selectedIndex;

    MarketListAdapter(MarketMainPage ownerInstance) 
    {
		this.owner = ownerInstance;
    }

    
    public final Object getItem(final int position)
    {
		// An out-of-range position throws ArrayIndexOutOfBoundsException.
		return owner.items.elementAt(position);
    }

    
    public final int getCount()
    {
		return owner.items.size();
    }

    
    public final int getSelectedIndex()
    {
		return selectedIndex;
    }

    
    public final void setSelectedIndex(final int newIndex)
    {
		selectedIndex = newIndex;
    }

    
    public final void onInsert(final ListEvent evt)
    {
		// Do nothing
    }

    
    public final void onRemove(final ListEvent evt)
    {
		// Do nothing
    }

    
    public final void onSelect(final ScrollEvent evt)
    {
		// Do nothing
    }

    
    public final void onDeselect(final ScrollEvent evt)
    {
		// Do nothing
    }

    
    public final void onChanged(final Object evt)
    {
		// Do nothing
    }
}
