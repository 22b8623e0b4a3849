/*
 * Downloads a JSON document of market items and passes each entry to the listener as a MarketItem.
 * startFetch runs fetchGainers on a GainerThread. fetchGainers reads the whole HTTP body into a
 * string, then parses its values array, calling onItem once per entry and onError on a network or
 * JSON failure. GainerThread then calls onComplete.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GainerFetcher {

	
	
	protected GainerListener listener;
	 public GainerFetcher(){
		 new Vector();
	 }
	public final void setListener(GainerListener listener) {
		this.listener = listener;
	}

	public final void startFetch(String url) {
        GainerThread thread = new GainerThread(this,url);
        thread.start();
    }
	protected final void fetchGainers(String url) {
		int ch;
		
		
		StringBuffer sb = new StringBuffer();
		InputStream in = null;
		
		     HttpConnection con = null;
       try{
    	
			con = (HttpConnection) Connector.open(url);
			 in = con.openInputStream();
	
        // Each byte value from 0 to 255 becomes the char with that code, with no charset decoding.
        while ((ch = in.read()) != -1) {
            sb.append((char) ch);
        }
		  
		  			  
	
		}
  catch (final SecurityException e) {
  	new StringBuffer().append("security exception:")
	.append(e).toString();
  	listener.onError(e);
  	// The finally block closes the connection before this return, and no JSON parsing is tried.
  	return;
	 }
       catch (final NullPointerException e) {
        	// A null pointer here is not reported, and parsing then runs on whatever was read.
        	new StringBuffer().append("null pointer excception:")
			.append(e).toString();
		 }
  catch (final IOException e) {
  	new StringBuffer().append("io exception:")
	.append(e).toString();
  	listener.onError(e);
  	return;
	 } finally {

try{
		con.close();
		in.close();
		}catch(Exception e){
			  new StringBuffer().append("Error in GainerParser connection close:")
				.append(e).toString();
			  e.printStackTrace();
		}
	 }

		String source = sb.toString();
		
		JSONObject jObj; 
			
		try{
       jObj = new JSONObject(source);
       // The body must be an object whose values key holds an array; otherwise a JSONException
       // goes to onError.
       JSONArray gainerArray = jObj.getJSONArray("values");
     
   
       
       new StringBuffer().append(gainerArray.length())
		.toString();
       // Items are sent as they are built, so a JSON error partway leaves earlier items already
       // delivered before the error is passed to the listener.
       for(int i = 0 ; i< gainerArray.length();i++)
       {
       	MarketItem item = new MarketItem();
       	
       	JSONObject jObjTemp = gainerArray.getJSONObject(i);
       	
       	// Each entry needs all six keys, since get on a missing key throws JSONException and stops
       	// the loop. last_traded_price becomes price, price_diff becomes priceDiff and company_id
       	// becomes quoteId.
       	String name = jObjTemp.get("name").toString();
       	
       	String last_traded_price = jObjTemp.get("last_traded_price").toString();
       	String change = jObjTemp.get("change").toString();
       	String price_diff = jObjTemp.get("price_diff").toString();
       	String chart = jObjTemp.get("chart").toString();
       	String company_id = jObjTemp.get("company_id").toString();
       	item.name = name;
       	item.price = last_traded_price;
       	
     
       	
       	item.change = change;
       	
       	item.priceDiff = price_diff;
       	item.chart = chart;
       	item.quoteId = company_id;
       	listener.onItem(item);
       }
		}
		catch (JSONException e) {
			new StringBuffer().append("Json Data error:")
			.append(e).toString();
			e.printStackTrace();
			listener.onError(e);
        }catch(final NullPointerException xe){
			new StringBuffer().append("null error:")
			.append(xe).toString();
		
        }
		}
	
}
