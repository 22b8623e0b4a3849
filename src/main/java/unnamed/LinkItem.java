package unnamed;

/**
 * The "Live TV" header button; LiveButton is final, so this repeats its constructor.
 */
public class LinkItem extends ActionButton {

    public LinkItem() {
        Content image = ResourceLoader.loadResource("LiveButn");
        setIcon(image);
        getStyle().setBorder(Colors.create());
        setPreferredH(image.getHeight());
        setPreferredW(image.getWidth());
        getStyle().setBgTransparency(0);
        getSelectedStyle().setBgTransparency(0);
        getPressedStyle().setBgTransparency(0);
        getPressedStyle().setBgTransparency(0);
    }
}
