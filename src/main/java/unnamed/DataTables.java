/*
 * Holds the program's shared data as public, mutable tables and lists, each created empty when the
 * object is built. No method fills or reads them here, so callers decide the keys, the value types
 * and any locking beyond what Hashtable and Vector give per call.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public final class DataTables {
    /**
     * These are raw types, so entries are plain Objects and each reader must cast to whatever type
     * the writer stored.
     */
    public Hashtable teams=new Hashtable();
    public Hashtable secondExtras=new Hashtable();
    public Hashtable venues=new Hashtable();
    public Hashtable dates=new Hashtable();
    public Hashtable times=new Hashtable();
    public Hashtable types=new Hashtable();
    public Hashtable series=new Hashtable();
    public Hashtable players=new Hashtable();
    public Hashtable innings=new Hashtable();
    public Hashtable secondWickets=new Hashtable();
    public Hashtable wickets=new Hashtable();
    public Hashtable runRates=new Hashtable();
    public Hashtable results=new Hashtable();
    public Hashtable standings=new Hashtable();
    public Hashtable news=new Hashtable();
    public Hashtable images=new Hashtable();
    public Hashtable links=new Hashtable();
    public Hashtable ids=new Hashtable();
    public Hashtable flags=new Hashtable();
    public Hashtable tags=new Hashtable();
    public Hashtable extras=new Hashtable();
    public Hashtable cache=new Hashtable();
    public Hashtable settings=new Hashtable();
    public Hashtable options=new Hashtable();
    public Vector matchList=new Vector();
    public Vector secondBatting=new Vector();
    public Vector upcomingList=new Vector();
    public Vector completedList=new Vector();
    public Vector weatherList=new Vector();
    public Vector secondBowling=new Vector();
    public Vector videoList=new Vector();
    public Vector alertList=new Vector();
}
