/*
 * Checks each loader and parser class against documents served from a loopback HttpServer, by
 * recording the listener calls it makes as one line of text. serve() starts Phone and the server
 * once for the class, and check() serves each document under a new path, starts the loader through
 * a Start built by via(), waits for the expected closing call and compares the whole log. A null
 * document is given a URL on a port that was bound and then released, so the loader meets a
 * connection failure. closes() answers on a raw socket instead, to see whether a failed load
 * closes its connection. Rec sits behind a proxy of the listener interface and turns each call and
 * argument into text.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.*;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Hashtable;
import java.util.Vector;

import org.json.JSONObject;
import org.junit.*;

import com.sun.net.httpserver.HttpServer;

/** The loaders fed from a loopback server: what they read or skip, and their events on errors. */
public class ParserTest {
    static HttpServer server;
    /**
     * Maps a request path to the document served there; check numbers each new path by the current
     * size, so a served document is never replaced.
     */
    static final Hashtable docs = new Hashtable();
    /**
     * base ends in "/d" so that appending a number gives a served path; dead names a port nobody
     * listens on any more, which the tests expect to give a ConnectException.
     */
    static String base, dead;

    @BeforeClass
    public static void serve() throws Exception {
        // Phone.start returns at once after its first call in the JVM, so other test classes
        // calling it share one running MIDlet.
        Phone.start();
        // Port 0 picks a free port, read back below through getAddress; a backlog of 0 leaves the
        // system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", x -> {
            // ISO-8859-1 turns each char into exactly one byte, so b.length is the right fixed
            // Content-Length for the header below.
            byte[] b = ((String) docs.get(x.getRequestURI().getPath())).getBytes("ISO-8859-1");
            x.sendResponseHeaders(200, b.length);
            x.getResponseBody().write(b);
            x.close(); });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/d";
        // The socket is bound only to reserve a free port number and is closed right after,
        // leaving dead pointing at a closed port.
        ServerSocket closed = new ServerSocket(0);
        dead = "http://127.0.0.1:" + closed.getLocalPort() + "/x";
        closed.close();
    }

    @AfterClass
    public static void stop() { server.stop(0); }

    /**
     * One way to begin a load: given the recorder and the URL, it starts the code under test and
     * may throw.
     */
    interface Start { void go(Rec r, String url) throws Exception; }

    /** As a screen does: a new loader, setListener, entry(url) (RssFeedLoader: entry(url, "terms")). */
    static Start via(Class c, String entry) {
        // The loader must have a public no-argument constructor and a declared field named
        // listener, whose type is taken as the listener interface for the proxy.
        return (r, u) -> {
            Object loader = c.getConstructor().newInstance();
            Class type = c.getDeclaredField("listener").getType();
            c.getMethod("setListener", type).invoke(loader, Proxy.newProxyInstance(c.getClassLoader(), new Class[] {type}, r));
            for (Method m : c.getMethods()) {
                // Every public method with the entry name is called, each with the argument list
                // cut to its parameter count: one parameter gets {url}, two get {url, "terms"}; a
                // loader's own exception arrives wrapped in InvocationTargetException.
                if (m.getName().equals(entry)) m.invoke(loader, java.util.Arrays.copyOf(new Object[] {u, "terms"}, m.getParameterCount()));
            }
        };
    }

    /** For each pair: serves the document (null: unreachable), starts the loader, compares the calls. */
    static void check(Start start, String... pairs) throws Exception {
        // pairs alternates a document (or null) and the expected log, so its length must be even.
        for (int i = 0; i < pairs.length; i += 2) {
            Rec r = new Rec();
            // The closing call is the last space-separated word of the expectation, for example
            // "onFinished" from "onItem(A|L|1|S||) onFinished"; the wait below watches for it.
            String end = pairs[i + 1].substring(pairs[i + 1].lastIndexOf(' ') + 1);
            // The URL is taken before the put because the put raises docs.size(); a null document
            // stores nothing, so the next document takes that number.
            String url = pairs[i] == null ? dead : base + docs.size();
            if (pairs[i] != null) docs.put("/d" + docs.size(), pairs[i]);
            try {
                start.go(r, url);
            } catch (Exception x) {
                // An exception thrown while starting is logged like a call, as "threw" plus the
                // loader's own exception name, so expectations can hold it.
                r.add("threw " + (x instanceof InvocationTargetException ? x.getCause() : x).getClass().getSimpleName());
            }
            // Polls up to 100 times 100 ms, ten seconds, for the closing call; if it never comes
            // the log is compared as it stands.
            for (int t = 0; t < 100 && r.log.indexOf(end) < 0; t++) Thread.sleep(100);
            Thread.sleep(200); // any stray call after the closing one
            // The document is the assertion message, and trim drops the space add() leaves after
            // the last call.
            assertEquals(pairs[i], pairs[i + 1], r.log.toString().trim());
        }
    }

    /** Answers raw on a connection that stays open: whether the loader closes its end within 5 s. */
    static boolean closes(Start start, String answer) throws Exception {
        // Port 0 gives a free port, so every call of closes has a fresh listener.
        ServerSocket listen = new ServerSocket(0);
        String url = "http://127.0.0.1:" + listen.getLocalPort() + "/x";
        // The load runs on its own thread because it may block reading the answer that is written
        // below.
        new Thread(() -> { try { start.go(new Rec(), url); } catch (Exception x) { } }).start();
        Socket s = listen.accept();
        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
        // Request lines are read up to the blank line that ends the HTTP header.
        while (in.readLine().length() > 0) { } // the request
        // The answer has no Content-Length, so with HTTP/1.0 the body only ends when a side
        // closes; this side keeps the socket open, so only the loader can end it.
        s.getOutputStream().write(answer.getBytes("ISO-8859-1"));
        s.setSoTimeout(5000);
        try {
            // read() gives -1 when the loader has closed its end; any byte it sends instead, or
            // five silent seconds, count as not closed.
            return in.read() < 0;
        } catch (SocketTimeoutException x) {
            return false;
        } finally {
            s.close();
            listen.close();
        }
    }

    static String rss(String items) {
        // Every feed built here has a channel title and image ahead of the items, so the readers
        // must step over them.
        return "<rss version='2.0'><channel><title>t</title><image><url>u</url></image>" + items + "</channel></rss>";
    }

    /**
     * Single quotes are swapped for double quotes so JSON can be written inside Java string
     * literals; no value here may contain an apostrophe.
     */
    static String json(String s) { return s.replace('\'', '"'); }

    /**
     * B gives media:thumbnail with url as its first attribute and C with w first; the expectations
     * show the readers take the first attribute's value, giving M for B and 9 for C. BAD uses an
     * undeclared entity, a parse error, and NOT_FIRST puts a title before the channel.
     */
    static final String A = "<item><title>A</title><description><![CDATA[<b>x</b>]]></description><link>L</link>"
            + "<pubDate>d</pubDate><StoryImage>S</StoryImage><category>c</category><id>1</id></item>",
            B = "<item><title>B</title><thumbnailUrl>T</thumbnailUrl><media:thumbnail url='M' w='9'/>"
            + "<media:filepath>F</media:filepath><permaLink><rss>P</rss><x/></permaLink></item>",
            C = "<item><title>C</title><media:thumbnail w='9' url='M'/><permaLink><x/></permaLink></item>",
            BAD = "<item><title>&nbsp;</title></item>", NOT_FIRST = "<rss><title>t</title><channel/></rss>";

    @Test
    public void rssReaders() throws Exception {
        // AlbumEntry: title|link|id|imageUrl|filePath|source
        check(via(RssItemParser.class, "startParsing"),
                rss(A + B + C), "onItems([A|L|1|S||, B|||M|F|P, C|||9||]) onItemsLoaded",
                NOT_FIRST, "onItemsLoaded", rss(A + BAD), "onItemsLoaded", null, "onItemsLoaded");
        // Unlike RssItemParser, which delivers one list at the end and so nothing when BAD breaks
        // the feed, RssParser delivers each item as it ends; C carries B's permaLink P, so a value
        // found in one item stays for the next.
        check(via(RssParser.class, "startParsing"),
                rss(A + B + C), "onItem(A|L|1|S||) onItem(B|||M|F|P) onItem(C|||9||P) onFinished",
                NOT_FIRST, "onFinished", rss(A + BAD), "onItem(A|L|1|S||) onFinished", null, "onFinished");
        // An empty item is still delivered, with every field empty, and a document without a
        // channel gives only the closing call.
        check(via(NewsLoader.class, "load"),
                rss("<item><id>7</id><title>Al</title><description>d</description><thumbnailUrl>T</thumbnailUrl>"
                        + "<link>x</link></item><item/>"), "onItem(Al||7|T||) onItem(|||||) onFinished",
                "<feed/>", "onFinished", null, "onFinished");
        // Only content elements become photo entries, with the unknown x skipped; the regular item
        // A produces none.
        check(via(PhotoAlbumLoader.class, "load"),
                rss(A + "<content><contentTitle>P</contentTitle><contentDesc>D</contentDesc><x>y</x>"
                        + "<contentThumbnailUrl>U</contentThumbnailUrl></content>"),
                "onItemsLoaded([P|D|U]) onLoadComplete", NOT_FIRST, "onLoadComplete", null, "onLoadComplete");
        // Of two channels the last title wins while the content comes from the first, prefixed by
        // a newline; "terms" is the second argument via passes to this two-parameter load.
        check(via(RssFeedLoader.class, "load"),
                "<rss><x/><channel><title>T1</title><content>c</content></channel><channel><title>T2</title><y/></channel></rss>",
                "onContentLoaded(T2)(\nc)(terms) onLoadFinished",
                "<rss><channel><title>&nbsp;", "onLoadFinished", null, "onLoadFinished");
    }

    @Test
    public void failedLoadsCloseTheirConnection() throws Exception {
        // A 200 answer whose body stops inside an element after an undeclared entity, so the parse
        // fails while the connection is still open.
        String bad = "HTTP/1.0 200 OK\r\n\r\n<rss><channel><title>&nbsp;";
        // a parse error in NewsLoader and PhotoAlbumLoader; RssFeedLoader's openInputStream fails
        assertEquals("true true true", closes(via(NewsLoader.class, "load"), bad) + " " + closes(via(PhotoAlbumLoader.class, "load"), bad)
                + " " + closes(via(RssFeedLoader.class, "load"), "HTTP/1.0 404 Not Found\r\n\r\n"));
    }

    @Test
    public void story() throws Exception {
        // A CDATA body is delivered as written with its markup; the same body as plain elements in
        // the second document yields no onEntry, and a root named Entry yields nothing either.
        check(via(EntryLoader.class, "load"),
                "<entry><title>T</title><link>L</link><entry_date>D1</entry_date>"
                        + "<modified_date>D2</modified_date><entry_body><![CDATA[a<br />b &amp;]]></entry_body><by_line/>"
                        + "<story_image>I</story_image><story_thumbnail_homepage>x</story_thumbnail_homepage>"
                        + "<tags><t>1</t></tags></entry>", "onEntry(T|L|D1|D2|a<br />b &amp;||I) onEntryLoaded",
                "<entry><title>T</title><entry_body>a<br />b</entry_body></entry>", "onEntryLoaded",
                "<Entry/>", "onEntryLoaded", null, "onEntryLoaded");
    }

    @Test
    public void config() throws Exception {
        // One fetcher instance is reused by all the checks below.
        Start fetch = via(ConfigFetcher.class, "startFetch");
        // value is read as the second attribute, except for videosList; livetv comes before schedules
        check(fetch, "<config><NokiaConfig key='newsList' value='N'/><NokiaConfig value='P' key='photosList'/>"
                + "<NokiaConfig key='videosList' enable='yes' value='V'/><NokiaConfig key='Weather' value='W'/>"
                + "<x><NokiaConfig key='iwitness' value='I'/></x>"
                + "<radios enable='yes'><radio url='RU' icon='RI'/></radios><livetv enable='no'><tv name='ndtv24x7' icon='TI' url='TU'/>"
                + "<tv name='x' url='XU'/></livetv><schedules><schedule name='ndtv24x7' url='S'/><schedule name='x' url='S2'/>"
                + "</schedules></config>", "onConfigData(N|photosList|yes|V||||||||||W|||||yes|no|[RI|RU]|"
                + "[ndtv24x7|TI|TU|S, x|null|XU|null]) onFetchDone");
        // a parse error is only printed; an IO error is reported, and onFetchDone follows both
        check(fetch, "<cfg/>", "onFetchDone", "<config><NokiaConfig key='newsList' value='N'>", "onFetchDone",
                null, "onFetchError onFetchDone");
        // With the value attribute missing the fetch reports an error, and here no onFetchDone
        // follows within the wait.
        check(fetch, "<config><NokiaConfig key='newsList'/></config>", "onFetchError");
        // a channels element is skipped whole, so the entries after it are read
        check(fetch, "<config><channels><tv name='c'/></channels><NokiaConfig key='newsList' value='N'/></config>",
                "onConfigData(N||no||||||||||||||||no|no|[]|[]) onFetchDone");
    }

    @Test
    public void ad() throws Exception {
        // fetchAd writes these Config statics, so they are saved here and put back in the finally
        // block for later tests.
        String[] old = {Config.adImageUrl, Config.adWidth, Config.adLinkUrl};
        try {
            Start fetch = via(AdFetcher.class, "fetchAd"); // AdFetchThread calls it with the ad server's URL
            // Only pixel elements inside a pixels element count, and the last pixels element wins:
            // [p1, p2], not p0; an ad without one gives an empty list.
            check(fetch, "<ad><image><url>AI</url><width>300</width><pixel>no</pixel></image><clickurl>C</clickurl>"
                    + "<pixels><pixel>p0</pixel></pixels><x><pixel>no</pixel></x><pixels><pixel>p1</pixel><pixel>p2</pixel>"
                    + "</pixels></ad>", "onPixels([p1, p2])", "<ad><x/></ad>", "onPixels([])");
            // The second document, without an image or clickurl, left the values from the first in
            // place.
            assertEquals("AI 300 C", Config.adImageUrl + " " + Config.adWidth + " " + Config.adLinkUrl);
            // Both failures are thrown out of fetchAd itself rather than reported to the listener,
            // so check logs them as "threw".
            check(fetch, "<Ad/>", "threw XmlPullParserException", null, "threw ConnectException");
        } finally {
            Config.adImageUrl = old[0]; Config.adWidth = old[1]; Config.adLinkUrl = old[2];
        }
    }

    /**
     * Builds an element with n numbered attributes, e.g. tag("x", 2, "t") gives <x a0='v0'
     * a1='v1'>t</x>.
     */
    static String tag(String name, int n, String text) {
        String s = "<" + name;
        for (int i = 0; i < n; i++) s += " a" + i + "='v" + i + "'";
        return s + ">" + text + "</" + name + ">";
    }

    @Test
    public void calendarAndScorecard() throws Exception {
        // Each match arrives as a Hashtable of its attributes, and the note element is not taken
        // as a match.
        check(via(CalendarLoader.class, "load"), "<calendar><match live='1' teama_short='IND'/><note a='b'/>"
                + "<match live='0'/></calendar>", "onMatches([{teama_short=IND, live=1}, {live=0}]) onMatchesLoaded",
                // a child with children throws the two-step loop out of line: later matches are lost
                "<calendar><x><y/></x><match a='1'/></calendar>", "onMatches([]) onMatchesLoaded",
                "<calendar><match a=1/></calendar>", "onMatchesError(XmlPullParserException) onMatchesLoaded",
                null, "onMatchesError(ConnectException) onMatchesLoaded");

        // InningsLoader returns its tables directly, so this Start logs a single line: the
        // vector's size, parts of its first and last tables and the two static titles.
        Start innings = (r, u) -> {
            Vector v = new InningsLoader().load(u);
            DataTables one = (DataTables) v.elementAt(0), two = (DataTables) v.lastElement();
            r.add(v.size() + " " + Rec.text(one.matchList) + Rec.text(one.weatherList) + one.teams + one.innings
                    + Rec.text(two.secondBowling) + " " + InningsLoader.firstInningsTitle + " " + InningsLoader.secondInningsTitle);
        };
        // The expectation shows which attribute values are kept: a0 and a1 of a 12-attribute
        // batsman are dropped, so only v2, v3 and the text 30 appear, while a bowler keeps v1 to
        // v4 and its text.
        check(innings, "<Matchdetail><FirstInnings Team='India'><FIBatsmen>" + tag("FIBatsman", 12, "30")
                + tag("FIBowler", 10, "3") + "</FIBatsmen><FIExtras TotalWides='3' Byes='0'/><FIFallofWickets First='1|A|45|10.2'/>"
                + "<Notes><n/></Notes></FirstInnings><Other/>"
                + "<SecondInnings Team='Aus'><SIBowlers>" + tag("SIBowler", 10, "1") + "</SIBowlers></SecondInnings></Matchdetail>",
                "2 [v2|v3|30][v1|v2|v3|v4|3]{Byes=0, TotalWides=3}{First=1|A|45|10.2}[v1|v2|v3|v4|1] India Aus");
        // fewer than 12 batsman attributes loses the whole scorecard, as does a wrong root
        check(innings, "<Matchdetail><FirstInnings><FIBatsmen>" + tag("FIBatsman", 11, "30")
                + "</FIBatsmen></FirstInnings></Matchdetail>", "threw IndexOutOfBoundsException", "<matchdetail/>", "threw XmlPullParserException");
        // A wrong root after a 200 answer is a failed fetch; the loader must still close its
        // connection.
        assertTrue("a failed scorecard fetch closes its connection", closes(innings, "HTTP/1.0 200 OK\r\n\r\n<matchdetail/>"));
    }

    @Test
    public void schedule() throws Exception {
        // A program keeps its name, timestamp and desc only; other children and the elements
        // around Schedule are passed over, and a lowercase schedule root fails.
        check((r, u) -> r.add(Rec.text(new ScheduleParser().fetchSchedule(u))),
                "<live><Schedule><ad/><program><name>N</name><timestamp>8</timestamp><image>I</image>"
                + "<desc>D</desc><x/></program></Schedule><more/></live>", "[N|8|D]",
                "<live><schedule/></live>", "threw XmlPullParserException", null, "threw ConnectException");
    }

    @Test
    public void marketXml() throws Exception {
        // The first element is delivered before the second breaks the parse, then the error and
        // the closing call follow.
        check(via(QuoteDetailLoader.class, "load"),
                "<data><element><name>SENSEX</name><close>1</close><price_change>2</price_change><percent_change>3</percent_change>"
                        + "<graph>G</graph><high>h</high><volume>v</volume></element><meta/><element><name>B</name><close>&nbsp;",
                "onQuoteDetail(G|SENSEX|1|2|3||) onQuoteDetailError(XmlPullParserException) onQuoteDetailLoaded",
                null, "onQuoteDetailError(ConnectException) onQuoteDetailLoaded");
        // ex opens with an unknown foo element, then one element per name whose text is its own
        // name, in this order.
        String ex = "<foo/>", names = "graph code change price_diff last_traded_price prev_close volume time low_price high_price"
                + " year_low year_high";
        // For example the first name adds <graph>graph</graph>.
        for (String n : names.split(" ")) ex += "<" + n + ">" + n + "</" + n + ">";
        // The nse values appear in the list in name order; bse gives only code, second in its row.
        // In the truncated document the first stock is delivered before the parse error escapes
        // load as "threw".
        check(via(StockDetailLoader.class, "load"), "<data><element><name>TATA_STEEL</name><short_name>TS</short_name><market_cap>1</market_cap>"
                + "<isin>I</isin><nse>" + ex + "</nse><bse><code>B</code></bse><dividend>8</dividend><pe>12</pe><id>42</id>"
                + "<sector>S</sector></element></data>", "onStockDetail(1|TATA_STEEL|TS|I|8|12|42|S|["
                + names.replace(' ', '|') + ", |B||||||||||]) onStockDetailLoaded",
                "<data><element><name>A</name></element><element><name>&nbsp;", "onStockDetail(|A|||||||[]) threw XmlPullParserException",
                null, "threw ConnectException");
    }

    @Test
    public void marketJson() throws Exception {
        // getString gives a number as text; a missing key ends the list after the rows delivered,
        // and the error reaches the listener, as does a bad document or an unreachable URL
        String rows = json("{'values':[{'name':'N_A','last_traded_price':609.25,'change':'1.50','price_diff':-9,'chart':'C',"
                + "'company_id':42,'x':null},{'name':'X','last_traded_price':'1'}],'n':2}");
        // Each row gives the class, its entry method, the expected call for the first row of
        // values, the closing call and the error call.
        String[][] loaders = {{"MostActiveLoader", "load", "onMostActive(N_A|609.25|1.50|-9|C|42) ", "onMostActiveLoaded", "onMostActiveError"},
                {"GainerFetcher", "startFetch", "onItem(N_A|609.25|1.50|-9|C|42|||) ", "onComplete", "onError"},
                {"QuoteListLoader", "load", "onQuote(N_A|609.25|1.50|-9|42|) ", "onQuoteListLoaded", "onQuoteListError"}};
        for (String[] l : loaders) {
            // A missing key, a truncated document and a missing values array all end with the same
            // error call and closing call.
            String json = l[4] + "(JSONException) " + l[3];
            check(via(Class.forName("unnamed." + l[0]), l[1]), rows, l[2] + json, json("{'values':[{'name':'A'}"), json,
                    json("{'value':[]}"), json, null, l[4] + "(ConnectException) " + l[3]);
        }
    }

    @Test
    public void ticker() throws Exception {
        // Indian matches are reported before world ones, and a document without an indian object
        // reports nothing, not even its world match.
        check(via(ScoreFetcher.class, "fetchInBackground"),
                json("{'world':{'2':{'t':'b'}},'indian':{'1':{'t':'a','n':1},'3':{'t':3}}}"),
                "onIndianMatch(a) onIndianMatch(3) onWorldMatch(b) onFinished", json("{'indian':{'1':{'t':'a'}}}"),
                "onIndianMatch(a) onFinished",
                json("{'world':{'2':{'t':'b'}}}"), "onFinished", null, "onFinished");
    }

    @Test
    public void favouritesStore() throws Exception {
        // The store is named after this class and deleted at the end, so a rerun starts empty.
        RecordStoreHelper.openStore("ParserTest");
        for (String r : new String[] {"B|||i|||u2", "A|||i|||u1", "C|||i|||u3", "A|||i|||u0"}) RecordStoreHelper.appendRecord(r);
        // loadRecords returns the records sorted by their whole text, whatever order they were
        // appended in.
        assertEquals("[A|||i|||u0, A|||i|||u1, B|||i|||u2, C|||i|||u3]", RecordStoreHelper.loadRecords().toString());
        RecordStoreHelper.closeStore();
        RecordStoreHelper.deleteStore("ParserTest");
        assertEquals(0, RecordStoreHelper.loadRecords().size()); // never null, also on a deleted store
    }

    /** Behind a listener of any kind: logs each call as its name and its arguments as text. */
    static final class Rec implements InvocationHandler {
        /**
         * StringBuffer because loader threads append while check reads it; add() is also
         * synchronized.
         */
        final StringBuffer log = new StringBuffer();

        synchronized void add(String s) { log.append(s).append(' '); }

        public Object invoke(Object proxy, Method m, Object[] args) throws Exception {
            String s = m.getName();
            // Each argument becomes one parenthesised group after the method name, e.g.
            // onItem(A|L|1|S||); a call without arguments logs just its name.
            for (int i = 0; args != null && i < args.length; i++) s += "(" + text(args[i]) + ")";
            add(s);
            return null;
        }

        /** A data holder as its String, Hashtable and Vector fields in order, joined by '|'. */
        static String text(Object o) throws Exception {
            if (o instanceof Vector) {
                String s = "";
                // Elements are joined by ", " inside brackets, each turned to text by this method.
                for (int i = 0; i < ((Vector) o).size(); i++) s += (i > 0 ? ", " : "") + text(((Vector) o).elementAt(i));
                return "[" + s + "]";
            }
            // null prints as "null", Strings as themselves, Hashtables as their toString with
            // braces.
            if (o == null || o instanceof String || o instanceof Hashtable) return String.valueOf(o);
            if (o instanceof Exception) return o.getClass().getSimpleName();
            // For the ticker's match objects only the t value is logged.
            if (o instanceof JSONObject) return ((JSONObject) o).get("t").toString();
            String s = "";
            for (Field f : o.getClass().getDeclaredFields()) {
                f.setAccessible(true);
                if (f.getType() == String.class || f.getType() == Vector.class || f.getType() == Hashtable.class) {
                    s += "|" + text(f.get(o));
                }
            }
            // Drops the '|' that precedes the first field.
            return s.substring(1);
        }
    }
}
