package unnamed;

/**
 * A list model under another name.
 */
public interface ListDataSource extends ListModel {
}
