package unnamed;

/**
 * Simple list model class containing metadata for photo items.
 */
final class AlbumListModel implements ListModel
{
        private int selectedIndex;
        private AlbumListScreen albumListScreen;
        /**
         * Create a new list model for the specified screen.
         */
        AlbumListModel(final AlbumListScreen albumListScreen) {
            this.albumListScreen = albumListScreen;  
           }
        /** Return the album entry at the given index. */
             
        public Object getItem(final int index) {
        	
            return (AlbumEntry) albumListScreen.photoEntries.elementAt(index);
        }    

        /** Return the number of items, at most 10. */
        public int getCount() {   
            // Caps the list at 10 items; an album of 25 photos shows 10.
            if(albumListScreen.photoEntries.size() <= 10) {
            	
                return albumListScreen.photoEntries.size();
            }
            else 
            	return 10;
        	
        }
        /** Return the selected index. */
        public int getSelectedIndex() {
            return selectedIndex;
        }

        /** Change the selected index and load its thumbnail if still pending. */
        public void setSelectedIndex(final int index) {
            selectedIndex = index;
          
            // Entries 0 to 2 are loaded by ThumbnailPreloader. From index 3 on, a thumbnail is
            // fetched on first selection and pending is cleared so it is fetched only once. Since
            // at most 10 items show, index 10 is never selected.
            if(this.selectedIndex >= 3 && this.selectedIndex <= 10) {
            	
            	if(((AlbumEntry)albumListScreen.photoEntries.elementAt(selectedIndex)).pending){
            		String imageUrl = ((AlbumEntry)albumListScreen.photoEntries.elementAt(selectedIndex)).imageUrl;
            		((AlbumEntry)albumListScreen.photoEntries.elementAt(selectedIndex)).image =
                        ActionEvent.fetchWithNdtvDefault( (((AlbumEntry)albumListScreen.photoEntries.elementAt(selectedIndex)).imageUrl));
               
            		((AlbumEntry)albumListScreen.photoEntries.elementAt(selectedIndex)).pending = false;
            	}

            }
              
        }

        /** Inform listeners that an item has received the screen focus. */
        public void onItemFocused( final ListEvent e ) {
            // Nothing to do in this implementation
        }

        /** Inform listeners that an item has been blurred. */
        public void onItemBlurred( final ListEvent e ) {
            // Nothing to do in this implementation
        }

        /** Inform listeners that the list has been scrolled. */
        public void onScrolled(final ScrollEvent e ) {
            // Nothing to do in this implementation
        }

        /** Inform listeners that scrolling has ended. */
        public void onScrollEnded( final ScrollEvent evt )
        {
            // Nothing to do in this implementation
        }

        /** Inform listeners that selection has changed. */
        public void onSelectionChanged( final Object item )
        {
            // Nothing to do in this implementation
        }
       
}
