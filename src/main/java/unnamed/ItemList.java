package unnamed;

import java.util.Vector;

/**
 * A list over a ListModel: each row is the renderer's component for that row, laid out at the
 * list width and its preferred height; the renderer's focus component is painted between the
 * selected row's own background and its content. Up/down move the selection (consumed until an
 * end is reached), FIRE fires onAction(new ActionEvent(this)). The model is read live.
 */
public class ItemList extends Item {

    ListModel model;
    final Vector listeners = new Vector();
    private ListItemStyle renderer;
    private int gap;
    private int itemHeight;
    private int scroll;

    ItemList() {
        setFocusable(true);
    }

    public ItemList(ListModel m) {
        this();
        model = m;
    }

    public void setRenderer(ListItemStyle r) {
        renderer = r;
        Heading.changed(this);
    }

    public int getSelectedIndex() {
        return model.getSelectedIndex();
    }

    public int getFocusIndex() {
        return getSelectedIndex();
    }

    public void setSelectedIndex(int i) {
        model.setSelectedIndex(i);
        Heading.changed(this);
    }

    public void setFocusIndex(int i) {
        setSelectedIndex(i);
    }

    public void setFixedSelection(int i) {
        setSelectedIndex(i);
    }

    public void setPosition(int i) {
        setSelectedIndex(i);
    }

    public void setOffset(int i) {
        setSelectedIndex(i);
    }

    /** The list always scrolls row by row and stops at its ends: these settings change nothing. */
    public void setSmoothScrolling(boolean s) {
    }

    public void setCyclic(boolean c) {
        setSmoothScrolling(c);
    }

    public void setWrapAround(boolean c) {
        setSmoothScrolling(c);
    }

    public void setScrollable(boolean s) {
        setSmoothScrolling(s);
    }

    /** Space between rows. */
    public void setItemGap(int g) {
        gap = g;
    }

    /** The least height of a row. */
    public void setItemHeight(int h) {
        itemHeight = h;
    }

    public void addCommandListener(CommandListener l) {
        ActionEvent.add(listeners, l);
    }

    public void setCommandListener(CommandListener l) {
        addCommandListener(l);
    }

    public void addActionListener(CommandListener l) {
        addCommandListener(l);
    }

    public void setListener(CommandListener l) {
        addCommandListener(l);
    }

    private int count() {
        return model == null || renderer == null ? 0 : model.getCount();
    }

    private int selected(int n) {
        return Math.max(0, Math.min(model.getSelectedIndex(), n - 1));
    }

    private int rowHeight(Item c, int w) {
        return Math.max(itemHeight, c.getPreferredHeightFor(w));
    }

    /** The renderer's component for row i, not yet laid out. */
    private Item row(int i, int sel) {
        return renderer.getRenderComponent(model.getItem(i), i, i == sel && focused);
    }

    /** Offset of row i from the first row at inner width w (the total height for i = count). */
    private int rowTop(int i, int w, int sel) {
        int t = 0;
        for (int r = 0; r < i; r++) {
            t += rowHeight(row(r, sel), w) + gap;
        }
        return t;
    }

    private int rowsHeight(int w) {
        int n = count();
        return n == 0 ? 0 : rowTop(n, w, selected(n)) - gap;
    }

    protected int calcPreferredWidth() {
        return getLayoutWidth();
    }

    protected int calcPreferredHeight() {
        Style s = getCurrentStyle();
        return rowsHeight(getLayoutWidth() - s.getPadding(Style.LEFT) - s.getPadding(Style.RIGHT));
    }

    public int getPreferredHeightFor(int w) {
        if (prefH >= 0) {
            return prefH;
        }
        Style s = getCurrentStyle();
        return rowsHeight(w - s.getPadding(Style.LEFT) - s.getPadding(Style.RIGHT))
                + s.getPadding(Style.TOP) + s.getPadding(Style.BOTTOM);
    }

    protected void paintContent(ImageDecoder g) {
        int n = count();
        if (n == 0) {
            return;
        }
        int ix = getInnerX(), iy = getInnerY(), iw = getInnerWidth(), ih = getInnerHeight();
        int sel = selected(n);
        int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
        g.clipRect(ix, iy, iw, ih);
        int listClipY = g.getClipY(), listClipBottom = listClipY + g.getClipHeight();
        try {
            scroll = Math.max(0, Math.min(scroll, rowsHeight(iw) - ih));
            int top = iy - scroll;
            for (int i = 0; i < n && top < listClipBottom; i++) {
                Item c = row(i, sel);
                int h = rowHeight(c, iw);
                if (top + h > listClipY) {
                    paintAt(c, g, ix, top, iw, h, i == sel ? renderer.getFocusComponent(this) : null);
                }
                top += h + gap;
            }
        } catch (RuntimeException e) {
            // The model changed under a loader thread; the next paint shows the new rows.
        }
        g.setClip(cx, cy, cw, ch);
    }

    private static void paintAt(Component c, ImageDecoder g, int x, int y, int w, int h, Component focus) {
        if (c != null) {
            int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
            c.setBounds(x, y, w, h);
            g.clipRect(x, y, w, h);
            if (focus == null) {
                c.paint(g);
            } else if (c.visible) {
                c.paintBackground(g);
                paintAt(focus, g, x, y, w, h, null);
                c.paintContent(g);
                c.paintBorder(g);
            }
            g.setClip(cx, cy, cw, ch);
        }
    }

    /** Selects row i, tells the model, and scrolls the list and the screen to show it. */
    void select(int i) {
        model.setSelectedIndex(i);
        int iw = getInnerWidth(), ih = getInnerHeight();
        int top = rowTop(i, iw, i), h = rowHeight(row(i, i), iw);
        if (top < scroll || h > ih) {
            scroll = top;
        } else if (top + h > scroll + ih) {
            scroll = top + h - ih;
        }
        Screen s = getScreen();
        if (s != null) {
            s.scrollToVisible(getInnerY() + top - scroll, Math.min(h, ih));
        }
        repaint();
    }

    boolean keyEvent(int gameAction, int keyCode) {
        int n = count();
        if (gameAction == 8) {
            if (n > 0) {
                ActionEvent.fire(listeners, this);
            }
            return n > 0;
        }
        int to = n == 0 ? -1 : selected(n) + (gameAction == 1 ? -1 : gameAction == 6 ? 1 : n);
        if (to < 0 || to >= n) {
            return false;
        }
        select(to);
        return true;
    }

    boolean pointerClick(int px, int py) {
        int n = count();
        if (n == 0) {
            return false;
        }
        int iw = getInnerWidth(), sel = selected(n), top = getInnerY() - scroll;
        for (int i = 0; i < n; i++) {
            int h = rowHeight(row(i, sel), iw);
            if (py >= top && py < top + h) {
                select(i);
                ActionEvent.fire(listeners, this);
                return true;
            }
            top += h + gap;
        }
        return false;
    }
}
