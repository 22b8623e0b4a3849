/*
 * Keeps child items in a Vector in insertion order, which is both paint order and, reversed,
 * hit-test order. Every add overload ends in add(constraint, item), which stamps the item with its
 * constraint and this container as parent. Layout, measuring, painting, focus collection and hit
 * testing all work on a copy taken by snapshot(), so a child added from another thread mid-pass
 * shows up only on the next pass. Sizing and placement are handed to the layout manager, which
 * works in the inner box left after padding.
 */
package unnamed;

import java.util.Vector;

/**
 * A component holding children placed by a layout manager.
 */
public class Container extends Item {

    /**
     * Later elements paint over earlier ones, so componentAt searches from the end.
     */
    Vector children = new Vector();
    LayoutManager layoutManager;
    boolean scrollable;

    public Container() {
        // Axis 2 makes a single column, each child at the full width.
        this(new GridLayout(2));
    }

    public Container(LayoutManager l) {
        layoutManager = l;
    }

    public void setLayout(LayoutManager l) {
        layoutManager = l;
    }

    /**
     * There is no duplicate check, so adding the same item twice lists it twice; the overloads
     * without a constraint pass null.
     */
    public void add(String constraint, Item c) {
        c.constraint = constraint;
        c.parent = this;
        children.addElement(c);
    }

    public void addComponent(String constraint, Item c) {
        add(constraint, c);
    }

    public void addAt(String constraint, Item c) {
        add(constraint, c);
    }

    public void addRegion(String constraint, Item c) {
        add(constraint, c);
    }

    public void addComponent(Item c) {
        add(null, c);
    }

    public void add(Item c) {
        add(null, c);
    }

    public void addItem(Item c) {
        add(null, c);
    }

    public void removeAll() {
        // Parents are cleared before the Vector is emptied, so removed children no longer point
        // back here.
        for (int i = 0; i < children.size(); i++) {
            ((Component) children.elementAt(i)).parent = null;
        }
        children.removeAllElements();
    }

    public void setScrollable(boolean s) {
        scrollable = s;
    }

    public int getComponentCount() {
        return children.size();
    }

    public Component getComponentAt(int i) {
        return (Component) children.elementAt(i);
    }

    /** The children at this moment (other threads may add while the event thread paints). */
    Component[] snapshot() {
        // Vector's own methods lock the Vector itself, so an addElement cannot slip in between
        // size() and copyInto and leave the array short.
        synchronized (children) {
            Component[] kids = new Component[children.size()];
            children.copyInto(kids);
            return kids;
        }
    }

    void layoutChildren() {
        if (layoutManager != null) {
            // Children are placed inside the padded inner box, not over the padding.
            layoutManager.layout(this, getInnerX(), getInnerY(), getInnerWidth(), getInnerHeight());
        }
    }

    protected int calcPreferredWidth() {
        return layoutManager == null ? 0 : layoutManager.preferredWidth(this);
    }

    protected int calcPreferredHeight() {
        Style s = getCurrentStyle();
        // The layout is asked for its height at the inner width, the layout width less left and
        // right padding.
        return layoutManager == null ? 0 : layoutManager.preferredHeight(this,
                getLayoutWidth() - s.getPadding(Style.LEFT) - s.getPadding(Style.RIGHT));
    }

    public int getPreferredHeightFor(int w) {
        // A fixed height (prefH >= 0) or having no layout makes the answer the same at any width.
        if (prefH >= 0 || layoutManager == null) {
            return getPreferredHeight();
        }
        Style s = getCurrentStyle();
        int pad = s.getPadding(Style.LEFT) + s.getPadding(Style.RIGHT);
        // For example, w = 100 with padding 4 left, 4 right and 2 top and bottom asks the layout
        // at 92 and adds 4.
        return layoutManager.preferredHeight(this, w - pad) + s.getPadding(Style.TOP) + s.getPadding(Style.BOTTOM);
    }

    protected void paintContent(ImageDecoder g) {
        int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
        Component[] kids = snapshot();
        for (int i = 0; i < kids.length; i++) {
            Component c = kids[i];
            // Hidden children, and children wholly outside the clip, are skipped.
            if (c.visible && c.x < cx + cw && c.y < cy + ch && c.x + c.width > cx && c.y + c.height > cy) {
                // The clip is narrowed to the child and then reset to the saved rectangle, so the
                // next child is not clipped to this one.
                g.clipRect(c.x, c.y, c.width, c.height);
                c.paint(g);
                g.setClip(cx, cy, cw, ch);
            }
        }
    }

    void collectFocusables(Vector out) {
        // A hidden container hides its whole subtree; the order is the container first, then each
        // child depth first.
        if (visible) {
            super.collectFocusables(out);
            Component[] kids = snapshot();
            for (int i = 0; i < kids.length; i++) {
                kids[i].collectFocusables(out);
            }
        }
    }

    Component componentAt(int px, int py) {
        if (!contains(px, py)) {
            return null;
        }
        Component[] kids = snapshot();
        // The last-added child is checked first, and the search recurses into it; if no child is
        // hit, the point belongs to the container.
        for (int i = kids.length - 1; i >= 0; i--) {
            Component c = kids[i];
            if (c.visible && c.contains(px, py)) {
                return c.componentAt(px, py);
            }
        }
        return this;
    }
}
