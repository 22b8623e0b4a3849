/*
 * Seeds the favourites record store, drives the Favorites screen with key presses, then checks
 * what it shows, which URLs the platform is asked to open and what remains in the store. record
 * builds one stored entry: title, image URL and story URL joined by "|||", all on the base address
 * from NewsTest. more opens the options popup and fires one of its buttons. The first test walks
 * list, pager, share, delete and clear in that order, because each step relies on the state the
 * previous one left. The second test only checks the notice shown for an empty store.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Favourites: list, open, page, share, delete the story shown, clear all; the empty notice. */
public class FavoritesTest {

    /**
     * Image and story paths share the number, so record("City", 1001) points at /img/story1001.jpg
     * and /story/1001; tests compare whole strings with the store, so this format must match
     * exactly.
     */
    static String record(String title, int story) {
        String base = NewsTest.base();
        return title + "|||" + base + "/img/story" + story + ".jpg|||" + base + "/story/" + story;
    }

    /** More, then FIRE on the popup button showing the label. */
    static void more(String label) throws Exception {
        // RIGHT_SOFT then FIRE takes the first entry of the soft-key menu, which must raise the
        // popup holding the labelled buttons.
        Phone.press(Phone.RIGHT_SOFT);
        Phone.press(Phone.FIRE);
        Phone.waitFor(PopupDialog.class);
        Phone.focus(label);
        Phone.press(Phone.FIRE);
    }

    @Test
    public void favouritesOpenPageShareDeleteTheStoryShownAndClear() throws Exception {
        Phone.start();
        // Stored out of order: the list and Delete both follow the store's sorted order.
        NewsTest.store(new String[] {record("Schools", 1003), record("City", 1001), record("Monsoon", 1002)});
        FavoritesScreen favourites = (FavoritesScreen) NewsTest.openList("Favorites", FavoritesScreen.class);
        assertEquals(3, favourites.favorites.size());
        // The image fetch shows the rows were drawn, not just loaded.
        assertTrue(Phone.requested("GET /img/story1003.jpg"));
        // DOWN from row 0 selects row 1, which the pager opens as the Monsoon story; RIGHT then
        // moves it on to the Schools story.
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        Screen pager = Phone.waitFor(FavoritesPagerScreen.class);
        Object title = NewsTest.get(NewsTest.get(pager, "owner"), "titleField");
        NewsTest.shows(title, "Monsoon expected to arrive early this year");
        Phone.press(Phone.RIGHT);
        NewsTest.shows(title, "Schools reopen after summer break");
        // The share link is the story URL percent-encoded, so ':' becomes %3A and '/' becomes %2F;
        // the title's spaces become %20.
        more("Facebook");
        assertTrue(Phone.platformAsked("http://www.facebook.com/sharer.php?u=http%3A%2F%2F127.0.0.1%3A" + Phone.port
                + "%2Fstory%2F1003&t=Schools%20reopen%20after%20summer%20break"));
        Phone.waitFor(FavoritesPagerScreen.class);
        // Delete removes the story the pager shows, Schools, from both the store and the
        // already-open screen's vector, leaving City and Monsoon in order.
        more("Delete");
        Phone.waitFor(FavoritesScreen.class);
        assertEquals("[" + record("City", 1001) + ", " + record("Monsoon", 1002) + "]", NewsTest.records().toString());
        assertEquals("Monsoon", ((FeedEntry) favourites.favorites.elementAt(1)).title);
        assertEquals(2, favourites.favorites.size());
        // The first menu entry on the list clears every favourite; nothing is awaited, so the
        // sleep gives it time, and the emptied screen must stay current.
        Phone.press(Phone.RIGHT_SOFT);
        Phone.press(Phone.FIRE);
        Thread.sleep(500);
        assertEquals(0, NewsTest.records().size());
        assertEquals(0, favourites.favorites.size());
        assertEquals(favourites, Phone.current());
    }

    @Test
    public void noFavouritesShowsTheEmptyNotice() throws Exception {
        Phone.start();
        NewsTest.store(new String[0]);
        Phone.home();
        Phone.focus("Favorites");
        Phone.press(Phone.FIRE);
        Screen favourites = Phone.waitFor(FavoritesScreen.class);
        Component last = favourites.getComponentAt(favourites.getComponentCount() - 1);
        assertEquals("Favorites is empty", ((Heading) last).text);
    }
}
