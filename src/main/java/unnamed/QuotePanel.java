package unnamed;

import com.velvino.midlet.NDTVMidlet;

/**
 * The same panel is returned for every row, so each call has to overwrite every label it shows.
 * lastPriceText and lastPercentText are fields, so they keep the previous row's text until they
 * are reassigned.
 */
public final class QuotePanel extends eq implements ListItemStyle {
  private Heading topLabel;
  private Heading valueLabel;
  private Heading changeLabel;
  private Heading percentLabel;
  private Heading footerLabel;
  private eq northPanel;
  private eq southPanel;
  private String lastPriceText;
  private String lastPercentText;
  private double lastValue;

  public QuotePanel() {
    topLabel = new Heading();
    valueLabel = new Heading();
    changeLabel = new Heading();
    percentLabel = new Heading();
    footerLabel = new Heading("");
    northPanel = new eq(new gd());
    southPanel = new eq(new ge(1));

    this.a(new ge(2));

    lastPriceText = "-";
    lastPercentText = "-";
    topLabel.b(false);
    topLabel.p().a(ew.a(32,0, 0));
    topLabel.p().c(0);
    topLabel.p().b(0);
    topLabel.h(20);

    valueLabel.b(false);
    valueLabel.p().a(ew.a(32,0, 0));
    valueLabel.p().c(0);
    valueLabel.p().b(0);
    valueLabel.h(20);

    changeLabel.b(false);
    changeLabel.p().a(ew.a(32,0, 0));
    changeLabel.p().c(0);
    changeLabel.p().b(0);
    changeLabel.h(20);

    percentLabel.b(false);
    percentLabel.p().a(ew.a(32,0, 0));
    percentLabel.p().c(0);
    percentLabel.p().b(0);
    percentLabel.h(20);

    // Widths follow screen width. At 240 pixels the top label is 80 and the value 100
    // (240-120-20), and change and percent get 70 each (120/2+10).
    topLabel.g(NDTVMidlet.screenWidth/3);
    valueLabel.g(NDTVMidlet.screenWidth-NDTVMidlet.screenWidth/2-20);
    changeLabel.g((NDTVMidlet.screenWidth-NDTVMidlet.screenWidth/2)/2+10);
    percentLabel.g((NDTVMidlet.screenWidth-NDTVMidlet.screenWidth/2)/2+10);


    northPanel.a("North", topLabel);
    southPanel.d(valueLabel);
    southPanel.d(changeLabel);
    southPanel.d(percentLabel);
    
    Heading tempLabel1 = new Heading("");
    
    // Screens up to 320 pixels wide use "BlackLine" as the separator. Wider screens use
    // "BlackLine2".
    Content horzSeparator1 = null;
    if(NDTVMidlet.screenWidth <= 320){
    	horzSeparator1 = ResourceLoader.loadResource("BlackLine");
    }else if(NDTVMidlet.screenWidth > 320){
    	horzSeparator1 = ResourceLoader.loadResource("BlackLine2");
    }
    tempLabel1.a(horzSeparator1);
    tempLabel1.p().c(0);
    tempLabel1.ac().c(0);
    southPanel.d(tempLabel1);
    
    northPanel.a("South", southPanel);
    
    this.d(northPanel);

    // footerLabel is only handed out as the focus component, and this is all of its styling.
    footerLabel.p().a(0xd6d6d6);
    footerLabel.ac().c(0);
    footerLabel.p().c(200);
  }

  public final Item renderCell(Object value, int modelIndex, boolean fHasFocus) {
    try{
      QuoteDetail data = (QuoteDetail)value;
      if(data.name.equals("")){
        topLabel.d(" - ");
      }
      else {
        // replace underscores in the name with spaces
        String string = data.name;
        string = NDTVMidlet.replaceAll(string,"_"," ");
        topLabel.d(string);
      }

      String value1 = data.close;
      String change = data.priceChange;
      String percent = data.percentChange;
      // "NaN" appears only when both value and change are empty. An empty value with a change
      // present sets the label to the empty value.
      if(data.close.equals("") && data.priceChange.equals("")){
        valueLabel.d("NaN");
      }
      else {
        valueLabel.d(data.close);
      }
      if(change.equals("")){
        changeLabel.p().b(0xff0000);
        changeLabel.d(" - ");
      }
      else {
        lastValue = Double.parseDouble(data.priceChange);
        if (lastValue > 0) {
          changeLabel.p().b(0x2e9f37);
        }
        // -0.0 == 0.0, so this branch also covers zero
        else if (lastValue == -0.0) {
          changeLabel.p().b(0xff0000);
          changeLabel.d("0.0");
        }
        else if (lastValue < 0) {
          lastValue = -lastValue;
          changeLabel.p().b(0xff0000);
        }
        // The magnitude is cut, not rounded, to at most two decimals. 1.237 shows as "1.23" and
        // 2.5 as "2.5".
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
        changeLabel.d(lastPriceText);
      }
      if(percent.equals("")){
        percentLabel.p().b(0xff0000);
        percentLabel.d(" - ");
      }
      else{
        double lastValue1 = Double.parseDouble(data.percentChange);
        if (lastValue1 > 0) {
          percentLabel.p().b(0x2e9f37);
        }
        else if (lastValue1 == -0.0) {
          percentLabel.p().b(0xff0000);
          percentLabel.d("0.0");
        }
        else if (lastValue1 < 0) {
          lastValue1 = -lastValue1;
          percentLabel.p().b(0xff0000);
        }
        String stringBuffer=lastValue1+"";
        String[] stringArray1 = NDTVMidlet.splitString(stringBuffer, ".");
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
        percentLabel.d(lastPercentText);
      }
    }
    catch (Exception e){
      new StringBuffer().append("_____Error__in__ContainerRendererHome_____").append(e).toString();
      e.printStackTrace();
    }
    return this;
  }

  /**
   * Returns footerLabel whatever the list is.
   */
  public final Item getFocusComponent(ItemList container) {
    return footerLabel;
  }
}
