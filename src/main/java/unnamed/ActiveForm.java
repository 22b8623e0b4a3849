/*
 * Builds a stock list screen: a title bar with four tabs, an ad banner, column headings and a
 * scrolling list of most-active entries. The constructor starts a MostActiveLoader whose callbacks
 * add entries one at a time (onMostActive), then dismiss the loading indicator and redraw
 * (onMostActiveLoaded) or show an error dialog (onMostActiveError). onAction turns a list
 * selection into a MarketMapForm for that entry's id, and a tab selection into a new screen for
 * that tab. refresh empties the entries and runs the same load again, and an AdFetcher started at
 * the end of the constructor delivers banner data to onPixels.
 */
package unnamed;

import com.velvino.midlet.NDTVMidlet;

import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.midlet.MIDlet;

public final class ActiveForm extends Screen implements AdListener, CommandListener, MostActiveListener {

    private NDTVMidlet midlet;
    private Screen parent;
    private ItemList stockList;
    /**
     * Package-visible so ActiveItemModel can read it. It holds MostActiveEntry objects in arrival
     * order, and list position i is items.elementAt(i).
     */
    Vector items;
    private Container mainPanel;
    private Container columnsPanel;
    private ChoiceList tabs;
    private Vector tabNames;
    private Heading titleLabel;
    private FormPanel adBanner;

    /**
     * Components are added in this order: title bar, ad banner, heading panel, then the stock
     * list.
     */
    public ActiveForm(NDTVMidlet midlet, Screen parent) {
        // items is created before the loader starts below, because onMostActive appends to it and
        // ActiveItemModel reads this same vector.
        items = new Vector();
        Container container = new Container(new GridLayout(1));
        mainPanel = new Container(new BorderLayout());
        columnsPanel = new Container(new GridLayout(1));
        tabNames = new Vector();
        titleLabel = new Heading("NewsPoint");
        adBanner = new FormPanel();
        try {
            this.midlet = midlet;
            this.parent = parent;
            setScrollable(false);
            // The object is built only for what its constructor does, and no reference to it is
            // kept.
            new NavigationListener2(midlet, this, parent);
            Heading heading = new Heading();
            Heading heading2 = new Heading();
            Heading heading3 = new Heading();
            Heading heading4 = new Heading();
            tabNames.addElement("Active");
            tabNames.addElement("Gainers");
            tabNames.addElement("Losers");
            tabNames.addElement("Markets");
            // The tab names must match the strings that onAction compares against, or a selection
            // falls through and does nothing.
            tabs = new ChoiceList(tabNames);
            tabs.setMaxWidth(getWidth());
            tabs.getFocusStyle().setBackground(0xcccccc);
            tabs.setCommandListener(this);
            Container container3 = new Container(new BorderLayout());
            container3.add("West", titleLabel);
            Container container2 = new Container(new GridLayout(1));
            container2.addComponent(tabs);
            container3.add("East", container2);
            container3.setWidth(NDTVMidlet.screenWidth);
            titleLabel.getStyle().setFont(Font.createNative(32, 1, 0));
            titleLabel.getStyle().setForeground(0xffffff);
            titleLabel.getStyle().setBgTransparency(0);
            titleLabel.setAlignment(4);
            container3.getStyle().setStyle(new ColorStyle(0xa30327, 0x72001a, false));
            addComponent(container3);
            adBanner.setCommandListener(this);
            addComponent(adBanner);
            // This first redraw shows the title bar and banner before the list exists.
            refreshView();
            try {
                // Loading starts before stockList is built. Parsed entries collect in items and
                // appear once onMostActiveLoaded calls refreshView.
                MostActiveLoader mostActiveParser = new MostActiveLoader();
                mostActiveParser.setListener(this);
                // The loader shown here is dismissed in onMostActiveLoaded or onMostActiveError.
                NDTVMidlet.startLoader();
                mostActiveParser.load(Config.mostActiveUrl);
            } catch (Exception ex2) {
                new StringBuffer("___Error__in__ActiveForm__MostActiveParser ___").append(ex2).toString();
            }
            setCommandListener(this);
            stockList = new ItemList(new ActiveItemModel(this));
            heading.setText("Stock Name");
            heading.getStyle().setBackground(0x444444);
            heading.getStyle().setForeground(0xffffff);
            heading.getStyle().setFont(Font.createNative(32, 1, 0));
            heading.setHeight(20);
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
            // Example with screenWidth 240: the name heading is 120 wide, Last is 120 - 20 = 100,
            // and Chg and % are each 60 + 10 = 70. The three column headings then add up to 240.
            heading.setWidth(NDTVMidlet.screenWidth / 2);
            heading2.setWidth((NDTVMidlet.screenWidth - NDTVMidlet.screenWidth / 2) - 20);
            heading3.setWidth(((NDTVMidlet.screenWidth - NDTVMidlet.screenWidth / 2) / 2) + 10);
            heading4.setWidth(((NDTVMidlet.screenWidth - NDTVMidlet.screenWidth / 2) / 2) + 10);
            // The name heading sits in North and the three column headings in South, so the name
            // row is stacked above the value columns.
            mainPanel.add("North", heading);
            columnsPanel.addComponent(heading2);
            columnsPanel.addComponent(heading3);
            columnsPanel.addComponent(heading4);
            mainPanel.add("South", columnsPanel);
            mainPanel.getStyle().setBackground(0xaeaca7);
            addComponent(mainPanel);
            stockList.setRenderer(new ActiveItemRenderer());
            stockList.setItemGap(2);
            stockList.setFocusable(true);
            stockList.getStyle().setBackground(0xaabbcc);
            stockList.getFocusStyle().setBackground(0xff0000);
            stockList.setPosition(0);
            // Example: on a 320-pixel-high screen the list is 260 high, which leaves room for the
            // rows above it.
            stockList.setHeight(NDTVMidlet.screenHeight - 0x3c);
            stockList.setWidth(NDTVMidlet.screenWidth);
            stockList.setCommandListener(this);
            addComponent(stockList);
            // This second redraw is needed so that the layout takes in the heading panel and the
            // list added after the first one.
            refreshView();
            // The ad fetch starts last, so its onPixels callback finds adBanner already on screen.
            AdFetcher adFetcher = new AdFetcher();
            adFetcher.setListener(this);
            adFetcher.startFetch();
        } catch (Exception ex) {
            new StringBuffer("Error!! inside activeform: ").append(ex).toString();
        }
    }

    /**
     * Each event source is checked in turn. An exception, such as a list index past the end of
     * items after refresh has cleared it, is caught at the end and ignored.
     */
    public final void onAction(ActionEvent ae) {
        try {
            if (ae.getSource().equals(adBanner) && (Config.adLinkUrl != null && !Config.adLinkUrl.equals("")) && ((Config.adLinkUrl).startsWith("http://") && Config.adLinkUrl.indexOf("&re=1") < 0)) {
                try {
                    ((MIDlet) midlet).platformRequest(Config.adLinkUrl);
                } catch (ConnectionNotFoundException cnfe) {
                }
            }
            if (ae.getSource().equals(stockList)) {
                // The selected index picks the entry, and its id plus this form as parent are
                // passed to the detail screen.
                new MarketMapForm(midlet, ((MostActiveEntry) items.elementAt(stockList.getSelectedIndex())).id, this);
            }
            if (ae.getSource().equals(null)) {
                new MarketMainPage(midlet, parent);
            } else if (ae.getSource().equals(null)) {
                new ActiveForm(midlet, parent);
            } else if (ae.getSource().equals(null)) {
                new GainerForm(midlet, parent);
            } else if (ae.getSource().equals(null)) {
                new LoserForm(midlet, parent);
            }
            // Any source other than the tabs ends here, so the tab handling below runs only for
            // tab events.
            if (!ae.getSource().equals(tabs)) {
                return;
            }
            new StringBuffer().append(tabs.getSelectedName()).toString();
            // Selecting "Active" builds a fresh ActiveForm, which reloads its data, instead of
            // reusing this one. A name outside the four tabs returns without action.
            if (tabs.getSelectedName().equals("Markets")) {
                new MarketMainPage(midlet, parent);
            } else if (tabs.getSelectedName().equals("Active")) {
                new ActiveForm(midlet, parent);
            } else if (tabs.getSelectedName().equals("Gainers")) {
                new GainerForm(midlet, parent);
            } else {
                if (!tabs.getSelectedName().equals("Losers")) {
                    return;
                }
                new LoserForm(midlet, parent);
            }
        } catch (Exception exception) {
            new StringBuffer("Error!! inside activeform actionPerformed: ").append(exception).toString();
        }
    }

    /**
     * Runs after the loader has delivered all entries. It closes the indicator opened by the
     * constructor or by refresh, then redraws so the list shows the new count.
     */
    public final void onMostActiveLoaded() {
        try {
            NDTVMidlet.display.dismiss();
            refreshView();
        } catch (Exception e) {
            new StringBuffer("Error!! inside activeform parseDidFinishListing: ").append(e).toString();
        }
    }

    /**
     * The indicator is closed before the dialog opens. Entries that arrived before the failure
     * stay in items.
     */
    public final void onMostActiveError(Exception e) {
        try {
            NDTVMidlet.display.dismiss();
            Dialog.show("Exception", e.toString(), "OK", "Cancel");
        } catch (Exception e1) {
            new StringBuffer("Error!! inside activeform parserExceptionListing: ").append(e1).toString();
        }
    }

    /**
     * Entries are appended with no duplicate check, so the list shows them in the order the loader
     * delivers them.
     */
    public final void onMostActive(MostActiveEntry entry) {
        try {
            String name = entry.name;
            String stockId = entry.id;
            String completePrice = entry.price;
            String change = entry.change;
            String changePercent = entry.priceDiff;
            String id = entry.id;
            items.addElement(entry);
        } catch (Exception e) {
            new StringBuffer("Error!! inside activeform itemParsedListing: ").append(e).toString();
        }
    }

    /**
     * Clearing before the reload stops a second load from doubling the list. No redraw happens
     * here, so the list shows the cleared items until onMostActiveLoaded calls refreshView.
     */
    public final void refresh() {
        try {
            items.removeAllElements();
            try {
                MostActiveLoader mostActiveParser = new MostActiveLoader();
                mostActiveParser.setListener(this);
                NDTVMidlet.startLoader();
                mostActiveParser.load(Config.mostActiveUrl);
            } catch (Exception ex2) {
                new StringBuffer("___Error__in__ActiveForm__MostActiveParser ___").append(ex2).toString();
            }
        } catch (Exception e) {
            new StringBuffer("Error!! inside activeform refreshParser: ").append(e).toString();
        }
    }

    /**
     * Runs only when Config.adImageUrl is non-empty. The banner content is set and redrawn first,
     * then every footer link is requested in order. A failure stops the remaining links.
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
