package unnamed;

import java.util.Vector;

/**
 * An AlbumChooser under another name.
 */
public class ChoiceList extends AlbumChooser {

    public ChoiceList(Vector items) {
        super(items);
    }
}
