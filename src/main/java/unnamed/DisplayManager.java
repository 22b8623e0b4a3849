package unnamed;

/**
 * Display under another name (Display is final).
 */
final class DisplayManager {

    private static final DisplayManager instance = new DisplayManager();

    static DisplayManager getInstance() {
        return instance;
    }

    int getKeyState(int keyCode) {
        return Display.getInstance().getKeyState(keyCode);
    }
}
