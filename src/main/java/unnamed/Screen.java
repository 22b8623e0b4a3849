package unnamed;

import java.util.Vector;

/**
 * A page on the display: an optional title bar, the children laid out by the layout manager in
 * the content area (scrolled vertically so the focused component stays visible) and a soft-key
 * bar. With one or two commands the first added is on the left soft key and the second on the
 * right; with more, the right soft key opens a menu of the rest. Key presses run through
 * keyPressed, handleKeyPressed and handleGameAction (each may be overridden and call super),
 * and go first to the focused component.
 */
public class Screen extends Container {

    private static final int UP = 1, DOWN = 6, FIRE = 8;

    public static int leftSoftKey = -6, rightSoftKey = -7, rightSoftKey2, backKey, backspaceKey, clearKey;

    private String title;
    private boolean titleVisible = true;
    private Style titleStyle;
    private Style menuBarStyle;
    private final Vector commands = new Vector();
    private final Vector listeners = new Vector();
    private Component focusedItem;
    private int scrollY;
    private int contentHeight;
    private boolean initialized;
    private boolean menuOpen;
    private int menuIndex;
    private int menuX, menuY, menuW, menuRow;

    public Screen() {
        getStyle().setBgTransparency(255);
        Display d = Display.getInstance();
        if (d.getBackend() != null) {
            width = d.getDisplayWidth();
            height = d.getDisplayHeight();
        }
    }

    // --- called by Display

    static void cancelInput() {
    }

    static void repaintAll() {
        Screen s = Display.getInstance().getCurrent();
        if (s != null) {
            s.repaint();
        }
    }

    static void onScreenShown() {
    }

    void transitionDone() {
    }

    boolean isInitialized() {
        return initialized;
    }

    void initialize() {
        initialized = true;
    }

    void deinitialize() {
        initialized = false;
    }

    /** The layout is made again on every paint, so nothing is kept dirty. */
    void setSizeDirty(boolean dirty) {
    }

    /** Takes the whole display. */
    void relayout() {
        Display d = Display.getInstance();
        setBounds(0, 0, d.getDisplayWidth(), d.getDisplayHeight());
    }

    public void sizeChanged(int w, int h) {
        relayout();
        repaint();
    }

    Transition getOutTransition() {
        return null;
    }

    Transition getInTransition() {
        return null;
    }

    public Screen getPreviousScreen() {
        return null;
    }

    boolean hasAnimations() {
        return false;
    }

    void animate() {
    }

    public void keyPressed(int keyCode) {
        handleKeyPressed(keyCode);
    }

    public void handleKeyPressed(int keyCode) {
        handleGameAction(keyCode);
    }

    /** The default key handling; keyCode is the key code (its game action is looked up here). */
    public void handleGameAction(int keyCode) {
        int ga = Display.getInstance().getKeyState(keyCode);
        if (menuOpen) {
            menuKey(keyCode, ga);
        } else if (keyCode == leftSoftKey) {
            softKey(false);
        } else if (keyCode == rightSoftKey || keyCode == rightSoftKey2 && rightSoftKey2 != 0) {
            softKey(true);
        } else {
            relayout();
            Component f = focus();
            if ((f == null || !f.keyEvent(ga, keyCode)) && (ga == UP || ga == DOWN)) {
                moveFocus(ga == DOWN ? 1 : -1);
            }
        }
        repaint();
    }

    public void keyReleased(int keyCode) {
    }

    /** Held up/down keys keep moving. */
    public void keyRepeated(int keyCode) {
        int ga = Display.getInstance().getKeyState(keyCode);
        if (ga == UP || ga == DOWN) {
            keyPressed(keyCode);
        }
    }

    public void longKeyPress(int keyCode) {
    }

    public void pointerPressed(int[] x, int[] y) {
    }

    public void pointerDragged(int[] x, int[] y) {
    }

    public void pointerHover(int[] x, int[] y) {
    }

    public void pointerHoverReleased(int[] x, int[] y) {
    }

    public void longPointerPress(int x, int y) {
    }

    /** Hits the menu, a soft key, or the deepest component under the point. */
    public void pointerReleased(int px, int py) {
        if (menuOpen) {
            int i = (py - menuY) / Math.max(1, menuRow);
            menuOpen = false;
            if (px >= menuX && px < menuX + menuW && py >= menuY && i < commands.size() - 1) {
                fire((Command) commands.elementAt(i + 1));
            }
        } else if (py >= y + height - barHeight()) {
            softKey(px >= x + width / 2);
        } else if (py >= contentTop()) {
            relayout();
            int cy = py + scrollY;
            Component hit = null;
            Component[] kids = snapshot();
            for (int i = kids.length - 1; i >= 0 && hit == null; i--) {
                if (kids[i].visible && kids[i].contains(px, cy)) {
                    hit = kids[i].componentAt(px, cy);
                }
            }
            for (Component l = hit; l != null && l != this; l = l.parent) {
                if (l.isFocusable()) {
                    setFocus(l);
                }
                if (l.pointerClick(px, cy)) {
                    break;
                }
            }
        }
        repaint();
    }

    // --- app-facing

    public void show() {
        Display.getInstance().setCurrent(this, false);
    }

    /** Shows the screen again; subclasses may give it another meaning, so the toolkit never calls it. */
    public void refresh() {
        show();
    }

    public void refreshView() {
        show();
    }

    public void addCommand(Command c) {
        commands.addElement(c);
        repaint();
    }

    public void addCommandListener(CommandListener l) {
        ActionEvent.add(listeners, l);
    }

    public void setCommandListener(CommandListener l) {
        addCommandListener(l);
    }

    public void setTitle(String t) {
        title = t;
        repaint();
    }

    public void setTitleVisible(boolean v) {
        titleVisible = v;
    }

    public Style getTitleStyle() {
        if (titleStyle == null) {
            titleStyle = barStyle();
        }
        return titleStyle;
    }

    /** The style of the soft-key bar. */
    public Style getMenuBarStyle() {
        if (menuBarStyle == null) {
            menuBarStyle = barStyle();
        }
        return menuBarStyle;
    }

    private static Style barStyle() {
        Style s = new Style();
        s.setBgTransparency(255);
        s.setBgColor(0x333333);
        s.setFgColor(0xFFFFFF);
        return s;
    }

    // Page flags: the content scrolls whenever it is taller than the screen.
    public void setRefreshable(boolean b) {
        setScrollable(b);
    }

    public void setModal(boolean b) {
        setScrollable(b);
    }

    public void setFullScreen(boolean b) {
        setScrollable(b);
    }

    public void setCyclicFocus(boolean b) {
        setScrollable(b);
    }

    public void setScreenTransitionAnimation(boolean b) {
        setScrollable(b);
    }

    public void setContent(Container c) {
        addComponent(c);
    }

    public Item getFocused() {
        return (Item) focusedItem;
    }

    // --- layout and scrolling

    private int titleHeight() {
        return title != null && titleVisible ? getTitleStyle().getFont().getHeight() + 4 : 0;
    }

    private int barHeight() {
        return commands.size() > 0 ? getMenuBarStyle().getFont().getHeight() + 4 : 0;
    }

    private int contentTop() {
        return y + titleHeight();
    }

    private int viewHeight() {
        return Math.max(0, height - titleHeight() - barHeight());
    }

    /** Lays the children out in the content area, at least as tall as the view. */
    void layoutChildren() {
        if (layoutManager != null) {
            contentHeight = Math.max(viewHeight(), layoutManager.preferredHeight(this, width));
            layoutManager.layout(this, x, contentTop(), width, contentHeight);
            scrollY = Math.max(0, Math.min(scrollY, contentHeight - viewHeight()));
        }
    }

    /** Scrolls so that content rows ay .. ay + h are in view (their top, if taller than the view). */
    void scrollToVisible(int ay, int h) {
        int top = contentTop(), vh = viewHeight();
        if (ay - top < scrollY || h > vh) {
            scrollY = ay - top;
        } else if (ay + h > top + scrollY + vh) {
            scrollY = ay + h - top - vh;
        }
        scrollY = Math.max(0, Math.min(scrollY, contentHeight - vh));
        repaint();
    }

    /** The focusable components that have a size, in order. */
    private Vector focusables() {
        Vector all = new Vector(), out = new Vector();
        Component[] kids = snapshot();
        for (int i = 0; i < kids.length; i++) {
            kids[i].collectFocusables(all);
        }
        for (int i = 0; i < all.size(); i++) {
            Component l = (Component) all.elementAt(i);
            if (l.width > 0 && l.height > 0) {
                out.addElement(l);
            }
        }
        return out;
    }

    /** The focused component; the first focusable one if none (or a removed one) was. */
    private Component focus() {
        Vector v = focusables();
        if (focusedItem == null || !v.contains(focusedItem)) {
            setFocus(v.size() == 0 ? null : (Component) v.elementAt(0));
        }
        return focusedItem;
    }

    private void setFocus(Component l) {
        if (l != focusedItem) {
            if (focusedItem != null) {
                focusedItem.setFocused(false);
            }
            focusedItem = l;
            if (l != null) {
                l.setFocused(true);
            }
        }
    }

    /**
     * Moves the focus to the next (dir 1) or previous (-1) focusable component if it is at least
     * partly in view; otherwise scrolls a third of the view first.
     */
    private void moveFocus(int dir) {
        Vector v = focusables();
        int i = v.indexOf(focusedItem) + dir;
        Component next = i >= 0 && i < v.size() ? (Component) v.elementAt(i) : null;
        int viewTop = contentTop() + scrollY, viewBottom = viewTop + viewHeight();
        int maxScroll = contentHeight - viewHeight();
        if (next != null && (dir > 0 ? next.y < viewBottom : next.y + next.height > viewTop)) {
            setFocus(next);
            scrollToVisible(next.y, next.height);
        } else if (dir > 0 ? scrollY < maxScroll : scrollY > 0) {
            scrollY = Math.max(0, Math.min(scrollY + dir * Math.max(1, viewHeight() / 3), maxScroll));
        } else if (next != null) {
            setFocus(next);
            scrollToVisible(next.y, next.height);
        }
    }

    // --- commands

    private void fire(Command c) {
        ActionEvent.fire(listeners, c);
    }

    private void softKey(boolean right) {
        int n = commands.size();
        if (!right && n > 0) {
            fire((Command) commands.elementAt(0));
        } else if (right && n == 2) {
            fire((Command) commands.elementAt(1));
        } else if (right && n > 2) {
            menuOpen = true;
            menuIndex = 0;
        }
    }

    private void menuKey(int keyCode, int ga) {
        int n = commands.size() - 1;
        if (keyCode == rightSoftKey) {
            menuOpen = false;
        } else if (ga == UP || ga == DOWN) {
            menuIndex = (menuIndex + (ga == UP ? n - 1 : 1)) % n;
        } else if (ga == FIRE || keyCode == leftSoftKey) {
            menuOpen = false;
            fire((Command) commands.elementAt(menuIndex + 1));
        }
    }

    // --- painting

    /** Paints the title bar, the scrolled content, the soft-key bar and an open menu. */
    public void paint(ImageDecoder g) {
        relayout();
        focus();
        int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
        g.clipRect(x, y, width, height);
        paintBackground(g);
        int th = titleHeight(), bh = barHeight(), vh = viewHeight();
        if (th > 0) {
            Style s = getTitleStyle();
            fill(g, s, x, y, width, th);
            text(g, s, title, x + (width - s.getFont().stringWidth(title)) / 2, y + 2);
        }
        g.clipRect(x, y + th, width, vh);
        g.translate(0, -scrollY);
        paintContent(g);
        g.translate(0, scrollY);
        g.setClip(cx, cy, cw, ch);
        g.clipRect(x, y, width, height);
        if (contentHeight > vh) {
            g.setColor(0x808080);
            g.fillRect(x + width - 3, y + th + scrollY * vh / contentHeight, 2, Math.max(4, vh * vh / contentHeight));
        }
        if (bh > 0) {
            paintBar(g, y + height - bh, bh);
        }
        g.setClip(cx, cy, cw, ch);
    }

    private void paintBar(ImageDecoder g, int by, int bh) {
        Style s = getMenuBarStyle();
        Font f = s.getFont();
        int n = commands.size();
        fill(g, s, x, by, width, bh);
        text(g, s, ((Command) commands.elementAt(0)).getName(), x + 3, by + 2);
        String right = n == 2 ? ((Command) commands.elementAt(1)).getName() : n > 2 ? "Menu" : null;
        if (right != null) {
            text(g, s, right, x + width - 3 - f.stringWidth(right), by + 2);
        }
        if (menuOpen) {
            menuRow = f.getHeight() + 4;
            menuW = 0;
            for (int i = 1; i < n; i++) {
                menuW = Math.max(menuW, f.stringWidth(((Command) commands.elementAt(i)).getName()) + 10);
            }
            menuX = x + width - menuW - 1;
            menuY = by - (n - 1) * menuRow - 1;
            g.setColor(0xFFFFFF);
            g.fillRect(menuX, menuY, menuW, (n - 1) * menuRow);
            g.setColor(0xCCCCCC);
            g.fillRect(menuX, menuY + menuIndex * menuRow, menuW, menuRow);
            g.setColor(0x000000);
            g.drawRect(menuX - 1, menuY - 1, menuW + 2, (n - 1) * menuRow + 2);
            g.setFont(f);
            for (int i = 1; i < n; i++) {
                g.drawString(((Command) commands.elementAt(i)).getName(), menuX + 5, menuY + (i - 1) * menuRow + 2);
            }
        }
    }

    /** Fills a rectangle with the style's gradient, or its colour if not transparent. */
    private static void fill(ImageDecoder g, Style s, int x, int y, int w, int h) {
        Style gr = s.getGradient();
        if (gr != null) {
            g.fillGradient(gr.startColor, gr.endColor, x, y, w, h, gr.horizontal);
        } else if (s.getBgTransparency() > 0) {
            g.setColor(s.getBgColor());
            g.fillRect(x, y, w, h);
        }
    }

    private static void text(ImageDecoder g, Style s, String t, int x, int y) {
        g.setColor(s.getFgColor());
        g.setFont(s.getFont());
        g.drawString(t, x, y);
    }
}
