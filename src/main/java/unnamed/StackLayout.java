package unnamed;

/**
 * Another name of GridLayout.
 */
public class StackLayout extends GridLayout {

    public StackLayout(int axis) {
        super(axis);
    }
}
