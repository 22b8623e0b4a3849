package com.velvino.midlet;

import unnamed.ResourceLoader;
import unnamed.Dialog;
import unnamed.Content;
import unnamed.Heading;
import unnamed.BorderLayout;

/**
 * Builds and shows the loading dialog that startLoader has published through NDTVMidlet.display.
 * themeLoaded becomes true only after the image has been set.
 */
final class StartupThread extends Thread {
  public final void run() {
    NDTVMidlet.display.setLayout(new BorderLayout());
    NDTVMidlet.display.getStyle().setBgTransparency(0);
    NDTVMidlet.display.getSelectedStyle().setBgTransparency(0);
    
    final Heading centerContainer = new Heading();
    
    centerContainer.getStyle().setBgTransparency(0);
    centerContainer.getSelectedStyle().setBgTransparency(0);
    centerContainer.setAlignment(4);
    NDTVMidlet.display.add("Center", centerContainer);
    
    Content startupImage = ResourceLoader.loadResource("Loading");
    centerContainer.setIcon(startupImage);
    NDTVMidlet.themeLoaded = true;
    
    // For a 240x320 screen and a 40x40 image: y1 = 160 - 40 + 5 = 125 and x1 = 120 - 40 + 5 = 85.
    final int y1 = (NDTVMidlet.screenHeight)/2 - startupImage.getHeight() + 5;
    final int x1 = (NDTVMidlet.screenWidth)/2 - startupImage.getWidth() + 5;
    NDTVMidlet.display.show(y1, y1, x1, x1, false);
  }
}
