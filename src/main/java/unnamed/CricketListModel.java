/*
 * List model behind the cricket match list. getItem and getCount read whichever vector
 * CricketScreen currently holds as currentMatches, so switching tabs changes the list contents
 * without a new model. The selected index is kept here, apart from that vector, and the scroll and
 * focus callbacks do nothing.
 */
package unnamed;

final class CricketListModel implements ListModel {

	private CricketScreen owner;

	private int index;

	CricketListModel(CricketScreen cricketScreen) {
		this.owner = cricketScreen;
	}

	public final void onScrolled(ScrollEvent scrollEvent) {

	}

	public final void onItemFocused(ListEvent listEvent) {

	}

	public final void onItemBlurred(ListEvent listEvent) {

	}

	public final void onScrollEnded(ScrollEvent scrollEvent) {

	}

	public final void onSelectionChanged(Object object) {

	}

	@Override
	public final Object getItem(int index) {

		return CricketScreen.getMatches(owner).elementAt(index);

	}

	@Override
	public final int getCount() {
		return CricketScreen.getMatches(owner).size();
	}

	@Override
	public final int getSelectedIndex() {

		return this.index;
	}

	@Override
	public final void setSelectedIndex(int selectionIndex) {
		this.index = selectionIndex;
	}

}
