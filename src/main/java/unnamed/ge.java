package unnamed;

/**
 * Another name of GridLayout.
 */
class ge extends GridLayout {

    ge(int axis) {
        super(axis);
    }
}
