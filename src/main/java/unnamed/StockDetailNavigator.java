package unnamed;

/**
 * Back, Refresh and Options for StockDetailPage, the same as NavigationListener gives the other
 * two stock detail pages.
 */
final class StockDetailNavigator extends NavigationListener {

	StockDetailNavigator(StockDetailPage page, Screen parent) {
		super(page, parent);
	}
}
