/*
 * Builds the screen that lists the photos of one album, and drives its loading through listener
 * callbacks. The constructor lays out a header, an ad banner and an ItemList backed by
 * AlbumListModel, then starts an ad fetch and a parse of Config.photoFeedUrl with this screen as
 * listener. onItems stores the album entries, and onItemsLoaded copies their titles into the
 * chooser and loads the first album's link with a NewsLoader. onItem appends each photo to
 * photoEntries, and onFinished starts ThumbnailPreloader and dismisses the loading display.
 * photoEntries is shared with AlbumListModel and ThumbnailPreloader, which both read its entries
 * and set their image and pending fields.
 */
package unnamed;

import com.velvino.midlet.NDTVMidlet;

import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.midlet.MIDlet;

/** Screen class for displaying a list of photo albums */
public final class AlbumListScreen extends Screen implements AdListener,
	CommandListener, FeedItemListener, FeedMenuListener {
	
	/**
	 * Photo list for the chosen album; its model reads photoEntries directly and reports at most
	 * 10 items.
	 */
	private ItemList albumList;
	/**
	 * Replaced whole by onItems. Entry i lines up with chooser name i because onItemsLoaded adds
	 * the titles in this order, and onAction relies on that when it maps the chooser's selected
	 * index to a link.
	 */
	private Vector albumEntries = new Vector();
	/**
	 * Package-private so AlbumListModel and ThumbnailPreloader can read it; it is cleared before
	 * each album load and refilled one entry at a time by onItem.
	 */
	Vector photoEntries = new Vector();
	
	private NDTVMidlet midlet;
    private AlbumChooser albumChooser;
    /**
     * Given to AlbumChooser at construction and appended to by onItemsLoaded, which then repaints
     * the screen.
     */
    private Vector albumNames = new Vector();
    private Heading titleLabel = new Heading("NDTV");
	private LiveButton menuButton = new LiveButton();
	
	private FormPanel adBanner = new FormPanel();
	
	/**
	 * onAction identifies each command by comparing the event source with these fields using
	 * equals.
	 */
	private Command backButton =new Command("Back");;
	private Command refreshButton =new Command("Refresh");;
	private Command optionsButton =new Command("Options");;
	
	/**
	 * Shown again by both Back and Options.
	 */
	private Screen parentScreen;
	/** Construct a new AlbumListScreen, showing a list of photo albums */
	public AlbumListScreen(final NDTVMidlet midlet, final Screen parentScreen) {
		// An exception anywhere below stops construction at that point and is caught with no
		// action, so show() at the end may not run.
		try {
			
			this.midlet = midlet;
			this.parentScreen = parentScreen;
	        getStyle().setStyle(new ColorStyle(0xffffff, 0xf0f0f0, false));
			getTitleStyle().setForeground(0xffffff);
			getTitleStyle().setStyle(new ColorStyle(0xa30327, 0x72001a, false));
	        addCommand(backButton);
	        addCommand(refreshButton);
	        addCommand(optionsButton);
			setCommandListener(this);	
			AdRefresher.trackScreen("Photo");
			setScrollable(false);
			// The ad result comes back through onPixels on this screen.
			AdFetcher adf = new AdFetcher();
        	adf.setListener(this);
        	adf.startFetch();
			RssItemParser rip = new RssItemParser();
			rip.setListener(this);
			rip.startParsing(Config.photoFeedUrl);
			String feedUrl = Config.photoFeedUrl;
        	// The loader stays up until onFinished calls NDTVMidlet.display.dismiss() after the
        	// album has loaded.
        	NDTVMidlet.startLoader();
			// Create the Album select button
			albumChooser = new AlbumChooser(albumNames);
			albumChooser.setMaxWidth(getWidth());
			albumChooser.getFocusStyle().setBackground(0xcccccc);
			albumChooser.setCommandListener(this);
			menuButton.setCommandListener(this);
			// Wider screens get a single header row: the title on the left, and the chooser and
			// menu button on the right.
			if(NDTVMidlet.screenWidth > 240) {
				Container header = new Container(new BorderLayout());
		        header.add("West", titleLabel);
		        Container controls = new Container(new GridLayout(1));
		        controls.addItem(albumChooser);
				controls.addItem(menuButton);
		        header.add("East", controls);
		        header.setWidth(NDTVMidlet.screenWidth);
		        header.getStyle().setStyle(new ColorStyle(0xa30327, 0x72001a, false));
		        addItem(header);
			}
	        
	        // narrow screens: title row above a row with the chooser and the menu button
	        else {
		        Container topItems = new Container(new GridLayout(2));
		        topItems.getStyle().setStyle(new ColorStyle(0xa30327, 0x72001a, false));

				Container header1 = new Container(new BorderLayout());
		        Item header = header1;
		        header1.add("West", titleLabel);
		        header.setWidth(NDTVMidlet.screenWidth);

		        Container controls = new Container(new BorderLayout());
		        controls.add("West", albumChooser);
				controls.add("East", menuButton);
		        controls.setWidth(NDTVMidlet.screenWidth);
		        controls.setHeight(30);
		        topItems.addItem(header);
		        topItems.addItem(controls);
		        addItem(topItems);
	        }
			
	        titleLabel.getStyle().setFont( Font.createNative(32, 1, 0) );
	        titleLabel.getStyle().setForeground(0xffffff);
	        titleLabel.getStyle().setBgTransparency(0);
	        titleLabel.setAlignment(4);
	        adBanner.setCommandListener(this);
	        addItem(adBanner);      
	        
			
	        // The model is given this screen so that it reads photoEntries live, including the
	        // entries that later calls to onItem append.
	        albumList = new ItemList(new AlbumListModel(this));
	        albumList.setRenderer(new NewsItemRenderer());
	        albumList.setSelectedIndex( 0 );
	        albumList.setCyclic( true );

			albumList.getStyle().setBackground(0xaabbcc);
			albumList.getFocusStyle().setBackground(0xaabbcc);
	        

			albumList.setItemGap(0);
			albumList.setWidth(NDTVMidlet.screenWidth);
	        // The narrow layout's two-row header leaves the list 30 less height. With screenHeight
	        // 320, the list is 170 high when the width is at most 240 and 200 otherwise.
	        if(NDTVMidlet.screenWidth   <= 240  ) {
	        
	        	albumList.setHeight(NDTVMidlet.screenHeight - 150);
	        }
	        else if(NDTVMidlet.screenWidth   > 240  ) {
	        	albumList.setHeight(NDTVMidlet.screenHeight - 120);
	        }
	        albumList.getStyle().setColors(Colors.defaultColors());
	        albumList.getFocusStyle().setColors(Colors.defaultColors());
	        albumList.setCommandListener(this);
	        addItem( albumList );
		  	// Called last so that the screen appears only after every item has been added.
		  	show();
		   }
							
		  			catch (Exception e1) {
					
			}
				}
				/**
				 * call to photo API for the selected index of the album
				 */
		   		public final void onAction (final ActionEvent evt) {
		   			// Each source is tested in turn, and an exception in any branch ends the
		   			// handler through the catch below.
		   			try {
		   				// Choosing an album loads the link of the entry at the chooser's index;
		   				// this assumes albumEntries and albumNames share the same order.
		   				if(evt.getSource().equals(albumChooser)) {
		   					// Load the Album list API for the selected album

		    				String category = albumChooser.getSelectedText();
		    				String str1 = "" + category;
		    				// Cleared first so that onItem appends to an empty list instead of
		    				// mixing two albums.
		    				photoEntries.removeAllElements();

		    				NewsLoader nl = new NewsLoader();
		    				nl.setListener(this);
		    				nl.load( ((AlbumEntry)albumEntries.elementAt( albumChooser.getSelectedIndex())).link.trim() );
		    				}
		    		if(evt.getSource().equals(albumList)) {

		    				// Opens the detail screen for the selected photo's id. That screen
		    				// shows itself, so nothing here keeps a reference to it.
		    				new PhotoAlbumScreen(midlet,this,((AlbumEntry)photoEntries.elementAt(albumList.getSelectedIndex())).id);

		    		}
		    		// Back and Options both return to the parent screen.
		    		if(evt.getSource().equals(backButton)) {
		    			parentScreen.show();

		    		}

		    		if(evt.getSource().equals(optionsButton)) {
		    			parentScreen.show();

		    		}

		    		// Refresh reloads the album currently chosen.
		    		if(evt.getSource().equals(refreshButton)) {
		    			photoEntries.removeAllElements();

		    			NewsLoader nl = new NewsLoader();
		    			nl.setListener(this);
		    			((AlbumEntry)albumEntries.firstElement()).link.trim();
		    			// Refresh uses the chooser's current index, the same way the chooser
		    			// branch does.
		    			nl.load( ((AlbumEntry)albumEntries.elementAt( albumChooser.getSelectedIndex())).link.trim() );
		    		}
		    		if(evt.getSource().equals(menuButton)) {
		    			// The menu button opens LiveTvScreen with this screen as its parent.
		    			new LiveTvScreen (midlet,this);

		    		}

		    		if (evt.getSource().equals(adBanner)) {
		    			if(Config.adLinkUrl != null && !Config.adLinkUrl.equals("") && Config.adLinkUrl.startsWith("http://") && Config.adLinkUrl.indexOf("&re=1") < 0) {
		    				try {
		    					((MIDlet)midlet).platformRequest(Config.adLinkUrl);
		        			} catch( ConnectionNotFoundException e ) {}
		        		}
		    		}
	    	} catch (Exception e) {
		}
		}
		
	    /** set list of album in the albumEntries vector */
		
	    public final void onItems(final Vector albumEntries) {        
	        // Keeps the passed vector itself; onItemsLoaded then reads from it.
	        this.albumEntries = albumEntries;
	        
	    }
	   /**
	    * Fill the album chooser with the album names and load the first album
	    */
	   public final void onItemsLoaded() {
		   try {
            // albumNames is never cleared, so a second call appends every title again.
            for( int i = 0; i < albumEntries.size(); i++) {
                
                albumNames.addElement(
                        ((AlbumEntry)albumEntries.elementAt(i)).title);
               
            }
            repaint();
            NewsLoader nl = new NewsLoader();
			nl.setListener(this);
			((AlbumEntry)albumEntries.firstElement()).link.trim();
			// Loads the first album by default. With no entries, firstElement throws and the catch
			// leaves photoEntries empty.
			nl.load( ((AlbumEntry)albumEntries.firstElement()).link.trim() );
		   } catch (Exception e) {
		    			}
		   }
	   
	 
	    
	    /**
	     * add photo to photo album
	     */
	    public final void onItem(final AlbumEntry photoEntry) {
	        // Entries keep their arrival order, and the list shows the first 10.
	        photoEntries.addElement(photoEntry);
	    }

	    /**
	     * reloading albums
	     */
	   public final void onFinished() {
	    		// The inner try lets the dismiss and repaint below still run when the preloader
	    		// cannot be started.
	    		try {
	    		//Start a thread to download the first thumbnails
	    			try {
	    				// The first three thumbnails are fetched off this thread; AlbumListModel
	    				// fetches the others when they are selected.
	    				new ThumbnailPreloader(this).start();
	    				repaint();
	    
	    			} catch(Exception e) {
	    			}


	    			// Closes the loader started in the constructor.
	    			NDTVMidlet.display.dismiss();
	    			repaint();
	    		} catch(Exception e) {
	    		}
	    }

	    /**
	     * onPixels(Vector adReqResp)
	     */
	    public final void onPixels(final Vector adReqResp) {
	    	try {
	    		// The banner and the pings both depend on a non-empty Config.adImageUrl; when it
	    		// is empty, nothing is pinged.
	    		if(Config.adImageUrl != null && !Config.adImageUrl.equals("")) {
	    			adBanner.setIcon(ActionEvent.fetchWithNaDefault( Config.adImageUrl ));	    			
	    			//pings
	    			for(int i = 0; i < adReqResp.size(); i++)
	    			{
	    				// A non-String element throws here and skips the remaining pings.
	    				String url = (String) adReqResp.elementAt(i);
		    			ActionEvent.pingUrl( url );
	    			}
	    		}
	    		}
	    		catch (Exception e){
	    		}
	    }

	}
