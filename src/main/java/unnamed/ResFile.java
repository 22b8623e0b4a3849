/*
 * Parses a bundle once into image sizes and named themes, then builds placeholder images only when
 * they are first asked for. open reads the stream through read and caches the parsed result under
 * its resource name. getImage looks up the parsed size, fills an RGB pixel array with one colour
 * and caches the resulting Content under that name.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * A resource bundle read from a plain text index. Lines:
 * "name width height [rrggbb]" names a blank placeholder image of that size (filled with the
 * colour if one is given), "[theme Name]" starts a theme whose "key=value" lines follow, "#"
 * starts a comment. Bundles are parsed once and cached by name.
 */
public class ResFile {

    /**
     * Shared by every caller of open, and guarded by open being static synchronized, so each name
     * is parsed at most once.
     */
    private static final Hashtable cache = new Hashtable();

    /**
     * Maps an image name to {width, height, colour}, where colour is -1 when the line gives none.
     */
    private final Hashtable sizes = new Hashtable();
    private final Hashtable themes = new Hashtable();
    private final Hashtable images = new Hashtable();

    ResFile() {
    }

    public static ResFile load(String name) throws IOException {
        return open(name);
    }

    static synchronized ResFile open(String name) throws IOException {
        ResFile res = (ResFile) cache.get(name);
        if (res == null) {
            InputStream in = ResFile.class.getResourceAsStream(name);
            if (in == null) {
                throw new IOException("Resource not found: " + name);
            }
            res = new ResFile();
            // The stream is closed even if parsing throws, and a bundle that fails to parse is not
            // put in the cache, so a later call tries again.
            try {
                res.read(in);
            } finally {
                in.close();
            }
            cache.put(name, res);
        }
        return res;
    }

    void read(InputStream in) throws IOException {
        StringBuffer text = new StringBuffer();
        int ch;
        // Each byte becomes one char, so the text is read as single-byte characters and multi-byte
        // encodings are not decoded.
        while ((ch = in.read()) != -1) {
            text.append((char) ch);
        }
        Hashtable theme = null;
        int start = 0, n = text.length();
        while (start < n) {
            int end = start;
            while (end < n && text.charAt(end) != '\n') {
                end++;
            }
            String line = text.toString().substring(start, end).trim();
            start = end + 1;
            if (line.length() == 0 || line.charAt(0) == '#') {
                continue;
            }
            // Once a theme header is seen, every later line goes to some theme, so image lines
            // must come before the first header.
            if (line.startsWith("[theme ") && line.endsWith("]")) {
                theme = new Hashtable();
                themes.put(line.substring(7, line.length() - 1).trim(), theme);
            } else if (theme != null) {
                int eq = line.indexOf('=');
                // The line is trimmed, so eq > 0 drops lines without '=' or starting with it and
                // keeps every key non-empty.
                if (eq > 0) {
                    theme.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                }
            } else {
                String[] f = fields(line);
                // "logo 40 20 ff0000" gives {40, 20, 0xFF0000} and "logo 40 20" gives {40, 20,
                // -1}; a non-numeric field throws NumberFormatException out of read.
                int[] size = new int[]{Integer.parseInt(f[1]), Integer.parseInt(f[2]),
                    f[3] == null ? -1 : Integer.parseInt(f[3], 16)};
                sizes.put(f[0], size);
            }
        }
    }

    private static String[] fields(String line) {
        String[] f = new String[4];
        int k = 0, i = 0, n = line.length();
        // Splits on runs of characters up to the space, tabs included, and keeps at most four
        // fields, so any later words are dropped.
        while (i < n && k < 4) {
            while (i < n && line.charAt(i) <= ' ') {
                i++;
            }
            int s = i;
            while (i < n && line.charAt(i) > ' ') {
                i++;
            }
            if (i > s) {
                f[k++] = line.substring(s, i);
            }
        }
        if (k < 3) {
            throw new IllegalArgumentException("Bad resource line: " + line);
        }
        return f;
    }

    /** The named theme; empty if the bundle has none by that name. */
    public Hashtable getTheme(String name) {
        Hashtable t = (Hashtable) themes.get(name);
        return t != null ? t : new Hashtable();
    }

    /** The named image, never null: unknown or empty names give a 16x16 blank image. */
    synchronized Content getImage(String name) {
        // A null name shares the cache entry of the empty name.
        String key = name == null ? "" : name;
        Content c = (Content) images.get(key);
        if (c == null) {
            int[] size = (int[]) sizes.get(key);
            if (size == null) {
                size = new int[]{16, 16, -1};
            }
            int[] px = new int[size[0] * size[1]];
            // The colour gets full alpha, so size[2] 0x00FF00 becomes 0xFF00FF00.
            int fill = size[2] >= 0 ? 0xFF000000 | size[2] : 0xFFDDDDDD;
            for (int i = 0; i < px.length; i++) {
                px[i] = fill;
            }
            c = new Content(Image.createRGBImage(px, size[0], size[1], false));
            images.put(key, c);
        }
        return c;
    }
}
