package unnamed;

/**
 * The rows of an ItemList, read live on every paint, and the selected row.
 */
public interface ListModel {

    Object getItem(int index);

    int getCount();

    int getSelectedIndex();

    /** Called by the list on every selection move. */
    void setSelectedIndex(int index);
}
