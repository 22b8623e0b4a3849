package unnamed;

final class StatusLabel extends Heading {
    public StatusLabel() {
        super();
        p().c(0);
        b(false);
    }

    /**
     * Only this constructor calls d(4) after setting the text. The no-argument one leaves the text
     * unset.
     */
    public StatusLabel(String string) {
         d(string);
         b(false);
         d(4);
         p().c(0);
    }
}
