/*
 * Paints an optional icon and one line of text as a single block, sized by calcPreferredWidth and
 * calcPreferredHeight. The block is aligned horizontally inside the inner box and centred
 * vertically. The text either sits to the right of the icon, vertically centred beside it, or
 * below it, horizontally centred. Setters repaint only when the label is on a screen.
 */
package unnamed;

/**
 * A label: one line of text and/or an icon. Alignment 1 = left, 4 = centre, 3 = right; the text
 * sits right of the icon (text position 3) or below it (2).
 */
public class Heading extends Item {

    /**
     * The gap is used only when there are both an icon and text.
     */
    private static final int GAP = 2;

    String text = "";
    Content icon;
    int alignment = 1;
    int textPosition = 3;

    public Heading() {
    }

    public Heading(String text) {
        this.text = text == null ? "" : text;
    }

    /** Repaints l only if it sits on a screen (list renderers change their cells while painting). */
    static void changed(Component l) {
        // A label with no screen is only changed, not repainted.
        if (l.getScreen() != null) {
            l.repaint();
        }
    }

    public void setText(String t) {
        text = t == null ? "" : t;
        changed(this);
    }

    public void setIcon(Content icon) {
        this.icon = icon;
        changed(this);
    }

    public void setImage(Content icon) {
        setIcon(icon);
    }

    public void setAlignment(int a) {
        alignment = a;
        changed(this);
    }

    /** The text does not scroll; it is painted like any other. */
    public void startTicker(long delay, boolean rightToLeft) {
    }

    private int textWidth() {
        // Empty text measures 0 by 0, so an icon-only label has no text space.
        return text.length() == 0 ? 0 : getCurrentStyle().getFont().stringWidth(text);
    }

    private int textHeight() {
        return text.length() == 0 ? 0 : getCurrentStyle().getFont().getHeight();
    }

    private int gap() {
        return icon != null && text.length() > 0 ? GAP : 0;
    }

    protected int calcPreferredWidth() {
        int iw = icon == null ? 0 : icon.getWidth();
        // With the text below the icon, the width is the wider of the two; beside it, the widths
        // and gap add up.
        return textPosition == 2 ? Math.max(iw, textWidth()) : iw + gap() + textWidth();
    }

    protected int calcPreferredHeight() {
        int ih = icon == null ? 0 : icon.getHeight();
        return textPosition == 2 ? ih + gap() + textHeight() : Math.max(ih, textHeight());
    }

    protected void paintContent(ImageDecoder g) {
        int cw = calcPreferredWidth(), ch = calcPreferredHeight();
        int ix = getInnerX(), iw = getInnerWidth();
        // Example: inner width 100 and content 60 put the block at ix + 20 when centred and ix +
        // 40 when right-aligned.
        int left = alignment == 4 ? ix + (iw - cw) / 2 : alignment == 3 ? ix + iw - cw : ix;
        // Content wider than the box starts at the left edge rather than before it.
        left = Math.max(ix, left);
        int top = getInnerY() + (getInnerHeight() - ch) / 2;
        int imgW = icon == null ? 0 : icon.getWidth(), imgH = icon == null ? 0 : icon.getHeight();
        if (icon != null) {
            if (textPosition == 2) {
                // Stacked, the icon is centred over the block width and sits at its top.
                g.drawImage(icon, left + (cw - imgW) / 2, top);
            } else {
                // Side by side, the icon is centred vertically in the block.
                g.drawImage(icon, left, top + (ch - imgH) / 2);
            }
        }
        if (text.length() > 0) {
            Style s = getCurrentStyle();
            g.setColor(s.getFgColor());
            g.setFont(s.getFont());
            if (textPosition == 2) {
                // Below the icon, the text starts after the icon's height plus the gap.
                g.drawString(text, left + (cw - textWidth()) / 2, top + imgH + gap());
            } else {
                // Beside the icon, the text starts after the icon's width plus the gap.
                g.drawString(text, left + imgW + gap(), top + (ch - textHeight()) / 2);
            }
        }
    }
}
