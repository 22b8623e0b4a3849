/*
 * Holds three public string fields, label, value and detail, with no behaviour.
 */
package unnamed;

public final class StringRecord {
	
	public String label;
	public String value;
	public String detail;
	
	public StringRecord() {

	    
	}
}
