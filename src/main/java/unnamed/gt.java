package unnamed;

import java.io.IOException;

/**
 * ResFile under its short names.
 */
public class gt extends ResFile {

    gt() {
    }

    public static gt a(String name) throws IOException {
        return open(name);
    }

    public Content b(String name) {
        return getImage(name);
    }
}
