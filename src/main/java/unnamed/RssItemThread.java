package unnamed;

import java.io.IOException;

final class RssItemThread extends Thread {

  private RssItemParser parser;
  private final String url;

  RssItemThread(final RssItemParser parser,final String value) {
    this.parser = parser;
    url = value;
  }

  /**
   * onItemsLoaded follows the onItems call on success, and is the only call after a failure.
   */
  public final void run() {
    try {
      parser.parseFeed(url);
    } catch (final IOException nte) {
      // ignored, the listener is still told that parsing finished
    } catch (Exception e) {
      // ignored, the listener is still told that parsing finished
    }
    parser.listener.onItemsLoaded();
  }
}
