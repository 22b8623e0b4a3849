/*
 * Lets the list widget read ActiveForm.items directly instead of a copy: the count and each item
 * are fetched from the form's vector on every call, so appends and clears there show on the next
 * read. Only the selected index is stored here, and the listener methods do nothing.
 */
package unnamed;

final class ActiveItemModel implements ListModel {

    private int selectedIndex;
    private ActiveForm owner;

    ActiveItemModel(ActiveForm owner) {
        this.owner = owner;
    }

    public final Object getItem(int index) {
        return owner.items.elementAt(index);
    }

    public final int getCount() {
        return owner.items.size();
    }

    public final int getSelectedIndex() {
        return selectedIndex;
    }

    public final void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public final void addChangeListener(ListEvent listener) {
    }

    public final void removeChangeListener(ListEvent listener) {
    }

    public final void onSelect(Object selectedIndex) {
    }

    public final void addSelectionListener(ScrollEvent scrollListener) {
    }

    public final void removeSelectionListener(ScrollEvent scrollListener) {
    }
}
