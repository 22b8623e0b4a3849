package unnamed;

/**
 * Parameter type of list notifications the models declare; nothing sends them.
 */
public interface ListEvent {
}
