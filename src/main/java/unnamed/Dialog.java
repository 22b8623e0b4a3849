package unnamed;

/**
 * A popup form.
 */
public class Dialog extends PopupForm {

    public Dialog() {
    }
}
