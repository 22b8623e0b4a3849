/*
 * Holds encoded image bytes and decodes them into a Content only on first use. The decoded image
 * is kept through a WeakReference, so the garbage collector may drop it and the next call decodes
 * again. Width and height are remembered after the first decode, so size queries don't decode a
 * second time. Drawing, frames, tiles and regions are forwarded to the decoded content.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class LazyBuffer extends Content {

    private byte[] data;
    /**
     * -1 means not yet known; the first getWidth or getHeight fills it in.
     */
    private int cachedWidth = -1;
    private int cachedHeight = -1;
    private boolean opaque = false;
    private boolean ready = false;
    private WeakReference cache;

    private LazyBuffer(byte[] data) {
        super(null);
        
        this.data = data;
    }

    /**
     * Rejects null up front, so a bad array fails here rather than at the first decode.
     */
    public static LazyBuffer wrap(byte[] data) {
        if(data == null) {
            throw new NullPointerException();
        } else {
            return new LazyBuffer(data);
        }
    }

    // Decodes the data on demand; the decoded content is only weakly cached
    private Content resolve() {
        Content content;
        // Reuses the decoded image while the collector has kept it; otherwise the whole byte array
        // is decoded again from offset 0.
        if (this.cache != null && (content = (Content) this.cache.get()) != null) {
            return content;
        }
        Content created = Content.createImage(this.data, 0, this.data.length);
        this.cache = new WeakReference(created);
        return created;
    }

    public final Content getChild(int index) {
        return this.resolve().getChild(index);
    }

    public final ImageDecoder getSurface() {
        return null;
    }

    public final int getWidth() {
        // The first call decodes and stores, for example, 32; later calls return 32 even after the
        // decoded image has been reclaimed.
        return this.cachedWidth >= 0?this.cachedWidth:(this.cachedWidth = this.resolve().getWidth());
    }

    public final int getHeight() {
        return this.cachedHeight >= 0?this.cachedHeight:(this.cachedHeight = this.resolve().getHeight());
    }

    protected final void paintTo(ImageDecoder surface, Object target, int x, int y) {
        this.resolve().paintTo(surface, target, x, y);
    }

    final void drawBlock(int[] pixels, int offset, int x, int y, int width, int height) {
        this.resolve().drawBlock(pixels, offset, x, y, width, height);
    }

    public final Content getFrame(int index) {
        return this.resolve().getFrame(index);
    }

    public final Content getTile(int index) {
        return this.resolve().getTile(index);
    }

    public final Content getRegion(int first, int second) {
        return this.resolve().getRegion(first, second);
    }

    public final void setRegion(int first, int second) {
        this.resolve().setRegion(first, second);
    }

    public final boolean isTransparent() {
        return false;
    }

    public final boolean checkReady() {
        // Stores the decoded content's answer in ready as well as returning it.
        return this.ready = this.resolve().checkReady();
    }
}
