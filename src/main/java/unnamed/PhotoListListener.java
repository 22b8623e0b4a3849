package unnamed;

import java.util.Vector;

/**
 * Told by PhotoAlbumLoader about an album's photos.
 */
public interface PhotoListListener {
	/** items: StringRecord label = title, value = caption, detail = picture address. */
	void onItemsLoaded(Vector items);

	/** Follows every load, whether it succeeded or not. */
	void onLoadComplete();
}
