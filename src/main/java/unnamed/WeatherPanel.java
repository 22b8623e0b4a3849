package unnamed;

import com.velvino.midlet.NDTVMidlet;

import org.json.JSONException;
import org.json.JSONObject;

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
        JSONObject weather = (JSONObject) o;

        try {
            cityLabel.d(weather.get("city").toString() );

            // Builds "Temp: <c>°C / <f>°F". The °C part keeps its trailing " / " even when the °F
            // part is left out.
            String tempText = "";

            if( !weather.get("temp_c").toString().equals("") ) {
                tempText = tempText + "Temp: "+  weather.get("temp_c").toString()+"\u00b0C / ";
            }

            if( !weather.get("temp_f").toString().equals("") ) {
                tempText = tempText + weather.get("temp_f").toString() + "\u00b0F";
            }

            tempLabel.d( tempText );
            // At 240 pixels or less, a leading "Humidity:" (nine characters) is dropped and "Hum: "
            // is prefixed; humidity text without it is shown as it is.
            if(NDTVMidlet.screenWidth > 240 || !weather.get("humidity").toString().startsWith("Humidity:")){
            	humidityLabel.d(weather.get("humidity").toString() );
            }else{
            	humidityLabel.d("Hum: " + weather.get("humidity").toString().substring(9));
            }

        } catch ( JSONException je){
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
