package unnamed;

import com.velvino.midlet.NDTVMidlet;

/**
 * Same layout as QuotePanel on a white background.
 */
public final class LoserPanel extends eq implements ListItemStyle {
  private Heading topLabel;
  private Heading valueLabel;
  private Heading changeLabel;
  private Heading percentLabel;
  private Heading footerLabel;
  private eq northPanel;
  private eq southPanel;
  private String lastPriceText;
  private String lastPercentText;
  private  double lastChange;
  private  double lastPercent;

  public LoserPanel() {
    topLabel = new Heading();
    valueLabel = new Heading();
    changeLabel = new Heading();
    percentLabel = new Heading();
    footerLabel = new Heading("");
    northPanel = new eq(new gd());
    southPanel = new eq(new ge(1));

    this.a(new ge(2));
    this.p().a(0xffffff);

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

    // At 240 pixels the top label is 120, the value 90 (240-120-30), the change 70 (120/2+10) and
    // the percent 80 (120/2+20).
    topLabel.g(NDTVMidlet.screenWidth/2);
    valueLabel.g(NDTVMidlet.screenWidth-NDTVMidlet.screenWidth/2-30);
    changeLabel.g((NDTVMidlet.screenWidth-NDTVMidlet.screenWidth/2)/2+10);
    percentLabel.g((NDTVMidlet.screenWidth-NDTVMidlet.screenWidth/2)/2+20);
    northPanel.a("North", topLabel);

    southPanel.d(valueLabel);
    southPanel.d(changeLabel);
    southPanel.d(percentLabel);
    
    Heading tempLabel1 = new Heading("");
    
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

    footerLabel.p().a(0xd6d6d6);
    footerLabel.ac().c(0);
    footerLabel.p().c(200);
  }

  public final Item renderCell(Object value, int modelIndex, boolean fHasFocus) {
    try{
      QuoteEntry data = (QuoteEntry)value;
      if(data.name.equals("")){
        topLabel.d(" - ");
      }
      else {
        String str = data.name;
        str = NDTVMidlet.replaceAll(str,"_"," ");
        topLabel.d(str);
      }
      // An empty value is shown as "NaN" in red.
      if(data.price.equals("")){
        valueLabel.p().b(0xff0000);
        valueLabel.d("NaN");
      }
      else {
        valueLabel.p().b(0);
        valueLabel.d(data.price);
      }

      lastChange = Double.parseDouble(data.priceDiff);
      lastPercent = Double.parseDouble(data.change);

      // The sign sets only the colour: green for positive, red for zero or negative. Negatives are
      // flipped so the text carries no minus sign.
      if (lastChange > 0) {
        changeLabel.p().b(0x2e9f37);
      }
      // -0.0 == 0.0, so this branch also covers zero
      else if (lastChange == -0.0) {
        changeLabel.p().b(0xff0000);
        changeLabel.d("0.0");
      }
      else if (lastChange < 0) {
        lastChange = -lastChange;
        changeLabel.p().b(0xff0000);
      }

      if (lastPercent > 0) {
        percentLabel.p().b(0x2e9f37);
      }
      else if (lastPercent == -0.0) {
        percentLabel.p().b(0xff0000);
        percentLabel.d("0.0");
      }
      else if (lastPercent < 0) {
        lastPercent = -lastPercent;
        percentLabel.p().b(0xff0000);
      }

      String stringBuffer=lastChange+"";
      String[] stringArray = NDTVMidlet.splitString(stringBuffer, ".");

      String stringBuffer1=lastPercent+"";
      String[] stringArray1 = NDTVMidlet.splitString(stringBuffer1, ".");

      // Cut to at most two decimals without rounding. 12.345 gives "12.34" and 3.0 gives "3.0".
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

      // Both texts are written after both are formatted. For zero the result is "0.0", the same as
      // the zero branches set.
      changeLabel.d(lastPriceText);
      percentLabel.d(lastPercentText);
    }
    catch (Exception e){
      new StringBuffer().append("_____Error__in__ContainerRendererLose_____").append(e).toString();
      changeLabel.d(" - ");
      percentLabel.d(" - ");
    }
    return this;
  }

  public final Item getFocusComponent(ItemList container) {
    return footerLabel;
  }
}
