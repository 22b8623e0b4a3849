package unnamed;

/**
 * A radio stream named in the config.
 */
public class RadioChannel {
	public String icon = "";
	public String url = "";

	public RadioChannel() {
	}
}
