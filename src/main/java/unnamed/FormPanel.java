/*
 * Configures the normal, selected and pressed styles of an ActionButton in one of three ways,
 * chosen by which constructor runs. The no-argument form sets only plain colors and zero
 * transparency. The text-and-resource form adds an icon and one font for every state. The
 * text-only form sets padding, rounded colors and a distinct background per state.
 */
package unnamed;

public class FormPanel extends ActionButton {
    public FormPanel()
    {
        getNormalStyle().setColors(Colors.createPlain());
        getSelectedStyle().setColors(Colors.createPlain());
        getNormalStyle().setTransparency(0);
    }

    /**
     * s becomes the button text and s1 is the path passed to ResourceLoader for the icon.
     * Font.createNative gets the same arguments for all three states.
     */
    public FormPanel(String s, String s1)
    {
        setIcon(ResourceLoader.loadResource(s1));
        setAlignment(4);
        setText(s);
        setTextPosition(2);
        getNormalStyle().setTransparency(0);
        getNormalStyle().setColors(Colors.createPlain());
        getNormalStyle().setFont(Font.createNative(32, 0, 8));
        getSelectedStyle().setFgColor(0xff940f);
        getSelectedStyle().setStyle(new Style(13002786, 9445888, false));
        getSelectedStyle().setColors(Colors.createRounded(15, 15));
        getSelectedStyle().setFont(Font.createNative(32, 0, 8));
        getPressedStyle().setColors(Colors.createRounded(5, 5));
        getPressedStyle().setFont(Font.createNative(32, 0, 8));
    }

    /**
     * No icon or font is set here. Pressed uses 10 in the last two padding values where normal
     * uses 5 and selected uses 2.
     */
    public FormPanel(String s)
    {
        setText(s);
        setAlignment(4);
        getNormalStyle().setPadding(2, 2, 5, 5);
        getNormalStyle().setStyle(new Style(0, 0xffffff, false));
        getNormalStyle().setColors(Colors.createRounded(15, 15));
        getSelectedStyle().setPadding(2, 2, 2, 2);
        getSelectedStyle().setColors(Colors.createRounded(15, 15));
        getSelectedStyle().setBgColor(0xffeeaa);
        getPressedStyle().setPadding(2, 2, 10, 10);
        getPressedStyle().setColors(Colors.createRounded(15, 15));
        getPressedStyle().setBgColor(0xffaa00);
    }
}
