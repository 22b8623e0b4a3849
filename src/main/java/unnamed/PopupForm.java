package unnamed;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A screen shown over the current one, inset by margins (top, bottom, left, right). A modal show
 * called off the event thread blocks that thread until the popup is disposed (by the app, a
 * command of a message popup or the timeout); on the event thread show never blocks. dispose()
 * may come at any time from any thread, also before show, and more than once: it releases the
 * blocked thread and returns to the screen underneath only while the popup is still current.
 * Showing and returning run on the event thread, in the order they were asked for.
 */
public class PopupForm extends Screen {

    private Screen previous;
    private int top, bottom, left, right;
    private long timeout;
    private boolean disposed;
    private Command answer;
    private boolean answered;

    public PopupForm() {
    }

    /** A message with an OK command (and a second one if cancel is not null); true if OK closed it. */
    public static boolean showMessage(String title, String text, String ok, String cancel) {
        PopupForm p = new PopupForm();
        p.setTitle(title);
        p.add(new ImagePanel(text));
        p.answer = new Command(ok);
        p.addCommand(p.answer);
        if (cancel != null) {
            p.addCommand(new Command(cancel));
        }
        p.addCommandListener(p.new Step(false));
        int margin = Display.getInstance().getDisplayHeight() / 4;
        p.show(margin, margin, 10, 10, true, true);
        return p.answered;
    }

    public static boolean show(String title, String text, String ok, String cancel) {
        return showMessage(title, text, ok, cancel);
    }

    boolean isSuspended() {
        return false;
    }

    /** Disposed and able to go back (a popup with nothing underneath stays until replaced). */
    boolean isDisposing() {
        return disposed && previous != null;
    }

    public Screen getPreviousScreen() {
        return previous;
    }

    public void show(int top, int bottom, int left, int right, boolean includeTitle) {
        show(top, bottom, left, right, includeTitle, true);
    }

    public void show(int top, int bottom, int left, int right, boolean includeTitle, boolean modal) {
        if (disposed) {
            return;
        }
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
        if (!includeTitle) {
            setTitleVisible(false);
        }
        if (timeout > 0) {
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                public void run() {
                    timer.cancel();
                    dispose();
                }
            }, timeout);
        }
        onEventThread(true);
        if (modal && !Display.getInstance().isEventThread()) {
            synchronized (this) {
                while (!disposed) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }
    }

    public void showAt(int top, int bottom, int left, int right, boolean includeTitle, boolean modal) {
        show(top, bottom, left, right, includeTitle, modal);
    }

    public void setBounds(int top, int bottom, int left, int right, boolean includeTitle, boolean modal) {
        show(top, bottom, left, right, includeTitle, modal);
    }

    /** Disposes the popup ms milliseconds after it is shown. */
    public void setTimeout(long ms) {
        timeout = ms;
    }

    public void setMovable(boolean m) {
        setScrollable(m);
    }

    public void dispose() {
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            notifyAll();
        }
        onEventThread(false);
    }

    public void dismiss() {
        dispose();
    }

    private void onEventThread(boolean show) {
        Step step = new Step(show);
        if (Display.getInstance().isEventThread()) {
            step.run();
        } else {
            Display.getInstance().postRunnable(step);
        }
    }

    /** Inset by the margins. */
    void relayout() {
        Display d = Display.getInstance();
        setBounds(left, top, Math.max(0, d.getDisplayWidth() - left - right), Math.max(0, d.getDisplayHeight() - top - bottom));
    }

    /** The screen underneath first, then the popup. */
    public void paint(ImageDecoder g) {
        if (previous != null) {
            try {
                previous.paint(g);
            } catch (RuntimeException e) {
                // An error painting the screen underneath must not hide the popup (it may report it).
            }
        }
        super.paint(g);
    }

    /** Shows or closes the popup on the event thread; closes it when a message command fires. */
    private final class Step implements Runnable, CommandListener {

        private final boolean show;

        Step(boolean show) {
            this.show = show;
        }

        public void run() {
            Display d = Display.getInstance();
            if (show && !disposed) {
                Screen current = d.getCurrent();
                if (current != PopupForm.this) {
                    previous = current;
                }
                relayout();
                d.setCurrent(PopupForm.this, false);
            } else if (!show && d.getBackend().getCurrent() == PopupForm.this && previous != null) {
                d.setCurrent(previous, true);
            }
        }

        public void onAction(ActionEvent evt) {
            answered = evt.getSource() == answer;
            dispose();
        }
    }
}
