package unnamed;

import com.velvino.midlet.NDTVMidlet;

/**
 * Weather row in a border layout: city at north, temperature in the centre, humidity at east and
 * the separator at south.
 */
public final class WeatherPanel  extends eq implements ListItemStyle {

    private Heading header;
    private Heading fallback;
    private Heading cityLabel;
    private Heading tempLabel;
    private Heading humidityLabel;

    public WeatherPanel() {
        header = new Heading("");
        fallback = new Heading("");
        cityLabel = new Heading("");
        tempLabel = new Heading("");
        humidityLabel = new Heading("");

        this.a(new gd());
        this.p().a(0xaa00);
        this.p().b( 2, 2, 2, 2);

        cityLabel.p().c(0 );
        tempLabel.p().c(0 );
        humidityLabel.p().c(0 );

          
        tempLabel.p().a(ew.a(0, 0,  8  ));
        humidityLabel.p().a(ew.a(0, 0,  8  ));

        this.a("North",  cityLabel);
        this.a("Center", tempLabel);
        this.a("East",   humidityLabel);
        
        Heading tempLabel1 = new Heading("");
        Content horzSeparator = null;
        
        // Unlike the other panels, this always uses "BlackLine" whatever the screen width.
        horzSeparator = ResourceLoader.loadResource("BlackLine");
        
        tempLabel1.a(horzSeparator);
        tempLabel1.p().c(0);
        this.a("South", tempLabel1);        
        
        header.p().a(0xd6d6d6);
        header.p().c( 200);

        fallback.p().c( 0 );
    }

    public final Item renderCell(Object o, int index, boolean focus) {
        JsonObject weather = (JsonObject) o;

        try {
            cityLabel.d(weather.d("city") );

            // Builds "Temp: <c>°C / <f>°F". The °C part keeps its trailing " / " even when the °F
            // part is left out.
            String tempText = "";

            if( !weather.d("temp_c").equals("") ) {
                tempText = tempText + "Temp: "+  weather.d("temp_c")+"\u00b0C / ";
            }

            if( !weather.d("temp_f").equals("") ) {
                tempText = tempText + weather.d("temp_f") + "\u00b0F";
            }

            tempLabel.d( tempText );
            // At 240 pixels or less, a leading "Humidity:" (nine characters) is dropped and "Hum: "
            // is prefixed; humidity text without it is shown as it is.
            if(NDTVMidlet.screenWidth > 240 || !weather.d("humidity").startsWith("Humidity:")){
            	humidityLabel.d(weather.d("humidity") );
            }else{
            	humidityLabel.d("Hum: " + weather.d("humidity").substring(9));
            }

        } catch ( JsonException je){
            je.printStackTrace();
        }

        return this;
  }

    /**
     * header is returned only for the list that eu.a().j().aV() returns. Any other list or an
     * exception gives fallback.
     */
    public final Item getFocusComponent(ItemList container) {
        try{
          if (eu.a().j().aV().equals(container)) {
            return header;
          }
        } catch( Exception e){
          new StringBuffer().append("Cougth Focus Error In WeatherRenderer: ").append(e).toString();
        }
        return fallback;
  }

}
