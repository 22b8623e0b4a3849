package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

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
	/**
	 * Reads the whole response, then parses it as JSON with a values array of objects, passing one
	 * MarketItem per object to onItem.
	 */
	protected final void fetchGainers(String url) {
		int ch;
		
		
		StringBuffer sb = new StringBuffer();
		InputStream in = null;
		
		     HttpConnection con = null;
       try{
    	
			con = (HttpConnection) Connector.open(url);
			 in = con.openInputStream();
	
        // Each byte becomes one char with no charset decoding, so multi-byte UTF-8 text is not
        // rebuilt.
        while ((ch = in.read()) != -1) {
            sb.append((char) ch);
        }
		  
		  			  
	
		}
  catch (final SecurityException e) {
  	new StringBuffer().append("security exception:")
	.append(e).toString();
  	listener.onError(e);
  	return;
	 }
       catch (final NullPointerException e) {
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
		
		JsonObject jObj; 
			
		try{
       jObj = new JsonObject(source);
       JsonArray gainerArray = jObj.getArray("values");
     
   
       
       new StringBuffer().append(gainerArray.length())
		.toString();
       // Items are sent as they are built, so a JSON error partway leaves earlier items already
       // delivered before the error is passed to the listener.
       for(int i = 0 ; i< gainerArray.length();i++)
       {
       	MarketItem item = new MarketItem();
       	
       	JsonObject jObjTemp = gainerArray.getObject(i);
       	
       	String name = jObjTemp.getString("name");
       	
       	String last_traded_price = jObjTemp.getString("last_traded_price");
       	String change = jObjTemp.getString("change");
       	String price_diff = jObjTemp.getString("price_diff");
       	String chart = jObjTemp.getString("chart");
       	String company_id = jObjTemp.getString("company_id");
       	item.name = name;
       	item.price = last_traded_price;
       	
     
       	
       	item.change = change;
       	
       	item.priceDiff = price_diff;
       	item.chart = chart;
       	item.quoteId = company_id;
       	listener.onItem(item);
       }
		}
		catch (JsonException e) {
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
