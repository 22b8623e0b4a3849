/*
 * Draws one city's weather from a JSONObject with city, temp_c, temp_f and humidity keys: the city
 * on top, the temperatures in the centre, the humidity at the right and a separator image below.
 * One panel serves every row, so each call resets all three texts. getFocusComponent returns a
 * grey header bar as the highlight only when the list being drawn holds focus, and a transparent
 * fallback otherwise.
 */
package unnamed;

import com.velvino.midlet.NDTVMidlet;

import org.json.JSONException;
import org.json.JSONObject;

public final class WeatherPanel  extends Container implements ListItemStyle {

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

        this.setLayout(new BorderLayout());
        this.getStyle().setBgColor(0xaa00);
        this.getStyle().setPadding( 2, 2, 2, 2);

        cityLabel.getStyle().setBgTransparency(0 );
        tempLabel.getStyle().setBgTransparency(0 );
        humidityLabel.getStyle().setBgTransparency(0 );

          
        tempLabel.getStyle().setFont(Font.createNative(0, 0, 8));
        humidityLabel.getStyle().setFont(Font.createNative(0, 0, 8));

        this.add("North",  cityLabel);
        this.add("Center", tempLabel);
        this.add("East",   humidityLabel);
        
        Heading tempLabel1 = new Heading("");
        Content horzSeparator = null;
        
        horzSeparator = ResourceLoader.loadResource("BlackLine");
        
        tempLabel1.setIcon(horzSeparator);
        tempLabel1.getStyle().setBgTransparency(0);
        this.add("South", tempLabel1);        
        
        // The header is grey 0xd6d6d6 at alpha 200; the fallback is fully transparent, so
        // unfocused lists show no highlight.
        header.getStyle().setBgColor(0xd6d6d6);
        header.getStyle().setBgTransparency( 200);

        fallback.getStyle().setBgTransparency( 0 );
    }

    public final Item getRenderComponent(Object o, int index, boolean focus) {
        JSONObject weather = (JSONObject) o;

        try {
            // JSONObject.get throws JSONException for a missing key; the exception is only
            // printed, and labels not yet reached keep the previous row's text.
            cityLabel.setText(weather.get("city").toString() );

            String tempText = "";

            // With temp_c "30" and temp_f "86" the text is "Temp: 30°C / 86°F"; an empty temp_c
            // leaves just "86°F", and both empty give an empty label.
            if( !weather.get("temp_c").toString().equals("") ) {
                tempText = tempText + "Temp: "+  weather.get("temp_c").toString()+"\u00b0C / ";
            }

            if( !weather.get("temp_f").toString().equals("") ) {
                tempText = tempText + weather.get("temp_f").toString() + "\u00b0F";
            }

            tempLabel.setText( tempText );
            // At 240 pixels or less, a leading "Humidity:" (nine characters) is dropped and "Hum: "
            // is prefixed; humidity text without it is shown as it is.
            if(NDTVMidlet.screenWidth > 240 || !weather.get("humidity").toString().startsWith("Humidity:")){
            	humidityLabel.setText(weather.get("humidity").toString() );
            }else{
            	// "Humidity: 60%" becomes "Hum:  60%", since substring(9) keeps the space after
            	// the colon.
            	humidityLabel.setText("Hum: " + weather.get("humidity").toString().substring(9));
            }

        } catch ( JSONException je){
            je.printStackTrace();
        }

        return this;
  }

    /**
     * header is returned only for the list that has the focus on the current screen. Any other
     * list or an exception gives fallback.
     */
    public final Item getFocusComponent(ItemList container) {
        try{
          if (Display.getInstance().getCurrent().getFocused().equals(container)) {
            return header;
          }
        } catch( Exception e){
          new StringBuffer().append("Cougth Focus Error In WeatherRenderer: ").append(e).toString();
        }
        return fallback;
  }

}
