package unnamed;

public final class LiveButton extends ActionButton {

  /**
   * The "LiveButn" image supplies both the content and the g() and h() sizes.
   */
  public LiveButton() {
    Content image = ResourceLoader.loadResource("LiveButn");
    a(  image );

    String size = ""+image.b()+" "+image.c();
    p().a(Colors.b());
    h(image.c());
    g(image.b());

    p().c(0);
    ac().c(0);
    o().c(0);
    ab().c(0);
  }
}
