/*
 * Shows detail for one stock id. The constructor builds the title bar, BSE and NSE buttons, ad
 * banner and value labels, then loads Config.marketUrl with "@id" replaced by the id.
 * onStockDetail collects each parsed StockDetail in items, and onStockDetailLoaded fills the
 * labels from the first exchange of the first detail (BSE). The buttons refill the labels from
 * exchange 0 (BSE) or exchange 1 (NSE). Both paths copy the values into shared string fields, then
 * call updateChangeDisplay, which formats priceDiff and changePercent.
 */
package unnamed;

import com.velvino.midlet.NDTVMidlet;

import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.midlet.MIDlet;

public final class MarketMapForm extends Screen implements AdListener, CommandListener, StockDetailListener {

    private NDTVMidlet midlet;
    private String marketId;
    private FileItem bseButton;
    private FileItem nseButton;
    private Container mainPanel = new Container(new BorderLayout());
    /**
     * Holds StockDetail objects in arrival order. Only element 0 is ever read, and both exchange
     * paths fail quietly while it is empty.
     */
    private Vector items;
    private Heading stockNameLabel;
    private Heading lastUpdatedLabel;
    private Heading prevCloseLabel;
    private Heading volumeLabel;
    private Heading marketCapLabel;
    private Heading priceDiffLabel;
    private Heading changePercentLabel;
    private Heading priceLabel;
    private Heading peRatioLabel;
    private Heading dayRangeLabel;
    private Heading yearRangeLabel;
    private Heading dayRangeValueLabel;
    /**
     * These string fields are shared by the BSE and NSE paths and by updateChangeDisplay. Each
     * press overwrites them all before the labels are set.
     */
    private String stockName;
    private String lastUpdated;
    private String prevClose;
    private String volume;
    private String marketCap;
    private String priceDiff;
    private String changePercent;
    private String lastPrice;
    private String peRatio;
    private String dayLow;
    private String dayHigh;
    private String yearHigh;
    private String yearLow;
    private String formattedPriceDiff;
    private String formattedLastPrice;
    private Container priceRow;
    /**
     * These are parsed working copies. updateChangeDisplay negates negative values in place, so
     * after a call they hold magnitudes.
     */
    private double priceDiffValue;
    private double changeValue;
    private double lastPriceValue;
    private FormPanel adBanner;

    /**
     * All value labels stay empty until a button is pressed or onStockDetailLoaded runs.
     */
    public MarketMapForm(NDTVMidlet midlet, String stockId, Screen parent) {
        new Container(new BorderLayout());
        items = new Vector();
        Heading heading = new Heading("Last updated:");
        Heading heading2 = new Heading();
        priceRow = new Container(new GridLayout(1));
        priceDiffValue = 0.0;
        changeValue = 0.0;
        lastPriceValue = 0.0;
        adBanner = new FormPanel();
        try {
            this.midlet = midlet;
            this.marketId = stockId;
            // The screen itself uses a GridLayout(2), while the button row uses BorderLayout with
            // NSE on the East and BSE on the West.
            setLayout(new GridLayout(2));
            new NavigationListener(this, parent);
            Container container = new Container(new BorderLayout());
            Heading titleLabel = new Heading("NewsPoint");
            container.add("West", titleLabel);
            titleLabel.getStyle().setFont(Font.createNative(32, 1, 0));
            titleLabel.getStyle().setForeground(0xffffff);
            titleLabel.getStyle().setBgTransparency(0);
            titleLabel.setAlignment(4);
            container.setWidth(NDTVMidlet.screenWidth);
            container.getStyle().setStyle(new ColorStyle(0xa30327, 0x72001a, false));
            addComponent(container);
            nseButton = new FileItem("NSE");
            nseButton.getFocusStyle().setBackground(0xf1bcbc);
            bseButton = new FileItem("BSE");
            bseButton.getFocusStyle().setBackground(0xf1bcbc);
            bseButton.getFocusStyle().setBackground(0xf1bcbc);
            new StringBuffer("c===id=========================").append(marketId).toString();
            stockNameLabel = new Heading();
            lastUpdatedLabel = new Heading();
            prevCloseLabel = new Heading();
            marketCapLabel = new Heading();
            priceDiffLabel = new Heading();
            changePercentLabel = new Heading();
            priceLabel = new Heading();
            peRatioLabel = new Heading();
            volumeLabel = new Heading();
            dayRangeLabel = new Heading();
            yearRangeLabel = new Heading();
            dayRangeValueLabel = new Heading();
            stockNameLabel.setAlignment(4);
            stockNameLabel.getStyle().setBackground(0x444444);
            stockNameLabel.getStyle().setForeground(0xffffff);
            stockNameLabel.getStyle().setFont(Font.createNative(32, 1, 0));
            lastUpdatedLabel.getStyle().setBackground(0xcdcdcd);
            lastUpdatedLabel.getStyle().setBgTransparency(50);
            volumeLabel.getStyle().setBackground(0xcdcdcd);
            volumeLabel.getStyle().setBgTransparency(50);
            peRatioLabel.getStyle().setBackground(0xcdcdcd);
            peRatioLabel.getStyle().setBgTransparency(50);
            yearRangeLabel.getStyle().setBackground(0xcdcdcd);
            yearRangeLabel.getStyle().setBgTransparency(50);
            dayRangeLabel.getStyle().setBackground(0xff0000);
            dayRangeLabel.getStyle().setBgTransparency(50);
            mainPanel.add("East", nseButton);
            mainPanel.add("West", bseButton);
            nseButton.setCommandListener(this);
            bseButton.setCommandListener(this);
            new StringBuffer("id:").append(marketId).toString();
            try {
                StockDetailLoader stockParser = new StockDetailLoader();
                stockParser.setListener(this);
                try {
                    // The midlet's replaceAll puts the stock id in place of "@id". A load failure
                    // is printed and construction goes on, so the labels stay empty.
                    stockParser.load(NDTVMidlet.replaceAll(Config.marketUrl, "@id", marketId));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception ex2) {
                new StringBuffer("___Error__in__ActiveMap__MarketMapParser___").append(ex2).toString();
            }
            adBanner.setCommandListener(this);
            addComponent(adBanner);
            refreshView();
            // Order on screen: title bar, banner, button row, name, price row, then the detail
            // labels.
            addComponent(mainPanel);
            addComponent(stockNameLabel);
            priceRow.addComponent(priceLabel);
            priceRow.addComponent(priceDiffLabel);
            priceRow.addComponent(changePercentLabel);
            addComponent(priceRow);
            addComponent(lastUpdatedLabel);
            addComponent(prevCloseLabel);
            // yearRangeLabel receives the "Day Range" text and dayRangeValueLabel the "52WK Range"
            // text, so this order shows the day range first.
            addComponent(yearRangeLabel);
            addComponent(dayRangeValueLabel);
            addComponent(volumeLabel);
            addComponent(marketCapLabel);
            addComponent(peRatioLabel);
            addComponent(dayRangeLabel);
            refreshView();
            AdFetcher adFetcher = new AdFetcher();
            adFetcher.setListener(this);
            adFetcher.startFetch();
        } catch (Exception ex) {
        }
    }

    /**
     * NSE and BSE are exclusive branches, and each ends with a redraw. The ad banner check runs
     * separately after them with the same URL rules as in ActiveForm.
     */
    public final void onAction(ActionEvent ae) {
        try {
            if (ae.getSource().equals(nseButton)) {
                try {
                    StockDetail stock = (StockDetail) items.elementAt(0);
                    StockDetail marketDetail = stock;
                    StockDetail stockDetail = stock;
                    // The NSE values are taken from exchange index 1. If items is empty or holds
                    // only one exchange, this throws, the catch below leaves the labels unchanged,
                    // and refreshView still runs.
                    ExchangeDetail exchangeDetail = (ExchangeDetail) stock.exchanges.elementAt(1);
                    stockName = marketDetail.name;
                    marketCap = marketDetail.marketCap;
                    peRatio = marketDetail.pe;
                    lastPrice = exchangeDetail.price;
                    priceDiff = exchangeDetail.priceDiff;
                    changePercent = exchangeDetail.change;
                    lastUpdated = exchangeDetail.lastUpdated;
                    prevClose = exchangeDetail.prevClose;
                    volume = exchangeDetail.volume;
                    yearHigh = exchangeDetail.yearHigh;
                    dayLow = exchangeDetail.dayLow;
                    yearLow = exchangeDetail.yearLow;
                    dayHigh = exchangeDetail.dayHigh;
                    // Only a name of exactly one space is replaced by " - ". An empty name is
                    // shown as it is.
                    if (stockName.equals(" ")) {
                        stockNameLabel.setText(" - ");
                    } else {
                        stockNameLabel.setText(stockName);
                    }
                    new StringBuffer("last_traded_price=======").append(lastPrice).toString();
                    new StringBuffer("change=======").append(changePercent).toString();
                    new StringBuffer("price_diff=======").append(priceDiff).toString();
                    new StringBuffer("pe=======").append(peRatio).toString();
                    new StringBuffer("prev_close=======").append(prevClose).toString();
                    new StringBuffer("volume=======").append(volume).toString();
                    new StringBuffer("yeraHigh========").append(yearHigh).toString();
                    new StringBuffer("yeraLow========").append(yearLow).toString();
                    if (lastPrice.equals("")) {
                        priceLabel.setText(" - ");
                    } else {
                        // The price is truncated, not rounded, after a round trip through double.
                        // Example: "1234.5678" becomes 1234.5678, splits into "1234" and "5678",
                        // and shows "1234.56". "100" becomes 100.0 and shows "100.0".
                        lastPriceValue = Double.parseDouble(lastPrice);
                        String[] parts = NDTVMidlet.splitString(new StringBuffer().append(lastPriceValue).toString(), ".");
                        if (parts[1].length() >= 2) {
                            formattedLastPrice = new StringBuffer(String.valueOf(parts[0])).append(".").append(parts[1].substring(0, 2)).toString();
                        } else if (parts[1].length() == 0) {
                            formattedLastPrice = "-";
                        } else {
                            formattedLastPrice = new StringBuffer(String.valueOf(parts[0])).append(".").append(parts[1].substring(0, 1)).toString();
                        }
                        priceLabel.setText(formattedLastPrice);
                    }
                    updateChangeDisplay();
                    // Last updated has no empty check, so an empty value shows just "Last
                    // Updated:".
                    lastUpdatedLabel.setText(new StringBuffer("Last Updated:").append(lastUpdated).toString());
                    if (prevClose.equals("")) {
                        prevCloseLabel.setText("PrevClose: - ");
                    } else {
                        prevCloseLabel.setText(new StringBuffer("PrevClose:").append(prevClose).toString());
                    }
                    if (volume.equals("")) {
                        volumeLabel.setText("Volume: - ");
                    } else {
                        volumeLabel.setText(new StringBuffer("Volume:").append(volume).toString());
                    }
                    // The range is written as low-high with no empty check. Example: dayLow "10"
                    // and dayHigh "12" give "Day Range:10-12", and two empty values give "Day
                    // Range:-".
                    yearRangeLabel.setText(new StringBuffer("Day Range:").append(dayLow).append("-").append(dayHigh).toString());
                    dayRangeValueLabel.setText(new StringBuffer("52WK Range:").append(yearLow).append("-").append(yearHigh).toString());
                    marketCapLabel.setText(new StringBuffer("MarketCap:").append(marketCap).toString());
                    peRatioLabel.setText(new StringBuffer("P/E Ratio:").append(peRatio).toString());
                    new StringBuffer("vol::").append(volume).toString();
                } catch (Exception ex) {
                    new StringBuffer("___Error__in__ActiveMap__btnNse___").append(ex).toString();
                }
                refreshView();
            } else if (ae.getSource().equals(bseButton)) {
                updateBseDisplay();
                refreshView();
            }
            if (ae.getSource().equals(adBanner)) {
                if ((Config.adLinkUrl != null && !Config.adLinkUrl.equals("")) && ((Config.adLinkUrl).startsWith("http://") && Config.adLinkUrl.indexOf("&re=1") < 0)) {
                    try {
                        ((MIDlet) midlet).platformRequest(Config.adLinkUrl);
                    } catch (ConnectionNotFoundException cnfe) {
                    }
                }
            }
        } catch (Exception exception) {
        }
    }

    /**
     * Fills the change and percent labels. The sign is shown only by the text colour, and the text
     * is the magnitude truncated to two decimals, so "-1.234" shows 1.23.
     */
    private void updateChangeDisplay() {
        try {
            // An empty difference is shown as " - " in red, with no parsing.
            if (priceDiff.equals("")) {
                priceDiffLabel.getStyle().setForeground(0xff0000);
                priceDiffLabel.setText(" - ");
            } else {
                priceDiffValue = Double.parseDouble(priceDiff);
                // A positive difference is shown in green and keeps its value for formatting.
                if (priceDiffValue > 0.0) {
                    priceDiffLabel.getStyle().setForeground(0x2e9f37);
                } else if (priceDiffValue == -0.0) {
                    priceDiffLabel.getStyle().setForeground(0xff0000);
                    priceDiffLabel.setText("0.0");
                } else if (priceDiffValue < 0.0) {
                    priceDiffValue = -priceDiffValue;
                    priceDiffLabel.getStyle().setForeground(0xff0000);
                }
                // keep at most two decimals
                String[] parts = NDTVMidlet.splitString(new StringBuffer().append(priceDiffValue).toString(), ".");
                if (parts[1].length() >= 2) {
                    formattedPriceDiff = new StringBuffer(String.valueOf(parts[0])).append(".").append(parts[1].substring(0, 2)).toString();
                } else if (parts[1].length() == 0) {
                    formattedPriceDiff = "-";
                } else {
                    formattedPriceDiff = new StringBuffer(String.valueOf(parts[0])).append(".").append(parts[1].substring(0, 1)).toString();
                }
                new StringBuffer("price=========================").append(formattedPriceDiff).toString();
                priceDiffLabel.setText(formattedPriceDiff);
            }
            if (changePercent.equals("")) {
                changePercentLabel.getStyle().setForeground(0xff0000);
                changePercentLabel.setText(" - ");
                return;
            }
            // The percent follows the same rules as the difference: green when positive, red for
            // zero or negative, and the magnitude is truncated to two decimals.
            changeValue = Double.parseDouble(changePercent);
            if (changeValue > 0.0) {
                changePercentLabel.getStyle().setForeground(0x2e9f37);
            } else if (changeValue == -0.0) {
                changePercentLabel.getStyle().setForeground(0xff0000);
                changePercentLabel.setText("0.0");
            } else if (changeValue < 0.0) {
                // Only the magnitude is formatted. The text colour carries the sign.
                changeValue = -changeValue;
                changePercentLabel.getStyle().setForeground(0xff0000);
            }
            String[] parts = NDTVMidlet.splitString(new StringBuffer().append(changeValue).toString(), ".");
            if (parts[1].length() >= 2) {
                // The changePercent field is overwritten with the formatted magnitude. The next
                // button press reloads it from the exchange before this runs again.
                changePercent = new StringBuffer(String.valueOf(parts[0])).append(".").append(parts[1].substring(0, 2)).toString();
            } else if (parts[1].length() == 0) {
                changePercent = "-";
            } else {
                changePercent = new StringBuffer(String.valueOf(parts[0])).append(".").append(parts[1].substring(0, 1)).toString();
            }
            new StringBuffer("percent=================").append(changePercent).toString();
            // Example: a raw percent "-2.5" becomes 2.5, then "2.5", and shows as "(2.5)" in red.
            changePercentLabel.setText(new StringBuffer("(").append(changePercent).append(")").toString());
        } catch (Exception e) {
        }

    }

    /**
     * Fills the labels from exchange index 0 of the first StockDetail. It is called both by
     * onStockDetailLoaded and by the BSE button, and an empty items vector or exchange list is
     * caught and ignored.
     */
    private void updateBseDisplay() {
        try {
            StockDetail stock = (StockDetail) items.elementAt(0);
            StockDetail dummyStock = stock;
            StockDetail realStock = stock;
            ExchangeDetail bseExchange = (ExchangeDetail) stock.exchanges.elementAt(0);
            new StringBuffer("=============strG:").append((String) null).toString();
            new StringBuffer("bseGraph=========").append(bseExchange.graph).toString();
            new StringBuffer("strgraph=========").append((String) null).toString();
            stockName = dummyStock.name;
            marketCap = dummyStock.marketCap;
            peRatio = dummyStock.pe;
            lastPrice = bseExchange.price;
            priceDiff = bseExchange.priceDiff;
            changePercent = bseExchange.change;
            lastUpdated = bseExchange.lastUpdated;
            prevClose = bseExchange.prevClose;
            volume = bseExchange.volume;
            dayLow = bseExchange.dayLow;
            dayHigh = bseExchange.dayHigh;
            yearHigh = bseExchange.yearHigh;
            yearLow = bseExchange.yearLow;
            if (stockName.equals(" ")) {
                stockNameLabel.setText(" - ");
            } else {
                stockNameLabel.setText(stockName);
            }
            // Called here before the price is formatted. The difference and percent labels do not
            // depend on the price fields.
            updateChangeDisplay();
            new StringBuffer("last_traded_price=======").append(lastPrice).toString();
            new StringBuffer("change=======").append(changePercent).toString();
            new StringBuffer("price_diff=======").append(priceDiff).toString();
            new StringBuffer("pe=======").append(peRatio).toString();
            new StringBuffer("prev_close=======").append(prevClose).toString();
            new StringBuffer("volume=======").append(volume).toString();
            if (lastPrice.equals("")) {
                // The BSE path sets the price colour on an empty price. The NSE path only sets
                // the text.
                priceLabel.getStyle().setForeground(0xff0000);
                priceLabel.setText(" - ");
            } else {
                lastPriceValue = Double.parseDouble(lastPrice);
                String[] parts = NDTVMidlet.splitString(new StringBuffer().append(lastPriceValue).toString(), ".");
                // Same truncation as the NSE path. Example: "98.7" becomes 98.7, splits into "98"
                // and "7", and takes the one-digit branch, giving "98.7".
                if (parts[1].length() >= 2) {
                    formattedLastPrice = new StringBuffer(String.valueOf(parts[0])).append(".").append(parts[1].substring(0, 2)).toString();
                } else if (parts[1].length() == 0) {
                    formattedLastPrice = "-";
                } else {
                    formattedLastPrice = new StringBuffer(String.valueOf(parts[0])).append(".").append(parts[1].substring(0, 1)).toString();
                }
                priceLabel.setText(formattedLastPrice);
            }
            lastUpdatedLabel.setText(new StringBuffer("Last Updated:").append(lastUpdated).toString());
            if (prevClose.equals("")) {
                prevCloseLabel.setText("PrevClose: - ");
            } else {
                prevCloseLabel.setText(new StringBuffer("PrevClose:").append(prevClose).toString());
            }
            if (volume.equals("")) {
                volumeLabel.setText("Volume: - ");
            } else {
                volumeLabel.setText(new StringBuffer("Volume:").append(volume).toString());
            }
            yearRangeLabel.setText(new StringBuffer("Day Range:").append(dayLow).append("-").append(dayHigh).toString());
            dayRangeValueLabel.setText(new StringBuffer("52WK Range:").append(yearLow).append("-").append(yearHigh).toString());
            marketCapLabel.setText(new StringBuffer("MarketCap:").append(marketCap).toString());
            peRatioLabel.setText(new StringBuffer("P/E Ratio:").append(peRatio).toString());
            new StringBuffer("vol::").append(volume).toString();
        } catch (Exception ex) {
            new StringBuffer("___Error__in__ActiveMap__btnBse___").append(ex).toString();
        }
    }

    /**
     * The BSE exchange is the default view once loading ends. If no detail arrived,
     * updateBseDisplay catches the failure and only the redraw has any effect.
     */
    public final void onStockDetailLoaded() {
        try {
            updateBseDisplay();
            refreshView();
        } catch (Exception e) {
        }
    }

    /**
     * Every parsed detail is appended. Later entries are kept, but only the first one is shown.
     */
    public final void onStockDetail(StockDetail stockDetail) {
        try {
            new StringBuffer("market_cap:").append(stockDetail.marketCap).toString();
            new StringBuffer("name:").append(stockDetail.name).toString();
            new StringBuffer("short_name:").append(stockDetail.shortName).toString();
            new StringBuffer("sector:").append(stockDetail.sector).toString();
            new StringBuffer("dividend:").append(stockDetail.dividend).toString();
            new StringBuffer("id:").append(stockDetail.id).toString();
            new StringBuffer("isin:").append(stockDetail.isin).toString();
            new StringBuffer("pe:").append(stockDetail.pe).toString();
            items.addElement(stockDetail);
        } catch (Exception e) {
            new StringBuffer("Error!!! active map itemParsed: ").append(e).toString();
        }
    }

    /**
     * Same banner handling as in ActiveForm: content is set and redrawn only for a non-empty
     * Config.adImageUrl, then each footer link is requested in order.
     */
    public final void onPixels(Vector footerLinks) {
        try {
            if (Config.adImageUrl != null && !Config.adImageUrl.equals("")) {
                String adContent;
                adBanner.setIcon(ActionEvent.fetchWithNaDefault(Config.adImageUrl));
                repaint();
                for (int i = 0; i < footerLinks.size(); i++) {
                    adContent = (String) footerLinks.elementAt(i);
                    ActionEvent.pingUrl(adContent);
                }
            }
        } catch (Exception e) {
            new StringBuffer("error: news deatils ADparseDidFinish: ").append(e).toString();
        }
    }
}
