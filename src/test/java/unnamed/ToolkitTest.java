/*
 * Checks toolkit behaviour by building layouts, lists, soft-key screens and dialogs from the real
 * classes, driving them with simulated key presses and comparing bounds, focus and fired events.
 * Each test gets a freshly started phone. The shared listener records the source of every action
 * event it receives, so tests compare against it by identity.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

/** The toolkit's rules, through its real classes inside the running phone. */
public class ToolkitTest {

    /**
     * Sources in firing order; it starts empty because each test runs on a new instance.
     */
    final Vector fired = new Vector();
    final CommandListener listener = new CommandListener() {
        public void onAction(ActionEvent evt) {
            fired.addElement(evt.getSource());
        }
    };

    @Before
    public void phone() throws Exception {
        Phone.start();
    }

    /**
     * A plain item whose preferred size is w by h, so the laid-out bounds can be traced from these
     * numbers.
     */
    static Item box(int w, int h) {
        Item i = new Item();
        i.setPreferredW(w);
        i.setPreferredH(h);
        return i;
    }

    static String bounds(Component l) {
        return l.x + "," + l.y + "," + l.width + "," + l.height;
    }

    /**
     * North and South keep their heights (10 and 20, so South sits at 100-20=80) and span 200;
     * West and East get the 70 left between them, East at 200-40=160; the centre takes the
     * remaining width 200-30-40=130.
     */
    @Test
    public void borderLayoutAndBothAxesOfTheBox() {
        Container c = new Container(new BorderLayout());
        Item n = box(5, 10), s = box(5, 20), w = box(30, 5), e = box(40, 5), ctr = box(5, 5);
        c.add("North", n);
        c.add("South", s);
        c.add("West", w);
        c.add("East", e);
        c.add(ctr);
        c.setBounds(0, 0, 200, 100);
        assertEquals("0,0,200,10", bounds(n));
        assertEquals("0,80,200,20", bounds(s));
        assertEquals("0,10,30,70", bounds(w));
        assertEquals("160,10,40,70", bounds(e));
        assertEquals("30,10,130,70", bounds(ctr));

        // In the first layout items flow left to right: a at 0 and b at 40, then d would end at
        // 120, past 100, so it wraps to y=20. The first row is as tall as its tallest item, so a
        // is stretched to 20 and the preferred height is 20+5=25.
        Item a = box(40, 10), b = box(40, 20), d = box(40, 5);
        Container row = new Container(new GridLayout(1));
        row.add(a);
        row.add(b);
        row.add(d);
        row.setBounds(0, 0, 100, 50);
        assertEquals("0,0,40,20 40,0,40,20 0,20,40,5", bounds(a) + " " + bounds(b) + " " + bounds(d));
        assertEquals(25, row.getPreferredHeightFor(100));

        // Here the items stack at full width, each keeping its own height.
        Container column = new Container(new GridLayout(2));
        column.add(a);
        column.add(b);
        column.setBounds(0, 0, 100, 50);
        assertEquals("0,0,100,10 0,10,100,20", bounds(a) + " " + bounds(b));
    }

    @Test
    public void aSubstringIsMeasuredFromItsOffset() {
        // "iiWW" from offset 2 for 2 chars is "WW", so a width that counted the narrow "ii" would
        // differ.
        Font font = Font.createNative(0, 0, 0);
        assertEquals(font.stringWidth("WW"), font.substringWidth("iiWW", 2, 2));
    }

    @Test
    public void listTellsTheModelEveryMoveFiresOnFireAndGivesBackItsEnds() throws Exception {
        // Each index the list tells the model, in order.
        final Vector moves = new Vector();
        ItemList list = new ItemList(new ListModel() {
            int selected;

            public Object getItem(int index) {
                return "row " + index;
            }

            public int getCount() {
                return 3;
            }

            public int getSelectedIndex() {
                return selected;
            }

            public void setSelectedIndex(int index) {
                selected = index;
                moves.addElement(String.valueOf(index));
            }
        });
        list.setRenderer(new ListItemStyle() {
            public Item getRenderComponent(Object value, int index, boolean selected) {
                return new Heading((String) value);
            }

            public Item getFocusComponent(ItemList l) {
                return null;
            }
        });
        list.addCommandListener(listener);
        ActionButton top = new ActionButton("top"), bottom = new ActionButton("bottom");
        Screen screen = new Screen();
        screen.add(top);
        screen.add(list);
        screen.add(bottom);
        show(screen);
        // Entering the list does not select anything. DOWN x3 selects 1, then 2, then leaves to
        // bottom. UP x4 re-enters at 2, selects 1, then 0, then leaves to top, giving [1, 2, 1,
        // 0].
        Phone.press(Phone.DOWN);
        assertSame(list, screen.getFocused());
        Phone.press(Phone.DOWN, 3);
        assertSame(bottom, screen.getFocused());
        Phone.press(Phone.UP, 4);
        assertSame(top, screen.getFocused());
        assertEquals("[1, 2, 1, 0]", moves.toString());
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        assertEquals(1, fired.size());
        assertSame(list, fired.elementAt(0));
    }

    /**
     * With two commands, each soft key fires one. A third makes RIGHT_SOFT open a menu without
     * firing anything, and DOWN then FIRE picks third from it.
     */
    @Test
    public void softKeysFireTheirCommandAndMoreThanTwoOpenAMenu() throws Exception {
        Command first = new Command("first"), second = new Command("second"), third = new Command("third");
        Screen screen = new Screen();
        screen.addCommand(first);
        screen.addCommand(second);
        screen.addCommandListener(listener);
        show(screen);
        Phone.press(Phone.LEFT_SOFT);
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(2, fired.size());
        assertSame(first, fired.elementAt(0));
        assertSame(second, fired.elementAt(1));
        screen.addCommand(third);
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(2, fired.size());
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        assertEquals(3, fired.size());
        assertSame(third, fired.elementAt(2));
    }

    /**
     * Disposing a dialog before it is shown must not throw, and the later show must not take over
     * the screen. A modal show blocks its caller, so it runs on its own thread; a second dispose
     * must be harmless, and the first releases that thread. Disposing a dialog that is no longer
     * current must leave the current screen in place. The sleeps give a wrong screen switch time
     * to happen.
     */
    @Test(timeout = 20000)
    public void disposeIsSafeBeforeShowTwiceReleasesAModalShowAndGoesBackOnlyIfCurrent() throws Exception {
        Screen under = new Screen(), other = new Screen();
        show(under);
        Dialog early = new Dialog();
        early.dispose();
        early.show(10, 10, 10, 10, true, true);
        Thread.sleep(300);
        assertSame(under, Phone.current());

        final Dialog modal = new Dialog();
        Thread blocked = new Thread() {
            public void run() {
                modal.show(10, 10, 10, 10, true, true);
            }
        };
        blocked.start();
        waitForCurrent(modal);
        assertTrue(blocked.isAlive());
        modal.dispose();
        modal.dispose();
        blocked.join(5000);
        assertFalse(blocked.isAlive());
        waitForCurrent(under);

        Dialog left = new Dialog();
        left.show(10, 10, 10, 10, true, false);
        waitForCurrent(left);
        show(other);
        left.dispose();
        Thread.sleep(300);
        assertSame(other, Phone.current());
    }

    static void show(Screen s) throws Exception {
        s.show();
        waitForCurrent(s);
    }

    /**
     * Polls every 50 ms and fails after 100 tries, about 5 seconds.
     */
    static void waitForCurrent(Screen s) throws Exception {
        for (int t = 0; Phone.current() != s; t++) {
            assertTrue("not current: " + s, t < 100);
            Thread.sleep(50);
        }
    }
}
