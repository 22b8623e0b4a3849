package unnamed;

/**
 * Look of a component in one state: colours, background transparency, font, border, padding
 * and an optional gradient. Several names set the same property.
 */
public class Style {

    static final int TOP = 0, BOTTOM = 1, LEFT = 2, RIGHT = 3;

    private int fgColor;
    private int bgColor = 0xFFFFFF;
    private int bgTransparency = -1;
    private boolean bgColorSet;
    private Font font;
    private Colors border;
    private int[] padding = new int[4];
    private Style gradient;
    boolean hasGradient;
    int startColor, endColor;
    boolean horizontal;

    public Style() {
    }

    /** A style that carries a gradient from start to end colour. */
    public Style(int startColor, int endColor, boolean horizontal) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.horizontal = horizontal;
        this.hasGradient = true;
    }

    public int getFgColor() {
        return fgColor;
    }

    public int getBgColor() {
        return bgColor;
    }

    /** Unless set, a background colour that was set is opaque and none is painted otherwise. */
    public int getBgTransparency() {
        return bgTransparency >= 0 ? bgTransparency : bgColorSet ? 255 : 0;
    }

    public Font getFont() {
        return font != null ? font : Font.getEmptyFont();
    }

    public int getPadding(int side) {
        return padding[side];
    }

    public Colors getBorder() {
        return border;
    }

    public Style getGradient() {
        return gradient;
    }

    // background colour
    public void setBgColor(int c) {
        bgColor = c;
        bgColorSet = true;
    }

    public void setBackgroundColor(int c) {
        setBgColor(c);
    }

    public void setBackground(int c) {
        setBgColor(c);
    }

    // text colour
    public void setFgColor(int c) {
        fgColor = c;
    }

    public void setForeground(int c) {
        setFgColor(c);
    }

    // background transparency 0..255
    public void setBgTransparency(int t) {
        bgTransparency = t;
    }

    public void setTransparency(int t) {
        setBgTransparency(t);
    }

    // font
    public void setFont(Font f) {
        font = f;
    }

    // border
    public void setBorder(Colors b) {
        border = b;
    }

    public void setColors(Colors b) {
        setBorder(b);
    }

    public void setPalette(Colors b) {
        setBorder(b);
    }

    // padding
    public void setPadding(int top, int bottom, int left, int right) {
        padding[TOP] = top;
        padding[BOTTOM] = bottom;
        padding[LEFT] = left;
        padding[RIGHT] = right;
    }

    // gradient background
    public void setStyle(Style s) {
        gradient = s != null && s.hasGradient ? s : null;
    }

    public void setBackground(ColorStyle s) {
        setStyle(s);
    }

    public void setColorStyle(ColorStyle s) {
        setStyle(s);
    }

    public void setBackgroundStyle(ColorStyle s) {
        setStyle(s);
    }
}
