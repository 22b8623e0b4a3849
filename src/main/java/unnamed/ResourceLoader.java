/*
 * Opens the bundled resource file anew on each call and returns the named image from it, also
 * keeping that image in lastResource.
 */
package unnamed;

import java.io.IOException;

public final class ResourceLoader {

    private static
    Content  lastResource = null;

    public static
    Content loadResource(String file) {
        ResFile resource = null;

        try {
          resource = ResFile.open("/NDTV.res");
        } catch ( IOException ie ) {
          ie.printStackTrace();
        }

        lastResource = resource.getImage(file);

        return lastResource;
    }

}
