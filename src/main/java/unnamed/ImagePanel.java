/*
 * Paints text as lines broken at its inner width, keeping the text's own line breaks. wrap()
 * splits the text into paragraphs and wrapLine() breaks each one at spaces. The result is cached
 * against the text, width and font it was built from. Sizing and painting share that cache, so
 * measuring at one width and then painting at the same width wraps only once. The style setters
 * are accepted and ignored.
 */
package unnamed;

import java.util.Vector;

/**
 * Read-only multi-line text, wrapped at the width it gets (line breaks kept). Alignment
 * 1 = left, 4 = centre, 3 = right.
 */
public class ImagePanel extends Item {

    private String text = "";
    private int alignment = 1;
    /**
     * Cached lines and the text, width and font they were built for.
     */
    private Vector lines;
    private String wrappedText;
    private int wrappedWidth;
    private Font wrappedFont;

    public ImagePanel() {
    }

    public ImagePanel(String text) {
        this.text = text == null ? "" : text;
    }

    public void setText(String t) {
        text = t == null ? "" : t;
        Heading.changed(this);
    }

    public void setImage(String t) {
        setText(t);
    }

    public void setAlignment(int a) {
        alignment = a;
        Heading.changed(this);
    }

    /** The text is always read-only, wrapped and without a frame: these settings change nothing. */
    public void setEditable(boolean e) {
    }

    public void setBordered(boolean b) {
        setEditable(b);
    }

    public void setShowBorder(boolean b) {
        setEditable(b);
    }

    public void setWrapped(boolean w) {
        setEditable(w);
    }

    public void setBold(boolean b) {
        setEditable(b);
    }

    public void setUnderlined(boolean u) {
        setEditable(u);
    }

    /** The size comes from the text and the width; rows and columns change nothing. */
    public void setRows(int r) {
    }

    public void setColumns(int c) {
        setRows(c);
    }

    /** The lines of the text at width w (cached for the last text, width and font). */
    private Vector wrap(int w) {
        Font f = getCurrentStyle().getFont();
        String t = text;
        // The text is compared by reference; setText stores a new reference, so a new text always
        // misses the cache.
        if (lines != null && t == wrappedText && w == wrappedWidth && f == wrappedFont) {
            return lines;
        }
        Vector out = new Vector();
        int start = 0;
        // Empty text gives no lines and so a height of 0. Because start may equal the length, a
        // trailing line break adds a last empty line: "a\n" gives "a" and "".
        while (t.length() > 0 && start <= t.length()) {
            int end = t.indexOf('\n', start);
            if (end < 0) {
                end = t.length();
            }
            wrapLine(t.substring(start, end), f, w, out);
            start = end + 1;
        }
        wrappedText = t;
        wrappedWidth = w;
        wrappedFont = f;
        lines = out;
        return out;
    }

    /** Breaks one paragraph at spaces (or anywhere in a word longer than w). */
    private static void wrapLine(String p, Font f, int w, Vector out) {
        int len = p.length(), i = 0;
        if (len == 0) {
            // An empty paragraph still takes one blank line.
            out.addElement("");
        }
        while (i < len) {
            int end = i, space = -1, used = 0;
            while (end < len) {
                char c = p.charAt(end);
                int cw = f.charWidth(c);
                // end > i makes each line take at least one character, even one wider than w, so
                // the loop always moves on.
                if (used + cw > w && end > i) {
                    break;
                }
                if (c == ' ') {
                    space = end;
                }
                used += cw;
                end++;
            }
            // When a line stops inside a word, it is cut back to the last space, if there was one
            // after the line's start. Otherwise the word is split at the width. Example: when
            // "hello wor" fits, the line is "hello" and "world" goes to the next line.
            if (end < len && p.charAt(end) != ' ' && space > i) {
                end = space;
            }
            out.addElement(p.substring(i, end));
            i = end;
            // Spaces at a break are dropped, so lines do not start with a blank.
            while (i < len && p.charAt(i) == ' ') {
                i++;
            }
        }
    }

    protected int calcPreferredWidth() {
        // The width is the whole text on one line, capped at the layout width.
        return Math.min(getLayoutWidth(), getCurrentStyle().getFont().stringWidth(text));
    }

    protected int calcPreferredHeight() {
        Style s = getCurrentStyle();
        // The height is computed at the layout width less left and right padding.
        return heightFor(getLayoutWidth() - s.getPadding(Style.LEFT) - s.getPadding(Style.RIGHT));
    }

    private int heightFor(int innerWidth) {
        // The height is one font height per wrapped line.
        return wrap(innerWidth).size() * getCurrentStyle().getFont().getHeight();
    }

    public int getPreferredHeightFor(int w) {
        // A fixed preferred height wins at any width.
        if (prefH >= 0) {
            return prefH;
        }
        Style s = getCurrentStyle();
        return heightFor(w - s.getPadding(Style.LEFT) - s.getPadding(Style.RIGHT))
                + s.getPadding(Style.TOP) + s.getPadding(Style.BOTTOM);
    }

    protected void paintContent(ImageDecoder g) {
        Style s = getCurrentStyle();
        Font f = s.getFont();
        int fh = f.getHeight(), ix = getInnerX(), iw = getInnerWidth(), top = getInnerY();
        Vector v = wrap(iw);
        g.setColor(s.getFgColor());
        g.setFont(f);
        int clipTop = g.getClipY(), clipBottom = clipTop + g.getClipHeight();
        // Painting stops at the first line below the clip, and lines wholly above it are skipped.
        for (int i = 0; i < v.size() && top < clipBottom; i++, top += fh) {
            if (top + fh > clipTop) {
                String line = (String) v.elementAt(i);
                // Left-aligned lines are not measured.
                int lw = alignment == 1 ? 0 : f.stringWidth(line);
                int lx = alignment == 4 ? ix + (iw - lw) / 2 : alignment == 3 ? ix + iw - lw : ix;
                g.drawString(line, lx, top);
            }
        }
    }
}
