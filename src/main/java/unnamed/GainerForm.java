/*
 * Builds a screen that lists market items fetched from AppConfig.gainersUrl, with a title and tab
 * chooser row, an ad banner, column headings and a scrollable list. The constructor starts a
 * GainerFetcher with this form as listener. onItem appends each delivered MarketItem to items,
 * onComplete redraws the view, and onError shows a dialog. The list reads rows through
 * GainerListModel, which looks straight into items, so row indexes and items indexes match.
 * onAction dispatches on the event source: the banner opens the ad link, a list row opens
 * StockDetailForm, and a tab title opens another market screen. An AdFetcher reports back through
 * onPixels to fill the banner.
 */
package unnamed;

import com.velvino.midlet.NDTVMidlet;

import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.midlet.MIDlet;

public final class GainerForm extends Screen implements AdListener, CommandListener,GainerListener {

	private NDTVMidlet midlet;
	private Screen parentScreen;
	private ItemList stockList;

	/**
	 * Package-visible so GainerListModel can read it directly. onItem appends to it and
	 * refreshParser empties it. Its indexes are the list's selected indexes used in onAction.
	 */
	Vector items = new Vector();

	private ActionButton homeButton;
	private ActionButton activeButton;
	private ActionButton gainersButton;
	private ActionButton losersButton;

	private Container layout;
	private Container bottomLayout;
	private AlbumChooser tabChoice;

	private Vector tabNames;
	private Heading titleLabel;
	private FormPanel adBanner;

	public GainerForm(NDTVMidlet midlet, Screen parentScreen) {
		// created but never used
		new Container(new GridLayout(1));
		this.adBanner = new FormPanel();

		layout = new Container(new BorderLayout());
		bottomLayout = new Container(new GridLayout(1));
		tabNames = new Vector();
		this.titleLabel = new Heading("Newsline");

		try {
			this.midlet = midlet;
			this.parentScreen = parentScreen;
			this.setRefreshable(false);

			new NavigationListener2(midlet, this, parentScreen);

			Heading heading1 = new Heading();
			Heading heading2 = new Heading();
			Heading heading3 = new Heading();
			Heading heading4 = new Heading();

			this.homeButton = new ActionButton("HOME");

			this.activeButton = new ActionButton("ACTIVE");

			this.gainersButton = new ActionButton("GAINERS");

			this.losersButton = new ActionButton("LOSERS");

			// The chooser shows these titles in this order, and onAction compares getSelectedTitle
			// against the same literal strings, so a renamed title must also be renamed there.
			this.tabNames.addElement("Gainers");
			this.tabNames.addElement("Losers");
			this.tabNames.addElement("Markets");
			this.tabNames.addElement("Active");

			this.tabChoice = new AlbumChooser(this.tabNames);
			this.tabChoice.setMaxWidth(getWidth());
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
			topPanel.getStyle().setColorStyle(
					new ColorStyle(0xa30327, 0x72001a, false));

			// Add the components
			this.addComponent(topPanel);

			this.adBanner.setCommandListener(this);
			this.addComponent(adBanner);
			this.refreshView();
			// The fetch starts before stockList is built, but onItem only appends to items, which
			// already exists from its field initializer, and the list model reads that vector
			// through this form, so items that arrive early are still listed.
			try {
				GainerFetcher gFetch = new GainerFetcher();
				gFetch.setListener(this);
				NDTVMidlet.startLoader();
				gFetch.startFetch(AppConfig.gainersUrl);
			} catch (Exception ee) {
				// A failure to start the fetch is dropped, and construction carries on with items
				// as it is, possibly empty.
				String Error = "___Error__in__GainerForm__GainerParser ___"
						+ ee;
			}

			this.setCommandListener(this);

			stockList = new ItemList(new GainerListModel(this));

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

			// The name heading takes half the width, and the three bottom headings split the rest,
			// e.g. a 240-pixel screen gives 120 for the name, 240-120-20 = 100 for Last, and
			// 120/2+10 = 70 each for Chg and %, so the bottom row adds back up to 240.
			heading1.setWidth(NDTVMidlet.screenWidth / 2);
			heading2.setWidth((NDTVMidlet.screenWidth)
					- (NDTVMidlet.screenWidth / 2) - 20);
			heading3.setWidth((((NDTVMidlet.screenWidth) - (NDTVMidlet.screenWidth / 2)) / 2) + 10);
			heading4.setWidth((((NDTVMidlet.screenWidth) - (NDTVMidlet.screenWidth / 2)) / 2) + 10);

			this.layout.addRegion("North", heading1);

			this.bottomLayout.addComponent(heading2);
			this.bottomLayout.addComponent(heading3);
			this.bottomLayout.addComponent(heading4);

			this.layout.addRegion("South", bottomLayout);

			this.layout.getStyle().setBackground(0xaeaca7);
			this.addComponent(layout);

			stockList.setRenderer(new GainItemRenderer());
			this.stockList.setItemGap(2);
			this.stockList.setScrollable(true);
			this.stockList.getStyle().setBackground(0xaabbcc);
			this.stockList.getFocusStyle().setBackground(0xff0000);

			this.stockList.setOffset(0);
			this.stockList.setPreferredW(Display.getInstance().getDisplayWidth() - 20);
			this.stockList.setItemHeight(20);

			this.addComponent(stockList);
			this.stockList.setCommandListener(this);
			this.refreshView();
			// The ad is requested last, with this form as its listener, so its image arrives
			// through onPixels and is set on adBanner.
			AdFetcher aFetch = new AdFetcher();
			aFetch.setListener(this);
			aFetch.startFetch();

		} catch (Exception e) {

			String error = "Error!!! gainer form const: " + e;
		}

	}

	

	
	 /**
	  * Each source check is independent rather than chained, so one event can match more than one
	  * branch. Any exception raised while opening the next screen is caught and dropped at the
	  * end.
	  */
	 public void onAction(ActionEvent ae) {
		try{
		if(ae.getSource().equals(this.adBanner)){
			if(Config.adLinkUrl != null && !Config.adLinkUrl.equals("") && Config.adLinkUrl.startsWith("http://")  && Config.adLinkUrl.indexOf("&re=1") < 0){
				try {
					((MIDlet)(this.midlet)).platformRequest(Config.adLinkUrl);
				} catch (ConnectionNotFoundException e) {
				}
			}
		}
		
	// The selected index is used directly on items, which is valid because GainerListModel serves
	// rows from this same vector in the same order. An index outside items throws, and the outer
	// catch drops it.
	if(ae.getSource().equals(this.stockList)){
			new StockDetailForm(this.midlet,((MarketItem)this.items.elementAt(this.stockList.getSelectedIndex())).quoteId, this);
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
		// Choosing "Gainers" builds a new GainerForm with its own fetch rather than reusing this
		// one. A title matching none of the four strings does nothing.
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
		catch(Exception ee){
          String error="Error!!! gainer form actinPerofomed: "+ee;
		}
	}

	/**
	 * Only the append has an effect, and arrival order becomes row order in the list.
	 */
	public void onItem(MarketItem marketItem) {
		
		try{
			String name=marketItem.name;
		String shortName=marketItem.shortName;
		String sector=marketItem.sector;
		String exchange=marketItem.exchange;
		String price=marketItem.price;
		String quoteId=marketItem.quoteId;


		// set the parsed item
		
		this.items.addElement(marketItem);
		}
		catch(Exception e){
            String error="Error!!! gainer form itemParsedListing: "+e;
		}

		
	}
	/**
	 * With Config.adImageUrl null or empty, the banner is left unchanged and no URLs are pinged. The image
	 * is set first, so a throwing ping skips only the remaining pings.
	 */
	public void onPixels(Vector urls) {
		  try{
			  if(Config.adImageUrl != null && !Config.adImageUrl.equals("")){
		        this.adBanner.setImage(ContentLoader.fetchWithNaDefault(Config.adImageUrl));
		        this.repaint();
		        for (int i = 0; i < urls.size(); i++) {
		        	ContentLoader.pingUrl((String) urls.elementAt(i));
		        }
			  }
			  }catch (Exception e) {
				  String error="error: news deatils ADparseDidFinish: "+e;
				}
	}


	/**
	 * Once the fetcher reports completion, refreshView redraws the list with every item appended
	 * so far.
	 */
	public void onComplete() {
		try{
			
		NDTVMidlet.display.dispose();
		this.refreshView();
		}
		catch(Exception ee){
          String error="Error!!! gainer form parseDidFinishListing: "+ee;
		}

		
		
	}
	/**
	 * Unlike the other callbacks, this has no try block. The dialog's result is not used.
	 */
	public void onError(Exception exen) {
		NDTVMidlet.display.dismiss();
		Dialog.show("Exception", exen.toString(), "OK", "Cancel");
	}
	
	/**
	 * items is emptied before the new fetch starts, so the rows it delivers replace the old ones
	 * instead of being added after them.
	 */
	public void refreshParser(){
		try{
			
			this.items.removeAllElements();

			
			try {
				GainerFetcher gFetch = new GainerFetcher();
				gFetch.setListener(this);
				NDTVMidlet.startLoader();
				gFetch.startFetch(AppConfig.gainersUrl);
			} catch (Exception ee) {
				String Error = "___Error__in__GainerForm__GainerParser ___"
						+ ee;
			}
		}catch (Exception e) {
			
			String error = "Error!!! gainer form refreshParser: " + e;
		}

	}

}
