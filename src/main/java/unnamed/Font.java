/*
 * Wraps an opaque backend font handle: widths, height and metrics are answered by the backend
 * using that handle. Named bitmap fonts are built as FontImpl and kept in a static name registry
 * for lookup. create and the empty font carry a null handle, and load throws. Two fonts are equal
 * when they share a class and report the same baseline, ascent and descent.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

public class Font {

    /**
     * Shared font whose handle is null, returned by getEmptyFont.
     */
    private static Font empty = new Font(null);

    /**
     * Maps names to registered fonts; registering an existing name replaces the earlier entry, as
     * Hashtable.put does.
     */
    private static Hashtable registry = new Hashtable();
    private static boolean enabled = true;

    private Object handle;

    Font() {
    }

    private Font(Object handle) {
        this();
        this.handle = handle;
    }

    private Font(int face, int style, int size) {
        this();
        this.handle = Display.getInstance().getBackend().createFont(face, style, size);
    }

    /**
     * Returns null for a name that was never registered.
     */
    public static Font lookup(String name) {
        return (Font)registry.get(name);
    }

    public static boolean isKerningSupported() {
        Display.getInstance().getBackend();
        return false;
    }

    public static boolean isAntialiasSupported() {
        Display.getInstance().getBackend();
        return false;
    }

    /**
     * Throws an IOException on every call, so streamed font loading is unavailable.
     */
    public static Font load(InputStream stream) throws IOException {
        Display.getInstance().getBackend();
        throw new IOException("Unsupported operation");
    }

    public static Font create(String name) {
        Display.getInstance().getBackend();
        return new Font(null);
    }

    public void setStyle(byte style) {
    }

    /**
     * The FontImpl is both stored under name and returned, so later lookups get this same object.
     */
    public static Font register(String name, Content bitmap, int[] offsets, int[] widths, String charset) {
        FontImpl font = new FontImpl(bitmap, offsets, widths, charset);
        registry.put(name, font);
        return font;
    }

    public static Font createNative(int face, int style, int size) {
        return new Font(face, style, size);
    }

    public int charsWidth(char[] chars, int offset, int length) {
        return Display.getInstance().getBackend().charsWidth(this.handle, chars, offset, length);
    }

    public int substringWidth(String text, int offset, int length) {
        // Measures text.substring(offset, offset + length), which throws
        // StringIndexOutOfBoundsException when the range falls outside the string.
        return Display.getInstance().getBackend().stringWidth(this.handle, text.substring(offset, offset + length));
    }

    public int stringWidth(String text) {
        return Display.getInstance().getBackend().stringWidth(this.handle, text);
    }

    public int charWidth(char c) {
        return Display.getInstance().getBackend().charWidth(this.handle, c);
    }

    public int getHeight() {
        return Display.getInstance().getBackend().getHeight(this.handle);
    }

    public static Font getEmptyFont() {
        return empty;
    }

    void drawChars(ImageDecoder surface, char[] chars, int offset, int length, int x, int y) {
    }

    public int getBaseline() {
        return Display.getInstance().getBackend().getBaseline(this.handle);
    }

    public int getAscent() {
        return Display.getInstance().getBackend().getAscent(this.handle);
    }

    public int getDescent() {
        return Display.getInstance().getBackend().getDescent(this.handle);
    }

    public static boolean isEnabled() {
        return enabled;
    }

    final Object getHandle() {
        return this.handle;
    }

    /**
     * Compares metrics, not handles, so two fonts of the same class with matching baseline, ascent
     * and descent are equal even with different handles.
     */
    public boolean equals(Object other) {
        if(other != null && other.getClass() == this.getClass()) {
            Font font;
            return (font = (Font)other).getBaseline() == this.getBaseline() && font.getAscent() == this.getAscent() && font.getDescent() == this.getDescent();
        } else {
            return false;
        }
    }
}
