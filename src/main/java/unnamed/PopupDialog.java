package unnamed;

/**
 * A popup form.
 */
public class PopupDialog extends PopupForm {

    public PopupDialog() {
    }
}
