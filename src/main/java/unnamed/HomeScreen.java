/*
 * Builds the home menu: a title row with a live TV button, a grid of section tiles and an ad
 * banner. onAction opens the chosen section by constructing its screen. The constructor also
 * registers itself as NavigationListener.mainScreen and starts an ad fetch whose result arrives in
 * onPixels. The constructor, onAction and onPixels each end in an empty catch, so a failure just
 * leaves that screen or action incomplete.
 */
package unnamed;

import com.velvino.midlet.NDTVMidlet;

import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;

public final class HomeScreen extends Screen implements AdListener, CommandListener
{
    private NDTVMidlet midlet;
    Vector otherWebsites = new Vector();
    Screen emptyScreen = new Screen();
    private Heading titleForm = new Heading("NDTV");
    private LiveButton liveTvLink = new LiveButton();
    private AdPanel adPanel = new AdPanel();
    private AdPanel newsLink;
    private AdPanel photosLink;
    private AdPanel videosLink;
    private AdPanel iWitnessLink;
    private AdPanel favoritesLink;
    private AdPanel cricketLink;
    private AdPanel marketsLink;
    private AdPanel popularLink;
    private AdPanel weatherLink;
    private MenuCommand backCommand;
    private MenuCommand aboutCommand;
    

    public HomeScreen(NDTVMidlet inMidlet)
    {
       
        try
         {
            midlet = inMidlet;
            
            getStyle().setBackground(new ColorStyle(16777215, 15790320,false));
            getMenuBarStyle().setFgColor(16777215);
            getMenuBarStyle().setBackground(new ColorStyle(10683175,7471130,false));
         
            // A static field, so this instance replaces any HomeScreen that was stored there
            // before.
            NavigationListener.mainScreen = this;
            Analytics.trackPage("Home");
            setLayout(new StackLayout(2));
            
            // request the ad banner
            AdFetcher ads = new AdFetcher();
            // The banner result comes back through onPixels.
            ads.setListener(this);
            ads.startFetch();
            
            
            //commands back,aboutuslinkItem
            backCommand = new MenuCommand("Back");
            aboutCommand = new MenuCommand("About Us");
            addCommand(backCommand);
            addCommand(aboutCommand);
            addCommandListener(this);
            liveTvLink.addCommandListener(this);

            
            ComponentGroup cont;
            cont= new ComponentGroup(new EdgeLayout());
            cont.add("West",titleForm);
            ComponentGroup cont1 = new ComponentGroup(new StackLayout(1));
            cont1.add(liveTvLink);
            cont.add("East",cont1);
            cont.setPreferredWidth(NDTVMidlet.screenWidth);
            
                titleForm.getStyle().setFont(TextFont.createNative(32, 1, 0));
                titleForm.getStyle().setFgColor(0xFFFFFF);
                titleForm.getStyle().setBgTransparency(0x000000);
                titleForm.setAlignment(4);
            
            cont.getStyle().setBackground(new ColorStyle(10683175,7471130,false));
            
            add(cont);
            
            // A CellLayout(3,3) group for the section tiles: it holds nine tiles when videos are
            // enabled and eight otherwise.
            ComponentGroup cont2= new ComponentGroup(new CellLayout(3,3));
            add(cont2);
            adPanel.addCommandListener(this);
            add(adPanel);
            
     
            newsLink = new AdPanel("News", "NEWS");
            photosLink = new AdPanel("Photos", "PHOTOS");
            videosLink = new AdPanel("Videos", "VIDEOS");
            iWitnessLink = new AdPanel("iWitness", "IWITNESS");
            favoritesLink = new AdPanel("Favorites", "FAVORITES");
            cricketLink = new AdPanel("Cricket", "CRICKET");
            marketsLink = new AdPanel("Markets", "MARKET");
            popularLink = new AdPanel("Popular","MostRead");
            weatherLink = new AdPanel("Weather", "WEATHER");
            AdPanel aboutLink = new AdPanel("About", "");
      
            // Each tile that onAction checks registers this screen as its listener, which is how
            // its presses reach the handler.
            newsLink.addCommandListener(this);
            photosLink.addCommandListener(this);
            iWitnessLink.addCommandListener(this);
            videosLink.addCommandListener(this);            
            favoritesLink.addCommandListener(this);
            cricketLink.addCommandListener(this);
            marketsLink.addCommandListener(this);
            popularLink.addCommandListener(this);
            weatherLink.addCommandListener(this);
            
            cont2.add(newsLink);
            cont2.add(photosLink);            
         
            // The video tile is added only when AppState.videosEnabled is exactly "yes". A null
            // value makes equals throw, and the empty catch then skips the remaining tiles and
            // show().
            if (AppState.videosEnabled.equals("yes"))
            cont2.add(videosLink);
            
            cont2.add(iWitnessLink);
            cont2.add(favoritesLink);
            cont2.add(cricketLink);
            cont2.add(marketsLink);
            cont2.add(popularLink);
            cont2.add(weatherLink);
            
            show();
        }catch(Exception ex){}
    }

    /**
     * Compares the source with each control in separate ifs, and each match constructs the target
     * screen, passing this as parent where that constructor takes one.
     */
    public final void onAction(ActionEvent evt)
    {
        try
         {  
           // Back constructs a NewsScreen, the same action as the news tile, rather than returning
           // to an earlier screen.
           if(evt.getSource().equals(backCommand))
             new NewsScreen(midlet);
             
           if(evt.getSource().equals(aboutCommand))
            new AboutScreen(midlet, this);
           
            
           if(evt.getSource().equals(newsLink))
             new NewsScreen(midlet);
               
           if(evt.getSource().equals(photosLink))
             new AlbumListScreen(midlet, this);

           if(evt.getSource().equals(videosLink))
             new VideoScreen(midlet, this);

           if(evt.getSource().equals(liveTvLink))
             new LiveTvScreen(midlet, this);
             
           if(evt.getSource().equals(cricketLink))
             new CricketScreen(midlet, this);

           if(evt.getSource().equals(marketsLink))
             new MarketMainPage(midlet, this);

           // WeatherScreen is given only this screen, not the midlet.
           if(evt.getSource().equals(weatherLink))
             new WeatherScreen(this);

           if(evt.getSource().equals(popularLink))
             new MostReadScreen(midlet, this);

           if(evt.getSource().equals(iWitnessLink))
             new UploadScreen(midlet,this);
     
            if(evt.getSource().equals(favoritesLink))
             new FavoritesScreen(midlet, this);

             if (evt.getSource().equals(adPanel))
              {
                if (Config.adLinkUrl != null && !Config.adLinkUrl.equals(""))
                  {
                    if (Config.adLinkUrl.startsWith("http://") && Config.adLinkUrl.indexOf("&re=1") < 0)
                     {
                      try
                       {
                        midlet.platformRequest(Config.adLinkUrl);
                       }catch(ConnectionNotFoundException ex) {}
                      }
            
                 }
             }
        }catch(Exception e){}
    }
    
  
    // shows the ad banner and pings the tracking URLs
    public final void onPixels(Vector pageURL) {
        try {
            String.valueOf("__________++_______________" + Config.adImageUrl);
            // The icon and the pings both depend on the shared Config.adImageUrl. If it is null or
            // empty, nothing in pageURL is pinged.
            if (Config.adImageUrl != null && !Config.adImageUrl.equals("")) {
                adPanel.setIcon(ContentLoader.fetchWithNaDefault(Config.adImageUrl));
                repaint();
                
                for (int i = 0; i < pageURL.size(); i++) {
                    // Each element must be a String. A failed cast or ping ends the loop inside
                    // the empty catch.
                    String tempURL = (String) pageURL.elementAt(i);
                    ContentLoader.pingUrl(tempURL);
                }
            }
        } catch (Exception e) {
        }
    }
}
