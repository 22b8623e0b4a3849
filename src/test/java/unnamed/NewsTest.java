/*
 * Tests news lists, article paging, sharing, favourites and most read by key presses, and holds
 * helpers that the other test classes reuse. get reads private fields by reflection, searching
 * superclasses too, while shows and requestedAgain poll with a 10 s limit. store and records
 * rewrite and read the favourites record store, and openList reaches a list screen from home.
 * openSecondStory and share build the article steps shared by several tests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.Test;

/** News list, article paging, share, add / remove favourite, most read. */
public class NewsTest {

    static Object get(Object o, String name) throws Exception {
        // Walks up from the runtime class until one declares the field, so private fields of a
        // superclass are found, which getDeclaredField alone misses.
        for (Class c = o.getClass();; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException inSuper) {
            }
        }
    }

    /** Waits up to 10 s for the panel to show the text. */
    static void shows(Object panel, String text) throws Exception {
        // Compares the whole text, not a prefix, rereading the field on each poll.
        for (int i = 0; i < 100 && !text.equals(get(panel, "text")); i++) {
            Thread.sleep(100);
        }
        assertEquals(text, get(panel, "text"));
    }

    static int count(String text) throws Exception {
        int n = 0;
        BufferedReader in = new BufferedReader(new FileReader(Phone.log));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            n += line.indexOf(text) >= 0 ? 1 : 0;
        }
        in.close();
        return n;
    }

    static void requestedAgain(String text, int before) throws Exception {
        // The log is reread each poll; strictly more lines than before are required.
        for (int i = 0; i < 100 && count(text) <= before; i++) {
            Thread.sleep(100);
        }
        assertTrue(text, count(text) > before);
    }

    static void store(String[] records) {
        // Deleting first leaves the store holding exactly these records in appending order; it is
        // closed afterwards so the app opens it fresh.
        RecordStoreHelper.deleteStore("FavoritesRecord");
        RecordStoreHelper.openStore("FavoritesRecord");
        for (int i = 0; i < records.length; i++) {
            RecordStoreHelper.appendRecord(records[i]);
        }
        RecordStoreHelper.closeStore();
    }

    static Vector records() {
        // Opens, loads and closes, so each call reads what the app last wrote.
        RecordStoreHelper.openStore("FavoritesRecord");
        Vector v = RecordStoreHelper.loadRecords();
        RecordStoreHelper.closeStore();
        return v;
    }

    static String base() {
        return "http://127.0.0.1:" + Phone.port;
    }

    /** From home, opens the tile's list and moves the focus down to the story list. */
    static Screen openList(String tile, Class type) throws Exception {
        Phone.home();
        Phone.focus(tile);
        Phone.press(Phone.FIRE);
        Screen s = Phone.waitFor(type);
        // Moves DOWN at most 6 times until an ItemList that is not the AlbumChooser has focus; no
        // failure is raised if none is reached.
        for (int i = 0; i < 6 && !(s.getFocused() instanceof ItemList && !(s.getFocused() instanceof AlbumChooser)); i++) {
            Phone.press(Phone.DOWN);
        }
        return s;
    }

    static void focusChooser(Screen s) throws Exception {
        // At most 10 UP presses, without failing if the chooser is not reached.
        for (int i = 0; i < 10 && !(s.getFocused() instanceof AlbumChooser); i++) {
            Phone.press(Phone.UP);
        }
    }

    /** Opens the story in row 1 (Monsoon, story 1002) of Top Stories; returns the article's title panel. */
    static NewsDetailScreen openSecondStory() throws Exception {
        NewsScreen news = (NewsScreen) openList("News", NewsScreen.class);
        // Waits for four stories so that row 1 exists before DOWN.
        for (int i = 0; i < 100 && news.newsItems.size() < 4; i++) {
            Thread.sleep(100);
        }
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        // The detail screen is reached through the key handler's detailScreen field.
        NewsDetailScreen d = (NewsDetailScreen) get(Phone.waitFor(NewsDetailKeyHandler.class), "detailScreen");
        shows(get(d, "bodyText"), "Monsoon expected to arrive early this year");
        return d;
    }

    /** Share, then FIRE on the popup button showing the label; returns the button. */
    static Item share(String label) throws Exception {
        Phone.press(Phone.RIGHT_SOFT);
        Phone.press(Phone.FIRE);
        Phone.waitFor(Dialog.class);
        // The focused button is returned so callers can tell which of two buttons carried the
        // label.
        Item button = Phone.focus(label);
        Phone.press(Phone.FIRE);
        Phone.waitFor(NewsDetailKeyHandler.class);
        return button;
    }

    @Test
    public void newsListShowsFirstSectionThenSwitchesAndRefreshes() throws Exception {
        NewsScreen news = (NewsScreen) openList("News", NewsScreen.class);
        assertTrue(Phone.requested("GET /news/menu.xml"));
        assertTrue(Phone.requested("GET /news/top.xml"));
        assertTrue(Phone.requested("GET /img/story1003.jpg"));
        ItemList list = (ItemList) news.getFocused();
        // The top section shows four stories.
        assertEquals(4, list.model.getCount());
        int india = count("GET /news/india.xml");
        focusChooser(news);
        Phone.press(Phone.RIGHT);
        requestedAgain("GET /news/india.xml", india);
        // The fixed sleep lets the list swap to the India rows after the request is logged.
        Thread.sleep(1000);
        assertEquals(3, list.model.getCount());
        assertEquals("Village gets solar power grid", ((AlbumEntry) list.model.getItem(0)).title);
        // The first menu entry refreshes, which must request the India section once more.
        Phone.press(Phone.RIGHT_SOFT);
        Phone.press(Phone.FIRE);
        requestedAgain("GET /news/india.xml", india + 1);
    }

    @Test
    public void articleOpensTheChosenStoryPagesFromItAndGoesBack() throws Exception {
        NewsDetailScreen d = openSecondStory();
        assertTrue(Phone.requested("GET /story/1002"));
        assertEquals("New Delhi, Updated:  Tue, 12 Apr 2011 14:21 IST", get(get(d, "dateText"), "text"));
        Phone.press(Phone.RIGHT);
        shows(get(d, "bodyText"), "Schools reopen after summer break");
        // From Schools, one LEFT returns to Monsoon and a second reaches City.
        Phone.press(Phone.LEFT);
        Phone.press(Phone.LEFT);
        shows(get(d, "bodyText"), "City metro line opens to passengers");
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor(NewsScreen.class);
    }

    @Test
    public void shareGivesFacebookTheEncodedLinkAndTwitterTheLink() throws Exception {
        openSecondStory();
        share("Facebook");
        assertTrue(Phone.platformAsked("http://m.facebook.com/sharer.php?u=http%3A%2F%2F127.0.0.1%3A" + Phone.port
                + "%2Fstory%2F1002&t=Monsoon%20expected%20to%20arrive%20early%20this%20year"));
        share("Twitter");
        // Twitter gets the story link unencoded after status=.
        assertTrue(Phone.platformAsked("http://www.twitter.com/home?status=" + base() + "/story/1002"));
    }

    @Test
    public void favouriteAddedIsOfferedForRemovalUntilRemoved() throws Exception {
        store(new String[0]);
        NewsDetailScreen d = openSecondStory();
        String record = "Monsoon expected to arrive early this year|||" + base() + "/img/story1002.jpg|||" + base() + "/story/1002";
        Item button = share("Favorites");
        // Both buttons show the label Favorites: before saving it is favoritesButton, and once
        // saved it is removeFavoriteButton, so each share toggles the state.
        assertSame(get(d, "favoritesButton"), button);
        assertEquals(record, records().firstElement());
        share("Cancel");
        button = share("Favorites");
        assertSame(get(d, "removeFavoriteButton"), button);
        assertEquals(0, records().size());
        button = share("Favorites");
        assertSame(get(d, "favoritesButton"), button);
    }

    @Test
    public void removingAFavouriteDropsEveryCopyAndKeepsTheOthers() throws Exception {
        String record = "Monsoon expected to arrive early this year|||" + base() + "/img/story1002.jpg|||" + base() + "/story/1002";
        // The story is stored twice around another record; one removal must drop both copies and
        // keep Other.
        store(new String[] {record, "Other|||x|||y", record});
        NewsDetailScreen d = openSecondStory();
        // Gives the screen time to see the story is already a favourite, so the remove button is
        // shown.
        Thread.sleep(500);
        Item button = share("Favorites");
        assertSame(get(d, "removeFavoriteButton"), button);
        assertEquals("[Other|||x|||y]", records().toString());
    }

    @Test
    public void mostReadOpensTheChosenStoryAndSwitchesToMostCommented() throws Exception {
        MostReadScreen popular = (MostReadScreen) openList("Popular", MostReadScreen.class);
        assertTrue(Phone.requested("GET /news/mostread.xml"));
        for (int i = 0; i < 100 && popular.getCount() < 4; i++) {
            Thread.sleep(100);
        }
        // Two DOWN presses select row 2, the Village story; RIGHT then pages to City.
        Phone.press(Phone.DOWN, 2);
        Phone.press(Phone.FIRE);
        NewsDetailScreen d = (NewsDetailScreen) get(Phone.waitFor(NewsDetailKeyHandler.class), "detailScreen");
        shows(get(d, "bodyText"), "Village gets solar power grid");
        Phone.press(Phone.RIGHT);
        shows(get(d, "bodyText"), "City metro line opens to passengers");
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor(MostReadScreen.class);
        focusChooser(popular);
        Phone.press(Phone.RIGHT);
        assertTrue(Phone.requested("GET /news/mostcommented.xml"));
    }
}
