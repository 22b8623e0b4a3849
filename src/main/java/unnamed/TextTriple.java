/*
 * Holds three strings, name, runs and balls, each starting empty.
 */
package unnamed;

public final class TextTriple {
  public String name = "";
  public String runs = "";
  public String balls = "";
}
