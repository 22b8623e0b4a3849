package unnamed;

/**
 * All three fields start as "" rather than null.
 */
public final class TextTriple {
  public String label = "";
  public String summary = "";
  public String link = "";
}
