/*
 * Draws one match row from a StringMap: the two teams' short names on either side of "VS", then a
 * details block with venue, date, local time and match type, then a separator image. One panel
 * serves every row, so each call rewrites all three labels and the details text. The focus
 * highlight is a grey bar returned only while the rendered list itself holds focus. For the
 * "Upcoming" key that bar is fully transparent.
 */
package unnamed;

import com.velvino.midlet.NDTVMidlet;

public final class MatchPanel extends Container implements ListItemStyle {
  private Heading upcomingLabel;
  private Heading emptyLabel;
  private StatusLabel teamALabel;
  private StatusLabel teamBLabel;
  private StatusLabel statusLabel;
  private RowList detailsList;
  /**
   * Indexed by month number minus one, so month 1 gives "Jan" and 12 gives "Dec".
   */
  private String[] monthNames;

  public MatchPanel(String key) {
    upcomingLabel = new Heading("");
    emptyLabel = new Heading("");
    teamALabel = new StatusLabel();
    teamBLabel = new StatusLabel();
    statusLabel = new StatusLabel("VS");
    new StatusLabel();
    detailsList = new RowList();

    monthNames = new String[] {
      "Jan", "Feb", "Mar",  "Apr", "May",  "Jun",
      "July",  "Aug", "Sep",  "Oct", "Nov",  "Dec"};

    this.setLayout(new GridLayout(2));
    this.getStyle().setPadding(2, 2, 2, 2);
    this.getStyle().setBorder(Colors.create());

    Container northCont = new Container(new BorderLayout());
    northCont.add("West", teamALabel);
    northCont.add("Center", statusLabel);
    northCont.add("East", teamBLabel);
    this.add(northCont);
    this.add(detailsList);

    Heading tempLabel1 = new Heading("");
    
    Content horzSeparator1 = null;
    if(NDTVMidlet.screenWidth <= 320){
    	horzSeparator1 = ResourceLoader.loadResource("BlackLine");
    }else if(NDTVMidlet.screenWidth > 320){
    	horzSeparator1 = ResourceLoader.loadResource("BlackLine2");
    }
    tempLabel1.setIcon(horzSeparator1);
    tempLabel1.getStyle().setBgTransparency(0);
    tempLabel1.getSelectedStyle().setBgTransparency(0);
    this.add(tempLabel1);

    upcomingLabel.getStyle().setBgColor(0xd6d6d6);
    upcomingLabel.getStyle().setBorder(Colors.create());
    upcomingLabel.getSelectedStyle().setBorder(Colors.create());
    
    // With the key "Upcoming" the highlight background is fully transparent; any other key gets
    // the grey at alpha 200.
    if( key.equals( "Upcoming")){
    	upcomingLabel.getStyle().setBgTransparency(0);
    } else {
        upcomingLabel.getStyle().setBgTransparency(200);
    }
    emptyLabel.getStyle().setBgTransparency(0);

  }

  public final Item getRenderComponent(Object o, int modelIndex, boolean fHasFocus) {
    // A placeholder row whose teama_short is "No Live Matches" shows that text in the centre label
    // and blanks the others; a match row puts "VS" back.
    if(! ((StringMap)o).getValue("teama_short").equals("No Live Matches")) {
        statusLabel.setText("VS");
        teamALabel.setText(((StringMap)o).getValue("teama_short"));
        teamBLabel.setText(((StringMap)o).getValue("teamb_short"));

        // matchdate_local is read as month/day/year: "5/21/Y" gives monthNames[4], "May". A month
        // outside 1 to 12, a non-number or fewer than three parts throws, and nothing in this
        // method catches it.
        String[] date = NDTVMidlet.splitString( ((StringMap) o).getValue("matchdate_local"), "/");
        String monthName =  monthNames[Integer.parseInt(date[0].trim()) - 1];

        String score = ((StringMap)o).getValue("venue");
        // The details come out as the venue, a newline, "21 May, Y, <time>IST,", a newline and the
        // match type.
        score = score + "\n" + date[1] + " "+monthName+", "+date[2] + ", "+ ((StringMap)o).getValue("matchtime_local")+"IST, \n"+((StringMap)o).getValue("matchtype");

        detailsList.setText(score);
    } else {
        teamALabel.setText("");
        teamBLabel.setText("");
        detailsList.setText("");
        statusLabel.setText("No Live Matches");
    }

    return this;
  }

  /**
   * upcomingLabel is returned only for the list that has the focus on the current screen. Any
   * exception there falls back to emptyLabel.
   */
  public final Item getFocusComponent(ItemList list) {
        try{
          if (Display.getInstance().getCurrent().getFocused().equals(list)) {
	      return upcomingLabel;
          }
        } catch( Exception e) {} 

        return emptyLabel;
  }

}
