/*
 * Serves GainerForm's items vector as list data. getItem and getCount read the owner's vector on
 * each call, so rows appended by onItem or cleared by refreshParser appear without copying. Only
 * the selected index is kept here, and the event callbacks do nothing.
 */
package unnamed;

final class GainerListModel implements ListModel {
    private int selectedIndex;
    private GainerForm owner;
    
    GainerListModel(GainerForm aThis) {
        this.owner = aThis;
    }

    /**
     * i must lie within 0 to getCount()-1, otherwise elementAt throws.
     */
    public Object getItem(int i) {
        return this.owner.items.elementAt(i);
    }

    public int getCount() {
        return this.owner.items.size();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int i) {
    	this.selectedIndex = i;
    }

    public void onInsert(ListEvent listEvent) {
    }

    public void onRemove(ListEvent listEvent) {
    }

    public void onSelect(ScrollEvent scrollEvent) {
    }

    public void onDeselect(ScrollEvent scrollEvent) {
    }

    public void onChanged(Object o) {
    }
}
