package unnamed;

/**
 * An animated switch from a source screen to a destination screen, stepped by the event
 * thread through advance and paint.
 */
abstract class Transition implements Event {

    private Screen source;
    private Screen destination;

    void init(Screen source, Screen destination) {
        this.source = source;
        this.destination = destination;
    }

    Object getSource() {
        return source;
    }

    Object getDestination() {
        return destination;
    }

    void start() {
    }

    void cleanup() {
    }

    /** A fresh transition of the same kind, played backwards if reverse. */
    abstract Transition copy(boolean reverse);
}
