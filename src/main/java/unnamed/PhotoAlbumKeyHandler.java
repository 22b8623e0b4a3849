/*
 * Screen subclass that lets the keypad page through an album's photos, repeating the arrow-button
 * steps of PhotoAlbumScreen.onAction. handleGameAction reads the key state for the action. For
 * right or left it starts the loading dialog, steps currentIndex, sets the photo, fetches the
 * caption image and sets the footer, repainting between steps. It reads and writes the album
 * screen's package fields directly, then hands the action on to Screen.
 */
package unnamed;

import com.velvino.midlet.NDTVMidlet;

final class PhotoAlbumKeyHandler extends Screen {
	/** Album screen whose photos are paged with the left and right keys */
	private PhotoAlbumScreen albumScreen;

	PhotoAlbumKeyHandler(final PhotoAlbumScreen albumScreen) {
		this.albumScreen = albumScreen;
	}

	/**
	 * Method to handle left and right button of keypad by making calls to left
	 * and right arrows
	 */

	public final void handleGameAction(final int gameAction) {
		int keyState = Display.getInstance().getKeyState(gameAction);
		String str1 = "GameAction====" + keyState + "=r==" + 5 + "==l==" + 2;

		// 5: right, 2: left
		if (keyState == 5) {
			String str2 = "" + albumScreen.count;

			// At the last photo only the right arrow is blanked; the index stays where it is.
			if (albumScreen.currentIndex == albumScreen.photoEntries.size() - 1) {
				albumScreen.rightArrow.setLabel(ResourceLoader.loadResource("Blank"));

			}
			if (albumScreen.currentIndex < albumScreen.photoEntries.size() - 1) {
				albumScreen.startLoadingDialog();
				String str3 = "success" + albumScreen.loaded;
				albumScreen.leftArrow.setLabel(ResourceLoader.loadResource("Left"));
				albumScreen.rightArrow.setLabel(ResourceLoader.loadResource("Right"));

				// The pre-increment moves currentIndex before the record is read, so the new photo
				// is the one shown.
				StringRecord strRec = (StringRecord) albumScreen.photoEntries.elementAt(++albumScreen.currentIndex);

				albumScreen.photoCanvas.setImage(ImageDecoder.decode(strRec.label));

				// The part of detail after "/albums/" goes into the caption image URL at the
				// screen width; a width of 240 adds "&wt=240".
				String[] result = NDTVMidlet.splitString(strRec.detail, "/albums/");
				// The "Loading" icon is shown and painted before the fetch below returns with the
				// real caption image.
				albumScreen.statusContent = ResourceLoader.loadResource("Loading");
				albumScreen.captionLabel.setIcon(albumScreen.statusContent);
				albumScreen.screen.repaint();
				albumScreen.statusContent = ActionEvent.fetchWithNdtvDefault(Config.imageBaseUrl + result[1] + "&wt="
						+ NDTVMidlet.screenWidth + "&clr=255&fmt=jpg");

				albumScreen.captionLabel.setIcon(albumScreen.statusContent);

				albumScreen.footerImage.setImage(ImageDecoder.decode(strRec.value));

				albumScreen.screen.repaint();

			}
		} else if (keyState == 2) {

			// At the first photo only the left arrow is blanked.
			if (albumScreen.currentIndex == 0) {
				albumScreen.leftArrow.setLabel(ResourceLoader.loadResource("Blank"));

			}
			if (albumScreen.currentIndex != 0) {
				albumScreen.startLoadingDialog();
				albumScreen.leftArrow.setLabel(ResourceLoader.loadResource("Left"));
				albumScreen.rightArrow.setLabel(ResourceLoader.loadResource("Right"));

				// The pre-decrement steps back before the read, so index 3 shows record 2.
				StringRecord strRec = (StringRecord) albumScreen.photoEntries.elementAt(--albumScreen.currentIndex);

				albumScreen.photoCanvas.setImage(ImageDecoder.decode(strRec.label));

				String[] result = NDTVMidlet.splitString(strRec.detail, "/albums/");

				albumScreen.statusContent = ResourceLoader.loadResource("Loading");
				albumScreen.captionLabel.setIcon(albumScreen.statusContent);
				albumScreen.screen.repaint();
				albumScreen.statusContent = ActionEvent.fetchWithNdtvDefault(Config.imageBaseUrl + result[1] + "&wt="
						+ NDTVMidlet.screenWidth + "&clr=255&fmt=jpg");

				albumScreen.captionLabel.setIcon(albumScreen.statusContent);

				albumScreen.footerImage.setImage(ImageDecoder.decode(strRec.value));

				albumScreen.screen.repaint();

			}

		}
		// Runs after either branch, so the base Screen still handles the action.
		super.handleGameAction(gameAction);
	}
}
