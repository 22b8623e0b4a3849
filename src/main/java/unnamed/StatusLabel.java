package unnamed;

final class StatusLabel extends Heading {
    public StatusLabel() {
        super();
        getStyle().setBgTransparency(0);
        setFocusable(false);
    }

    /**
     * Only this constructor centres the text (alignment 4) after setting it. The no-argument one
     * leaves the text unset.
     */
    public StatusLabel(String string) {
         setText(string);
         setFocusable(false);
         setAlignment(4);
         getStyle().setBgTransparency(0);
    }
}
