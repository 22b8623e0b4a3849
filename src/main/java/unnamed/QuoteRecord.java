/*
 * Holds four public strings for one quote; all start as null.
 */
package unnamed;

public final class QuoteRecord {
    // 4 Strings...

    public String name;
    public String value;
    public String change;
    public String percent;

}
