package unnamed;

import javax.microedition.lcdui.Image;

/**
 * An image over javax.microedition.lcdui.Image. LazyBuffer overrides the members it forwards
 * to its decoded copy, so the derived operations below go through those members.
 */
public class Content {

    Image image;

    public Content(Object image) {
        this.image = (Image) image;
    }

    Image getImage() {
        return image;
    }

    /** Decodes PNG (or other supported) bytes; throws IllegalArgumentException if it cannot. */
    public static Content createImage(byte[] data, int offset, int length) {
        return new Content(Image.createImage(data, offset, length));
    }

    public static Content fromBytes(byte[] data, int offset, int length) {
        return createImage(data, offset, length);
    }

    /** Rotation is not supported: the image itself. */
    public Content getChild(int degrees) {
        return this;
    }

    public ImageDecoder getSurface() {
        return image != null && image.isMutable() ? new ImageDecoder(image.getGraphics()) : null;
    }

    public int getWidth() {
        return image == null ? 0 : image.getWidth();
    }

    public int getHeight() {
        return image == null ? 0 : image.getHeight();
    }

    protected void paintTo(ImageDecoder g, Object target, int x, int y) {
        if (image != null) {
            g.drawImage(image, x, y);
        }
    }

    /** Reads w by h ARGB pixels at x,y into px from offset. */
    void drawBlock(int[] px, int offset, int x, int y, int w, int h) {
        image.getRGB(px, offset, w, x, y, w, h);
    }

    /** Copy scaled to the width, keeping the aspect ratio. */
    public Content getFrame(int w) {
        int iw = getWidth();
        return iw <= 0 ? this : getRegion(w, Math.max(1, getHeight() * w / iw));
    }

    /** Copy scaled to the height, keeping the aspect ratio. */
    public Content getTile(int h) {
        int ih = getHeight();
        return ih <= 0 ? this : getRegion(Math.max(1, getWidth() * h / ih), h);
    }

    /** Copy scaled to w by h. */
    public Content getRegion(int w, int h) {
        if (image == null || w <= 0 || h <= 0 || w == getWidth() && h == getHeight()) {
            return this;
        }
        return new Content(scale(w, h));
    }

    /** Scales this image in place. */
    public void setRegion(int w, int h) {
        if (image != null && w > 0 && h > 0) {
            image = scale(w, h);
        }
    }

    private Image scale(int w, int h) {
        int sw = image.getWidth(), sh = image.getHeight();
        int[] in = new int[sw * sh];
        image.getRGB(in, 0, sw, 0, 0, sw, sh);
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            int row = (y * sh / h) * sw;
            for (int x = 0; x < w; x++) {
                out[y * w + x] = in[row + x * sw / w];
            }
        }
        return Image.createRGBImage(out, w, h, true);
    }

    public boolean isTransparent() {
        return false;
    }

    /** Static images never change. */
    public boolean checkReady() {
        return false;
    }

    public Content scaled(int width) {
        return getFrame(width);
    }

    /** A copy scaled to w by h. */
    public Content crop(int w, int h) {
        return getRegion(w, h);
    }
}
