/*
 * Builds a "Loading...." dialog on its own thread and stores it in the album screen's
 * loadingDialog field; PhotoAlbumScreen.startLoadingDialog starts this thread before the keypad
 * steps to another photo. The dialog holds a single centred heading and a 2000L timeout. Its size
 * depends on the screen width.
 */
package unnamed;

import com.velvino.midlet.NDTVMidlet;

final class LoadingDialogThread extends Thread {

	private PhotoAlbumScreen photoAlbumScreen;

	LoadingDialogThread(final PhotoAlbumScreen photoAlbumScreen) {
		this.photoAlbumScreen = photoAlbumScreen;
	}

	/**
	 * Builds and shows a short-lived dialog displaying "Loading...." while
	 * the next photo is being loaded.
	 */

	public final void run() {

		// A new dialog replaces any earlier one held in the field.
		photoAlbumScreen.loadingDialog = new Dialog();
		photoAlbumScreen.loadingDialog.setMovable(false);
		photoAlbumScreen.loadingDialog.setLayout(new BorderLayout());

		photoAlbumScreen.loadingDialog.getStyle().setBackground(0x8E8E8E);

		Colors colors = Colors.gradientColors(0xdc2626, 0xab8989, 0xab8989, 0xdc2626);
		photoAlbumScreen.loadingDialog.getStyle().setColors(colors);

		final Heading locationLabel = new Heading("Loading....");
		locationLabel.getStyle().setBackground(0x000000);
		locationLabel.getStyle().setForeground(0xffffff);
		locationLabel.setAlignment(4);
		photoAlbumScreen.loadingDialog.add("Center", locationLabel);
		photoAlbumScreen.loadingDialog.setTimeout(2000L);

		// Both branches pass displayHeight / 2 - 30 as the first two arguments, which is 130 for a
		// height of 320. The last two are 10 on narrow screens and screenWidth / 3 on wider ones,
		// so a width of 360 gives 120.
		if (NDTVMidlet.screenWidth <= 240) {
			photoAlbumScreen.loadingDialog.setBounds(
					Display.getInstance().getDisplayHeight() / 2 - 30,
					Display.getInstance().getDisplayHeight() / 2 - 30,
					10, 10, true, true);
		} else {
			photoAlbumScreen.loadingDialog.setBounds(
					Display.getInstance().getDisplayHeight() / 2 - 30,
					Display.getInstance().getDisplayHeight() / 2 - 30,
					NDTVMidlet.screenWidth / 3,
					NDTVMidlet.screenWidth / 3, true, true);
		}

	}

}
