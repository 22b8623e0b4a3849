package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Utility class for loading contents
 */
public class ContentLoader {
    
	private Object value;
    private boolean done;
    
    
           
   
    //if not able to connect to the http then fetch data from  resource file
    /**
     * Method is used to fetch url contents but if not able to get contents then it
     * fetch data from resource file.
     * @param url address to read
     * @return Content
     */
      public static Content fetchWithDefault(String url){
        // readUrl returns empty or partial text instead of throwing on read failure, so the
        // fallback resource is used only for exceptions raised after it returns.
        String value = null;
        try{
          value = readUrl(url);
          return Content.fromBytes(value.getBytes(), 0, value.length());
        }catch(Exception e){
          return ResourceLoader.loadResource("NDTV");
        }
      }
      
      
      /**
       * Method is used to fetch url contents but if not able to get contents then it
       * fetches the "NA" resource.
       * @return Content
       */
      public static Content fetchWithNaDefault(String url){
        // Same rule as fetchWithDefault, with the NA resource as fallback.
        String value = null;
        try{
          value = readUrl(url);
          return Content.fromBytes(value.getBytes(), 0, value.length());
        }catch(Exception e){
          return ResourceLoader.loadResource("NA");
        }
      }
  
	/**
	 * private method for fetching url content
	 * @param url address to read
	 * @return the content read, empty on failure
	 */
	private static String readUrl(String url) {    	
		StringBuffer sb = new StringBuffer();     	
		HttpConnection con = null;
		InputStream in = null;
		long len = 0;
		int ch=0;
		try
		{
			con = (HttpConnection) Connector.open(url);
			in = con.openInputStream();						
			
			// With a known length exactly that many reads are made; an early end of stream just
			// stops appending. Otherwise it reads until end of stream.
			long contentLength = con.getLength();
			if (contentLength != -1) {
				for (int i = 0; i < contentLength; i++) {
					if ((ch = in.read()) != -1) {
						// Bytes are cast to char without decoding, so each byte of multi-byte text
						// becomes its own char.
						sb.append((char)ch);	
					}

				}     
			}
			else {
				while ((ch = in.read()) != -1) {
					in.available();
					sb.append((char) ch);
				}

			}
		}
		catch(IOException e)
		{
			e.printStackTrace();								
		}
		catch(Exception e)
		{
			
		}	
		finally
		{
			// Closes also after a failed read; a stream or connection never opened is null.
			try { in.close(); } catch (Exception e) { }
			try { con.close(); } catch (Exception e) { }
		}
		return sb.toString();
	}
	
	/**
	 * Opens the url only to send the request; the body is not read and failures are ignored.
	 */
	public static void pingUrl(String url){
		
		HttpConnection con = null;
		InputStream in = null;
		
		try{
			con = (HttpConnection) Connector.open(url);
			in = con.openInputStream();						
		}catch(IOException e){
			e.printStackTrace();
		}catch(Exception e){
			
		}finally{
			try { in.close(); } catch (Exception e) { }
			try { con.close(); } catch (Exception e) { }
		}
	}
    
    
    /**
     * empty constructor
     */
    public ContentLoader() { 
    }
    
    /**
     * initializes using value 
     * @param value
     */
    public ContentLoader(Object value) {
        this.value = value;
    }
    
    /**
     * 
     * @param value
     * @param flag not used
     */
    public ContentLoader(Object value, int flag) {
        this.value = value;
    }
    
    /**
     * marks done for the content
     */
    public void markDone() {
        this.done = true;
    }

    /**
     * 
     * @return true if this disposable data is done, false otherwise
     */
    public boolean isDone() {
        return done;
    }

    /**
     * Returns value of the Object
     * @return Object
     */
    public Object getValue() {
        return value;
    }

    /** The object an action event came from; the same as getValue. */
    public Object getSource() {
        return getValue();
    }

    /** fetchWithDefault: the "NDTV" resource when the url gives no image. */
    public static Content fetchWithNdtvDefault(String url) {
        return fetchWithDefault(url);
    }
}
