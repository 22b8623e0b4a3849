package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

import static org.junit.Assert.fail;

/**
 * Test helper: the stand-in server (stubs/StandIn.java) on a free port and the MIDlet in
 * MicroEmulator's headless mode, started once for the whole test JVM, and the keys of the phone.
 */
final class Phone {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    static int port;
    static File log;
    static final Vector platformRequests = new Vector();
    private static Process server;

    /** Starts the stand-in and the MIDlet once; returns when the home screen is current. */
    static synchronized void start() throws Exception {
        if (log != null) {
            return;
        }
        ServerSocket probe = new ServerSocket(0);
        port = probe.getLocalPort();
        probe.close();
        log = new File("target/standin-" + port + ".log");
        startServer();
        Runtime.getRuntime().addShutdownHook(new Thread() {
            public void run() {
                server.destroy();
            }
        });
        File jad = new File("target/test-" + port + ".jad");
        StringBuffer text = new StringBuffer();
        BufferedReader in = new BufferedReader(new FileReader("src/main/resources/midlet.jad"));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            text.append(line.replace(":18080/", ":" + port + "/")).append('\n');
        }
        in.close();
        FileWriter out = new FileWriter(jad);
        out.write(text.toString());
        out.close();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        Message.addListener(new MessageListener() {
            public void showMessage(int level, String title, String text, Throwable error) {
                if (text != null && text.indexOf("handle the following URL") >= 0) {
                    platformRequests.addElement(text.substring(text.indexOf(':') + 1).trim());
                }
            }
        });
        Headless.main(new String[] {"--appclassloader", "system", "--rms", "memory", "--propertiesjad",
                jad.getPath(), "--resizableDevice", "240", "320", "com.velvino.midlet.NDTVMidlet"});
        waitFor(HomeScreen.class);
    }

    static void startServer() throws Exception {
        server = new ProcessBuilder("java", "stubs/StandIn.java", String.valueOf(port)).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.appendTo(log)).start();
        for (int i = 0; i < 300; i++) {
            try {
                new Socket("127.0.0.1", port).close();
                return;
            } catch (IOException notYet) {
                Thread.sleep(100);
            }
        }
        fail("the stand-in server did not start");
    }

    static void stopServer() throws Exception {
        server.destroy();
        server.waitFor();
    }

    static MIDlet midlet() {
        return MIDletBridge.getCurrentMIDlet();
    }

    static Screen current() {
        return Display.getInstance().getCurrent();
    }

    /** Waits up to 20 s for a screen of the given class to be current. */
    static Screen waitFor(Class type) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            Screen screen = current();
            if (type.isInstance(screen)) {
                Thread.sleep(200);
                return screen;
            }
            Thread.sleep(100);
        }
        fail("expected " + type.getName() + " but " + current() + " is current");
        return null;
    }

    /** Presses and releases a key, as the canvas hands it to the toolkit. */
    static void press(int key) throws InterruptedException {
        Display.getInstance().keyPressed(key);
        Display.getInstance().keyReleased(key);
        Thread.sleep(250);
    }

    static void press(int key, int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            press(key);
        }
    }

    /** Moves the focus down (then up) until a Heading or button showing the text has it. */
    static Item focus(String text) throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            Item focused = current().getFocused();
            if (focused instanceof Heading && text.equals(((Heading) focused).text)) {
                return focused;
            }
            press(i < 30 ? DOWN : UP);
        }
        fail("no focusable '" + text + "' on " + current());
        return null;
    }

    /** Back to the newest home screen. */
    static HomeScreen home() throws Exception {
        start();
        NavigationListener.mainScreen.show();
        return (HomeScreen) waitFor(HomeScreen.class);
    }

    /** Waits up to 15 s for the stand-in's log to show a request line holding the text. */
    static boolean requested(String text) throws Exception {
        for (int i = 0; i < 150; i++) {
            BufferedReader in = new BufferedReader(new FileReader(log));
            try {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    if (line.indexOf(text) >= 0) {
                        return true;
                    }
                }
            } finally {
                in.close();
            }
            Thread.sleep(100);
        }
        return false;
    }

    /** Waits up to 10 s for the platform to be asked for a URL holding the text. */
    static boolean platformAsked(String text) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (int j = 0; j < platformRequests.size(); j++) {
                if (((String) platformRequests.elementAt(j)).indexOf(text) >= 0) {
                    return true;
                }
            }
            Thread.sleep(100);
        }
        return false;
    }
}
