/*
 * Checks the home screen: every tile, the header link and both soft keys open the expected screen
 * and trigger a tracking request. It also checks that the ad banner on each screen that has one
 * reacts to FIRE, that the about screen switches content through its menu, and that Exit ends the
 * MIDlet. TILES, SCREENS and PAGES are parallel arrays indexed alike. open and position move by
 * focus, and hits counts lines in the log file rather than looking inside screens. The exit test
 * starts a second JVM that runs main, so ending the MIDlet there leaves the shared one running.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.Test;
import org.microemu.MIDletBridge;

import com.velvino.midlet.NDTVMidlet;

/** Home grid and soft keys, page tracking, about / terms / store, the ad banner, Exit. */
public class HomeTest {

    /** The header link (null) and the tiles in focus order, then the two soft keys. */
    static final String[] TILES = {null, "News", "Photos", "Videos", "iWitness", "Favorites", "Cricket", "Markets",
            "Popular", "Weather", "Back", "About Us"};
    /**
     * SCREENS[i] is the class expected after opening TILES[i]; entry 6 expects plain Screen, and
     * entry 10, the left soft key, leads to NewsScreen.
     */
    static final Class[] SCREENS = {LiveTvScreen.class, NewsScreen.class, AlbumListScreen.class, VideoScreen.class,
            UploadScreen.class, FavoritesScreen.class, Screen.class, MarketMainPage.class, MostReadScreen.class,
            WeatherScreen.class, NewsScreen.class, AboutScreen.class};
    /**
     * PAGES[i] is the name expected in a /track?page= request after opening TILES[i]; null means
     * tracking is not checked for that entry.
     */
    static final String[] PAGES = {"LiveTV", "News", "Photo", "Videos", "iWitness", "Favorites", "Cricket", null,
            "MostRead", "Weather", null, "AboutUS"};

    @Test
    public void everyTileHeaderLinkAndSoftKeyOpensItsScreenWhichTracksItsPage() throws Exception {
        Phone.start();
        int[] before = new int[PAGES.length];
        for (int i = 0; i < TILES.length; i++) {
            // Counted before opening, so only later hits count; for a null page the text searched
            // holds "null" and the count goes unused.
            before[i] = hits("/track?page=" + PAGES[i] + " ");
            open(i);
            Phone.waitFor(SCREENS[i]);
            assertSame(TILES[i], SCREENS[i], Phone.current().getClass());
        }
        for (int i = 0; i < PAGES.length; i++) {
            // Tracking may arrive late, so this waits up to about 10 s (100 × 100 ms) per page for
            // more matching lines than before.
            for (int t = 0; PAGES[i] != null && hits("/track?page=" + PAGES[i] + " ") == before[i]; t++) {
                assertTrue("no hit for " + PAGES[i], t < 100);
                Thread.sleep(100);
            }
        }
    }

    @Test
    public void bannerShowsPingsPixelsAndOpensClickUrlOnEveryScreenWithOne() throws Exception {
        Phone.start();
        // Indices into TILES of screens carrying a banner; -1 builds a new HomeScreen and returns
        // to home instead.
        int[] withBanner = {0, 1, 2, 3, 5, 6, 7, 8, -1};
        for (int k = 0; k < withBanner.length; k++) {
            int images = hits("/img/ad.png"), pixels = hits("/ad/pixel2.png");
            if (withBanner[k] < 0) {
                new HomeScreen((NDTVMidlet) Phone.midlet());
                Phone.home();
            } else {
                open(withBanner[k]);
            }
            String where = Phone.current().getClass().getName();
            // Moves focus until the banner holds it: DOWN for the first 20 presses, then UP, so a
            // banner above the start point is still found before failing at 40.
            for (int i = 0; !isBanner(Phone.current().getFocused()); i++) {
                assertTrue("no banner on " + where, i < 40);
                Phone.press(i < 20 ? Phone.DOWN : Phone.UP);
            }
            // Earlier platform requests are cleared so the click assertion rests only on this
            // FIRE.
            Phone.platformRequests.removeAllElements();
            Phone.press(Phone.FIRE);
            assertTrue(where, Phone.platformAsked("/ad/click.html"));
            // Both the ad image and the pixel must each be fetched again, polled for up to about
            // 10 s.
            for (int t = 0; hits("/ad/pixel2.png") == pixels || hits("/img/ad.png") == images; t++) {
                assertTrue("no image or pixel from " + where, t < 100);
                Thread.sleep(100);
            }
        }
        HomeScreen home = Phone.home();
        open(9);
        // Feeds home's pixel callback an empty vector while Weather is current; the check is that
        // the screen does not switch back to home.
        home.onPixels(new Vector());
        Thread.sleep(500);
        assertSame("a late ad brought home back", WeatherScreen.class, Phone.current().getClass());
    }

    @Test
    public void aboutShowsFeedThenTermsFromMoreAndStoreAsksThePlatform() throws Exception {
        Phone.start();
        open(11);
        AboutScreen about = (AboutScreen) Phone.waitFor(AboutScreen.class);
        assertTrue(Phone.requested("GET /about.xml"));
        assertTrue(Phone.requested("GET /terms.xml"));
        waitForText(about, "sample data");
        more("TERMS & CONDITIONS");
        waitForText(about, "Market data may be delayed");
        more("ABOUT US");
        waitForText(about, "sample data");
        Phone.platformRequests.removeAllElements();
        more("NOKIA STORE");
        assertTrue(Phone.platformAsked("http://store.ovi.com/"));
        more("CANCEL");
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor(HomeScreen.class);
    }

    /** Exit ends the MIDlet, so it runs in a JVM of its own (see main) and not in the shared one. */
    @Test
    public void exitOnTheConnectionErrorScreenEndsTheMidlet() throws Exception {
        // The child JVM's output and errors go to this file, which the failure message names.
        File out = new File("target/exit-test.log");
        // The child runs HomeTest.main on the same class path; an exit status of 0 means the
        // MIDlet ended.
        Process p = new ProcessBuilder("java", "-Dfile.encoding=ISO-8859-1", "-Djava.awt.headless=true", "-cp",
                System.getProperty("java.class.path"), HomeTest.class.getName()).redirectErrorStream(true)
                .redirectOutput(out).start();
        assertEquals("see " + out, 0, p.waitFor());
    }

    public static void main(String[] args) throws Exception {
        // Starts as failure; only both checks below set 0, and finally always stops the server and
        // exits, so a thrown exception exits with 1.
        int status = 1;
        try {
            Phone.start();
            NDTVMidlet midlet = (NDTVMidlet) Phone.midlet();
            new ConnectionErrorScreen(midlet);
            Phone.waitFor(ConnectionErrorScreen.class);
            // DOWN then FIRE presses the button below the first focus on the error screen,
            // expected to be Exit.
            Phone.press(Phone.DOWN);
            Phone.press(Phone.FIRE);
            Thread.sleep(1000);
            // Both must hold: the emulator no longer holds a context for this MIDlet, and Phone
            // now reports a different one.
            if (MIDletBridge.getMIDletContext(midlet) == null && Phone.midlet() != midlet) {
                status = 0;
            }
        } finally {
            Phone.stopServer();
            System.exit(status);
        }
    }

    /** Opens entry i of TILES from the newest home: the header link, a tile or a soft key. */
    static void open(int i) throws Exception {
        HomeScreen home = Phone.home();
        // Indices 10 and 11 are the soft keys, the left and the right.
        if (i >= 10) {
            Phone.press(i == 10 ? Phone.LEFT_SOFT : Phone.RIGHT_SOFT);
            return;
        }
        // Compares the focused index with the target and steps DOWN or UP, failing after 30
        // presses; the banner's 99 always sends UP.
        for (int t = 0, at; (at = position(home.getFocused())) != i; t++) {
            assertTrue("no tile " + TILES[i], t < 30);
            Phone.press(at < i ? Phone.DOWN : Phone.UP);
        }
        Phone.press(Phone.FIRE);
    }

    /** Index in TILES of the focused item on home; the banner, after the tiles, is 99. */
    static int position(Item focused) {
        // The loop is skipped when the header link holds focus; otherwise a tile is found by
        // matching its Heading text to TILES 1 to 9, and anything matching none yields 99.
        for (int i = 1; i < 10 && !(focused instanceof LiveButton); i++) {
            if (TILES[i].equals(((Heading) focused).text)) {
                return i;
            }
        }
        return focused instanceof LiveButton ? 0 : 99;
    }

    static boolean isBanner(Item item) {
        // A banner is a FormPanel with an icon and empty text, which tells it apart from labelled
        // panels.
        return item instanceof FormPanel && ((FormPanel) item).icon != null && ((FormPanel) item).text.length() == 0;
    }

    /** More, then the menu button with that text. */
    static void more(String button) throws Exception {
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor(Dialog.class);
        Phone.focus(button);
        Phone.press(Phone.FIRE);
        // Every button used here is expected to leave AboutScreen current, including CANCEL.
        Phone.waitFor(AboutScreen.class);
    }

    static void waitForText(AboutScreen about, String text) throws Exception {
        Object panel = field(about, "txtArea");
        // Polls the private text of the txtArea panel for up to about 10 s.
        for (int t = 0; ((String) field(panel, "text")).indexOf(text) < 0; t++) {
            assertTrue("no '" + text + "'", t < 100);
            Thread.sleep(100);
        }
    }

    static Object field(Object o, String name) throws Exception {
        // getDeclaredField searches only the object's own class, so an inherited field would not
        // be found here.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Lines of the stand-in's log holding the text. */
    static int hits(String text) throws Exception {
        // Counts matching lines, not occurrences, rereading the whole file on each call.
        int n = 0;
        BufferedReader in = new BufferedReader(new FileReader(Phone.log));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (line.indexOf(text) >= 0) {
                n++;
            }
        }
        in.close();
        return n;
    }
}
