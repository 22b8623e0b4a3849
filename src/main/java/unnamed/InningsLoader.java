/*
 * Fetches an XML match scorecard over HTTP and turns each innings element into a DataTables
 * record. load opens the connection, checks for the Matchdetail root, and dispatches each child by
 * name to one of four innings parsers. Each innings parser hands its batsmen and bowlers groups to
 * a players helper and copies the attributes of its summary elements into maps. Every parse method
 * starts on a start tag and leaves the parser on the matching end tag, so the caller's nextTag
 * moves on to the next sibling. Innings titles go into shared static fields, and each innings
 * fills a different set of DataTables fields.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.InputConnection;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds no instance state, because every parse method takes the parser as an argument. One
 * instance can therefore call load more than once, but every call, even on separate instances,
 * writes the same four static titles.
 */
public final class InningsLoader {
	/**
	 * These four are shared by every instance and are written only when the innings element has
	 * attributes.
	 * A fetch that lacks an innings keeps the text from an earlier fetch, or the initial value set
	 * below.
	 */
	public static String firstInningsTitle;
	public static String secondInningsTitle;
	public static String thirdInningsTitle;
	public static String fourthInningsTitle;

	static {
		// Starting with empty strings means a title read before the first load, or after loads
		// whose innings had no attributes, is never null.
		InningsLoader.firstInningsTitle = "";
		InningsLoader.secondInningsTitle = "";
		InningsLoader.thirdInningsTitle = "";
		InningsLoader.fourthInningsTitle = "";
	}

	/**
	 * Returns one DataTables for each recognised innings element, in document order. A document
	 * with two FirstInnings elements yields two entries, and a document with none yields an empty
	 * Vector. Parse and IO errors reach the caller after the finally block has closed the reader,
	 * stream and connection.
	 */
	public final Vector load(String url) throws IOException,
			XmlPullParserException {
		InputStream is = null;
		InputConnection conn = null;
		Vector inningsList = new Vector();
		KXmlParser parser = new KXmlParser();

		// The url must open as an HttpConnection, otherwise the cast throws ClassCastException.
		conn = (HttpConnection) Connector.open(url);
		is = conn.openInputStream();
		// With no charset given, the reader decodes using the platform's default character
		// encoding.
		InputStreamReader reader = new InputStreamReader(is);

		try {
		parser.setInput(reader);
		// Moves past leading whitespace to the root start tag, and throws XmlPullParserException
		// if non-whitespace text comes first.
		parser.nextTag();

		// Any root other than Matchdetail throws XmlPullParserException before any innings is
		// read.
		parser.require(XmlPullParser.START_TAG, null, "Matchdetail");
		parser.nextTag();
		// Each pass starts on a child's start tag. Because every branch consumes that child's
		// whole subtree, the END_TAG that ends the loop is the one closing Matchdetail.
		while (parser.getEventType() != XmlPullParser.END_TAG) {
			String tag;
			// compareTo(...) == 0 is an exact, case-sensitive match on the element name.
			if ((tag = parser.getName()).compareTo("FirstInnings") == 0) {
				// Only the value at index 0 is taken as the title.
				if (parser.getAttributeCount() > 0)
					InningsLoader.firstInningsTitle = parser.getAttributeValue(0);
				// The innings parser returns with the cursor on the FirstInnings end tag, so only
				// the shared nextTag below is needed to move on.
				inningsList.addElement(parseFirstInnings(parser));
			} else if (tag.compareTo("SecondInnings") == 0) {
				if (parser.getAttributeCount() > 0)
					InningsLoader.secondInningsTitle = parser.getAttributeValue(0);
				inningsList.addElement(parseSecondInnings(parser));
			} else if (tag.compareTo("ThirdInnings") == 0) {
				if (parser.getAttributeCount() > 0)
					InningsLoader.thirdInningsTitle = parser.getAttributeValue(0);
				inningsList.addElement(parseThirdInnings(parser));
			} else if (tag.compareTo("FourthInnings") == 0) {
				if (parser.getAttributeCount() > 0)
					InningsLoader.fourthInningsTitle = parser.getAttributeValue(0);
				inningsList.addElement(parseFourthInnings(parser));
			} else {
				// An element named other than the four innings, including one that differs only in
				// case, goes to parser.skipSubTree() and adds nothing to the list.
				parser.skipSubTree();
			}
			// Steps from the end tag of the child just handled to the next sibling's start tag, or
			// to the Matchdetail end tag that stops the loop.
			parser.nextTag();
		}

		} finally {
		// Runs on a normal return and when parsing throws, closing reader, stream and connection
		// in reverse order of opening.
		reader.close();
		is.close();
		conn.close();
		}

		// The list holds only DataTables records, so callers read innings titles from the static
		// fields instead.
		return inningsList;
	}

	/**
	 * Builds the first innings from a FirstInnings element. Batsmen go to matchList and bowlers go
	 * to weatherList through the players helper. The attributes of Extras, Equation,
	 * FallofWickets, Substitutions, PowerPlay and OverDetail go into teams, times, innings,
	 * results, links and extras respectively.
	 */
	private DataTables parseFirstInnings(KXmlParser parser)
			throws IOException, XmlPullParserException {
		DataTables firstInnings = new DataTables();
		// Steps from the FirstInnings start tag to its first child. If the element is empty,
		// nextTag lands straight on its end tag, the loop never runs, and an empty DataTables is
		// returned.
		parser.nextTag();
		while (parser.getEventType() != XmlPullParser.END_TAG) {
			String tag;
			// Both groups use the same helper, which dispatches on each child's own name, so a
			// FIBowler inside FIBatsmen is still stored as a bowler. The helper returns with the
			// cursor on the group's end tag.
			if ((tag = parser.getName()).compareTo("FIBatsmen") == 0)
				parseFirstInningsPlayers(parser, firstInnings);
			else if (tag.compareTo("FIBowlers") == 0)
				parseFirstInningsPlayers(parser, firstInnings);
			else if (tag.compareTo("FIExtras") == 0) {
				// Copies every attribute, keyed by its name; with no attributes the table is left
				// unchanged.
				int i = 0;
				while (i < parser.getAttributeCount()) {
					String attrName = parser.getAttributeName(i);
					String attrValue = parser.getAttributeValue(i);
					// Keys are the attribute names exactly as written in the XML, so readers must
					// look values up by those names.
					firstInnings.teams.put(attrName, attrValue);
					++i;
				}

				// These branches call parser.nextTag() once more than the other branches before the
				// shared call at the loop end. Dropping it changes which tag the next pass sees.
				parser.nextTag();
			} else if (tag.compareTo("FIEquation") == 0) {
				int i = 0;
				while (i < parser.getAttributeCount()) {
					String attrName = parser.getAttributeName(i);
					String attrValue = parser.getAttributeValue(i);
					firstInnings.times.put(attrName, attrValue);
					++i;
				}

				// These summary elements may hold no non-whitespace text, because nextTag throws
				// XmlPullParserException if it meets any before the end tag.
				parser.nextTag();
			} else if (tag.compareTo("FIFallofWickets") == 0) {
				int i = 0;
				while (i < parser.getAttributeCount()) {
					String attrName = parser.getAttributeName(i);
					String attrValue = parser.getAttributeValue(i);
					firstInnings.innings.put(attrName, attrValue);
					++i;
				}

				parser.nextTag();
			} else if (tag.compareTo("FISubstitutions") == 0) {
				int i = 0;
				while (i < parser.getAttributeCount()) {
					String attrName = parser.getAttributeName(i);
					String attrValue = parser.getAttributeValue(i);
					firstInnings.results.put(attrName, attrValue);
					++i;
				}

				parser.nextTag();
			} else if (tag.compareTo("FIPowerPlay") == 0) {
				int i = 0;
				while (i < parser.getAttributeCount()) {
					String attrName = parser.getAttributeName(i);
					String attrValue = parser.getAttributeValue(i);
					firstInnings.links.put(attrName, attrValue);
					++i;
				}

				parser.nextTag();
			} else if (tag.compareTo("FIOverDetail") == 0) {
				int i = 0;
				while (i < parser.getAttributeCount()) {
					String attrName = parser.getAttributeName(i);
					String attrValue = parser.getAttributeValue(i);
					firstInnings.extras.put(attrName, attrValue);
					++i;
				}

				parser.nextTag();
			} else{
				// An unknown child is skipped together with all its descendants. This leaves the
				// cursor on its end tag, the same position the other branches leave it in.
				parser.skipSubTree();
			}
			parser.nextTag();
		}

		return firstInnings;
	}

	/**
	 * Attribute values are read by fixed index, so their order matters. For a batsman, index 2
	 * and 3 become name and runs. For a bowler, index 1 to 4 become name, overs, maidens and
	 * runs. The element's text becomes balls or wickets.
	 */
	private static void parseFirstInningsPlayers(KXmlParser parser,
			DataTables firstInnings) throws IOException, XmlPullParserException {
		// Enters the FIBatsmen or FIBowlers group. An empty group leaves the cursor on the group's
		// end tag and adds nothing.
		parser.nextTag();
		while (parser.getEventType() != XmlPullParser.END_TAG) {
			String tag;
			if ((tag = parser.getName()).compareTo("FIBatsman") == 0) {
				TextTriple match = new TextTriple();
				// getAttributeValue throws IndexOutOfBoundsException for an index at or past the
				// attribute count. A batsman element therefore needs at least twelve attributes,
				// even though only index 2 and 3 are kept.
				parser.getAttributeValue(0);
				parser.getAttributeValue(1);
				String value = parser.getAttributeValue(2);
				match.name = value;
				value = parser.getAttributeValue(3);
				match.runs = value;
				parser.getAttributeValue(4);
				parser.getAttributeValue(5);
				parser.getAttributeValue(6);
				parser.getAttributeValue(7);
				parser.getAttributeValue(8);
				parser.getAttributeValue(9);
				parser.getAttributeValue(10);
				parser.getAttributeValue(11);
				// nextText returns the element's text, or an empty string if it has none, and
				// leaves the cursor on the batsman's end tag. It throws if the batsman contains
				// child elements.
				String text = parser.nextText();
				match.balls = text;
				firstInnings.matchList.addElement(match);
			} else if (tag.compareTo("FIBowler") == 0) {
				Bowler team = new Bowler();
				// A bowler element needs at least ten attributes, because reads run up to index 9,
				// and an index past the count throws.
				parser.getAttributeValue(0);
				String value = parser.getAttributeValue(1);
				team.name = value;
				value = parser.getAttributeValue(2);
				team.overs = value;
				value = parser.getAttributeValue(3);
				team.maidens = value;
				value = parser.getAttributeValue(4);
				team.runs = value;
				parser.getAttributeValue(5);
				parser.getAttributeValue(6);
				parser.getAttributeValue(7);
				parser.getAttributeValue(8);
				parser.getAttributeValue(9);
				value = parser.nextText();
				team.wickets = value;
				firstInnings.weatherList.addElement(team);
			} else{
				// Any other child of the group, such as a differently named player element, is
				// skipped with its subtree and stored nowhere.
				parser.skipSubTree();
			}
			// Advances to the next player, or to the group's end tag, where the loop stops and the
			// caller's shared nextTag takes over.
			parser.nextTag();
		}
	}

	/**
	 * The second innings writes secondExtras, types, secondWickets, standings, ids and cache, with
	 * batsmen in secondBatting and bowlers in secondBowling.
	 */
	private DataTables parseSecondInnings(KXmlParser parser)
			throws IOException, XmlPullParserException {
		// Follows the same tag order and cursor steps as parseFirstInnings, with the SI prefix in
		// place of FI and the target fields listed above.
		DataTables secondInnings = new DataTables();
		parser.nextTag();
		while (parser.getEventType() != XmlPullParser.END_TAG) {
			String tag;
			if ((tag = parser.getName()).compareTo("SIBatsmen") == 0)
				parseSecondInningsPlayers(parser, secondInnings);
			else if (tag.compareTo("SIBowlers") == 0)
				parseSecondInningsPlayers(parser, secondInnings);
			else if (tag.compareTo("SIExtras") == 0) {
				int i = 0;
				while (i < parser.getAttributeCount()) {
					String attrName = parser.getAttributeName(i);
					String attrValue = parser.getAttributeValue(i);
					secondInnings.secondExtras.put(attrName, attrValue);
					++i;
				}

				parser.nextTag();
			} else if (tag.compareTo("SIEquation") == 0) {
				int i = 0;
				while (i < parser.getAttributeCount()) {
					String attrName = parser.getAttributeName(i);
					String attrValue = parser.getAttributeValue(i);
					secondInnings.types.put(attrName, attrValue);
					++i;
				}

				parser.nextTag();
			} else if (tag.compareTo("SIFallofWickets") == 0) {
				int i = 0;
				while (i < parser.getAttributeCount()) {
					String attrName = parser.getAttributeName(i);
					String attrValue = parser.getAttributeValue(i);
					secondInnings.secondWickets.put(attrName, attrValue);
					++i;
				}

				parser.nextTag();
			} else if (tag.compareTo("SISubstitutions") == 0) {
				int i = 0;
				while (i < parser.getAttributeCount()) {
					String attrName = parser.getAttributeName(i);
					String attrValue = parser.getAttributeValue(i);
					secondInnings.standings.put(attrName, attrValue);
					++i;
				}

				parser.nextTag();
			} else if (tag.compareTo("SIPowerPlay") == 0) {
				int i = 0;
				while (i < parser.getAttributeCount()) {
					String attrName = parser.getAttributeName(i);
					String attrValue = parser.getAttributeValue(i);
					secondInnings.ids.put(attrName, attrValue);
					++i;
				}

				parser.nextTag();
			} else if (tag.compareTo("SIOverDetail") == 0) {
				int i = 0;
				while (i < parser.getAttributeCount()) {
					String attrName = parser.getAttributeName(i);
					String attrValue = parser.getAttributeValue(i);
					secondInnings.cache.put(attrName, attrValue);
					++i;
				}

				parser.nextTag();
			} else{
				parser.skipSubTree();
			}
			parser.nextTag();
		}

		return secondInnings;
	}

	/**
	 * Reads SIBatsman and SIBowler by the same fixed indexes as the first innings, so the same
	 * minimums of twelve and ten attributes apply.
	 */
	private static void parseSecondInningsPlayers(
			KXmlParser parser, DataTables secondInnings)
			throws IOException, XmlPullParserException {
		parser.nextTag();
		while (parser.getEventType() != XmlPullParser.END_TAG) {
			String tag;
			if ((tag = parser.getName()).compareTo("SIBatsman") == 0) {
				TextTriple team = new TextTriple();
				parser.getAttributeValue(0);
				parser.getAttributeValue(1);
				String value = parser.getAttributeValue(2);
				team.name = value;
				value = parser.getAttributeValue(3);
				team.runs = value;
				parser.getAttributeValue(4);
				parser.getAttributeValue(5);
				parser.getAttributeValue(6);
				parser.getAttributeValue(7);
				parser.getAttributeValue(8);
				parser.getAttributeValue(9);
				parser.getAttributeValue(10);
				parser.getAttributeValue(11);
				String text = parser.nextText();
				team.balls = text;
				secondInnings.secondBatting.addElement(team);
			} else if (tag.compareTo("SIBowler") == 0) {
				Bowler match1 = new Bowler();
				parser.getAttributeValue(0);
				String value = parser.getAttributeValue(1);
				match1.name = value;
				value = parser.getAttributeValue(2);
				match1.overs = value;
				value = parser.getAttributeValue(3);
				match1.maidens = value;
				value = parser.getAttributeValue(4);
				match1.runs = value;
				parser.getAttributeValue(5);
				parser.getAttributeValue(6);
				parser.getAttributeValue(7);
				parser.getAttributeValue(8);
				parser.getAttributeValue(9);
				value = parser.nextText();
				match1.wickets = value;
				secondInnings.secondBowling.addElement(match1);
			} else{
				parser.skipSubTree();
			}
			parser.nextTag();
		}
	}

	/**
	 * Handles the TI prefix and fills venues, series, wickets, news, flags and settings from the
	 * six summary elements. Batsmen go to upcomingList and bowlers to videoList.
	 */
	private DataTables parseThirdInnings(KXmlParser parser)
			throws IOException, XmlPullParserException {
		DataTables thirdInnings = new DataTables();
		parser.nextTag();
		while (parser.getEventType() != XmlPullParser.END_TAG) {
			String tag;
			if ((tag = parser.getName()).compareTo("TIBatsmen") == 0)
				parseThirdInningsPlayers(parser, thirdInnings);
			else if (tag.compareTo("TIBowlers") == 0)
				parseThirdInningsPlayers(parser, thirdInnings);
			else if (tag.compareTo("TIExtras") == 0) {
				int i = 0;
				while (i < parser.getAttributeCount()) {
					String attrName = parser.getAttributeName(i);
					String attrValue = parser.getAttributeValue(i);
					thirdInnings.venues.put(attrName, attrValue);
					++i;
				}

				parser.nextTag();
			} else if (tag.compareTo("TIEquation") == 0) {
				int i = 0;
				while (i < parser.getAttributeCount()) {
					String attrName = parser.getAttributeName(i);
					String attrValue = parser.getAttributeValue(i);
					thirdInnings.series.put(attrName, attrValue);
					++i;
				}

				parser.nextTag();
			} else if (tag.compareTo("TIFallofWickets") == 0) {
				int i = 0;
				while (i < parser.getAttributeCount()) {
					String attrName = parser.getAttributeName(i);
					String attrValue = parser.getAttributeValue(i);
					thirdInnings.wickets.put(attrName, attrValue);
					++i;
				}

				parser.nextTag();
			} else if (tag.compareTo("TISubstitutions") == 0) {
				int i = 0;
				while (i < parser.getAttributeCount()) {
					String attrName = parser.getAttributeName(i);
					String attrValue = parser.getAttributeValue(i);
					thirdInnings.news.put(attrName, attrValue);
					++i;
				}

				parser.nextTag();
			} else if (tag.compareTo("TIPowerPlay") == 0) {
				int i = 0;
				while (i < parser.getAttributeCount()) {
					String attrName = parser.getAttributeName(i);
					String attrValue = parser.getAttributeValue(i);
					thirdInnings.flags.put(attrName, attrValue);
					++i;
				}

				parser.nextTag();
			} else if (tag.compareTo("TIOverDetail") == 0) {
				int i = 0;
				while (i < parser.getAttributeCount()) {
					String attrName = parser.getAttributeName(i);
					String attrValue = parser.getAttributeValue(i);
					thirdInnings.settings.put(attrName, attrValue);
					++i;
				}

				parser.nextTag();
			} else{
				parser.skipSubTree();
			}
			parser.nextTag();
		}

		StringBuffer test = new StringBuffer();
		test.append(thirdInnings.matchList.size()).toString();
		return thirdInnings;
	}

	/**
	 * Reads TIBatsman and TIBowler by the same fixed indexes as the other helpers, so each still
	 * needs twelve or ten attributes.
	 */
	private static void parseThirdInningsPlayers(KXmlParser parser,
			DataTables thirdInnings) throws IOException, XmlPullParserException {
		parser.nextTag();
		while (parser.getEventType() != XmlPullParser.END_TAG) {
			String tag;
			if ((tag = parser.getName()).compareTo("TIBatsman") == 0) {
				TextTriple team = new TextTriple();
				parser.getAttributeValue(0);
				parser.getAttributeValue(1);
				String value = parser.getAttributeValue(2);
				team.name = value;
				value = parser.getAttributeValue(3);
				team.runs = value;
				parser.getAttributeValue(4);
				parser.getAttributeValue(5);
				parser.getAttributeValue(6);
				parser.getAttributeValue(7);
				parser.getAttributeValue(8);
				parser.getAttributeValue(9);
				parser.getAttributeValue(10);
				parser.getAttributeValue(11);
				String text = parser.nextText();
				team.balls = text;
				thirdInnings.upcomingList.addElement(team);
			} else if (tag.compareTo("TIBowler") == 0) {
				Bowler match2 = new Bowler();
				parser.getAttributeValue(0);
				String value = parser.getAttributeValue(1);
				match2.name = value;
				value = parser.getAttributeValue(2);
				match2.overs = value;
				value = parser.getAttributeValue(3);
				match2.maidens = value;
				value = parser.getAttributeValue(4);
				match2.runs = value;
				parser.getAttributeValue(5);
				parser.getAttributeValue(6);
				parser.getAttributeValue(7);
				parser.getAttributeValue(8);
				parser.getAttributeValue(9);
				value = parser.nextText();
				match2.wickets = value;
				thirdInnings.videoList.addElement(match2);
			} else{
				parser.skipSubTree();
			}
			parser.nextTag();
		}
	}

	/**
	 * Uses the three-letter FOI prefix, unlike the two-letter prefixes of the other innings. It
	 * fills dates, players, runRates, images, tags and options, with batsmen in completedList and
	 * bowlers in alertList.
	 */
	private DataTables parseFourthInnings(KXmlParser parser)
			throws IOException, XmlPullParserException {
		DataTables fourthInnings = new DataTables();
		parser.nextTag();
		while (parser.getEventType() != XmlPullParser.END_TAG) {
			String tag;
			if ((tag = parser.getName()).compareTo("FOIBatsmen") == 0)
				parseFourthInningsPlayers(parser, fourthInnings);
			else if (tag.compareTo("FOIBowlers") == 0) {
				parseFourthInningsPlayers(parser, fourthInnings);
			} else if (tag.compareTo("FOIExtras") == 0) {
				int i = 0;
				while (i < parser.getAttributeCount()) {
					String attrName = parser.getAttributeName(i);
					String attrValue = parser.getAttributeValue(i);
					fourthInnings.dates.put(attrName, attrValue);
					++i;
				}

				parser.nextTag();
			} else if (tag.compareTo("FOIEquation") == 0) {
				int i = 0;
				while (i < parser.getAttributeCount()) {
					String attrName = parser.getAttributeName(i);
					String attrValue = parser.getAttributeValue(i);
					fourthInnings.players.put(attrName, attrValue);
					++i;
				}

				parser.nextTag();
			} else if (tag.compareTo("FOIFallofWickets") == 0) {
				int i = 0;
				while (i < parser.getAttributeCount()) {
					String attrName = parser.getAttributeName(i);
					String attrValue = parser.getAttributeValue(i);
					fourthInnings.runRates.put(attrName, attrValue);
					++i;
				}

				parser.nextTag();
			} else if (tag.compareTo("FOISubstitutions") == 0) {
				int i = 0;
				while (i < parser.getAttributeCount()) {
					String attrName = parser.getAttributeName(i);
					String attrValue = parser.getAttributeValue(i);
					fourthInnings.images.put(attrName, attrValue);
					++i;
				}

				parser.nextTag();
			} else if (tag.compareTo("FOIPowerPlay") == 0) {
				int i = 0;
				while (i < parser.getAttributeCount()) {
					String attrName = parser.getAttributeName(i);
					String attrValue = parser.getAttributeValue(i);
					fourthInnings.tags.put(attrName, attrValue);
					++i;
				}

				parser.nextTag();
			} else if (tag.compareTo("FOIOverDetail") == 0) {
				int i = 0;
				while (i < parser.getAttributeCount()) {
					String attrName = parser.getAttributeName(i);
					String attrValue = parser.getAttributeValue(i);
					fourthInnings.options.put(attrName, attrValue);
					++i;
				}

				parser.nextTag();
			} else{
				parser.skipSubTree();
			}
			parser.nextTag();
		}

		StringBuffer test = new StringBuffer();
		test.append(fourthInnings.matchList.size()).toString();
		return fourthInnings;
	}

	/**
	 * Same steps as the other players helpers, keyed on FOIBatsman and FOIBowler, with the same
	 * attribute minimums.
	 */
	private static void parseFourthInningsPlayers(
			KXmlParser parser, DataTables fourthInnings)
			throws IOException, XmlPullParserException {
		parser.nextTag();
		while (parser.getEventType() != XmlPullParser.END_TAG) {
			String tag;
			if ((tag = parser.getName()).compareTo("FOIBatsman") == 0) {
				TextTriple team = new TextTriple();
				parser.getAttributeValue(0);
				parser.getAttributeValue(1);
				String value = parser.getAttributeValue(2);
				team.name = value;
				value = parser.getAttributeValue(3);
				team.runs = value;
				parser.getAttributeValue(4);
				parser.getAttributeValue(5);
				parser.getAttributeValue(6);
				parser.getAttributeValue(7);
				parser.getAttributeValue(8);
				parser.getAttributeValue(9);
				parser.getAttributeValue(10);
				parser.getAttributeValue(11);
				String text = parser.nextText();
				team.balls = text;
				fourthInnings.completedList.addElement(team);
			} else if (tag.compareTo("FOIBowler") == 0) {
				Bowler match3 = new Bowler();
				parser.getAttributeValue(0);
				String value = parser.getAttributeValue(1);
				match3.name = value;
				value = parser.getAttributeValue(2);
				match3.overs = value;
				value = parser.getAttributeValue(3);
				match3.maidens = value;
				value = parser.getAttributeValue(4);
				match3.runs = value;
				parser.getAttributeValue(5);
				parser.getAttributeValue(6);
				parser.getAttributeValue(7);
				parser.getAttributeValue(8);
				parser.getAttributeValue(9);
				value = parser.nextText();
				match3.wickets = value;
				fourthInnings.alertList.addElement(match3);
			} else{
				parser.skipSubTree();
			}
			parser.nextTag();
		}
	}
}
