package unnamed;

import com.velvino.midlet.NDTVMidlet;

import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;

/**
 * Live TV: the config's TV channels in a chooser, the chosen channel's programme schedule below,
 * and the radio channels as buttons. Watch and the radio buttons hand the stream URL to the
 * phone through platformRequest. A channel is a QuoteRecord: name = channel name, value = icon
 * URL, change = stream URL, percent = schedule URL.
 */
public final class LiveTvScreen extends Screen implements AdListener, CommandListener, ListModel
{
    private NDTVMidlet midlet;
    private Screen parentScreen;
    private Heading titleLabel = new Heading("Live TV");
    private FormPanel adBanner = new FormPanel();
    private AlbumChooser channelChooser;
    private ActionButton watchButton = new ActionButton("Watch");
    private ItemList scheduleList;
    /** TV channels shown in the chooser, in config order, so a chooser index is an index here. */
    private Vector channels = new Vector();
    private Vector radios = new Vector();
    /** Radio buttons, in the order of radios. */
    private Vector radioButtons = new Vector();
    /** HeaderRecord rows (name, time, description) of the chosen channel's schedule. */
    private Vector schedule = new Vector();
    private int selectedIndex;
    private Command backCommand = new Command("Back");
    private Command refreshCommand = new Command("Refresh");

    public LiveTvScreen(NDTVMidlet midlet, Screen parentScreen)
    {
        try
        {
            this.midlet = midlet;
            this.parentScreen = parentScreen;
            Analytics.trackPage("LiveTV");
            getStyle().setBackground(new ColorStyle(0xFFFFFF, 0xF0F0F0, false));
            getMenuBarStyle().setFgColor(0xFFFFFF);
            getMenuBarStyle().setBackground(new ColorStyle(0xA30327, 0x72001A, false));
            addCommand(backCommand);
            addCommand(refreshCommand);
            setCommandListener(this);
            setScrollable(false);

            // A list whose enable flag is not "yes" stays empty, as the home screen does with the
            // Videos tile.
            Vector names = new Vector();
            if ("yes".equals(Config.liveTvEnabled))
                channels = Config.tvChannels;
            for (int i = 0; i < channels.size(); i++)
                names.addElement(((QuoteRecord) channels.elementAt(i)).name);
            if ("yes".equals(Config.radiosEnabled))
                radios = Config.radioChannels;

            channelChooser = new AlbumChooser(names);
            channelChooser.setItemWidth(NDTVMidlet.screenWidth / 2);
            channelChooser.getFocusStyle().setBgColor(0xCCCCCC);
            channelChooser.setCommandListener(this);
            Container header = new Container(new BorderLayout());
            header.add("West", titleLabel);
            header.add("East", channelChooser);
            header.setPreferredWidth(NDTVMidlet.screenWidth);
            header.getStyle().setBackground(new ColorStyle(0xA30327, 0x72001A, false));
            titleLabel.getStyle().setFont(Font.createNative(32, 1, 0));
            titleLabel.getStyle().setFgColor(0xFFFFFF);
            titleLabel.getStyle().setBgTransparency(0);
            titleLabel.setAlignment(4);
            add(header);
            adBanner.setCommandListener(this);
            add(adBanner);

            // One row: Watch (with the channel's icon once loaded) and a button per radio.
            Container streams = new Container(new GridLayout(1));
            watchButton.setTextPosition(3);
            watchButton.setCommandListener(this);
            streams.add(watchButton);
            for (int i = 0; i < radios.size(); i++)
            {
                ActionButton radioButton = new ActionButton("Radio " + (i + 1));
                radioButton.setCommandListener(this);
                radioButtons.addElement(radioButton);
                streams.add(radioButton);
            }
            add(streams);

            scheduleList = new ItemList(this);
            scheduleList.setRenderer(new HeaderRenderer());
            scheduleList.setSmoothScrolling(true);
            scheduleList.getStyle().setBgColor(0xAABBCC);
            scheduleList.getSelectedStyle().setBgColor(0xAABBCC);
            scheduleList.setItemGap(0);
            scheduleList.setPreferredWidth(NDTVMidlet.screenWidth);
            scheduleList.setPreferredHeight(NDTVMidlet.screenHeight - (NDTVMidlet.screenWidth <= 240 ? 170 : 140));
            scheduleList.getStyle().setBorder(Colors.empty());
            scheduleList.getSelectedStyle().setBorder(Colors.empty());
            add(scheduleList);
            show();

            AdFetcher ads = new AdFetcher();
            ads.setListener(this);
            ads.startFetch();
            loadChannel();
        }
        catch (Exception e)
        {
            String.valueOf("Error!! LiveTv constructor: " + e);
        }
    }

    public final void onAction(ActionEvent evt)
    {
        try
        {
            Object source = evt.getSource();
            if (source.equals(backCommand))
                parentScreen.show();
            if (source.equals(channelChooser) || source.equals(refreshCommand))
                loadChannel();
            if (source.equals(watchButton))
                midlet.platformRequest(((QuoteRecord) channels.elementAt(channelChooser.getSelectedIndex())).change);
            int radio = radioButtons.indexOf(source);
            if (radio >= 0)
                midlet.platformRequest(((RadioChannel) radios.elementAt(radio)).url);
            if (source.equals(adBanner) && Config.adLinkUrl != null && Config.adLinkUrl.startsWith("http://"))
                midlet.platformRequest(Config.adLinkUrl);
        }
        catch (ConnectionNotFoundException e) {}
        catch (Exception e)
        {
            String.valueOf("Error!! LiveTv onAction: " + e);
        }
    }

    /**
     * Loads the chosen channel's icon and schedule (ScheduleParser blocks) on a thread of its own
     * behind the loading dialog; the radio icons come with the first load.
     */
    private void loadChannel()
    {
        if (channels.isEmpty())
            return;
        final QuoteRecord channel = (QuoteRecord) channels.elementAt(channelChooser.getSelectedIndex());
        schedule.removeAllElements();
        selectedIndex = 0;
        NDTVMidlet.startLoader();
        new Thread()
        {
            public void run()
            {
                try
                {
                    watchButton.setIcon(ContentLoader.fetchWithNaDefault(channel.value));
                    for (int i = 0; i < radios.size(); i++)
                        ((ActionButton) radioButtons.elementAt(i)).setIcon(
                            ContentLoader.fetchWithNaDefault(((RadioChannel) radios.elementAt(i)).icon));
                    Vector programs = new ScheduleParser().fetchSchedule(channel.percent);
                    for (int i = 0; i < programs.size(); i++)
                    {
                        ScheduleProgram program = (ScheduleProgram) programs.elementAt(i);
                        HeaderRecord row = new HeaderRecord();
                        row.top = program.name;
                        row.center = program.timestamp;
                        row.bottom = program.description;
                        schedule.addElement(row);
                    }
                }
                catch (Exception e)
                {
                    String.valueOf("Error!! LiveTv schedule: " + e);
                }
                try
                {
                    NDTVMidlet.display.dismiss();
                } catch (Exception e) {}
                repaint();
            }
        }.start();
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
            String.valueOf("Error!! LiveTv ad: " + e);
        }
    }

    public final Object getItem(int index)
    {
        return schedule.elementAt(index);
    }

    public final int getCount()
    {
        return schedule.size();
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
