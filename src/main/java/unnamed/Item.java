/*
 * Every setter here writes a Component field (prefW, prefH, focusable, visible) directly, with no
 * repaint or relayout. Both focus-style getters return the selected style.
 */
package unnamed;

/**
 * Component as the app names it; the many setter names are aliases of one another.
 */
public class Item extends Component {

    public Style getFocusStyle() {
        return getSelectedStyle();
    }

    public Style getFocusedStyle() {
        return getSelectedStyle();
    }

    public void setPreferredW(int w) {
        prefW = w;
    }

    public void setWidth(int w) {
        setPreferredW(w);
    }

    public void setPreferredWidth(int w) {
        setPreferredW(w);
    }

    public void setPreferredH(int h) {
        prefH = h;
    }

    public void setHeight(int h) {
        setPreferredH(h);
    }

    public void setPreferredHeight(int h) {
        setPreferredH(h);
    }

    public void setFocusable(boolean f) {
        focusable = f;
    }

    public void setVisible(boolean v) {
        visible = v;
    }
}
