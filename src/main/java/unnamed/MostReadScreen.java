/*
 * Shows one of two story feeds, most read or most commented, in a list under a red header with a
 * feed chooser and an ad banner. load clears the list and starts an RssParser on the URL for the
 * chosen feed. The parser calls onItem for each story, and onItem fetches the story's image and
 * appends it to stories. The screen itself is the list's model, so the list reads stories and
 * selectedIndex live on each paint. onFinished dismisses the loading dialog. Picking a story opens
 * NewsDetailScreen with the whole stories vector and the picked index.
 */
package unnamed;

import com.velvino.midlet.NDTVMidlet;

import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;

/**
 * Popular stories: the config's most read and most commented feeds (RSS listings, read by
 * RssParser), switched with a chooser as NewsScreen switches sections. A story opens
 * NewsDetailScreen, which pages through the listing shown.
 */
public final class MostReadScreen extends Screen implements AdListener, CommandListener, FeedItemListener, ListModel
{
    private NDTVMidlet midlet;
    private Screen parentScreen;
    private Heading titleLabel = new Heading("Popular");
    private FormPanel adBanner = new FormPanel();
    private AlbumChooser feedChooser;
    private ItemList storyList;
    /** Stories of the listing on screen, each with its image loaded before it is added. */
    private Vector stories = new Vector();
    private int selectedIndex;
    private Command backCommand = new Command("Back");
    private Command refreshCommand = new Command("Refresh");

    public MostReadScreen(NDTVMidlet midlet, Screen parentScreen)
    {
        try
        {
            this.midlet = midlet;
            this.parentScreen = parentScreen;
            Analytics.trackPage("MostRead");
            getStyle().setBackground(new ColorStyle(0xFFFFFF, 0xF0F0F0, false));
            getMenuBarStyle().setFgColor(0xFFFFFF);
            getMenuBarStyle().setBackground(new ColorStyle(0xA30327, 0x72001A, false));
            addCommand(backCommand);
            addCommand(refreshCommand);
            setCommandListener(this);
            setScrollable(false);

            // Chooser index 0 is the most read feed, 1 the most commented one.
            Vector feeds = new Vector();
            feeds.addElement("Most Read");
            feeds.addElement("Most Commented");
            feedChooser = new AlbumChooser(feeds);
            feedChooser.setItemWidth(NDTVMidlet.screenWidth / 2);
            feedChooser.getFocusStyle().setBgColor(0xCCCCCC);
            feedChooser.setCommandListener(this);
            Container header = new Container(new BorderLayout());
            header.add("West", titleLabel);
            header.add("East", feedChooser);
            header.setPreferredWidth(NDTVMidlet.screenWidth);
            header.getStyle().setBackground(new ColorStyle(0xA30327, 0x72001A, false));
            titleLabel.getStyle().setFont(Font.createNative(32, 1, 0));
            titleLabel.getStyle().setFgColor(0xFFFFFF);
            titleLabel.getStyle().setBgTransparency(0);
            titleLabel.setAlignment(4);
            add(header);
            adBanner.setCommandListener(this);
            add(adBanner);

            // The screen passes itself as the model, so getItem, getCount and the selection below
            // answer for this list.
            storyList = new ItemList(this);
            storyList.setRenderer(new NewsItemRenderer());
            storyList.setSmoothScrolling(true);
            storyList.getStyle().setBgColor(0xAABBCC);
            storyList.getSelectedStyle().setBgColor(0xAABBCC);
            storyList.setItemGap(0);
            storyList.setPreferredWidth(NDTVMidlet.screenWidth);
            // The list takes the screen height less the room for header, banner and menu bar: 150
            // on screens up to 240 wide, else 120. Example: 240 wide and 320 high gives 170.
            storyList.setPreferredHeight(NDTVMidlet.screenHeight - (NDTVMidlet.screenWidth <= 240 ? 150 : 120));
            storyList.getStyle().setBorder(Colors.empty());
            storyList.getSelectedStyle().setBorder(Colors.empty());
            // Without this listener a FIRE key press or a tap on a row would not reach onAction.
            storyList.setCommandListener(this);
            add(storyList);
            show();

            AdFetcher ads = new AdFetcher();
            ads.setListener(this);
            ads.startFetch();
            load();
        }
        catch (Exception e)
        {
            String.valueOf("Error!! MostRead constructor: " + e);
        }
    }

    public final void onAction(ActionEvent evt)
    {
        try
        {
            Object source = evt.getSource();
            // The source checks are separate ifs, not else-if, but each source matches at most one
            // of them.
            if (source.equals(backCommand))
                parentScreen.show();
            if (source.equals(feedChooser) || source.equals(refreshCommand))
                load();
            if (source.equals(storyList))
            {
                // The static stopped flag on RssParser is set before the detail screen opens.
                RssParser.stopped = true;
                AlbumEntry story = (AlbumEntry) stories.elementAt(storyList.getSelectedIndex());
                // The detail screen receives the same stories vector and the selected index, so it
                // pages through the listing now on screen; the story URL is the link plus
                // Config.urlSuffix.
                new NewsDetailScreen(midlet, this, story.link + Config.urlSuffix, stories).currentIndex = storyList.getSelectedIndex();
            }
            if (source.equals(adBanner) && Config.adLinkUrl != null && Config.adLinkUrl.startsWith("http://"))
                midlet.platformRequest(Config.adLinkUrl);
        }
        catch (ConnectionNotFoundException e) {}
        catch (Exception e)
        {
            String.valueOf("Error!! MostRead onAction: " + e);
        }
    }

    /** Parses the feed the chooser names, behind the loading dialog. */
    private void load()
    {
        // Clearing stories and resetting the selection first makes the list show empty until the
        // new feed's stories arrive. A feed switch or Refresh starts a fresh parser each time.
        stories.removeAllElements();
        selectedIndex = 0;
        NDTVMidlet.startLoader();
        RssParser parser = new RssParser();
        parser.setListener(this);
        // Chooser index 0 loads mostReadUrl; any other index loads mostCommentedUrl.
        parser.startParsing(feedChooser.getSelectedIndex() == 0 ? Config.mostReadUrl : Config.mostCommentedUrl);
    }

    /** Called on the parser's thread for each story; its image is fetched there too. */
    public final void onItem(AlbumEntry story)
    {
        // The image fetch blocks the parser thread, so each story shows in the list only after its
        // image has loaded.
        story.image = ContentLoader.fetchWithNdtvDefault(story.imageUrl);
        stories.addElement(story);
        repaint();
    }

    public final void onFinished()
    {
        try
        {
            // Dismissing the dialog may throw if none is showing; that error is ignored so the
            // repaint still runs.
            NDTVMidlet.display.dismiss();
        } catch (Exception e) {}
        repaint();
    }

    /** Shows the ad image and pings the tracking URLs, only when an ad image URL exists. */
    public final void onPixels(Vector pixels)
    {
        try
        {
            if (Config.adImageUrl != null && !Config.adImageUrl.equals(""))
            {
                adBanner.setIcon(ContentLoader.fetchWithNaDefault(Config.adImageUrl));
                adBanner.setAlignment(4);
                repaint();
                for (int i = 0; i < pixels.size(); i++)
                    ContentLoader.pingUrl((String) pixels.elementAt(i));
            }
        }
        catch (Exception e)
        {
            String.valueOf("Error!! MostRead ad: " + e);
        }
    }

    public final Object getItem(int index)
    {
        return stories.elementAt(index);
    }

    public final int getCount()
    {
        return stories.size();
    }

    public final int getSelectedIndex()
    {
        // Reset to 0 by each load. ItemList clamps it into the current row range before it uses
        // it.
        return selectedIndex;
    }

    public final void setSelectedIndex(int index)
    {
        selectedIndex = index;
    }
}
