package unnamed;

/**
 * Work for the event thread. Type 0 runs a runnable for invokeAndWait, type 1 runs one on its
 * own thread for runOnEventThread (see start), type 3 is the event loop itself; the screen form
 * switches to a screen on the event thread.
 */
final class Task implements Runnable {

    private static final int SWITCH = 2;

    private final Runnable runnable;
    private final int type;
    private Screen screen;
    private boolean reverse;
    private volatile boolean done;
    private RuntimeException error;

    Task(Runnable runnable, int type) {
        this.runnable = runnable;
        this.type = type;
    }

    Task(Screen screen, Object unused, boolean reverse) {
        this(null, SWITCH);
        this.screen = screen;
        this.reverse = reverse;
    }

    /** Runs a type 1 task on a new thread. */
    static void start(Task task) {
        new Thread(task).start();
    }

    public void run() {
        if (type == 3) {
            Display.getInstance().runEventLoop();
        } else if (type == SWITCH) {
            Display.getInstance().setCurrent(screen, reverse);
        } else {
            try {
                runnable.run();
            } catch (RuntimeException e) {
                if (type != 1) {
                    throw e;
                }
                error = e;
            } finally {
                done = true;
                synchronized (Display.lock) {
                    Display.lock.notifyAll();
                }
            }
        }
    }

    boolean isDone() {
        return done;
    }

    RuntimeException getError() {
        return error;
    }
}
