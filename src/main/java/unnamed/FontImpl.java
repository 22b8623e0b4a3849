package unnamed;

/**
 * A registered bitmap font. Nothing registers one, so it measures and draws as the default
 * native font.
 */
class FontImpl extends Font {

    FontImpl(Content bitmap, int[] offsets, int[] widths, String charset) {
    }
}
