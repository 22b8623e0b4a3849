package unnamed;

/**
 * Border of a component: none, a four-colour bevel, a rounded outline or a line.
 */
public class Colors {

    static final int EMPTY = 0, BEVEL = 1, ROUNDED = 2, LINE = 3;

    int type;
    int arcW, arcH;
    int thickness;
    int[] colors;

    private Colors(int type) {
        this.type = type;
    }

    // no border
    public static Colors create() {
        return new Colors(EMPTY);
    }

    public static Colors getDefault() {
        return create();
    }

    public static Colors defaultColors() {
        return create();
    }

    public static Colors empty() {
        return create();
    }

    public static Colors emptyBorder() {
        return create();
    }

    public static Colors createPlain() {
        return create();
    }

    /** Bevel: outer and inner top-left colours, then outer and inner bottom-right colours. */
    public static Colors create(int outerLight, int innerLight, int outerDark, int innerDark) {
        Colors c = new Colors(BEVEL);
        c.colors = new int[]{outerLight, innerLight, outerDark, innerDark};
        return c;
    }

    public static Colors gradientColors(int outerLight, int innerLight, int outerDark, int innerDark) {
        return create(outerLight, innerLight, outerDark, innerDark);
    }

    /** Rounded outline in the text colour; the background is filled rounded too. */
    public static Colors createRounded(int arcW, int arcH) {
        Colors c = new Colors(ROUNDED);
        c.arcW = arcW;
        c.arcH = arcH;
        return c;
    }

    /** Line of the given thickness in the text colour. */
    public static Colors getPalette(int thickness) {
        Colors c = new Colors(LINE);
        c.thickness = thickness;
        return c;
    }

    void paint(ImageDecoder g, Style s, int x, int y, int w, int h) {
        if (type == ROUNDED) {
            g.setColor(s.getFgColor());
            g.drawRoundRect(x, y, w, h, arcW, arcH);
        } else if (type == LINE) {
            g.setColor(s.getFgColor());
            for (int i = 0; i < thickness; i++) {
                g.drawRect(x + i, y + i, w - 2 * i, h - 2 * i);
            }
        } else if (type == BEVEL) {
            for (int i = 0; i < 2; i++) {
                g.setColor(colors[i]);
                g.drawLine(x + i, y + i, x + w - 1 - i, y + i);
                g.drawLine(x + i, y + i, x + i, y + h - 1 - i);
                g.setColor(colors[2 + i]);
                g.drawLine(x + i, y + h - 1 - i, x + w - 1 - i, y + h - 1 - i);
                g.drawLine(x + w - 1 - i, y + i, x + w - 1 - i, y + h - 1 - i);
            }
        }
    }
}
