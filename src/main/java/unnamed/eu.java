package unnamed;

/**
 * Display under its short names (Display is final).
 */
final class eu {

    private static final eu instance = new eu();

    static eu a() {
        return instance;
    }

    /** The current screen. */
    Screen j() {
        return Display.getInstance().getCurrent();
    }
}
