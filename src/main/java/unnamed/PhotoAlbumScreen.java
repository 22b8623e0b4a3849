/*
 * Shows one album's photos one at a time, with left and right arrows around the photo, a caption
 * image, a footer image, an ad banner and share commands. The constructor builds a
 * PhotoAlbumKeyHandler screen, adds the items to it, asks a PhotoAlbumLoader for the album's first
 * 20 photos and starts an ad fetch. onItemsLoaded stores the photo records, and onLoadComplete
 * draws the one at currentIndex. From then on, the arrow buttons through onAction and the keypad
 * through PhotoAlbumKeyHandler step currentIndex and redraw. In each StringRecord, label and value
 * are decoded into the photo and footer images, and detail supplies the caption image path and the
 * share text.
 */
package unnamed;

import com.velvino.midlet.NDTVMidlet;

import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.midlet.MIDlet;

/** Screen class for displaying the photos of one album */

public final class PhotoAlbumScreen 
    implements AdListener, CommandListener, PhotoListListener
{
    /**
     * Recreated on each Share. Until the first Share they are null, and the equals checks in
     * onAction are then false for them.
     */
    private ActionButton facebookButton,twitterButton,cancelButton;  
    /**
     * Package-private so PhotoAlbumKeyHandler can relabel them when it steps.
     */
    ActionButton leftArrow, rightArrow;
    /**
     * Starts empty and is replaced by onItemsLoaded. While it is empty, size() - 1 is -1, so the
     * right-arrow path returns early and the left-arrow path does nothing at index 0.
     */
    Vector photoEntries = new Vector();
    /**
     * Caption icon: first the "Loading" resource, then the fetched caption image.
     */
    Content statusContent;
    /**
     * Index into photoEntries of the photo on screen. Each step checks the bounds first, so it
     * stays between 0 and size - 1 once photos are loaded.
     */
    int currentIndex =0;
    ImagePanel photoCanvas = new ImagePanel();
    Heading captionLabel = new Heading("");
    ImagePanel footerImage = new ImagePanel();
    /**
     * The screen actually shown; this class is not itself a Screen and adds every item here.
     */
    Screen screen;
    private Command shareButton;
    private Command optionsButton;
    private Dialog shareDialog;
    private NDTVMidlet midlet;
    private FormPanel adBanner = new FormPanel();
    boolean loaded = false;
    int count = 0;
    /**
     * Set by LoadingDialogThread each time it runs.
     */
    Dialog loadingDialog;
    
    public PhotoAlbumScreen(
        final NDTVMidlet midlet,final Screen parent,String albumId)
    {
        // An exception here is caught with no action, and the screen is then never shown.
        try {
            
            this.midlet = midlet;
            AdRefresher.trackScreen("Photo");
           
            
            photoCanvas.getStyle().setColors(Colors.defaultColors());
            footerImage.getStyle().setColors(Colors.defaultColors());
          
            // Its results come back through onItemsLoaded and onLoadComplete on this object.
            PhotoAlbumLoader loader = new PhotoAlbumLoader();
            // Asynchronous...
            loader.setListener(this);
        	String photoUrl = Config.photoApiUrl + "&PageNumber=" + 1 + "&PageSize=" + 3 + "&AlbumID=" + albumId + "&AlbumType=PG&SortBy=CREATEDDATE&SortOrder=DESC";
        	String AbambaApiUrl = "@@@@@@@@@@@@@@@@@@@@@@@@@@@"+photoUrl;

           // Show a dialog synchronously
           NDTVMidlet.startLoader();  
           
            
            
            // A PhotoAlbumKeyHandler is used so that keypad game actions reach its
            // handleGameAction.
            screen = new PhotoAlbumKeyHandler(this);
            
            new NavigationListener(screen, parent, (byte) 0);
            
            screen.setLayout(new GridLayout(2));
           
            
            ActionButton globeCanvas = new ActionButton();
             // The photo and footer panels are not focusable, so focus stays on the arrow buttons
             // and the other focusable items.
             photoCanvas.setFocusable(false);
             photoCanvas.setVisible(true);
             photoCanvas.getStyle().setBgTransparency(0);
             footerImage.setFocusable(false);
             footerImage.setVisible(true);
             footerImage.getStyle().setBgTransparency(0);
           
     
            
            
            // Container holding the photo between the left and right arrows
            
            Container container = new Container(new BorderLayout());
           
            // The arrows start with a blank label. onLoadComplete later sets each one to Left,
            // Right or Blank depending on the position.
            leftArrow = new ActionButton(" ");
        
            rightArrow = new ActionButton(" ");
            leftArrow.getStyle().setColors(Colors.defaultColors());
        
            rightArrow.getStyle().setColors(Colors.defaultColors());
            leftArrow.getFocusStyle().setColors(Colors.defaultColors());
            rightArrow.getFocusStyle().setColors(Colors.defaultColors());
            leftArrow.getPressedStyle().setColors(Colors.defaultColors());
            rightArrow.getPressedStyle().setColors(Colors.defaultColors());
            leftArrow.setListener(this);
            rightArrow.setListener(this);
            String str = "i value: "+currentIndex + ", and rss2.size value:" + photoEntries.size();
            // The photo sits between the two arrow buttons in the same row.
            container.add("West", leftArrow);
            container.add("Center", photoCanvas);
            container.add("East", rightArrow);
            
            
            
            
            ///////ToolBar Implementation
            Container toolBarContent = new Container(new BorderLayout());
            Heading locationLabel = new Heading("NDTV");
           
            toolBarContent.add("West", locationLabel);
            
            locationLabel.getStyle().setFont(Font.createNative(32, 1, 0));
        	locationLabel.getStyle().setForeground(0xffffff);
        	locationLabel.getStyle().setBgTransparency(0);
        	locationLabel.setAlignment(4);
        	toolBarContent.setWidth(NDTVMidlet.screenWidth);
        	toolBarContent.getStyle().setStyle(new ColorStyle(0xa30327, 0x72001a, false));
            // Items go top to bottom: toolbar, banner, arrow and photo row, caption, footer.
            screen.addItem(toolBarContent);  
          	adBanner.setCommandListener(this);
        	screen.addItem(adBanner);      
        	screen.setFullScreen(false); 
         
            
            
            
            screen.addItem(container);
            
            
            screen.addItem(captionLabel);
            screen.addItem(footerImage);
            shareButton=new Command("Share");
            optionsButton=new Command("Options");
            screen.addCommand(shareButton);
            screen.addCommand(optionsButton);
            screen.setCommandListener(this);       
            // Asks for the first 20 photos of the album, newest first, once the screen is built:
            // onLoadComplete sets the arrows and dismisses the loading dialog.
            loader.load(
            		Config.photoApiUrl + "&PageNumber=1&PageSize=20&AlbumID=" + albumId +"&AlbumType=PG&SortBy=CREATEDDATE&SortOrder=DESC"  );
            // This screen is the AdListener. onPixels fills adBanner and pings the returned
            // URLs.
            AdFetcher adf = new AdFetcher();
        	adf.setListener(this);
        	adf.startFetch();
            // Shown last, after every item and command has been added.
            screen.show();
        } catch (Exception e1) {
        	
        	String errMsg = "Error!! in Photos album const: "+e1;
        }
    }
    
    /**
     * Called by PhotoAlbumKeyHandler before each step; the dialog is built on a separate thread.
     */
    public final void startLoadingDialog(){
    	
    	try {
    		
    		
			new LoadingDialogThread(this).start(); 
		} catch (Exception e) {
            String errMsg = "Error!! in Photosalbum popUpNotification: "+e;
		}
    	
    }
    
	/**
	 * Sources are checked in turn. Any source other than the right arrow returns at the rightArrow
	 * check further down.
	 */
	public final void onAction(final ActionEvent evt) {
    try {
    	// Each Share builds a new dialog and new buttons, replacing the previous ones.
    	if (evt.getSource().equals(shareButton)) {
    		
    		
            // Build the share dialog
            try {
                shareDialog = new Dialog();
                shareDialog.setMovable( false );
                shareDialog.setLayout(new BorderLayout());
                shareDialog.getStyle().setBackground(0xffffff);
                Colors colors = Colors.defaultColors();
    			shareDialog.getStyle().setColors(colors);
                facebookButton = new ActionButton("Facebook",
					        					ResourceLoader.loadResource("Facebook"));
        	twitterButton = new ActionButton("Twitter",
					        					ResourceLoader.loadResource("Twitter"));
                cancelButton = new ActionButton("Cancel",
					        					ResourceLoader.loadResource("Cancel"));
        	
        	facebookButton.setListener(this);
        	twitterButton.setListener(this);
        	cancelButton.setListener(this);
        	
        	
        	facebookButton.setTextPosition(3);
        	twitterButton.setTextPosition(3);
        	cancelButton.setTextPosition(3);
        	facebookButton.getStyle().setColors(Colors.defaultColors());
        	twitterButton.getStyle().setColors(Colors.defaultColors());
        	cancelButton.getStyle().setColors(Colors.defaultColors());
        	facebookButton.getFocusStyle().setColors(Colors.defaultColors());
        	twitterButton.getFocusStyle().setColors(Colors.defaultColors());
        	cancelButton.getFocusStyle().setColors(Colors.defaultColors());
        	facebookButton.getPressedStyle().setBackground(0xcccccc);
        	twitterButton.getPressedStyle().setBackground(0xcccccc);
        	cancelButton.getPressedStyle().setBackground(0xcccccc);
        	facebookButton.getFocusStyle().setBackground(0xcccccc);
        	twitterButton.getFocusStyle().setBackground(0xcccccc);
        	cancelButton.getFocusStyle().setBackground(0xcccccc);
        	
                Container shareDialogCnt = new Container (new GridLayout(2));
            	shareDialogCnt.addItem(facebookButton);
            	shareDialogCnt.addItem(twitterButton);
            	shareDialogCnt.addItem(cancelButton);
            shareDialog.add( "Center", shareDialogCnt );
                
            } catch( Exception e ) {
                
            	String errMsg = "Error!! in Photosalbum callBuildWaitDialog: "+e;
            
            }
            
            // The size comes from the Facebook button. With a button height of 40 and width of
            // 100, this passes 90, 90, 60 and 60. If building failed on the first Share,
            // facebookButton is still null, this throws, and the outer catch ends the handler.
            shareDialog.setBounds(facebookButton.getHeight() * 2 + 10, facebookButton.getHeight() * 2 + 10, (facebookButton.getWidth()/2) + 10, (facebookButton.getWidth()/2) + 10, true, true );
    	}
    	// Options opens HomeScreen.
    	if (evt.getSource().equals(optionsButton)) {
    		new HomeScreen(midlet);
    	}
    	if (evt.getSource().equals(facebookButton)){
    		
    		shareDialog.dismiss();
    		// The share text comes from the photo on screen. If photoEntries is empty this throws
    		// and the share is abandoned.
    		StringRecord stringRec = (StringRecord)photoEntries.elementAt(currentIndex);
    		String fbItemTitle = (stringRec.detail);
    		// detail is URL-encoded into the u parameter and label into the t parameter.
    		String fullFbUrl="http://www.facebook.com/sharer.php?u="+AdRefresher.urlEncode(fbItemTitle)+"&t="+AdRefresher.urlEncode(stringRec.label);
    		
    		try {
    			((MIDlet)midlet).platformRequest(fullFbUrl);
    			
    		} catch (ConnectionNotFoundException e1) {
    			
    			String errMsg = "news details(action listner facebook):"+e1.getMessage();
		
    		}
    	}
    	if (evt.getSource().equals(twitterButton)){
    	
    		shareDialog.dismiss();
    		// Like the Facebook branch, this throws on an empty photoEntries and the share is not
    		// sent.
    		StringRecord stringRec1 = (StringRecord)photoEntries.elementAt(currentIndex);
    		
    		String fbItemTitle1 = (stringRec1.detail);
    		// Only the photo's detail is shared, URL-encoded into the status parameter.
    		String fullTwitterUrl="http://www.twitter.com/home?status="+AdRefresher.urlEncode(fbItemTitle1);
    		
    		try {
    			
    			((MIDlet)midlet).platformRequest(fullTwitterUrl);
    			
    			} catch (ConnectionNotFoundException e3) {
    	
    			String errMsg = "news details(action listner twitter):"+e3.getMessage();
    		}
    	
    	}
        if (evt.getSource().equals(adBanner)) {
			if(Config.adLinkUrl != null && !Config.adLinkUrl.equals("") && Config.adLinkUrl.startsWith("http://") && Config.adLinkUrl.indexOf("&re=1") < 0) {
				try {
					((MIDlet)midlet).platformRequest(Config.adLinkUrl);
				} catch( ConnectionNotFoundException e ) {}
			}
		}
    	if (evt.getSource().equals(cancelButton)){
    		
    		// Closes the share dialog without sharing.
    		shareDialog.dismiss();
    	}
    	
    	if(evt.getSource().equals(leftArrow)){
            
    		// At index 0 the left arrow is blanked and the index does not change.
    		if (currentIndex == 0 ){
    			leftArrow.setLabel(ResourceLoader.loadResource("Blank"));

    		}
    		if (currentIndex != 0){
    			leftArrow.setLabel(ResourceLoader.loadResource("Left"));
    			rightArrow.setLabel(ResourceLoader.loadResource("Right"));
    		captionLabel.setIcon(ResourceLoader.loadResource("NDTV"));//To take back to NDTV while loading
    			screen.repaint();
    			// The pre-decrement steps back before the read, so going left from index 3 shows
    			// record 2.
    			StringRecord strRec = (StringRecord)photoEntries.elementAt(--currentIndex);
    		
    			photoCanvas.setImage( ImageDecoder.decode( strRec.label ) );
    		
    			String[] result = NDTVMidlet.splitString(strRec.detail, "/albums/");
    			
    			statusContent = ResourceLoader.loadResource("Loading");
    			captionLabel.setIcon(statusContent);
    			screen.repaint();
    			// The caption fetch uses the text after "/albums/" in detail, requested at the
    			// screen width.
    			statusContent = ActionEvent.fetchWithNdtvDefault( Config.imageBaseUrl + result[1] + "&wt=" + NDTVMidlet.screenWidth+ "&clr=255&fmt=jpg" );
    			captionLabel.setIcon(statusContent);
    			footerImage.setImage( ImageDecoder.decode( strRec.value ) );
    					screen.repaint();
    		}
    		}
    	// The left-arrow branch also ends here, because its source is not rightArrow.
    	if(!evt.getSource().equals(rightArrow)) 
    		return;
    	
    {
    	// At the last index the right arrow is blanked; with 20 photos that happens at index 19.
    	if (currentIndex == photoEntries.size() -1){
    		rightArrow.setLabel(ResourceLoader.loadResource("Blank"));

		}
    	// The >= check also stops the step when the list is empty, where size - 1 is -1.
    	if(currentIndex >= photoEntries.size() -1)
			return;

    		leftArrow.setLabel(ResourceLoader.loadResource("Left"));
			rightArrow.setLabel(ResourceLoader.loadResource("Right"));
    		
    		// The pre-increment moves to the next record before it is read.
    		StringRecord strRec = (StringRecord)photoEntries.elementAt(++currentIndex);
    	
    		photoCanvas.setImage( ImageDecoder.decode( strRec.label ) );
    		String[] result = NDTVMidlet.splitString(strRec.detail, "/albums/");
			statusContent = ResourceLoader.loadResource("Loading");
			captionLabel.setIcon(statusContent);
			screen.repaint();
			// The fetch returns before the caption is set; the "Loading" icon set above shows
			// until then.
			statusContent = ActionEvent.fetchWithNdtvDefault( Config.imageBaseUrl + result[1] + "&wt=" + NDTVMidlet.screenWidth+ "&clr=255&fmt=jpg" );
			captionLabel.setIcon(statusContent);
			footerImage.setImage( ImageDecoder.decode( strRec.value ) );
    				
    				screen.repaint();
    	}
    	
    } catch (Exception e) {
    	
    	String str = "Error!! in Photosalbum actionPerformed: "+e;
    
    }
    }
  
    /**
     * Set photos to be listed.
     */
    
    public final void onItemsLoaded(Vector albums) {
        
        // Replaces the list without resetting currentIndex. onLoadComplete draws whatever entry
        // that index points at.
        this.photoEntries = albums;
      
    }
    
    /**Here this method display the photo as per the selected index
     * current photo and also caption currently image name
     */
    public final void onLoadComplete () {
    	
    	try {
			// Left is labelled Left except at index 0. Right is labelled Right while more photos
			// follow and Blank at the last one, so 20 photos at index 0 give Blank on the left and
			// Right on the right.
			if(currentIndex != 0){
				leftArrow.setLabel(ResourceLoader.loadResource("Left"));
			}
			else if(currentIndex == 0){
				leftArrow.setLabel(ResourceLoader.loadResource("Blank"));
			}
			if(currentIndex < photoEntries.size() - 1){
				rightArrow.setLabel(ResourceLoader.loadResource("Right"));
			}
			else if(currentIndex == photoEntries.size() - 1){                            
				rightArrow.setLabel(ResourceLoader.loadResource("Blank"));
			}
			
				// With an empty list neither right-arrow case matches, elementAt throws here, and
				// the catch dismisses the loader.
				String[] result = NDTVMidlet.splitString(((StringRecord)photoEntries.elementAt( currentIndex )).detail, "/albums/");
				photoCanvas.setImage( ImageDecoder.decode(((StringRecord)photoEntries.elementAt( currentIndex )).label) );
				// The caption image is fetched with the screen width and the path after
				// "/albums/".
				statusContent = ActionEvent.fetchWithNdtvDefault( Config.imageBaseUrl + result[1] + "&wt=" + NDTVMidlet.screenWidth+ "&clr=255&fmt=jpg" );
				captionLabel.setIcon(statusContent);
				footerImage.setImage( ImageDecoder.decode( ((StringRecord)photoEntries.elementAt( currentIndex )).value ) );
				// Comes after the photo and caption are set. If anything above throws, the
				// catch dismisses it instead.
				NDTVMidlet.display.dismiss();
				screen.repaint();
			
    	} catch (Exception e) {
    		String str = "Error!! in Photosalbum parseDidFinishListing: "+e;
    		// Dismisses the loader even when drawing fails, so it does not stay on screen.
    		NDTVMidlet.display.dismiss();
    		
    	}
    }
    /**
     * Both the banner and the pings depend on a non-empty Config.adImageUrl; when it is empty, no
     * adReqResp URL is pinged. Every element must be a String.
     */
    public final void onPixels(Vector adReqResp) {
    	try {
    		if(Config.adImageUrl != null && !Config.adImageUrl.equals("")) {
    			adBanner.setIcon(ActionEvent.fetchWithNaDefault( Config.adImageUrl ));
    			
    			// pings
    			for(int i = 0; i < adReqResp.size(); i++) {
    				// A non-String element throws here and skips the remaining pings.
    				String url = (String) adReqResp.elementAt(i);
	    			ActionEvent.pingUrl( url );
    			}
    		}		
		} catch (Exception e) {
			String errMsg = "Error!! in Photosalbum ADparseDidFinish: "+e;
			
    	}
    }
}
