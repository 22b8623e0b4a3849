/*
 * Bridges the toolkit to a MIDP GameCanvas shown full screen. The inner Canvas passes key,
 * pointer, size and visibility callbacks to Display, but only once a screen is current. Repaints
 * are not done on request: scheduleRepaint only sets the volatile dirty flag and wakes Display's
 * loop. The loop then calls paintDirty, which repaints the whole current screen into the attached
 * surface and flushes the canvas. init must run before any call that reads canvas or lcdDisplay,
 * and attachSurface must run before the first paint.
 */
package unnamed;

import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDlet;

/**
 * The backend on a full-screen GameCanvas: the toolkit paints the whole current screen into
 * the canvas buffer and flushes it; canvas events go to Display's entry points.
 */
final class MidpBackend extends Backend {

    /**
     * Key codes for the soft, back and clear keys. getKeyState reports them as no game action.
     */
    private static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, BACK = -11, CLEAR = -8;

    private Canvas canvas;
    private javax.microedition.lcdui.Display lcdDisplay;
    private ImageDecoder surface;
    private Screen current;
    /**
     * Set by scheduleRepaint from any thread and cleared by paintDirty on the loop thread, so it
     * is volatile.
     */
    private volatile boolean dirty;

    /**
     * Canvas callbacks go to Display only while a screen is current: events queued before
     * that would keep Display's first loop from ever sleeping.
     */
    private final class Canvas extends GameCanvas {

        Canvas() {
            // With false the canvas does not suppress key events, so keyPressed and keyReleased
            // are still delivered.
            super(false);
            setFullScreenMode(true);
        }

        private Display display() {
            return current != null ? Display.getInstance() : null;
        }

        Object buffer() {
            return getGraphics();
        }

        /**
         * Display's pointer entry points take coordinate arrays, so each single touch point is
         * wrapped in a one-element array.
         */
        private int[] one(int v) {
            return new int[]{v};
        }

        protected void keyPressed(int k) {
            Display d = display();
            if (d != null) {
                d.keyPressed(k);
            }
        }

        protected void keyReleased(int k) {
            Display d = display();
            if (d != null) {
                d.keyReleased(k);
            }
        }

        protected void keyRepeated(int k) {
            // Display makes its own repeats.
        }

        protected void pointerPressed(int x, int y) {
            Display d = display();
            if (d != null) {
                d.pointerPressed(one(x), one(y));
            }
        }

        protected void pointerDragged(int x, int y) {
            Display d = display();
            if (d != null) {
                d.pointerDragged(one(x), one(y));
            }
        }

        protected void pointerReleased(int x, int y) {
            Display d = display();
            if (d != null) {
                d.pointerReleased(one(x), one(y));
            }
        }

        protected void sizeChanged(int w, int h) {
            Display d = display();
            if (d != null) {
                d.sizeChanged(w, h);
            }
        }

        protected void hideNotify() {
            // When the canvas is hidden, Display's stopAll runs; when it is shown again, a repaint
            // is requested.
            Display d = display();
            if (d != null) {
                d.stopAll();
            }
        }

        protected void showNotify() {
            Display d = display();
            if (d != null) {
                d.requestRepaint();
            }
        }
    }

    void init(Object context) {
        canvas = new Canvas();
        // The context must be the MIDlet; any other object makes this cast throw
        // ClassCastException.
        lcdDisplay = javax.microedition.lcdui.Display.getDisplay((MIDlet) context);
        lcdDisplay.setCurrent(canvas);
    }

    Object getNativeGraphics() {
        return canvas.buffer();
    }

    void attachSurface(ImageDecoder surface) {
        this.surface = surface;
    }

    int[] getSoftKeyCodes(int side) {
        return new int[]{side == 0 ? LEFT_SOFT : RIGHT_SOFT};
    }

    int getBackKeyCode() {
        return BACK;
    }

    int getBackspaceKeyCode() {
        return CLEAR;
    }

    int getClearKeyCode() {
        return CLEAR;
    }

    int getDisplayWidth() {
        return canvas.getWidth();
    }

    int getDisplayHeight() {
        return canvas.getHeight();
    }

    int getDisplayDepth() {
        return lcdDisplay.numColors();
    }

    void prepareEventThread() {
    }

    void pressKey(int keyCode) {
        Display.getInstance().keyPressed(keyCode);
    }

    void releaseKey(int keyCode) {
        Display.getInstance().keyReleased(keyCode);
    }

    Screen getCurrent() {
        return current;
    }

    void setCurrent(Screen screen) {
        current = screen;
    }

    void onCurrentChanged() {
        // Puts the canvas back on the phone display if something else replaced it, then marks the
        // new screen for painting.
        if (lcdDisplay.getCurrent() != canvas) {
            lcdDisplay.setCurrent(canvas);
        }
        scheduleRepaint(current);
    }

    void scheduleRepaint(Event e) {
        // Only marks the canvas; the event argument is ignored because paintDirty always repaints
        // the whole screen.
        dirty = true;
        Display.wakeLoop();
    }

    boolean isBusy() {
        return dirty && current != null;
    }

    /** Paints the whole current screen if anything asked for a repaint. */
    void paintDirty() {
        if (dirty) {
            // The flag is cleared before painting, so a repaint requested during the paint leaves
            // it set for the next pass.
            dirty = false;
            Screen s = current;
            if (s != null) {
                // The clip is reset to the full canvas so a clip left by an earlier paint cannot
                // cut off part of the screen.
                surface.setClip(0, 0, canvas.getWidth(), canvas.getHeight());
                s.paint(surface);
                canvas.flushGraphics();
            }
        }
    }

    void flush() {
        canvas.flushGraphics();
    }

    void editString(Component layout, int maxSize, int constraint, String text) {
        // No native editor is opened; Display receives the given text directly, and maxSize and
        // constraint are not used.
        Display.setEditedText(layout, text);
    }

    int getKeyState(int keyCode) {
        if (keyCode == LEFT_SOFT || keyCode == RIGHT_SOFT || keyCode == BACK || keyCode == CLEAR) {
            return 0;
        }
        try {
            // getGameAction throws IllegalArgumentException for a code that is not a valid key,
            // which is reported as 0.
            return canvas.getGameAction(keyCode);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    int getCapabilities() {
        return 0;
    }

    /** Pointer speed in pixels per ms between the oldest and the newest sample. */
    float computeRate(float[] samples, long[] times, int head, int filled) {
        if (filled < 2) {
            return 0f;
        }
        // samples and times form a ring buffer whose next write slot is head. last is the slot
        // just before head. first is slot 0 until the buffer has wrapped, then head, the oldest
        // slot. Example, length 4: with head 3 and filled 3, first is 0 and last is 2; with head 1
        // and filled 4, first is 1 and last is 0.
        int last = (head + samples.length - 1) % samples.length;
        int first = filled < samples.length ? 0 : head;
        long dt = times[last] - times[first];
        // If the times are equal or out of order, the rate is 0 rather than a division by zero or
        // a negative elapsed time.
        return dt <= 0 ? 0f : (samples[last] - samples[first]) / dt;
    }

    Object createFont(int face, int style, int size) {
        return javax.microedition.lcdui.Font.getFont(face, style, size);
    }

    private static javax.microedition.lcdui.Font nativeFont(Object font) {
        // A null font stands for the platform default font.
        return font != null ? (javax.microedition.lcdui.Font) font : javax.microedition.lcdui.Font.getDefaultFont();
    }

    int charsWidth(Object font, char[] chars, int offset, int length) {
        return nativeFont(font).charsWidth(chars, offset, length);
    }

    int stringWidth(Object font, String s) {
        return nativeFont(font).stringWidth(s);
    }

    int charWidth(Object font, char c) {
        return nativeFont(font).charWidth(c);
    }

    int getHeight(Object font) {
        return nativeFont(font).getHeight();
    }

    int getBaseline(Object font) {
        return nativeFont(font).getBaselinePosition();
    }

    int getAscent(Object font) {
        // MIDP fonts report no separate ascent, so the baseline position is used as the ascent,
        // and the descent is the rest of the height.
        return nativeFont(font).getBaselinePosition();
    }

    int getDescent(Object font) {
        return nativeFont(font).getHeight() - nativeFont(font).getBaselinePosition();
    }
}
