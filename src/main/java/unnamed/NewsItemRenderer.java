/*
 * Renders a news row from an AlbumEntry. The title text, decoded and trimmed, fills the centre
 * panel, the entry's image scaled by row width sits on the east side, and a divider image runs
 * along the south. The single instance is refilled and returned for each row. getFocusComponent
 * returns a grey highlight only while the list holds form focus, and an empty, zero-height cell
 * otherwise.
 */
package unnamed;

import com.velvino.midlet.NDTVMidlet;

public final class NewsItemRenderer extends Container implements ListItemStyle {
  private Heading focusedCell = new Heading("");
  private Heading normalCell = new Heading("");
  private Heading sideCell = new Heading("");
  private ImagePanel contentList = new ImagePanel();

  public NewsItemRenderer () {
    super();
    setLayout(new BorderLayout());
    this.contentList.setEditable(false);
    this.contentList.setFocusable(false);
    this.contentList.getStyle().setFont(Font.createNative(0, 0, 0));
    this.contentList.getStyle().setBorder(Colors.emptyBorder());
    this.contentList.getStyle().setFgColor(0);
    this.contentList.getStyle().setBgTransparency(0);
    this.contentList.setRows(1);
    this.contentList.setColumns(2);
    this.contentList.setPreferredH(50);
    this.contentList.setPreferredW(40);
    // Sizes depend on this container's own width at construction: above 240 the side cell is 120
    // by 80, otherwise 60 by 40.
    if (getWidth() > 240) {
      sideCell.setPreferredH(80);
      sideCell.setPreferredW(120);
    } else {
      sideCell.setPreferredH(40);
      sideCell.setPreferredW(60);
    }
    sideCell.getStyle().setBgTransparency(0);
    add("East", sideCell);
    add("Center", contentList);

    final Heading bottomImage = new Heading("");
    Content lineImage = null;
    if (NDTVMidlet.screenWidth <= 320)
      lineImage = ResourceLoader.loadResource("BlackLine");
    else if (NDTVMidlet.screenWidth > 320)
      lineImage =ResourceLoader.loadResource("BlackLine2");
    bottomImage.setIcon(lineImage);
    bottomImage.getStyle().setBgTransparency(0);
    bottomImage.getSelectedStyle().setBgTransparency(0);
    add("South", bottomImage);

    this.focusedCell.getStyle().setBgColor(0xD6D6D6);
    this.focusedCell.setPreferredH(80);
    this.focusedCell.setPreferredW(getWidth());
    this.focusedCell.getStyle().setBgTransparency(0);
    this.focusedCell.getSelectedStyle().setBgTransparency(0);
    this.focusedCell.getStyle().setBgTransparency(200);
    this.normalCell.getStyle().setBgTransparency(0);
    this.normalCell.setPreferredH(0);
    new StringBuffer("h===").append(contentList.getHeight()).toString();
    new StringBuffer("w===").append(contentList.getWidth()).toString();
  }

  public Item getRenderComponent(Object obj, int index, boolean isSelect) {
    final AlbumEntry entry = (AlbumEntry)obj;
    // Rows up to 320 wide get the image scaled to 60 and wider ones get it scaled to 120.
    if (getWidth() <= 320)
      this.sideCell.setIcon(entry.image.scaled(60));
    else if(getWidth() > 320)
      this.sideCell.setIcon(entry.image.scaled(120));

    // h holds a width: 80 percent of this row, for example 192 for a 240-wide row.
    int h = (int)(getWidth() * 0.8);
    contentList.setWidth(h);

    String summary = entry.title;
    contentList.setText(ImageDecoder.decode(summary).trim());
    return this;
  }

  public Item getFocusComponent(ItemList list) {
    try{
      // Any exception while looking up the focused item drops to normalCell.
      if (Display.getInstance().resolveCurrent().getFocused().equals(list)) {
        return focusedCell;
      }
    }catch(Exception Ex) {
      new StringBuffer("Cougth Focus Error In ContainerRenderer2: ").append(Ex).toString();
    }
    return normalCell;
  }
}
