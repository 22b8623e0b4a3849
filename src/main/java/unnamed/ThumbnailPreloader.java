/*
 * Runs on its own thread and fetches the images of photoEntries 0 to 2, clearing each one's
 * pending flag so AlbumListModel.setSelectedIndex does not fetch them again.
 */
package unnamed;

final class ThumbnailPreloader extends Thread {

	/**
	 * Thread that loads the thumbnails of the first three photo entries.
	 */
	
	
	private AlbumListScreen albumListScreen;
	
	

	ThumbnailPreloader(final AlbumListScreen albumListScreen){
		this.albumListScreen =albumListScreen;
	}

	public final void run() {
		String size =""+albumListScreen.photoEntries.size();
		// With fewer than three entries, elementAt throws and run ends.
		for(int i = 0; i < 3; i++) {
			((AlbumEntry)albumListScreen.photoEntries.elementAt(i)).image =
						ActionEvent.fetchWithNdtvDefault( (((AlbumEntry)albumListScreen.photoEntries.elementAt(i)).imageUrl));
			((AlbumEntry)albumListScreen.photoEntries.elementAt(i)).pending = false;
			
	}

}
}
