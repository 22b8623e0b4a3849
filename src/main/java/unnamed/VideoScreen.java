/*
 * Shows a list of videos filled by an RSS parser, an ad banner filled by an ad fetcher, and Back
 * and Refresh commands. The screen is its own list model. load empties videos and starts the
 * parser, onItem appends each parsed entry after fetching its thumbnail, and the list reads
 * through getItem and getCount. Choosing a row hands the entry's file path to the platform, either
 * directly or appended to the redirect URL, depending on Config.mp4Supported. The loader started
 * in load is dismissed in onFinished.
 */
package unnamed;

import com.velvino.midlet.NDTVMidlet;

import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;

/**
 * Videos from the config's video feed (RSS, read by RssParser). A chosen video's file
 * (media:filepath) goes to the phone's player through platformRequest; a phone that does not play
 * mp4 gets it through the config's videoRedirect, with the file URL appended.
 */
public final class VideoScreen extends Screen implements AdListener, CommandListener, FeedItemListener, ListModel
{
    private NDTVMidlet midlet;
    private Screen parentScreen;
    private Heading titleLabel = new Heading("Videos");
    private FormPanel adBanner = new FormPanel();
    private ItemList videoList;
    /** Videos in feed order, each with its thumbnail loaded before it is added. */
    private Vector videos = new Vector();
    /**
     * The selection the list reads and writes through the ListModel methods. Each load resets it
     * to 0.
     */
    private int selectedIndex;
    private Command backCommand = new Command("Back");
    private Command refreshCommand = new Command("Refresh");

    public VideoScreen(NDTVMidlet midlet, Screen parentScreen)
    {
        try
        {
            this.midlet = midlet;
            this.parentScreen = parentScreen;
            Analytics.trackPage("Videos");
            getStyle().setBackground(new ColorStyle(0xFFFFFF, 0xF0F0F0, false));
            getMenuBarStyle().setFgColor(0xFFFFFF);
            getMenuBarStyle().setBackground(new ColorStyle(0xA30327, 0x72001A, false));
            addCommand(backCommand);
            addCommand(refreshCommand);
            setCommandListener(this);
            setScrollable(false);

            Container header = new Container(new BorderLayout());
            header.add("West", titleLabel);
            header.setPreferredWidth(NDTVMidlet.screenWidth);
            header.getStyle().setBackground(new ColorStyle(0xA30327, 0x72001A, false));
            titleLabel.getStyle().setFont(Font.createNative(32, 1, 0));
            titleLabel.getStyle().setFgColor(0xFFFFFF);
            titleLabel.getStyle().setBgTransparency(0);
            titleLabel.setAlignment(4);
            add(header);
            adBanner.setCommandListener(this);
            add(adBanner);

            videoList = new ItemList(this);
            videoList.setRenderer(new NewsItemRenderer());
            videoList.setSmoothScrolling(true);
            videoList.getStyle().setBgColor(0xAABBCC);
            videoList.getSelectedStyle().setBgColor(0xAABBCC);
            videoList.setItemGap(0);
            videoList.setPreferredWidth(NDTVMidlet.screenWidth);
            // Height is the screen height less 150 on screens 240 or less wide, and less 120
            // otherwise. For example, 320 high by 240 wide gives 170.
            videoList.setPreferredHeight(NDTVMidlet.screenHeight - (NDTVMidlet.screenWidth <= 240 ? 150 : 120));
            videoList.getStyle().setBorder(Colors.empty());
            videoList.getSelectedStyle().setBorder(Colors.empty());
            videoList.setCommandListener(this);
            add(videoList);
            show();

            // The ad fetch starts only after show, and the feed loads last. Both report back
            // through this screen's listener methods.
            AdFetcher ads = new AdFetcher();
            ads.setListener(this);
            ads.startFetch();
            load();
        }
        catch (Exception e)
        {
            String.valueOf("Error!! Video constructor: " + e);
        }
    }

    public final void onAction(ActionEvent evt)
    {
        try
        {
            Object source = evt.getSource();
            if (source.equals(backCommand))
                parentScreen.show();
            if (source.equals(refreshCommand))
                load();
            if (source.equals(videoList))
            {
                // The list's selected index indexes videos directly, since the model and the list
                // share that order.
                String file = ((AlbumEntry) videos.elementAt(videoList.getSelectedIndex())).filePath;
                // Without mp4 support the file URL is appended to the redirect string, so a
                // redirect R and a file F give R followed by F.
                midlet.platformRequest(Config.mp4Supported ? file : Config.videoRedirect + file);
            }
            if (source.equals(adBanner) && Config.adLinkUrl != null && Config.adLinkUrl.startsWith("http://"))
                midlet.platformRequest(Config.adLinkUrl);
        }
        catch (ConnectionNotFoundException e) {}
        catch (Exception e)
        {
            String.valueOf("Error!! Video onAction: " + e);
        }
    }

    private void load()
    {
        // Clearing before parsing means that a Refresh shows an empty list until the first item
        // arrives.
        videos.removeAllElements();
        selectedIndex = 0;
        NDTVMidlet.startLoader();
        RssParser parser = new RssParser();
        parser.setListener(this);
        parser.startParsing(Config.videosUrl);
    }

    /** Called on the parser's thread for each video; its thumbnail is fetched there too. */
    public final void onItem(AlbumEntry video)
    {
        // The thumbnail fetch runs on the parser's thread before the entry is added, so each row
        // appears with its image already set.
        video.image = ContentLoader.fetchWithNdtvDefault(video.imageUrl);
        videos.addElement(video);
        repaint();
    }

    public final void onFinished()
    {
        try
        {
            NDTVMidlet.display.dismiss();
        } catch (Exception e) {}
        // Repaints once more, so the list reflects the end of loading.
        repaint();
    }

    /** Shows the ad image and pings the tracking URLs, only when an ad image URL exists. */
    public final void onPixels(Vector pixels)
    {
        try
        {
            // A null or empty ad image URL skips both the banner and the pixel pings.
            if (Config.adImageUrl != null && !Config.adImageUrl.equals(""))
            {
                adBanner.setIcon(ContentLoader.fetchWithNaDefault(Config.adImageUrl));
                adBanner.setAlignment(4);
                repaint();
                // Each tracking pixel is a URL string, pinged in vector order after the banner is
                // set.
                for (int i = 0; i < pixels.size(); i++)
                    ContentLoader.pingUrl((String) pixels.elementAt(i));
            }
        }
        catch (Exception e)
        {
            String.valueOf("Error!! Video ad: " + e);
        }
    }

    public final Object getItem(int index)
    {
        return videos.elementAt(index);
    }

    public final int getCount()
    {
        return videos.size();
    }

    public final int getSelectedIndex()
    {
        return selectedIndex;
    }

    public final void setSelectedIndex(int index)
    {
        selectedIndex = index;
    }
}
