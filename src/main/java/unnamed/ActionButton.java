package unnamed;

import java.util.Vector;

/**
 * A focusable label that fires onAction(new ActionEvent(this)) on FIRE or a pointer release.
 */
public class ActionButton extends Heading {

    private final Vector listeners = new Vector();
    private Style pressedStyle;

    public ActionButton() {
        setFocusable(true);
        getSelectedStyle().setBgTransparency(255);
    }

    public ActionButton(String text) {
        this();
        this.text = text == null ? "" : text;
    }

    public ActionButton(Content icon) {
        this();
        this.icon = icon;
    }

    public ActionButton(String text, Content icon) {
        this(text);
        this.icon = icon;
    }

    public void addCommandListener(CommandListener l) {
        ActionEvent.add(listeners, l);
    }

    public void setCommandListener(CommandListener l) {
        addCommandListener(l);
    }

    public void setListener(CommandListener l) {
        addCommandListener(l);
    }

    public void setLabel(Content icon) {
        setIcon(icon);
    }

    /** 2 = text below the icon, 3 = text right of it. */
    public void setTextPosition(int p) {
        textPosition = p;
        changed(this);
    }

    public Style getNormalStyle() {
        return getStyle();
    }

    /** The style of the pressed state (kept for the callers; the focused state paints getSelectedStyle). */
    public Style getPressedStyle() {
        if (pressedStyle == null) {
            pressedStyle = new Style();
        }
        return pressedStyle;
    }

    boolean keyEvent(int gameAction, int keyCode) {
        if (gameAction == 8) {
            ActionEvent.fire(listeners, this);
            return true;
        }
        return false;
    }

    boolean pointerClick(int px, int py) {
        ActionEvent.fire(listeners, this);
        return true;
    }
}
