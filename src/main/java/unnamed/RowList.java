package unnamed;

/**
 * Holds MatchPanel's multi-line details. The preferred height of 80 is fixed whatever the text length.
 */
final class RowList extends ImagePanel {
  public RowList() {
    super();
    setPreferredH(80);

    setEditable(false);
    setFocusable(false);	
    setAlignment(4);
    getStyle().setBgTransparency(0);
    getStyle().setFont(Font.createNative(0, 0, 8));
    getStyle().setBorder(Colors.create());
  }
}
