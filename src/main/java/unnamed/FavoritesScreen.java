/*
 * Lists the stored favourite stories and lets the user open them or clear them all, and removes
 * single ones on request from the details screen. The constructor reads every record of the
 * "FavoritesRecord" store into favorites as FeedEntry objects. It then shows either the list or an
 * empty notice, requests an ad banner and starts an ImageLoaderThread that fills in images
 * afterwards. The favorites Vector is shared by reference with FavoritesListModel,
 * ImageLoaderThread and each NewsDetailsScreen opened here. Its order must match the record order
 * in the store, which removeFavoriteAt relies on.
 */
package unnamed;

import com.velvino.midlet.NDTVMidlet;

import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.rms.RecordStore;

public final class FavoritesScreen extends Screen implements AdListener, CommandListener
{
    private NDTVMidlet midlet;
    /**
     * Package-visible so that the list model, the image thread and the details screen read and
     * change this same Vector. Entry i corresponds to record i of the store.
     */
    Vector favorites = new Vector();
    private ItemList favoritesList;
    private MenuCommand clearCommand;
    private MenuCommand backCommand;
    private MenuCommand optionsCommand;
    private Heading titleForm = new Heading("NDTV");
    private LiveButton aboutLink = new LiveButton();
    private Screen parentScreen;
    private AdPanel adPanel = new AdPanel();

    public FavoritesScreen(NDTVMidlet inMidlet, Screen ParentForm)     
    {
        try
          {
            midlet = inMidlet;
            parentScreen=ParentForm;
            
            getMenuBarStyle().setFgColor(16777215);
            getMenuBarStyle().setBackground(new ColorStyle(10683175,7471130,false));
            
           

            Analytics.trackPage("Favorites");
             /*Title*/ 
            aboutLink.addCommandListener(this);     
            ComponentGroup cont;
            cont= new ComponentGroup(new EdgeLayout());
            cont.add("West",titleForm);
            ComponentGroup cont1 = new ComponentGroup(new StackLayout(1));
            cont1.add(aboutLink);
            cont.add("East",cont1);
            cont.setPreferredWidth(NDTVMidlet.screenWidth);
            
                titleForm.getStyle().setFont(TextFont.createNative(32, 1, 0));
                titleForm.getStyle().setFgColor(0xFFFFFF);
                titleForm.getStyle().setBgTransparency(0x000000);
                titleForm.setAlignment(4);
            
            cont.getStyle().setBackground(new ColorStyle(10683175,7471130,false));
            
            add(cont);
            adPanel.addCommandListener(this);
            add(adPanel);

            backCommand = new MenuCommand("Back");
            clearCommand = new MenuCommand("Clear All");
            optionsCommand = new MenuCommand("Options");
           
            addCommand(backCommand);
            addCommand(clearCommand);
            addCommand(optionsCommand);
            addCommandListener(this);
            setScrollable(false);
            
            
            String[] data;
            if (RecordStore.listRecordStores() != null)
              {
               data = RecordStore.listRecordStores();
               for(int i=0;i<data.length;i++)
                 {
                  data[i].toString();
                 }
                 String.valueOf(data.length);
               
               }
            
            // The store is opened, read in full and closed before any parsing, so the loop below
            // works only on the returned Vector.
            RecordStoreHelper.openStore("FavoritesRecord");
            Vector records=RecordStoreHelper.loadRecords();
            RecordStoreHelper.closeStore();
            String.valueOf(records.size());
            
            for(int i=0; i<records.size(); i++)
             {
              String recordStr = records.elementAt(i).toString();
              // Each record is three fields joined by "|||": title, image URL and story URL. For
              // example, "A|||B|||C" gives title A, imageUrl B and storyUrl C. A record with fewer
              // than three fields makes the indexing throw, and the constructor stops in the outer
              // catch before show().
              String[] favoriteData = NDTVMidlet.splitString(recordStr, "|||");

              FeedEntry temp=new FeedEntry();
              temp.title=favoriteData[0];
              favorites.addElement(temp);
              ((FeedEntry)favorites.elementAt(i)).imageUrl=favoriteData[1];
              ((FeedEntry)favorites.elementAt(i)).storyUrl=favoriteData[2];

             }
            String.valueOf(favorites.size());  
            
          /*---ItemList--*/
            favoritesList= new ItemList(new FavoritesListModel(this));
            favoritesList.setRenderer( new NewsItemRenderer());
            favoritesList.setFixedSelection(0);
            favoritesList.setSmoothScrolling(true);
            favoritesList.getStyle().setBgColor(0xAABBCC);
            favoritesList.getSelectedStyle().setBgColor(0xAABBCC);
            favoritesList.setItemGap(0);            
            favoritesList.setPreferredWidth(NDTVMidlet.screenWidth);            
            // Screens up to 240 wide subtract 150 from the height, wider ones subtract 120. A
            // 240x320 screen gives 170, and a 360x640 screen gives 520.
            if(NDTVMidlet.screenWidth<=240)
            {
            favoritesList.setPreferredHeight(NDTVMidlet.screenHeight-150);
            }
            else if(NDTVMidlet.screenWidth>240)
            {
            favoritesList.setPreferredHeight(NDTVMidlet.screenHeight-120);
            }
            favoritesList.getStyle().setBorder(Colors.empty());
            favoritesList.getSelectedStyle().setBorder(Colors.empty());
             
            favoritesList.addCommandListener(this);
           // The choice between the list and the empty heading is made once, here in the
           // constructor.
           if(favorites.isEmpty())
            {
                Heading no_favorites=new Heading("Favorites is empty");
                no_favorites.setAlignment(4);
                add(no_favorites);
            }
            else
            {
                add(favoritesList);
                
            }
            show();
            
            
            // request the ad banner
            AdFetcher ads1 = new AdFetcher();
            ads1.setListener(this);
            ads1.startFetch();
            
                       
            final FavoritesScreen instance = this;
            Thread thread = null;
            try
            {
                  // Images load on a separate thread after the first show(), and each entry gets
                  // its image when its fetch returns.
                  thread = new ImageLoaderThread(instance);
                  thread.start();
                  instance.show();
            }catch (Exception subEx){       
                  String.valueOf("Error!! Favorites function(): "+subEx);
            }
        }catch (Exception ex)
          {
          String.valueOf("Error!! Favorites constructor: "+ex);
          }
    }
    
   
	public final void onAction(ActionEvent evt)
    {
        try
         {
           if(evt.getSource().equals(favoritesList))
            {                
                 int selectedFavIndexFromList= favoritesList.getSelectedIndex();
                 FeedEntry entry=(FeedEntry)favorites.elementAt(selectedFavIndexFromList);
            	 String msg=(String)entry.storyUrl;
                 // Passes the shared favorites Vector and the selected index, so the details
                 // screen can page to neighbouring entries and delete through removeFavoriteAt.
                 new NewsDetailsScreen(midlet, this,entry.storyUrl,favorites,selectedFavIndexFromList);
                
           }
            
           if(evt.getSource().equals(clearCommand))
            { 
                // Deletes the whole store, then empties the Vector so that the list model reports
                // a count of 0.
                RecordStoreHelper.deleteStore("FavoritesRecord");
                favorites.removeAllElements();
                show();
            }
           if(evt.getSource().equals(backCommand))
            {    
               
                parentScreen.show();
            }
           if(evt.getSource().equals(optionsCommand))
            {    
               
                parentScreen.show();
            }
           if(evt.getSource().equals(aboutLink))
            {    
               
                new LiveTvScreen(midlet, this);
            }
           if (evt.getSource().equals(adPanel)) {
                if (Config.adLinkUrl != null && !Config.adLinkUrl.equals("")) {
                    if (Config.adLinkUrl.startsWith("http://") && Config.adLinkUrl.indexOf("&re=1") < 0) {
                        try {
                            midlet.platformRequest(Config.adLinkUrl);
                        } catch (ConnectionNotFoundException ex) {
                        }
                    }
                }
            }
         }catch (Exception ex){ 
         String.valueOf("Error!! Favorites actionPerformed(): "+ex); 
         }

    }

    
     /**
      * The store is rewritten rather than edited: all records are loaded, the one at index is
      * dropped, the store is deleted, and the rest are appended back in order, with the store
      * opened and closed around each append. For example, records [A,B,C] with index 1 end as
      * [A,C], and favorites loses its entry 1, so the two stay in step.
      */
     public final void removeFavoriteAt(int index) {
        try {
            RecordStoreHelper.openStore("FavoritesRecord");
            Vector records = RecordStoreHelper.loadRecords();

            RecordStoreHelper.closeStore();
            String c = records.size() + "";
            // An index out of range throws here, before the store is deleted, so the stored
            // records are left unchanged and the catch drops the error.
            records.removeElementAt(index);
            RecordStoreHelper.deleteStore("FavoritesRecord");
            for (int i = 0; i < records.size(); i++) {
                RecordStoreHelper.openStore("FavoritesRecord");
                String apndString = records.elementAt(i).toString();
                RecordStoreHelper.appendRecord(apndString);
                RecordStoreHelper.closeStore();

            }
            favorites.removeElementAt(index);
            show();
        } catch (Exception ex2) {
            String.valueOf("Error!! Favorites ReprintAfterDataDelInChild(): " + ex2);
        }
    } 
    
    // shows the ad banner and pings the tracking URLs
    public final void onPixels(Vector pageURL) {
        // Whether a banner exists is decided by the shared Config.adImageUrl, not by the argument.
        // When that field is null or empty, the URLs in pageURL are not pinged either.
        try {
            if (Config.adImageUrl != null && !Config.adImageUrl.equals("")) {
                adPanel.setIcon(ContentLoader.fetchWithNaDefault(Config.adImageUrl));
                adPanel.setAlignment(4);
                repaint();
                
                for (int i = 0; i < pageURL.size(); i++) {
                    String tempURL = (String) pageURL.elementAt(i);
                    ContentLoader.pingUrl(tempURL);
                }
            }
        } catch (Exception e) {
            String.valueOf("Error news ADparseDidFinish: " + e);
        }
    }
        
  }
