/*
 * Tests the video, live TV, weather and upload screens by key presses from home, checking logged
 * requests, URLs passed to the platform and rendered texts. open reaches a screen from a home
 * tile, and awaitRows polls a list model. type and sendAndAwaitStatus fill the upload form through
 * the emulator's TextBox and read its status heading. Tests that change static settings, such as
 * Config.mp4Supported or the MIDlet's screenWidth, restore them in finally.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Vector;

import javax.microedition.lcdui.TextBox;

import org.json.JSONObject;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.device.ui.CommandUI;

import com.velvino.midlet.NDTVMidlet;

/** Videos, live TV and schedules, weather and the iWitness upload. */
public class MediaTest {

    static void open(String tile, Class screen) throws Exception {
        Phone.home();
        Phone.focus(tile);
        Phone.press(Phone.FIRE);
        Phone.waitFor(screen);
    }

    static void awaitRows(ListModel model, int n) throws InterruptedException {
        // Polls for up to about 10 s, then requires exactly n rows, so extra rows fail too.
        for (int i = 0; i < 100 && model.getCount() < n; i++) {
            Thread.sleep(100);
        }
        assertEquals(n, model.getCount());
    }

    @Test
    public void chosenVideoGoesToThePlayerByTheRedirectOrStraightWhenMp4Plays() throws Exception {
        open("Videos", VideoScreen.class);
        assertTrue(Phone.requested("GET /videos/list.xml"));
        awaitRows((VideoScreen) Phone.current(), 3);
        String base = "http://127.0.0.1:" + Phone.port;
        boolean mp4 = Config.mp4Supported;
        try {
            // With mp4 off, playback goes through /videos/play with the unencoded mp4 URL as u;
            // with it on, the mp4 URL is handed to the platform directly.
            Config.mp4Supported = false;
            Phone.press(Phone.FIRE); // first row
            assertTrue(Phone.platformAsked(base + "/videos/play?u=" + base + "/videos/2001.mp4"));
            Config.mp4Supported = true;
            Phone.press(Phone.DOWN);
            Phone.press(Phone.FIRE);
            assertTrue(Phone.platformAsked("/videos/2002.mp4"));
            // contains matches a whole entry, so the bare mp4 URL was requested without the
            // redirect wrapper.
            assertTrue(Phone.platformRequests.contains(base + "/videos/2002.mp4"));
        } finally {
            Config.mp4Supported = mp4;
        }
        Phone.press(Phone.LEFT_SOFT); // Back
        Phone.waitFor(HomeScreen.class);
    }

    @Test
    public void liveTvShowsTheChosenChannelsScheduleAndStreamsTvAndRadio() throws Exception {
        Phone.home();
        // Up to 10 UP presses reach the header link at the top.
        for (int i = 0; i < 10 && !(Phone.current().getFocused() instanceof LiveButton); i++) {
            Phone.press(Phone.UP);
        }
        Phone.press(Phone.FIRE); // the header link
        LiveTvScreen tv = (LiveTvScreen) Phone.waitFor(LiveTvScreen.class);
        assertTrue(Phone.requested("GET /schedule/ndtv24x7.xml"));
        awaitRows(tv, 3);
        // RIGHT on the channel chooser switches channel and loads that channel's schedule.
        Phone.press(Phone.RIGHT); // the chooser has the focus: the second channel
        assertTrue(Phone.requested("GET /schedule/ndtvindia.xml"));
        awaitRows(tv, 3);
        // Row 0 of the second channel's schedule must be its first programme.
        assertEquals("Subah Ki Khabar", ((HeaderRecord) tv.getItem(0)).top);
        Phone.focus("Watch");
        Phone.press(Phone.FIRE);
        assertTrue(Phone.platformAsked("/stream/tv2"));
        Phone.focus("Radio 1");
        Phone.press(Phone.FIRE);
        assertTrue(Phone.platformAsked("/stream/radio1"));
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor(HomeScreen.class);
    }

    @Test
    public void weatherListsEveryCityAndShortensHumidityOnNarrowScreens() throws Exception {
        open("Weather", WeatherScreen.class);
        WeatherScreen weather = (WeatherScreen) Phone.current();
        assertTrue(Phone.requested("GET /weather.json"));
        awaitRows(weather, 5);
        WeatherPanel panel = new WeatherPanel();
        // Renders row 1 (Mumbai) with a fresh renderer; the same container comes back on later
        // calls, so row shows each new rendering.
        Container row = (Container) panel.getRenderComponent(weather.getItem(1), 1, false);
        assertEquals("Mumbai", ((Heading) row.getComponentAt(0)).text);
        assertEquals("Temp: 29\u00b0C / 84\u00b0F", ((Heading) row.getComponentAt(1)).text);
        assertEquals("Hum:  78%", ((Heading) row.getComponentAt(2)).text);
        int width = NDTVMidlet.screenWidth;
        // At width 360 the humidity label is spelled out in full; the width is restored in
        // finally.
        NDTVMidlet.screenWidth = 360;
        try {
            panel.getRenderComponent(weather.getItem(1), 1, false);
        } finally {
            NDTVMidlet.screenWidth = width;
        }
        assertEquals("Humidity: 78%", ((Heading) row.getComponentAt(2)).text);
        panel.getRenderComponent(new JSONObject("{\"city\":\"Pune\",\"temp_c\":\"25\",\"temp_f\":\"77\",\"humidity\":\"78%\"}"), 1, false);
        assertEquals("78%", ((Heading) row.getComponentAt(2)).text); // no label to shorten: as it comes
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor(HomeScreen.class);
    }

    /** FIRE on the focused field, the text into the phone's TextBox, then its OK. */
    static void type(String text) throws Exception {
        Phone.press(Phone.FIRE);
        // Reaches the emulator's current Displayable, the TextBox that FIRE opened, and fires its
        // OK command by label as a key press would.
        DisplayAccess display = MIDletBridge.getMIDletAccess(Phone.midlet()).getDisplayAccess();
        TextBox box = (TextBox) display.getCurrent();
        box.setString(text);
        Vector commands = display.getCurrentUI().getCommandsUI();
        for (int i = 0; i < commands.size(); i++) {
            if (((CommandUI) commands.elementAt(i)).getCommand().getLabel().equals("OK")) {
                display.commandAction(((CommandUI) commands.elementAt(i)).getCommand(), box);
            }
        }
        // OK must return to the upload form before the next field is chosen.
        Phone.waitFor(UploadScreen.class);
    }

    static String sendAndAwaitStatus(UploadScreen screen, String start) throws Exception {
        Phone.press(Phone.RIGHT_SOFT); // Send
        // The status line is the form's sixth component; it is polled for up to about 10 s until
        // it starts with the expected prefix.
        Heading status = (Heading) screen.getComponentAt(5);
        for (int i = 0; i < 100 && !status.text.startsWith(start); i++) {
            Thread.sleep(100);
        }
        assertTrue(status.text, status.text.startsWith(start));
        return status.text;
    }

    @Test
    public void uploadRefusesBlankOrUnreadableInputThenPostsFieldsAndFileToTheStore() throws Exception {
        open("iWitness", UploadScreen.class);
        UploadScreen upload = (UploadScreen) Phone.current();
        int posts = PhotoTest.count("POST /iwitness/upload");
        File root = new File(System.getProperty("user.home"), ".microemulator/filesystem");
        boolean hadRoot = root.exists(), hadC = new File(root, "c").exists();
        new File(root, "c").mkdirs();
        File photo = File.createTempFile("iwitness", ".jpg", new File(root, "c"));
        File stored = null;
        try {
            FileOutputStream out = new FileOutputStream(photo);
            out.write("JPEG bytes".getBytes());
            out.close();
            // A blank name is refused before any POST is made.
            type("   "); // Name
            sendAndAwaitStatus(upload, "Please enter Name");
            type("Asha");
            Phone.press(Phone.DOWN);
            type("asha@example.in");
            Phone.press(Phone.DOWN);
            type("Flooded road");
            Phone.press(Phone.DOWN);
            type("file:///c/missing-" + photo.getName());
            sendAndAwaitStatus(upload, "Cannot read file:///c/missing-");
            // The unreadable path must not have produced a POST.
            assertEquals(posts, PhotoTest.count("POST /iwitness/upload"));

            type("file:///c/" + photo.getName());
            String answer = sendAndAwaitStatus(upload, "<upload status=\"ok\"");
            assertEquals(posts + 1, PhotoTest.count("POST /iwitness/upload"));
            // Takes the reply's stored attribute: +8 skips the text stored=" and the value runs to
            // the next quote, read relative to the stubs folder.
            int at = answer.indexOf("stored=\"") + 8;
            stored = new File("stubs", answer.substring(at, answer.indexOf('"', at)));
            assertEquals("JPEG bytes", new String(Files.readAllBytes(stored.toPath())));
            // The posted form fields are written to fields.txt beside the stored file.
            String fields = new String(Files.readAllBytes(new File(stored.getParentFile(), "fields.txt").toPath()));
            assertTrue(fields, fields.indexOf("name=Asha\n") >= 0 && fields.indexOf("email=asha@example.in\n") >= 0
                    && fields.indexOf("title=Flooded road\n") >= 0);
        } finally {
            photo.delete();
            if (!hadC) {
                new File(root, "c").delete();
            }
            if (!hadRoot) {
                root.delete();
            }
            // Removes the stored file, its fields and their folder only if the upload got that
            // far.
            if (stored != null) {
                new File(stored.getParentFile(), "fields.txt").delete();
                stored.delete();
                stored.getParentFile().delete();
            }
        }
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor(HomeScreen.class);
    }
}
