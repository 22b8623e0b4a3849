/*
 * Shows one instrument's details for the quote id passed in, in a two-column grid of labels with
 * BSE and NSE buttons. The constructor creates every label, then requests a StockDetailLoader
 * using Config.marketUrl with the id filled in. onStockDetail appends each StockDetail to items,
 * and onStockDetailLoaded calls showBse. showBse and the NSE branch of onAction read items[0] and
 * one of its exchanges (0 for BSE, 1 for NSE), then copy its strings into fields. They call
 * showPriceChange to color and format the change figures, then fill the remaining labels. Decimals
 * are truncated, not rounded.
 */
package unnamed;

import com.velvino.midlet.NDTVMidlet;

import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.midlet.MIDlet;

public final class StockDetailForm extends Screen implements AdListener,
		CommandListener, StockDetailListener {
	private NDTVMidlet midlet;

	private ActionButton bseButton;
	private ActionButton nseButton;
	private Container layout = new Container(new BorderLayout());
	private Vector items;
	private Heading nameLabel;
	private Heading lastUpdatedLabel;
	private Heading prevCloseLabel;
	private Heading marketCapLabel;
	private Heading priceLabel;
	private Heading changeLabel;
	private Heading lastPriceLabel;
	private Heading peRatioLabel;
	private Heading volumeLabel;
	private Heading spareLabel;
	private Heading dayRangeLabel;
	private Heading weekRangeLabel;
	private String stockSymbol;

	private String quoteId;

	// stock
	private String name;
	private String lastUpdated;
	private String prevClose;
	private String marketCap;
	private String priceChange;
	private String percentChange;
	private String lastPrice;
	private String volume;
	private String peRatio;
	private String dayLow;
	private String dayHigh;
	private String weekHigh;
	private String weekLow;
	private String formattedChange;
	private String formattedPrice;
	private FormPanel adBanner;

	public StockDetailForm(NDTVMidlet midlet, String id, Screen parentScreen) {
		
		this.lastUpdatedLabel = new Heading("Last updated:");
		this.marketCapLabel = new Heading();

		this.adBanner = new FormPanel();
		
		this.items = new Vector();
		this.midlet = midlet;
		this.quoteId = id;
		this.setLayout(new GridLayout(2));

		new NavigationListener(this, parentScreen);

		Heading titleLabel = new Heading("Newsline");

		Container toppanel = new Container(new BorderLayout());
		toppanel.addRegion("West", titleLabel);

		titleLabel.getStyle().setFont(Font.createNative(32, 1, 0));

		titleLabel.getStyle().setForeground(0xffffff);
		titleLabel.getStyle().setBgTransparency(0);

		titleLabel.setAlignment(4);

		toppanel.setWidth(NDTVMidlet.screenWidth);

		// the panel background gradient color
		toppanel.getStyle().setColorStyle(new ColorStyle(0xa30327, 0x72001a, false));

		// Add the components
		this.addComponent(toppanel);

		this.nseButton = new ActionButton("NSE");
		this.nseButton.getFocusStyle().setBackground(0xf1bcbc);

		this.bseButton = new ActionButton("BSE");
		this.bseButton.getFocusStyle().setBackground(0xf1bcbc);

		this.nameLabel = new Heading();
		// These replace the two labels created at the top of the constructor. Only these later
		// instances are added to the screen and filled by showBse.
		this.lastUpdatedLabel = new Heading();
		this.prevCloseLabel = new Heading();
		this.marketCapLabel = new Heading();
		this.priceLabel = new Heading();
		this.changeLabel = new Heading();
		this.lastPriceLabel = new Heading();
		this.peRatioLabel = new Heading();
		this.volumeLabel = new Heading();
		this.spareLabel = new Heading();
		this.dayRangeLabel = new Heading();
		this.weekRangeLabel = new Heading();

		this.nameLabel.setAlignment(4);
		this.nameLabel.getStyle().setBackground(0x444444);
		this.nameLabel.getStyle().setForeground(0xffffff);
		this.nameLabel.getStyle().setFont(Font.createNative(32, 1, 0));

		this.lastUpdatedLabel.getStyle().setBackground(0xcdcdcd);
		this.lastUpdatedLabel.getStyle().setBgTransparency(50);
		this.volumeLabel.getStyle().setBackground(0xcdcdcd);
		this.volumeLabel.getStyle().setBgTransparency(50);
		this.peRatioLabel.getStyle().setBackground(0xcdcdcd);
		this.peRatioLabel.getStyle().setBgTransparency(50);

		this.dayRangeLabel.getStyle().setBackground(0xcdcdcd);
		this.dayRangeLabel.getStyle().setBgTransparency(50);

		this.layout.addRegion("East", this.nseButton);

		this.layout.addRegion("West", this.bseButton);

		this.nseButton.setCommandListener(this);

		this.bseButton.setCommandListener(this);

		String SDerror = ("id:" + this.quoteId);

		// The inner catch prints a failure of load itself. The outer one drops a failure in
		// creating the loader. Either way the screen is still built.
		try {
			StockDetailLoader ssParser = new StockDetailLoader();
			ssParser.setListener(this);
			try {

				// The quote id is substituted for the "@id" marker in Config.marketUrl to form the
				// request.
				ssParser.load(NDTVMidlet.replaceAll(
		                Config.marketUrl, "@id", this.quoteId));

			} catch (Exception exchangeDetail) {
				exchangeDetail.printStackTrace();
			}

		} catch (Exception ee) {
			String Error = "___Error__in__GainerMap__MarketMapParser___" + ee;

		}

		this.adBanner.setCommandListener(this);
		this.addComponent(adBanner);
		this.refreshView();

		// All labels were created before the load started, so onStockDetailLoaded can fill them
		// even if it runs before they are added here.
		this.addComponent(this.layout);
		this.addComponent(this.nameLabel);

		// quoteRow is usable here although it is declared further down, because field initializers
		// run before the constructor body.
		this.quoteRow.addComponent(this.lastPriceLabel);
		this.quoteRow.addComponent(this.priceLabel);
		this.quoteRow.addComponent(this.changeLabel);

		this.addComponent(this.quoteRow);

		this.addComponent(this.lastUpdatedLabel);
		this.addComponent(this.prevCloseLabel);
		this.addComponent(this.dayRangeLabel);
		this.addComponent(this.weekRangeLabel);
		this.addComponent(this.volumeLabel);
		this.addComponent(this.marketCapLabel);
		this.addComponent(this.peRatioLabel);
		this.addComponent(this.spareLabel);

		this.refreshView();

	
		// The ad is requested last, with this form as its listener, so its image reaches adBanner
		// through onPixels.
		AdFetcher aFetch = new AdFetcher();
		aFetch.setListener(this);
		aFetch.startFetch();

	}

	public void onAction(ActionEvent ev) {
		if (ev.getSource().equals(this.adBanner)) {
			if (Config.adLinkUrl != null && !Config.adLinkUrl.equals("") && Config.adLinkUrl.startsWith("http://") && Config.adLinkUrl.indexOf("&re=1") < 0) {
				try {
					((MIDlet)(this.midlet)).platformRequest(Config.adLinkUrl);
				} catch (ConnectionNotFoundException e) {
				}
			}
		}
		// This branch repeats showBse with exchange index 1, so a change to one should be mirrored
		// in the other. The one difference is that an empty fraction gives " " here and "-" there.
		if ((ev.getSource()).equals(this.nseButton)) {
			try {
				StockDetail stock = (StockDetail)this.items.elementAt(0);

				StockDetail details = stock;
				// The stock needs at least two exchanges. With fewer, elementAt throws, the catch
				// drops it, and every label keeps its previous text.
				ExchangeDetail quote = (ExchangeDetail)stock.exchanges.elementAt(1);

				this.stockSymbol = quote.code;

				name = details.name;
				marketCap = details.marketCap;
				peRatio = details.pe;

				lastPrice = quote.price;
				priceChange = quote.priceDiff;
				percentChange = quote.change;
				lastUpdated = quote.lastUpdated;
				prevClose = quote.prevClose;
				volume = quote.volume;
				weekHigh = quote.yearHigh;
				weekLow = quote.yearLow;
				dayLow = quote.dayLow;
				dayHigh = quote.dayHigh;

				// This must follow the assignments above, because it reads priceChange and
				// percentChange as just copied from this exchange.
				this.showPriceChange();

				// Only a name of exactly one space is replaced by " - "; an empty name is shown as
				// is.
				if (name.equals(" ")) {
					this.nameLabel.setText(" - ");
				} else {
					this.nameLabel.setText(name);
				}

				if (lastPrice.equals("")) {

					this.lastPriceLabel.setText(" - ");
				} else {
					
					// A non-numeric price throws here, after the name and change labels are
					// already updated, so the labels below keep the previous exchange's values.
					this.lastPriceValue = Double.parseDouble(this.lastPrice);

					String[] format = NDTVMidlet.splitString(String
							.valueOf(this.lastPriceValue), ".");
					// With format[0] taken as the whole part and format[1] as the fraction,
					// 123.456 becomes "123.45" (cut, not rounded) and 100.0 stays "100.0".
					if (format[1].length() >= 2) {
						this.formattedPrice = format[0] + "."
								+ format[1].substring(0, 2);
					} else {
						if (format[1].length() == 0) {
							this.formattedPrice = " ";
						} else {
							
							this.formattedPrice = format[0] + "."
									+ format[1].substring(0, 1);
						}
					}
					String string = String.valueOf(this.formattedPrice);

					this.lastPriceLabel.setText(string);
				}

				this.lastUpdatedLabel.setText("Last Updated:" + lastUpdated);

				if (prevClose.equals("")) {
					this.prevCloseLabel.setText("PrevClose: - ");
				} else {
					this.prevCloseLabel.setText("PrevClose:" + prevClose);
				}

				if (volume.equals("")) {
					this.volumeLabel.setText("Volume: - ");
				} else {
					this.volumeLabel.setText("Volume:" + volume);
				}

				this.dayRangeLabel.setText("Day Range:" + dayLow + "-"
						+ dayHigh);

				this.weekRangeLabel.setText("52WK Range:" + weekLow + "-"
						+ weekHigh);

				this.marketCapLabel.setText("MarketCap:" + marketCap);

				this.peRatioLabel.setText("P/E Ratio:" + peRatio);

				String string = this.stockSymbol;

				string = "vol::" + volume;
			} catch (Exception ee) {
				String Error = "___Error__in__GainerMap__btnNse___" + ee;

			}
			// The view is redrawn even when the block above failed part way, showing whatever
			// labels were updated before the exception.
			this.refreshView();

		} else if ((ev.getSource()).equals(this.bseButton)) {
			this.showBse();
			this.refreshView();
		}

	}

	/**
	 * These hold the last parsed values. After showPriceChange, changeValue and percentValue hold
	 * magnitudes, since negatives are flipped there.
	 */
	private double lastPriceValue = 0.0;

	private double changeValue = 0.0;

	private double percentValue = 0.0;

	private Container quoteRow = new Container(new GridLayout(1));

	/**
	 * Runs from onStockDetailLoaded, so BSE (exchange index 0) is the view shown first. The NSE button
	 * repeats these steps with index 1.
	 */
	private void showBse() {
		try {
			// This needs at least one delivered StockDetail. With items empty, elementAt throws,
			// and the catch leaves every label unchanged.
			StockDetail stock = (StockDetail)this.items.elementAt(0);

			StockDetail details = stock;
			ExchangeDetail quote = (ExchangeDetail)stock.exchanges.elementAt(0);

			this.stockSymbol = quote.code;

			name = details.name;
			marketCap = details.marketCap;
			peRatio = details.pe;

			lastPrice = quote.price;
			priceChange = quote.priceDiff;
			percentChange = quote.change;
			lastUpdated = quote.lastUpdated;
			prevClose = quote.prevClose;
			volume = quote.volume;
			dayLow = quote.dayLow;
			dayHigh = quote.dayHigh;
			weekHigh = quote.yearHigh;
			weekLow = quote.yearLow;

			this.showPriceChange();

		
			if (name.equals(" ")) {
				this.nameLabel.setText(" - ");
			} else {
				this.nameLabel.setText(name);
			}

			if (lastPrice.equals("")) {

				this.lastPriceLabel.setText(" - ");
			} else {
				// For example, a price of "56.7" parses to 56.7, its fraction "7" has one digit,
				// and the label reads "56.7".
				this.lastPriceValue = Double.parseDouble(this.lastPrice);

				String[] format = NDTVMidlet.splitString(String
						.valueOf(this.lastPriceValue), ".");

				if (format[1].length() >= 2) {
					this.formattedPrice = format[0] + "."
							+ format[1].substring(0, 2);
				} else {
					// Where the NSE branch would give " ", this path gives "-".
					if (format[1].length() == 0) {
						this.formattedPrice = "-";
					} else {
						this.formattedPrice = format[0] + "."
								+ format[1].substring(0, 1);
					}
				}
				String string = String.valueOf(this.formattedPrice);

				this.lastPriceLabel.setText(string);
			}

			this.lastUpdatedLabel.setText("Last Updated:" + lastUpdated);

			if (prevClose.equals("")) {
				this.prevCloseLabel.setText("PrevClose: - ");
			} else {
				this.prevCloseLabel.setText("PrevClose:" + prevClose);
			}

			
			if (volume.equals("")) {
				this.volumeLabel.setText("Volume: - ");
			} else {
				this.volumeLabel.setText("Volume:" + volume);
			}

			this.dayRangeLabel.setText("Day Range:" + dayLow + "-"
					+ dayHigh);

			this.weekRangeLabel.setText("52WK Range:" + weekLow + "-"
					+ weekHigh);

			this.marketCapLabel.setText("MarketCap:" + marketCap);

			this.peRatioLabel.setText("P/E Ratio:" + peRatio);

			

			String string = "vol::" + volume;
			string = this.stockSymbol;
		} catch (Exception ee) {
			String Error = "___Error__in__GainerMap__btnBse___" + ee;

		}

	}

	/**
	 * Sets the text and color of priceLabel from priceChange and changeLabel from percentChange.
	 * Only the magnitude is shown, so the sign is carried by color alone. An empty string shows "
	 * - ", and a non-numeric one throws NumberFormatException to the caller, whose catch stops the
	 * rest of its label updates.
	 */
	private void showPriceChange() {
		if (this.priceChange.equals("")) {

			this.priceLabel.getStyle().setForeground(0xff0000);
			this.priceLabel.setText(" - ");
		} else {
			this.changeValue = Double.parseDouble(this.priceChange);
			if (this.changeValue > 0) {
				
				this.priceLabel.getStyle().setForeground(0x2e9f37);

			} else if (this.changeValue == -0.0) {
				this.priceLabel.getStyle().setForeground(0xff0000);

				this.priceLabel.setText("0.0");
			} else if (this.changeValue < 0) {
				// For example, "-1.5" becomes 1.5 here, so the label reads "1.5".
				this.changeValue = -(this.changeValue);

				this.priceLabel.getStyle().setForeground(0xff0000);
			}

			// Digits after the point are cut to two, so a change of "-2.345" shows as "2.34".
			String[] format = NDTVMidlet.splitString(String
					.valueOf(this.changeValue), ".");
			if (format[1].length() >= 2) {
				this.formattedChange = format[0] + "." + format[1].substring(0, 2);
			} else {
				if (format[1].length() == 0) {
					this.formattedChange = "-";
				} else {
					this.formattedChange = format[0] + "." + format[1].substring(0, 1);
				}
			}
			String string = String.valueOf(this.formattedChange);

			this.priceLabel.setText(string);

		}

		if (this.percentChange.equals("")) {
			this.changeLabel.getStyle().setForeground(0xff0000);

			this.changeLabel.setText(" - ");
		} else {
			this.percentValue = Double.parseDouble(this.percentChange);
			if (this.percentValue > 0) {

				this.changeLabel.getStyle().setForeground(0x2e9f37);

			} else if (this.percentValue == -0.0) {
				this.changeLabel.getStyle().setForeground(0xff0000);

				this.changeLabel.setText("0.0");
			} else if (this.percentValue <= 0) {
				// Zero is caught by the branch above, so only negative values reach this flip.
				this.percentValue = -(this.percentValue);

				this.changeLabel.getStyle().setForeground(0xff0000);
			}

			String[] format = NDTVMidlet.splitString(String
					.valueOf(this.percentValue), ".");
			if (format[1].length() >= 2) {
				// percentChange is overwritten with its formatted text. Callers copy it again from
				// the exchange before each call, so the formatting is never applied to an already
				// formatted value.
				this.percentChange = format[0] + "." + format[1].substring(0, 2);
			} else {
				if (format[1].length() == 0) {
					this.percentChange = "-";
				} else {
					this.percentChange = format[0] + "." + format[1].substring(0, 1);
				}
			}
			String string = String.valueOf(this.percentChange);

			// For example, a percent of "-0.8" is shown as "(0.8)".
			this.changeLabel.setText("(" + string + ")");

		}
	}

	/**
	 * BSE is the view shown on load. The NSE figures appear only after that button is pressed.
	 */
	public void onStockDetailLoaded() {
		this.showBse();
		this.refreshView();
	}
	/**
	 * Only the append has an effect. showBse and the NSE branch read items[0] alone, so any later
	 * StockDetail is kept but not shown.
	 */
	public void onStockDetail(StockDetail stock) {
		String temp = stock.marketCap;
		temp = "market_cap:" + temp;

		temp = "name:" + stock.name;

		temp = "short_name:" + stock.shortName;

		temp = "sector:" + stock.sector;

		temp = "dividend:" + stock.dividend;

		temp = "id:" + stock.id;

		temp = "isin:" + stock.isin;

		temp = "pe:" + stock.pe;

		
		this.items.addElement(stock);

	}

	/**
	 * With Config.adImageUrl null or empty, the banner is left unchanged and no URLs are pinged. A throwing
	 * ping stops the remaining pings.
	 */
	public void onPixels(Vector urls) {
		  try{
			  if(Config.adImageUrl != null && !Config.adImageUrl.equals("")){
		        this.adBanner.setImage(ContentLoader.fetchWithNaDefault(Config.adImageUrl));
		        // A repaint is requested right after the image is set, so the banner is redrawn
		        // with the new image.
		        this.repaint();
		        for (int i = 0; i < urls.size(); i++) {
		        	ContentLoader.pingUrl((String) urls.elementAt(i));
		        }
			  }
			  }catch (Exception e) {
				  String error="error: news deatils ADparseDidFinish: "+e;
				}
		
	}
}
