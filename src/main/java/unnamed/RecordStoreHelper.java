/*
 * Stores strings as records in one shared static MIDP RecordStore. openStore must succeed first,
 * because appendRecord, loadRecords and closeStore read the static store field directly. Before
 * that, each call fails on the null field and the exception is only logged. Every failure is
 * caught and printed through logError instead of being thrown, so callers see at most an empty
 * Vector.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class RecordStoreHelper
{
    /**
     * Null until openStore succeeds, and shared by every instance-free method here.
     */
    private static RecordStore store;
    private static String storeName = "SORT";

    /**
     * Overwrites storeName and creates the store if it is absent. On failure it only logs, so the
     * previous store reference stays.
     */
    public static void openStore(String name)
    {
        storeName = name;
        try
	    {
            store = RecordStore.openRecordStore(storeName, true);
            return;
        }
        catch (Exception e)
	    {
            logError(e.toString());
            return;
        }
    }

    public static void closeStore()
    {
        try
	    {
            store.closeRecordStore();
            return;
        }
        catch (Exception e)
	    {
            logError(e.toString());
            return;
        }
    }

    /**
     * Deletes by the given name, independent of storeName. The whole call is skipped when
     * listRecordStores returns null, which RMS does when no stores exist.
     */
    public static void deleteStore(String name)
    {
        if(RecordStore.listRecordStores()!=null)
		{
            try
			{
                RecordStore.deleteRecordStore(name);
                if(RecordStore.listRecordStores()!=null)
				{
                    String n[]=RecordStore.listRecordStores();
                    for(int i=0;i<RecordStore.listRecordStores().length;i++)
                        n[i].toString();
                    (new StringBuffer()).append(RecordStore.listRecordStores().length).toString();
                }
                return;
            }
            catch (Exception e)
			{
                logError(e.toString());
            }
        }
        return;
    }

    public static void appendRecord(String input)
    {
        // getBytes uses the platform default encoding, and loadRecords decodes with the same
        // default, so the text round-trips.
        byte
		b[]=input.getBytes();
        try
		{
            store.addRecord(b,0,b.length);
            return;
        }
        catch (Exception e)
		{
            logError(e.toString());
            return;
        }
    }

    /**
     * The enumeration has no filter, is ordered by RecordSorter, and uses keepUpdated false, so it
     * is a snapshot taken at this call. An empty store returns an empty Vector. A failure partway
     * through returns the records read so far.
     */
    public static Vector loadRecords()
    {
        Vector v = new Vector();
        RecordEnumeration enumeration;
        RecordSorter sorter;
        try
		{
            if(store.getNumRecords() > 0) {
                sorter = new RecordSorter();
                enumeration = store.enumerateRecords(null,sorter,false);
                while(enumeration.hasNextElement()) {
                    v.addElement(new String(enumeration.nextRecord()));
            	}
            	return v;
            }
        }
        catch (Exception e)
		{
            logError(e.toString());
        }
        return v;
    }

    private static void logError(String s)
    {
        System.err.println((new StringBuffer()).append("Exception: ").append(s).toString());
    }
}
