/*
 * Builds the default transition: advance always returns false and paint draws nothing, so the
 * switch ends at once, and copy ignores reverse.
 */
package unnamed;

/**
 * Makes transitions; the default one ends at once.
 */
final class TransitionFactory {

    static Transition createDefault() {
        return new Transition() {
            public boolean advance() {
                return false;
            }

            public void paint(ImageDecoder g) {
            }

            Transition copy(boolean reverse) {
                return createDefault();
            }
        };
    }
}
