/*
 * Builds the losers screen the same way as the gainers screen. Its entries come from a
 * QuoteListLoader reading AppConfig.losersUrl. onQuote appends each QuoteEntry to items,
 * onQuoteListLoaded redraws, and onQuoteListError shows a dialog. Rows are drawn by LoserPanel.
 * Selecting a row opens StockDetailPage for that entry's marketId. The tab chooser, ad link
 * handling and onPixels follow the same steps as GainerForm, with "Losers" listed first.
 */
package unnamed;

import com.velvino.midlet.NDTVMidlet;

import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.midlet.MIDlet;

public final class LoserForm extends Screen implements AdListener, CommandListener, QuoteListListener {

	private NDTVMidlet midlet;
	private Screen parentScreen;
	private FormPanel adBanner;
	private ItemList stockList;

	/**
	 * Filled by onQuote and emptied by refreshParser. Its indexes are the list's selected
	 * indexes used in onAction.
	 */
	Vector items;

	private Container layout;
	private Container bottomLayout;
	private AlbumChooser tabChoice;
	private Vector tabNames;
	private Heading titleLabel;

	// not created on this screen, so these stay null
	private ActionButton homeButton;
	private ActionButton activeButton;
	private ActionButton gainersButton;
	private ActionButton losersButton;

	public LoserForm(NDTVMidlet midlet, Screen parentScreen) {
		// created but never used
		new Container(new GridLayout(1));
		// items must exist before the load starts at the end of construction, because onQuote
		// appends to it.
		this.items = new Vector();

		this.adBanner = new FormPanel();

		this.layout = new Container(new BorderLayout());
		this.bottomLayout = new Container(new GridLayout(1));

		this.tabNames = new Vector();
		this.titleLabel = new Heading("Newsline");

		this.midlet = midlet;
		this.parentScreen = parentScreen;
		this.setRefreshable(false);
		new NavigationListener2(midlet, this, parentScreen);

		
		Heading heading1 = new Heading();
		Heading heading2 = new Heading();
		Heading heading3 = new Heading();
		Heading heading4 = new Heading();

		// The titles here must match the strings onAction compares getSelectedTitle against, and
		// this order puts "Losers" first in the chooser.
		this.tabNames.addElement("Losers");
		this.tabNames.addElement("Markets");
		this.tabNames.addElement("Active");
		this.tabNames.addElement("Gainers");

		this.tabChoice = new AlbumChooser(this.tabNames);
		this.tabChoice.setMaxWidth(this.getWidth());
		this.tabChoice.getFocusStyle().setBackground(0xcccccc);
		this.tabChoice.setCommandListener(this);

		Container topPanel = new Container(new BorderLayout());
		Container fp = new Container(new GridLayout(1));
		topPanel.addRegion("West", this.titleLabel);
		fp.addComponent(this.tabChoice);

		topPanel.addRegion("East", fp);
		topPanel.setWidth(NDTVMidlet.screenWidth);

		this.titleLabel.getStyle().setFont(Font.createNative(32, 1, 0));

		this.titleLabel.getStyle().setForeground(0xffffff);
		this.titleLabel.getStyle().setBgTransparency(0);

		this.titleLabel.setAlignment(4);

		// the panel background gradient color
		topPanel.getStyle().setColorStyle(new ColorStyle(0xa30327, 0x72001a, false));

		// Add the components
		this.addComponent(topPanel);

		this.adBanner.setCommandListener(this);
		this.addComponent(adBanner);
		this.refreshView();

		// A failure to start the load is dropped, and the screen is still built with items as it
		// is, possibly empty.
		try {
			QuoteListLoader loser = new QuoteListLoader();
			loser.setListener(this);
			NDTVMidlet.startLoader();
			loser.load(AppConfig.losersUrl);

		} catch (Exception e) {
			String Error = "___Error__in__LoserForm__LoserParser ___" + e;
		}

		this.setCommandListener(this);

		this.stockList = new ItemList(new VectorListAdapter(this));

		heading1.setText("Stock Name");
		heading1.getStyle().setBackground(0x444444);
		heading1.getStyle().setForeground(0xffffff);
		heading1.getStyle().setFont(Font.createNative(32, 1, 0));
		heading1.setHeight(20);

		heading2.setText("Last");
		heading2.getStyle().setBackground(0x444444);
		heading2.getStyle().setForeground(0xffffff);
		heading2.getStyle().setFont(Font.createNative(32, 1, 0));
		heading2.setHeight(20);

		heading3.setText("Chg");
		heading3.setAlignment(4);
		heading3.getStyle().setBackground(0x444444);
		heading3.getStyle().setForeground(0xffffff);
		heading3.getStyle().setFont(Font.createNative(32, 1, 0));
		heading3.setHeight(20);

		heading4.setText("%");
		heading4.setAlignment(4);
		heading4.getStyle().setBackground(0x444444);
		heading4.getStyle().setForeground(0xffffff);
		heading4.getStyle().setFont(Font.createNative(32, 1, 0));
		heading4.setHeight(20);

		// This uses the same split as the gainers screen, e.g. a 320-pixel screen gives 160 for
		// the name heading and 140, 90 and 90 for the bottom row.
		heading1.setWidth(NDTVMidlet.screenWidth / 2);
		heading2.setWidth((NDTVMidlet.screenWidth) - (NDTVMidlet.screenWidth / 2) - 20);
		heading3.setWidth((((NDTVMidlet.screenWidth) - (NDTVMidlet.screenWidth / 2)) / 2) + 10);
		heading4.setWidth((((NDTVMidlet.screenWidth) - (NDTVMidlet.screenWidth / 2)) / 2) + 10);

		this.layout.addRegion("North", heading1);

		this.bottomLayout.addComponent(heading2);
		this.bottomLayout.addComponent(heading3);
		this.bottomLayout.addComponent(heading4);

		this.layout.addRegion("South", this.bottomLayout);

		this.layout.getStyle().setBackground(0xaeaca7);
		this.addComponent(this.layout);

		this.stockList.setRenderer(new LoserPanel());
		this.stockList.setItemGap(2);
		this.stockList.setScrollable(true);
		this.stockList.getStyle().setBackground(0xaabbcc);

		this.stockList.getFocusStyle().setBackground(0xff0000);

		this.stockList.setOffset(0);
		this.stockList.setPreferredW(Display.getInstance().getDisplayWidth() - 20);
		this.stockList.setItemHeight(20);

		this.addComponent(this.stockList);
		this.stockList.setCommandListener(this);

		this.refreshView();

		// The ad is requested last, with this form as listener, so the banner image is set later
		// through onPixels.
		AdFetcher aFetch = new AdFetcher();
		aFetch.setListener(this);
		aFetch.startFetch();

	}

	/**
	 * Nothing in this method catches exceptions, so a failure in a lookup or a screen constructor
	 * reaches whoever delivered the event. The source checks are independent, so one event can
	 * match more than one branch.
	 */
	public void onAction(ActionEvent ae) {
		if (ae.getSource().equals(this.adBanner)) {
			if (Config.adLinkUrl != null && !Config.adLinkUrl.equals("") && Config.adLinkUrl.startsWith("http://") && Config.adLinkUrl.indexOf("&re=1") < 0) {
				try {
					((MIDlet)(this.midlet)).platformRequest(Config.adLinkUrl);
				} catch (ConnectionNotFoundException e) {
				}
			}
		}
		// The selected row index is applied to items, so the list's row order has to follow items
		// order. With items empty, elementAt throws and nothing here catches it.
		if (ae.getSource().equals(this.stockList)) {
			new StockDetailPage(this.midlet,
					((QuoteEntry) this.items
							.elementAt(this.stockList.getSelectedIndex())).marketId,
					this);

		}
		if (ae.getSource().equals(this.homeButton)) {
			new MarketMainPage(this.midlet, this.parentScreen);

		} else if (ae.getSource().equals(this.activeButton)) {
			new ActiveForm(this.midlet, this.parentScreen);

		} else if (ae.getSource().equals(this.gainersButton)) {
			new GainerForm(this.midlet, this.parentScreen);

		} else if (ae.getSource().equals(this.losersButton)) {
			new LoserForm(this.midlet, this.parentScreen);
		}
		// Each tab builds a fresh screen, so choosing "Losers" reloads the data in a new
		// LoserForm.
		if (ae.getSource().equals(this.tabChoice)) {
			String selectedOption=this.tabChoice.getSelectedTitle(); 
			
			if(selectedOption.equals("Markets")){
				new MarketMainPage(this.midlet, this.parentScreen);
			}else if(selectedOption.equals("Active")){
				new ActiveForm(this.midlet, this.parentScreen);
			}else if(selectedOption.equals("Gainers")){
				new GainerForm(this.midlet, this.parentScreen);
			}else if(selectedOption.equals("Losers")){
				new LoserForm(this.midlet, this.parentScreen);
			}
		}

	}

	/**
	 * Called once the loader reports completion; refreshView redraws the list with every entry
	 * appended so far.
	 */
	public void onQuoteListLoaded() {

		NDTVMidlet.display.dispose();
		this.refreshView();
	}

	public void onQuoteListError(Exception e) {

		NDTVMidlet.display.dismiss();
		Dialog.show("Exception", e.toString(), "OK", "Cancel");
	}

	/**
	 * Only the append has an effect, and delivery order becomes row order.
	 */
	public void onQuote(QuoteEntry item) {
		String quoteSymbol = item.symbol;
		String name = item.name;

		String price = item.price;
		String change = item.change;
		String id = item.marketId;

		this.items.addElement(item);

	}

	/**
	 * The clear sits outside the try, so the list is emptied even if starting the new load then
	 * fails.
	 */
	public void refreshParser() {
		this.items.removeAllElements();
		try {

			QuoteListLoader loser = new QuoteListLoader();
			loser.setListener(this);
			NDTVMidlet.startLoader();
			loser.load(AppConfig.losersUrl);
		} catch (Exception e) {
			String Error = "___Error__in__LoserForm__LoserParser ___" + e;
		}

	}

	/**
	 * With Config.adImageUrl null or empty, the banner is left unchanged and no URLs are pinged. A throwing
	 * ping stops the remaining pings.
	 */
	public void onPixels(Vector urls) {
		try {
			if (Config.adImageUrl != null && !Config.adImageUrl.equals("")) {
				this.adBanner.setImage(ContentLoader.fetchWithNaDefault(Config.adImageUrl));
				this.repaint();
				for (int i = 0; i < urls.size(); i++) {
					ContentLoader.pingUrl((String) urls.elementAt(i));
				}
			}
		} catch (Exception e) {
			String error = "error: news deatils ADparseDidFinish: " + e;
		}

	}

}
