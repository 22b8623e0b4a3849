package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.InputConnection;

public final class ScheduleParser {
	/**
	 * Returns programs in document order, or an empty Vector when no program element appears.
	 * Names are compared case-sensitively, so Schedule must keep its capital.
	 */
	public final Vector fetchSchedule(String url) throws IOException,
			XmlParseException {
		InputStream is = null;
		InputConnection conn = null;
		Vector programs = new Vector();
		ha parser = new ha();

		conn = (HttpConnection) Connector.open(url);
		is = conn.openInputStream();
		InputStreamReader reader = new InputStreamReader(is);

		try {
		parser.a(reader);
		parser.g();

		parser.a(2, null, "live");
		parser.g();

		parser.a(2, null, "Schedule");
		parser.g();
		while (parser.f() != 3) {
			String tag;
			if ((tag = parser.d()).compareTo("program") == 0)
				programs.addElement(parseProgram(parser));
			else{
				parser.i();
			}
			parser.g();
		}

		} finally {
		reader.close();
		is.close();
		conn.close();
		}

		return programs;
	}

	/**
	 * Only name, timestamp and desc are stored; children other than these and image go to
	 * parser.i().
	 */
	private static ScheduleProgram parseProgram(ha parser)
			throws IOException, XmlParseException {
		ScheduleProgram program = new ScheduleProgram();
		parser.g();
		while (parser.f() != 3) {
			String tag;
			if ((tag = parser.d()).compareTo("name") == 0) {
				String name = parser.h();
				program.name = name;
			} else if (tag.compareTo("timestamp") == 0) {
				String timestamp = parser.h();
				program.timestamp = timestamp;
			} else if (tag.compareTo("image") == 0)
				parser.h();
			else if (tag.compareTo("desc") == 0) {
				String desc = parser.h();
				program.description = desc;
			} else{
				parser.i();
			}
			parser.g();
		}
		return program;
	}
}
