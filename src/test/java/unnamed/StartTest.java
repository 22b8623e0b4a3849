/*
 * Drives the running phone app through start-up and checks, through Phone.requested, that reaching
 * home fetched the config, an ad with its image and pixel, and sent the start and Home tracking
 * hits, and that the config set the videos flag. The second test makes the server unreachable and
 * runs connect timeouts by hand to reach the error screen, then checks that its Retry brings up
 * home.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.velvino.midlet.NDTVMidlet;

/** Start-up: splash, config, home with its banner and tracking; a failed connect; Retry. */
public class StartTest {

    @Test
    public void startOpensHomeFedByTheConfigWithBannerAndTracking() throws Exception {
        Phone.home();
        assertTrue(Phone.requested("GET /config.xml"));
        assertTrue(Phone.requested("adFetch"));
        assertTrue(Phone.requested("GET /img/ad.png"));
        assertTrue(Phone.requested("GET /ad/pixel1.png"));
        assertTrue(Phone.requested("/track?page=%2FNo_of_times_app_started"));
        assertTrue(Phone.requested("/track?page=Home"));
        assertEquals("yes", AppState.videosEnabled);
    }

    @Test
    public void noConfigRetriesOnceThenShowsErrorScreenWhoseRetryConnects() throws Exception {
        Phone.home();
        // The server is restarted in the finally block, so a failed assertion here cannot leave
        // later tests without it.
        Phone.stopServer();
        try {
            ConnectionManager manager = new ConnectionManager((NDTVMidlet) Phone.midlet());
            ConnectTimeoutTask first = new ConnectTimeoutTask(manager);
            first.run();
            // The first timeout only retries and keeps the manager waiting; the error screen needs
            // a second timeout.
            assertTrue(manager.hasRetried);
            assertTrue(manager.isWaiting);
            new ConnectTimeoutTask(manager).run();
            Phone.waitFor(ConnectionErrorScreen.class);
        } finally {
            Phone.startServer();
        }
        // FIRE on the error screen is Retry; by now the server is back, so the connect can reach
        // home.
        Phone.press(Phone.FIRE);
        Phone.waitFor(HomeScreen.class);
    }
}
