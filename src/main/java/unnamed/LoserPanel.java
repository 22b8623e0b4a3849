/*
 * Draws one QuoteEntry as a list cell: the name on top, then a row with the price, the absolute
 * price change and the absolute percent change, then a separator image. One panel and one set of
 * labels serve every row, so getRenderComponent sets each label's text and colour anew on each
 * call. Colour carries the sign: green for a positive value and red for zero or a negative one,
 * with the number stripped of its minus sign and cut to at most two decimals. getFocusComponent
 * gives the list a grey footer bar as its focus highlight.
 */
package unnamed;

import com.velvino.midlet.NDTVMidlet;

/**
 * Same layout as QuotePanel on a white background.
 */
public final class LoserPanel extends Container implements ListItemStyle {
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
   * Scratch values for the row being drawn; each call parses them before reading them, so nothing
   * carries over between rows.
   */
  private  double lastChange;
  private  double lastPercent;

  public LoserPanel() {
    topLabel = new Heading();
    valueLabel = new Heading();
    changeLabel = new Heading();
    percentLabel = new Heading();
    footerLabel = new Heading("");
    northPanel = new Container(new BorderLayout());
    southPanel = new Container(new GridLayout(1));

    this.setLayout(new GridLayout(2));
    this.getStyle().setBgColor(0xffffff);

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

    // The widths split the screen in half: at 240 pixels the name gets 120, the price
    // 240-120-30=90, the change 120/2+10=70 and the percent 120/2+20=80.
    topLabel.setPreferredW(NDTVMidlet.screenWidth/2);
    valueLabel.setPreferredW(NDTVMidlet.screenWidth-NDTVMidlet.screenWidth/2-30);
    changeLabel.setPreferredW((NDTVMidlet.screenWidth-NDTVMidlet.screenWidth/2)/2+10);
    percentLabel.setPreferredW((NDTVMidlet.screenWidth-NDTVMidlet.screenWidth/2)/2+20);
    northPanel.add("North", topLabel);

    southPanel.add(valueLabel);
    southPanel.add(changeLabel);
    southPanel.add(percentLabel);
    
    Heading tempLabel1 = new Heading("");
    
    Content horzSeparator1 = null;
    // Screens up to 320 pixels wide get the narrower separator image; when reached, the else-if
    // test is always true, so wider screens get the other one.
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
      QuoteEntry data = (QuoteEntry)value;
      if(data.name.equals("")){
        topLabel.setText(" - ");
      }
      else {
        String str = data.name;
        str = NDTVMidlet.replaceAll(str,"_"," ");
        topLabel.setText(str);
      }
      // An empty price shows a red "NaN"; the other branch resets the colour to black because the
      // shared label may still be red from an earlier row.
      if(data.price.equals("")){
        valueLabel.getStyle().setFgColor(0xff0000);
        valueLabel.setText("NaN");
      }
      else {
        valueLabel.getStyle().setFgColor(0);
        valueLabel.setText(data.price);
      }

      // Both strings must parse as numbers; an empty or non-numeric value throws here, and the
      // catch shows " - " for change and percent while the name and price keep the text set above.
      lastChange = Double.parseDouble(data.priceDiff);
      lastPercent = Double.parseDouble(data.change);

      if (lastChange > 0) {
        changeLabel.getStyle().setFgColor(0x2e9f37);
      }
      // -0.0 == 0.0, so this branch also covers zero
      else if (lastChange == -0.0) {
        changeLabel.getStyle().setFgColor(0xff0000);
        changeLabel.setText("0.0");
      }
      else if (lastChange < 0) {
        // Negatives are flipped so only the magnitude is printed, e.g. -1.25 becomes "1.25" in
        // red.
        lastChange = -lastChange;
        changeLabel.getStyle().setFgColor(0xff0000);
      }

      if (lastPercent > 0) {
        percentLabel.getStyle().setFgColor(0x2e9f37);
      }
      else if (lastPercent == -0.0) {
        percentLabel.getStyle().setFgColor(0xff0000);
        percentLabel.setText("0.0");
      }
      else if (lastPercent < 0) {
        lastPercent = -lastPercent;
        percentLabel.getStyle().setFgColor(0xff0000);
      }

      // For ordinary values the double's text has a dot, so splitting on "." gives the whole and
      // fraction parts; the fraction is cut, not rounded, to two digits, e.g. 3.456 gives "3.45"
      // and 2.0 gives "2.0".
      String stringBuffer=lastChange+"";
      String[] stringArray = NDTVMidlet.splitString(stringBuffer, ".");

      String stringBuffer1=lastPercent+"";
      String[] stringArray1 = NDTVMidlet.splitString(stringBuffer1, ".");

      if(stringArray[1].length() >= 2)
      {
        lastPriceText = stringArray[0] + "." + stringArray[1].substring(0, 2);
      }
      else
      {
        lastPriceText = stringArray[0] + "." + stringArray[1].substring(0, 1);
      }

      // lastPercentText
      if(stringArray1[1].length() >= 2)
      {
        lastPercentText = stringArray1[0] + "." + stringArray1[1].substring(0, 2);
      }
      else
      {
        lastPercentText = stringArray1[0] + "."+ stringArray1[1].substring(0, 1);
      }

      // These overwrite the "0.0" set in the zero branches; for zero the formatting also yields
      // "0.0".
      changeLabel.setText(lastPriceText);
      percentLabel.setText(lastPercentText);
    }
    catch (Exception e){
      new StringBuffer().append("_____Error__in__ContainerRendererLose_____").append(e).toString();
      changeLabel.setText(" - ");
      percentLabel.setText(" - ");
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
