package unnamed;

/**
 * Holds MatchPanel's multi-line details. h(80) is fixed whatever the text length.
 */
final class RowList extends ImagePanel {
  public RowList() {
    super();
    h(80);

    l(false);
    b(false);	
    q(4);
    p().c(0);
    p().a(  ew.a(0, 0, 8) );
    p().a(Colors.b());
  }
}
