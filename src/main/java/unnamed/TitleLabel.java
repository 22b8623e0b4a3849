package unnamed;

public final class TitleLabel extends Heading {

    /**
     * Applies the same font, Font.createNative(0, 0, 8), as RowList and WeatherPanel's temperature and
     * humidity labels.
     */
    public TitleLabel(String title) {
        super();

        setText(title);

        Font size;
        size = Font.createNative(0, 0, 8);
        getStyle().setFont(size);
    }
}
