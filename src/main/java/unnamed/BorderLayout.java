/*
 * Places a Container's visible children into regions named by their constraint strings, sizing
 * them from their preferred sizes. layout hands out space in a fixed order: North, South, West,
 * East, then Center. preferredWidth and preferredHeight add up the same regions in the same shape.
 */
package unnamed;

/**
 * North and South take the full width, West and East their preferred widths between them,
 * Center the rest. A child without a constraint counts as Center.
 */
public class BorderLayout extends LayoutManager {

    public BorderLayout() {
    }

    private static Component find(Container c, String where) {
        Component[] kids = c.snapshot();
        for (int i = 0; i < kids.length; i++) {
            Component l = kids[i];
            // The first visible match wins, so a second child with the same constraint is never
            // placed.
            if (l.visible && (where.equals(l.constraint) || l.constraint == null && where == "Center")) {
                return l;
            }
        }
        return null;
    }

    void layout(Container c, int x, int y, int w, int h) {
        Component n = find(c, "North"), s = find(c, "South"), e = find(c, "East"), wst = find(c, "West"),
                ctr = find(c, "Center");
        int top = y, bottom = y + h;
        if (n != null) {
            int nh = n.getPreferredHeightFor(w);
            n.setBounds(x, top, w, nh);
            top += nh;
        }
        if (s != null) {
            int sh = s.getPreferredHeightFor(w);
            bottom -= sh;
            s.setBounds(x, bottom, w, sh);
        }
        // North and South are taken first, and mh, the middle height, stays at 0 when they use
        // everything. With h 320, North 30 and South 40, top is 30, bottom is 280 and mh is 250.
        int left = x, right = x + w, mh = Math.max(0, bottom - top);
        if (wst != null) {
            int ww = Math.min(wst.getPreferredWidth(), w);
            wst.setBounds(left, top, ww, mh);
            left += ww;
        }
        if (e != null) {
            // East gets at most what West left over, so Center may end up with 0 width.
            int ew = Math.min(e.getPreferredWidth(), Math.max(0, right - left));
            right -= ew;
            e.setBounds(right, top, ew, mh);
        }
        if (ctr != null) {
            ctr.setBounds(left, top, Math.max(0, right - left), mh);
        }
    }

    int preferredWidth(Container c) {
        Component n = find(c, "North"), s = find(c, "South"), e = find(c, "East"), wst = find(c, "West"),
                ctr = find(c, "Center");
        int mid = (e == null ? 0 : e.getPreferredWidth()) + (wst == null ? 0 : wst.getPreferredWidth())
                + (ctr == null ? 0 : ctr.getPreferredWidth());
        // The middle row's widths add up, and the result is the larger of that sum and the wider
        // of North and South.
        return Math.max(mid, Math.max(n == null ? 0 : n.getPreferredWidth(), s == null ? 0 : s.getPreferredWidth()));
    }

    int preferredHeight(Container c, int w) {
        Component n = find(c, "North"), s = find(c, "South"), e = find(c, "East"), wst = find(c, "West"),
                ctr = find(c, "Center");
        int ew = e == null ? 0 : e.getPreferredWidth(), ww = wst == null ? 0 : wst.getPreferredWidth();
        int mid = Math.max(e == null ? 0 : e.getPreferredHeight(), wst == null ? 0 : wst.getPreferredHeight());
        if (ctr != null) {
            // Center is measured at the width East and West leave it, as in layout.
            mid = Math.max(mid, ctr.getPreferredHeightFor(Math.max(0, w - ew - ww)));
        }
        return mid + (n == null ? 0 : n.getPreferredHeightFor(w)) + (s == null ? 0 : s.getPreferredHeightFor(w));
    }
}
