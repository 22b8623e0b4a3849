/*
 * Holds one schedule entry, and each field stays null when the program element lacks that child.
 */
package unnamed;

public final class ScheduleProgram {
	public String name;
	public String timestamp;
	public String description;

	public ScheduleProgram() {
		this.name = null;
		this.timestamp = null;
		this.description = null;
	}
}
