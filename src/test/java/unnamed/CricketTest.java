/*
 * Drives the cricket screens through the Phone helper's key presses. It checks what is shown by
 * flattening the component tree into a "|"-joined string. texts walks headings, image panels, list
 * rows drawn by each list's renderer, and container children, reaching private fields by
 * reflection. list and waitShown move the focus and poll until data loaded on other threads
 * appears. The tests cover the calendar tabs, the scorecards with their innings chooser, and the
 * score ticker, including a feed that does not exist.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

/** Cricket: calendar tabs, scorecards with the innings chooser, the score ticker. */
public class CricketTest {

    /** The texts the screen shows, "|"-joined, with each list row as its renderer draws it. */
    static String texts(Component l) throws Exception {
        // Appends the component's own text first and then its children's, depth first, so the
        // string follows container order.
        StringBuffer b = new StringBuffer();
        if (l instanceof Heading) {
            b.append(((Heading) l).text).append('|');
        }
        if (l instanceof ImagePanel) {
            // ImagePanel keeps its text in a private field, which is read here by reflection.
            Field f = ImagePanel.class.getDeclaredField("text");
            f.setAccessible(true);
            b.append(f.get(l)).append('|');
        }
        // Choosers are skipped, so the innings picker adds no rows. Every other list adds one
        // entry per model item, drawn unselected by its renderer and ended with "/|".
        if (l instanceof ItemList && !(l instanceof AlbumChooser)) {
            ItemList list = (ItemList) l;
            Field f = ItemList.class.getDeclaredField("renderer");
            f.setAccessible(true);
            ListItemStyle r = (ListItemStyle) f.get(list);
            // A list with a null renderer adds nothing for its rows.
            for (int i = 0; r != null && i < list.model.getCount(); i++) {
                b.append(texts(r.getRenderComponent(list.model.getItem(i), i, false))).append("/|");
            }
        }
        // Non-containers skip this loop because the instanceof test fails on the first check.
        for (int i = 0; l instanceof Container && i < ((Container) l).getComponentCount(); i++) {
            b.append(texts(((Container) l).getComponentAt(i)));
        }
        return b.toString();
    }

    static String shown() throws Exception {
        return texts(Phone.current());
    }

    /** Moves the focus down to the first list that is not a chooser. */
    static ItemList list() throws Exception {
        // Tries at most 12 focus positions, pressing DOWN between checks. If none is a list, it
        // fails and names the current screen.
        for (int i = 0; i < 12; i++) {
            Item f = Phone.current().getFocused();
            if (f instanceof ItemList && !(f instanceof AlbumChooser)) {
                return (ItemList) f;
            }
            Phone.press(Phone.DOWN);
        }
        throw new AssertionError("no list on " + Phone.current());
    }

    /** Waits up to 10 s for the current screen to show the text. */
    static String waitShown(String text) throws Exception {
        // Polls every 100 ms, up to 100 times, then asserts, so a failure message carries what was
        // shown.
        for (int i = 0; i < 100 && shown().indexOf(text) < 0; i++) {
            Thread.sleep(100);
        }
        assertTrue(shown(), shown().indexOf(text) >= 0);
        return shown();
    }

    static Screen openCricket() throws Exception {
        Phone.home();
        Phone.focus("Cricket");
        Phone.press(Phone.FIRE);
        // "|VS|" appears only once a match row is drawn, which is the sign that the calendar data
        // has arrived.
        waitShown("|VS|");
        return Phone.current();
    }

    /**
     * The live tab's only expected row, exactly as texts renders it: both teams, the venue and
     * time, and the format.
     */
    static final String IND_AUS = "|IND|VS|AUS|Mumbai\n2 Apr, 2011, 14:30IST, \nODI||/|";

    /** What CalendarThread does after Refresh emptied the tabs, with the given feed. */
    static void reloaded(CricketScreen cricket, Vector matches) throws Exception {
        // Empties the live tab's private data by reflection, as Refresh would, before the matches
        // are fed in again.
        Field live = CricketScreen.class.getDeclaredField("liveMatchData");
        live.setAccessible(true);
        ((Vector) live.get(cricket)).removeAllElements();
        cricket.onMatches(matches);
        cricket.onMatchesLoaded();
    }

    @Test
    public void calendarTabsSplitTheFeedIntoLiveUpcomingAndRecentNewestFirst() throws Exception {
        openCricket();
        // The first tab shows only IND v AUS. One RIGHT shows the two upcoming matches in feed
        // order, and a second RIGHT shows recent ones, with SL v WI before ENG v SA.
        assertTrue(Phone.requested("GET /cricket/calendar.xml"));
        assertTrue(shown(), shown().endsWith(IND_AUS));
        Phone.press(Phone.RIGHT);
        assertTrue(shown(), shown().endsWith("|PAK|VS|NZ|Dhaka\n1 May, 2011, 19:00IST, \nT20||/|BAN|VS|ZIM|"
                + "Chittagong\n9 May, 2011, 10:00IST, \nODI||/|"));
        Phone.press(Phone.RIGHT);
        assertTrue(shown(), shown().indexOf("|SL|VS|WI|Colombo") < shown().indexOf("/|ENG|VS|SA|Delhi"));
    }

    @Test
    public void withoutLiveMatchesLivePlaceholderOpensNothingAndLeavesNoTextBehind() throws Exception {
        Screen container = openCricket();
        ItemList list = list();
        // The list's first listener is the cricket screen itself, which is how the test reaches
        // its private state.
        CricketScreen cricket = (CricketScreen) list.listeners.elementAt(0);
        Field all = CricketScreen.class.getDeclaredField("liveMatches");
        all.setAccessible(true);
        Vector matches = (Vector) all.get(cricket);
        Vector notLive = new Vector();
        // Every feed entry except the first. The assertion below checks that this leaves no live
        // match.
        for (int i = 1; i < matches.size(); i++) {
            notLive.addElement(matches.elementAt(i));
        }
        reloaded(cricket, notLive);
        assertTrue(shown(), shown().endsWith("||No Live Matches||||/|"));
        Phone.press(Phone.FIRE);
        // FIRE on the "No Live Matches" placeholder keeps the same screen showing.
        assertEquals(container, Phone.current());
        reloaded(cricket, matches);
        assertTrue(shown(), shown().endsWith(IND_AUS));
    }

    @Test
    public void liveScorecardShowsEachInningsPickedInTheChooserAndBackReturns() throws Exception {
        Screen container = openCricket();
        list();
        // FIRE on the live row requests that match's scorecard, m1.xml, and shows the first
        // innings.
        Phone.press(Phone.FIRE);
        assertTrue(Phone.requested("GET /cricket/m1.xml"));
        String first = waitShown("First Innings");
        assertTrue(first, first.indexOf("|India First Innings|Batsmen|Runs (Balls)|R Sharma|62(70)|") > 0);
        assertTrue(first, first.indexOf("|Extras: W:3NB:1LB:2B:0|Bowlers|O-M-R-W|B Lee|9-1-45-1|") > 0);
        assertTrue(first, first.indexOf("|Fall of wickets:|R Sharma|62-1(10.3ov)|S Dhawan|110-2(18.5ov)|Y Singh|221-3(37.5ov)|") > 0);
        // RIGHT in the chooser switches to the second innings, and none of the first innings text
        // remains.
        Phone.press(Phone.RIGHT);
        String second = shown();
        assertTrue(second, second.indexOf("|Australia Second Innings|") > 0 && second.indexOf("India First") < 0);
        assertTrue(second, second.indexOf("|Z Khan|4-1-18-1|A Kumble|3-0-12-0|Fall of wickets:|D Warner|20-1(5.1ov)|") > 0);
        // The left soft key returns to the calendar screen.
        Phone.press(Phone.LEFT_SOFT);
        assertEquals(container, Phone.current());
    }

    @Test
    public void recentScorecardReachesFourInningsAndUpcomingOpensNone() throws Exception {
        Screen container = openCricket();
        Phone.press(Phone.RIGHT);
        list();
        Phone.press(Phone.FIRE);
        // On the upcoming tab, FIRE opens no scorecard.
        assertEquals(container, Phone.current());
        // Two UP presses and a RIGHT move to the recent tab, whose second row opens m2.xml.
        Phone.press(Phone.UP, 2);
        Phone.press(Phone.RIGHT);
        list();
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        assertTrue(Phone.requested("GET /cricket/m2.xml"));
        waitShown("England First Innings");
        // Two RIGHT presses reach the third innings, and one more reaches the fourth.
        Phone.press(Phone.RIGHT, 2);
        assertTrue(shown(), shown().indexOf("England Third Innings|") > 0 && shown().indexOf("|A Cook|40-1(11.2ov)|") > 0);
        Phone.press(Phone.RIGHT);
        assertTrue(shown(), shown().indexOf("South Africa Fourth Innings|") > 0);
    }

    /** Records the ticker's calls in order. */
    static final class Ticker implements ScoreListener {
        /**
         * Log of ticker callbacks, in the order the fetcher made them.
         */
        final StringBuffer calls = new StringBuffer();

        public void onIndianMatch(JSONObject match) {
            add("indian ", match, "score");
        }

        public void onWorldMatch(JSONObject match) {
            add("world ", match, "teama");
        }

        /**
         * Each call logs its kind, the value under key and ";". If the key is missing, the
         * exception text is logged instead.
         */
        void add(String kind, JSONObject match, String key) {
            try {
                calls.append(kind).append(match.get(key).toString()).append(';');
            } catch (JSONException e) {
                calls.append(e);
            }
        }

        /**
         * Synchronized so that notifyAll can wake the thread waiting in run.
         */
        public synchronized void onFinished() {
            calls.append("finished");
            notifyAll();
        }

        /**
         * Holds the monitor while starting the fetch, so the synchronized onFinished cannot notify
         * before wait releases it. The wait lasts at most 10 s.
         */
        synchronized String run(String url) throws InterruptedException {
            ScoreFetcher fetcher = new ScoreFetcher();
            fetcher.setListener(this);
            fetcher.fetchInBackground(url);
            wait(10000);
            return calls.toString();
        }
    }

    @Test
    public void tickerGivesIndianThenWorldMatchesThenFinishesAlsoWhenTheFeedFails() throws Exception {
        Phone.home();
        String calls = new Ticker().run(Config.tickerUrl);
        assertTrue(calls, calls.startsWith("indian IND 245/4 (42.1 ov);world "));
        assertTrue(calls, calls.indexOf("world SL;") > 0 && calls.indexOf("world ENG;") > 0 && calls.endsWith(";finished"));
        // A feed path that does not exist on the local test server still ends with onFinished and
        // produces no match calls.
        assertEquals("finished", new Ticker().run("http://127.0.0.1:" + Phone.port + "/cricket/none.json"));
    }
}
