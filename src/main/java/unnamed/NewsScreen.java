/*
 * Main news list. The menu feed at Config.feedUrl is parsed into parsedItems and menuTitles, then
 * the first menu entry's feed is parsed into newsItems, which NewsListModel shows up to ten of.
 * The menu parser reports through onItems and onItemsLoaded, and listing parsers through onItem
 * and onFinished, which fetches the first three images. Choosing a menu entry or Refresh clears
 * newsItems and parses that listing again. Choosing a row opens a NewsDetailScreen over the same
 * vector, and an AdFetcher fills the ad view through onPixels.
 */
package unnamed;

import com.velvino.midlet.NDTVMidlet;

import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;

/**
*this is main class to display news list by parsing rss or atom feed
*and also shows news related ads
*
*/
public final class NewsScreen extends Screen
  implements AdListener, CommandListener, FeedItemListener, FeedMenuListener
{
  private ItemList newsList;
  /**
   * Menu entries from the top feed; each link is the URL of a listing feed.
   */
  private Vector parsedItems = new Vector();
  /**
   * Current listing, read by NewsListModel and handed to NewsDetailScreen. It is only ever cleared
   * in place, never reassigned, so those references stay valid across reloads.
   */
  Vector newsItems = new Vector();
  private NDTVMidlet midlet;
  private Command optionsCommand;

  private AlbumChooser newsMenu;
  /**
   * Labels for newsMenu, filled in onItemsLoaded in the same order as parsedItems, so a menu
   * index also indexes parsedItems.
   */
  private Vector menuTitles = new Vector();
  private Heading titleLabel = new Heading("NDTV");

  /**
   * Selecting it opens LiveTvScreen, unlike adView, which opens the ad link.
   */
  private LiveButton adPanel = new LiveButton();

  private FormPanel adView = new FormPanel();
  private Command refreshCommand = new Command("Refresh");

/**
*constructor
*/

  public NewsScreen(NDTVMidlet midlet)
  {
    // The header layout depends on NDTVMidlet.screenWidth. Above 240 the title sits west, with the
    // menu and live button stacked east. At 240 or below the title row and a 30-high menu row are
    // stacked, and the ad view and the list follow in both cases.
    try {
        this.midlet = midlet;

      new NavigationListener(midlet, this);


      AdRefresher.track("News");
      AdFetcher adFetcher = new AdFetcher();
      adFetcher.setListener(this);
      adFetcher.startFetch();
      setTitleVisible(false);

      optionsCommand = new Command("Options");
      addCommand(this.refreshCommand);
      addCommand(this.optionsCommand);
      setCommandListener(this);
      RssItemParser itemParser = new RssItemParser();
      itemParser.setListener(this);
      // The menu feed is parsed first. Its results arrive through onItems and then
      // onItemsLoaded, which starts parsing the first listing.
      itemParser.startParsing(Config.feedUrl);
      new StringBuffer().append("News::::::::::::::::::::::::").append(Config.feedUrl).toString();
      NDTVMidlet.startLoader();
      // The menu is given menuTitles itself, still empty here; onItemsLoaded later adds to that
      // same vector and refreshes.
      newsMenu = new AlbumChooser(menuTitles);
      newsMenu.setMaxWidth(getWidth());
      newsMenu.getFocusStyle().setBackground(13421772);
      newsMenu.setCommandListener(this);

      adPanel.setCommandListener(this);

      if(NDTVMidlet.screenWidth>240){
          Container adContainer = new Container(new GridLayout(1));
          Container root = new Container(new BorderLayout());
          root.add("West", this.titleLabel);
          adContainer.add(this.newsMenu);
          adContainer.add(this.adPanel);
          root.add("East", adContainer);
          root.setWidth(this.midlet.screenWidth);
          root.getStyle().setColorStyle(new ColorStyle(10683175, 7471130, false));
          add(root);
      }
      else{
            Container root = new Container(new GridLayout(2));
            Container headingContainer=new Container(new  BorderLayout());
            Container childContainer = new Container(new BorderLayout());
            root.getStyle().setColorStyle(new ColorStyle(10683175, 7471130, false));
            this.titleLabel.setWidth(60);
            headingContainer.add("West",this.titleLabel);
            headingContainer.setWidth(this.midlet.screenWidth);
            childContainer.add("West", newsMenu);
            childContainer.add("East", adPanel);
            childContainer.setWidth(this.midlet.screenWidth);
            childContainer.setPreferredH(30);
            root.add(headingContainer);
            root.add(childContainer);
            add(root);
      }
      this.titleLabel.getStyle().setFont(Font.createNative(32, 1, 0));
      this.titleLabel.getStyle().setForeground(16777215);
      this.titleLabel.getStyle().setBgTransparency(0);
      this.titleLabel.setAlignment(4);

      this.adView.setCommandListener(this);

      add(this.adView);

      this.newsList = new ItemList(new NewsListModel(this));
      this.newsList.setRenderer(new NewsItemRenderer());
      this.newsList.setItemGap(0);
      this.newsList.setWrapAround(true);
      this.newsList.setItemGap(0);
      this.newsList.setWidth(this.midlet.screenWidth);
      // The list is 150 shorter than the screen at widths up to 240 and 120 shorter above, so a
      // 320-high screen gives 170 or 200.
      if(this.midlet.screenWidth<=240){
          this.newsList.setHeight(this.midlet.screenHeight-150);
      }
      else if(this.midlet.screenWidth>240){
          this.newsList.setHeight(this.midlet.screenHeight-120);
      }
      this.newsList.getStyle().setPalette(Colors.create());
      this.newsList.getFocusStyle().setPalette(Colors.create());
      this.newsList.setCommandListener(this);
      add(this.newsList);
      refresh();
    }

    catch (Exception localException) {
       new StringBuffer("Error!! in news constructor:").append(localException) .toString();
}

  }
/**
*Handles the commands and selections of this screen: reloads the selected menu feed,
*opens the selected news entry, the options, the live screen or the ad link.
*@param event event whose source is checked
*/
  public final void onAction(ActionEvent event)
  {
    try {
      // Menu selection and Refresh do the same work. Each clears newsItems, sets the static
      // RssParser.stopped flag and starts a new parser on the listing at the menu's selected
      // index, which also indexes parsedItems.
      if ((event.getValue().equals(this.newsMenu))) {
        String menuTitle = this.newsMenu.getSelectedLabel();
        new StringBuffer().append(menuTitle).toString();
        this.newsItems.removeAllElements();
        RssParser.stopped = true;
        RssParser parser = new RssParser();
        parser.setListener(this);
        AlbumEntry item = (AlbumEntry)this.parsedItems.elementAt(this.newsMenu.getSelectedIndex());
        parser.startParsing(item.link);
      }
      if ((event.getValue().equals(this.refreshCommand))) {
        String menuTitle = this.newsMenu.getSelectedLabel();
        new StringBuffer().append(menuTitle).toString();
        this.newsItems.removeAllElements();
        RssParser.stopped = true;
        RssParser parser = new RssParser();
        parser.setListener(this);
        AlbumEntry item = (AlbumEntry)this.parsedItems.elementAt(this.newsMenu.getSelectedIndex());
        parser.startParsing(item.link);
      }
      if ((event.getValue().equals(null)))
        ((Screen) null).refresh();
      if ((event.getValue().equals(this.newsList))) {
        RssParser.stopped = true;
        AlbumEntry item = (AlbumEntry)this.newsItems.elementAt(this.newsList.getSelectedIndex());

        // The detail screen gets the whole listing so it can step to neighbouring entries. The
        // page URL is the entry link plus Config.urlSuffix.
        new NewsDetailScreen(this.midlet, this, item.link+Config.urlSuffix, this.newsItems).currentIndex = this.newsList.getSelectedIndex();
      }
      if ((event.getValue().equals(this.optionsCommand)))
         try {
          new HomeScreen(this.midlet);
    }
           catch (Exception localException1) {
            new StringBuffer("Error in news actionperformed:").append(localException1) .toString();
          }
      if ((event.getValue().equals(adPanel)))
      {
        new LiveTvScreen(this.midlet, this);
      }
      if ((event.getValue().equals(this.adView)) &&
        (Config.adLinkUrl != null) && (!Config.adLinkUrl.equals("")) &&
        (Config.adLinkUrl.startsWith("http://")) && (Config.adLinkUrl.indexOf("&re=1") < 0))
      {
        try {
          this.midlet.platformRequest(Config.adLinkUrl);
        } catch (ConnectionNotFoundException localConnectionNotFoundException) {
        }
      }
    } catch (Exception localException2) {
      new StringBuffer("Error!! in news actionPerformed:").append(localException2) .toString();
    }
  }
/**
*set itemParsed in local variables
*@param objItemSet to set Parsed item
*/

  public final void onItems(Vector objItemSet)
  {
    try
    {
      // Keeps the vector as given, and onItemsLoaded reads it next.
      this.parsedItems = objItemSet;
    }
    catch (Exception localException1)
    {
      new StringBuffer("Error! news itemparsed news:").append(localException1) .toString();
    }
}
/**
*fills the menu titles from the parsed items and starts parsing the first item's link.
*/
  public final void onItemsLoaded()
  {
    // Titles are appended to the existing menuTitles. An empty parsedItems makes firstElement
    // throw, which the catch below absorbs, so no listing parse starts.
    try {
      for (int i = 0; i < this.parsedItems.size(); i++)
      {
        AlbumEntry menuItem = (AlbumEntry)this.parsedItems.elementAt(i);
        this.menuTitles.addElement(menuItem.title);
      }
      refresh();
      RssParser parser = new RssParser();
      parser.setListener(this);
      AlbumEntry item = (AlbumEntry)this.parsedItems.firstElement();
      parser.startParsing(item.link);
    } catch (Exception localException2) {
      new StringBuffer("Error news parseDidFinish: ").append(localException2) .append(this.parsedItems.isEmpty() ? "" : ((AlbumEntry)this.parsedItems.firstElement()).link) .toString();
    }
  }

  /**
   * Each entry is added and the list refreshed at once, so rows appear while the feed is still
   * being parsed.
   */
  public final void onItem(AlbumEntry objItems)
  {
    try {
      this.newsItems.addElement(objItems);
      refresh();
    } catch (Exception localException1) {
      new StringBuffer("Error news itemParsedListing: ").append(localException1) .toString();
    }
  }

  /**
   * Fetches images for entries 0 to 2 only, leaving later ones to NewsListModel on selection. With
   * 2 entries, i=0 and 1 are fetched, then elementAt(2) throws into the inner catch, and the
   * images already set are kept.
   */
  public final void onFinished()
  {
    try {
      refresh();
      NewsScreen thisCls = this;
      try
      {
        new StringBuffer().append(thisCls.newsItems.size()).toString();

        for (int i = 0; i < 3; i++) {
          String imageUrl = ((AlbumEntry)thisCls.newsItems.elementAt(i)).imageUrl;
          ((AlbumEntry)thisCls.newsItems.elementAt(i)).image = ContentLoader.fetchWithNdtvDefault(((AlbumEntry)thisCls.newsItems.elementAt(i)).imageUrl);

          thisCls.refresh();
        }
      } catch (Exception localException2) {
        new StringBuffer("Error Popup! in function: ").append(localException2) .toString();
      }
    } catch (Exception localException3) {
      new StringBuffer("Error news parseDidFinishListing: ").append(localException3) .toString();
    }
  }

  /**
   * Shows the ad image and pings every tracking link, but only when Config.adImageUrl is set. A null or
   * empty url also skips the pings.
   */
  public final void onPixels(Vector adLinks)
  {
    try {
      if ((Config.adImageUrl != null) && (!Config.adImageUrl.equals(""))) {
        this.adView.setImage(ContentLoader.fetchWithNaDefault(Config.adImageUrl));
        this.adView.setAlignment(4);
        for (int i = 0; i < adLinks.size(); i++) {
          String pingLink = (String)adLinks.elementAt(i);
          ContentLoader.pingUrl(pingLink);
        }
      }
    }
    catch (Exception localException1) {
      new StringBuffer("Error news ADparseDidFinish: ").append(localException1) .toString();
    }
  }
}
