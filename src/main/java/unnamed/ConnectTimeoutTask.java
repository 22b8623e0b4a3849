/*
 * On timeout, stops its ConnectionManager and cancels itself. While the manager still waits, it
 * retries once and opens a ConnectionErrorScreen after that, and it always sets isJobDone.
 */
package unnamed;

import java.util.TimerTask;

final class ConnectTimeoutTask extends TimerTask {

	private ConnectionManager owner;

	public ConnectTimeoutTask(ConnectionManager m) {

		this.owner = m;
	}

	public final void run() {

		this.owner.stop();
		this.cancel();

		// retry once, then show the error screen
		if (owner.isWaiting) {
			if (!owner.hasRetried) {
				this.owner.retry();
			}

			else if (owner.hasRetried) {
				new ConnectionErrorScreen(owner.midlet);
			}

		}
		this.owner.isJobDone = true;
	}
}
