/*
 * Shows a connection error message with retry and exit buttons along the bottom, and routes both
 * buttons back to onAction. Retry creates a new ConnectionManager for the same midlet, while exit
 * calls notifyDestroyed to end the application. The screen is shown as soon as it is built, and
 * any exception during building is swallowed.
 */
package unnamed;

import com.velvino.midlet.NDTVMidlet;

public final class ConnectionErrorScreen extends Screen implements CommandListener {

	private ActionButton retryButton;
	private ActionButton exitButton;
	private NDTVMidlet midlet;

	public ConnectionErrorScreen(NDTVMidlet mid) {
		try {
			this.midlet = mid;
			this.setLayout(new BorderLayout());

			ImagePanel info = new ImagePanel(
					"Connection Error!\n Press retry to reconnect or exit to quit the application.");
			info.getStyle().setPalette(Colors.getDefault());
			info.setAlignment(4);
			info.setBordered(false);
			info.setFocusable(false);

			this.addAt("Center", info);

			// Both buttons show only an icon from the resource loader, with no text label.
			retryButton = new ActionButton(ResourceLoader.loadResource("Retry"));
			exitButton = new ActionButton(ResourceLoader.loadResource("Exit"));

			retryButton.setWidth(50);
			exitButton.setWidth(50);
			
			retryButton.getStyle().setBgTransparency(0);
			retryButton.getStyle().setPalette(Colors.getDefault());
			retryButton.getFocusedStyle().setBgTransparency(0);
			retryButton.getPressedStyle().setBgTransparency(0);
			
			exitButton.getStyle().setBgTransparency(0);
			exitButton.getStyle().setPalette(Colors.getDefault());
			exitButton.getFocusedStyle().setBgTransparency(0);
			exitButton.getPressedStyle().setBgTransparency(0);

			retryButton.setListener(this);
			exitButton.setListener(this);

			Container buttonContainer = new Container(new BorderLayout());
			buttonContainer.addAt("West", retryButton);
			buttonContainer.addAt("East", exitButton);

			this.addAt("South", buttonContainer);

			this.show();

		} catch (Exception e) {

		}
	}

	@Override
	public final void onAction(ActionEvent ae) {

		try {
			if (ae.getSource().equals(retryButton)) {
				try {
					// Each press builds a fresh ConnectionManager; this screen does not hide
					// itself, and an exception from that constructor is only printed.
					new ConnectionManager(this.midlet);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (ae.getSource().equals(exitButton)) {
				this.midlet.notifyDestroyed();
			}

		} catch (Exception e) {

		}

	}

}
