/*
 * Background thread that walks a FavoritesScreen's shared favorites Vector and sets each entry's
 * image from its imageUrl through ContentLoader.
 */
package unnamed;

/*Image Loader Thread*/
    final class ImageLoaderThread extends Thread
    {
        private FavoritesScreen screen;

        ImageLoaderThread(FavoritesScreen instance)
        {
            screen = instance;
        }
        
        public final void run()
        { 
            String.valueOf(screen.favorites.size());
            // size() is read again on each pass, so entries removed in the meantime shorten the
            // walk.
            for (int i=0; i < screen.favorites.size(); i++)
             {
                              FeedEntry entry=(FeedEntry)screen.favorites.elementAt(i);
                              String url= entry.imageUrl;
                              ((FeedEntry)screen.favorites.elementAt(i)).image=ContentLoader.fetchWithNdtvDefault(url);

             }

         }
    }
