/*
 * Tests the market section through key presses, using the CricketTest helpers list, shown and
 * waitShown, whose expected strings separate visible texts with '|'. tab moves between market
 * screens by pressing RIGHT on the tab chooser, so tab(1), tab(2) and tab(3) reach the most
 * active, gainer and loser forms from the indices page. Other tests check company figures
 * switching between NSE and BSE, row colours read back from a painted image, and renderers fed
 * rows with empty fields. The rest cover a failed load, refresh and the options menu.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.CricketTest.list;
import static unnamed.CricketTest.shown;
import static unnamed.CricketTest.waitShown;

import java.io.BufferedReader;
import java.io.FileReader;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/** Markets: indices, most active, gainers, losers, a company's NSE / BSE figures, navigation. */
public class MarketTest {

    static void openMarkets() throws Exception {
        Phone.home();
        Phone.focus("Markets");
        Phone.press(Phone.FIRE);
        // Waiting for SENSEX ensures the indices list has loaded before any test acts.
        waitShown("|SENSEX|");
    }

    /** Presses RIGHT on the tab chooser of each new market screen, times times. */
    static Screen tab(int times) throws Exception {
        for (int t = 0; t < times; t++) {
            Screen before = Phone.current();
            // UP until the tab chooser has focus, since the previous screen may have left focus on
            // its list.
            while (!(Phone.current().getFocused() instanceof AlbumChooser)) {
                Phone.press(Phone.UP);
            }
            Phone.press(Phone.RIGHT);
            // Waits up to about 10 s for a new screen object; if none comes, the loop ends without
            // failing and the next press goes to the old screen.
            for (int i = 0; i < 100 && Phone.current() == before; i++) {
                Thread.sleep(100);
            }
        }
        return Phone.current();
    }

    static int requests(String text) throws Exception {
        int n = 0;
        BufferedReader in = new BufferedReader(new FileReader(Phone.log));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            // Adds one per line holding the text, however often it appears on that line.
            n += line.indexOf(text) >= 0 ? 1 : 0;
        }
        in.close();
        return n;
    }

    static void press(String button) throws Exception {
        Phone.focus(button);
        Phone.press(Phone.FIRE);
    }

    @Test
    public void indicesShowNameLastChangeAndPercentWithTheSignOnlyInColour() throws Exception {
        openMarkets();
        assertTrue(Phone.requested("GET /market/indices.xml"));
        // indexOf > 0 requires leading text before the header; figures carry no sign (230.45, not
        // +230.45), and each row ends with an empty field before '/'.
        assertTrue(shown(), shown().indexOf("|Index Name|Last|Chg|%|SENSEX|18450.75|230.45|1.25||/|NIFTY|5520.10|12.3|0.22||/|"
                + "BSE MIDCAP|9801.60|62.4|0.64||/|BANK NIFTY|") > 0);
        Screen page = Phone.current();
        // FIRE on an indices row must not leave the page.
        list();
        Phone.press(Phone.FIRE);
        assertEquals(page, Phone.current());
    }

    @Test
    public void activeRowOpensItsCompanyWithBseFiguresThenNseThenBse() throws Exception {
        openMarkets();
        Screen active = tab(1);
        assertTrue(active instanceof ActiveForm);
        waitShown("|Stock Name|Last|Chg|%|ORBIT SOFTWARE LTD|2999.00|41.75|1.41||/|KESTREL BANK LTD|1184.50|22.4|1.93||/|");
        list();
        Phone.press(Phone.FIRE);
        // The first active row opens company 43; its figures start on BSE (2999.0), while NSE
        // shows 2998.65.
        assertTrue(Phone.requested("GET /market/company/43.xml"));
        waitShown("|NSE|BSE|ORBIT SOFTWARE LTD|2999.0|41.75|(1.41)|Last Updated:15:30|PrevClose:2957.25|"
                + "Day Range:2927.68-3028.99|52WK Range:2099.30-3898.70|Volume:150301|MarketCap:450000|P/E Ratio:19.9|");
        press("NSE");
        waitShown("|2998.65|41.75|(1.41)|Last Updated:15:31|PrevClose:2956.90|Day Range:2927.33-3028.64|52WK Range:2099.05-3898.25|");
        press("BSE");
        waitShown("|2999.0|41.75|(1.41)|Last Updated:15:30|");
        Phone.press(Phone.LEFT_SOFT);
        assertEquals(active, Phone.current());
    }

    /** The colours down the list's right edge, painted afresh, a run of one colour given once. */
    static String edge(ItemList list) {
        // The image reaches the list's right and bottom edges, so the list can paint at its own
        // coordinates.
        Image image = Image.createImage(list.x + list.getWidth(), list.y + list.getHeight());
        list.paint(new ImageDecoder(image.getGraphics()));
        int[] rgb = new int[list.getHeight()];
        // Reads one pixel column, 3 pixels in from the list's right edge, down its full height,
        // with a scanline stride of 1.
        image.getRGB(rgb, 0, 1, list.x + list.getWidth() - 3, list.y, 1, rgb.length);
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < rgb.length; i++) {
            // Keeps only changes of colour with alpha masked off; for example, 30 white rows then
            // 30 grey give "ffffff d6d6d6 ".
            if (i == 0 || rgb[i] != rgb[i - 1]) {
                b.append(Integer.toHexString(rgb[i] & 0xFFFFFF)).append(' ');
            }
        }
        return b.toString();
    }

    @Test
    public void gainerListShowsItsSelectedRowWhichOpensItsCompanyWithBseThenNseFigures() throws Exception {
        openMarkets();
        assertTrue(tab(2) instanceof GainerForm);
        assertTrue(Phone.requested("GET /market/gainers.json"));
        waitShown("|KESTREL BANK LTD|1184.50|22.4|1.93||/|");
        ItemList gainers = list();
        Phone.press(Phone.DOWN);
        String edge = edge(gainers);
        // After DOWN selects row 1, the column starts white, may pass colours not starting with d,
        // then reaches the d6d6d6 of the selection.
        assertTrue("row 0 white, then the selected row grey: " + edge, edge.matches("ffffff [^d]* d6d6d6 .*"));
        Phone.press(Phone.FIRE);
        assertTrue(Phone.requested("GET /market/company/42.xml"));
        waitShown("|KESTREL BANK LTD|1184.5|22.4|(1.93)|Last Updated:15:30|PrevClose:1162.10|");
        press("NSE");
        waitShown("|1184.15|22.4|(1.93)|Last Updated:15:31|PrevClose:1161.75|");
    }

    static String row(ListItemStyle renderer, Class type, String fields, String values) throws Exception {
        // Builds an entry by reflection: the class needs a public no-argument constructor and
        // public fields named by the space-separated list, set in order from the comma-separated
        // values.
        Object o = type.newInstance();
        // Limit -1 keeps trailing empty strings, so "C,5,1.5," yields four values, the last empty;
        // without it v[3] would not exist.
        String[] f = fields.split(" "), v = values.split(",", -1);
        for (int i = 0; i < f.length; i++) {
            type.getField(f[i]).set(o, v[i]);
        }
        // Renders as index 0, unselected, and returns the texts joined for comparison.
        return CricketTest.texts(renderer.getRenderComponent(o, 0, false));
    }

    /** Each list's renderer draws, after a full row, a row with an empty field: no figure of the row before. */
    @Test
    public void aRowWithAnEmptyFieldShowsItsOwnFiguresOrADash() throws Exception {
        Phone.start();
        String json = "name price change priceDiff", full = "A,10.00,1.41,41.75";
        ListItemStyle active = new ActiveItemRenderer();
        // A full row first, so carried-over figures would show; columns are price, priceDiff,
        // change, so an empty price shows NaN and an empty priceDiff shows " - ".
        row(active, MostActiveEntry.class, json, full);
        assertEquals("B|NaN|2.25|1.5||", row(active, MostActiveEntry.class, json, "B,,1.5,2.25"));
        assertEquals("C|5| - |1.5||", row(active, MostActiveEntry.class, json, "C,5,1.5,"));
        ListItemStyle gainer = new GainItemRenderer();
        row(gainer, MarketItem.class, json, full);
        // The gainer renderer, given an empty change, dashes both figure columns, "B|5| - | - ||".
        assertEquals("B|5| - | - ||", row(gainer, MarketItem.class, json, "B,5,,2.25"));
        ListItemStyle loser = new LoserPanel();
        row(loser, QuoteEntry.class, json, full);
        assertEquals("B|NaN|2.25|1.5||", row(loser, QuoteEntry.class, json, "B,,1.5,2.25"));
        ListItemStyle index = new QuotePanel();
        String xml = "name close priceChange percentChange";
        row(index, QuoteDetail.class, xml, full);
        // Index rows show close, priceChange, percentChange in field order, with a dash for
        // whichever is empty.
        assertEquals("B|5| - |1.5||", row(index, QuoteDetail.class, xml, "B,5,,1.5"));
        assertEquals("C|5|2.25| - ||", row(index, QuoteDetail.class, xml, "C,5,2.25,"));
    }

    @Test
    public void aFailedLoadShowsItsErrorInPlaceOfTheLoadingDialogAndOkGoesBackToTheList() throws Exception {
        openMarkets();
        String url = Config.mostActiveUrl;
        // Binds a free port and closes it, so the URL points at a port that refuses the connection
        // and the load fails with ConnectException.
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        Config.mostActiveUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/x";
        closed.close();
        // finally restores the static URL, so later tests in the same JVM load normally.
        try {
            tab(1);
            waitShown("java.net.ConnectException");
            Phone.press(Phone.LEFT_SOFT);
            Phone.waitFor(ActiveForm.class);
        } finally {
            Config.mostActiveUrl = url;
        }
    }

    @Test
    public void loserRowOpensItsCompanyWhoseRefreshReturnsToBse() throws Exception {
        openMarkets();
        assertTrue(tab(3) instanceof LoserForm);
        assertTrue(Phone.requested("GET /market/losers.json"));
        waitShown("|METRO CEMENT LTD|874.30|18.2|2.04||/|GREENFIELD FOODS|312.10|6.9|2.16||/|");
        // A height above 60 means at least three rows of 20 are laid out.
        assertTrue("the list shows its rows, each at least 20 high", list().getHeight() > 3 * 20);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        assertTrue(Phone.requested("GET /market/company/44.xml"));
        // The second loser row opens company 44 with BSE figures first.
        waitShown("|GREENFIELD FOODS|312.1|6.9|(2.16)|Last Updated:15:30|PrevClose:319.00|Day Range:308.98-322.19|"
                + "52WK Range:218.47-405.73|Volume:13641|MarketCap:40000|P/E Ratio:21.6|");
        press("NSE");
        waitShown("|311.75|6.9|(2.17)|Last Updated:15:31|");
        // Refresh from the menu brings back BSE figures, 312.1, in place of NSE's 311.75.
        Phone.press(Phone.RIGHT_SOFT);
        Phone.press(Phone.FIRE);
        waitShown("|312.1|6.9|(2.16)|Last Updated:15:30|");
    }

    @Test
    public void refreshReloadsAndTheOptionsMenuMovesBetweenSectionsOrCancels() throws Exception {
        openMarkets();
        // Counted first, so exactly one new indices request must follow the refresh.
        int before = requests("/market/indices.xml");
        Phone.press(Phone.RIGHT_SOFT);
        Phone.press(Phone.FIRE);
        waitShown("|BANK NIFTY|");
        assertEquals(before + 1, requests("/market/indices.xml"));
        // After refresh the page holds four index rows, not duplicates.
        assertEquals(4, ((MarketMainPage) Phone.current()).items.size());
        Phone.press(Phone.RIGHT_SOFT);
        // DOWN selects the second menu entry, which opens the section buttons used below.
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        press("LOSERS");
        Screen losers = Phone.waitFor(LoserForm.class);
        Phone.press(Phone.RIGHT_SOFT);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        press("CANCEL");
        assertEquals(losers, Phone.current());
        Phone.press(Phone.RIGHT_SOFT);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        press("MARKET HOME");
        Phone.waitFor(MarketMainPage.class);
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor(HomeScreen.class);
    }
}
