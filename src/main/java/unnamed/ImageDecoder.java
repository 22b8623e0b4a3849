/*
 * Wraps an lcdui Graphics so the toolkit draws through one surface: colours, rectangles,
 * gradients, clipping and translation forward to it. Strings and images are always drawn anchored
 * top-left. Text goes out in the surface's current Font if its native handle is an lcdui Font, or
 * in the platform default otherwise. The static helpers strip tags, decode entities and tidy the
 * blanks in feed text; each returns a string and never null.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Drawing surface over a javax.microedition.lcdui.Graphics (absolute coordinates, honours
 * translate), plus static helpers that turn feed text into plain text.
 */
public class ImageDecoder {

    /**
     * Anchor for all text and image drawing, so x and y are always the top-left corner.
     */
    private static final int TOP_LEFT = Graphics.TOP | Graphics.LEFT;

    private Graphics g;
    private Font font;

    public ImageDecoder(Object nativeGraphics) {
        g = (Graphics) nativeGraphics;
    }

    public void setNativeGraphics(Object nativeGraphics) {
        g = (Graphics) nativeGraphics;
    }

    public Object getNativeGraphics() {
        return g;
    }

    public void setColor(int rgb) {
        // Only the low 24 bits are passed, dropping any alpha byte.
        g.setColor(rgb & 0xFFFFFF);
    }

    public void fillRect(int x, int y, int w, int h) {
        g.fillRect(x, y, w, h);
    }

    /** Outline exactly w by h pixels. */
    public void drawRect(int x, int y, int w, int h) {
        // lcdui outlines cover width + 1 by height + 1 pixels, hence the minus one.
        g.drawRect(x, y, w - 1, h - 1);
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        g.drawLine(x1, y1, x2, y2);
    }

    public void fillRoundRect(int x, int y, int w, int h, int aw, int ah) {
        g.fillRoundRect(x, y, w, h, aw, ah);
    }

    public void drawRoundRect(int x, int y, int w, int h, int aw, int ah) {
        // Same one-pixel correction as drawRect.
        g.drawRoundRect(x, y, w - 1, h - 1, aw, ah);
    }

    public void fillGradient(int start, int end, int x, int y, int w, int h, boolean horizontal) {
        // One line per pixel step across the gradient's direction of change.
        int n = horizontal ? w : h;
        for (int i = 0; i < n; i++) {
            int c = 0;
            // Shifts 0, 8 and 16 interpolate blue, green and red separately; alpha is left out.
            for (int shift = 0; shift <= 16; shift += 8) {
                int a = (start >> shift) & 0xFF, b = (end >> shift) & 0xFF;
                // Example: start 0x000000, end 0x0000FF, n = 5 gives blue 0, 63, 127, 191, 255;
                // Math.max avoids dividing by zero when n is 1.
                c |= (a + (b - a) * i / Math.max(1, n - 1)) << shift;
            }
            g.setColor(c);
            if (horizontal) {
                g.drawLine(x + i, y, x + i, y + h - 1);
            } else {
                g.drawLine(x, y + i, x + w - 1, y + i);
            }
        }
    }

    public void setFont(Font f) {
        font = f;
    }

    public Font getFont() {
        // With no font set, the empty font is used.
        return font != null ? font : Font.getEmptyFont();
    }

    /** Top-left anchored, in the current font. */
    public void drawString(String s, int x, int y) {
        Object handle = getFont().getHandle();
        // A font whose handle is not an lcdui Font is drawn in the platform default.
        g.setFont(handle instanceof javax.microedition.lcdui.Font
                ? (javax.microedition.lcdui.Font) handle : javax.microedition.lcdui.Font.getDefaultFont());
        g.drawString(s, x, y, TOP_LEFT);
    }

    public void drawImage(Content img, int x, int y) {
        if (img != null) {
            // Goes through paintTo so Content subclasses can change how they draw.
            img.paintTo(this, null, x, y);
        }
    }

    void drawImage(javax.microedition.lcdui.Image img, int x, int y) {
        g.drawImage(img, x, y, TOP_LEFT);
    }

    public void translate(int dx, int dy) {
        g.translate(dx, dy);
    }

    public int getTranslateX() {
        return g.getTranslateX();
    }

    public int getTranslateY() {
        return g.getTranslateY();
    }

    public void setClip(int x, int y, int w, int h) {
        g.setClip(x, y, w, h);
    }

    public void clipRect(int x, int y, int w, int h) {
        g.clipRect(x, y, w, h);
    }

    public int getClipX() {
        return g.getClipX();
    }

    public int getClipY() {
        return g.getClipY();
    }

    public int getClipWidth() {
        return g.getClipWidth();
    }

    public int getClipHeight() {
        return g.getClipHeight();
    }

    /**
     * Feed text to plain text: tags dropped (a br or p tag becomes a line break), the entities
     * &amp; &quot; &#39; &apos; &nbsp; &lt; &gt; and &#NNN; decoded. Never null.
     */
    public static String decode(String s) {
        if (s == null) {
            return "";
        }
        StringBuffer out = new StringBuffer(s.length());
        int n = s.length();
        for (int i = 0; i < n; i++) {
            char c = s.charAt(i);
            if (c == '<') {
                // An unclosed '<' drops the rest of the string.
                int end = s.indexOf('>', i);
                if (end < 0) {
                    break;
                }
                String tag = s.substring(i + 1, end).trim().toLowerCase();
                // Example: "<br/>" and "<p class=x>" each become a line break, while "<b>" just
                // disappears.
                if (tag.startsWith("br") || tag.equals("p") || tag.startsWith("p ") || tag.equals("/p")) {
                    out.append('\n');
                }
                i = end;
            } else {
                out.append(c);
            }
        }
        // Entities are decoded after the tags are gone, so "&lt;b&gt;" stays as the visible text
        // "<b>".
        return decodeEntities(out.toString()).trim();
    }

    private static String decodeEntities(String s) {
        StringBuffer out = new StringBuffer(s.length());
        int n = s.length();
        for (int i = 0; i < n; i++) {
            char c = s.charAt(i);
            int end = c == '&' ? s.indexOf(';', i) : -1;
            // The ';' must come within 8 characters of '&' with a name of at least one character,
            // so "&#8217;" qualifies but a stray '&' in prose does not.
            if (end > i + 1 && end - i <= 8) {
                String name = s.substring(i + 1, end);
                int ch = -1;
                if (name.equals("amp")) {
                    ch = '&';
                } else if (name.equals("quot")) {
                    ch = '"';
                } else if (name.equals("apos")) {
                    ch = '\'';
                } else if (name.equals("nbsp")) {
                    ch = ' ';
                } else if (name.equals("lt")) {
                    ch = '<';
                } else if (name.equals("gt")) {
                    ch = '>';
                } else if (name.charAt(0) == '#') {
                    try {
                        // "&#x41;" is read as hex and "&#65;" as decimal.
                        ch = name.length() > 1 && (name.charAt(1) == 'x' || name.charAt(1) == 'X')
                                ? Integer.parseInt(name.substring(2), 16) : Integer.parseInt(name.substring(1));
                    } catch (NumberFormatException e) {
                        ch = -1;
                    }
                }
                // Unknown names such as "&copy;" and unparsable numbers are kept as written.
                if (ch >= 0) {
                    out.append((char) ch);
                    i = end;
                    continue;
                }
            }
            out.append(c);
        }
        return out.toString();
    }

    /** Every occurrence of a in s replaced by b. Never null. */
    public static String replaceAll(String s, String a, String b) {
        if (s == null) {
            return "";
        }
        // An empty pattern returns s unchanged, since it would match at every position forever.
        if (a == null || a.length() == 0) {
            return s;
        }
        StringBuffer out = new StringBuffer();
        int from = 0, at;
        while ((at = s.indexOf(a, from)) >= 0) {
            out.append(s.substring(from, at)).append(b);
            // The search resumes after the match, so text put in by b is never searched again.
            from = at + a.length();
        }
        return out.append(s.substring(from)).toString();
    }

    /** decode, then runs of blanks become one space and runs of line breaks one break. */
    public static String normalize(String s) {
        s = decode(s);
        StringBuffer out = new StringBuffer(s.length());
        char last = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Carriage returns and tabs count as blanks.
            if (c == '\r' || c == '\t') {
                c = ' ';
            }
            // A blank after a blank or a line break is dropped.
            if (c == ' ' && (last == ' ' || last == '\n')) {
                continue;
            }
            if (c == '\n') {
                if (last == ' ') {
                    // A blank just before a line break is removed.
                    out.setLength(out.length() - 1);
                }
                // Line breaks at the start, or right after another break, are dropped. Example: "a
                // \n\n  b" becomes "a\nb".
                if (last == '\n' || out.length() == 0) {
                    continue;
                }
            }
            out.append(c);
            last = c;
        }
        return out.toString().trim();
    }
}
