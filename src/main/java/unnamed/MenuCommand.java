package unnamed;

/**
 * A command added to a screen's soft keys or menu; the same as Command.
 */
public class MenuCommand extends Command {

    public MenuCommand(String name) {
        super(name);
    }
}
