package unnamed;

import com.velvino.midlet.NDTVMidlet;

/**
 * <p>
 * Thread class that shows a modal dialog.
 * </p>
 * 
 */
final class SpinnerThread extends Thread
{

	private NavigationListener2 owner;

	/**
	 * Keeps the listener that created it; start() runs run() on a new thread.
	 */
	SpinnerThread(final NavigationListener2 spSpinnerListener)
	{
		this.owner = spSpinnerListener;
	}

	/**
	 * @see Thread#run()
	 */
	public final void run()
	{
		NavigationListener2 listener = this.owner;
		listener.menu.show(NDTVMidlet.screenHeight / 2 - 90,
				NDTVMidlet.screenHeight / 2 - 90, 30, 30,
				true, true);
	}
}
