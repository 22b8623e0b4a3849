package unnamed;

import com.velvino.midlet.NDTVMidlet;

/**
 * A match row shows the short team names on either side of "VS", followed by venue, date, time and
 * match type.
 */
public final class MatchPanel extends eq implements ListItemStyle {
  private Heading upcomingLabel;
  private Heading emptyLabel;
  private StatusLabel teamALabel;
  private StatusLabel teamBLabel;
  private StatusLabel statusLabel;
  private RowList detailsList;
  private String[] monthNames;

  /**
   * key only chooses the focus label's style value: 0 for "Upcoming", 200 for anything else.
   */
  public MatchPanel(String key) {
    upcomingLabel = new Heading("");
    emptyLabel = new Heading("");
    teamALabel = new StatusLabel();
    teamBLabel = new StatusLabel();
    statusLabel = new StatusLabel("VS");
    new StatusLabel();
    detailsList = new RowList();

    // Indexed by month number minus one. "July" is the only four-letter entry.
    monthNames = new String[] {
      "Jan", "Feb", "Mar",  "Apr", "May",  "Jun",
      "July",  "Aug", "Sep",  "Oct", "Nov",  "Dec"};

    this.a(new ge(2));
    this.p().b(2, 2, 2, 2);
    this.p().a(Colors.b());

    eq northCont = new eq(new gd());
    northCont.a("West", teamALabel);
    northCont.a("Center", statusLabel);
    northCont.a("East", teamBLabel);
    this.d(northCont);
    this.d(detailsList);

    Heading tempLabel1 = new Heading("");
    
    Content horzSeparator1 = null;
    if(NDTVMidlet.screenWidth <= 320){
    	horzSeparator1 = ResourceLoader.loadResource("BlackLine");
    }else if(NDTVMidlet.screenWidth > 320){
    	horzSeparator1 = ResourceLoader.loadResource("BlackLine2");
    }
    tempLabel1.a(horzSeparator1);
    tempLabel1.p().c(0);
    tempLabel1.ac().c(0);
    this.d(tempLabel1);

    upcomingLabel.p().a(0xd6d6d6);
    upcomingLabel.p().a(Colors.b());
    upcomingLabel.ac().a(Colors.b());
    
    if( key.equals( "Upcoming")){
    	upcomingLabel.p().c(0);
    } else {
        upcomingLabel.p().c(200);
    }
    emptyLabel.p().c(0);

  }

  public final Item renderCell(Object o, int modelIndex, boolean fHasFocus) {
    // A placeholder row whose teama_short is "No Live Matches" shows that text in the centre label
    // and blanks the others; a match row puts "VS" back.
    if(! ((StringMap)o).getValue("teama_short").equals("No Live Matches")) {
        statusLabel.d("VS");
        teamALabel.d(((StringMap)o).getValue("teama_short"));
        teamBLabel.d(((StringMap)o).getValue("teamb_short"));

        // matchdate_local is read as month/day/year. A month outside 1 to 12 makes the lookup
        // throw.
        String[] date = NDTVMidlet.splitString( ((StringMap) o).getValue("matchdate_local"), "/");
        String monthName =  monthNames[Integer.parseInt(date[0].trim()) - 1];

        String score = ((StringMap)o).getValue("venue");
        // "IST" is joined straight onto matchtime_local with no space between them.
        score = score + "\n" + date[1] + " "+monthName+", "+date[2] + ", "+ ((StringMap)o).getValue("matchtime_local")+"IST, \n"+((StringMap)o).getValue("matchtype");

        detailsList.d(score);
    } else {
        teamALabel.d("");
        teamBLabel.d("");
        detailsList.d("");
        statusLabel.d("No Live Matches");
    }

    return this;
  }

  /**
   * upcomingLabel is returned only for the list that eu.a().j().aV() returns. Any exception there
   * falls back to emptyLabel.
   */
  public final Item getFocusComponent(ItemList list) {
        try{
          if (eu.a().j().aV().equals(list)) {
	      return upcomingLabel;
          }
        } catch( Exception e) {} 

        return emptyLabel;
  }

}
