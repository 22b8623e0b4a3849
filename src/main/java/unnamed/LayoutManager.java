package unnamed;

/**
 * Places the visible children of a container inside a rectangle.
 */
public abstract class LayoutManager {

    abstract void layout(Container c, int x, int y, int w, int h);

    abstract int preferredWidth(Container c);

    abstract int preferredHeight(Container c, int w);
}
