package unnamed;

/**
 * Container under its short names. As a list renderer it hands rendering to renderCell, which
 * its subclasses override.
 */
class eq extends Container {

    eq() {
    }

    eq(LayoutManager l) {
        super(l);
    }

    void a(LayoutManager l) {
        setLayout(l);
    }

    void a(String constraint, Item c) {
        add(constraint, c);
    }

    void d(Item c) {
        add(c);
    }

    public Item getRenderComponent(Object value, int index, boolean selected) {
        return renderCell(value, index, selected);
    }

    public Item renderCell(Object value, int index, boolean selected) {
        return this;
    }
}
