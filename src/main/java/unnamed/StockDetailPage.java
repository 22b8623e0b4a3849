/*
 * Shows the details of one stock, picked by a market id, with BSE and NSE buttons to switch
 * between exchange figures. The constructor builds the title bar, the button row and a column of
 * headings, then starts a StockDetailLoader whose onStockDetail callbacks collect results. When
 * loading ends, onStockDetailLoaded fills the headings from the first result's exchange at index
 * 0; the NSE button refills them from index 1 and the BSE button from index 0 again. Both paths
 * copy the raw strings into fields, then updateChangeDisplay formats and colors the change and
 * percent, and an AdFetcher fills the banner through onPixels.
 */
package unnamed;

import com.velvino.midlet.NDTVMidlet;

import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.midlet.MIDlet;

/**
 * <p>
 * Stock Detail Page
 * </p>
 * 
 */
public final class StockDetailPage extends Screen implements AdListener,
		CommandListener, StockDetailListener
{

	private NDTVMidlet midlet;

	private String marketId;

	private ActionButton bse;

	private ActionButton nse;

	/**
	 * Exchange buttons: BSE on the west side, NSE on the east.
	 */
	private Container gPanel = new Container(new BorderLayout());

	/**
	 * Filled by onStockDetail; only element 0 is ever read, and an empty vector makes both display
	 * paths fail inside their catch blocks.
	 */
	private Vector results = new Vector();

	private String heading;

	private Heading hName;

	private Heading hupadateDate;

	private Heading hClose;

	private Heading hVolume;

	private Heading hMarketcap;

	private Heading hChange;

	private Heading hPercentage;

	private Heading hPrice;

	private Heading hpRatio;

	private Heading blankSpace;

	private Heading hDayRange;

	private Heading hWeek52Range;

	/**
	 * The s-prefixed fields hold the raw strings for the exchange being shown; updateChangeDisplay
	 * reads schange and sPercentage, so both must be set before it runs.
	 */
	private String sName;

	private String sUpdatetime;

	private String sClosingPrice;

	private String sVolume;

	private String sMarketcap;

	private String schange;

	private String sPercentage;

	private String sPrice;

	private String sPeRatio;

	private String sdayLow;

	private String sdayHigh;

	private String s52WeekHigh;

	private String s52WeekLow;

	/**
	 * Formatted change text; negative values are stored without the minus sign, which is shown by
	 * color instead.
	 */
	private String fSchange;

	private String fSprice;

	/**
	 * Parsed numbers, reset to 0 in the constructor and overwritten on each display.
	 */
	private double fPrice;

	private double fchange;

	private double fPercentage;

	private FormPanel addImage;

	private Container statsPanel;

	/**
	 * Every heading is created before the load starts, so onStockDetailLoaded can set their text
	 * even if it runs before they are added to the page.
	 */
	public StockDetailPage(final NDTVMidlet in_Midlet,
			final String in_marketId, final Screen in_parent)
	{
		super();
		// Groups the price, change and percent headings together.
		this.statsPanel = new Container(new GridLayout(1));
		addImage = new FormPanel();

		fPrice = 0;
		fchange = 0;
		fPercentage = 0;
		hupadateDate = new Heading("Last updated:");
		blankSpace = new Heading();
		this.midlet = in_Midlet;

		this.marketId = in_marketId;
		// changing the container layout
		setLayout(new GridLayout(2));
		// Created with this page and its parent; the instance is not kept here.
		new NavigationListener(this, in_parent);
		Container tPanel = new Container(new BorderLayout());
		Heading header = new Heading("Newsline");

		tPanel.addComponent("West", header);
		header.getStyle().setFont(Font.createNative(32, 1, 0));
		header.getStyle().setFgColor(0x00ffffff);
		header.getStyle().setTransparency(0);
		header.setAlignment(4);
		tPanel.setPreferredWidth(NDTVMidlet.screenWidth);
		tPanel.getStyle().setBackground(
				new ColorStyle(0xa30327, 0x72001a, false));

		addComponent(tPanel);
		// adding the bse and nse buttons
		nse = new ActionButton("NSE");
		nse.getSelectedStyle().setBgColor(0xf1bcbc);
		bse = new ActionButton("BSE");
		bse.getSelectedStyle().setBgColor(0xf1bcbc);
		hName = new Heading();
		hupadateDate = new Heading();
		hClose = new Heading();
		hVolume = new Heading();
		hChange = new Heading();
		hPercentage = new Heading();
		hPrice = new Heading();
		hpRatio = new Heading();
		hMarketcap = new Heading();
		blankSpace = new Heading();
		hDayRange = new Heading();
		hWeek52Range = new Heading();

		hName.setAlignment(4);
		hName.getStyle().setBgColor(0x444444);
		hName.getStyle().setFgColor(0x00ffffff);
		hName.getStyle().setFont(Font.createNative(32, 1, 0));
		hupadateDate.getStyle().setBgColor(0x00cdcdcd);
		hupadateDate.getStyle().setTransparency(50);
		hVolume.getStyle().setBgColor(0x00cdcdcd);
		hVolume.getStyle().setTransparency(50);
		hDayRange.getStyle().setBgColor(0x00cdcdcd);
		hDayRange.getStyle().setTransparency(50);
		hpRatio.getStyle().setBgColor(0x00cdcdcd);
		hpRatio.getStyle().setTransparency(50);
		gPanel.addComponent("East", nse);
		gPanel.addComponent("West", bse);
		nse.addCommandListener((CommandListener) this);
		bse.addCommandListener((CommandListener) this);

		String val1 = "id:" + this.marketId;
		/**
		 * Loading the custom parser
		 */
		try
		{
			StockDetailLoader stockdetail = new StockDetailLoader();
			stockdetail.setListener(this);
			try
			{
				// The request URL is built from Config.marketUrl with marketId in place of @id.
				stockdetail.load(NDTVMidlet.replaceAll(Config.marketUrl,
						"@id", marketId));

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		catch (Exception e1)
		{
			String exp = "___Error__in__LoserMap__MarketMapParser___" + e1;

		}
		// The banner and the heading column are added after the load starts; show() runs both
		// before and after they are added.
		addImage.addCommandListener((CommandListener) this);
		addComponent(addImage);
		show();
		addComponent(gPanel);
		addComponent(hName);
		statsPanel.addComponent(hPrice);
		statsPanel.addComponent(hChange);
		statsPanel.addComponent(hPercentage);
		addComponent(statsPanel);
		addComponent(hupadateDate);
		addComponent(hClose);
		addComponent(hDayRange);
		addComponent(hWeek52Range);
		addComponent(hVolume);
		addComponent(hMarketcap);
		addComponent(hpRatio);
		addComponent(blankSpace);
		show();
		// The ad request is started last and answers through onPixels.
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

		// NSE figures come from the second exchange entry; with no results or only one exchange
		// the lookup throws, the catch leaves the headings unchanged, and the page is still shown.
		if (in_lnk.getValue().equals(nse))
		{

			try
			{
				StockDetail qd = (StockDetail) results.elementAt(0);
				StockDetail q = qd;
				StockDetail q1 = qd;
				ExchangeDetail e2 = (ExchangeDetail) qd.exchanges.elementAt(1);
				ExchangeDetail e = e2;
				heading = e.code;
				String val3 = heading;
				sName = q.name;

				sMarketcap = q.marketCap;
				sPeRatio = q.pe;
				sPrice = e.price;
				schange = e.priceDiff;
				sPercentage = e.change;
				sUpdatetime = e.lastUpdated;
				sClosingPrice = e.prevClose;
				sVolume = e.volume;
				sdayLow = e.dayLow;
				sdayHigh = e.dayHigh;
				s52WeekLow = e.yearLow;
				s52WeekHigh = e.yearHigh;
				updateChangeDisplay();

				// The name test is against a single space, not an empty string, so an empty name
				// is shown as empty text.
				if (sName.equals(" "))
				{
					hName.setText(" - ");
				}
				else
				{
					hName.setText(sName);
				}
				if (sPrice.equals(""))
				{

					hPrice.setText(" - ");
				}
				else
				{
					// The price is cut, not rounded, to two decimals: "1234.5678" parses to
					// 1234.5678, splits into 1234 and 5678, and shows 1234.56; "1234" parses to
					// 1234.0 and shows 1234.0.
					fPrice = Double.parseDouble(sPrice);

					String price = new StringBuffer().append(
							fPrice).toString();
					String[] parts;
					parts = NDTVMidlet
							.splitString(price,
									".");
					if (parts[1].length() >= 2)
					{
						fSprice = new StringBuffer().append(
								parts[0]).append(".").append(
								parts[1].substring(0, 2)).toString();
					}
					else if (parts[1].length() == 0)
					{
						fSprice = " ";
					}
					else
					{
						fSprice = new StringBuffer().append(
								parts[0]).append(".").append(
								parts[1].substring(0, 1)).toString();
					}
					hPrice.setText(fSprice);
				}
				// No empty check here: an empty timestamp shows as Last Updated: with nothing
				// after it.
				hupadateDate
						.setText(new StringBuffer()
								.append(
										"Last Updated:")
								.append(sUpdatetime).toString());

				if (sClosingPrice.equals(""))
				{
					hClose.setText("PrevClose: - ");
				}
				else
				{
					hClose.setText(new StringBuffer().append(
							"PrevClose:").append(sClosingPrice)
							.toString());
				}

				// Closing price and volume get a dash when empty, while market cap and P/E print
				// whatever text arrived.
				if (sVolume.equals(""))
				{
					hVolume.setText("Volume: - ");
				}
				else
				{
					hVolume.setText(new StringBuffer().append(
							"Volume:").append(sVolume).toString());
				}
				// Ranges are printed as low-high without empty checks, so missing values give Day
				// Range:- .
				hDayRange.setText(new StringBuffer().append(
						"Day Range:").append(sdayLow).append(
						"-").append(sdayHigh).toString());

				hWeek52Range.setText(new StringBuffer().append(
						"52WK Range:").append(s52WeekLow)
						.append("-").append(s52WeekHigh)
						.toString());

				hMarketcap.setText(new StringBuffer().append(
						"MarketCap:").append(sMarketcap).toString());

				hpRatio.setText(new StringBuffer().append(
						"P/E Ratio:").append(sPeRatio).toString());
				String chunk = new StringBuffer().append("vol::")
						.append(sVolume).toString();
				String val4 = heading;
			}
			catch (Exception e1)
			{
				String exp = "___Error__in__LoserMap__btnNse___"
						+ e1;

			}
			show();
		}

		else if (in_lnk.getValue().equals(bse))
		{
			showBseQuote();

			show();
		}

	}

	/**
	 * Same display steps as the NSE branch, using the exchange at index 0. onStockDetailLoaded calls this,
	 * so a refresh always returns the page to BSE figures.
	 */
	private void showBseQuote()
	{

		try
		{
			StockDetail q1 = (StockDetail) results.elementAt(0);

			StockDetail q2 = q1;
			StockDetail q3 = q1;
			// BSE figures come from the first exchange entry; with no results the lookup throws
			// and the catch leaves the headings unchanged.
			ExchangeDetail e2 = (ExchangeDetail) q1.exchanges.elementAt(0);
			ExchangeDetail e = e2;
			heading = e.code;
			String val3 = heading;
			sName = q2.name;

			sMarketcap = q2.marketCap;
			sPeRatio = q2.pe;
			sPrice = e.price;
			schange = e.priceDiff;
			sPercentage = e.change;
			sUpdatetime = e.lastUpdated;
			sClosingPrice = e.prevClose;
			sVolume = e.volume;
			sdayLow = e.dayLow;
			sdayHigh = e.dayHigh;
			s52WeekLow = e.yearLow;
			s52WeekHigh = e.yearHigh;

			updateChangeDisplay();

			if (sName.equals(" "))
			{
				hName.setText(" - ");
			}
			else
			{
				hName.setText(sName);
			}
			if (sPrice.equals(""))
			{
				hPrice.setText(" - ");

			}
			else
			{
				fPrice = Double.parseDouble(sPrice);

				String price = new StringBuffer().append(fPrice)
						.toString();
				String[] parts;
				parts = NDTVMidlet
						.splitString(price,
								".");
				if (parts[1].length() >= 2)
				{
					fSprice = new StringBuffer().append(
							parts[0]).append(".").append(
							parts[1].substring(0, 2)).toString();
				}
				else if (parts[1].length() == 0)
				{
					// The NSE branch writes a space in this case; this branch writes a dash.
					fSprice = "-";
				}
				else
				{
					fSprice = new StringBuffer().append(
							parts[0]).append(".").append(
							parts[1].substring(0, 1)).toString();
				}
				hPrice.setText(fSprice);
			}

			hupadateDate.setText(new StringBuffer().append(
					"Last Updated:").append(sUpdatetime)
					.toString());

			if (sClosingPrice.equals(""))
			{
				hClose.setText("PrevClose: - ");

			}
			else
			{
				hClose.setText(new StringBuffer().append(
						"PrevClose:").append(sClosingPrice).toString());
			}

			if (sVolume.equals(""))
			{
				hVolume.setText("Volume: - ");
			}
			else
			{
				hVolume.setText(new StringBuffer().append(
						"Volume:").append(sVolume).toString());
			}
			hDayRange.setText(new StringBuffer().append(
					"Day Range:").append(sdayLow).append(
					"-").append(sdayHigh).toString());

			hWeek52Range.setText(new StringBuffer().append(
					"52WK Range:").append(s52WeekLow).append(
					"-").append(s52WeekHigh).toString());

			hMarketcap.setText(new StringBuffer().append(
					"MarketCap:").append(sMarketcap).toString());

			hpRatio.setText(new StringBuffer()
					.append("P/E Ratio:").append(sPeRatio).toString());
			String chunk = new StringBuffer().append("vol::")
					.append(sVolume).toString();
			String val4 = heading;
		}
		catch (Exception e1)
		{
			String exp = "___Error__in__LoserMap__btnBse___"
					+ e1;
		}
	}

	/**
	 * Formats the change and percent from schange and sPercentage. An empty value shows a red
	 * dash, a positive value turns green, and zero turns red; a negative value turns red and loses
	 * its sign, so -3.456 shows as 3.45. Digits are cut to two decimals the same way as the price.
	 */
	private void updateChangeDisplay()
	{
		if (schange.equals(""))
		{
			int red = 0x00ff0000;
			hChange.getStyle().setFgColor(red);
			hChange.setText(" - ");

		}
		else
		{
			fchange = Double.parseDouble(schange);

			if (fchange > 0)
			{
				int green = 0x002e9f37;
				hChange.getStyle().setFgColor(green);
			}
			else if (fchange == -0.)
			{
				int red = 0x00ff0000;
				hChange.getStyle().setFgColor(red);
				hChange.setText("0.0");
			}
			else if (fchange < 0)
			{

				fchange = -fchange;

				int red = 0x00ff0000;
				hChange.getStyle().setFgColor(red);

			}

			String value = new StringBuffer().append(
					fchange).toString();
			String[] parts;
			parts = NDTVMidlet
					.splitString(value, ".");

			if (parts[1].length() >= 2)
			{
				fSchange = new StringBuffer().append(
						parts[0]).append(".").append(
						parts[1].substring(0, 2)).toString();
			}
			else if (parts[1].length() == 0)
			{
				fSchange = "-";
			}
			else
			{
				fSchange = new StringBuffer().append(
						parts[0]).append(".").append(
						parts[1].substring(0, 1)).toString();
			}
			String val3 = fSchange;
			hChange.setText(fSchange);
		}
		if (sPercentage.equals(""))
		{
			int red = 0x00ff0000;
			hPercentage.getStyle().setFgColor(red);
			hPercentage.setText(" - ");

		}
		else
		{
			fPercentage = Double.parseDouble(sPercentage);

			if (fPercentage > 0)
			{
				int green = 0x002e9f37;
				hPercentage.getStyle().setFgColor(green);
			}
			else if (fPercentage == -0.)
			{
				int red = 0x00ff0000;
				hPercentage.getStyle().setFgColor(red);
				hPercentage.setText("0.0");
			}
			else if (fPercentage <= 0)
			{

				fPercentage = -fPercentage;

				int red = 0x00ff0000;
				hPercentage.getStyle().setFgColor(red);

			}

			String value1 = new StringBuffer().append(fPercentage)
					.toString();

			String[] parts1;
			parts1 = NDTVMidlet
					.splitString(value1,
							".");

			if (parts1[1].length() >= 2)
			{
				// sPercentage is overwritten with its formatted text; callers set it again from
				// the exchange before each call, so the value is never parsed twice.
				sPercentage = new StringBuffer().append(
						parts1[0]).append(".").append(
						parts1[1].substring(0, 2)).toString();
			}
			else if (parts1[1].length() == 0)
			{
				sPercentage = "-";
			}
			else
			{
				sPercentage = new StringBuffer().append(
						parts1[0]).append(".").append(
						parts1[1].substring(0, 1)).toString();
			}
			String val5 = sPercentage;
			// Shown in parentheses; for example, -1.25 becomes (1.25) in red.
			hPercentage.setText(new StringBuffer().append("(")
					.append(sPercentage).append(")").toString());
		}
	}

	/**
	 * <p>
	 * Shows the BSE quote and displays the page.
	 * </p>
	 */
	public final void onStockDetailLoaded()
	{

		// If no result arrived, the display path fails inside its catch and the page is shown with
		// blank headings.
		showBseQuote();
		show();
	}

	public final void onStockDetail(final StockDetail in_quote)
	{

		String val1 = new StringBuffer().append("market_cap:")
				.append(in_quote.marketCap).toString();
		String val2 = new StringBuffer().append("name:").append(
				in_quote.name).toString();
		String val3 = new StringBuffer().append("short_name:").append(
				in_quote.shortName).toString();
		String val4 = new StringBuffer().append("sector:")
				.append(in_quote.sector).toString();
		String val5 = new StringBuffer().append("dividend:").append(
				in_quote.dividend).toString();
		String val6 = new StringBuffer().append("id:")
				.append(in_quote.id).toString();
		String val7 = new StringBuffer().append("isin:").append(
				in_quote.isin).toString();
		String val8 = new StringBuffer().append("pe:").append(
				in_quote.pe).toString();

		// Appended in arrival order; results after the first are kept but never displayed.
		results.addElement(in_quote);

	}

	public final void onPixels(final Vector in_ads)
	{

		try
		{
			// The banner and impression pings happen only when an image URL is configured; an
			// exception ends the remaining pings and is dropped.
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
