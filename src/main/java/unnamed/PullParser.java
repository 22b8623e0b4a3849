package unnamed;

/**
 * The same parser under the name RssFeedLoader uses.
 */
public class PullParser extends XmlPullParser {
}
