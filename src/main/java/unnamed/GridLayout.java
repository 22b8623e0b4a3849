/*
 * Lays out a container's visible children along one axis and measures the space they need. Axis 2
 * stacks them top to bottom, each child at the full width and at its height for that width. Any
 * other axis value flows them into rows; flow() measures each row and, when asked, places it, so
 * preferredHeight reuses the same row breaking without moving anything.
 */
package unnamed;

/**
 * One-axis box. Axis 1: a row, children at their preferred widths, wrapping to the next line
 * when the row is full. Axis 2: a column, each child at the full width and its preferred height.
 */
public class GridLayout extends LayoutManager {

    private final int axis;

    public GridLayout(int axis) {
        this.axis = axis;
    }

    void layout(Container c, int x, int y, int w, int h) {
        if (axis == 2) {
            int top = y;
            Component[] kids = c.snapshot();
            for (int i = 0; i < kids.length; i++) {
                Component l = kids[i];
                if (l.visible) {
                    // Each child's height is asked for at the full column width, so wrapping text
                    // can grow taller.
                    int lh = l.getPreferredHeightFor(w);
                    l.setBounds(x, top, w, lh);
                    top += lh;
                }
            }
        } else {
            // Any axis other than 2 is treated as rows.
            flow(c, x, y, w, true);
        }
    }

    /** Places (or only measures) the rows of axis 1; returns the total height. */
    private int flow(Container c, int x, int y, int w, boolean place) {
        Component[] kids = c.snapshot();
        int n = kids.length, top = y, i = 0;
        while (i < n) {
            int used = 0, rowH = 0, j = i;
            for (; j < n; j++) {
                Component l = kids[j];
                if (l.visible) {
                    // A child wider than the row is clamped to the row width.
                    int lw = Math.min(l.getPreferredWidth(), w);
                    // A row always takes its first visible child even if it fills the width, so j
                    // always moves past i and the outer loop ends. Example: w = 100 with widths
                    // 40, 50, 30 gives rows 40+50 and 30.
                    if (used > 0 && used + lw > w) {
                        break;
                    }
                    used += lw;
                    // A row is as tall as its tallest child, each child measured at its own
                    // clamped width.
                    rowH = Math.max(rowH, l.getPreferredHeightFor(lw));
                }
            }
            if (place) {
                int left = x;
                // The second pass walks the same range and recomputes the same widths, so the
                // placement matches the measurement.
                for (int k = i; k < j; k++) {
                    Component l = kids[k];
                    if (l.visible) {
                        int lw = Math.min(l.getPreferredWidth(), w);
                        l.setBounds(left, top, lw, rowH);
                        left += lw;
                    }
                }
            }
            top += rowH;
            i = j;
        }
        // With no visible children this returns 0.
        return top - y;
    }

    int preferredWidth(Container c) {
        int r = 0;
        Component[] kids = c.snapshot();
        for (int i = 0; i < kids.length; i++) {
            Component l = kids[i];
            if (l.visible) {
                // A column is as wide as its widest child; a row wants all widths side by side,
                // with no wrapping.
                r = axis == 2 ? Math.max(r, l.getPreferredWidth()) : r + l.getPreferredWidth();
            }
        }
        return r;
    }

    int preferredHeight(Container c, int w) {
        if (axis != 2) {
            // Rows are measured by a flow pass that places nothing.
            return flow(c, 0, 0, w, false);
        }
        int r = 0;
        Component[] kids = c.snapshot();
        for (int i = 0; i < kids.length; i++) {
            Component l = kids[i];
            if (l.visible) {
                r += l.getPreferredHeightFor(w);
            }
        }
        return r;
    }
}
