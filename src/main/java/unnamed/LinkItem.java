package unnamed;

/**
 * The "Live TV" header button; LiveButton is final, so this repeats its constructor.
 */
public class LinkItem extends ActionButton {

    public LinkItem() {
        Content image = ResourceLoader.loadResource("LiveButn");
        a(image);
        p().a(Colors.b());
        h(image.c());
        g(image.b());
        p().c(0);
        ac().c(0);
        o().c(0);
        ab().c(0);
    }
}
