package unnamed;

/**
 * Chooses the platform backend: here always the MIDP one.
 */
final class BackendFactory {

    private static final BackendFactory instance = new BackendFactory();

    static BackendFactory getInstance() {
        return instance;
    }

    static Backend createBackend() {
        return new MidpBackend();
    }
}
