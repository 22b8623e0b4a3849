/*
 * Starts the application and holds state the rest of the code reads. The constructor sets up
 * Display, applies the theme from the resource file, records the screen size in static fields and
 * flags mp4 playback in Config. startApp logs a launch page view and opens the splash screen, and
 * destroyApp finishes the same tracker. The static helpers split and replace text for the list
 * renderers, and startLoader hands the loading dialog to StartupThread through the static display
 * field.
 */
package com.velvino.midlet;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.midlet.MIDlet;

import unnamed.PageRequest;
import unnamed.AdRefresher;
import unnamed.SplashScreen;
import unnamed.Dialog;
import unnamed.Display;
import unnamed.ThemeManager;
import unnamed.ResFile;
import unnamed.Config;

public class NDTVMidlet extends MIDlet {
  /**
   * Read by the renderers' constructors to size their cells, so they must be set here before any
   * renderer is built.
   */
  public static int screenWidth, screenHeight;
  public static boolean themeLoaded; 
  public static Dialog display;
  
  public NDTVMidlet () {
    Display.init(this);
    try {
      ResFile theme = ResFile.load("/NDTV.res");
      ThemeManager.getInstance().setTheme(theme.getTheme("NDTVTheme"));
    } catch (IOException e) {
      new StringBuffer("Unable to get Theme ").append(e.getMessage()).toString();
    }
    screenWidth = Display.getInstance().getDisplayWidth();
    screenHeight = Display.getInstance().getDisplayHeight();
    String videodata = System.getProperty("video.encodings");
    
    // the property is absent on devices without video support
    if (videodata != null) {
      String vd = new StringBuffer("video code :").append(videodata.indexOf("encoding=video/mp4")).toString();
      // indexOf is a plain substring search, so any listed encoding containing this text counts as
      // mp4 support.
      if (videodata.indexOf("encoding=video/mp4") != -1 ) {
        Config.mp4Supported = true;
      }
    }
  }
  protected void destroyApp(boolean unconditional) {
    AdRefresher tracker = AdRefresher.getInstance("UA-XXXXXXXX-XX");
    tracker.finish(false);
  }
  protected void pauseApp() {
  }
  protected void startApp() {
    AdRefresher tracker = AdRefresher.getInstance("UA-XXXXXXXX-XX");
    PageRequest pageRequest = new PageRequest("/No_of_times_app_started");
    tracker.track(pageRequest);
    SplashScreen splash = new SplashScreen(this);
  }

  public static String[] splitString(String source, String separator) {
    Vector parts = new Vector();
    int index;
    // Each pass cuts off the text before the next separator, so adjacent separators give an empty
    // part; for example "a..b" split on "." gives "a", "", "b".
    for (index = source.indexOf(separator); index >= 0; index = source.indexOf(separator)) {
      parts.addElement(source.substring(0, index));
      source = source.substring(index + separator.length());
    }
    // The remainder after the last separator is always added, so the result has at least one
    // element; with no separator it is the whole source.
    parts.addElement(source);
    
    String[] arrayString = new String[parts.size()];

    if (parts.size() > 0) {
      int i = 0;
      for (i = 0; i < parts.size(); ++i) {
        arrayString[i] = (String)parts.elementAt(i);
      }
      return arrayString;
    }

    return arrayString;
  }
  
  public static String replaceAll(String source, String pattern, String replacement) {
    StringBuffer sb = new StringBuffer();
    int i = 0, firstIndex = 0;
    // Matches are replaced left to right without overlap, since each search resumes after the
    // previous match; for example "a_b_c" with "_" and " " gives "a b c".
    while ((i = source.indexOf(pattern, firstIndex)) >= 0) {
      sb.append(source.substring(firstIndex, i));
      sb.append(replacement);
      firstIndex = i + pattern.length();
    }
    sb.append(source.substring(firstIndex));
    return sb.toString();
  }
  
  /**
   * Returns at once. The loading dialog is made here, so that a load which ends at once can
   * dismiss it, and it is laid out and shown on the new thread.
   */
  public static void startLoader() {
    display = new Dialog();
    final StartupThread loader = new StartupThread();
    loader.start();
  }
}
