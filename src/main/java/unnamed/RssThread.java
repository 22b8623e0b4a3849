package unnamed;

import java.io.IOException;

final class RssThread extends Thread {

  private RssParser parser;
  private final String url;

  RssThread(final RssParser parser,final String value) {
    this.parser = parser;
    url = value;
  }

  /**
   * onFinished is called after success, failure or stop alike, so it is the only completion
   * signal.
   */
  public final void run() {
    try {
    		parser.parseFeed(url);
    } catch (final IOException nte) {
      // ignored, the listener is still told that parsing finished
    } catch (Exception e) {
      // ignored, the listener is still told that parsing finished
    }
    parser.listener.onFinished();
  }
}
