package unnamed;

import java.util.Vector;

/**
 * The event handed to CommandListener.onAction; getSource() is what fired it.
 */
public class ActionEvent extends ContentLoader {

    public ActionEvent(Object source) {
        super(source);
    }

    /** Sends one event from source to every CommandListener in listeners. */
    static void fire(Vector listeners, Object source) {
        ActionEvent e = new ActionEvent(source);
        Object[] all = new Object[listeners.size()];
        listeners.copyInto(all);
        for (int i = 0; i < all.length; i++) {
            ((CommandListener) all[i]).onAction(e);
        }
    }

    /** Adds l once. */
    static void add(Vector listeners, CommandListener l) {
        if (l != null && !listeners.contains(l)) {
            listeners.addElement(l);
        }
    }
}
