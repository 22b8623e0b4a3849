/*
 * Runs CalendarLoader.fetchCalendar on its own thread and sends any caught Exception to
 * onMatchesError. It then calls onMatchesLoaded after both success and error.
 */
package unnamed;

import java.io.IOException;

final class CalendarThread extends Thread {

	private final String url;
	private CalendarLoader loader;

	CalendarThread(CalendarLoader loader, String s) {
		this.loader = loader;
		url = s;
	}

	public final void run() {
		try {
			loader.fetchCalendar(url);
		} catch (IOException e) {
			loader.listener.onMatchesError(e);
		} catch (Exception e) {
			loader.listener.onMatchesError(e);
		}
		loader.listener.onMatchesLoaded();
	}

}
