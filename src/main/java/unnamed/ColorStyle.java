package unnamed;

/**
 * Gradient background from start to end colour; horizontal runs left to right, otherwise top
 * to bottom.
 */
public class ColorStyle extends Style {

    public ColorStyle(int startColor, int endColor, boolean horizontal) {
        super(startColor, endColor, horizontal);
    }
}
