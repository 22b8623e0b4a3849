package unnamed;

public final class LiveButton extends ActionButton {

  /**
   * The "LiveButn" image supplies both the content and the preferred width and height.
   */
  public LiveButton() {
    Content image = ResourceLoader.loadResource("LiveButn");
    setIcon(  image );

    String size = ""+image.getWidth()+" "+image.getHeight();
    getStyle().setBorder(Colors.create());
    setPreferredH(image.getHeight());
    setPreferredW(image.getWidth());

    getStyle().setBgTransparency(0);
    getSelectedStyle().setBgTransparency(0);
    getPressedStyle().setBgTransparency(0);
    getPressedStyle().setBgTransparency(0);
  }
}
