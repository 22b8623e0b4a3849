/*
 * Keeps one shared theme table. Setting null stores a fresh empty table, so getTheme never returns
 * null, starting from an empty one.
 */
package unnamed;

import java.util.Hashtable;

/**
 * Holds the theme read from the resource bundle.
 */
public class ThemeManager {

    private static final ThemeManager instance = new ThemeManager();

    private Hashtable theme = new Hashtable();

    public static ThemeManager getInstance() {
        return instance;
    }

    public void setTheme(Hashtable theme) {
        this.theme = theme != null ? theme : new Hashtable();
    }

    public Hashtable getTheme() {
        return theme;
    }
}
