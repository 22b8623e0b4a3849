package unnamed;

/**
 * A text button.
 */
public class FileItem extends ActionButton {

    public FileItem(String text) {
        super(text);
    }
}
