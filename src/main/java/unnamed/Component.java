/*
 * Base of every widget: it holds absolute bounds, two lazily created styles and fixed or computed
 * preferred sizes. It also defines the hooks that subclasses override for measuring, painting,
 * focus, keys and taps. A parent's setBounds cascades down through layoutChildren, and paint draws
 * background, content and border in that order. repaint finds the enclosing Screen through the
 * parent links and hands it to Display.
 */
package unnamed;

import java.util.Vector;

/**
 * Root of all components. Bounds are absolute in the content space of the screen that holds
 * the component; the screen scrolls by translating the graphics.
 */
public class Component implements Event {

    int x, y, width, height;
    Component parent;
    String constraint;
    Style style;
    Style selectedStyle;
    /**
     * -1 means not fixed, so the preferred size is computed each time from calcPreferredWidth or
     * calcPreferredHeight plus padding.
     */
    int prefW = -1;
    int prefH = -1;
    boolean focusable;
    boolean focused;
    boolean visible = true;

    public int getX() {
        return x;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Text-edit completion; only text components use it. */
    public void setText(String text) {
    }

    public Style getStyle() {
        if (style == null) {
            style = new Style();
        }
        return style;
    }

    public Style getSelectedStyle() {
        if (selectedStyle == null) {
            selectedStyle = new Style();
        }
        return selectedStyle;
    }

    public Style getCurrentStyle() {
        // While the component is focused, every size and paint method uses the selected style, so
        // its padding and font apply.
        return focused ? getSelectedStyle() : getStyle();
    }

    void setBounds(int x, int y, int w, int h) {
        this.x = x;
        this.y = y;
        this.width = w;
        this.height = h;
        // Children are placed as soon as this component gets its bounds, so a container's layout
        // cascades down the tree.
        layoutChildren();
    }

    void layoutChildren() {
    }

    public int getPreferredWidth() {
        if (prefW >= 0) {
            return prefW;
        }
        Style s = getCurrentStyle();
        // The current style's padding is added: content 50 with padding 4 left and 6 right gives
        // 60.
        return calcPreferredWidth() + s.getPadding(Style.LEFT) + s.getPadding(Style.RIGHT);
    }

    public int getPreferredHeight() {
        if (prefH >= 0) {
            return prefH;
        }
        Style s = getCurrentStyle();
        return calcPreferredHeight() + s.getPadding(Style.TOP) + s.getPadding(Style.BOTTOM);
    }

    public int getPreferredHeightFor(int w) {
        return getPreferredHeight();
    }

    protected int calcPreferredWidth() {
        return 0;
    }

    protected int calcPreferredHeight() {
        return 0;
    }

    /** Width used for wrapping before the component is laid out. */
    int getLayoutWidth() {
        // Width is 0 before the first layout, so text wraps to the display width instead.
        return width > 0 ? width : Display.getInstance().getDisplayWidth();
    }

    public int getInnerX() {
        return x + getCurrentStyle().getPadding(Style.LEFT);
    }

    public int getInnerY() {
        return y + getCurrentStyle().getPadding(Style.TOP);
    }

    public int getInnerWidth() {
        Style s = getCurrentStyle();
        // Clamped at 0 when the padding exceeds the size.
        return Math.max(0, width - s.getPadding(Style.LEFT) - s.getPadding(Style.RIGHT));
    }

    public int getInnerHeight() {
        Style s = getCurrentStyle();
        return Math.max(0, height - s.getPadding(Style.TOP) - s.getPadding(Style.BOTTOM));
    }

    public boolean advance() {
        return false;
    }

    public void paint(ImageDecoder g) {
        if (visible) {
            paintBackground(g);
            paintContent(g);
            paintBorder(g);
        }
    }

    protected void paintContent(ImageDecoder g) {
    }

    void paintBackground(ImageDecoder g) {
        Style s = getCurrentStyle();
        Style gradient = s.getGradient();
        if (gradient != null) {
            g.fillGradient(gradient.startColor, gradient.endColor, x, y, width, height, gradient.horizontal);
        } else if (s.getBgTransparency() > 0) {
            g.setColor(s.getBgColor());
            Colors border = s.getBorder();
            if (border != null && border.type == Colors.ROUNDED) {
                // A rounded border gets a rounded fill, so the corners outside the outline stay
                // unpainted.
                g.fillRoundRect(x, y, width, height, border.arcW, border.arcH);
            } else {
                g.fillRect(x, y, width, height);
            }
        }
        paintBorder(g);
    }

    /** The border of the current style over x, y, width, height. */
    void paintBorder(ImageDecoder g) {
        Style s = getCurrentStyle();
        if (s.getBorder() != null) {
            s.getBorder().paint(g, s, x, y, width, height);
        }
    }

    public void repaint() {
        Display d = Display.getInstance();
        if (d.getBackend() != null) {
            Screen s = getScreen();
            // A component that is not yet under a Screen asks for its own repaint, and nothing is
            // queued until Display has a backend.
            d.attach(s != null ? (Event) s : this);
        }
    }

    public boolean isFocusable() {
        return focusable;
    }

    void setFocused(boolean f) {
        focused = f;
        // The flag is set before focusChanged runs, so subclasses see the new state and the
        // repaint uses the matching style.
        focusChanged();
        repaint();
    }

    void focusChanged() {
    }

    void collectFocusables(Vector out) {
        if (visible && focusable) {
            out.addElement(this);
        }
    }

    boolean keyEvent(int gameAction, int keyCode) {
        return false;
    }

    boolean pointerClick(int px, int py) {
        return false;
    }

    boolean contains(int px, int py) {
        return px >= x && py >= y && px < x + width && py < y + height;
    }

    Component componentAt(int px, int py) {
        return contains(px, py) ? this : null;
    }

    Screen getScreen() {
        Component l = this;
        while (l != null && !(l instanceof Screen)) {
            l = l.parent;
        }
        // Null when no ancestor is a Screen.
        return (Screen) l;
    }
}
