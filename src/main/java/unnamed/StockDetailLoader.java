/*
 * Downloads an XML stock document over HTTP on the calling thread and builds a StockDetail for
 * each element child of the data root. Each StockDetail goes to the listener through
 * onStockDetail, and onStockDetailLoaded follows once the whole document has been read and the
 * connection closed. Unlike the other loaders here, load does the network work itself and throws
 * its IOException or XmlPullParserException to the caller, so it blocks whichever thread calls it.
 * Nested nse and bse blocks are parsed by parseExchange into ExchangeDetail objects, which are
 * attached to the StockDetail with addExchange.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.InputConnection;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class StockDetailLoader {

	/**
	 * Starts null and is set only by setListener. It has to be set before load, since load and
	 * parseStock call it unconditionally and a null listener would throw NullPointerException at
	 * the first callback.
	 */
	private StockDetailListener listener =null;
	
	public StockDetailLoader (){
		new StockDetail();
	}
	
	public final void setListener(StockDetailListener stockdetaillistener) {
		listener =stockdetaillistener; 
			
	}
		
	/**
	 * Throws on any failure, and onStockDetailLoaded is then not called. StockDetails already
	 * passed to onStockDetail stay delivered.
	 */
	public final void load(String s) throws IOException, XmlPullParserException {
		KXmlParser xmlpullparser;
        String s1;
		xmlpullparser = new KXmlParser();
		HttpConnection httpconnection = (HttpConnection) Connector.open(s);
		InputStream inputstream = ((InputConnection) (httpconnection)).openInputStream();
		InputStreamReader inputstreamreader = new InputStreamReader(inputstream);
		try {
		xmlpullparser.setInput(inputstreamreader);
		xmlpullparser.nextTag();
		// The root must be data; any other first tag throws XmlPullParserException here, and the
		// finally block still closes everything.
		xmlpullparser.require(XmlPullParser.START_TAG, null, "data");
		xmlpullparser.nextTag();
		// Each "element" child yields one StockDetail; other names go to skipSubTree().
		while(xmlpullparser.getEventType() != XmlPullParser.END_TAG) {
		            s1 = xmlpullparser.getName();
		            if(s1.compareTo("element") == 0)
		                parseStock(xmlpullparser);
		            else
		                xmlpullparser.skipSubTree();
		            xmlpullparser.nextTag();
		}
		} finally {
		inputstreamreader.close();
		inputstream.close();
		httpconnection.close();
		}
		// Reached only after the loop stops on data's END_TAG and the finally block has closed the
		// reader, stream and connection.
		listener.onStockDetailLoaded();
	}
	
	/**
	 * Called with the parser on an element START_TAG, and returns with it on that element's
	 * END_TAG so the caller's nextTag moves to the next sibling.
	 */
	private void parseStock(KXmlParser xmlpullparser) throws IOException, XmlPullParserException {
        String s;
        StockDetail newEntry = new StockDetail();
        // When the element is empty this lands on its END_TAG, the loop is skipped, and a
        // StockDetail with default fields is still sent.
        xmlpullparser.nextTag();
        while(xmlpullparser.getEventType() != XmlPullParser.END_TAG) {
            s = xmlpullparser.getName();
            StringBuffer sb = new StringBuffer();
            String str = sb.append("--------------------").append(s).toString();
            // Each branch must leave the parser on the current child's END_TAG so the nextTag at
            // the bottom lands on the next sibling or on element's END_TAG. nextText does this for
            // text children and parseExchange does it for nse and bse.
            if (s.compareTo("market_cap") == 0) {
                		newEntry.marketCap = xmlpullparser.nextText();
                		String sample = newEntry.marketCap;
                }                		
                else if (s.compareTo("nse") == 0) {
                		// The tag name is not passed to parseExchange, so nse and bse blocks are
                		// parsed identically. They are added in the order they appear in the
                		// document.
                		newEntry.addExchange(parseExchange(xmlpullparser));
                }
                else if (s.compareTo("name") == 0) {
                		newEntry.name = xmlpullparser.nextText();
                		String sample = newEntry.name;
                }
                else if (s.compareTo("short_name") == 0) {
                		newEntry.shortName = xmlpullparser.nextText();
                		String sample = newEntry.shortName;
                }
                else if (s.compareTo("isin") == 0) {
                		newEntry.isin = xmlpullparser.nextText();
                		String sample = newEntry.isin;
                }
                else if (s.compareTo("bse") == 0) {
            		// Same path as nse; a document with both blocks adds two ExchangeDetail
            		// objects to the same StockDetail.
            		newEntry.addExchange(parseExchange(xmlpullparser));
                } 
                else if (s.compareTo("dividend") == 0) {
                		newEntry.dividend = xmlpullparser.nextText();  
                		String sample = newEntry.dividend;                		
                }
                else if (s.compareTo("pe") == 0) {
            		newEntry.pe = xmlpullparser.nextText();
            		String sample = newEntry.pe;
                }
                else if (s.compareTo("id") == 0) {
            		newEntry.id = xmlpullparser.nextText();
            		String sample = newEntry.id;
                }
                else if (s.compareTo("sector") == 0) {
            		newEntry.sector = xmlpullparser.nextText();
            		String sample = newEntry.sector;
                }
                else  {
                		xmlpullparser.skipSubTree();
                }
                xmlpullparser.nextTag();
        }
        // Sent once per element after all its children are read, even when none of them matched a
        // known name.
        listener.onStockDetail(newEntry);
	}
	/**
	 * Reads the children of one nse or bse block into a fresh ExchangeDetail. Unknown names go to
	 * skipSubTree(), and missing ones keep their defaults. All values stay strings, with no numeric
	 * parsing.
	 */
	private static ExchangeDetail parseExchange(KXmlParser xel) throws IOException, XmlPullParserException
	{
		// Entered on the nse or bse START_TAG. The first nextTag moves to its first child, and the
		// loop stops on the block's own END_TAG, which the caller's nextTag then moves past.
		ExchangeDetail exchangeData = new ExchangeDetail();
		 String s;
		 xel.nextTag();
		 while(xel.getEventType() != XmlPullParser.END_TAG)
		 {
				s = xel.getName();
                if (s.compareTo("graph") == 0) {
                		exchangeData.graph = xel.nextText();
                		String sample = exchangeData.graph;
                }
                else if (s.compareTo("code") == 0) {
                		exchangeData.code = xel.nextText();
                		String sample = exchangeData.code;
                }
                else if (s.compareTo("change") == 0) {
                		exchangeData.change = xel.nextText();
                		String sample = exchangeData.change;
                }
                else if (s.compareTo("year_high") == 0) {
                		exchangeData.yearHigh = xel.nextText();
                		String sample = exchangeData.yearHigh;
                }
                else if (s.compareTo("prev_close") == 0) {
                		exchangeData.prevClose = xel.nextText();
                		String sample = exchangeData.prevClose;
                }
                else if (s.compareTo("volume") == 0) {
            		exchangeData.volume = xel.nextText();
            		String sample = exchangeData.volume;
                }
                else if (s.compareTo("time") == 0) {
            		// The time child is stored as lastUpdated.
            		exchangeData.lastUpdated = xel.nextText();
            		String sample = exchangeData.lastUpdated;
                }
                else if (s.compareTo("low_price") == 0) {
            		// low_price and high_price fill dayLow and dayHigh, kept apart from year_low
            		// and year_high.
            		exchangeData.dayLow = xel.nextText();
            		String sample = exchangeData.dayLow;
                }
                else if (s.compareTo("last_traded_price") == 0) {
            		exchangeData.price = xel.nextText();
            		String sample = exchangeData.price;
                }
                else if (s.compareTo("year_low") == 0) {
            		exchangeData.yearLow = xel.nextText();
            		String sample = exchangeData.yearLow;
                }
                else if (s.compareTo("high_price") == 0) {
                		exchangeData.dayHigh = xel.nextText();	
                		String sample = exchangeData.dayHigh;	
                }
                else if (s.compareTo("price_diff") == 0) {
            		exchangeData.priceDiff = xel.nextText();
            		String sample = exchangeData.priceDiff;
                }
                else  {
                		xel.skipSubTree();
                }
                // Moves past the END_TAG that the branch above left the parser on, to the next
                // child or to the block's END_TAG.
                xel.nextTag();
		 }
		return exchangeData;
	}    	
	

}
