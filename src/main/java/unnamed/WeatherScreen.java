package unnamed;

import com.velvino.midlet.NDTVMidlet;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Weather of several cities from the config's weather feed, one WeatherPanel row per city. The
 * feed is JSON {"values":[{"city":..,"temp_c":..,"temp_f":..,"humidity":"Humidity: 40%"},..]}.
 * Opened from the home screen without the midlet, so this screen has no ad banner to click.
 */
public final class WeatherScreen extends Screen implements CommandListener, ListModel
{
    private Screen parentScreen;
    private Heading titleLabel = new Heading("Weather");
    private ItemList weatherList;
    /** One JSONObject per city, in feed order; the list reads it through getItem. */
    private Vector cities = new Vector();
    private int selectedIndex;
    private Command backCommand = new Command("Back");
    private Command refreshCommand = new Command("Refresh");

    public WeatherScreen(Screen parentScreen)
    {
        try
        {
            this.parentScreen = parentScreen;
            Analytics.trackPage("Weather");
            getStyle().setBackground(new ColorStyle(0xFFFFFF, 0xF0F0F0, false));
            getMenuBarStyle().setFgColor(0xFFFFFF);
            getMenuBarStyle().setBackground(new ColorStyle(0xA30327, 0x72001A, false));
            addCommand(backCommand);
            addCommand(refreshCommand);
            setCommandListener(this);
            setScrollable(false);

            Container header = new Container(new BorderLayout());
            header.add("West", titleLabel);
            header.setPreferredWidth(NDTVMidlet.screenWidth);
            header.getStyle().setBackground(new ColorStyle(0xA30327, 0x72001A, false));
            titleLabel.getStyle().setFont(Font.createNative(32, 1, 0));
            titleLabel.getStyle().setFgColor(0xFFFFFF);
            titleLabel.getStyle().setBgTransparency(0);
            titleLabel.setAlignment(4);
            add(header);

            weatherList = new ItemList(this);
            weatherList.setRenderer(new WeatherPanel());
            weatherList.setSmoothScrolling(true);
            weatherList.getStyle().setBgColor(0xAABBCC);
            weatherList.getSelectedStyle().setBgColor(0xAABBCC);
            weatherList.setItemGap(0);
            weatherList.setPreferredWidth(NDTVMidlet.screenWidth);
            weatherList.setPreferredHeight(NDTVMidlet.screenHeight - 80);
            weatherList.getStyle().setBorder(Colors.empty());
            weatherList.getSelectedStyle().setBorder(Colors.empty());
            add(weatherList);
            show();
            load();
        }
        catch (Exception e)
        {
            String.valueOf("Error!! Weather constructor: " + e);
        }
    }

    public final void onAction(ActionEvent evt)
    {
        if (evt.getSource().equals(backCommand))
            parentScreen.show();
        if (evt.getSource().equals(refreshCommand))
            load();
    }

    /** Fetches the feed on a thread of its own behind the loading dialog. */
    private void load()
    {
        cities.removeAllElements();
        selectedIndex = 0;
        NDTVMidlet.startLoader();
        new Thread()
        {
            public void run()
            {
                fetch(Config.weatherUrl);
                try
                {
                    NDTVMidlet.display.dismiss();
                } catch (Exception e) {}
                repaint();
            }
        }.start();
    }

    /**
     * Reads the whole body one char per byte, as GainerFetcher does, and keeps every object of
     * its values array. A failed read or bad JSON leaves the list with what was kept.
     */
    private void fetch(String url)
    {
        StringBuffer sb = new StringBuffer();
        HttpConnection con = null;
        InputStream in = null;
        try
        {
            con = (HttpConnection) Connector.open(url);
            in = con.openInputStream();
            int ch;
            while ((ch = in.read()) != -1)
                sb.append((char) ch);
            in.close();
            con.close();
            JSONArray values = new JSONObject(sb.toString()).getJSONArray("values");
            for (int i = 0; i < values.length(); i++)
                cities.addElement(values.getJSONObject(i));
        }
        catch (Exception e)
        {
            String.valueOf("Error!! Weather fetch: " + e);
        }
    }

    public final Object getItem(int index)
    {
        return cities.elementAt(index);
    }

    public final int getCount()
    {
        return cities.size();
    }

    public final int getSelectedIndex()
    {
        return selectedIndex;
    }

    public final void setSelectedIndex(int index)
    {
        selectedIndex = index;
    }
}
