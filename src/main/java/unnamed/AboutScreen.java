/*
 * Builds and shows an about screen: a scrollable panel whose center text area starts with built-in
 * about text, a footer credit line, and Back and More commands. After the screen is shown it
 * requests the about feed. onContentLoaded cleans each arriving text and stores it in aboutUs or
 * terms according to the load's tag. After the about load, onLoadFinished shows the new about text
 * and starts the terms load. More opens a dialog whose buttons switch the text area between
 * aboutUs and terms, open a store URL through the midlet, or just close the dialog, while Back
 * shows the screen passed in as prev.
 */
package unnamed;

import com.velvino.midlet.NDTVMidlet;

import javax.microedition.io.ConnectionNotFoundException;

/**
 * Acts as its own command listener and feed listener, so command presses, dialog buttons and both
 * feed loads all report back to this one instance.
 */
public final class AboutScreen extends Screen implements CommandListener,
		ContentListener {
	private Container cnt1;
	private Command ok, more;
	/**
	 * Screen shown again by the Back command; nothing else is done with it.
	 */
	private Screen parentFrame;
	private ImagePanel txtArea;
	/**
	 * Rebuilt on each More press; the About, Terms, Store and Cancel branches dismiss whichever
	 * dialog was built most recently.
	 */
	private Dialog menuDialog;
	/**
	 * Replaced along with the dialog on each More press, and onAction compares event sources
	 * against these current instances.
	 */
	private ActionButton aboutButton, termsButton, storeButton, cancelButton;

	private Container cmdHolder;

	private NDTVMidlet midlet;
	/**
	 * Tag of the latest onContentLoaded call; onLoadFinished reads it to decide whether to chain
	 * the terms load, so it expects onContentLoaded to have run first for that load.
	 */
	private String name;
	/**
	 * Text that the About button and onLoadFinished put into txtArea; feed text replaces the
	 * built-in copy once it has loaded.
	 */
	private String aboutUs;
	private String terms;

	/**
	 * Every step runs inside one try, so an exception at any point leaves the screen built only up
	 * to that step, with no error shown and no feed requested.
	 */
	public AboutScreen(NDTVMidlet midlet, Screen prev) {

		// Built-in copy, shown until onContentLoaded stores the loaded "aboutus" text.
		this.aboutUs = "ABOUT US"
				+ "\nNEWSCO for Nokia\n"
				+ "Follow the latest news and the biggest stories of the moment on the  NEWSCO app. It "
				+ "brings you breaking news updates, photos and videos right into your Nokia device. Live cricket"
				+ " scores and stock market updates also available on the NEWSCO app.\n\n"
				+ "ABOUT NEWSCO\n"
				+ "NEWSCO's tryst with television began way back in 1988, when it produced a news and current affairs show"
				+ " 'The World This Week' for the Government-owned broadcaster Doordarshan. The show proved to be immensely"
				+ " popular, and NEWSCO established its image as a credible private news producer. It moved on to become the sole "
				+ "news content provider and producer for India's first 24-hour news channel, Star News. The company's biggest "
				+ "milestone was established in 2003, when it launched two 24-hour news channels NEWSCO 24x7 in English and NEWSCO "
				+ "India in Hindi followed by a 24-hour business news channel NEWSCO Profit in 2005, which became a leading business "
				+ "news channel in a short period of time.  In 2007, the company broke new ground, formulating astrategy to build a "
				+ "global business. NEWSCO Holdings Plc, a subsidiary of NEWSCO was formed to seize opportunities in areas 'beyond news'. "
				+ "The Company launched NEWSCO Digital to exploit the synergies between television, internet and mobile. NEWSCO mobile "
				+ "offerings include the WAP portal, m.newsco.example, a one-stop shop for news and infotainment content on the go. It is the "
				+ "leading mobile content partner for telecom operators in India, and has partnered with leading handset manufacturers, "
				+ "for premium content offerings. The NEWSCO digital portfolio also includes leading web properties, including, but not "
				+ "limited to, www.newsco.example."
				+ "\n\nFor technical support: apps@newsco.example";

		// Built-in copy. It is replaced only when the "terms" feed arrives, and that feed is
		// requested only from onLoadFinished.
		this.terms = "TERMS & CONDITIONS"
				+ "\n\nGeneral"
				+ "\n\nIndemnification"
				+ "\n\nSubscriber agrees to defend, indemnify and hold harmless the Company, its affiliates and their respective directors, officers, employees and agents from and against all claims and expenses, including attorney's fees, arising out of the use of NEWSCO app by Subscriber or Subscriber's Account."
				+ "Termination"
				+ "\n\nEither the Company or Subscriber may terminate this Agreement at any time. Without limiting the foregoing, the Company shall have the right to immediately terminate Subscriber's Account in the event of any conduct by Subscriber which the Company, in its sole discretion, considers to be unacceptable, or in the event of any breach by Subscriber of this Agreement."
				+ "Trademarks"
				+ "\n\nNEWSCO, NEWSCO.EXAMPLE, and/or any other trademarks and trade names being shown or used on the NEWSCO Apps are the property of their respective owners."
				+ "Third Party Content"
				+ "\n\nThe Company is a distributor (and not a publisher) of content supplied by third parties and Subscribers. Accordingly, the Company has no more editorial control over such content than does a public library, bookstore, or newsstand. Any opinions, advice, statements, services, offers, or other information or content expressed or made available by third parties, including information providers, Subscribers or any other user of NEWSCO Apps, are those of the respective author(s) or distributor(s) and not of the Company. Neither the Company nor any third-party provider of information guarantees the accuracy, completeness, or usefulness of any content, nor its merchantability or fitness for any particular purpose."
				+ "\n\nIn many instances, the content available through NEWSCO Apps represents the opinions and judgements of the respective information provider, Subscriber, or other user not under contract with the Company. The Company neither endorses nor is responsible for the accuracy or reliability of any opinion, advice or statement made on NEWSCO Apps by anyone other than authorized the Company employee spokespersons while acting in their official capacities. Under no circumstances will the Company be liable for any loss or damage caused by a Subscriber's reliance on information obtained through the NEWSCO Apps. It is the responsibility of Subscriber to evaluate the accuracy, completeness or usefulness of any information, opinion, advice or other content available through NEWSCO Apps. Please seek the advice of professionals, as appropriate, regarding the evaluation of any specific information, opinion, advice or other content."
				+ "\n\nMiscellaneous"
				+ "\n\nThis Agreement and any operating rules for NEWSCO Apps established by the Company constitute the entire agreement of the parties with respect to the subject matter hereof, and supersede all previous written or oral agreements between the parties with respect to such subject matter. This Agreement shall be construed in accordance with the laws of India and courts in Delhi shall have the exclusive jurisdiction to entertain and try any dispute arising out of or in relation to this Contract. No waiver by either party of any breach or default hereunder shall be deemed to be a waiver of any preceding or subsequent breach or default. The section headings used herein are for convenience only and shall not be given any legal import."
				+ "\n\nDisclaimer"
				+ "\n\nThe Company has provided or may provide links and pointers to Internet sites maintained by third parties. Neither the Company, its parent or subsidiary companies nor their affiliates operate or control in any respect any information, products or services on these third-party sites. The materials in the NEWSCO Apps and the third-party sites are provided \"as is\" and without warranties of any kind, either express or implied. To the fullest extent permissible pursuant to applicable law, the Company disclaims all warranties, express or implied, including, but not limited to, implied warranties of merchantability and fitness for a particular purpose. The Company does not warrant that the functions contained in the materials will be uninterrupted or error-free, that defects will be corrected, or that this site, including Bulletin Boards, or the server that makes it available, are free of viruses or other harmful components. The Company does not warrant or make any representations regarding the use or the results of the use of the materials in the NEWSCO Apps or in third-party sites in terms of their correctness, accuracy, timeliness, reliability or otherwise. Subscriber (and not the Company) assume the entire cost of all necessary maintenance, repair or correction."
				+ "\n\nPrivacy"
				+ "\n\nThe app is maintained by:"
				+ "\n\nNEWSCO Digital Ltd"
				+ "\n1, Example Business Park"
				+ "\nBlock A, Sample City 000 000 Ph.: +00 00 00000000."
				+ "\nWe can be reached by e-mail at apps@newsco.example"
				+ "\n\nAny personal information identifying any visitor to the NEWSCO Apps or Subscriber (\"Personal Information\") if required, is asked for explicitly in the relevant page on the NEWSCO Apps. Personal Information is used to operate the NEWSCO Apps, and we may occasionally inform you of new features, services, and products from the Company."
				+ "\n\nWe may place a text file called a \"cookie\" in the browser files of your device. The cookie itself does not contain Personal Information although it will enable the NEWSCO Apps to relate your use of the NEWSCO Apps to information that you have specifically and knowingly provided to the NEWSCO Apps."
				+ "\n\nIf at any time you believe the NEWSCO Apps have not adhered to these principles, please notify us by e-mail to feedback@newsco.example and we will use all commercially reasonable efforts to promptly determine and correct the problem."
				+ "\n\nIf you have questions about this policy, please e-mail us at apps@newsco.example";

		try {

			// The page view is recorded before any field is set, so it is counted even if later
			// setup fails.
			Analytics.trackPage("AboutUS");

			this.parentFrame = prev;
			this.midlet = midlet;

			this.setTitle("NEWSCO");
			this.getTitleStyle().setFont(Font.createNative(32, 1, 16));
			this.getTitleStyle().setForeground(0xffffff);
			this.getTitleStyle().setStyle(new ColorStyle(0xA30327, 0x72001A, false));
			this.getStyle().setStyle(
					new ColorStyle(0xFFFFFF, 0xf0f0f0, false));
			this.getMenuBarStyle().setForeground(0xffffff);
			this.getMenuBarStyle()
					.setStyle(new ColorStyle(0xA30327, 0x72001A, false));

			// This first show displays only the title and colours; the content is attached by
			// setContent and the screen is shown again at the end of the constructor.
			this.show();

			more = new Command("More");
			ok = new Command("Back");

			cnt1 = new Container(new BorderLayout());
			// Scrolling is left to this container, since the screen itself is made non-scrollable
			// before the final show.
			cnt1.setScrollable(true);

			txtArea = new ImagePanel();
			Heading h = new Heading();
			h.setIcon(ResourceLoader.loadResource("abtEspn"));
			h.setAlignment(4);
			// styleContent hands back the panel it was given, so txtArea still refers to the same
			// object after this line.
			txtArea = styleContent(txtArea);
			txtArea.setAlignment(1);

			// Starts with the built-in text. onLoadFinished and the About button later put in
			// whatever aboutUs holds at that time.
			txtArea.setText(this.aboutUs);

			txtArea.getStyle().setForeground(0x0746A5);
			txtArea.setBordered(true);
			txtArea.setWrapped(false);
			txtArea.getStyle().setBackgroundColor(0xEEEEFF);
			txtArea.setWidth(this.getWidth());
			// Preferred width is 99 percent of the screen width, truncated: a 240-pixel-wide
			// screen gives 237.6, stored as 237.
			int parentWidth = (int) (this.getWidth() * 0.99);
			txtArea.setPreferredWidth(parentWidth);

			// One third of the display height, in whole pixels. The center container gets that
			// plus 50 on 320-wide displays and plus 60 otherwise, so a 320 by 240 display gives 80
			// plus 50, a height of 130.
			int displayHeightTop = (int) (Display.getInstance()
					.getDisplayHeight() / 3);
			Container centerCont = new Container(new GridLayout(2));
			centerCont.setScrollable(false);
			centerCont.add(txtArea);

			centerCont.getStyle().setPalette(Colors.getPalette(1));
			if (Display.getInstance().getDisplayWidth() == 320) {
				centerCont.setHeight(displayHeightTop + 50);
			} else {
				centerCont.setHeight(displayHeightTop + 60);

			}
			cnt1.addAt("Center", centerCont);

			Container southCont = new Container(new GridLayout(2));
			ImagePanel l = new ImagePanel();
			ImagePanel l1 = new ImagePanel();
			ImagePanel l2 = new ImagePanel();
			styleLabel(l);
			styleLabel(l1);
			styleLabel(l2);
			if (Display.getInstance().getDisplayWidth() == 320) {
				l.setText("Developed exclusively for NEWSCO");
				l.setText("Developed exclusively for NEWSCO by Sample Software Co.");

				l1.setText("by Sample Software Co.");
			} else {
				l.setText("Developed exclusively for NEWSCO by Sample Software Co.");
			}

			// Red replaces the blue foreground that styleLabel set, on this credit label only.
			l.getStyle().setForeground(0xFF0000);

			southCont.add(l);
			cnt1.addAt("South", southCont);

			this.setContent(cnt1);
			// Back and More events reach onAction through the listener registered next.
			this.addCommand(ok);
			this.addCommand(more);
			this.setCommandListener(this);

			this.setScrollable(false);
			this.show();

			// The tag "aboutus" selects the field written in onContentLoaded and triggers the terms
			// request in onLoadFinished.
			RssFeedLoader rssloader = new RssFeedLoader();
			rssloader.setListener(this);
			rssloader.load(Config.aboutUrl, "aboutus");

		} catch (Exception e) {
		}
	}

	/**
	 * Applies the credit-line look: not focusable, grey background colour, blue text, a border and
	 * no wrapping. A styling exception is swallowed, leaving the label styled only up to the
	 * failing call.
	 */
	private static void styleLabel(ImagePanel l) {

		try {
			l.setFocusable(false);
			l.getStyle().setPalette(Colors.getDefault());

			l.getStyle().setFont(Font.createNative(32, 0, 8));
			l.getStyle().setBgTransparency(0);
			l.getStyle().setBackgroundColor(0xCCCCCC);
			l.getStyle().setForeground(0x045FB4);
			l.setBordered(true);
			l.setAlignment(4);
			l.setWrapped(false);
		} catch (Exception e) {
		}
	}

	/**
	 * Styles a text panel in place and returns that same panel, both on the normal path and after
	 * a caught exception. The font is set twice with different arguments, and the second call is
	 * the one left in force.
	 */
	private static ImagePanel styleContent(ImagePanel c) {
		try {
			c.setFocusable(false);
			c.getStyle().setBgTransparency(0);
			c.getStyle()
					.setFont(
							Font.createNative(32, 1, 8));
			c.setBold(true);
			c.setUnderlined(true);
			c.getStyle().setPalette(Colors.getDefault());
			c.getStyle().setFont(
					Font.createNative(32, 0, 8));

			return c;
		} catch (Exception e) {
		}

		return c;
	}

	/**
	 * Dispatches on the event source, testing it with equals against the two commands and then the
	 * four dialog buttons in turn; only the first match runs. Any exception from a branch is
	 * swallowed.
	 */
	public final void onAction(ActionEvent anActionEvent) {

		try {
			if (anActionEvent.getSource().equals(ok)) {

				// Shows the parent only; this screen keeps its loaded texts and fields.
				parentFrame.show();
			} else if (anActionEvent.getSource().equals(more)) {

				try {

					// A fresh non-modal dialog and new buttons are made on every press,
					// overwriting the fields that the button branches below rely on.
					menuDialog = new Dialog();
					menuDialog.setModal(false);
					menuDialog.setLayout(new BorderLayout());
					menuDialog.getStyle().setBackgroundColor(0xffffff);
					Colors palette = Colors.getDefault();
					menuDialog.getStyle().setPalette(palette);

					aboutButton = new ActionButton("ABOUT US", ResourceLoader
							.loadResource("AboutUs"));
					// The terms button reuses the same icon resource as the about button.
					termsButton = new ActionButton("TERMS & CONDITIONS", ResourceLoader
							.loadResource("AboutUs"));
					storeButton = new ActionButton("NOKIA STORE", ResourceLoader
							.loadResource("Ovi"));
					cancelButton = new ActionButton("CANCEL", ResourceLoader
							.loadResource("Cancel"));

					aboutButton.setListener(this);
					termsButton.setListener(this);
					storeButton.setListener(this);
					cancelButton.setListener(this);

					aboutButton.setTextPosition(3);
					termsButton.setTextPosition(3);
					storeButton.setTextPosition(3);
					cancelButton.setTextPosition(3);

					aboutButton.getStyle().setPalette(Colors.getDefault());
					termsButton.getStyle().setPalette(Colors.getDefault());
					storeButton.getStyle().setPalette(Colors.getDefault());
					cancelButton.getStyle().setPalette(Colors.getDefault());

					aboutButton.getFocusedStyle().setPalette(Colors.getDefault());
					termsButton.getFocusedStyle().setPalette(Colors.getDefault());
					storeButton.getFocusedStyle().setPalette(Colors.getDefault());
					cancelButton.getFocusedStyle().setPalette(Colors.getDefault());

					aboutButton.getPressedStyle().setBackgroundColor(0xCCCCCC);
					termsButton.getPressedStyle().setBackgroundColor(0xCCCCCC);
					storeButton.getPressedStyle().setBackgroundColor(0xCCCCCC);
					cancelButton.getPressedStyle().setBackgroundColor(0xCCCCCC);

					aboutButton.getFocusedStyle().setBackgroundColor(0xCCCCCC);
					termsButton.getFocusedStyle().setBackgroundColor(0xCCCCCC);
					storeButton.getFocusedStyle().setBackgroundColor(0xCCCCCC);
					cancelButton.getFocusedStyle().setBackgroundColor(0xCCCCCC);

					cmdHolder = new Container(new GridLayout(2));
					cmdHolder.add(aboutButton);
					cmdHolder.add(termsButton);
					cmdHolder.add(storeButton);
					cmdHolder.add(cancelButton);

					menuDialog.addAt("Center", cmdHolder);

				}

				catch (Exception ex) {
				}

				// Runs after the build try even when that try failed, using whatever dialog and
				// button the fields hold. The first two position arguments are twice the about
				// button's x plus 10, and the next two are half its width plus 10: an x of 5 and a
				// width of 100 give 20, 20, 60, 60.
				menuDialog.showAt((aboutButton.getX() << 1) + 10, (aboutButton.getX() << 1) + 10,
						aboutButton.getWidth() / 2 + 10, aboutButton.getWidth() / 2 + 10, true,
						true);
			}

			else if (anActionEvent.getSource().equals(aboutButton)) {

				menuDialog.dismiss();
				// Shows the current aboutUs, which is the feed text once it has loaded and the
				// built-in copy before that.
				txtArea.setText(aboutUs);

			} else if (anActionEvent.getSource().equals(termsButton)) {

				menuDialog.dismiss();
				// Shows the built-in terms until the terms feed has been stored; that feed is
				// started only after the about feed finishes.
				txtArea.setText(terms);
			} else if (anActionEvent.getSource().equals(storeButton)) {

				menuDialog.dismiss();
				try {
					// Hands the URL to the platform. A ConnectionNotFoundException is printed, and
					// any other exception falls through to the outer catch.
					this.midlet
							.platformRequest("http://store.ovi.com/");
				} catch (ConnectionNotFoundException e) {
					e.printStackTrace();
				}
			} else if (anActionEvent.getSource().equals(cancelButton)) {

				menuDialog.dismiss();
			}
		} catch (Exception ex) {

		}

	}

	/**
	 * Joins header and content, passes the result through ImageDecoder.replaceAll with a
	 * three-space pattern and then ImageDecoder.normalize, and keeps it by tag. Any other tag only
	 * updates name. Stored text is not shown here; onLoadFinished or the About and Terms buttons
	 * put it on screen.
	 */
	@Override
	public final void onContentLoaded(String header, String content, String name) {

		this.name = name;
		if (this.name.equals("aboutus")) {
			aboutUs = header + content;
			aboutUs = ImageDecoder.replaceAll(aboutUs, "   ", "");
			aboutUs = ImageDecoder.normalize(aboutUs);

		} else if (this.name.equals("terms")) {
			terms = header + content;
			terms = ImageDecoder.replaceAll(terms, "   ", "");
			terms = ImageDecoder.normalize(terms);

		}

	}

	/**
	 * Acts only when the latest tag is aboutus: it starts the terms load, refreshes the text area
	 * and shows the screen. A finished terms load falls through, so new terms text waits in its
	 * field until the Terms button is pressed.
	 */
	@Override
	public final void onLoadFinished() {

		// once the about text has arrived, fetch the terms next
		if (name.equals("aboutus")) {
			RssFeedLoader rssloader = new RssFeedLoader();
			rssloader.setListener(this);
			rssloader.load(Config.termsUrl, "terms");
			// The terms load started above reports back with the tag terms, so when it finishes
			// this branch does not run again and no further loads are chained.
			this.txtArea.setText(aboutUs);
			this.show();

		}

	}

}
