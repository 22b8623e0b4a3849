/*
 * Pages a NewsDetailsScreen through its favorites by key: each step moves owner.currentIndex by
 * one and has the owner load that entry's story URL, with Config.urlSuffix appended, into the same
 * details screen.
 */
package unnamed;

final class FavoritesPagerScreen extends Screen
{
    private NewsDetailsScreen owner;

    FavoritesPagerScreen(NewsDetailsScreen instance)
    {
        owner = instance;
    }
    
     // game action 5 pages to the next favorite, 2 to the previous one
     public final void keyPressed(int keyCode)
     {
       DisplayManager display = DisplayManager.getInstance();
       int gameAction = display.getKeyState(keyCode);

       if (gameAction == 5)
       {
        // Steps forward only while a later entry exists, so with 3 favorites and currentIndex 2
        // the key changes nothing.
        if(owner.currentIndex<owner.favorites.size()-1)
         {
          int index=owner.currentIndex;
          String indexStr=index+"";
          // The pre-increment moves currentIndex before the load, so it already names the entry
          // being shown.
          FeedEntry entry= (FeedEntry)owner.favorites.elementAt(++owner.currentIndex);
          owner.showMessage(entry.storyUrl+Config.urlSuffix);
         }
       }
       if (gameAction == 2 && !(owner.currentIndex==0))
       {
         int index=owner.currentIndex;
         String indexStr=index+"";
         FeedEntry entry= (FeedEntry)owner.favorites.elementAt(--owner.currentIndex);
         owner.showMessage(entry.storyUrl+Config.urlSuffix);
        }
       // The key still goes to the base screen for its normal handling.
       super.keyPressed(keyCode);
   }
    
}
