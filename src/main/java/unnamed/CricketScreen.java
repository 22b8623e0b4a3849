/*
 * Builds a cricket scores view on a separate Screen, container, with a title, a Live, Upcoming and
 * Recent tab selector, an ad panel, and a match list whose model reads currentMatches. It then
 * requests the match feed and an ad. When loading finishes, onMatchesLoaded sorts the full list
 * held in liveMatches into live, recent and upcoming vectors by each entry's flags, and the tab
 * selector chooses which vector currentMatches refers to. Picking a live or recent match opens a
 * ScorecardScreen for that entry's matchfile, and the ad panel opens the ad link.
 */
package unnamed;

import com.velvino.midlet.NDTVMidlet;

import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;

public final class CricketScreen implements AdListener, CommandListener,
		MatchesListener {

	private ItemList matchList;

	/**
	 * The vector the list model reads through getMatches. After loading it is the same object as
	 * liveMatchData, recentMatches or upcomingMatches, so refills of that vector appear in the
	 * list.
	 */
	private Vector currentMatches = new Vector();
	/**
	 * Holds the whole list from onMatches, whatever each entry's flags; onMatchesLoaded sorts from
	 * it, and Refresh does not clear it.
	 */
	private Vector liveMatches = new Vector();
	private Vector recentMatches = new Vector();
	private Vector upcomingMatches = new Vector();
	/**
	 * Filled from liveMatches by onMatchesLoaded. When that finds no live match, it holds a single
	 * placeholder entry.
	 */
	private Vector liveMatchData = new Vector();

	private NDTVMidlet midlet;
	private Command backCommand;
	private Command refreshCommand;
	private Command optionsCommand;

	private Screen parentScreen;
	/**
	 * The screen actually displayed. CricketScreen is not itself a Screen, so commands, layout and
	 * children all go here, and events come back to onAction.
	 */
	private Screen container;

	private Heading heading = new Heading("NEWSCO");

	private FormPanel imagePanel = new FormPanel();

	private AlbumChooser tabSelector;

	/**
	 * All setup runs in one try whose exceptions are dropped. The feed request starts before
	 * matchList exists, and onMatchesLoaded touches only the vectors and container, so it does not
	 * depend on the list.
	 */
	public CricketScreen(NDTVMidlet midlet, Screen screen) {

		super();

		try {
			Analytics.trackPage("Cricket");

			this.midlet = midlet;
			this.parentScreen = screen;

			container = new Screen();

			backCommand = new Command("Back");
			refreshCommand = new Command("Refresh");

			optionsCommand = new Command("Options");

			container.addCommand(backCommand);
			container.addCommand(refreshCommand);
			container.addCommand(optionsCommand);
			container.setCommandListener(this);
			container.setLayout(new BorderLayout());

			container.setModal(false);

			container.getMenuBarStyle().setForeground(0xFFFFFF);
			container.getMenuBarStyle().setStyle(
					new ColorStyle(0xA30327, 0x72001A, false));

			Vector tabs = new Vector();
			tabs.addElement("Live");
			tabs.addElement("Upcoming");
			tabs.addElement("Recent");

			this.tabSelector = new AlbumChooser(tabs);
			// Each of the three tabs gets a third of the screen width, for example 80 pixels on a
			// 240-pixel-wide screen.
			tabSelector.setItemWidth(NDTVMidlet.screenWidth / 3);
			tabSelector.getFocusedStyle().setBackgroundColor(0xCCCCCC);
			tabSelector.setListener(this);

			Container topBar = new Container(new BorderLayout());

			topBar.addAt("West", heading);

			topBar.addAt("East", tabSelector);
			topBar.setWidth(NDTVMidlet.screenWidth);

			heading.getStyle().setFont(
					Font.createNative(32, 1, 0));
			heading.getStyle().setForeground(0xFFFFFF);
			heading.getStyle().setBgTransparency(0);
			heading.setAlignment(4);

			topBar.getStyle().setStyle(
					new ColorStyle(0xA30327, 0x72001A, false));

			Container topBarContainer = new Container(new GridLayout(2));
			topBarContainer.add(topBar);

			// Taps on the ad panel reach onAction, which may open Config.adLinkUrl.
			imagePanel.setListener(this);

			topBarContainer.add(imagePanel);

			container.addAt("North", topBarContainer);

			CalendarLoader loader = new CalendarLoader();
			loader.setListener(CricketScreen.this);
			loader.load(Config.cricketUrl);

			matchList = new ItemList(new CricketListModel(this));
			// The Live renderer matches the initial tab and the liveMatchData that onMatchesLoaded
			// installs.
			matchList.setRenderer(new MatchPanel("Live"));
			matchList.setFocusIndex(0);
			matchList.setCyclic(true);
			matchList.getStyle().setBackgroundColor(0xAABBCC);
			matchList.getFocusedStyle().setBackgroundColor(0xAABBCC);
			matchList.setItemGap(0);
			matchList.setWidth(NDTVMidlet.screenWidth - 10);
			matchList.getStyle().setPalette(Colors.getDefault());
			matchList.getFocusedStyle().setPalette(Colors.getDefault());

			matchList.setListener(this);
			container.addAt("Center", matchList);

			AdFetcher adFetcher = new AdFetcher();
			adFetcher.setListener(this);
			// The fetched ad arrives in onPixels.
			adFetcher.startFetch();
			container.show();

		} catch (Exception e) {
		}
	}

	public final void onAction(ActionEvent event) {

		try {

			if (event.getSource().equals(matchList)) {
				// Only the Live and Recent tabs open a scorecard; selecting an upcoming match does
				// nothing.
				if (tabSelector.getSelectedItem().equals("Live")) {
					// the placeholder entry has no scorecard to open
					if (!(((StringMap) liveMatchData.elementAt(0))
							.getValue("teama_short").equals("No Live Matches"))) {
						// Only element 0 is tested, since the placeholder is the sole entry when
						// there are no live matches; the scorecard then uses the focused entry of
						// currentMatches.
						new ScorecardScreen(midlet, container,
								((StringMap) currentMatches
										.elementAt(matchList.getFocusIndex()))
										.getValue("matchfile"));
					}

				} else if (tabSelector.getSelectedItem().equals("Recent")) {

					new ScorecardScreen(midlet, container,
							((StringMap) currentMatches.elementAt(matchList
									.getFocusIndex())).getValue("matchfile"));

				}

			}

			if (event.getSource().equals(imagePanel)) {

				if (Config.adLinkUrl != null && !Config.adLinkUrl.equals("")) {

					if (Config.adLinkUrl.startsWith("http://")
							&& Config.adLinkUrl.indexOf("&re=1") < 0) {

						try {
							this.midlet.platformRequest(Config.adLinkUrl);
						} catch (ConnectionNotFoundException e) {
						}

					}
				}
			}

			if (event.getSource().equals(backCommand)) {
				parentScreen.show();
			}

			if (event.getSource().equals(refreshCommand)) {
				// The tab vectors are cleared before reloading, because onMatchesLoaded appends to
				// them rather than replacing them.
				liveMatchData.removeAllElements();
				// currentMatches still refers to one of these vectors, so the list shows nothing
				// until onMatchesLoaded refills them. liveMatches is left as is and gets replaced
				// by the next onMatches call.
				recentMatches.removeAllElements();
				upcomingMatches.removeAllElements();
				CalendarLoader loader = new CalendarLoader();
				loader.setListener(CricketScreen.this);
				loader.load(Config.cricketUrl);
			}

			// Options goes back to the parent screen, just as Back does.
			if (event.getSource().equals(optionsCommand)) {

				parentScreen.show();

			}

			if (event.getSource().equals(tabSelector)) {
				String selected = tabSelector.getSelectedItem();
				selected = selected + "";
				if (tabSelector.getSelectedItem().equals("Live")) {

					// Each tab points currentMatches at its own vector, not a copy, and installs a
					// renderer built with the tab's name; container.show then redraws with it.
					currentMatches = liveMatchData;
					matchList.setRenderer(new MatchPanel("Live"));

				} else if (tabSelector.getSelectedItem().equals("Recent")) {
					currentMatches = recentMatches;
					matchList.setRenderer(new MatchPanel("Recent"));

				} else if (tabSelector.getSelectedItem().equals("Upcoming")) {
					currentMatches = upcomingMatches;
					matchList.setRenderer(new MatchPanel("Upcoming"));

				}

				container.show();

			}

		} catch (Exception e) {
		}
	}

	/**
	 * The loader hands over the full parsed list here, before onMatchesLoaded splits it.
	 */
	public final void onMatches(Vector matches) {
		this.liveMatches = matches;
	}

	/**
	 * Static accessor through which CricketListModel reads this screen's current vector.
	 */
	static Vector getMatches(CricketScreen cricketListModel) {
		return cricketListModel.currentMatches;
	}

	/**
	 * Checks three flags on every entry independently: live equal to 1, recent equal to yes, and
	 * upcoming equal to 1, so one entry can land in more than one vector. Entries are appended
	 * rather than replacing the old ones, which is why Refresh clears the vectors first.
	 */
	public final void onMatchesLoaded() {

		try {
			Vector recent_matches = new Vector();
			for (int i = 0; i < liveMatches.size(); i++) {
				if (((StringMap) liveMatches.elementAt(i))
						.getValue("live")
						.equals("1")) {
					liveMatchData.addElement(liveMatches.elementAt(i));
				}
				if (((StringMap) liveMatches.elementAt(i)).getValue("recent")
						.equals("yes")) {
					recent_matches.addElement(liveMatches.elementAt(i));
				}
				if (((StringMap) liveMatches.elementAt(i))
						.getValue("upcoming")
						.equals("1")) {
					upcomingMatches.addElement(liveMatches.elementAt(i));
				}
			}

			// recent matches are listed newest first
			for (int i = recent_matches.size() - 1; i >= 0; i--) {
				// Walks recent_matches backwards, so feed order A, B, C ends up as C, B, A in
				// recentMatches.
				StringMap x = ((StringMap) recent_matches.elementAt(i));
				this.recentMatches.addElement(x);
			}
			recent_matches.removeAllElements();
			// The list is pointed back at the live vector after every load, whichever tab is
			// selected.
			currentMatches = liveMatchData;
			StringMap temp;
			// With no live entry, a placeholder is added whose teama_short is No Live Matches and
			// whose other listed keys are empty; onAction checks that marker before opening a
			// scorecard.
			if (liveMatchData.isEmpty()) {
				temp = new StringMap();
				temp.putValue("teama_short", "No Live Matches");
				temp.putValue("teamb_short", "");
				temp.putValue("venue", "");
				temp.putValue("matchdate_local", "");
				temp.putValue("matchtime_local", "");
				temp.putValue("matchtype", "");
				liveMatchData.addElement(temp);
			}

			container.show();
		} catch (Exception e) {
		}

	}

	@Override
	public final void onMatchesError(Exception e) {
		// parser errors are ignored
	}

	/**
	 * Fetches and shows the ad image, then pings each tracking URL in pixelUrls. Nothing happens
	 * when Config.adImageUrl is null or empty, and an exception during the fetch skips the pings
	 * as well.
	 */
	@Override
	public final void onPixels(Vector pixelUrls) {
		try {
			if (Config.adImageUrl == null || Config.adImageUrl.equals("")) {
				return;

			}

			Content adImage = ActionEvent
					.fetchWithNaDefault(Config.adImageUrl);

			// An image with positive width and height is cropped with arguments ((h - 10) * w) / h
			// and h - 10; a 300 by 50 image gives 240 and 40. Other images are set uncropped.
			if (adImage.getWidth() > 0 && adImage.getHeight() > 0
					&& adImage != null) {
				int height = adImage.getHeight();
				int width = adImage.getWidth();
				adImage = adImage.crop(((height - 10) * width) / height,
						(height - 10));

				imagePanel.setImage(adImage);
			} else {

				imagePanel.setImage(adImage);
			}
			imagePanel.setAlignment(4);

			container.repaint();

			// URLs are pinged in order after the image is set; an exception from one ping ends the
			// loop through the catch, so later URLs are not pinged.
			for (int i = 0; i < pixelUrls.size(); i++) {
				String pixelUrl = (String) pixelUrls.elementAt(i);
				ActionEvent.pingUrl(pixelUrl);

			}
		} catch (Exception e) {
		}

	}

}
