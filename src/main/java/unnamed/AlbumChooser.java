/*
 * Lets the user pick one entry of a Vector that callers may change at any time. Left and right
 * step through the entries with wrap-around, and FIRE or a tap opens the Choices popup over the
 * same Vector. Both routes end in choose, which stores the index, repaints and fires the
 * listeners. Indexes are checked against the Vector's size only when they are read.
 */
package unnamed;

import java.util.Vector;

/**
 * Shows the selected string of a live Vector of Strings. Left/right select the previous/next
 * string and fire onAction(new ActionEvent(this)); FIRE opens a popup list to pick one.
 */
public class AlbumChooser extends ItemList {

    /**
     * Right-hand pixels kept for the 7-pixel-wide arrow, leaving 2 to the edge.
     */
    private static final int ARROW = 9;

    private final Vector items;
    /**
     * Not clamped when the Vector shrinks; every reader checks it against the current size.
     */
    private int selected;
    private int maxWidth;

    public AlbumChooser(Vector items) {
        this.items = items;
        getSelectedStyle().setBgTransparency(255);
    }

    public int getSelectedIndex() {
        return selected;
    }

    public String getSelectedItem() {
        Vector v = items;
        int i = selected;
        // Null when the Vector has shrunk below the stored index, e.g. selected 4 with 3 entries.
        return i < v.size() ? String.valueOf(v.elementAt(i)) : null;
    }

    public String getSelectedText() {
        return getSelectedItem();
    }

    public String getSelectedTitle() {
        return getSelectedItem();
    }

    public String getSelectedLabel() {
        return getSelectedItem();
    }

    public String getSelectedName() {
        return getSelectedItem();
    }

    /** The widest the chooser gets. */
    public void setMaxWidth(int w) {
        maxWidth = w;
    }

    public void setItemWidth(int w) {
        setMaxWidth(w);
    }

    void choose(int i) {
        selected = i;
        repaint();
        ActionEvent.fire(listeners, this);
    }

    protected int calcPreferredWidth() {
        Font f = getCurrentStyle().getFont();
        int w = 0;
        for (int i = 0; i < items.size(); i++) {
            w = Math.max(w, f.stringWidth(String.valueOf(items.elementAt(i))));
        }
        w += ARROW + 4;
        // Widest entry plus the arrow and 4 pixels, capped only by a positive maxWidth: a widest
        // entry of 80 gives 93, or 60 when maxWidth is 60.
        return maxWidth > 0 ? Math.min(w, maxWidth) : w;
    }

    protected int calcPreferredHeight() {
        return getCurrentStyle().getFont().getHeight() + 4;
    }

    public int getPreferredHeightFor(int w) {
        return getPreferredHeight();
    }

    protected void paintContent(ImageDecoder g) {
        Style s = getCurrentStyle();
        int ix = getInnerX(), iy = getInnerY(), iw = getInnerWidth(), ih = getInnerHeight();
        String t = getSelectedItem();
        g.setColor(s.getFgColor());
        if (t != null) {
            g.setFont(s.getFont());
            g.drawString(t, ix + 2, iy + (ih - s.getFont().getHeight()) / 2);
        }
        int ax = ix + iw - ARROW, ay = iy + ih / 2 - 2;
        for (int i = 0; i < 4; i++) {
            // Four rows that shrink by one pixel at each end draw a downward triangle, 7 pixels
            // wide at the top and a single point at the bottom.
            g.drawLine(ax + i, ay + i, ax + 6 - i, ay + i);
        }
    }

    boolean keyEvent(int gameAction, int keyCode) {
        int n = items.size();
        if (n == 0) {
            return false;
        }
        if (gameAction == 2 || gameAction == 5) {
            // Clamping selected first keeps a stale index in range, and adding n - 1 modulo n
            // steps back with wrap-around: with 3 entries, left from 0 gives (0 + 2) % 3 = 2.
            choose((Math.min(selected, n - 1) + (gameAction == 5 ? 1 : n - 1)) % n);
            return true;
        }
        if (gameAction == 8) {
            new Choices().open();
            return true;
        }
        return false;
    }

    boolean pointerClick(int px, int py) {
        if (items.size() > 0) {
            new Choices().open();
        }
        return true;
    }

    /** The popup list: model and renderer over the same Vector, and listener of its picks. */
    private final class Choices implements ListModel, ListItemStyle, CommandListener {

        private final PopupForm popup = new PopupForm();
        private final ItemList list = new ItemList(this);
        private final Heading cell = new Heading();
        private final Heading mark = new Heading();
        private final Command cancel = new Command("Cancel");
        /**
         * Taken when the popup is built, so the list opens on the current choice.
         */
        private int index = selected;

        Choices() {
            cell.getStyle().setPadding(2, 2, 4, 4);
            mark.getStyle().setBgTransparency(255);
            mark.getStyle().setBgColor(0xCCCCCC);
            list.setRenderer(this);
            list.addCommandListener(this);
            popup.setLayout(new BorderLayout());
            popup.add("Center", list);
            popup.addCommand(new Command("Select"));
            popup.addCommand(cancel);
            popup.addCommandListener(this);
        }

        void open() {
            Display d = Display.getInstance();
            // Half the height the rows leave free, less 10, and never under 10: 5 rows of a
            // 16-pixel font take 100, so a 320-pixel display gives (320 - 100) / 2 - 10 = 100.
            int rows = getCount() * (cell.getStyle().getFont().getHeight() + 4);
            int margin = Math.max(10, (d.getDisplayHeight() - rows) / 2 - 10);
            popup.show(margin, margin, d.getDisplayWidth() / 6, d.getDisplayWidth() / 6, false, false);
        }

        public Object getItem(int i) {
            return items.elementAt(i);
        }

        public int getCount() {
            return items.size();
        }

        public int getSelectedIndex() {
            return index;
        }

        public void setSelectedIndex(int i) {
            index = i;
        }

        public Item getRenderComponent(Object value, int i, boolean sel) {
            cell.setText(String.valueOf(value));
            return cell;
        }

        public Item getFocusComponent(ItemList l) {
            return mark;
        }

        public void onAction(ActionEvent evt) {
            popup.dispose();
            // Receives both the list's events and the popup's commands. Every event closes the
            // popup, and only Cancel or an index past the current size leaves the choice as it
            // was.
            if (evt.getSource() != cancel && index < items.size()) {
                choose(index);
            }
        }
    }
}
