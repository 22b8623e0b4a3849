/*
 * Abstract platform layer that the toolkit draws through and reads input from. A subclass supplies
 * the canvas, key codes, screen switching, repaint scheduling, text editing and font metrics. Font
 * objects stay opaque and are handed back to the metric methods.
 */
package unnamed;

/**
 * What the toolkit needs from the platform: the canvas, its events, painting and fonts.
 */
abstract class Backend {

    /**
     * Shared lock object set by setDisplayLock; it is only stored here.
     */
    static Object displayLock;

    static void setDisplayLock(Object lock) {
        displayLock = lock;
    }

    static boolean isPrintable(char c) {
        // Codes below 32, the ASCII control characters, count as not printable.
        return c >= 32;
    }

    abstract void init(Object context);

    abstract Object getNativeGraphics();

    abstract void attachSurface(ImageDecoder surface);

    /** 0 = left, 1 = right; at least one code each. */
    abstract int[] getSoftKeyCodes(int side);

    abstract int getBackKeyCode();

    abstract int getBackspaceKeyCode();

    abstract int getClearKeyCode();

    abstract int getDisplayWidth();

    abstract int getDisplayHeight();

    abstract int getDisplayDepth();

    abstract void prepareEventThread();

    abstract void pressKey(int keyCode);

    abstract void releaseKey(int keyCode);

    abstract Screen getCurrent();

    abstract void setCurrent(Screen screen);

    abstract void onCurrentChanged();

    abstract void scheduleRepaint(Event e);

    abstract boolean isBusy();

    abstract void paintDirty();

    abstract void flush();

    abstract void editString(Component layout, int maxSize, int constraint, String text);

    /** The game action of the key, 0 if it has none. */
    abstract int getKeyState(int keyCode);

    abstract int getCapabilities();

    abstract float computeRate(float[] samples, long[] times, int head, int filled);

    /**
     * Returns an opaque font handle that the width, height, baseline, ascent and descent methods
     * below take back.
     */
    abstract Object createFont(int face, int style, int size);

    abstract int charsWidth(Object font, char[] chars, int offset, int length);

    abstract int stringWidth(Object font, String s);

    abstract int charWidth(Object font, char c);

    abstract int getHeight(Object font);

    abstract int getBaseline(Object font);

    abstract int getAscent(Object font);

    abstract int getDescent(Object font);
}
