package unnamed;

/**
 * <p>
 * Custom list model adapter implementation backing a ListBox widget.
 * Wraps a Vector as the data source and handles all list model interface
 * methods required by MIDP UI components.
 * </p>
 */
final class VectorListAdapter implements ListModel
{

    private LoserForm source;
    /**
     * Stored only here; it is never checked against the vector's size, and the list events below
     * are ignored.
     */
    private int selectedIndex;

    VectorListAdapter(LoserForm dataSource)
    {
        this.source = dataSource;
    }

    /**
     * @see ListModel#getItem(int)
     */
    public final Object getItem(final int position)
    {
        // A position outside the vector throws ArrayIndexOutOfBoundsException.
        return source.items.elementAt(position);
    }

    /**
     * @see ListModel#getCount()
     */
    public final int getCount()
    {
        return source.items.size();
    }

    /**
     * @see ListModel#getSelectedIndex()
     */
    public final int getSelectedIndex()
    {
        return selectedIndex;
    }

    /**
     * @see ListModel#setSelectedIndex(int)
     */
    public final void setSelectedIndex(final int newIndex)
    {
        selectedIndex = newIndex;
    }

    /**
     * @see ListModel#onInsert(ListEvent)
     */
    public final void onInsert(final ListEvent evt)
    {
        // Do nothing
    }

    /**
     * @see ListModel#onRemove(ListEvent)
     */
    public final void onRemove(final ListEvent evt)
    {
        // Do nothing
    }

    /**
     * @see ListModel#onSelect(ScrollEvent)
     */
    public final void onSelect(final ScrollEvent evt)
    {
        // Do nothing
    }

    /**
     * @see ListModel#onDeselect(ScrollEvent)
     */
    public final void onDeselect(final ScrollEvent evt)
    {
        // Do nothing
    }

    /**
     * @see ListModel#onChanged(Object)
     */
    public final void onChanged(final Object evt)
    {
        // Do nothing
    }
}
