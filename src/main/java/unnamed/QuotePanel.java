/*
 * Draws one QuoteDetail as a list cell: the name on top, then the closing price, the absolute
 * price change and the absolute percent change, then a separator image. Like LoserPanel, it reuses
 * one set of labels for every row, colours by sign (green for positive, red for zero or negative)
 * and cuts numbers to two decimals. Unlike LoserPanel, it checks each field for emptiness first
 * and shows a red " - " instead of parsing. Errors are only printed, and any label not yet set
 * keeps the previous row's text. getFocusComponent supplies the grey footer bar as the focus
 * highlight.
 */
package unnamed;

import com.velvino.midlet.NDTVMidlet;

public final class QuotePanel extends Container implements ListItemStyle {
  private Heading topLabel;
  private Heading valueLabel;
  private Heading changeLabel;
  private Heading percentLabel;
  private Heading footerLabel;
  private Container northPanel;
  private Container southPanel;
  private String lastPriceText;
  private String lastPercentText;
  /**
   * Scratch value for the parsed, then sign-stripped, price change of the row being drawn.
   */
  private double lastValue;

  public QuotePanel() {
    topLabel = new Heading();
    valueLabel = new Heading();
    changeLabel = new Heading();
    percentLabel = new Heading();
    footerLabel = new Heading("");
    northPanel = new Container(new BorderLayout());
    southPanel = new Container(new GridLayout(1));

    this.setLayout(new GridLayout(2));

    // Both start as "-" so the fields hold a dash before any row has been formatted.
    lastPriceText = "-";
    lastPercentText = "-";
    topLabel.setFocusable(false);
    topLabel.getStyle().setFont(Font.createNative(32, 0, 0));
    topLabel.getStyle().setBgTransparency(0);
    topLabel.getStyle().setFgColor(0);
    topLabel.setPreferredH(20);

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

    percentLabel.setFocusable(false);
    percentLabel.getStyle().setFont(Font.createNative(32, 0, 0));
    percentLabel.getStyle().setBgTransparency(0);
    percentLabel.getStyle().setFgColor(0);
    percentLabel.setPreferredH(20);

    // At 240 pixels the name gets 240/3=80, the price 240-120-20=100, and the change and percent
    // 120/2+10=70 each.
    topLabel.setPreferredW(NDTVMidlet.screenWidth/3);
    valueLabel.setPreferredW(NDTVMidlet.screenWidth-NDTVMidlet.screenWidth/2-20);
    changeLabel.setPreferredW((NDTVMidlet.screenWidth-NDTVMidlet.screenWidth/2)/2+10);
    percentLabel.setPreferredW((NDTVMidlet.screenWidth-NDTVMidlet.screenWidth/2)/2+10);


    northPanel.add("North", topLabel);
    southPanel.add(valueLabel);
    southPanel.add(changeLabel);
    southPanel.add(percentLabel);
    
    Heading tempLabel1 = new Heading("");
    
    Content horzSeparator1 = null;
    if(NDTVMidlet.screenWidth <= 320){
    	horzSeparator1 = ResourceLoader.loadResource("BlackLine");
    }else if(NDTVMidlet.screenWidth > 320){
    	horzSeparator1 = ResourceLoader.loadResource("BlackLine2");
    }
    tempLabel1.setIcon(horzSeparator1);
    tempLabel1.getStyle().setBgTransparency(0);
    tempLabel1.getSelectedStyle().setBgTransparency(0);
    southPanel.add(tempLabel1);
    
    northPanel.add("South", southPanel);
    
    this.add(northPanel);

    footerLabel.getStyle().setBgColor(0xd6d6d6);
    footerLabel.getSelectedStyle().setBgTransparency(0);
    footerLabel.getStyle().setBgTransparency(200);
  }

  public final Item getRenderComponent(Object value, int modelIndex, boolean fHasFocus) {
    try{
      QuoteDetail data = (QuoteDetail)value;
      if(data.name.equals("")){
        topLabel.setText(" - ");
      }
      else {
        // replace underscores in the name with spaces
        String string = data.name;
        string = NDTVMidlet.replaceAll(string,"_"," ");
        topLabel.setText(string);
      }

      String value1 = data.close;
      String change = data.priceChange;
      String percent = data.percentChange;
      // "NaN" appears only when close and price change are both empty; an empty close with a
      // change present shows an empty price.
      if(data.close.equals("") && data.priceChange.equals("")){
        valueLabel.setText("NaN");
      }
      else {
        valueLabel.setText(data.close);
      }
      // An empty change skips parsing, so it cannot throw, and shows a red " - ".
      if(change.equals("")){
        changeLabel.getStyle().setFgColor(0xff0000);
        changeLabel.setText(" - ");
      }
      else {
        // Non-numeric text throws here and jumps to the catch, which skips the percent field.
        lastValue = Double.parseDouble(data.priceChange);
        if (lastValue > 0) {
          changeLabel.getStyle().setFgColor(0x2e9f37);
        }
        // -0.0 == 0.0, so this branch also covers zero
        else if (lastValue == -0.0) {
          changeLabel.getStyle().setFgColor(0xff0000);
          changeLabel.setText("0.0");
        }
        else if (lastValue < 0) {
          // Only the magnitude is printed and red carries the sign, e.g. -0.456 becomes "0.45".
          lastValue = -lastValue;
          changeLabel.getStyle().setFgColor(0xff0000);
        }
        String[] stringArray = NDTVMidlet.splitString(lastValue+"", ".");
        if (stringArray[1].length() >= 2) {
          lastPriceText = stringArray[0] + "." + stringArray[1].substring(0, 2);
        }
        else if (stringArray[1].length() == 0) {
          lastPriceText = "-";
        }
        else {
          lastPriceText = stringArray[0] + "." + stringArray[1].substring(0, 1);
        }
        changeLabel.setText(lastPriceText);
      }
      if(percent.equals("")){
        percentLabel.getStyle().setFgColor(0xff0000);
        percentLabel.setText(" - ");
      }
      else{
        double lastValue1 = Double.parseDouble(data.percentChange);
        if (lastValue1 > 0) {
          percentLabel.getStyle().setFgColor(0x2e9f37);
        }
        else if (lastValue1 == -0.0) {
          percentLabel.getStyle().setFgColor(0xff0000);
          percentLabel.setText("0.0");
        }
        else if (lastValue1 < 0) {
          lastValue1 = -lastValue1;
          percentLabel.getStyle().setFgColor(0xff0000);
        }
        String stringBuffer=lastValue1+"";
        String[] stringArray1 = NDTVMidlet.splitString(stringBuffer, ".");
        // This uses the same truncation as the price change: 1.5 gives "1.5", 12.345 gives "12.34"
        // and an empty fraction gives "-".
        if(stringArray1[1].length()==0){
          lastPercentText = "-";
        }
        else if (stringArray1[1].length() >= 2) {
          lastPercentText = stringArray1[0] + "." + stringArray1[1].substring(0, 2);
        }
        else {
          lastPercentText = stringArray1[0] + "."+ stringArray1[1].substring(0, 1);
        }
        // For zero, the formatting gives "0.0", the same as the zero branch above.
        percentLabel.setText(lastPercentText);
      }
    }
    catch (Exception e){
      // Only the stack trace is visible; labels already set in this call keep their new text.
      new StringBuffer().append("_____Error__in__ContainerRendererHome_____").append(e).toString();
      e.printStackTrace();
    }
    return this;
  }

  /**
   * The footer is grey 0xd6d6d6 at alpha 200 when unselected and transparent when selected.
   */
  public final Item getFocusComponent(ItemList container) {
    return footerLabel;
  }
}
