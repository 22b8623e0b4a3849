package unnamed;

/**
 * Another name of Font (TextFont.createNative is Font.createNative).
 */
public class TextFont extends Font {
}
