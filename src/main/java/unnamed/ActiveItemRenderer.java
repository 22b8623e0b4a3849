/*
 * Draws one row of a most-active list: the name on top and, below it, price, absolute change and
 * percent change, then a divider image. The list reuses this single container for every row, so
 * getRenderComponent rewrites each label and its colour from the given entry on every call and
 * returns itself. Positive changes are green and negative or zero ones red, and numbers are shown
 * as absolute values cut to at most two decimals. getFocusComponent supplies the grey, partly
 * transparent background for the selected row.
 */
package unnamed;

import com.velvino.midlet.NDTVMidlet;

public final class ActiveItemRenderer extends Container implements ListItemStyle {
  private Heading nameLabel = new Heading();
  private Heading valueLabel = new Heading();
  private Heading changeLabel = new Heading();
  private Heading changePercentLabel = new Heading();
  private Heading background = new Heading("");
  private Container topRow = new Container(new BorderLayout());
  private Container bottomRow = new Container(new GridLayout(1));

  /**
   * changeText, valueText and changeValue are scratch values rewritten on each render call;
   * valueText carries the change text down to the second write of changeLabel.
   */
  private String changeText;
  private String valueText;
  private double changeValue;

  public ActiveItemRenderer() {
    super();
    setLayout(new GridLayout(2));
    getStyle().setBgColor(0xFFFFFF);
    nameLabel.setFocusable(false);
    nameLabel.getStyle().setFont(Font.createNative(32, 0, 0));
    nameLabel.getStyle().setBgTransparency(0);
    nameLabel.getStyle().setFgColor(0);
    nameLabel.setPreferredH(20);
    valueLabel.setFocusable(false);
    valueLabel.getStyle().setFont(Font.createNative(32, 0, 0));
    valueLabel.getStyle().setBgTransparency(0);
    valueLabel.getStyle().setFgColor(0);
    valueLabel.setPreferredH(20);
    changeLabel.setFocusable(false);
    changeLabel.getStyle().setFont(Font.createNative(32, 0, 0));
    changeLabel.getStyle().setBgTransparency(0);
    changeLabel.getStyle().setFgColor(0);
    changeLabel.setPreferredH(20);
    changePercentLabel.setFocusable(false);
    changePercentLabel.getStyle().setFont(Font.createNative(32, 0, 0));
    changePercentLabel.getStyle().setBgTransparency(0);
    changePercentLabel.getStyle().setFgColor(0);
    changePercentLabel.setPreferredH(20);

    // Widths come from the screen width stored by NDTVMidlet; at 240 pixels the name gets 120, the
    // price 90, the change 70 and the percent 80.
    nameLabel.setPreferredW(NDTVMidlet.screenWidth/2);
    valueLabel.setPreferredW(NDTVMidlet.screenWidth - (NDTVMidlet.screenWidth/2) - 30 );
    changeLabel.setPreferredW((NDTVMidlet.screenWidth - (NDTVMidlet.screenWidth/2))/2 + 10);
    changePercentLabel.setPreferredW((NDTVMidlet.screenWidth - (NDTVMidlet.screenWidth/2))/2 + 20);

    topRow.add("North", nameLabel);
    bottomRow.addComponent(valueLabel);
    bottomRow.addComponent(changeLabel);
    bottomRow.addComponent(changePercentLabel);

    final Heading bottomImage = new Heading("");
    Content lineImage = null;
    // The second test always holds when reached, so one of the two divider images is always
    // loaded: 240 wide takes BlackLine, 360 takes BlackLine2.
    if (NDTVMidlet.screenWidth <= 320)
      lineImage = ResourceLoader.loadResource("BlackLine");
    else if (NDTVMidlet.screenWidth > 320)
      lineImage =ResourceLoader.loadResource("BlackLine2");
    bottomImage.setIcon(lineImage);
    bottomImage.getStyle().setBgTransparency(0);
    bottomImage.getSelectedStyle().setBgTransparency(0);
    bottomRow.addComponent(bottomImage);
    /*** end Middle Cell ***/

    topRow.add("South", bottomRow);
    addComponent(topRow);
    background.getStyle().setBgColor(0xD6D6D6);
    background.getSelectedStyle().setBgTransparency(0);
    background.getStyle().setBgTransparency(200);

  }

  /**
   * changeLabel (Chg) shows the formatted priceDiff field and changePercentLabel (%) shows the
   * formatted change field.
   */
  public Item getRenderComponent(Object obj, int i, boolean isSelect) {
    try{
      final MostActiveEntry entry = (MostActiveEntry)obj;
      if(entry.name.equals(""))
        nameLabel.setText(" - ");
      else{
        String temp = NDTVMidlet.replaceAll(entry.name, "_", " ");
        nameLabel.setText(temp);
      }
      // Colour is set in both branches because the label is shared by all rows; otherwise a red
      // from an earlier empty-price row would stay.
      if(entry.price.equals("")){
        valueLabel.getStyle().setFgColor(0xff0000);
        valueLabel.setText("NaN");
      }
      else {
        valueLabel.getStyle().setFgColor(0);
        valueLabel.setText(entry.price);
      }

      String changePer = entry.priceDiff;
      String change = entry.change;

      if (changePer.equals("")) {
        changeLabel.getStyle().setFgColor(0xff0000);
        valueText = " - ";
        changeLabel.setText(valueText);
      } else {
        String temp = "";
        // Parses the priceDiff text; a non-numeric value throws and the catch shows dashes.
        changeValue = Double.parseDouble(entry.priceDiff); 
        if (changeValue > 0) {
          changeLabel.getStyle().setFgColor(0x2E9F37);
        } else if (changeValue == -0.0) {
          changeLabel.getStyle().setFgColor(0xff0000);
          changeLabel.setText("0.0");
        } else if (changeValue < 0) {
          changeValue = -changeValue;
          changeLabel.getStyle().setFgColor(0xff0000);
        }

        String newValue = new StringBuffer().append(changeValue).toString();
        String[] arrayStringValue = NDTVMidlet.splitString(newValue, ".");
        // Digits are truncated, not rounded: a change of -1.237 becomes 1.237 and shows "1.23",
        // while 2.5 shows "2.5".
        if(arrayStringValue[1].length() >= 2 )
          temp += new StringBuffer().append(arrayStringValue[0]).append(".").append(arrayStringValue[1].substring(0, 2)).toString(); 
        else if (arrayStringValue[1].length() == 0)
          temp = "-";
        else
          temp += new StringBuffer().append(arrayStringValue[0]).append(".").append(arrayStringValue[1].substring(0, 1)).toString(); 
        valueText = temp;
        changeLabel.setText(valueText);
      }

      // An empty change shows a red " - "; otherwise changeLabel is written again with the text
      // that the branch above gave this row.
      if (change.equals("")) {
        changePercentLabel.getStyle().setFgColor(0xff0000);
        changePercentLabel.setText(" - ");
      }
      else{
        double checkValue;
        // The percent goes through the same sign, colour and truncation steps as the change above,
        // reading the change field.
        checkValue = Double.parseDouble(entry.change);
        if (checkValue > 0) {
          changePercentLabel.getStyle().setFgColor(0x2E9F37); 
        }
        else if(checkValue == -0.0){
          changePercentLabel.getStyle().setFgColor(0xff0000);
          changePercentLabel.setText("0.0");
        }
        else if(checkValue < 0) {
          checkValue = -checkValue;
          changePercentLabel.getStyle().setFgColor(0xff0000);
        }
        String newChString = new StringBuffer().append(checkValue).toString();
        String[] arrayStringPer = NDTVMidlet.splitString(newChString, ".");
        if(arrayStringPer[1].length() >= 2)
          changeText = new StringBuffer().append(arrayStringPer[0]).append(".").append(arrayStringPer[1].substring(0, 2)).toString();
        else if (arrayStringPer[1].length() == 0) 
          changeText = "-";
        else
          changeText = new StringBuffer().append(arrayStringPer[0]).append(".").append(arrayStringPer[1].substring(0, 1)).toString();
        this.changeLabel.setText(valueText);
        changePercentLabel.setText(changeText);
      }
    }catch(Exception E){
      // Any failure leaves the name and price as already set for this row and puts dashes in both
      // change columns.
      new StringBuffer("_____Error__in__ContainerRendererActive_____").append(E).toString();
      changeLabel.setText(" - ");
      changePercentLabel.setText(" - ");
    }
    return this;
  }

  /**
   * Returns the background label, which is not placed in the row's layout and is set up with a
   * grey colour at transparency 200.
   */
  public Item getFocusComponent(ItemList list) {
    return background;
  }
}
