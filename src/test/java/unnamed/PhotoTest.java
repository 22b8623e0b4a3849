/*
 * Drives the running MIDlet by key presses into the photo screens and checks which album and image
 * URLs each step requests, by counting request lines in the log that Phone's server writes.
 * albums() is the shared start: home screen, Photos tile, then a wait until the first category's
 * albums are requested once more and the first three thumbnails are in. The log keeps every
 * request of the JVM, so tests take a count before an action and expect it to rise by an exact
 * amount. The last two tests work on the album list directly: one gives the model twelve entries,
 * the other points an album at an id without photos.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Vector;

import org.junit.Test;

/** Photos: categories and albums; the photo viewer with paging and share. */
public class PhotoTest {

    /**
     * The request lines for the two categories' album lists; People is loaded when Photos opens,
     * Nature after the chooser moves right.
     */
    static final String PEOPLE = "GET /photos/albums/people.xml", NATURE = "GET /photos/albums/nature.xml";

    /** Request lines of the stand-in's log holding the text. */
    static int count(String text) throws Exception {
        // The whole log is reread from its start each time, so the count includes requests from
        // earlier tests.
        int n = 0;
        BufferedReader in = new BufferedReader(new FileReader(Phone.log));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            n += line.indexOf(text) >= 0 ? 1 : 0;
        }
        in.close();
        return n;
    }

    static void awaitCount(String text, int n) throws Exception {
        // Polls up to ten seconds; the assertion then wants exactly n, so a surplus request also
        // fails.
        for (int i = 0; i < 100 && count(text) < n; i++) {
            Thread.sleep(100);
        }
        assertEquals(text, n, count(text));
    }

    /** Home, Photos tile; returns the album list once the first category's albums are in. */
    static AlbumListScreen albums() throws Exception {
        Phone.home();
        // Taken before opening Photos, so the wait below needs one new People request.
        int people = count(PEOPLE);
        Phone.focus("Photos");
        Phone.press(Phone.FIRE);
        AlbumListScreen list = (AlbumListScreen) Phone.waitFor(AlbumListScreen.class);
        awaitCount(PEOPLE, people + 1);
        // The preloader's third thumbnail comes after the list has dismissed its loading dialog.
        for (int i = 0; i < 100 && (list.photoEntries.size() < 3
                || ((AlbumEntry) list.photoEntries.elementAt(2)).pending); i++) {
            Thread.sleep(100);
        }
        return list;
    }

    @Test
    public void chosenCategoryLoadsAndRefreshReloadsItAndBackGoesHome() throws Exception {
        albums();
        assertTrue(Phone.requested("GET /photos/menu.xml"));
        int people = count(PEOPLE), nature = count(NATURE);
        Phone.press(Phone.RIGHT); // the chooser has the focus: People -> Nature
        awaitCount(NATURE, nature + 1);
        Phone.press(Phone.RIGHT_SOFT); // Menu
        Phone.press(Phone.FIRE); // Refresh
        awaitCount(NATURE, nature + 2);
        assertEquals(people, count(PEOPLE));
        Phone.press(Phone.LEFT_SOFT); // Back
        Phone.waitFor(HomeScreen.class);
    }

    @Test
    public void viewerShowsTitleAndTextPagesByKeysAndSharesThePhotoOnScreen() throws Exception {
        albums();
        // At most nine presses move the focus past the category chooser onto the album list.
        for (int i = 0; i < 9 && (!(Phone.current().getFocused() instanceof ItemList)
                || Phone.current().getFocused() instanceof AlbumChooser); i++) {
            Phone.press(Phone.DOWN);
        }
        Phone.press(Phone.FIRE); // first album, 101
        Screen viewer = Phone.waitFor(PhotoAlbumKeyHandler.class);
        assertTrue(Phone.requested("AlbumID=101&"));
        awaitCount("GET /photos/image?u=101/photo1.jpg", 1);
        assertTrue(((Container) viewer.getComponentAt(2)).getComponentAt(1).visible); // title
        assertTrue(viewer.getComponentAt(4).visible); // description

        Phone.press(Phone.RIGHT);
        // Checked straight after the key press: a photo that is not loaded yet brings up the
        // loading dialog first.
        assertTrue(Phone.current() instanceof Dialog); // the loading dialog
        awaitCount("GET /photos/image?u=101/photo2.jpg", 1);
        Phone.waitFor(PhotoAlbumKeyHandler.class);
        Phone.press(Phone.RIGHT_SOFT); // Menu
        Phone.press(Phone.FIRE); // Share
        Phone.waitFor(Dialog.class);
        Phone.press(Phone.FIRE); // Facebook
        assertTrue(Phone.platformAsked("facebook.com/sharer.php?u=http%3A%2F%2F127.0.0.1%3A" + Phone.port
                + "%2Falbums%2F101%2Fphoto2.jpg&t=Children%20with%20sparklers"));

        Phone.waitFor(PhotoAlbumKeyHandler.class);
        Phone.press(Phone.LEFT);
        // A second request for photo1 shows the viewer fetches the image again when going back.
        awaitCount("GET /photos/image?u=101/photo1.jpg", 2);
        Phone.waitFor(PhotoAlbumKeyHandler.class);
        Phone.press(Phone.LEFT); // already on the first photo: nothing to load
        assertFalse(Phone.current() instanceof Dialog);
        Phone.press(Phone.LEFT_SOFT); // Back
        Phone.waitFor(AlbumListScreen.class);
    }

    @Test
    public void albumListShowsAtMostTenAndFetchesALaterThumbnailOnceWhenSelected() throws Exception {
        AlbumListScreen screen = albums();
        Vector entries = new Vector();
        for (int i = 0; i < 12; i++) {
            AlbumEntry e = new AlbumEntry();
            e.imageUrl = "http://127.0.0.1:" + Phone.port + "/img/many" + i + ".jpg";
            entries.addElement(e);
        }
        screen.photoEntries = entries;
        AlbumListModel model = new AlbumListModel(screen);
        // Twelve entries are given but the model counts at most ten.
        assertEquals(10, model.getCount());
        model.setSelectedIndex(2); // the first three belong to the preloader
        model.setSelectedIndex(3);
        model.setSelectedIndex(3);
        model.setSelectedIndex(9);
        // These counts are taken right after the calls, with no wait; selecting 3 twice fetched it
        // once, and 2 was not fetched.
        assertEquals(1, count("GET /img/many3.jpg"));
        assertEquals(1, count("GET /img/many9.jpg"));
        assertEquals(0, count("GET /img/many2.jpg"));
        assertFalse(((AlbumEntry) entries.elementAt(3)).pending);
    }

    @Test
    public void anAlbumWithoutPhotosTakesItsLoadingDialogDown() throws Exception {
        AlbumListScreen list = albums();
        ((AlbumEntry) list.photoEntries.elementAt(0)).id = "999"; // the stand-in has no such album
        for (int i = 0; i < 9 && (!(list.getFocused() instanceof ItemList) || list.getFocused() instanceof AlbumChooser); i++) {
            Phone.press(Phone.DOWN);
        }
        Phone.press(Phone.FIRE);
        assertTrue(Phone.requested("AlbumID=999&"));
        Thread.sleep(1000);
        // After a second the viewer must be current, meaning the loading dialog was taken down.
        assertTrue(Phone.current() instanceof PhotoAlbumKeyHandler); // not the loading dialog
    }
}
