package unnamed;

/**
 * Another name of Container.
 */
public class ComponentGroup extends Container {

    public ComponentGroup(LayoutManager l) {
        super(l);
    }
}
