/*
 * Lays out a Container's visible children in a grid of equal cells, filled one row after another;
 * hidden children take no cell.
 */
package unnamed;

/**
 * A grid of equal cells filled row by row; more children than cells add rows.
 */
public class CellLayout extends LayoutManager {

    private final int rows, cols;

    public CellLayout(int rows, int cols) {
        this.rows = rows;
        // At least one column, so the divisions below never divide by zero.
        this.cols = Math.max(1, cols);
    }

    private int rowCount(Container c) {
        int n = 0;
        Component[] kids = c.snapshot();
        for (int i = 0; i < kids.length; i++) {
            if (kids[i].visible) {
                n++;
            }
        }
        // Rounds the visible count up to whole rows, or uses rows if that is more: 7 children in 3
        // columns need 3 rows.
        return Math.max(rows, (n + cols - 1) / cols);
    }

    void layout(Container c, int x, int y, int w, int h) {
        // Integer division may leave a few pixels at the right and bottom unused.
        int r = Math.max(1, rowCount(c)), cw = w / cols, ch = h / r, k = 0;
        Component[] kids = c.snapshot();
        for (int i = 0; i < kids.length; i++) {
            Component l = kids[i];
            if (l.visible) {
                l.setBounds(x + (k % cols) * cw, y + (k / cols) * ch, cw, ch);
                k++;
            }
        }
    }

    int preferredWidth(Container c) {
        int m = 0;
        Component[] kids = c.snapshot();
        for (int i = 0; i < kids.length; i++) {
            Component l = kids[i];
            if (l.visible) {
                m = Math.max(m, l.getPreferredWidth());
            }
        }
        return m * cols;
    }

    int preferredHeight(Container c, int w) {
        int m = 0;
        Component[] kids = c.snapshot();
        for (int i = 0; i < kids.length; i++) {
            Component l = kids[i];
            if (l.visible) {
                m = Math.max(m, l.getPreferredHeightFor(w / cols));
            }
        }
        // The tallest child, measured at one column's width, times the row count.
        return m * rowCount(c);
    }
}
