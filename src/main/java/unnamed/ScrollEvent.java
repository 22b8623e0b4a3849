package unnamed;

/**
 * Parameter type of scroll notifications the models declare; nothing sends them.
 */
public interface ScrollEvent {
}
