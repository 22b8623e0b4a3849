package unnamed;

public final class TitleLabel extends Heading {

    /**
     * Applies the same ew.a(0, 0, 8) setting used by RowList and WeatherPanel's temperature and
     * humidity labels.
     */
    public TitleLabel(String title) {
        super();

        d(title);

        ew size;
        size = ew.a(  0, 0,  8  );
        p().a(  size );
    }
}
