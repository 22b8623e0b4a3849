package unnamed;

/**
 * Renderer of an ItemList: gives the component that paints a row, and the one painted under
 * the selected row.
 */
public interface ListItemStyle {

    Item getRenderComponent(Object value, int index, boolean selected);

    Item getFocusComponent(ItemList list);
}
