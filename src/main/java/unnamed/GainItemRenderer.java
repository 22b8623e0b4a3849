/*
 * Draws one market list row from a MarketItem: the name on top, with price, absolute change and
 * absolute percent change below it and a divider image after them. A single instance renders every
 * row, so getRenderComponent resets the labels' text and colours from each entry and returns
 * itself; its layout and widths match ActiveItemRenderer. Changes are green when positive and red
 * otherwise, and are shown truncated to at most two decimals.
 */
package unnamed;

import com.velvino.midlet.NDTVMidlet;

public final class GainItemRenderer extends Container implements ListItemStyle {
  private Heading nameLabel = new Heading();
  private Heading valueLabel = new Heading();
  private Heading changeLabel = new Heading();
  private Heading changePercentLabel = new Heading();
  private Heading background = new Heading("");
  private Container topRow = new Container(new BorderLayout());
  private Container bottomRow = new Container(new GridLayout(1));
  private String changeText;
  private String valueText;
  /**
   * change and changePercent are overwritten from the entry on each call and then made
   * non-negative for display.
   */
  private double price, change, changePercent;

  public GainItemRenderer () {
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
    nameLabel.setPreferredW(NDTVMidlet.screenWidth/2);
    // At a 320-pixel screen the widths are 160 for the name, 130 for the price, 90 for the change
    // and 100 for the percent.
    valueLabel.setPreferredW(NDTVMidlet.screenWidth - (NDTVMidlet.screenWidth/2) - 30 );
    changeLabel.setPreferredW((NDTVMidlet.screenWidth - (NDTVMidlet.screenWidth/2))/2 + 10);
    changePercentLabel.setPreferredW((NDTVMidlet.screenWidth - (NDTVMidlet.screenWidth/2))/2 + 20);

    topRow.add("North", nameLabel);
    bottomRow.addComponent(valueLabel);
    bottomRow.addComponent(changeLabel);
    bottomRow.addComponent(changePercentLabel);
    final Heading bottomImage = new Heading("");
    Content lineImage = null;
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

  public Item getRenderComponent(Object obj, int i, boolean isSelect) {
    try{
      final MarketItem entry = (MarketItem)obj;

      if(entry.name.equals(""))
          nameLabel.setText(" - ");
      else{
          String temp = NDTVMidlet.replaceAll(entry.name, "_", " ");
        nameLabel.setText(temp);
        }
      // The price label's colour is set in both branches since the same label draws every row.
      if(entry.price.equals("")){
        valueLabel.getStyle().setFgColor(0xff0000);
        valueLabel.setText(" - ");
      }
      else {
        valueLabel.getStyle().setFgColor(0);
        valueLabel.setText(entry.price);
      }
      
    // Both change fields are parsed without a check, so an empty or non-numeric one throws before
    // either change label is updated, and the catch below shows dashes. The empty-price branch
    // above affects valueLabel only.
    change = Double.parseDouble(entry.priceDiff);
    // changePercent reads the change field and change reads priceDiff, the same mapping
    // ActiveItemRenderer uses.
    changePercent= Double.parseDouble(entry.change);
    double originalValue = price;
    double changeValue = change;
    
    if (change > 0) {
	  changeLabel.getStyle().setFgColor(0x2E9F37);
	} else if (change == -0.0) {
	  // Zero of either sign lands here, because -0.0 == 0.0; the label text is replaced at the end
	  // by the formatted "0.0".
	  changeLabel.getStyle().setFgColor(0xff0000);
	  changeLabel.setText("0.0");
	} else if (change <= 0) {
	  // Negative values are flipped so the text carries no sign and the red colour alone marks a
	  // fall; for example -3.5 shows a red "3.5".
	  change = -change;
	  changeLabel.getStyle().setFgColor(0xff0000);
	} 
       

	if (changePercent > 0) {
	  changePercentLabel.getStyle().setFgColor(0x2E9F37); 
	} 
	else if(changePercent == -0.0){
	  changePercentLabel.getStyle().setFgColor(0xff0000);
	  changePercentLabel.setText("0.0");
	}
	else if(changePercent < 0){
	  changePercent = -changePercent;
	  changePercentLabel.getStyle().setFgColor(0xff0000);
	}

  //#####   Have Only 2 decimal point  #####
  
	String s1 = new StringBuffer().append(change).toString();
        
        String s2 = new StringBuffer().append(changePercent).toString();
        
	String[] arrayString1 = NDTVMidlet.splitString(s1, ".");
	String[] arrayString2 = NDTVMidlet.splitString(s2, ".");
        // Keeps the integer part and at most two decimals, truncating: 12.345 gives "12.34" and
        // 4.0 gives "4.0".
        if(arrayString1[1].length() >= 2)
	valueText = new StringBuffer().append(arrayString1[0]).append(".").append(arrayString1[1].substring(0, 2)).toString();
        else
        valueText = new StringBuffer().append(arrayString1[0]).append(".").append(arrayString1[1].substring(0, 1)).toString();
	if(arrayString2[1].length() >= 2)
        changeText = new StringBuffer().append(arrayString2[0]).append(".").append(arrayString2[1].substring(0, 2)).toString();
        else
        changeText = new StringBuffer().append(arrayString2[0]).append(".").append(arrayString2[1].substring(0, 1)).toString();

	// Both change labels get their text only here, after every parse and split has succeeded.
	changeLabel.setText(valueText);
	changePercentLabel.setText(changeText);
    }
    catch(Exception E){
      // On failure only the change columns become dashes; name and price keep the values set above
      // for this row.
      new StringBuffer("_____Error__in__ContainerRendererGain_____").append(E).toString();
      changeLabel.setText(" - ");
      changePercentLabel.setText(" - ");
    }
    return this;
  }

  /**
   * Gives the list the grey, partly transparent background label, which is not part of the row's
   * layout.
   */
  public Item getFocusComponent(ItemList list) {
    return background;
  }
}
