package unnamed;

/**
 * Receives the action events of commands, buttons, lists and choosers.
 */
public interface CommandListener {

    /** evt.getSource() is the command or component that fired. */
    void onAction(ActionEvent evt);
}
