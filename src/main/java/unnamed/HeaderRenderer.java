/*
 * Renders a HeaderRecord as three stacked text cells: top in the north, center in the middle, and
 * bottom in the south together with a divider image below it. The same container is filled from
 * each record and returned. getFocusComponent hands the list a grey label that is never added to
 * the layout.
 */
package unnamed;

import com.velvino.midlet.NDTVMidlet;

public final class HeaderRenderer extends Container implements ListItemStyle {
  /**
   * Used only as the focus background; it is never added to this container.
   */
  private Heading titleBar = new Heading("");
  private Heading topCell = new Heading();
  private Heading centerCell = new Heading();
  private Heading bottomCell = new Heading();

  public HeaderRenderer() {
    super();
    setLayout(new BorderLayout());
    this.getStyle().setBgColor(43520);
    this.getStyle().setPadding(2,2,2,2);
    this.topCell.setFocusable(false);
    this.topCell.getStyle().setFont(Font.createNative(0, 0, 8));
    this.topCell.getStyle().setBorder(Colors.emptyBorder());
    this.topCell.getStyle().setFgColor(0);
    this.topCell.getStyle().setBgTransparency(0);
    this.topCell.setAlignment(1);
    this.centerCell.setFocusable(false);
    this.centerCell.getStyle().setFont(Font.createNative(0, 0, 8));
    this.centerCell.getStyle().setBorder(Colors.emptyBorder());
    this.centerCell.getStyle().setFgColor(0);
    this.centerCell.getStyle().setBgTransparency(0);
    this.centerCell.setAlignment(1);
    this.bottomCell.setFocusable(false);
    this.bottomCell.getStyle().setFont(Font.createNative(0, 0, 8));
    this.bottomCell.getStyle().setBorder(Colors.emptyBorder());
    this.bottomCell.getStyle().setFgColor(0);
    this.bottomCell.getStyle().setBgTransparency(0);
    this.bottomCell.setAlignment(1);
    /*** Middle Cell ***/
    final Container middleCell = new Container(new GridLayout(2));
    final Heading lineLabel = new Heading("");
    Content lineImage = null;
    // Screens up to 320 pixels wide load BlackLine and wider ones BlackLine2, so lineImage is
    // always set before use.
    if (NDTVMidlet.screenWidth <= 320)
      lineImage = ResourceLoader.loadResource("BlackLine");
    else if (NDTVMidlet.screenWidth > 320)
      lineImage =ResourceLoader.loadResource("BlackLine2");
    lineLabel.setIcon(lineImage);
    lineLabel.getStyle().setBgTransparency(0);
    lineLabel.getSelectedStyle().setBgTransparency(0);
    middleCell.addComponent(this.bottomCell);
    middleCell.addComponent(lineLabel);
    /*** end Middle Cell ***/
    add("North", this.topCell);    
    add("Center", this.centerCell);
    add("South", middleCell);
    this.titleBar.getStyle().setBgColor(0xD6D6D6);
    this.titleBar.getStyle().setBgTransparency(200);
  }

  public Item getRenderComponent(Object obj, int i, boolean isSelect) {
    // Record fields go to the cells without checks or formatting.
    final HeaderRecord hRec = (HeaderRecord)obj;
    topCell.setText(hRec.top);
    centerCell.setText(hRec.center);
    bottomCell.setText(hRec.bottom);
    return this;
  }

  public Item getFocusComponent(ItemList list) {
    return titleBar;
  }
}
