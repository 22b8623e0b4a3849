/*
 * Shows one stored story in a FavoritesPagerScreen and lets the user page through the favourites,
 * share or delete the shown one, or go home. The constructor builds the title row and empty text
 * fields, then starts an EntryLoader whose callbacks arrive here. onEntry keeps the item, and
 * onEntryLoaded writes its title, byline, time and body into the fields and disposes the midlet
 * class's static display. showMessage repeats the load for another URL into the same fields, which
 * is how the pager moves between favourites. Delete acts on currentIndex through the parent
 * FavoritesScreen, whose favorites Vector this object shares.
 */
package unnamed;

import com.velvino.midlet.NDTVMidlet;

import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;

public final class NewsDetailsScreen implements AdListener, CommandListener, EntryListener
{    
    private ActionButton facebookButton;
    private ActionButton twitterButton;
    private ActionButton deleteButton;
    private ActionButton cancelButton;
    private PopupDialog dialog;
    private NDTVMidlet midlet;
    private Screen parentScreen;
    private Heading heading;
    private ImagePanel titleField;
    private ImagePanel publishedField;
    private ImagePanel updatedField;
    private ComponentGroup container;
    private EntryItem story;
    private Screen screen;
    private MenuCommand moreCommand;
    private MenuCommand optionsCommand;
    /**
     * The same Vector object as the opening FavoritesScreen's favorites, so removals made there
     * change what the pager can reach.
     */
    Vector favorites;
    /**
     * The favourite first opened; Delete removes the one shown, currentIndex.
     */
    private int favoriteIndex;
    /**
     * Paging position, from favoriteIndex, that FavoritesPagerScreen moves. It keeps this between 0 and
     * favorites.size()-1.
     */
    int currentIndex=0;
    private AdPanel adPanel = new AdPanel();
       
     public NewsDetailsScreen(NDTVMidlet midlet, Screen parentScreen,String url,Vector favorites,int favoriteIndex)
     {
        try {
                this.midlet = midlet;
            
            
                this.parentScreen = parentScreen;
            
                this.favorites = favorites;
                this.favoriteIndex = currentIndex = favoriteIndex;

                Analytics.trackPage("News");

                // The visible screen is a FavoritesPagerScreen so that its key handling can page
                // through favorites; this object only builds and fills it.
                screen=new FavoritesPagerScreen(this); 
                screen.setLayout( new StackLayout(2));
                NavigationListener nl = new NavigationListener(screen,parentScreen,(byte) 0);

                ComponentGroup cont=new ComponentGroup(new EdgeLayout());
                Heading titleHeading=new Heading("NDTV");
                cont.add("West" , titleHeading);
                titleHeading.getStyle().setFont(TextFont.createNative(32, 1, 0));
                titleHeading.getStyle().setFgColor(0xFFFFFF);
                titleHeading.getStyle().setBgTransparency(0x000000);
                titleHeading.setAlignment(4);

                cont.setPreferredWidth(NDTVMidlet.screenWidth);
                cont.getStyle().setBackground(new ColorStyle(10683175,7471130,false));
                screen.add(cont);

                screen.getStyle().setBackground(new ColorStyle(0xFFFFFF, 0xF0F0F0,false));
                screen.getMenuBarStyle().setFgColor(0xFFFFFF);
                screen.getMenuBarStyle().setBackground(new ColorStyle(10683175,7471130,false));

                /*commands*/
                moreCommand = new MenuCommand("More");  
                optionsCommand = new MenuCommand("Options"); 

                screen.addCommand(moreCommand);
                screen.addCommand(optionsCommand);

                EntryLoader news=new EntryLoader();
                news.setListener(this);
                String.valueOf("!!!!!!!!!!!!!!!!!!!!!!!!!"+url);

                    NDTVMidlet.startLoader();
                   
                    titleField = new ImagePanel();
                    titleField.setFocusable(false);
                    titleField.setEditable(false);
                    titleField.getStyle().setBgTransparency(0x000000);
                    titleField.getStyle().setBorder(Colors.empty());
                    titleField.getStyle().setFont(TextFont.createNative(0, 0, 16));

                    screen.add(titleField);

                    updatedField = new ImagePanel();
                    updatedField.setFocusable(false);
                    updatedField.setEditable(false);
                    updatedField.getStyle().setBgTransparency(0x000000);
                    updatedField.getStyle().setBorder(Colors.empty());
                    updatedField.getStyle().setFont(TextFont.createNative(0, 0, 8));
                    
                    screen.add(updatedField);
                    
                    heading = new Heading();
                    heading.setAlignment(4);
                    heading.setFocusable(false);
                    heading.getStyle().setBgTransparency(0x000000);                  
                    screen.add(heading);
                    
                    publishedField = new ImagePanel();
                    publishedField.setFocusable(false);
                    publishedField.setEditable(false);
                    publishedField.getStyle().setBgTransparency(0x000000);
                    publishedField.getStyle().setBorder(Colors.empty());
                    
                    screen.setCyclicFocus(false);
                    screen.add(publishedField);
                    
                    ActionButton empty = new ActionButton();
                    screen.add(empty);
                    // The story arrives through onEntry, which only stores it; the text
                    // fields, built above, are filled by onEntryLoaded.
                    news.load(url);
                    
                    screen.show();            
                    screen.addCommandListener(this);
                    /*-adds-*/
                    adPanel.addCommandListener(this);
                    screen.add(adPanel);
                    
                    screen.show();       
                    
                    // request the ad banner
                    AdFetcher ads= new AdFetcher();
                    // The banner result arrives in onPixels.
                    ads.setListener(this);
                    ads.startFetch();
                    
                                               
              }catch (Exception ex)
              {
              }
     }
     
    /**
     * Loads another story URL with a new EntryLoader that reports back to this object, so onEntry
     * and onEntryLoaded overwrite story and the same text fields. Errors are dropped silently.
     */
    protected final void showMessage(String description)
    {
      try {
           EntryLoader news=new EntryLoader();
           news.setListener(this);
           news.load(description);    
           screen.show();
           
        }catch (Exception ex){     
          }     
    }
      
    
	/**
	 * Dispatches on the event source with separate ifs. The dialog buttons stay null until More
	 * first builds them.
	 */
	public final void onAction(ActionEvent evt)
    {
        try
         {

          if (evt.getSource().equals(moreCommand))
           {
            // Every More press builds a new dialog and four new buttons, replacing the previous
            // ones.
            this.callBuildWaitDialog();
            // The show arguments come from facebookButton's size: twice its height plus 10, and
            // half its width plus 10. A button 30 high and 100 wide gives 70, 70, 60, 60.
            dialog.show(facebookButton.getHeight()*2+10,facebookButton.getHeight()*2+10,facebookButton.getWidth()/2+10,facebookButton.getWidth()/2+10,true,true);
           }
         
          if (evt.getSource().equals(deleteButton))
           {
            dialog.dispose();
            // Deletes the entry currently shown (currentIndex), not the one first opened. Only a
            // FavoritesScreen parent can delete; any other parent is simply shown again.
            if (parentScreen instanceof FavoritesScreen)
             {            
               ((FavoritesScreen)parentScreen).removeFavoriteAt(currentIndex);
              }
               parentScreen.show();
            }

          if (evt.getSource().equals(facebookButton))
            {
             dialog.dispose();
             // Link and title are encoded with Analytics.encode before they go into the share
             // query string. If no entry has loaded yet, story is null, and the exception ends in
             // the outer catch after the dialog has closed.
             String facebookURL = "http://www.facebook.com/sharer.php?u="+Analytics.encode(story.link)+"&t="+Analytics.encode(story.title);
             try
               {
                midlet.platformRequest(facebookURL);
                }catch (ConnectionNotFoundException ex)
                 {
                 String.valueOf(("news details(action listner facebook):")+(ex.getMessage()));
                 }
            }

          if (evt.getSource().equals(twitterButton))
           {
            dialog.dispose();
            // Here story.link is appended as it is.
            String twitterURL = "http://www.twitter.com/home?status="+story.link;
             try
              {
               midlet.platformRequest(twitterURL);
              }catch (ConnectionNotFoundException ex)
               {
               String.valueOf(("news details(action listner twitter):")+(ex.getMessage()));
               }
             }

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
           if (evt.getSource().equals(cancelButton))
             dialog.dispose();
           
            // Options constructs a new HomeScreen rather than showing parentScreen.
            if (evt.getSource().equals(optionsCommand))          
             new HomeScreen(midlet);     
          }catch (Exception ex){     
            String.valueOf("Error!! FavoritesNewsDetails actionPerformed(): "+ex);           
          }

    }
    
   /**
    * Builds the popup: four image buttons in a StackLayout(2) group, centred in an EdgeLayout,
    * each reporting to onAction. An exception here is swallowed and can leave later buttons unset.
    */
   private void callBuildWaitDialog()
    {
      try
      {
        dialog = new PopupDialog();
          dialog.setScrollable(false);
         
          dialog.setLayout(new EdgeLayout());
          dialog.getStyle().setBgColor(0xFFFFFF);
          Colors colors = Colors.empty();
          dialog.getStyle().setBorder(colors);                      
          
          // ResourceLoader supplies each button's image by resource name.
          facebookButton = new ActionButton("Facebook", ResourceLoader.loadResource("Facebook"));
          twitterButton = new ActionButton("Twitter", ResourceLoader.loadResource("Twitter"));
          deleteButton = new ActionButton("Delete", ResourceLoader.loadResource("Del"));
          cancelButton = new ActionButton("Cancel", ResourceLoader.loadResource("Cancel"));
              
          facebookButton.addCommandListener(this);
          twitterButton.addCommandListener(this);
          deleteButton.addCommandListener(this);
          cancelButton.addCommandListener(this);
                      
          facebookButton.setTextPosition(3);
          twitterButton.setTextPosition(3);
          deleteButton.setTextPosition(3);
          cancelButton.setTextPosition(3);
                      
          facebookButton.getStyle().setBorder(Colors.empty());
          twitterButton.getStyle().setBorder(Colors.empty());
          deleteButton.getStyle().setBorder(Colors.empty());
          cancelButton.getStyle().setBorder(Colors.empty());
                      
          facebookButton.getSelectedStyle().setBorder(Colors.empty());
          twitterButton.getSelectedStyle().setBorder(Colors.empty());
          deleteButton.getSelectedStyle().setBorder(Colors.empty());
          cancelButton.getSelectedStyle().setBorder(Colors.empty());
                      
          facebookButton.getPressedStyle().setBgColor(0xCCCCCC);
          twitterButton.getPressedStyle().setBgColor(0xCCCCCC);
          deleteButton.getPressedStyle().setBgColor(0xCCCCCC);
          cancelButton.getPressedStyle().setBgColor(0xCCCCCC);
                      
          facebookButton.getSelectedStyle().setBgColor(0xCCCCCC);
          twitterButton.getSelectedStyle().setBgColor(0xCCCCCC);
          deleteButton.getSelectedStyle().setBgColor(0xCCCCCC);
          cancelButton.getSelectedStyle().setBgColor(0xCCCCCC);
                      
          container = new ComponentGroup(new StackLayout(2));
                     
          container.add(facebookButton);
          container.add(twitterButton);
          container.add(deleteButton);
          container.add(cancelButton);

          dialog.add("Center", container);
        }catch (Exception e)
          {     
           String.valueOf(("Error!! FavoritesNewsDetails callBuildWaitDialog(): ")+e);
          } 
    }

  
    /**
     * Only keeps the parsed entry. The fields are written in onEntryLoaded, which needs story to
     * be set by then.
     */
    public final void onEntry(EntryItem item)
    {
        try
           {                          
                story=item;
            } catch (Exception ex2)
              {
                String.valueOf("error: in FavoritesNewsDetails itemparsed"+ex2);
              }
    }

    /**
     * Replaces every non-overlapping occurrence of find, scanning left to right. find must be
     * non-empty, because the search position advances by its length. For example, replaceAll("a<br
     * />b<br />", "<br />", "\n") gives "a\nb\n".
     */
    private static String replaceAll(String original, String find, String replacement)
    {
        int i = 0;
        int lastIndex = 0;
        StringBuffer sb = new StringBuffer();
        while ((lastIndex = original.indexOf(find, i)) >= 0)
          {
            sb.append(original.substring(i, lastIndex));
            sb.append(replacement);
            i = lastIndex + find.length();    
          }
        sb.append(original.substring(i));    
        return sb.toString();    
    } 

  
    /**
     * Writes the stored entry into the fields. A missing field, or a date without the expected
     * shape, throws, and the empty catch leaves the screen as it was and the display undisposed.
     */
    public final void onEntryLoaded()
    {
      try {
    	
           String title=story.title;
           titleField.setText(story.title);

           heading.setIcon(ContentLoader.fetchWithNdtvDefault(story.imageUrl));
           String description=story.entryBody;
           // HTML line breaks become newlines before the body goes through ImageDecoder.decode.
           description = replaceAll(description, "<br />", "\n");               
           // the date line holds hours:minutes:seconds followed by the zone offset
           String date[]=NDTVMidlet.splitString(story.modifiedDate, ":");
           // The time needs at least three ":" parts, and a third part with a space. "X 10:25:30
           // +0530" gives date {"X 10","25","30 +0530"} and dateTime {"30","+0530"}. The seconds
           // are dropped, and the offset text is replaced, giving "X 10:25 IST" in the updated
           // line.
           String dateTime[]=NDTVMidlet.splitString(date[2]," ");
           dateTime[1]=replaceAll(dateTime[1], "+0530", " IST");

           // The two branches differ only in the comma after a non-empty byline. "Staff" gives
           // "Staff, Updated:  X 10:25 IST", and an empty byline gives " Updated:  X 10:25 IST".
           if(story.byline.length()!=0)
                  updatedField.setText(story.byline+", Updated: "+" "+date[0]+":"+date[1]+dateTime[1]);
           else 
                  updatedField.setText(story.byline+" Updated: "+" "+date[0]+":"+date[1]+dateTime[1]);
            
           // The body is followed by a blank line and then the first-published text.
           publishedField.setText(ImageDecoder.decode(description)+"\n"+"\n"+"Story first published: "+story.publishedDate);
           
           // The display is disposed only after every field is set, just before the details screen
           // is shown.
           NDTVMidlet.display.dispose();
           screen.show();
           
       }catch (Exception ex){     
        } 
        
    }
    
    // shows the ad banner and pings the tracking URLs
    public final void onPixels(Vector pageURL) {
        try {
            // The banner and the pings depend on the shared Config.adImageUrl, not on pageURL.
            // When that field is null or empty, nothing is pinged.
            if (Config.adImageUrl != null && !Config.adImageUrl.equals("")) {
                adPanel.setIcon(ContentLoader.fetchWithNaDefault(Config.adImageUrl));
                for (int i = 0; i < pageURL.size(); i++) {
                    String tempURL = (String) pageURL.elementAt(i);
                    ContentLoader.pingUrl(tempURL);
                }
            }
        } catch (Exception e) {
        }
    }
}
