package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.InputConnection;

public final class InningsLoader {
	/**
	 * These four are shared by every instance and are written only when parser.e() is above zero.
	 * A fetch that lacks an innings keeps the text from an earlier fetch, or the initial value set
	 * below.
	 */
	public static String firstInningsTitle;
	public static String secondInningsTitle;
	public static String thirdInningsTitle;
	public static String fourthInningsTitle;

	static {
		InningsLoader.firstInningsTitle = "";
		InningsLoader.secondInningsTitle = "";
		InningsLoader.thirdInningsTitle = "";
		InningsLoader.fourthInningsTitle = "";
	}

	/**
	 * Innings are added in the order they appear, not by number. A feed with only SecondInnings
	 * yields a one-element Vector whose index 0 is the second innings. Names are case-sensitive,
	 * and the fourth innings uses the prefix FOI, not FI.
	 */
	public final Vector load(String url) throws IOException,
			XmlParseException {
		InputStream is = null;
		InputConnection conn = null;
		Vector inningsList = new Vector();
		ha parser = new ha();

		conn = (HttpConnection) Connector.open(url);
		is = conn.openInputStream();
		InputStreamReader reader = new InputStreamReader(is);

		try {
		parser.a(reader);
		parser.g();

		parser.a(2, null, "Matchdetail");
		parser.g();
		while (parser.f() != 3) {
			String tag;
			if ((tag = parser.d()).compareTo("FirstInnings") == 0) {
				// Only the value at index 0 is taken as the title.
				if (parser.e() > 0)
					InningsLoader.firstInningsTitle = parser.b(0);
				inningsList.addElement(parseFirstInnings(parser));
			} else if (tag.compareTo("SecondInnings") == 0) {
				if (parser.e() > 0)
					InningsLoader.secondInningsTitle = parser.b(0);
				inningsList.addElement(parseSecondInnings(parser));
			} else if (tag.compareTo("ThirdInnings") == 0) {
				if (parser.e() > 0)
					InningsLoader.thirdInningsTitle = parser.b(0);
				inningsList.addElement(parseThirdInnings(parser));
			} else if (tag.compareTo("FourthInnings") == 0) {
				if (parser.e() > 0)
					InningsLoader.fourthInningsTitle = parser.b(0);
				inningsList.addElement(parseFourthInnings(parser));
			} else {
				// An element named other than the four innings, including one that differs only in
				// case, goes to parser.i() and adds nothing to the list.
				parser.i();
			}
			parser.g();
		}

		} finally {
		reader.close();
		is.close();
		conn.close();
		}

		return inningsList;
	}

	/**
	 * Each innings method fills its own set of DataTables fields. The first innings uses teams,
	 * times, innings, results, links and extras, plus matchList and weatherList. The other three
	 * use different fields, so whoever reads the result must pick fields by innings.
	 */
	private DataTables parseFirstInnings(ha parser)
			throws IOException, XmlParseException {
		DataTables firstInnings = new DataTables();
		parser.g();
		while (parser.f() != 3) {
			String tag;
			// Batsmen and bowlers containers share one method, which decides per child tag. A
			// FIBowler under FIBatsmen therefore still lands in weatherList.
			if ((tag = parser.d()).compareTo("FIBatsmen") == 0)
				parseFirstInningsPlayers(parser, firstInnings);
			else if (tag.compareTo("FIBowlers") == 0)
				parseFirstInningsPlayers(parser, firstInnings);
			else if (tag.compareTo("FIExtras") == 0) {
				// Copies every pair from index 0 up to parser.e(), keyed by parser.a(i); when e()
				// is zero the table is left unchanged.
				int i = 0;
				while (i < parser.e()) {
					String attrName = parser.a(i);
					String attrValue = parser.b(i);
					firstInnings.teams.put(attrName, attrValue);
					++i;
				}

				// These branches call parser.g() once more than the other branches before the
				// shared call at the loop end. Dropping it changes which tag the next pass sees.
				parser.g();
			} else if (tag.compareTo("FIEquation") == 0) {
				int i = 0;
				while (i < parser.e()) {
					String attrName = parser.a(i);
					String attrValue = parser.b(i);
					firstInnings.times.put(attrName, attrValue);
					++i;
				}

				parser.g();
			} else if (tag.compareTo("FIFallofWickets") == 0) {
				int i = 0;
				while (i < parser.e()) {
					String attrName = parser.a(i);
					String attrValue = parser.b(i);
					firstInnings.innings.put(attrName, attrValue);
					++i;
				}

				parser.g();
			} else if (tag.compareTo("FISubstitutions") == 0) {
				int i = 0;
				while (i < parser.e()) {
					String attrName = parser.a(i);
					String attrValue = parser.b(i);
					firstInnings.results.put(attrName, attrValue);
					++i;
				}

				parser.g();
			} else if (tag.compareTo("FIPowerPlay") == 0) {
				int i = 0;
				while (i < parser.e()) {
					String attrName = parser.a(i);
					String attrValue = parser.b(i);
					firstInnings.links.put(attrName, attrValue);
					++i;
				}

				parser.g();
			} else if (tag.compareTo("FIOverDetail") == 0) {
				int i = 0;
				while (i < parser.e()) {
					String attrName = parser.a(i);
					String attrValue = parser.b(i);
					firstInnings.extras.put(attrName, attrValue);
					++i;
				}

				parser.g();
			} else{
				parser.i();
			}
			parser.g();
		}

		return firstInnings;
	}

	/**
	 * Values are read by fixed index, so the order behind parser.b matters. For a batsman, index 2
	 * and 3 become label and summary. For a bowler, index 1 to 4 become name, overs, maidens and
	 * runs. The text from parser.h() becomes link or wickets.
	 */
	private static void parseFirstInningsPlayers(ha parser,
			DataTables firstInnings) throws IOException, XmlParseException {
		parser.g();
		while (parser.f() != 3) {
			String tag;
			if ((tag = parser.d()).compareTo("FIBatsman") == 0) {
				TextTriple match = new TextTriple();
				parser.b(0);
				parser.b(1);
				String value = parser.b(2);
				match.label = value;
				value = parser.b(3);
				match.summary = value;
				parser.b(4);
				parser.b(5);
				parser.b(6);
				parser.b(7);
				parser.b(8);
				parser.b(9);
				parser.b(10);
				parser.b(11);
				String text = parser.h();
				match.link = text;
				firstInnings.matchList.addElement(match);
			} else if (tag.compareTo("FIBowler") == 0) {
				Bowler team = new Bowler();
				parser.b(0);
				String value = parser.b(1);
				team.name = value;
				value = parser.b(2);
				team.overs = value;
				value = parser.b(3);
				team.maidens = value;
				value = parser.b(4);
				team.runs = value;
				parser.b(5);
				parser.b(6);
				parser.b(7);
				parser.b(8);
				parser.b(9);
				value = parser.h();
				team.wickets = value;
				firstInnings.weatherList.addElement(team);
			} else{
				parser.i();
			}
			parser.g();
		}
	}

	/**
	 * The second innings writes secondExtras, types, secondWickets, standings, ids and cache, with
	 * batsmen in secondBatting and bowlers in secondBowling.
	 */
	private DataTables parseSecondInnings(ha parser)
			throws IOException, XmlParseException {
		DataTables secondInnings = new DataTables();
		parser.g();
		while (parser.f() != 3) {
			String tag;
			if ((tag = parser.d()).compareTo("SIBatsmen") == 0)
				parseSecondInningsPlayers(parser, secondInnings);
			else if (tag.compareTo("SIBowlers") == 0)
				parseSecondInningsPlayers(parser, secondInnings);
			else if (tag.compareTo("SIExtras") == 0) {
				int i = 0;
				while (i < parser.e()) {
					String attrName = parser.a(i);
					String attrValue = parser.b(i);
					secondInnings.secondExtras.put(attrName, attrValue);
					++i;
				}

				parser.g();
			} else if (tag.compareTo("SIEquation") == 0) {
				int i = 0;
				while (i < parser.e()) {
					String attrName = parser.a(i);
					String attrValue = parser.b(i);
					secondInnings.types.put(attrName, attrValue);
					++i;
				}

				parser.g();
			} else if (tag.compareTo("SIFallofWickets") == 0) {
				int i = 0;
				while (i < parser.e()) {
					String attrName = parser.a(i);
					String attrValue = parser.b(i);
					secondInnings.secondWickets.put(attrName, attrValue);
					++i;
				}

				parser.g();
			} else if (tag.compareTo("SISubstitutions") == 0) {
				int i = 0;
				while (i < parser.e()) {
					String attrName = parser.a(i);
					String attrValue = parser.b(i);
					secondInnings.standings.put(attrName, attrValue);
					++i;
				}

				parser.g();
			} else if (tag.compareTo("SIPowerPlay") == 0) {
				int i = 0;
				while (i < parser.e()) {
					String attrName = parser.a(i);
					String attrValue = parser.b(i);
					secondInnings.ids.put(attrName, attrValue);
					++i;
				}

				parser.g();
			} else if (tag.compareTo("SIOverDetail") == 0) {
				int i = 0;
				while (i < parser.e()) {
					String attrName = parser.a(i);
					String attrValue = parser.b(i);
					secondInnings.cache.put(attrName, attrValue);
					++i;
				}

				parser.g();
			} else{
				parser.i();
			}
			parser.g();
		}

		return secondInnings;
	}

	private static void parseSecondInningsPlayers(
			ha parser, DataTables secondInnings)
			throws IOException, XmlParseException {
		parser.g();
		while (parser.f() != 3) {
			String tag;
			if ((tag = parser.d()).compareTo("SIBatsman") == 0) {
				TextTriple team = new TextTriple();
				parser.b(0);
				parser.b(1);
				String value = parser.b(2);
				team.label = value;
				value = parser.b(3);
				team.summary = value;
				parser.b(4);
				parser.b(5);
				parser.b(6);
				parser.b(7);
				parser.b(8);
				parser.b(9);
				parser.b(10);
				parser.b(11);
				String text = parser.h();
				team.link = text;
				secondInnings.secondBatting.addElement(team);
			} else if (tag.compareTo("SIBowler") == 0) {
				Bowler match1 = new Bowler();
				parser.b(0);
				String value = parser.b(1);
				match1.name = value;
				value = parser.b(2);
				match1.overs = value;
				value = parser.b(3);
				match1.maidens = value;
				value = parser.b(4);
				match1.runs = value;
				parser.b(5);
				parser.b(6);
				parser.b(7);
				parser.b(8);
				parser.b(9);
				value = parser.h();
				match1.wickets = value;
				secondInnings.secondBowling.addElement(match1);
			} else{
				parser.i();
			}
			parser.g();
		}
	}

	/**
	 * The third innings writes venues, series, wickets, news, flags and settings, with batsmen in
	 * upcomingList and bowlers in videoList.
	 */
	private DataTables parseThirdInnings(ha parser)
			throws IOException, XmlParseException {
		DataTables thirdInnings = new DataTables();
		parser.g();
		while (parser.f() != 3) {
			String tag;
			if ((tag = parser.d()).compareTo("TIBatsmen") == 0)
				parseThirdInningsPlayers(parser, thirdInnings);
			else if (tag.compareTo("TIBowlers") == 0)
				parseThirdInningsPlayers(parser, thirdInnings);
			else if (tag.compareTo("TIExtras") == 0) {
				int i = 0;
				while (i < parser.e()) {
					String attrName = parser.a(i);
					String attrValue = parser.b(i);
					thirdInnings.venues.put(attrName, attrValue);
					++i;
				}

				parser.g();
			} else if (tag.compareTo("TIEquation") == 0) {
				int i = 0;
				while (i < parser.e()) {
					String attrName = parser.a(i);
					String attrValue = parser.b(i);
					thirdInnings.series.put(attrName, attrValue);
					++i;
				}

				parser.g();
			} else if (tag.compareTo("TIFallofWickets") == 0) {
				int i = 0;
				while (i < parser.e()) {
					String attrName = parser.a(i);
					String attrValue = parser.b(i);
					thirdInnings.wickets.put(attrName, attrValue);
					++i;
				}

				parser.g();
			} else if (tag.compareTo("TISubstitutions") == 0) {
				int i = 0;
				while (i < parser.e()) {
					String attrName = parser.a(i);
					String attrValue = parser.b(i);
					thirdInnings.news.put(attrName, attrValue);
					++i;
				}

				parser.g();
			} else if (tag.compareTo("TIPowerPlay") == 0) {
				int i = 0;
				while (i < parser.e()) {
					String attrName = parser.a(i);
					String attrValue = parser.b(i);
					thirdInnings.flags.put(attrName, attrValue);
					++i;
				}

				parser.g();
			} else if (tag.compareTo("TIOverDetail") == 0) {
				int i = 0;
				while (i < parser.e()) {
					String attrName = parser.a(i);
					String attrValue = parser.b(i);
					thirdInnings.settings.put(attrName, attrValue);
					++i;
				}

				parser.g();
			} else{
				parser.i();
			}
			parser.g();
		}

		StringBuffer test = new StringBuffer();
		test.append(thirdInnings.matchList.size()).toString();
		return thirdInnings;
	}

	private static void parseThirdInningsPlayers(ha parser,
			DataTables thirdInnings) throws IOException, XmlParseException {
		parser.g();
		while (parser.f() != 3) {
			String tag;
			if ((tag = parser.d()).compareTo("TIBatsman") == 0) {
				TextTriple team = new TextTriple();
				parser.b(0);
				parser.b(1);
				String value = parser.b(2);
				team.label = value;
				value = parser.b(3);
				team.summary = value;
				parser.b(4);
				parser.b(5);
				parser.b(6);
				parser.b(7);
				parser.b(8);
				parser.b(9);
				parser.b(10);
				parser.b(11);
				String text = parser.h();
				team.link = text;
				thirdInnings.upcomingList.addElement(team);
			} else if (tag.compareTo("TIBowler") == 0) {
				Bowler match2 = new Bowler();
				parser.b(0);
				String value = parser.b(1);
				match2.name = value;
				value = parser.b(2);
				match2.overs = value;
				value = parser.b(3);
				match2.maidens = value;
				value = parser.b(4);
				match2.runs = value;
				parser.b(5);
				parser.b(6);
				parser.b(7);
				parser.b(8);
				parser.b(9);
				value = parser.h();
				match2.wickets = value;
				thirdInnings.videoList.addElement(match2);
			} else{
				parser.i();
			}
			parser.g();
		}
	}

	/**
	 * The fourth innings writes dates, players, runRates, images, tags and options, with batsmen
	 * in completedList and bowlers in alertList.
	 */
	private DataTables parseFourthInnings(ha parser)
			throws IOException, XmlParseException {
		DataTables fourthInnings = new DataTables();
		parser.g();
		while (parser.f() != 3) {
			String tag;
			if ((tag = parser.d()).compareTo("FOIBatsmen") == 0)
				parseFourthInningsPlayers(parser, fourthInnings);
			else if (tag.compareTo("FOIBowlers") == 0) {
				parseFourthInningsPlayers(parser, fourthInnings);
			} else if (tag.compareTo("FOIExtras") == 0) {
				int i = 0;
				while (i < parser.e()) {
					String attrName = parser.a(i);
					String attrValue = parser.b(i);
					fourthInnings.dates.put(attrName, attrValue);
					++i;
				}

				parser.g();
			} else if (tag.compareTo("FOIEquation") == 0) {
				int i = 0;
				while (i < parser.e()) {
					String attrName = parser.a(i);
					String attrValue = parser.b(i);
					fourthInnings.players.put(attrName, attrValue);
					++i;
				}

				parser.g();
			} else if (tag.compareTo("FOIFallofWickets") == 0) {
				int i = 0;
				while (i < parser.e()) {
					String attrName = parser.a(i);
					String attrValue = parser.b(i);
					fourthInnings.runRates.put(attrName, attrValue);
					++i;
				}

				parser.g();
			} else if (tag.compareTo("FOISubstitutions") == 0) {
				int i = 0;
				while (i < parser.e()) {
					String attrName = parser.a(i);
					String attrValue = parser.b(i);
					fourthInnings.images.put(attrName, attrValue);
					++i;
				}

				parser.g();
			} else if (tag.compareTo("FOIPowerPlay") == 0) {
				int i = 0;
				while (i < parser.e()) {
					String attrName = parser.a(i);
					String attrValue = parser.b(i);
					fourthInnings.tags.put(attrName, attrValue);
					++i;
				}

				parser.g();
			} else if (tag.compareTo("FOIOverDetail") == 0) {
				int i = 0;
				while (i < parser.e()) {
					String attrName = parser.a(i);
					String attrValue = parser.b(i);
					fourthInnings.options.put(attrName, attrValue);
					++i;
				}

				parser.g();
			} else{
				parser.i();
			}
			parser.g();
		}

		StringBuffer test = new StringBuffer();
		test.append(fourthInnings.matchList.size()).toString();
		return fourthInnings;
	}

	private static void parseFourthInningsPlayers(
			ha parser, DataTables fourthInnings)
			throws IOException, XmlParseException {
		parser.g();
		while (parser.f() != 3) {
			String tag;
			if ((tag = parser.d()).compareTo("FOIBatsman") == 0) {
				TextTriple team = new TextTriple();
				parser.b(0);
				parser.b(1);
				String value = parser.b(2);
				team.label = value;
				value = parser.b(3);
				team.summary = value;
				parser.b(4);
				parser.b(5);
				parser.b(6);
				parser.b(7);
				parser.b(8);
				parser.b(9);
				parser.b(10);
				parser.b(11);
				String text = parser.h();
				team.link = text;
				fourthInnings.completedList.addElement(team);
			} else if (tag.compareTo("FOIBowler") == 0) {
				Bowler match3 = new Bowler();
				parser.b(0);
				String value = parser.b(1);
				match3.name = value;
				value = parser.b(2);
				match3.overs = value;
				value = parser.b(3);
				match3.maidens = value;
				value = parser.b(4);
				match3.runs = value;
				parser.b(5);
				parser.b(6);
				parser.b(7);
				parser.b(8);
				parser.b(9);
				value = parser.h();
				match3.wickets = value;
				fourthInnings.alertList.addElement(match3);
			} else{
				parser.i();
			}
			parser.g();
		}
	}
}
