/*
 * Shows one news entry with its title, image, byline and update time, body and first-published
 * date, plus an ad banner and a share popup. The constructor builds the screen, registers itself
 * with an EntryLoader and loads the URL. onEntry stores the parsed entry, and onEntryLoaded fills
 * the fields from it and checks the favorites store to set favoriteAction. onAction handles the
 * commands, the ad banner and the popup buttons, and AdFetcher results arrive in onPixels.
 * NewsDetailKeyHandler and LoadingThread read and write the package-visible fields currentIndex,
 * currentUrl, articles and popup.
 */
package unnamed;

import com.velvino.midlet.NDTVMidlet;

import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;

/**
*class to show a detailed news entry with share and favorites options
*
*/
public final class NewsDetailScreen
  implements AdListener, CommandListener, EntryListener
{
  private Command shareCommand;
  private Command detailsOptionsCommand;
  /**
   * Last entry handed to onEntry, read by onEntryLoaded and by the favorites and share buttons. It
   * stays null until the first load has reported, so those buttons depend on a finished load.
   */
  private EntryItem newsData;
  private ActionButton facebookButton;
  private ActionButton twitterButton;
  private ActionButton favoritesButton;
  private ActionButton removeFavoriteButton;
  private ActionButton cancelButton;
  /**
   * Holds either "addFavorites" or "removeFromFavorites". onEntryLoaded sets it from the favorites
   * store, the two favorite buttons flip it, and it decides which favorite button the share popup
   * offers.
   */
  private String favoriteAction = "";
  private NDTVMidlet midlet;
  /**
   * Built again on every Share command, and each popup button dismisses it before acting.
   */
  private Dialog sharePopup;
  /**
   * Holds the most recent toast dialog, which LoadingThread creates and assigns.
   */
  Dialog popup;
  /**
   * URL of the entry on screen, already including Config.urlSuffix, and the third part of the
   * favorites key. Anything that loads another entry must update it first.
   */
  String currentUrl;
  /**
   * Position in articles of the entry being shown. The opener sets it to the opened row, and
   * NewsDetailKeyHandler moves it and keeps currentUrl in step.
   */
  int currentIndex = 0;

  /**
   * Going by what onEntryLoaded puts in them: bodyText shows the title, dateText the byline and
   * update time, titleText the entry image, and storyText the body.
   */
  private ImagePanel bodyText;
  private ImagePanel dateText;
  private ImagePanel storyText;
  private Heading titleText;
  private Container sharePanel;

  /**
   * A NewsDetailKeyHandler owned by this object, so key presses on the screen can change
   * currentIndex and reload.
   */
  private Screen screen;
  /**
   * The listing vector shared with the opening screen, indexed by currentIndex.
   */
  Vector articles;
  /**
   * The only thing Back touches: onAction refreshes it.
   */
  private Screen parentScreen;

  private Command backCommand;

  /**
   * Ad banner; selecting it can open Config.adLinkUrl in onAction, and onPixels sets its image.
   */
  private FormPanel adView = new FormPanel();
/**
*constructor
*/

  public NewsDetailScreen(NDTVMidlet m, Screen p, String url, Vector newsItems) {
    // Builds the screen in order: header bar, ad view, title, date, image and body fields, one
    // empty button, then the commands. The load starts only after that. Any exception during
    // building is caught and the constructor simply returns.
    try {
      this.midlet = m;
      this.currentUrl = url;
      this.parentScreen = p;
      this.articles = newsItems;
      ActionButton button;
      AdRefresher.track("News");
      // The screen is given this object as owner, which is how its key handling reaches
      // currentIndex and showPage.
      this.screen = new NewsDetailKeyHandler(this);
      this.screen.setLayout(new GridLayout(2));
      Container root = new Container(new BorderLayout());
      Heading appTitle = new Heading("NDTV");

      root.add("West", appTitle);

      appTitle.getStyle().setFont(Font.createNative(32, 1, 0));
      appTitle.getStyle().setForeground(16777215);
      appTitle.getStyle().setBgTransparency(0);
      appTitle.setAlignment(4);

      root.setWidth(this.midlet.screenWidth);
      root.getStyle().setColorStyle(new ColorStyle(10683175, 7471130, false));
      this.screen.add(root);
      this.screen.getStyle().setColorStyle(new ColorStyle(16777215, 15790320, false));

      this.screen.getMenuBarStyle().setForeground(16777215);
      this.screen.getMenuBarStyle().setColorStyle(new ColorStyle(10683175, 7471130, false));

      this.backCommand = new Command("Back");
      this.screen.addCommand(this.backCommand);

      // Registers this object on the ad view, so selections on the banner arrive in onAction.
      this.adView.setCommandListener(this);
      this.screen.add(this.adView);
      this.screen.refresh();
      EntryLoader entryloader = new EntryLoader();
      entryloader.setListener(this);
      new StringBuffer("!!!!!!!!!!!!!!!!!!!!!!!!!").append(url).toString();
      NDTVMidlet.startLoader();
      this.bodyText = new ImagePanel();
      this.bodyText.setFocusable(false);
      this.bodyText.setShowBorder(false);

      this.bodyText.getStyle().setBgTransparency(0);
      this.bodyText.getStyle().setPalette(Colors.create());
      this.bodyText.getStyle().setFont(Font.createNative(0, 0, 16));
      this.screen.add(this.bodyText);

      this.dateText = new ImagePanel();
      this.dateText.setFocusable(false);
      this.dateText.setShowBorder(false);

      this.dateText.getStyle().setBgTransparency(0);
      this.dateText.getStyle().setPalette(Colors.create());
      this.dateText.getStyle().setFont(Font.createNative(0, 0, 8));
      this.screen.add(this.dateText);
      this.titleText = new Heading();
      this.titleText.setAlignment(4);
      this.titleText.setFocusable(false);
      this.titleText.getStyle().setBgTransparency(0);
      this.screen.add(this.titleText);

      this.storyText = new ImagePanel();

      this.storyText.setFocusable(false);
      this.storyText.setShowBorder(false);
      this.storyText.getStyle().setBgTransparency(0);
      this.storyText.getStyle().setPalette(Colors.create());

      this.screen.setScrollable(false);

      this.screen.add(this.storyText);
      button = new ActionButton();
       this.screen.add(button);

      this.screen.refresh();

      this.shareCommand = new Command("Share");
      this.detailsOptionsCommand = new Command("Options");
      this.screen.addCommand(this.shareCommand);
      this.screen.addCommand(this.detailsOptionsCommand);
      this.screen.setCommandListener(this);
      // Loads once the text fields exist: onEntryLoaded fills them and closes the loader.
      entryloader.load(url);
      // The ad fetch is started after the entry load, and its results come back through onPixels.
      AdFetcher adFetcher = new AdFetcher();
      adFetcher.setListener(this);
      adFetcher.startFetch();
    }
    catch (Exception localException1)
    {
      return;
    }
}

  /**
   * Reloads the same screen with a fresh EntryLoader whose listener is this object, so onEntry and
   * onEntryLoaded overwrite the shown fields in place. Callers set currentUrl beforehand, because
   * onEntryLoaded builds the favorites key from it. Exceptions are ignored.
   */
  protected final void showPage(String url) {
    try {
      EntryLoader entryloader = new EntryLoader();
      entryloader.setListener(this);
      entryloader.load(url);
      this.screen.refresh();
    }
    catch (Exception localException1){
    }
}
/**
*actionperformed to call different screens
*@param event get event to handle action
*/
  public final void onAction(ActionEvent event) {
    try {
      if ((event.getValue().equals(this.backCommand))) {
        // Back only refreshes the parent screen; nothing else is done here.
        this.parentScreen.refresh();
      }
      if ((event.getValue().equals(this.shareCommand))) {
        try
        {
          // A new popup and five new buttons are made on every Share, all with this object as
          // listener, so their presses come back into this same method.
          this.sharePopup = new Dialog();
          this.sharePopup.setTitleVisible(false);
          this.sharePopup.setLayout(new BorderLayout());
          this.sharePopup.getStyle().setBackground(16777215);
          Colors themeColor = Colors.create();
          this.sharePopup.getStyle().setPalette(themeColor);
          this.facebookButton = new ActionButton("Facebook", ResourceLoader.loadResource("Facebook"));

          this.twitterButton = new ActionButton("Twitter", ResourceLoader.loadResource("Twitter"));

          this.favoritesButton = new ActionButton("Favorites", ResourceLoader.loadResource("Afav"));

          this.removeFavoriteButton = new ActionButton("Favorites", ResourceLoader.loadResource("Fav"));

          this.cancelButton = new ActionButton("Cancel", ResourceLoader.loadResource("Cancel"));


          this.facebookButton.setListener(this);
          this.twitterButton.setListener(this);
          this.favoritesButton.setListener(this);
          this.removeFavoriteButton.setListener(this);
          this.cancelButton.setListener(this);

          this.facebookButton.setTextPosition(3);
          this.twitterButton.setTextPosition(3);
          this.favoritesButton.setTextPosition(3);
          this.removeFavoriteButton.setTextPosition(3);
          this.cancelButton.setTextPosition(3);

          this.facebookButton.getStyle().setPalette(Colors.create());
          this.twitterButton.getStyle().setPalette(Colors.create());
          this.favoritesButton.getStyle().setPalette(Colors.create());
          this.removeFavoriteButton.getStyle().setPalette(Colors.create());
          this.cancelButton.getStyle().setPalette(Colors.create());

          this.facebookButton.getFocusStyle().setPalette(Colors.create());
          this.twitterButton.getFocusStyle().setPalette(Colors.create());
          this.favoritesButton.getFocusStyle().setPalette(Colors.create());
          this.removeFavoriteButton.getFocusStyle().setPalette(Colors.create());
          this.cancelButton.getFocusStyle().setPalette(Colors.create());

          this.facebookButton.getPressedStyle().setBackground(13421772);
          this.twitterButton.getPressedStyle().setBackground(13421772);
          this.favoritesButton.getPressedStyle().setBackground(13421772);
          this.removeFavoriteButton.getPressedStyle().setBackground(13421772);
          this.cancelButton.getPressedStyle().setBackground(13421772);

          this.facebookButton.getFocusStyle().setBackground(13421772);
          this.twitterButton.getFocusStyle().setBackground(13421772);
          this.favoritesButton.getFocusStyle().setBackground(13421772);
          this.removeFavoriteButton.getFocusStyle().setBackground(13421772);
          this.cancelButton.getFocusStyle().setBackground(13421772);

          this.sharePanel = new Container(new GridLayout(2));
          this.sharePanel.add(this.facebookButton);
          this.sharePanel.add(this.twitterButton);
          // The condition reduces to favoriteAction equalling "removeFromFavorites". Any other
          // value, including the initial empty string before onEntryLoaded has run, gets the add
          // button.
          if ((!this.favoriteAction.equals("addFavorites")) && (this.favoriteAction.equals("removeFromFavorites")))
            this.sharePanel.add(this.removeFavoriteButton);
          else {
            this.sharePanel.add(this.favoritesButton);
          }
          this.sharePanel.add(this.cancelButton);
          this.sharePopup.add("Center", this.sharePanel);
        }
        catch (Exception localException2)
        {
        }

        // Sizes come from the Facebook button after layout. A 60 by 40 button gives 130, 130, 30,
        // 30.
        this.sharePopup.show(this.facebookButton.getWidth() * 2 + 10, this.facebookButton.getWidth() * 2 + 10, this.facebookButton.getHeight() / 2 + 10, this.facebookButton.getHeight() / 2 + 10, true, true);
      }

      if ((event.getValue().equals(this.detailsOptionsCommand)))
        new HomeScreen(this.midlet);
      if ((event.getValue().equals(this.adView)) &&
        (Config.adLinkUrl != null) && (!Config.adLinkUrl.equals("")) &&
        (Config.adLinkUrl.startsWith("http://")) && (Config.adLinkUrl.indexOf("&re=1") < 0))
      {
        try {
          this.midlet.platformRequest(Config.adLinkUrl);
        } catch (ConnectionNotFoundException localConnectionNotFoundException1) {
        }
      }
      if ((event.getValue().equals(this.favoritesButton)))
      {
        this.sharePopup.dismiss();
        // A favorite is stored as title, image URL and page URL joined by "|||". Removal and
        // onEntryLoaded match against this exact string, so all three places that build it must stay
        // identical.
        String favoritesData = this.newsData.title.trim() + "|||" + this.newsData.imageUrl.trim() + "|||" + this.currentUrl.trim();
        // Appends without checking for an existing copy. The removal branch below drops every
        // record equal to the key, so duplicates are cleared together.
        RecordStoreHelper.openStore("FavoritesRecord");
        RecordStoreHelper.appendRecord(favoritesData);
        RecordStoreHelper.closeStore();
        // Flips the flag so the next Share popup offers removal without rereading the store.
        this.favoriteAction = "removeFromFavorites";
        showToast("Added to Favorites");
      }
      if ((event.getValue().equals(this.removeFavoriteButton)))
      {
        this.sharePopup.dismiss();
        String favoritesData = this.newsData.title.trim() + "|||" + this.newsData.imageUrl.trim() + "|||" + this.currentUrl.trim();
        RecordStoreHelper.openStore("FavoritesRecord");
        // Removal rewrites the whole store. All records are read and matches dropped, then the
        // store is deleted, recreated and refilled with the survivors in their old order.
        Vector recordList = RecordStoreHelper.loadRecords();
        RecordStoreHelper.closeStore();
        for (int i = 0; i < recordList.size(); i++) {
          if (favoritesData.equals(recordList.elementAt(i).toString().trim()))
            recordList.removeElementAt(i--);
        }
        RecordStoreHelper.deleteStore("FavoritesRecord");
        RecordStoreHelper.openStore("FavoritesRecord");
        for (int i = 0; i < recordList.size(); i++) {
          RecordStoreHelper.appendRecord(recordList.elementAt(i).toString());
        }
        RecordStoreHelper.closeStore();
        this.favoriteAction = "addFavorites";
        showToast("Removed from favorites");
      }
      if ((event.getValue().equals(this.facebookButton)))
      {
        this.sharePopup.dismiss();
        // Facebook gets the entry link and title encoded by AdRefresher.encode as the u and t
        // parameters. The Twitter branch below appends the raw link to its status parameter.
        String uri = "http://m.facebook.com/sharer.php?u=" + AdRefresher.encode(this.newsData.link) + "&" + "t=" + AdRefresher.encode(this.newsData.title);
        try
        {
          this.midlet.platformRequest(uri);
        } catch (ConnectionNotFoundException e) {
          new StringBuffer("news details(action listner facebook):").append(e.getMessage()).toString();
        }
      }
      if ((event.getValue().equals(this.twitterButton)))
      {
        this.sharePopup.dismiss();
        String uri = "http://www.twitter.com/home?status=" + this.newsData.link;
        try
        {
          this.midlet.platformRequest(uri);
        } catch (ConnectionNotFoundException e) {
          new StringBuffer("news details(action listner twitter):").append(e.getMessage()).toString();
        }
      }
      // Cancel only closes the popup.
      if ((event.getValue().equals(this.cancelButton)))
      this.sharePopup.dismiss();
       } catch (Exception localException5) {
      return;
    }
  }

/**
 * Runs a LoadingThread to show text in a timed popup on a separate thread. Failures in starting it
 * are ignored.
 */
private void showToast(String text)
  {
    try
    {
      LoadingThread loadingthread = new LoadingThread(this, text);
      loadingthread.start();
    }
    catch (Exception localException1)
    {
    }
}

  /**
   * Only keeps the parsed entry; nothing is displayed until onEntryLoaded runs.
   */
  public final void onEntry(EntryItem objItemSet)
  {
    try {
      this.newsData = objItemSet;
    }
    catch (Exception localException1)
    {
      new StringBuffer("error: news deatils itemparsed: ").append(localException1) .toString();
    }
}
/**
*returns input with every occurrence of from replaced by to
*/
  private static String replaceAll(String input, String from, String to)
  {
    // Copies text up to each match and then the replacement, resuming after the match, so matches
    // never overlap and inserted text is never rescanned. "a<br />b<br />" with "<br />" to "\n"
    // gives "a\nb\n".
    int position = 0;
    int foundAt = 0;
    StringBuffer output = new StringBuffer();
    while ((foundAt = input.indexOf(from, position)) >= 0) {
      output.append(input.substring(position, foundAt));
      output.append(to);
      position = foundAt + from.length();
    }
    output.append(input.substring(position));
    return output.toString();
  }

  /**
   * Fills the display from newsData, closes the loader and then sets favoriteAction by searching
   * the favorites store for this entry's key. An exception at any step, such as a modifiedDate
   * with fewer than three colon-separated parts, ends the method early and is ignored, so later
   * fields keep their old values.
   */
  public final void onEntryLoaded()
  {
    try {
      String str = this.newsData.title;
      this.bodyText.setText(this.newsData.title);
      this.titleText.setImage(ContentLoader.fetchWithNdtvDefault(this.newsData.imageUrl));

      // Body line breaks become newlines before ImageDecoder.decode runs on the text.
      String temp = replaceAll(this.newsData.entryBody, "<br />", "\n");
      // If splitString cuts at every separator, a date ending "10:25:30 +0530" gives timeDate[1]
      // "25" and timeDate[2] "30 +0530". timeIst[1] is then "+0530" and istVal " IST", so the text
      // ends "10:25 IST" with the seconds dropped.
      String[] timeDate = NDTVMidlet.splitString(this.newsData.modifiedDate, ":");
      String[] timeIst = NDTVMidlet.splitString(timeDate[2], " ");
      String istVal = replaceAll(timeIst[1], "+0530", " IST");
      // The branches differ only in the comma after a non-empty byline; an empty byline leaves a
      // leading " Updated:".
      if (this.newsData.byline.length() != 0)
        this.dateText.setText(this.newsData.byline + ", Updated: " + " " + timeDate[0] + ":" + timeDate[1] + istVal);
      else
        this.dateText.setText(this.newsData.byline + " Updated: " + " " + timeDate[0] + ":" + timeDate[1] + istVal);
      temp = ImageDecoder.decode(temp);
      this.storyText.setText(temp + "\n\n" + "Story first published: " + this.newsData.publishedDate);
      NDTVMidlet.display.dispose();

      RecordStoreHelper.openStore("FavoritesRecord");
      Vector recordList = RecordStoreHelper.loadRecords();
      RecordStoreHelper.closeStore();
      boolean recordFound = false;
      String favoritesData = this.newsData.title.trim() + "|||" + this.newsData.imageUrl.trim() + "|||" + this.currentUrl.trim();
      // The scan does not stop at the first hit; any equal trimmed record sets recordFound.
      for (int i = 0; i < recordList.size(); i++)
      {
        new StringBuffer().append(favoritesData.equals(recordList.elementAt(i).toString().trim())).toString();

        if (favoritesData.equals(recordList.elementAt(i).toString().trim())) {
          recordFound = true;
        }
      }
      if (recordFound) {
        this.favoriteAction = "removeFromFavorites";
      } else {
        this.favoriteAction = "addFavorites";
      }
      this.screen.refresh();
    }
    catch (Exception e) {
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
        for (int i = 0; i < adLinks.size(); i++)
        {
          String pingUrl = (String)adLinks.elementAt(i);
          ContentLoader.pingUrl(pingUrl);
        }
      }
    }
    catch (Exception localException4) {
      new StringBuffer("error: news deatils ADparseDidFinish: ").append(localException4) .toString();
    }
  }
}
