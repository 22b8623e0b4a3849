/*
 * Builds and shows a cricket scorecard screen from a stored XML file and lets the user switch
 * between up to four innings. The constructor lays out a header bar with an innings chooser, a
 * central table and a bottom button. It then loads a Vector of DataTables through InningsLoader,
 * copies up to four of them into fields and fills the table with the first innings. onAction
 * handles the back and options commands and the chooser, clearing the table and calling one of
 * four load methods. Each load method appends a heading, batting rows, an extras line, bowling
 * rows and fall-of-wicket rows. All four share the table, the screen and the rowCount counter that
 * alternates row backgrounds.
 */
package unnamed;

import com.velvino.midlet.NDTVMidlet;

import java.util.Vector;

/**
 * Registered as the command listener of its screen and as the action listener of the chooser, so
 * onAction receives both kinds of event.
 */
public final class ScorecardScreen implements CommandListener{

    /**
     * Its items are the titles in inningsTitles, one per loaded innings in load order; its
     * selected index 0 to 3 picks which innings field onAction draws.
     */
    private AlbumChooser inningsSelector;
    /**
     * Holds every row of the innings on display; onAction empties it before each reload, so rows
     * of two innings never mix.
     */
    private Container table;
    /**
     * DataTables returned by InningsLoader, one per innings in order; it starts as an empty
     * Vector, so the size checks in the constructor still run when loading fails.
     */
    private Vector innings = new Vector();
    /**
     * The titles Vector is handed to the chooser in the constructor before any title is added to
     * it.
     */
    private Heading header = new Heading("NDTV");	private Vector inningsTitles = new Vector();
    private Screen screen;
    /**
     * Shown again when the Back command fires.
     */
    private Screen parentScreen;
    /**
     * Each innings field is read through a different set of DataTables members: the first uses
     * matchList, teams, weatherList and innings; the second secondBatting, secondExtras,
     * secondBowling and secondWickets; the third upcomingList, venues, videoList and wickets; the
     * fourth completedList, dates, alertList and runRates. A field stays null when fewer innings
     * were loaded.
     */
    private DataTables firstInnings = null;
    private DataTables secondInnings = null;
    private DataTables thirdInnings = null;
    private DataTables fourthInnings = null;
    private Command backCommand;
    private Command optionsCommand;
    /**
     * rowCount counts every data row added by any load and is never reset, so after a reload the
     * first row's shading depends on earlier rows. Example: 11 rows drawn for the first innings
     * leave it at 11, so the first row of the next innings is unshaded.
     */
    private int rowCount = 0;	private NDTVMidlet midlet;
		
    /**
     * Steps run in this order: UI built, file loaded, innings fields and titles filled, listener
     * set, first innings drawn, screen shown. The outer catch prints any exception, and one thrown
     * before the final show leaves the screen unshown.
     */
    public ScorecardScreen(NDTVMidlet ndtv, Screen parentScreen, String file){
	try{
	    this.midlet = ndtv;	    
	    this.parentScreen = parentScreen;
	    Analytics.track("Cricket");
	    table = new  Container(new GridLayout( 2));
	    screen = new Screen();
	    screen.setLayout(new BorderLayout());
	    inningsSelector = new AlbumChooser(inningsTitles);
	    // The chooser takes a third of the screen width on the East side of the bar, with the
	    // header label on the West side.
	    inningsSelector.setWidth(NDTVMidlet.screenWidth/3);
	    inningsSelector.getSelectedStyle().setBgColor(0xCCCCCC);
	    inningsSelector.addActionListener(this);
	    Container headerContainer = new Container(new BorderLayout());
	    headerContainer.addComponent("West", header);
	    headerContainer.addComponent("East", inningsSelector);
	    headerContainer.setPreferredWidth(NDTVMidlet.screenWidth);
	    headerContainer.getStyle().setBackgroundStyle(new ColorStyle(0xA30327, 0x72001A, false));
	    header.getStyle().setFont(Font.createNative(32, 1, 0));
	    header.getStyle().setFgColor(0xFFFFFF);
	    header.getStyle().setBgTransparency(0);
	    header.setAlignment(4);
		backCommand = new Command("Back");
		optionsCommand = new Command("Options");
		screen.addCommand(backCommand);
		screen.addCommand(optionsCommand);
	    screen.addComponent("North", headerContainer);
	    screen.addComponent("Center", table);
	    // The button sits in the South slot under the table; it gets no listener here.
	    ActionButton tableActionButton = new ActionButton();
	    screen.addComponent("South", tableActionButton);

	    InningsLoader inningsLoader = new InningsLoader();
	    // The path is the store path, the given name and ".xml"; e.g. name "m1" reads storePath +
	    // "m1.xml". A load exception is printed and innings keeps its empty Vector, so no innings
	    // fields are set and the table stays empty.
	    try {
	    	System.out.println("StoreSize===="+AppState.storePath+file+".xml");
	    	innings = inningsLoader.load(AppState.storePath+file+".xml");			    	
	    }
	    catch(Exception e){
	    	e.printStackTrace();
	    }
	    System.out.println( "NO OF INNINGS: "+innings.size());
	    // Only counts 1 to 4 fill fields and titles, each branch setting as many as the count.
	    // With 0 or more than 4 innings every innings field stays null and no title is added.
	    if(innings.size() == 1){
	    	firstInnings = (DataTables)innings.elementAt(0);
	    	inningsTitles.addElement(InningsLoader.firstInningsTitle);
	    }
	    else if(innings.size() == 2){
		  	firstInnings = (DataTables)innings.elementAt(0);
		    secondInnings = (DataTables)innings.elementAt(1); 
		    inningsTitles.addElement(InningsLoader.firstInningsTitle);
		    inningsTitles.addElement(InningsLoader.secondInningsTitle);
	    }
	    else if(innings.size() == 3){
		  	firstInnings = (DataTables)innings.elementAt(0);
		    secondInnings = (DataTables)innings.elementAt(1); 
		    thirdInnings  = (DataTables)innings.elementAt(2);
		    inningsTitles.addElement(InningsLoader.firstInningsTitle);
		    inningsTitles.addElement(InningsLoader.secondInningsTitle);
		    inningsTitles.addElement(InningsLoader.thirdInningsTitle);
	    }
        else if(innings.size() == 4){
		  	firstInnings = (DataTables)innings.elementAt(0);
		    secondInnings = (DataTables)innings.elementAt(1); 
		    thirdInnings  = (DataTables)innings.elementAt(2);
		    fourthInnings = (DataTables)innings.elementAt(3);
		    inningsTitles.addElement(InningsLoader.firstInningsTitle);
		    inningsTitles.addElement(InningsLoader.secondInningsTitle);
		    inningsTitles.addElement(InningsLoader.thirdInningsTitle);
		    inningsTitles.addElement(InningsLoader.fourthInningsTitle);
	    }
	    screen.setCommandListener(this);	    
	    // With more than four innings the Vector is not empty but firstInnings is still null, so
	    // loadFirstInnings throws inside its own outer try and only prints the error.
	    if(!innings.isEmpty())
	    	loadFirstInnings(firstInnings);
	    screen.show();
	}
	catch( Exception e ){
	    System.out.println( "Error!!! scorecard cont: " + e );
	}
    }
	
	
    /**
     * Appends the first innings to the table in four guarded blocks: batting rows, extras, bowling
     * rows, fall of wickets. Each block has its own catch, so an exception ends only that block
     * and the next still runs. Nothing is added when matchList is empty. It does not clear the
     * table; onAction calls removeAll before it.
     */
    private void loadFirstInnings(DataTables inningObject ){
		try{
			Heading heading;
			if(inningObject.matchList.isEmpty())
				return;
			try{
				heading = new Heading(InningsLoader.firstInningsTitle + " First Innings");
				heading.setAlignment(4);
				heading.getStyle().setBgTransparency(0);
				// Screens of width 240 or less start a ticker on the innings heading.
				if(NDTVMidlet.screenWidth <=240)
					heading.startTicker(0,true);
				table.add(heading);
				
				Heading batsmen  = new Heading("Batsmen");
				Heading  runs    = new Heading("Runs " + "(Balls)");
				batsmen.getStyle().setBgTransparency(0);
				runs.getStyle().setBgTransparency(0);
				
				Container inningsBatTitles = new Container(new BorderLayout());
				inningsBatTitles.addComponent("West", batsmen);
				inningsBatTitles.addComponent("East", runs);
				table.add(inningsBatTitles);
				
				System.out.println("innings bat size: "+inningObject.matchList.size());
				// One row per batsman: name on the left, runs with balls in brackets on the right;
				// e.g. runs 45 and balls 60 show "45(60)".
				for(int i=0; i<inningObject.matchList.size(); i++){
					Container inningsContainer = new Container(new BorderLayout());
					TextTriple objTriplet = (TextTriple)inningObject.matchList.elementAt(i);
					TitleLabel batName = new TitleLabel(objTriplet.name);
					batName.getStyle().setBgTransparency(0);
					TitleLabel runsSecond = new TitleLabel(objTriplet.runs+"("+objTriplet.balls+")");
					runsSecond.getStyle().setBgTransparency(0);
					inningsContainer.addComponent("West", batName);
					inningsContainer.addComponent("East", runsSecond);
					// A row is shaded when rowCount is even before it is added; rowCount then
					// rises whether or not the row was shaded.
					if(rowCount %2 == 0){
						inningsContainer.getStyle().setBgColor(0xC4C3C3);
						inningsContainer.getStyle().setBgTransparency(100); 
					}
					rowCount++;
					table.add(inningsContainer);
				}
			}
			catch( Exception e ){
				System.out.println( "error in bock one:"+e );
			}
			try{
				// The four values are joined with no separator between them; e.g. wides 3,
				// no-balls 1, leg byes 2 and byes 4 give "Extras: W:3NB:1LB:2B:4". If any get
				// returns null, toString throws and the extras line is skipped.
				TitleLabel extras = new TitleLabel("Extras: W:"+inningObject.teams.get("TotalWides").toString()+"NB:"+inningObject.teams.get("TotalNoballs").toString()+"LB:"+inningObject.teams.get("Legbyes").toString()+"B:"+inningObject.teams.get("Byes").toString());
				table.add(extras);
			}
			catch( Exception e ){
				System.out.println( "error in bock two:"+e );
			}
			// The bowling header is outside any inner try, so an exception here reaches the outer
			// catch and skips the bowling and wicket rows.
			Heading bowlers  = new Heading("Bowlers");
			Heading overRuns = new Heading("O-M-R-W");
			bowlers.getStyle().setBgTransparency(0);
			overRuns.getStyle().setBgTransparency(0);
			Container inningsBwlTitles = new Container(new BorderLayout());
			inningsBwlTitles.addComponent("West", bowlers);
			inningsBwlTitles.addComponent("East", overRuns);
			table.add(inningsBwlTitles);
			try {
				
				// Each bowler row shows overs, maidens, runs and wickets joined by "-"; e.g. 10,
				// 2, 35 and 3 give "10-2-35-3".
				for(int i=0; i<inningObject.weatherList.size(); i++){
					Container oversContainer = new Container(new BorderLayout());
					Bowler oversObj = (Bowler)inningObject.weatherList.elementAt(i);
					TitleLabel bowlerName = new TitleLabel(oversObj.name);
					TitleLabel drawRuns = new TitleLabel(oversObj.overs+"-"+oversObj.maidens+"-"+oversObj.runs+"-"+oversObj.wickets);
					bowlerName.getStyle().setBgTransparency(0);
					drawRuns.getStyle().setBgTransparency(0);
					oversContainer.addComponent("West", bowlerName);
					oversContainer.addComponent("East", drawRuns);
					if(rowCount%2== 0){
						oversContainer.getStyle().setBgColor(0xC4C3C3);
						oversContainer.getStyle().setBgTransparency(100);
					}
					rowCount++;
					table.add(oversContainer);
				}
			}
			catch( Exception e ) {
				System.out.println( "error in bock three:"+e );
			}
			try {
				Heading fallOfWickets = new Heading("Fall of wickets:");
				table.add(fallOfWickets);

				// Keys for wickets one to ten. The loop runs once per entry in innings and looks
				// up the key at the same position, so 3 entries read First, Second and Third; more
				// than ten entries make the array index throw after the tenth row.
				String fallOfWickNumbers[] = new String[] {"First","Second","Third","Fourth","Fifth","Sixth","Seventh","Eighth","Ninth","Tenth"};
				for(int i = 0; i < inningObject.innings.size(); i++){
					// An empty value skips that wicket but keeps its number; a key with no entry
					// makes get return null, so toString throws and ends the remaining wicket
					// rows.
					if(inningObject.innings.get(fallOfWickNumbers[i]).toString() == null || inningObject.innings.get(fallOfWickNumbers[i]).toString().equals(""))
						continue;
					else{
						String record = inningObject.innings.get(fallOfWickNumbers[i]).toString();
						// Needs at least four "|"-separated fields, or indexing throws and ends
						// the wicket rows. Field 0 is not shown, field 1 goes left and fields 2
						// and 3 go right. Example: "x|Name|120|25.4" at i = 3 shows "Name" and
						// "120-4(25.4ov)". The number after "-" is the wicket number, i + 1.
						String splits[] = NDTVMidlet.splitString(inningObject.innings.get(fallOfWickNumbers[i]).toString(),"|");
						Container fallOfWicketsContainer = new Container(new BorderLayout());
						TitleLabel  splitOne = new TitleLabel(splits[1]);
						TitleLabel splitTwo = new TitleLabel(splits[2]+"-"+(i+1)+"("+splits[3]+"ov)");
						splitOne.getStyle().setBgTransparency(0);
						splitTwo.getStyle().setBgTransparency(0);
						fallOfWicketsContainer.addComponent("West", splitOne);
						fallOfWicketsContainer.addComponent("East", splitTwo);
						if(rowCount %2 == 0){
							fallOfWicketsContainer.getStyle().setBgColor(0xC4C3C3);
							fallOfWicketsContainer.getStyle().setBgTransparency(100);
						}
						rowCount++;
						table.add(fallOfWicketsContainer);
					}
				}
				String size = ""+inningObject.innings.size();
			}
			catch(Exception e) {
				System.out.println( "error in bock four:"+e );
			}
			// Shown again so the rows just appended are displayed.
			screen.show();
		}
		catch(Exception e){
			System.out.println( "Error!!! scorecard loadInningsFirstInnings: " + e );
		}
    }

	
    /**
     * Same layout and per-block catches as loadFirstInnings, reading secondBatting, secondExtras,
     * secondBowling and secondWickets, with " Second Innings" after the title; it returns without
     * adding anything when secondBatting is empty.
     */
    private void loadSecondInnings(DataTables inningObject ){
		try{
			Heading heading;
			if(inningObject.secondBatting.isEmpty())
				return;
			try{
				heading = new Heading(InningsLoader.secondInningsTitle + " Second Innings");
				heading.setAlignment(4);
				heading.getStyle().setBgTransparency(0);
				if(NDTVMidlet.screenWidth <=240)
					heading.startTicker(0,true);
				table.add(heading);
				
				Heading batsmen  = new Heading("Batsmen");
				Heading  runs    = new Heading("Runs " + "(Balls)");
				batsmen.getStyle().setBgTransparency(0);
				runs.getStyle().setBgTransparency(0);
				
				Container inningsBatTitles = new Container(new BorderLayout());
				inningsBatTitles.addComponent("West", batsmen);
				inningsBatTitles.addComponent("East", runs);
				table.add(inningsBatTitles);
				
				System.out.println("innings bat size: "+inningObject.secondBatting.size());
				for(int i=0; i<inningObject.secondBatting.size(); i++){
					Container inningsContainer = new Container(new BorderLayout());
					TextTriple objTriplet = (TextTriple)inningObject.secondBatting.elementAt(i);
					TitleLabel batName = new TitleLabel(objTriplet.name);
					batName.getStyle().setBgTransparency(0);
					TitleLabel runsSecond = new TitleLabel(objTriplet.runs+"("+objTriplet.balls+")");
					runsSecond.getStyle().setBgTransparency(0);
					inningsContainer.addComponent("West", batName);
					inningsContainer.addComponent("East", runsSecond);
					if(rowCount %2 == 0){
						inningsContainer.getStyle().setBgColor(0xC4C3C3);
						inningsContainer.getStyle().setBgTransparency(100);
					}
					rowCount++;
					table.add(inningsContainer);
				}
			}
			catch( Exception e ){
				System.out.println( "error in bock one:"+e );
			}
			try{
				// Extras for the second innings come from secondExtras with the same four keys,
				// joined without separators.
				TitleLabel extras = new TitleLabel("Extras: W:"+inningObject.secondExtras.get("TotalWides").toString()+"NB:"+inningObject.secondExtras.get("TotalNoballs").toString()+"LB:"+inningObject.secondExtras.get("Legbyes").toString()+"B:"+inningObject.secondExtras.get("Byes").toString());
				table.add(extras);
			}
			catch( Exception e ){
				System.out.println( "error in bock two:"+e );
			}
			Heading bowlers  = new Heading("Bowlers");
			Heading overRuns = new Heading("O-M-R-W");
			bowlers.getStyle().setBgTransparency(0);
			overRuns.getStyle().setBgTransparency(0);
			Container inningsBwlTitles = new Container(new BorderLayout());
			inningsBwlTitles.addComponent("West", bowlers);
			inningsBwlTitles.addComponent("East", overRuns);
			table.add(inningsBwlTitles);
			try {
				for(int i=0; i<inningObject.secondBowling.size(); i++){
					Container oversContainer = new Container(new BorderLayout());
					Bowler oversObj = (Bowler)inningObject.secondBowling.elementAt(i);
					TitleLabel bowlerName = new TitleLabel(oversObj.name);
					TitleLabel drawRuns = new TitleLabel(oversObj.overs+"-"+oversObj.maidens+"-"+oversObj.runs+"-"+oversObj.wickets);
					bowlerName.getStyle().setBgTransparency(0);
					drawRuns.getStyle().setBgTransparency(0);
					oversContainer.addComponent("West", bowlerName);
					oversContainer.addComponent("East", drawRuns);
					if(rowCount%2== 0){
						oversContainer.getStyle().setBgColor(0xC4C3C3);
						oversContainer.getStyle().setBgTransparency(100);
					}
					rowCount++;
					table.add(oversContainer);
				}
			}
			catch( Exception e ) {
				System.out.println( "error in bock three:"+e );
			}
			try {
				Heading fallOfWickets = new Heading("Fall of wickets:");
				table.add(fallOfWickets);
				String fallOfWickNumbers[] = new String[] {"First","Second","Third","Fourth","Fifth","Sixth","Seventh","Eighth","Ninth","Tenth"};
				// Same ordinal keys and loop bound as the first innings: entries in secondWickets
				// decide how many keys are read.
				for(int i = 0; i < inningObject.secondWickets.size(); i++){
					if(inningObject.secondWickets.get(fallOfWickNumbers[i]).toString() == null || inningObject.secondWickets.get(fallOfWickNumbers[i]).toString().equals(""))
						continue;
					else{
						String record = inningObject.secondWickets.get(fallOfWickNumbers[i]).toString();
						// Same record format as the first innings: field 1 on the left, fields 2
						// and 3 around the wicket number i + 1 on the right.
						String splits[] = NDTVMidlet.splitString(inningObject.secondWickets.get(fallOfWickNumbers[i]).toString(),"|");
						Container fallOfWicketsContainer = new Container(new BorderLayout());
						TitleLabel  splitOne = new TitleLabel(splits[1]);
						TitleLabel splitTwo = new TitleLabel(splits[2]+"-"+(i+1)+"("+splits[3]+"ov)");
						splitOne.getStyle().setBgTransparency(0);
						splitTwo.getStyle().setBgTransparency(0);
						fallOfWicketsContainer.addComponent("West", splitOne);
						fallOfWicketsContainer.addComponent("East", splitTwo);
						if(rowCount %2 == 0){
							fallOfWicketsContainer.getStyle().setBgColor(0xC4C3C3);
							fallOfWicketsContainer.getStyle().setBgTransparency(100);
						}
						rowCount++;
						table.add(fallOfWicketsContainer);
					}
				}
				String size = ""+inningObject.secondWickets.size();
			}
			catch(Exception e) {
				System.out.println( "error in bock four:"+e );
			}
			screen.show();
		}
		catch(Exception e){
			System.out.println( "Error!!! scorecard loadInningsSecondInnings: " + e );
		}
    }

	
    /**
     * Same layout as the first innings, with " Third Innings" after the title; it returns without
     * adding anything when upcomingList, the batting list here, is empty.
     */
    private void loadThirdInnings(DataTables inningObject ){
		try{
			Heading heading;
			if(inningObject.upcomingList.isEmpty())
				return;
			try{
			heading = new Heading(InningsLoader.thirdInningsTitle + " Third Innings");
			heading.setAlignment(4);
			heading.getStyle().setBgTransparency(0);
			if(NDTVMidlet.screenWidth <=240)
				heading.startTicker(0,true);
			table.add(heading);
			
			Heading batsmen  = new Heading("Batsmen");
			Heading  runs    = new Heading("Runs " + "(Balls)");
			batsmen.getStyle().setBgTransparency(0);
			runs.getStyle().setBgTransparency(0);
			
			Container inningsBatTitles = new Container(new BorderLayout());
			inningsBatTitles.addComponent("West", batsmen);
			inningsBatTitles.addComponent("East", runs);
			table.add(inningsBatTitles);
			
			System.out.println("innings bat size: "+inningObject.upcomingList.size());
			for(int i=0; i<inningObject.upcomingList.size(); i++){
				Container inningsContainer = new Container(new BorderLayout());
				TextTriple objTriplet = (TextTriple)inningObject.upcomingList.elementAt(i);
				TitleLabel batName = new TitleLabel(objTriplet.name);
				batName.getStyle().setBgTransparency(0);
				TitleLabel runsSecond = new TitleLabel(objTriplet.runs+"("+objTriplet.balls+")");
				runsSecond.getStyle().setBgTransparency(0);
				inningsContainer.addComponent("West", batName);
				inningsContainer.addComponent("East", runsSecond);
				if(rowCount %2 == 0){
					inningsContainer.getStyle().setBgColor(0xC4C3C3);
					inningsContainer.getStyle().setBgTransparency(100);
				}
				rowCount++;
				table.add(inningsContainer);
			}
			}
			catch( Exception e ){
				System.out.println( "error in bock one:"+e );
			}

			try{
				// The third innings takes its extras from venues, using the same four keys.
				TitleLabel extras = new TitleLabel("Extras: W:"+inningObject.venues.get("TotalWides").toString()+"NB:"+inningObject.venues.get("TotalNoballs").toString()+"LB:"+inningObject.venues.get("Legbyes").toString()+"B:"+inningObject.venues.get("Byes").toString());
				table.add(extras);
			}
			catch( Exception e ){
				System.out.println( "error in bock two:"+e );
			}
			Heading bowlers  = new Heading("Bowlers");
			Heading overRuns = new Heading("O-M-R-W");
			bowlers.getStyle().setBgTransparency(0);
			overRuns.getStyle().setBgTransparency(0);
			Container inningsBwlTitles = new Container(new BorderLayout());
			inningsBwlTitles.addComponent("West", bowlers);
			inningsBwlTitles.addComponent("East", overRuns);
			table.add(inningsBwlTitles);
			try {
				// Bowler rows for the third innings come from videoList, formatted
				// overs-maidens-runs-wickets.
				for(int i=0; i<inningObject.videoList.size(); i++){
					Container oversContainer = new Container(new BorderLayout());
					Bowler oversObj = (Bowler)inningObject.videoList.elementAt(i);
					TitleLabel bowlerName = new TitleLabel(oversObj.name);
					TitleLabel drawRuns = new TitleLabel(oversObj.overs+"-"+oversObj.maidens+"-"+oversObj.runs+"-"+oversObj.wickets);
					bowlerName.getStyle().setBgTransparency(0);
					drawRuns.getStyle().setBgTransparency(0);
					oversContainer.addComponent("West", bowlerName);
					oversContainer.addComponent("East", drawRuns);
					if(rowCount%2== 0){
						oversContainer.getStyle().setBgColor(0xC4C3C3);
						oversContainer.getStyle().setBgTransparency(100);
					}
					rowCount++;
					table.add(oversContainer);
				}
			}
			catch( Exception e ) {
				System.out.println( "error in bock three:"+e );
			}
			try {
				Heading fallOfWickets = new Heading("Fall of wickets:");
				table.add(fallOfWickets);
				String fallOfWickNumbers[] = new String[] {"First","Second","Third","Fourth","Fifth","Sixth","Seventh","Eighth","Ninth","Tenth"};
				// Fall-of-wicket records come from wickets, keyed and split as in the other
				// innings.
				for(int i = 0; i < inningObject.wickets.size(); i++){
					if(inningObject.wickets.get(fallOfWickNumbers[i]).toString() == null || inningObject.wickets.get(fallOfWickNumbers[i]).toString().equals(""))
						continue;
					else{
						String record = inningObject.wickets.get(fallOfWickNumbers[i]).toString();
						String splits[] = NDTVMidlet.splitString(inningObject.wickets.get(fallOfWickNumbers[i]).toString(),"|");
						Container fallOfWicketsContainer = new Container(new BorderLayout());
						TitleLabel  splitOne = new TitleLabel(splits[1]);
						TitleLabel splitTwo = new TitleLabel(splits[2]+"-"+(i+1)+"("+splits[3]+"ov)");
						splitOne.getStyle().setBgTransparency(0);
						splitTwo.getStyle().setBgTransparency(0);
						fallOfWicketsContainer.addComponent("West", splitOne);
						fallOfWicketsContainer.addComponent("East", splitTwo);
						if(rowCount %2 == 0){
							fallOfWicketsContainer.getStyle().setBgColor(0xC4C3C3);
							fallOfWicketsContainer.getStyle().setBgTransparency(100);
						}
						rowCount++;
						table.add(fallOfWicketsContainer);
					}
				}
				String size = ""+inningObject.wickets.size();
			}
			catch(Exception e) {
				System.out.println( "error in bock four:"+e );
			}
			screen.show();
		}
		catch(Exception e){
			System.out.println( "Error!!! scorecard loadInningsThirdInnings: " + e );
		}
    }
	
	
    /**
     * Unlike the other three, it does not return on an empty batting list. completedList gates
     * only the heading, batting rows and extras; the bowling header is always added, bowler rows
     * need a non-empty alertList, and the fall-of-wickets heading and rows need a non-empty
     * runRates. With all lists empty the table still gets the Bowlers header.
     */
    private void loadFourthInnings(DataTables inningObject ){
		try{
			Heading heading;
			if(!inningObject.completedList.isEmpty()){
				try{
				heading = new Heading(InningsLoader.fourthInningsTitle + " Fourth Innings");
				heading.setAlignment(4);
				heading.getStyle().setBgTransparency(0);
				if(NDTVMidlet.screenWidth <=240)
					heading.startTicker(0,true);
				table.add(heading);
				
				Heading batsmen  = new Heading("Batsmen");
				Heading  runs    = new Heading("Runs " + "(Balls)");
				batsmen.getStyle().setBgTransparency(0);
				runs.getStyle().setBgTransparency(0);
				
				Container inningsBatTitles = new Container(new BorderLayout());
				inningsBatTitles.addComponent("West", batsmen);
				inningsBatTitles.addComponent("East", runs);
				table.add(inningsBatTitles);
				
				System.out.println("innings bat size: "+inningObject.completedList.size());
				for(int i=0; i<inningObject.completedList.size(); i++){
					Container inningsContainer = new Container(new BorderLayout());
					TextTriple objTriplet = (TextTriple)inningObject.completedList.elementAt(i);
					TitleLabel batName = new TitleLabel(objTriplet.name);
					batName.getStyle().setBgTransparency(0);
					TitleLabel runsSecond = new TitleLabel(objTriplet.runs+"("+objTriplet.balls+")");
					runsSecond.getStyle().setBgTransparency(0);
					inningsContainer.addComponent("West", batName);
					inningsContainer.addComponent("East", runsSecond);
					if(rowCount %2 == 0){
						inningsContainer.getStyle().setBgColor(0xC4C3C3);
						inningsContainer.getStyle().setBgTransparency(100);
					}
					rowCount++;
					table.add(inningsContainer);
				}
				}
				catch( Exception e ){
					System.out.println( "error in bock one:"+e );
				}

				try{
					// Extras for the fourth innings come from dates with the same four keys.
					TitleLabel extras = new TitleLabel("Extras: W:"+inningObject.dates.get("TotalWides").toString()+"NB:"+inningObject.dates.get("TotalNoballs").toString()+"LB:"+inningObject.dates.get("Legbyes").toString()+"B:"+inningObject.dates.get("Byes").toString());
					table.add(extras);
				}
				catch( Exception e ){
					System.out.println( "error in bock two:"+e );
				}
			}//FOURTH INNINGS CHECK
			Heading bowlers  = new Heading("Bowlers");
			Heading overRuns = new Heading("O-M-R-W");
			bowlers.getStyle().setBgTransparency(0);
			overRuns.getStyle().setBgTransparency(0);
			Container inningsBwlTitles = new Container(new BorderLayout());
			inningsBwlTitles.addComponent("West", bowlers);
			inningsBwlTitles.addComponent("East", overRuns);
			table.add(inningsBwlTitles);
			try {
				if(!inningObject.alertList.isEmpty()){
					for(int i=0; i<inningObject.alertList.size(); i++){
						Container oversContainer = new Container(new BorderLayout());
						Bowler oversObj = (Bowler)inningObject.alertList.elementAt(i);
						TitleLabel bowlerName = new TitleLabel(oversObj.name);
						TitleLabel drawRuns = new TitleLabel(oversObj.overs+"-"+oversObj.maidens+"-"+oversObj.runs+"-"+oversObj.wickets);
						bowlerName.getStyle().setBgTransparency(0);
						drawRuns.getStyle().setBgTransparency(0);
						oversContainer.addComponent("West", bowlerName);
						oversContainer.addComponent("East", drawRuns);
						if(rowCount%2== 0){
							oversContainer.getStyle().setBgColor(0xC4C3C3);
							oversContainer.getStyle().setBgTransparency(100);
						}
						rowCount++;
						table.add(oversContainer);
					}
				}
			}
			catch( Exception e ) {
				System.out.println( "error in bock three:"+e );
			}
			try {
				// Unlike the other innings, the "Fall of wickets:" heading is added only when
				// runRates has entries.
				if(!inningObject.runRates.isEmpty()){
				Heading fallOfWickets = new Heading("Fall of wickets:");
				table.add(fallOfWickets);
				String fallOfWickNumbers[] = new String[] {"First","Second","Third","Fourth","Fifth","Sixth","Seventh","Eighth","Ninth","Tenth"};
				for(int i = 0; i < inningObject.runRates.size(); i++){
					if(inningObject.runRates.get(fallOfWickNumbers[i]).toString() == null || inningObject.runRates.get(fallOfWickNumbers[i]).toString().equals(""))
						continue;
					else{
						String record = inningObject.runRates.get(fallOfWickNumbers[i]).toString();
						// Records use the same "|"-separated fields as the other innings, with i +
						// 1 as the wicket number.
						String splits[] = NDTVMidlet.splitString(inningObject.runRates.get(fallOfWickNumbers[i]).toString(),"|");
						Container fallOfWicketsContainer = new Container(new BorderLayout());
						TitleLabel  splitOne = new TitleLabel(splits[1]);
						TitleLabel splitTwo = new TitleLabel(splits[2]+"-"+(i+1)+"("+splits[3]+"ov)");
						splitOne.getStyle().setBgTransparency(0);
						splitTwo.getStyle().setBgTransparency(0);
						fallOfWicketsContainer.addComponent("West", splitOne);
						fallOfWicketsContainer.addComponent("East", splitTwo);
						if(rowCount %2 == 0){
							fallOfWicketsContainer.getStyle().setBgColor(0xC4C3C3);
							fallOfWicketsContainer.getStyle().setBgTransparency(100);
						}
						rowCount++;
						table.add(fallOfWicketsContainer);
					}
				}
				String size = ""+inningObject.runRates.size();
					}
			}
			catch(Exception e) {
				System.out.println( "error in bock four:"+e );
			}
			// Redisplays the screen after the fourth-innings rows are appended.
			screen.show();
		}
		catch(Exception e){
			System.out.println( "Error!!! scorecard loadInningsFourthInnings: " + e );
		}
    }

    /**
     * The checks are separate ifs, so each event is compared with all three sources. Back shows
     * the parent screen; Options constructs a HomeScreen with the midlet.
     */
    public final void onAction( ActionEvent c ){
		try{
			if(c.getSource().equals(backCommand)){
				this.parentScreen.show();
				}
			if(c.getSource().equals(optionsCommand)){
				new HomeScreen(midlet);
				}

			// Each chooser selection clears the table and redraws one innings from its field,
			// index 0 to 3 mapping to first to fourth. If that field is null, the load method
			// throws inside its outer try, prints the error and leaves the table empty.
			if(  c.getSource().equals( inningsSelector ) ) {

				if( inningsSelector.getSelectedIndex() == 0 ) {
				    table.removeAll();
				    loadFirstInnings( firstInnings );
				}

				if( inningsSelector.getSelectedIndex() == 1 ) {
				    table.removeAll();
				    loadSecondInnings(secondInnings);
				}

				if( inningsSelector.getSelectedIndex() == 2 ) {
				    table.removeAll();
				    loadThirdInnings(thirdInnings);
				}		
				if( inningsSelector.getSelectedIndex() == 3 ) {
				 	table.removeAll();
				 	loadFourthInnings(fourthInnings);
				}
			} // if inningsSelector
    	}
	    catch( Exception e ) {
		// Any exception from the handlers is printed here and not passed on.
		System.out.println( "Error!!! scorecard actionPerformed: " + e );
		}
    }

}
