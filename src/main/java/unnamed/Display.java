/*
 * Owns the platform backend, one event-dispatch thread, and three queues: encoded input events,
 * posted runnables and screen transitions. Platform callbacks such as keyPressed, pointerPressed
 * and sizeChanged encode input as int arrays and append them under the shared lock, notifying the
 * loop. runEventLoop waits on the lock whenever canSleep finds nothing to do. It then calls
 * processOne, which either steps the head transition or drains all queued events to the current
 * screen, paints, fires key repeats and long presses, and runs posted runnables. init must run
 * before setCurrent, which switches screens directly or by queuing transitions that dispatchNext
 * steps frame by frame.
 */
package unnamed;

import java.io.InputStream;
import java.util.Vector;

public final class Display {

    private ImageDecoder surface;                               // Drawing surface handed to events
    private int frameInterval = 20;                             // Target frame interval in ms
    private static final Display instance = new Display();
    private static int yieldDelay = -1;                         // Wait in ms after each transition step, if positive
    private Backend backend;                                    // Platform backend adapter
    private boolean running = false;                            // Event loop active flag
    private Vector pendingRunnables = new Vector();             // Queued runnable tasks
    private Thread eventThread;                                 // Main event dispatch thread
    private Vector transitionQueue;                             // Pending screen transitions
    private boolean ready = false;                              // Application ready flag
    private boolean sizeChanging;                               // True while editString's backend call runs
    /**
     * Monitor that guards the event and runnable queues and the transition bookkeeping in
     * setCurrent. The event thread idles by waiting on it, and enqueueEvent and postRunnable
     * notify it to wake the loop.
     */
    static final Object lock = new Object();                    // Global monitor for wait/notify
    private Vector eventQueue = new Vector();                   // Pending input events
    private boolean repeatPending;                              // Long pointer press pending
    private boolean dragging;                                   // True while the pointer is down
    private int lastX;                                          // Last pointer X coordinate
    private int lastY;                                          // Last pointer Y coordinate
    private boolean repeating;                                  // Key repeat active flag
    private boolean repeatArmed;                                // Long key press pending
    private long repeatStart;                                   // Timestamp of the last key or pointer press
    private int repeatDelay = 800;                              // ms before a held key or pointer counts as a long press
    private long nextRepeat;                                    // Timestamp of next scheduled repeat event
    private int repeatKey;                                      // Key code of the active repeat
    private int initialRepeatDelay = 800;                       // ms delay before first repeat fires
    private int repeatRate = 10;                                // ms interval between subsequent repeat events
    private boolean needsRefresh;                               // Set by keys other than the special ones, cleared on pointer press
    /**
     * Set to 10 by init; it is the length of the three sample arrays and the cap for sampleFilled.
     */
    private int sampleCount;                                    // Capacity of the pointer sample buffers
    private float[] frameTimes;                                 // Pointer X sample history
    private float[] frameLoads;                                 // Pointer Y sample history
    private long[] sampleTimes;                                 // Timestamp of each pointer sample
    /**
     * Index of the slot the next sample overwrites; it wraps to 0 at sampleCount, so the buffers
     * keep only the latest ten samples.
     */
    private int sampleHead = 0;                                 // Write head for circular sample buffers
    private int sampleFilled = 0;                               // Number of samples recorded so far
    private long lastFrameDuration;                             // Duration of the last frame in ms
    private int previousKey;                                    // Key code pressed before lastKey
    private int lastKey;                                        // Most recent key code pressed

    private Display() {
    }

    /**
     * Guarded by backend == null, so later calls do nothing until runEventLoop ends and clears
     * backend. The lock is handed to the backend before backend.init runs, and the surface wraps
     * the backend's native graphics before it is attached back to the backend.
     */
    public static void init(Object context) {
        if (instance.backend == null) {
            instance.running = true;
            BackendFactory.getInstance();
            instance.backend = BackendFactory.createBackend();
            Backend.setDisplayLock(lock);
            instance.backend.init(context);
            instance.surface = new ImageDecoder(instance.backend.getNativeGraphics());
            instance.backend.attachSurface(instance.surface);
            // Each soft key uses index 0 of the backend's code array; a second right soft key is
            // taken only when the backend reports more than one.
            Screen.leftSoftKey = instance.backend.getSoftKeyCodes(0)[0];
            Screen.rightSoftKey = instance.backend.getSoftKeyCodes(1)[0];
            if (instance.backend.getSoftKeyCodes(1).length > 1) {
                Screen.rightSoftKey2 = instance.backend.getSoftKeyCodes(1)[1];
            }

            Screen.backKey = instance.backend.getBackKeyCode();
            Screen.backspaceKey = instance.backend.getBackspaceKeyCode();
            Screen.clearKey = instance.backend.getClearKeyCode();
            instance.backend.getDisplayWidth();
            instance.backend.getDisplayHeight();
            int depth = instance.backend.getDisplayDepth();

            instance.sampleCount = 10;
            instance.frameTimes = new float[instance.sampleCount];
            instance.frameLoads = new float[instance.sampleCount];
            instance.sampleTimes = new long[instance.sampleCount];

            if (depth > 65536) {
                Runtime.getRuntime().totalMemory();
            }

            // The thread is created only once; its identity is what isEventThread compares
            // against.
            if (instance.eventThread == null) {
                instance.backend.prepareEventThread();
                instance.eventThread = new Thread(new Task(null, 3), "EDT");
                instance.eventThread.setPriority(6);
                instance.eventThread.start();
            }
        }
    }

    public static Display getInstance() {
        return instance;
    }

    final Backend getBackend() {
        return this.backend;
    }

    public final void pressKey(int value) {
        this.backend.pressKey(value);
    }

    public final boolean isEventThread() {
        return this.eventThread == Thread.currentThread();
    }

    final void releaseKey(int value) {
        this.backend.releaseKey(value);
    }

    /**
     * Runnables are appended in order and later consumed FIFO by runPending on the event thread;
     * the notify wakes a loop blocked in lock.wait.
     */
    public final void postRunnable(Runnable runnable) {
        synchronized (lock) {
            this.pendingRunnables.addElement(runnable);
            lock.notify();
        }
    }

    /**
     * Polls isDone in 50 ms waits rather than relying on a single notify, so a wake-up that
     * arrives before this thread waits cannot leave it blocked. Interrupts are swallowed and the
     * wait continues.
     */
    public final void invokeAndWait(Runnable runnable) {
        Task task = new Task(runnable, 0);
        this.postRunnable(task);
        synchronized (lock) {
            while (!task.isDone()) {
                try {
                    lock.wait(50L);
                } catch (InterruptedException e) {
                }
            }
        }
    }

    /**
     * Has no effect off the event thread. It calls processOne until the event and runnable queues
     * are empty and no armed key repeat remains, then keeps going until every queued transition
     * has finished.
     */
    final void drainEvents() {
        if (this.isEventThread()) {
            while (!this.isIdle()) {
                this.processOne();
            }
            while (this.transitionQueue != null && this.transitionQueue.size() > 0) {
                this.processOne();
            }
        }
    }

    private static void hideDisplayable(Screen screen) {
        if (screen != null) {
            screen.transitionDone();
        }
    }

    /**
     * Steps the head of the transition queue once. When advance() returns false the head is
     * removed. For a finished Transition, the source screen is told its transition is done and the
     * next queued Transition is started. If nothing else is queued, the destination is shown only
     * when the source is null or still current, so a screen chosen meanwhile is not overridden.
     * The finished transition is then cleaned up without a final paint. Any other case paints the
     * event and flushes, then waits yieldDelay ms if it is positive.
     */
    private void dispatchNext() {
        Event event = (Event) this.transitionQueue.elementAt(0);
        if (!event.advance()) {
            this.transitionQueue.removeElementAt(0);
            if (event instanceof Transition) {
                Screen source;
                hideDisplayable(source = (Screen) ((Transition) event).getSource());
                if (this.transitionQueue.size() > 0) {
                    Event next;
                    if ((next = (Event) this.transitionQueue.elementAt(0)) instanceof Transition) {
                        ((Transition) next).start();
                    }
                } else {
                    Screen destination;
                    hideDisplayable(destination = (Screen) ((Transition) event).getDestination());
                    if (source == null || source == this.backend.getCurrent() || source == this.resolveCurrent()) {
                        this.showDisplayable(destination);
                    }

                    ((Transition) event).cleanup();
                }
                return;
            }
        }

        event.paint(this.surface);
        this.backend.flush();
        if (yieldDelay > 0) {
            try {
                synchronized (lock) {
                    lock.wait((long) yieldDelay);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs in two phases. Until the backend has a current screen, it waits while idle and then
     * steps transitions or runs posted runnables; a Throwable here ends this phase and shows an
     * error popup. The main phase repeats processOne while running is set, catching each Throwable
     * so the loop survives and reporting it in a popup. Clearing backend, surface and eventThread
     * afterwards lets init start a new loop.
     */
    final void runEventLoop() {
        try {
            synchronized (lock) {
                while (this.backend.getCurrent() == null) {
                    if (this.canSleep()) {
                        lock.wait();
                    }

                    if (this.transitionQueue != null && this.transitionQueue.size() > 0) {
                        this.dispatchNext();
                    } else {
                        this.runPending();
                    }
                }
            }
        } catch (Throwable error) {
            error.printStackTrace();
            StringBuffer message;
            PopupForm.showMessage("Error", (message = new StringBuffer()).append("An internal application error occurred: ").append(error.toString()).toString(), "OK", null);
        }

        while (this.running) {
            try {
                synchronized (lock) {
                    // The wait is skipped whenever canSleep sees pending work, so input,
                    // animations and transitions keep processOne cycling without blocking.
                    if (this.canSleep()) {
                        lock.wait();
                    }
                }

                this.processOne();
            } catch (Throwable error) {
                error.printStackTrace();
                StringBuffer message;
                PopupForm.showMessage("Error", (message = new StringBuffer()).append("An internal application error occurred: ").append(error.toString()).toString(), "OK", null);
            }
        }

        instance.backend = null;
        instance.surface = null;
        instance.eventThread = null;
    }

    /**
     * With no transition queued, it first waits max(30, frameInterval - lastFrameDuration) ms.
     * With frameInterval 20 and a 5 ms last frame that is max(30, 15) = 30, so frames are at least
     * 30 ms apart unless a notify ends the wait early. With a transition queued, it only steps
     * that transition and returns. Otherwise it drains every queued event to findCurrent(true),
     * which is looked up again for each event, and then runs one frame of painting, repeats and
     * runnables.
     */
    private void processOne() {
        try {
            if (this.transitionQueue == null || this.transitionQueue.size() == 0) {
                synchronized (lock) {
                    lock.wait(Math.max(30L, (long) this.frameInterval - this.lastFrameDuration));
                }
            } else {
                this.dispatchNext();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        long frameStart = System.currentTimeMillis();

        while (true) {
            if (this.eventQueue.size() > 0) {
                int[] event = (int[]) this.eventQueue.elementAt(0);
                this.eventQueue.removeElementAt(0);
                Screen target = this.findCurrent(true);
                // event[0] is the type code written by the enqueueing methods
                switch (event[0]) {
                    case 1:
                        // A new press empties the sample history, so getFrameRate only reflects
                        // motion since this press.
                        this.sampleFilled = 0;
                        target.pointerPressed(slice(1, event), slice(2, event));
                        break;
                    case 2:
                        int[] xs = slice(1, event);
                        int[] ys = slice(2, event);
                        // Only the first pointer's coordinates reach pointerReleased.
                        target.pointerReleased(xs[0], ys[0]);
                        break;
                    case 3:
                        this.recordSample(event);
                        target.pointerDragged(slice(1, event), slice(2, event));
                        break;
                    case 4:
                        target.keyPressed(event[1]);
                        break;
                    case 5:
                        target.keyReleased(event[1]);
                        break;
                    case 6:
                    default:
                        break;
                    case 7:
                        // Size events carry width and height at fixed positions, not as pointer
                        // pairs.
                        target.sizeChanged(event[1], event[2]);
                        break;
                    case 8:
                        this.recordSample(event);
                        target.pointerHover(slice(1, event), slice(2, event));
                        break;
                    case 9:
                        Screen.cancelInput();
                        break;
                    case 10:
                        Screen.repaintAll();
                        break;
                    case 11:
                        target.pointerHoverReleased(slice(1, event), slice(2, event));
                }
            } else {
                // The surface is pointed at the backend's current native graphics each frame
                // before dirty regions are painted.
                this.surface.setNativeGraphics(this.backend.getNativeGraphics());
                this.backend.paintDirty();
                Screen current;
                (current = this.backend.getCurrent()).animate();

                long now = System.currentTimeMillis();
                // Key repeat example: a press at t=1000 sets nextRepeat to 1800. From then on,
                // each frame fires keyRepeated and pushes nextRepeat 10 ms ahead. Frames are at
                // least 30 ms apart, so this gives at most one repeat per frame.
                if (this.repeating && this.nextRepeat <= now) {
                    current.keyRepeated(this.repeatKey);
                    this.nextRepeat = now + (long) this.repeatRate;
                }

                // The long key press fires once, repeatDelay (800 ms) after the press, because
                // clearing repeatArmed stops it from firing again.
                if (this.repeatArmed && this.repeatDelay <= now - this.repeatStart) {
                    this.repeatArmed = false;
                    current.longKeyPress(this.repeatKey);
                }

                // The long pointer press fires once at the pressed point, unless a drag or release
                // cleared repeatPending first.
                if (this.repeatPending && this.repeatDelay <= now - this.repeatStart) {
                    this.repeatPending = false;
                    current.longPointerPress(this.lastX, this.lastY);
                }

                this.runPending();
                // Measured from after the wait to the end of this frame; the next processOne
                // subtracts it from frameInterval.
                this.lastFrameDuration = System.currentTimeMillis() - frameStart;
                return;
            }
        }
    }

    private boolean isQueueEmpty() {
        return this.pendingRunnables.size() == 0;
    }

    public static void setEditedText(Component layout, String text) {
        layout.setText(text);
        layout.repaint();
    }

    /**
     * Copies the first count runnables without holding the lock. Under the lock it removes exactly
     * that many from the front, so tasks posted meanwhile stay queued. For example, if 3 were
     * copied and 1 more arrived, size 4 differs from 3, so only the first 3 are removed. The tasks
     * run outside the lock so they can post more work. The final notify wakes invokeAndWait
     * pollers.
     */
    private void runPending() {
        int count;
        if ((count = this.pendingRunnables.size()) > 0) {
            Runnable[] tasks = new Runnable[count];
            for (int i = 0; i < count; ++i) {
                tasks[i] = (Runnable) this.pendingRunnables.elementAt(i);
            }

            int start;
            synchronized (lock) {
                if (count != this.pendingRunnables.size()) {
                    for (int i = 0; i < count; ++i) {
                        this.pendingRunnables.removeElementAt(0);
                    }
                } else {
                    this.pendingRunnables.removeAllElements();
                }

                start = 0;
            }

            for (int i = start; i < count; ++i) {
                tasks[i].run();
            }

            synchronized (lock) {
                lock.notify();
            }
        }
    }

    static void wakeLoop() {
        synchronized (lock) {
            lock.notify();
        }
    }

    /**
     * On the event thread, the runnable is wrapped in a Task with code 1 and handed to Task.start.
     * After a 2 ms wait, processOne is called repeatedly until the task reports done, so events
     * and painting continue meanwhile. Any error the task recorded is rethrown here. Off the event
     * thread, the runnable simply runs on the caller.
     */
    public final void runOnEventThread(Runnable runnable) {
        if (this.isEventThread()) {
            Task task = new Task(runnable, 1);
            Task.start(task);

            synchronized (lock) {
                try {
                    lock.wait(2L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            while (!task.isDone()) {
                this.processOne();
            }

            if (task.getError() != null) {
                throw task.getError();
            }
        } else {
            runnable.run();
        }

    }

    /**
     * Throws until init has started the event thread. Off that thread, the switch is reposted as a
     * Task and performed later on it. On the event thread, the old screen is deinitialized, the
     * new one initialized, and a relayout is forced when its width or height differs from the
     * display's.
     */
    final void setCurrent(Screen screen, boolean reverse) {
        if (this.eventThread == null) {
            throw new IllegalStateException("Initialize must be invoked before setCurrent!");
        } else {
            if (!this.isEventThread()) {
                this.postRunnable(new Task(screen, null, reverse));
            } else {
                Screen previous;
                if ((previous = this.backend.getCurrent()) != null && previous.isInitialized()) {
                    previous.deinitialize();
                }

                if (!screen.isInitialized()) {
                    screen.initialize();
                }

                if (screen.getWidth() != this.backend.getDisplayWidth()) {
                    screen.setSizeDirty(true);
                    screen.relayout();
                } else if (screen.getHeight() != this.backend.getDisplayHeight()) {
                    screen.setSizeDirty(true);
                    screen.relayout();
                }

                synchronized (lock) {
                    boolean started = false;
                    Object last;
                    // When the queue ends with a Transition, that transition's destination becomes
                    // the starting screen, so a chain of switches continues from where pending
                    // transitions will land.
                    if (this.transitionQueue != null && this.transitionQueue.size() > 0 && (last = this.transitionQueue.lastElement()) instanceof Transition) {
                        previous = (Screen) ((Transition) last).getDestination();
                        this.backend.setCurrent(previous);
                    }

                    if (previous != null) {
                        // A disposing popup plays its out transition back to the screen beneath
                        // it. That underlying screen then becomes the starting point for the rest
                        // of the switch.
                        if (previous instanceof PopupForm && ((PopupForm) previous).isDisposing()) {
                            Transition outTransition;
                            if ((outTransition = previous.getOutTransition()) != null && ((PopupForm) previous).getPreviousScreen() != null) {
                                this.startTransition(outTransition.copy(false), previous, ((PopupForm) previous).getPreviousScreen());
                            }

                            previous = ((PopupForm) previous).getPreviousScreen();
                            this.backend.setCurrent(previous);
                        }

                        if (screen != previous && (previous != null && previous.getOutTransition() != null || screen.getInTransition() != null)) {
                            if (this.transitionQueue == null) {
                                this.transitionQueue = new Vector();
                            }

                            // The old screen's out transition is skipped when the new screen is a
                            // popup, and the new screen's in transition is skipped when the old
                            // screen is a popup. Both are copied with the reverse flag.
                            if (previous != null && !(screen instanceof PopupForm)) {
                                Transition outTransition = previous.getOutTransition();
                                if (previous != null && outTransition != null) {
                                    started = this.startTransition(outTransition.copy(reverse), previous, screen);
                                }
                            }

                            Transition inTransition;
                            if (previous != null && !(previous instanceof PopupForm) && (inTransition = screen.getInTransition()) != null) {
                                started = this.startTransition(inTransition.copy(reverse), previous, screen);
                            }
                        }
                    }

                    lock.notify();
                    // If no transition started but others are queued, a default transition is
                    // appended so this switch still happens after them in order; otherwise the
                    // screen is shown at once.
                    if (!started) {
                        if (this.transitionQueue != null && this.transitionQueue.size() != 0) {
                            this.startTransition(TransitionFactory.createDefault(), previous, screen);
                        } else {
                            this.showDisplayable(screen);
                        }
                    }

                }
            }
        }
    }

    /**
     * Marks the destination visible and initializes the transition before queuing it. Only a
     * transition that becomes the sole queue entry is started here; later ones are started by
     * dispatchNext when they reach the head. A Throwable cleans the transition up, removes it and
     * returns false.
     */
    private boolean startTransition(Transition transition, Screen source, Screen destination) {
        try {
            destination.setVisible(true);
            transition.init(source, destination);
            if (this.transitionQueue == null) {
                this.transitionQueue = new Vector();
            }
            this.transitionQueue.addElement(transition);
            if (this.transitionQueue.size() == 1) {
                transition.start();
            }

            return true;
        } catch (Throwable error) {
            error.printStackTrace();
            transition.cleanup();
            this.transitionQueue.removeElement(transition);
            return false;
        }
    }

    /**
     * Hides the old screen, installs the new one and tells the backend. If this runs on the event
     * thread and the screen's size differs from the display's, it gets sizeChanged with the
     * display size. Otherwise a repaint is scheduled through attach.
     */
    private void showDisplayable(Screen screen) {
        Screen previous;
        if ((previous = this.backend.getCurrent()) != null) {
            previous.setVisible(false);
        }

        Screen shown = screen;
        this.backend.setCurrent(shown);
        shown.setVisible(true);
        this.backend.onCurrentChanged();
        int width = shown.getWidth();
        int height = shown.getHeight();

        if (this.isEventThread() && (width != this.backend.getDisplayWidth() || height != this.backend.getDisplayHeight())) {
            shown.sizeChanged(this.backend.getDisplayWidth(), this.backend.getDisplayHeight());
        } else {
            this.attach((Event) shown);
        }

        // Resetting key history makes keyReleased drop releases of keys pressed on the old screen.
        this.lastKey = 0;
        this.previousKey = 0;
        Screen.onScreenShown();
    }

    /**
     * Static, so it affects every transition step; zero or negative disables the pause.
     */
    public static void setYieldDelay(int delay) {
        yieldDelay = delay;
    }

    /**
     * Cancels key repeat and long press and clears key history before the backend editor runs, so
     * releases of keys pressed earlier are dropped by keyReleased.
     */
    public final void editString(Component layout, int maxSize, int constraint, String text) {
        this.sizeChanging = true;
        this.repeating = false;
        this.repeatArmed = false;
        this.lastKey = 0;
        this.previousKey = 0;

        this.backend.editString(layout, maxSize, constraint, text);
        this.sizeChanging = false;
    }

    private void enqueueEvent(int[] event) {
        synchronized (lock) {
            this.eventQueue.addElement(event);
            lock.notify();
        }
    }

    /**
     * Layout is [type, x0, y0, x1, y1, ...]. Points (1,2) and (3,4) with type 3 give [3,1,2,3,4],
     * length 1 + 2*2 = 5. A single point takes the shortcut [type, x, y], which is the same
     * layout. ys must be at least as long as xs.
     */
    private static int[] encodeEvent(int[] xs, int[] ys, int type) {
        int[] event;
        int index;
        if (xs.length == 1) {
            int[] single = new int[]{type, xs[0], ys[0]};
            return single;
        } else {
            event = new int[1 + (xs.length << 1)];
            event[0] = type;
            index = 1;

            for (int i = 0; i < xs.length; ++i) {
                event[index] = xs[i];
                ++index;
                event[index] = ys[i];
                ++index;
            }

            return event;
        }
    }

    /**
     * Produces [4, key] for a press and [5, key] for a release, matching cases 4 and 5 in
     * processOne.
     */
    private static int[] encodeRepeat(int keyCode, boolean pressed) {
        if (pressed) {
            int[] event = new int[]{4, keyCode};
            return event;
        } else {
            int[] event = new int[]{5, keyCode};
            return event;
        }
    }

    /**
     * Ignored while no screen is current. Repeat is enabled for non-negative key codes, for
     * negative codes the backend reports as held, and for the clear key. Long press is armed under
     * the same condition, with the first repeat due initialRepeatDelay ms later.
     */
    public final void keyPressed(int keyCode) {
        if (this.backend.getCurrent() != null) {
            this.enqueueEvent(encodeRepeat(keyCode, true));
            // Stays set until pointerPressed clears it.
            this.needsRefresh = this.needsRefresh || keyCode != Screen.leftSoftKey && keyCode != Screen.clearKey && keyCode != Screen.backKey;
            this.repeating = keyCode >= 0 || this.getKeyState(keyCode) > 0 || keyCode == this.backend.getClearKeyCode();
            this.repeatArmed = this.repeating;
            this.repeatStart = System.currentTimeMillis();
            this.repeatKey = keyCode;
            this.nextRepeat = System.currentTimeMillis() + (long) this.initialRepeatDelay;
            // The last two pressed keys are kept so keyReleased forwards the release of either one.
            this.previousKey = this.lastKey;
            this.lastKey = keyCode;
        }
    }

    /**
     * Repeat and long press stop even when no screen is current. Only releases of the two most
     * recently pressed keys are forwarded. Pressing A, B and then C leaves previousKey B and
     * lastKey C, so releasing A is dropped.
     */
    public final void keyReleased(int keyCode) {
        this.repeating = false;
        this.repeatArmed = false;
        if (this.backend.getCurrent() != null) {
            if (keyCode == this.lastKey) {
                this.lastKey = 0;
            } else {
                if (keyCode != this.previousKey) {
                    return;
                }

                this.previousKey = 0;
            }

            this.enqueueEvent(encodeRepeat(keyCode, false));
        }
    }

    /**
     * Movement cancels a pending long pointer press.
     */
    public final void pointerDragged(int[] xs, int[] ys) {
        if (this.backend.getCurrent() != null) {
            this.repeatPending = false;
            this.enqueueEvent(encodeEvent(xs, ys, 3));
        }
    }

    /**
     * The first pointer's position and the press time feed the long press check in processOne.
     */
    public final void pointerPressed(int[] xs, int[] ys) {
        if (this.backend.getCurrent() != null) {
            this.needsRefresh = false;
            this.repeatPending = true;
            this.dragging = true;
            this.repeatStart = System.currentTimeMillis();
            this.lastX = xs[0];
            this.lastY = ys[0];
            this.enqueueEvent(encodeEvent(xs, ys, 1));
        }
    }

    /**
     * Long press and drag state are cleared before the current-screen check, so they reset even
     * when the event is not queued.
     */
    public final void pointerReleased(int[] xs, int[] ys) {
        this.repeatPending = false;
        this.dragging = false;
        if (this.backend.getCurrent() != null) {
            this.enqueueEvent(encodeEvent(xs, ys, 2));
        }

    }

    /**
     * Only sizes that differ from the current screen's trigger an event, so repeated reports of
     * the same size are ignored.
     */
    public final void sizeChanged(int width, int height) {
        Component current;
        if ((current = this.backend.getCurrent()) != null && (width != current.getWidth() || height != current.getHeight())) {
            int[] event = new int[]{7, width, height};
            this.enqueueEvent(event);
        }
    }

    /**
     * Clears all repeat, long press and drag state and queues type 9, which processOne turns into
     * Screen.cancelInput.
     */
    public final void stopAll() {
        this.repeating = false;
        this.repeatArmed = false;
        this.repeatPending = false;
        this.dragging = false;
        byte type = 9;
        int[] event = new int[]{type};
        this.enqueueEvent(event);
    }

    /**
     * Queues type 10, which processOne turns into Screen.repaintAll.
     */
    public final void requestRepaint() {
        byte type = 10;
        int[] event = new int[]{type};
        this.enqueueEvent(event);
    }

    /**
     * Read under the lock. Idle means no events, no runnables, and not both key repeat and long
     * press armed.
     */
    private boolean isIdle() {
        synchronized (lock) {
            return this.eventQueue.size() == 0 && this.isQueueEmpty() && (!this.repeating || !this.repeatArmed);
        }
    }

    /**
     * Stores the first pointer's x in frameTimes and y in frameLoads, stamped with the current
     * time. With sampleHead at 9 and sampleCount 10, the write goes to slot 9 and the head wraps
     * to 0. sampleFilled stops growing at 10.
     */
    private void recordSample(int[] event) {
        this.frameTimes[this.sampleHead] = (float) slice(1, event)[0];
        this.frameLoads[this.sampleHead] = (float) slice(2, event)[0];
        this.sampleTimes[this.sampleHead] = System.currentTimeMillis();
        if (this.sampleFilled < this.sampleCount) {
            ++this.sampleFilled;
        }

        this.sampleHead++;
        if (this.sampleHead >= this.sampleCount) {
            this.sampleHead = 0;
        }
    }

    // Picks every second value of an encoded event, beginning at the given index
    private static int[] slice(int start, int[] event) {
        // Output length is event.length / 2. For [t, x, y] that is 1, and start 1 picks x while
        // start 2 picks y. For [t, x0, y0, x1, y1] it is 2, and start 1 picks indexes 1 and 3.
        int[] values = new int[event.length / 2];
        int index = 0;

        for (int i = start; i < event.length; i += 2) {
            values[index] = event[i];
            ++index;
        }

        return values;
    }

    /**
     * The loop may block only when there are no animations on the current screen, no transitions,
     * no events, no runnables, no key repeat, no pending long pointer press, and the backend is
     * not busy.
     */
    private boolean canSleep() {
        Screen current;
        if ((current = this.backend.getCurrent()) != null && current.hasAnimations()
                || this.transitionQueue != null && this.transitionQueue.size() != 0
                || this.eventQueue.size() != 0
                || this.backend.isBusy()
                || !this.isQueueEmpty()
                || this.repeating
                || this.repeatPending) {
            return false;
        }
        return true;
    }

    final Screen getCurrent() {
        return this.findCurrent(false);
    }

    /**
     * Scans the whole transition queue and keeps the last Transition's destination, so callers see
     * the screen that will be current once all transitions end. Without one, event dispatch goes
     * to the backend's screen unless it is a suspended popup, while plain lookups use
     * resolveCurrent.
     */
    private Screen findCurrent(boolean forEvents) {
        Screen found = null;
        if (this.transitionQueue != null) {
            int size = this.transitionQueue.size();
            for (int i = 0; i < size; ++i) {
                Object element;
                if ((element = this.transitionQueue.elementAt(i)) instanceof Transition) {
                    found = (Screen) ((Transition) element).getDestination();
                }
            }
        }

        if (found == null) {
            if (forEvents) {
                Screen current;
                if ((current = this.backend.getCurrent()) instanceof PopupForm && ((PopupForm) current).isSuspended()) {
                    return this.resolveCurrent();
                } else {
                    return current;
                }
            } else {
                return this.resolveCurrent();
            }
        } else {
            return found;
        }
    }

    /**
     * A popup that is disposing or suspended is looked past. The result is its previous screen,
     * else the first queued Transition's destination, else the popup itself.
     */
    public final Screen resolveCurrent() {
        Screen current;
        if ((current = this.backend.getCurrent()) != null && current instanceof PopupForm && (((PopupForm) current).isDisposing() || ((PopupForm) current).isSuspended())) {
            Screen previous;
            if ((previous = current.getPreviousScreen()) != null) {
                return previous;
            } else {
                int size = this.transitionQueue.size();
                for (int i = 0; i < size; ++i) {
                    Object element;
                    if ((element = this.transitionQueue.elementAt(i)) instanceof Transition) {
                        return (Screen) ((Transition) element).getDestination();
                    }
                }

                return current;
            }
        } else {
            return current;
        }
    }

    public final int getDisplayDepth() {
        return this.backend.getDisplayDepth();
    }

    public final int getDisplayWidth() {
        return this.backend.getDisplayWidth();
    }

    public final int getDisplayHeight() {
        return this.backend.getDisplayHeight();
    }

    final void attach(Event event) {
        this.backend.scheduleRepaint(event);
    }

    public final int getKeyState(int keyCode) {
        return this.backend.getKeyState(keyCode);
    }

    public final boolean isReady() {
        return this.ready;
    }

    public final void setPaused(boolean paused) {
        // Intentionally does nothing
    }

    public final boolean isBusy() {
        return false;
    }

    public final boolean isInteractive() {
        return false;
    }

    public final int getCapabilities() {
        return this.backend.getCapabilities();
    }

    public final boolean isDoubleBuffered() {
        return false;
    }

    final boolean hasFeature() {
        return true;
    }

    /**
     * vertical reads the y samples in frameLoads, otherwise the x samples in frameTimes. The
     * backend turns them and their timestamps into a rate, using the head and fill count to find
     * the samples recorded since the last press.
     */
    public final float getFrameRate(boolean vertical) {
        float rate;
        if (vertical) {
            rate = this.backend.computeRate(this.frameLoads, this.sampleTimes, this.sampleHead, this.sampleFilled);
        } else {
            rate = this.backend.computeRate(this.frameTimes, this.sampleTimes, this.sampleHead, this.sampleFilled);
        }
        return rate;
    }

    public final boolean isPrintable(char c) {
        return Backend.isPrintable(c);
    }

    /**
     * Resolved relative to cls as Class.getResourceAsStream does, returning null when the resource
     * is absent.
     */
    public final InputStream getResource(Class cls, String name) {
        return cls.getResourceAsStream(name);
    }

    /**
     * Stored only; isReady returns it.
     */
    public final void markReady(boolean value) {
        this.ready = value;
    }

    /**
     * Returns the key unchanged, so text shows as the key itself.
     */
    public final String localize(String key) {
        return key;
    }

    /**
     * Returns defaultValue for every key.
     */
    public final int getTextOption(String key, int defaultValue) {
        return defaultValue;
    }
}
