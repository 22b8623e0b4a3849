package unnamed;

/**
 * Something the event thread can step and paint: a screen or a transition.
 */
public interface Event {

    /** One step; false when there is nothing more to do. */
    boolean advance();

    void paint(ImageDecoder g);
}
