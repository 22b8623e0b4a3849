package unnamed;

import java.util.Vector;

/**
 * Told by AdFetcher when an ad has been read; Config then holds its image and click addresses.
 */
public interface AdListener {
	/** pixels: the ad's tracking addresses (String), to be pinged once the ad shows. */
	void onPixels(Vector pixels);
}
