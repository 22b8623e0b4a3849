/*
 * Builds the market indices screen: a title bar holding a tab chooser, an ad banner, a strip of
 * column headings and a scrolling list of quotes. The constructor starts a QuoteDetailLoader with
 * this page as its listener; the loader passes quotes to onQuoteDetail, which appends them to
 * items, and MarketListAdapter reads items directly for the list. onQuoteDetailLoaded or
 * onQuoteDetailError ends the loading display started just before the load. reload empties items
 * and repeats the load, an AdFetcher reports banner data to onPixels, and onAction opens the ad
 * link or builds the page chosen in the tab chooser.
 */
package unnamed;

import com.velvino.midlet.NDTVMidlet;

import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.midlet.MIDlet;

/**
 * <p>
 * Market home page; displays the list of market indices with a selector
 * for the active, gainers and losers lists.
 * </p>
 * 
 */
public final class MarketMainPage extends Screen implements AdListener,
		CommandListener, QuoteDetailListener
{

	/**
	 * Cast to MIDlet for platformRequest, and passed to every page built from onAction.
	 */
	private NDTVMidlet midlet;

	/**
	 * Ad banner; onPixels sets its image, and onAction matches events against it to open the ad
	 * link.
	 */
	private FormPanel addImage = new FormPanel();

	/**
	 * Column heading strip: the Index Name heading sits north, and hmta1 with the other three
	 * headings sits south.
	 */
	private Container usa = new Container(
			new BorderLayout());

	private Container hmta1 = new Container(
			new GridLayout(1));

	/** Quotes shown in the list. */
	Vector items = new Vector();

	/** Reference to the list being displayed. */
	private ItemList table;

	/**
	 * Given to NavigationListener2 and to every page built from the tab chooser, so each of them
	 * leads back to the same parent.
	 */
	private Screen parentPage;

	/**
	 * Built from collapStates; onAction compares its selected item against the same four literal
	 * strings, so a renamed tab must be renamed in both places.
	 */
	private AlbumChooser tabAlbum;

	private Vector collapStates = new Vector();

	private Heading header;

	public MarketMainPage(final NDTVMidlet in_Midlet,
			final Screen in_parent)
	{
		super();
		new Container(new GridLayout(1));
		this.midlet = in_Midlet;
		this.parentPage = in_parent;
		setScreenTransitionAnimation(false);

		// Not stored: its constructor styles this page, adds the Back, Refresh and Options
		// commands and registers itself as their listener.
		NavigationListener2 listener = new NavigationListener2(
				in_Midlet, this, in_parent);
		int width = NDTVMidlet.screenWidth;
		String val2 = new StringBuffer()
				.append("====W=i=d=t=h======").append(width)
				.toString();

		Heading sHeading = new Heading();
		Heading headerLast = new Heading();
		Heading labelHeading = new Heading();
		Heading labelPercent = new Heading();

		collapStates.addElement("Markets");
		collapStates.addElement("Active");
		collapStates.addElement("Gainers");
		collapStates.addElement("Losers");
		tabAlbum = new AlbumChooser(collapStates);
		tabAlbum.setWidth(getWidth());
		int gray = 0x00CCCCCC;
		tabAlbum.getSelectedStyle().setBgColor(gray);
		tabAlbum.addCommandListener((CommandListener) this);

		header = new Heading("Newsline");
		Container usb = new Container(new BorderLayout());

		usb.addComponent("West", header);
		Container hmta = new Container(new GridLayout(1));
		hmta.addComponent(tabAlbum);
		usb.addComponent("East", hmta);
		usb.setPreferredWidth(NDTVMidlet.screenWidth);

		header.getStyle().setFont(Font.createNative(32, 1, 0));
		int white = 0x00ffffff;
		header.getStyle().setFgColor(white);
		header.getStyle().setTransparency(0);
		header.setAlignment(4);
		usb.getStyle().setBackground(
				new ColorStyle(0xa30327, 0x72001a, false));

		addComponent(usb);
		// ad banner

		addImage.addCommandListener((CommandListener) this);
		addComponent(addImage);
		// Shown before the quote load begins, and shown again at the end once the heading strip
		// and list are added.
		show();
		/**
		 * Loading the custom parser
		 */

		try
		{
			// A new loader per load; this page receives its quote, completion and error callbacks.
			QuoteDetailLoader parser = new QuoteDetailLoader();
			parser.setListener(this);
			try
			{
				// Started before load so that onQuoteDetailLoaded or onQuoteDetailError has a
				// loading display to dismiss.
				NDTVMidlet.startLoader();
				// Quotes arrive through onQuoteDetail, which appends to items. The list reads items
				// through MarketListAdapter.
				parser.load(Config.marketMainUrl);

			}
			catch (Exception e)
			{
				String exp = new StringBuffer().append(
						"Error in NDTVMarketPage parser:")
						.append(e).toString();
				e.printStackTrace();
			}
		}
		catch (Exception e1)
		{
			String exp1 = new StringBuffer()
					.append("___Error__in__NDTVMarketPage__MarketMainParser ___")
					.append(e1).toString();

		}

		// The adapter holds this page rather than a copy of items; getCount and getItem read items
		// on each call, so quotes appended after this point are still reached.
		table = new ItemList(new MarketListAdapter(this));

		sHeading.setText("Index Name");
		sHeading.getStyle().setBgColor(0x444444);
		int white1 = 0x00ffffff;
		sHeading.getStyle().setFgColor(white1);
		sHeading.getStyle().setFont(Font.createNative(32, 1, 0));
		sHeading.setPreferredHeight(20);

		headerLast.setText("Last");
		headerLast.getStyle().setBgColor(0x444444);
		headerLast.getStyle().setFgColor(0x00ffffff);
		headerLast.getStyle().setFont(Font.createNative(32, 1, 0));
		headerLast.setPreferredHeight(20);

		labelHeading.setText("Chg");
		labelHeading.setAlignment(4);
		labelHeading.getStyle().setBgColor(0x444444);
		labelHeading.getStyle().setFgColor(0x00ffffff);
		labelHeading.getStyle().setFont(Font.createNative(32, 1, 0));
		labelHeading.setPreferredHeight(20);

		labelPercent.setText("%");
		labelPercent.setAlignment(4);
		labelPercent.getStyle().setBgColor(0x444444);
		labelPercent.getStyle().setFgColor(0x00ffffff);
		labelPercent.getStyle().setFont(Font.createNative(32, 1, 0));
		labelPercent.setPreferredHeight(20);

		// Widths for a 240-pixel screen: Index Name 120, Last 240 - 120 - 20 = 100, Chg and % each
		// 120 / 2 + 10 = 70, so the south row 100 + 70 + 70 fills the full 240.
		sHeading.setPreferredWidth(NDTVMidlet.screenWidth / 2);
		headerLast.setPreferredWidth(NDTVMidlet.screenWidth - NDTVMidlet.screenWidth
				/ 2 - 20);

		labelHeading.setPreferredWidth((NDTVMidlet.screenWidth - NDTVMidlet.screenWidth / 2) / 2 + 10);
		labelPercent.setPreferredWidth((NDTVMidlet.screenWidth - NDTVMidlet.screenWidth / 2) / 2 + 10);

		usa.addComponent("North", sHeading);

		hmta1.addComponent(headerLast);
		hmta1.addComponent(labelHeading);
		hmta1.addComponent(labelPercent);
		usa.addComponent("South", hmta1);

		int col = 0x00aeaca7;
		usa.getStyle().setBgColor(col);
		addComponent(usa);

		// QuotePanel draws each row the adapter returns.
		table.setRenderer((ListItemStyle) new QuotePanel());
		table.setItemGap(2);
		table.setSmoothScrolling(true);
		table.getStyle().setBgColor(0xcfcfce);
		table.getSelectedStyle().setBgColor(0xcfcfce);
		table.setFixedSelection(0);
		table.setWidth(NDTVMidlet.screenWidth - 5);
		table.setItemHeight(20);
		table.addCommandListener((CommandListener) this);
		addComponent(table);

		show();
		// The ad request is started last; its result arrives in onPixels.
		AdFetcher fetch = new AdFetcher();
		fetch.setListener(this);
		fetch.startFetch();
	}

	/**
	 * @see CommandListener#onAction(ActionEvent)
	 */
	public final void onAction(final ActionEvent in_lnk)
	{
		if (in_lnk.getValue().equals(addImage)
				&& Config.adLinkUrl != null
				&& !Config.adLinkUrl.equals("") && Config.adLinkUrl.startsWith("http://")
				&& Config.adLinkUrl.indexOf("&re=1") < 0)
		{
			try
			{
				((MIDlet) midlet).platformRequest(Config.adLinkUrl);
			}
			catch (ConnectionNotFoundException e1)
			{
			}

		}
		if (in_lnk.getValue().equals(table))
		{

			String companyName = ((QuoteDetail) items.elementAt(table
					.getSelectedIndex())).name;
		}

		if (in_lnk.getValue().equals(null))
		{
			MarketMainPage mainPage = new MarketMainPage(
					this.midlet, this.parentPage);
		}
		else if (in_lnk.getValue().equals(null))
		{
			ActiveForm activeform = new ActiveForm(
					this.midlet, this.parentPage);
		}
		else if (in_lnk.getValue().equals(null))
		{
			GainerForm gainerForm = new GainerForm(
					this.midlet, this.parentPage);
		}
		else if (in_lnk.getValue().equals(null))
		{
			LoserForm loserForm = new LoserForm(this.midlet,
					this.parentPage);
		}

		// Each tab builds a fresh page with the same midlet and parent; choosing Markets builds a
		// new MarketMainPage, whose constructor shows it and loads the quotes again.
		if (in_lnk.getValue().equals(tabAlbum))
		{

			String val1 = new StringBuffer().append(tabAlbum.getSelectedItem())
					.toString();
			if (tabAlbum.getSelectedItem().equals("Markets"))
			{
				MarketMainPage mainPage = new MarketMainPage(
						this.midlet, this.parentPage);
			}
			else if (tabAlbum.getSelectedItem().equals("Active"))
			{
				ActiveForm activeform = new ActiveForm(
						this.midlet, this.parentPage);
			}
			else if (tabAlbum.getSelectedItem().equals("Gainers"))
			{
				GainerForm gainerForm = new GainerForm(
						this.midlet, this.parentPage);
			}
			else if (tabAlbum.getSelectedItem().equals("Losers"))
			{
				LoserForm loserForm = new LoserForm(this.midlet,
						this.parentPage);
			}

		}
	}

	/**
	 * <p>
	 * Dismisses the loader display and shows this page.
	 * </p>
	 */
	public final void onQuoteDetailLoaded()
	{
		NDTVMidlet.display.dismiss();
		show();
	}

	/**
	 * On a load failure the loading display is closed and the exception text is shown in a dialog;
	 * items keeps whatever quotes arrived before the failure.
	 */
	public final void onQuoteDetailError(final Exception e)
	{

		NDTVMidlet.display.dismiss();
		Dialog.show("Exception", e.toString(), "OK", "Cancel");
	}

	public final void onQuoteDetail(final QuoteDetail in_quote)
	{
		String quoteTitle = in_quote.name;
		String quoteLast = in_quote.close;
		String quoteVol = in_quote.volume;
		String quoteChng = in_quote.priceChange;

		String quoteTicker = in_quote.ticker;

		// Quotes keep their arrival order, and list position n is items element n; duplicates are
		// not filtered.
		this.items.addElement(in_quote);
	}

	/**
	 * <p>
	 * Clears the quotes and loads them again.
	 * </p>
	 */
	public final void reload()
	{
		// Cleared before the new load so old and new quotes are never mixed; until the first new
		// quote arrives the list has no rows.
		items.removeAllElements();
		try
		{
			QuoteDetailLoader parser = new QuoteDetailLoader();
			parser.setListener(this);
			try
			{
				NDTVMidlet.startLoader();
				parser.load(Config.marketMainUrl);
			}
			catch (Exception e)
			{
				String exp = new StringBuffer()
						.append("Error in NDTVMarketPage parser:")
						.append(e).toString();
				e.printStackTrace();
			}
		}
		catch (Exception e1)
		{
			String exp1 = new StringBuffer()
					.append("___Error__in__NDTVMarketPage__MarketMainParser ___")
					.append(e1).toString();

		}

	}

	public final void onPixels(final Vector in_ads)
	{

		try
		{
			// The banner image and impression pings happen only when an image URL is configured;
			// any exception, such as a non-String element, ends the remaining pings and is
			// dropped.
			if (Config.adImageUrl != null
					&& !Config.adImageUrl.equals(""))
			{
				addImage.setImage(ContentLoader
						.fetchWithNaDefault(Config.adImageUrl));
				repaint();
				for (int i = 0; i < in_ads.size(); i++)
				{
					String url = (String) in_ads.elementAt(i);

					ContentLoader.pingUrl(url);

				}
			}
		}
		catch (Exception e)
		{
			String exp = new StringBuffer().append(
					"error: news deatils ADparseDidFinish: ").append(
					e).toString();

		}

	}
}
