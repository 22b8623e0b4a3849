package unnamed;

import com.velvino.midlet.NDTVMidlet;

/**
 * Shown while the config is fetched; the ConnectionManager it starts replaces it with the home
 * screen or the connection error screen.
 */
public final class SplashScreen extends Screen {

	public SplashScreen(NDTVMidlet midlet) {
		AdRefresher.trackerUrl = midlet.getAppProperty("Tracker-URL");
		setLayout(new BorderLayout());
		getStyle().setBackground(new ColorStyle(0xFFFFFF, 0xF0F0F0, false));
		Heading splash = new Heading("Loading...");
		splash.setIcon(ResourceLoader.loadResource("Loading"));
		splash.setAlignment(4);
		splash.setFocusable(false);
		add("Center", splash);
		show();
		new ConnectionManager(midlet);
	}
}
