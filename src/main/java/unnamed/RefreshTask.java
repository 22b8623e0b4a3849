/*
 * Timer job that calls AdRefresher.refresh. isRunning stays true during the call, and lastRun
 * holds the construction time or the end of the latest completed run.
 */
package unnamed;

import java.util.TimerTask;

final class RefreshTask extends TimerTask {
  public long lastRun;
  public boolean isRunning;  
  
  private AdRefresher adRefresher;

  RefreshTask( AdRefresher adRefresher ) {
    this.adRefresher = adRefresher;
    lastRun = System.currentTimeMillis();
  }

  public final void run() {    
    isRunning = true;    
     adRefresher.refresh();
    isRunning = false;
    lastRun = System.currentTimeMillis();
  }
}
