package unnamed;

/**
 * A soft-key action of a screen; its event carries the command itself as source.
 */
public class Command {

    private final String name;

    public Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
