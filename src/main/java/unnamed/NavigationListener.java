package unnamed;

import com.velvino.midlet.NDTVMidlet;

/**
 * Adds the navigation commands a page lacks and handles them. Back shows the parent page, or the
 * home screen when there is none; Options shows the home screen; Refresh redisplays a stock
 * detail page.
 */
public class NavigationListener implements CommandListener {

	/** The newest home screen; every HomeScreen sets it when built. */
	static Screen mainScreen;

	private Screen page;
	private Screen parent;
	private Command backCommand = new Command("Back");
	private Command refreshCommand;
	private Command optionsCommand;

	/** For a page without a parent (the news list): adds Back, which goes home. */
	public NavigationListener(NDTVMidlet midlet, Screen page) {
		this(page, null, (byte) 0);
	}

	/** For a page without commands of its own: adds Back, Refresh and Options. */
	public NavigationListener(Screen page, Screen parent) {
		this(page, parent, (byte) 0);
		refreshCommand = new Command("Refresh");
		optionsCommand = new Command("Options");
		page.addCommand(refreshCommand);
		page.addCommand(optionsCommand);
	}

	/** For a page that has its own Options: adds Back only. */
	public NavigationListener(Screen page, Screen parent, byte mode) {
		this.page = page;
		this.parent = parent;
		page.addCommand(backCommand);
		page.addCommandListener(this);
	}

	public void onAction(ActionEvent evt) {
		Object source = evt.getSource();
		if (source.equals(backCommand)) {
			if (parent != null) {
				parent.show();
			} else {
				mainScreen.show();
			}
		} else if (source.equals(optionsCommand)) {
			mainScreen.show();
		} else if (source.equals(refreshCommand)) {
			((StockDetailListener) page).onStockDetailLoaded();
		}
	}
}
