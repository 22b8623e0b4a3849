package unnamed;

import java.io.IOException;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Page-view tracker. Pages are queued by track and sent by RefreshTask on this object's timer, one
 * GET per page to trackerUrl with the query page=(url-encoded path). Without a tracker URL the
 * queue is dropped and nothing is sent.
 */
public final class AdRefresher {

	/** Time between two dispatches of the queue, in milliseconds. */
	private static final long PERIOD = 3000;

	/** The Tracker-URL application property; SplashScreen sets it at start-up. */
	static String trackerUrl;

	private static AdRefresher instance;

	private Vector queue = new Vector();
	private Timer timer = new Timer();

	private AdRefresher() {
		timer.schedule(new RefreshTask(this), PERIOD, PERIOD);
	}

	/**
	 * The id names the account of a hosted analytics service; it is not sent anywhere here.
	 */
	public static synchronized AdRefresher getInstance(String propertyId) {
		if (instance == null) {
			instance = new AdRefresher();
		}
		return instance;
	}

	public static void track(String page) {
		getInstance(null).track(new PageRequest(page));
	}

	public static void trackScreen(String page) {
		track(page);
	}

	public void track(PageRequest request) {
		queue.addElement(request);
	}

	/**
	 * Sends every queued page. A failed request is dropped.
	 */
	synchronized void refresh() {
		while (!queue.isEmpty()) {
			PageRequest request = (PageRequest) queue.firstElement();
			queue.removeElementAt(0);
			if (trackerUrl == null) {
				continue;
			}
			HttpConnection con = null;
			try {
				con = (HttpConnection) Connector.open(trackerUrl + "?page=" + urlEncode(request.path));
				con.getResponseCode();
			} catch (Exception e) {
			} finally {
				try {
					if (con != null) {
						con.close();
					}
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Stops the timer, after one last dispatch when flush is true.
	 */
	public void finish(boolean flush) {
		timer.cancel();
		if (flush) {
			refresh();
		}
		synchronized (AdRefresher.class) {
			if (instance == this) {
				instance = null;
			}
		}
	}

	public static String encode(String text) {
		return urlEncode(text);
	}

	/**
	 * Encodes text for a URL query: letters, digits and - _ . ~ stay, every other UTF-8 byte
	 * becomes %XX.
	 */
	public static String urlEncode(String text) {
		if (text == null) {
			return "";
		}
		byte[] bytes;
		try {
			bytes = text.getBytes("UTF-8");
		} catch (Exception e) {
			bytes = text.getBytes();
		}
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			int b = bytes[i] & 0xff;
			if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9')
					|| b == '-' || b == '_' || b == '.' || b == '~') {
				sb.append((char) b);
			} else {
				sb.append('%').append("0123456789ABCDEF".charAt(b >> 4))
						.append("0123456789ABCDEF".charAt(b & 15));
			}
		}
		return sb.toString();
	}
}
