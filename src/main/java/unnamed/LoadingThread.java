/*
 * Shows a message in a short timed popup on a NewsDetailScreen, built on its own thread. run()
 * creates a dialog with no title and one label holding the message, and stores that dialog in the
 * screen's popup field. It then shows the dialog with a 2000 ms timeout, using sizes taken from
 * the display height and NDTVMidlet.screenWidth.
 */
package unnamed;

import com.velvino.midlet.NDTVMidlet;

/**
*shows a short message popup on the news detail screen
*
*/
final class LoadingThread extends Thread
{
  private NewsDetailScreen detailScreen;
  private final String message;

  LoadingThread(NewsDetailScreen parentScreen, String messageText)
  {
    this.detailScreen = parentScreen;
    this.message = messageText;
  }

  public final void run()
  {
    // Each run overwrites the screen's popup field, so the field holds the dialog of the latest
    // toast started.
    this.detailScreen.popup = new Dialog();
    this.detailScreen.popup.setTitleVisible(false);
    this.detailScreen.popup.setLayout(new BorderLayout());
    this.detailScreen.popup.getStyle().setBackground(9342606);
    Colors themeColor = Colors.create(14427686, 11241865, 11241865, 14427686);

    this.detailScreen.popup.getStyle().setPalette(themeColor);

    Heading toastLabel = new Heading(this.message);
    toastLabel.getStyle().setBackground(0);
    toastLabel.getStyle().setForeground(16777215);
    toastLabel.setAlignment(4);

    this.detailScreen.popup.add("Center", toastLabel);
    // Gives the dialog a 2000 ms timeout, and nothing in this class dismisses it.
    this.detailScreen.popup.setTimeout(2000L);
    // The first two show arguments are half the display height minus 30 in both branches, so a
    // 320-high display gives 130. The last two numeric arguments are a fixed 10 at widths up to
    // 240, and a quarter of the width above that, so 360 gives 90.
    if(NDTVMidlet.screenWidth<=240){
        this.detailScreen.popup.show(Display.getInstance().getDisplayHeight() / 2 - 30, Display.getInstance().getDisplayHeight() / 2 - 30, 10, 10, true, true);
    }
    else{
        this.detailScreen.popup.show(Display.getInstance().getDisplayHeight() / 2 - 30, Display.getInstance().getDisplayHeight() / 2 - 30, NDTVMidlet.screenWidth / 4, NDTVMidlet.screenWidth / 4, true, true);

    }
  }
}
