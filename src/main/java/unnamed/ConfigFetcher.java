/*
 * Downloads a config XML document and turns it into one ConfigData holding keyed settings, radio
 * and TV channel lists, and schedule addresses attached to TV channels. startFetch runs
 * fetchConfig on a ConfigThread. fetchConfig walks the children of the config root and uses
 * parseChannels for the radios, livetv and schedules elements. The filled ConfigData goes to
 * onConfigData only after the whole document parses. A parse error is printed and delivers
 * nothing. An I/O error, including one raised while closing, reaches onFetchError.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ConfigFetcher {

	protected ConfigListener listener;

	public final void setListener(ConfigListener listener) {
		this.listener = listener;
	}

	public final void startFetch(String url) {
		ConfigThread parserThread = new ConfigThread(this, url);
		parserThread.start();
	}

	/**
	 * value is the address to open. ConfigThread calls onFetchDone whenever this returns, so after
	 * an I/O error the listener hears onFetchError and then onFetchDone.
	 */
	public final void fetchConfig(String value) {
		ConfigData configData = new ConfigData ();
		KXmlParser parser = new KXmlParser();
		try {
			HttpConnection con = (HttpConnection) Connector.open(value);
			InputStream stream = con.openInputStream();
			InputStreamReader inputReader = new InputStreamReader(stream);
			try {
				parser.setInput(inputReader);
				parser.nextTag();
				// 2 is the start tag event, 3 the end tag event
				parser.require(2, null, "config");
				parser.nextTag();
				// Every branch must leave the parser on the current child's end tag; the nextTag
				// at the loop end then moves to the next child, and the closing config tag stops
				// the loop.
				while (parser.getEventType() != 3) {
					String name = parser.getName();
					new StringBuffer().append("_____________").append(name)
					.append("____________").toString();
					if (name.compareTo("NokiaConfig") == 0) {
						// Only NokiaConfig elements with a key attribute set anything; the key
						// picks the ConfigData field, and an unknown key is ignored.
						String attribute = parser.getAttributeValue(null, "key");
						if (attribute != null) {
							if (attribute.compareTo("newsList")==0) {
								// getAttributeValue(1) takes the second attribute by position, so
								// the value must follow key: key="newsList" value="x" stores x,
								// while the reversed order stores "newsList".
								configData.newsList = parser.getAttributeValue(1);
							}else if(attribute.compareTo("photosList") == 0){
								configData.photosList = parser.getAttributeValue(1);
							}else if(attribute.compareTo("videosList") == 0){
				                // videosList is read by name instead: enable "yes" stores yes plus
				                // the value attribute when present, "no" stores no, and any other
				                // or missing enable leaves both fields unchanged.
				                String enable = parser.getAttributeValue(null, "enable");
				                if (enable != null) {
									if (enable.equals("yes")) {
										configData.videosEnabled = enable;	
										
										String videoValue = parser.getAttributeValue(null, "value");
						                if (videoValue != null) {
						                	configData.videosValue = videoValue;								
										}
									}else if (enable.equals("no")) {
										configData.videosEnabled = "no";									
									}
								}
					        } else if(attribute.compareTo("cricketXML")==0){
								configData.cricketXml = parser.getAttributeValue(1);
							}else if(attribute.compareTo("marketActive") == 0){
								configData.marketActive = parser.getAttributeValue(1);
							}else if(attribute.compareTo("marketGainer") == 0){
								configData.marketGainer = parser.getAttributeValue(1);
							}else if(attribute.compareTo("marketLoser") == 0){
								configData.marketLoser = parser.getAttributeValue(1);
							}else if(attribute.compareTo("marketIndice") == 0){
								configData.marketIndice = parser.getAttributeValue(1);
							}else if(attribute.compareTo("marketCompanyDetail") ==0){
								configData.marketCompanyDetail = parser.getAttributeValue(1);
							}else if(attribute.compareTo("newsMostRead") ==0){
								configData.newsMostRead = parser.getAttributeValue(1);
							}else if(attribute.compareTo("newsMostCommented")==0){
								configData.newsMostCommented = parser.getAttributeValue(1);
							}else if(attribute.compareTo("Weather") == 0){
								configData.weather = parser.getAttributeValue(1);
							}else if(attribute.compareTo("tickerCricket") == 0){
								configData.tickerCricket = parser.getAttributeValue(1);
							}else if(attribute.compareTo("iwitness") == 0){
								configData.iwitness = parser.getAttributeValue(1);
							}else if (attribute.compareTo("AboutNDTV") == 0) {
								configData.aboutInfo = parser.getAttributeValue(1);
							}
							else if (attribute.compareTo("TermsAndConditions") == 0) {
								configData.termsAndConditions = parser.getAttributeValue(1);
							}else if (attribute.compareTo("videoRedirect") == 0) {
								configData.videoRedirect = parser.getAttributeValue(1);
							}
						}
						// This reaches the NokiaConfig end tag only when the element has no child
						// elements, so NokiaConfig is expected to be empty.
						parser.nextTag();
					} else if (name.compareTo("channels") == 0) {
						// the channels element is not read
						parser.skipSubTree();
					}else if(name.compareTo("radios") == 0){
						
						// A missing enable keeps the current value; the channel children are read
						// either way.
						String enable = parser.getAttributeValue(null, "enable");
						if (enable != null) {
							configData.radiosEnabled = enable;
						}
						parseChannels(parser, configData);
					}else if(name.compareTo("livetv") == 0){

						String enable = parser.getAttributeValue(null, "enable");
						if (enable != null) {

							configData.liveTvEnabled = enable;
						}
						parseChannels(parser, configData);
					}else if(name.compareTo("schedules") == 0){
						// Schedules attach only to TV records already in tvChannels, so they take
						// effect only after the tv elements they name.
						parseChannels(parser, configData);
					} 
					else {
						parser.skipSubTree();
					}
					parser.nextTag();
				}

				listener.onConfigData(configData);
			} catch (final XmlPullParserException e) {
				e.printStackTrace();
			} 
			finally {
				inputReader.close();
				stream.close();
				con.close();
			}
		}catch (IOException e) {
			new StringBuffer().append("In Config Http Request-> ")
			.append(e.getMessage()).toString();
			listener.onFetchError();
		}
	}

	/**
	 * Reads the children of a radios, livetv or schedules element, where the child's own tag
	 * decides what is built. Radio, tv, schedule and skipped children each end on their own end
	 * tag before the nextTag at the bottom.
	 */
	private static void parseChannels(KXmlParser parser, ConfigData configData) throws IOException,
	XmlPullParserException {
		parser.nextTag();
		while (parser.getEventType() != 3) {
			String name = parser.getName();
			new StringBuffer().append("------------------").append(name)
			.append("------------------").toString();
			if (name.compareTo("radios") == 0) {

			}else if (name.compareTo("livetv") ==0) {
				// for tv channels

			}
			else if (name.compareTo("schedules") == 0) {
				// for tv shedules

			}
			else if (name.compareTo("radio") == 0) {
				String channelName = parser.getAttributeValue(null, "name"); //not used
				String title = parser.getAttributeValue(null, "title"); //not used
				String description = parser.getAttributeValue(null, "description"); //not used
				// Only icon and url are kept; a missing one leaves that RadioChannel field at its
				// default.
				String iconUrl = parser.getAttributeValue(null, "icon");
				String channelUrl = parser.getAttributeValue(null, "url");
				RadioChannel rChannel = new RadioChannel ();
				if (iconUrl != null) {
					rChannel.icon = iconUrl;
				}
				if (channelUrl != null) {
					rChannel.url = channelUrl;
				}
				configData.radioChannels.addElement(rChannel);
				parser.nextTag();
			}else if (name.compareTo("tv") == 0) {
				String channelName = parser.getAttributeValue(null, "name");  // for tv only
				String title = parser.getAttributeValue(null, "title");	// not used
				String description = parser.getAttributeValue(null, "description");  // not used
				String iconUrl = parser.getAttributeValue(null, "icon");
				String channelUrl = parser.getAttributeValue(null, "url");
				// TV channels reuse QuoteRecord: name holds the channel name, value the icon
				// address and change the stream address, and percent later gets the schedule
				// address.
				QuoteRecord rTVChannel = new QuoteRecord();

				if (channelName != null) {
					rTVChannel.name = channelName;
				}
				if (iconUrl != null) {
					rTVChannel.value = iconUrl;
				}
				if (channelUrl != null) {
					rTVChannel.change = channelUrl;
				}
				configData.tvChannels.addElement(rTVChannel);
				parser.nextTag();
			}
			else if (name.compareTo("schedule") == 0) {
				String chName = parser.getAttributeValue(null, "name");
				String chSchedule = parser.getAttributeValue(null, "url");

				// A schedule applies only when its name equals one of the four names tested below.
				// Its url then goes into percent of every TV record with exactly that name,
				// duplicates included. A null url or no matching record changes nothing. For
				// example, a tv element with name N gives a record named N, and a later schedule
				// named N with url S sets that record's percent to S.
				if(chName != null){

					if(parser.getAttributeValue(null, "name").equals("ndtv24x7"))
					{
						for (int i = 0; i < configData.tvChannels.size(); i++) {
							QuoteRecord record = (QuoteRecord) configData.tvChannels.elementAt(i);

							if (chSchedule != null) {
								if(record.name.equals(chName))
								{
									((QuoteRecord) configData.tvChannels.elementAt(i)).percent = chSchedule;
								}
							}
						}
					}
					else if(parser.getAttributeValue(null, "name").equals("ndtvindia"))
					{
						for (int i = 0; i < configData.tvChannels.size(); i++) {
							QuoteRecord record = (QuoteRecord) configData.tvChannels.elementAt(i);

							if (chSchedule != null) {
								if(record.name.equals(chName))
								{
									((QuoteRecord) configData.tvChannels.elementAt(i)).percent = chSchedule;
								}

							}
						}	
					}
					else if(parser.getAttributeValue(null, "name").equals("ndtvprofit"))
					{
						for (int i = 0; i < configData.tvChannels.size(); i++) {
							QuoteRecord record = (QuoteRecord) configData.tvChannels.elementAt(i);

							if (chSchedule != null) {
								if(record.name.equals(chName))
								{
									((QuoteRecord) configData.tvChannels.elementAt(i)).percent = chSchedule;
								}
							}
						}	
					}
					else if(parser.getAttributeValue(null, "name").equals("ndtvgooftimes"))
					{
						for (int i = 0; i < configData.tvChannels.size(); i++) {
							QuoteRecord record = (QuoteRecord) configData.tvChannels.elementAt(i);

							if (chSchedule != null) {
								if(record.name.equals(chName))
								{
									((QuoteRecord) configData.tvChannels.elementAt(i)).percent = chSchedule;
								}

							}
						}	
					}
				}

				parser.nextTag();
			}

			else {
				// Unknown children are skipped whole, which leaves the parser on their end tag.
				parser.skipSubTree();
			}
			parser.nextTag();
		}
	}

}
