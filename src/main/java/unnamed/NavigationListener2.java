/*
 * Gives a page its Back, Refresh and Options commands and a dialog menu of market pages, and
 * handles all of them in one onAction. Back shows the parent page, Options shows the menu from a
 * SpinnerThread, and Refresh calls the reload method matching the page's runtime type. The menu's
 * buttons build a new Active, Gainers, Losers or market home page with the same midlet and parent,
 * and Cancel shows the current page again.
 */
package unnamed;

import com.velvino.midlet.NDTVMidlet;

import javax.microedition.midlet.MIDlet;

/**
 * <p>
 * Class implementing the navigation rules for the application.
 * <p>
 * 
 * 
 */
public final class NavigationListener2 implements CommandListener
{

	private NDTVMidlet midlet;

	/** Back command; shows the parent page. */
	private Command backCommand;

	/**
	 * Refresh command; reloads the page being listened to.
	 */
	private Command refreshCommand;

	/**
	 * Options command.
	 */
	private Command optionsCommand;

	/**
	 * Every menu button and command reports to this one listener, so onAction tells them apart by
	 * comparing the event value with each field.
	 */
	private ActionButton activeItem;

	private ActionButton gainersItem;

	private ActionButton losersItem;

	/**
	 * Package-visible because SpinnerThread reads it to show the menu.
	 */
	Dialog menu;

	private Screen page;

	private Screen parentPage;

	private ActionButton cancelItem;

	private ActionButton marketHomeItem;

	public NavigationListener2(final NDTVMidlet instance, Screen currentPage, final Screen parent)
	{
		new Container(new GridLayout(1));
		this.parentPage = parent;
		this.page = currentPage;
		this.midlet = instance;
		// The constructor restyles the page it is given, so every page built with this listener
		// gets the same title colors and background.
		page.getTitleStyle().setFgColor(0x00ffffff);
		page.getTitleStyle().setBackground(
				new ColorStyle(0xa30327, 0x72001a, false));
		page.getStyle().setBackground(
				new ColorStyle(0x00ffffff, 0x00f0f0f0, false));

		backCommand = new Command("Back");
		refreshCommand = new Command("Refresh");
		optionsCommand = new Command("Options");
		activeItem = new ActionButton("ACTIVE");
		gainersItem = new ActionButton("GAINERS");
		losersItem = new ActionButton("LOSERS");
		cancelItem = new ActionButton("CANCEL");
		marketHomeItem = new ActionButton("MARKET HOME");

		marketHomeItem.addCommandListener(this);
		activeItem.addCommandListener(this);
		gainersItem.addCommandListener(this);
		losersItem.addCommandListener(this);
		cancelItem.addCommandListener(this);
		activeItem.setAlignment(4);
		gainersItem.setAlignment(4);
		losersItem.setAlignment(4);
		cancelItem.setAlignment(4);
		marketHomeItem.setAlignment(4);
		marketHomeItem.getSelectedStyle().setBgColor(0xfaafbe);
		activeItem.getSelectedStyle().setBgColor(0xfaafbe);
		gainersItem.getSelectedStyle().setBgColor(0xfaafbe);
		losersItem.getSelectedStyle().setBgColor(0xfaafbe);
		cancelItem.getSelectedStyle().setBgColor(0xfaafbe);
		page.addCommand(backCommand);
		page.addCommand(refreshCommand);
		page.addCommand(optionsCommand);
		page.addCommandListener(this);

		menu = new Dialog();
		menu.setScreenTransitionAnimation(true);
		menu.setLayout(new GridLayout(2));
		menu.addComponent(marketHomeItem);
		menu.addComponent(activeItem);
		menu.addComponent(gainersItem);
		menu.addComponent(losersItem);
		menu.addComponent(cancelItem);
		menu.getSelectedStyle().setBgColor(0xff0000);
	}

	/**
	 * {@inheritDoc}
	 */
	public final void onAction(final ActionEvent in_lnk)
	{
		if (in_lnk.getValue().equals(backCommand))
		{
			parentPage.show();
		}
		if (in_lnk.getValue().equals(optionsCommand))
		{
			// The menu is shown from a new thread rather than inside this handler.
			SpinnerThread spinner = new SpinnerThread(this);
			spinner.start();
		}

		if (in_lnk.getValue().equals(refreshCommand))
		{
			// A page of any other type is not reloaded; each of the four types has its own reload
			// method name.
			if (page instanceof MarketMainPage)
			{
				MarketMainPage mainPage = (MarketMainPage) page;
				mainPage.reload();
			}
			else if (page instanceof ActiveForm)
			{
				ActiveForm activeform = (ActiveForm) page;
				activeform.refresh();
			}
			else if (page instanceof GainerForm)
			{
				GainerForm gainerForm = (GainerForm) page;
				gainerForm.refreshParser();
			}
			else if (page instanceof LoserForm)
			{
				LoserForm loserForm = (LoserForm) page;
				loserForm.refreshParser();
			}
		}
		else if (in_lnk.getValue().equals(activeItem))
		{
			ActiveForm activeform = new ActiveForm(this.midlet,
					this.parentPage);
		}
		else if (in_lnk.getValue().equals(gainersItem))
		{
			GainerForm gainerForm = new GainerForm(this.midlet,
					this.parentPage);
		}
		else if (in_lnk.getValue().equals(losersItem))
		{

			LoserForm loserForm = new LoserForm(this.midlet,
					this.parentPage);
		}
		else if (!in_lnk.getValue().equals(null))
		{
			// Market home and Cancel are checked here, after the refresh and page buttons; Cancel
			// only returns to the current page without rebuilding it.
			if (in_lnk.getValue().equals(marketHomeItem))
			{
				MarketMainPage mainPage = new MarketMainPage(
						this.midlet, this.parentPage);
			}

			else if (in_lnk.getValue().equals(null))
			{
				((MIDlet) midlet).notifyDestroyed();
			}
			else if (in_lnk.getValue().equals(cancelItem))
			{
				page.show();
			}
		}
	}
}
