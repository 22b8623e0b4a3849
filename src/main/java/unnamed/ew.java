package unnamed;

/**
 * Holds a native font for Style.a(ew).
 */
final class ew {

    final Font font;

    private ew(Font font) {
        this.font = font;
    }

    static ew a(int face, int style, int size) {
        return new ew(Font.createNative(face, style, size));
    }
}
