/*
 * Wraps a JTableCalendar grid in a scroll pane with a header of four arrow buttons and a label
 * showing the displayed month, and passes selection, keyboard and button navigation on to the
 * table. setType must be called after construction: it configures the table, builds the header and
 * buttons, then hands the shared ListDate to the table's new date renderers. The table reports
 * month changes by putting SELECTEDDATE as a client property on this panel, which fires the
 * property change that refreshes the label. Enter and Escape are published as JPopup.T_RETURN and
 * JPopup.ESCAPE client properties for whoever listens on the panel.
 */
package sytaza.wCalendar;

import sytaza.wComposant.JButtonArrow;
import sytaza.wComposant.JPopup;
import sytaza.wComposant.JTextLabel;
import sytaza.wPtime.Day;
import sytaza.wPtime.ListDate;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

import callevex.wVue.VueIMoveListener;

/**
 * Acts as its own LinkTableDate by default, so the table's selection, Enter and Escape callbacks
 * land in the methods below unless setType is given another one.
 */
public class JPCalendar extends JPanel implements ActionListener,VueIMoveListener,KeyListener,LinkTableDate,PropertyChangeListener{
	static final long serialVersionUID = 1L;
	/**
	 * Created once in adapte and set to null by dispose; every query and navigation method below
	 * delegates to it.
	 */
	public JTableCalendar dateTable;				// Jtable pour le calendrier
	/**
	 * Replaced on every adapteTitre call; propertyChange writes the trimmed display month into it.
	 */
	public JTextLabel head;							// Pour le Mois courrant
	//------------------------------------------------------------------------------

    JPanel headPanel;
    /**
     * Created in adapteTitre, so these stay null until setType runs; the navigation methods test
     * isShowing on them, which makes key and button navigation depend on the matching button being
     * visible and on screen.
     */
    JButtonArrow   btPreviousMonth;
    JButtonArrow   btNextMonth;
    JButtonArrow   btPreviousYear;
    JButtonArrow   btNextYear;
    //-----------------------------------------------------------------------------
    ListDate listDate =null;
    //-----------------------------------------------------------------------------
    public static final int DAY   =0;
    public static final int MONTH =1;
    /**
     * Attribute values choose which Day string getValueForDate returns and the cell widths in the
     * table; AT_SPOINTAGE also hides every navigation button and the header panel.
     */
    public static final int AT_SDAY   =0;
    public static final int AT_SMONTH =1;
    public static final int AT_SDATE  =2;
    public static final int AT_SPOINTAGE  =50;
    //-----------------------------------------------------------------------------
    public JPCalendar()
    {
        // Only the table is built here; the header and buttons come from setType.
        adapte();
    }
    private void adapte()
    {
      this.setLayout(new BorderLayout(0,0));
      dateTable = new JTableCalendar();
      dateTable.setForcedFocus(false);
      // One ListDate is shared: the table's date renderers read it, and add, getSelectedDates and
      // clearSelections edit it directly.
      listDate =new ListDate();
      dateTable.setListDate(listDate);
      //-----------------------------------------------------------------------------
      dateTable.addKeyListener(this);
      // Lets the table post SELECTEDDATE client properties on this panel.
      dateTable.setPanelToNotify(this);
      this.add(new JScrollPane(dateTable),BorderLayout.CENTER);
      this.setBorder(BorderFactory.createLineBorder(Color.GRAY));
      // Listening for SELECTEDDATE on itself closes the loop: the table's putClientProperty fires
      // a property change when the month text differs, and propertyChange then updates the label.
      this.addPropertyChangeListener(JTableCalendar.SELECTEDDATE,this);
      //----------------------------------------------------------------
    }
    /**
    * Le type de table 	DAY (Jour) 
    * 					MONTH (mois)
    * 
    * L'attribut selon le type
    * 
    */
   public void setType(int type,int attribut)
   {
   	// Uses this panel as the LinkTableDate.
   	setType(type, attribut, this);
   }
   public void setType(int type,int attribut,LinkTableDate lt)
   {
       // Must come first: it sets dateTable.attribut, which adapteTitre reads to decide whether
       // the header is added.
       dateTable.setType(type, attribut,lt);
       // Creates the buttons that the visibility switches below use.
       adapteTitre();
       switch (type)
   	{
   	case DAY : 
   		btPreviousMonth.setVisible(true);
   		btNextMonth.setVisible(true);
   		break;
   	case MONTH :
   		btPreviousMonth.setVisible(false);
   		btNextMonth.setVisible(false);
   		break;
   	}
       // Checked after the type switch so that AT_SPOINTAGE hides the month buttons whatever the
       // type.
       switch (attribut)
   	{
   	case AT_SPOINTAGE :
   		btPreviousMonth.setVisible(false);
   		btNextMonth.setVisible(false);
   		btPreviousYear.setVisible(false);
   		btNextYear.setVisible(false);
   		break;
   		}
       // dateTable.setType installed new CellRendererDate instances through adapteCell, so the
       // shared ListDate is handed to them again.
       dateTable.setListDate(listDate);
   }
	private void adapteTitre()
	{
		// Builds a new header panel, label and buttons on every call.
		headPanel=new JPanel(new BorderLayout(0,0));
		head= new JTextLabel();
		head.adapteTitre();
		JPanel pprevious;
		JPanel pnext ;
		
		Dimension preferredButtonDim = new Dimension(20, 20);

		pprevious = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		btPreviousYear = new JButtonArrow();
		btPreviousYear.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_END, 0),"");
		btPreviousYear.setPreferredSize(preferredButtonDim);
		btPreviousYear.setFleche(5, JButtonArrow.END);
		// Not focusable, so clicking a button does not take keyboard focus away from the table.
		btPreviousYear.setFocusable(false);
		btPreviousYear.setMargin(new Insets(0,0,0,0));
		btPreviousYear.addActionListener(this);

		btPreviousMonth = new JButtonArrow();
		btPreviousMonth.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0),"");
		btPreviousMonth.setPreferredSize(preferredButtonDim);
		btPreviousMonth.setFleche(5, JButtonArrow.PAGE);
		btPreviousMonth.setFocusable(false);
		btPreviousMonth.setMargin(new Insets(0,0,0,0));
		btPreviousMonth.addActionListener(this);

		pprevious.add(btPreviousYear);
		pprevious.add(btPreviousMonth);

		pnext = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		btNextYear = new JButtonArrow();
		btNextYear.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_HOME, 0),"");
		btNextYear.setPreferredSize(preferredButtonDim);
		btNextYear.setFleche(1,JButtonArrow.END);
		btNextYear.setFocusable(false);
		btNextYear.setMargin(new Insets(0,0,0,0));
		btNextYear.addActionListener(this);

		btNextMonth = new JButtonArrow();
		btNextMonth.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0),"");
		btNextMonth.setPreferredSize(preferredButtonDim);
		btNextMonth.setFleche(1, JButtonArrow.PAGE);
		btNextMonth.setFocusable(false);
		btNextMonth.setMargin(new Insets(0,0,0,0));
		btNextMonth.addActionListener(this);

		pnext.add(btNextMonth);
		pnext.add(btNextYear);
		// Next buttons on the right, month label in the middle, previous buttons on the left.
		headPanel.add(pnext, BorderLayout.EAST);
		headPanel.add(head,BorderLayout.CENTER);
		headPanel.add(pprevious,BorderLayout.WEST);
		
		// In AT_SPOINTAGE mode the header is never added, so the buttons never show and the
		// navigation methods do nothing.
		if (dateTable.attribut!= AT_SPOINTAGE)
		this.add(headPanel, BorderLayout.NORTH);
	}
	//----------------------Pour JTable---------------------------------------------------------------
	@Override
	public void dateSelected(Day lv) {
	}
	@Override
	public void dateEnter() {
		// Publishes the table's current Day under JPopup.T_RETURN for any property listener on
		// that key.
		putClientProperty(JPopup.T_RETURN, getDateValue());
	}

	@Override
	public void dateEscape() {
		// Signals Escape with a fixed marker value.
		putClientProperty(JPopup.ESCAPE, "ok");
	}
	@Override
	public void resetValueForWeek() {			
	}
	@Override
	public Object getValueForWeek() {
		return null;
	}
	@Override
	public Object getValueForDate(Day lv) {
		// Picks the Day string for the current type and attribut pair, for example DAY with
		// AT_SDATE gives getSDate; a pair not listed, such as MONTH with AT_SDAY, returns null.
		Object ret=null;
		switch (dateTable.type)
		{
			case DAY :
				switch (dateTable.attribut)
				{
				case AT_SDAY : ret=lv.getSDay();break;
				case AT_SDATE : ret=lv.getSDate();break;
				case AT_SPOINTAGE : ret=lv.getSDate();break;
				}
				break;
			case MONTH :
				switch (dateTable.attribut)
				{
				case AT_SMONTH : ret=lv.getStrMonth();break;
				}
				break;
		}
		return ret;
	}
	public  ArrayList<Object> getCalendarValuesWeeks()
	{
		// These three return the lists held by the table's CalendarValues themselves, not copies.
		return dateTable.cv.calendarValueWeeks;
	}
	public  ArrayList<Object> getCalendarValues()
	{
		return dateTable.cv.calendarValues;
	}
	public  ArrayList<Day> getCalendarDays()
	{
		return dateTable.cv.calendarDays;
	}
	/** Retourne la liste des semaines du mois
	 */
	public  ArrayList<Day> getWeekInMonth()
	{
		return dateTable.getWeekInMonth();
	}
	//---------------------------------------------------------------------------------
	/** Retourne la liste des jours selectionné
	 */
	public  ArrayList<Day> getDaysInMonth()
	{
		return dateTable.getDaysInMonth();
	}
	/** Affiche les dates dans la liste de selectionné
	 * si correspondant juste au dates dans la liste de selection
	 * @param selectedDates
	 */
	public void add(Date selectedDates)
	{
		// After dispose listDate is null and the call is ignored.
		if (listDate!=null)
		{
			listDate.add(selectedDates);
			// Repaints the grid so the renderers show the new selection.
			dateTable.fireTableDataChanged();
		}
	}
	public Set<Date> getSelectedDates()
	{
		if (listDate!=null)
			return listDate.getSelectedDates();
		// Null after dispose.
		return null;
	}
	/** Efface les selections
	 */
	public void clearSelections()
	{
		if (listDate!=null)
			{
			listDate.clear();
			// Repaints so the cleared selection disappears from the grid.
			dateTable.fireTableDataChanged();
			}
	}
	//---------------------------------------------------------------------------------	   
	 /** En mode Select
	  *  retourne la date Selectionnée 
	  */
	 public String getSelectedDate()
	 {
		 return dateTable.getSelectedDate();
	 }
	/**  En mode SelectWeek 
	  * retourne la semaine 
	  */
	public int getSelectedWeek()
	{
		return dateTable.getSelectedWeek();
	}
	/** 
	 * Recupere le mois courrant..
	 */
	public int getMonth()
	{
		return dateTable.getMonth();
	}
	/**
	 * Attention inclu Heure.
	 */
	public Day getDateValue()
	{
		return dateTable.getDateValue();
	}

	public void setDateValue(Day lv)
	{
		dateTable.setDateValue(lv);
	}
	public void incrValue()
	{
		dateTable.incrValue();
	}
	public void decrValue()
	{
		dateTable.decrValue();
	}
	public void incrValueWeek()
	{
		dateTable.incrValueWeek();
	}
	public void decrValueWeek()
	{
		dateTable.decrValueWeek();
	}
	public  void setDate(Date date) {
		// Moves the grid to the month of date and makes it the current value; the table refills
		// only when that date was not already selected.
		dateTable.setCurrentMonth(date);

}
	public void setSDate(String sdate)
	{
			// Parses with Day.parseDate and then behaves like setDate.
			dateTable.setCurrentMonth(Day.parseDate(sdate));
	}
	/** Retourne la date  dd/MM/yyyy  Selectionné
	 * 
	 */
	public String getSDate()
	{
		// The string getters below all read the Day returned by getDateValue, so they follow the
		// last click, key step or setDate.
		return getDateValue().getSDate();
	}
	/** 
	 * 
	 * Retourne la date  yyyyMMdd  Selectionné
	 * */
	public String getSReverseDate()
	{
		return getDateValue().getSReverseDate();
	}

	/** Retourne la date  yyyyMM  Selectionné
	 * 
	 */
	public String getSQuan()
	{
		return getDateValue().getSQuan();
	}
/**
 * Attention inclu Heure.
 */
	public long getTime()
	{
		// Includes the time of day kept in the Day.
		return getDateValue().getTime();
	}
	/**
	 * Retourne la date  (sDay)  MM/yyyy 
	 */
	public String getSMonthSYear()
	{
		return getDateValue().getSMonthSYear();
	}

//---------------------------------------------------------------------------------	   
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Only the SELECTEDDATE key matters; the label text is read back from the table rather
		// than from evt.
		if (evt.getPropertyName().equals(JTableCalendar.SELECTEDDATE))
		{
			head.setText(dateTable.getDisplayMonth().trim());
		}
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		Object source=e.getSource();
		// btPreviousMonth calls pageSuivante, which shows the previous month, and btNextMonth
		// calls pagePrecedente, which shows the next one; the year buttons go through dbFin and
		// debut the same way.
		if (source==btPreviousMonth)
		{
			pageSuivante();
		}
		else if (source==btNextMonth)
		{
			pagePrecedente();
		}
		// A separate if chain, but since the source is one object at most one branch runs.
		if (source==btPreviousYear)
		{
			dbFin();;
		}
		else if (source == btNextYear)
		{
			debut();;
		}
	}
	//----------------------------------------------------------------------------------
	@Override
	public void keyTyped(KeyEvent e) {
	}
	@Override
	public void keyReleased(KeyEvent e) {
	}
	@Override
	public void keyPressed(KeyEvent e) {
		switch (e.getKeyCode())
		{
		case KeyEvent.VK_ENTER :
		case KeyEvent.VK_F2 :
			// Enter and F2 go to dateTable.lt, the LinkTableDate given to setType, which is this
			// panel unless another was passed.
			dateTable.lt.dateEnter();
			e.consume();
			break;
		case KeyEvent.VK_ESCAPE :
			dateTable.lt.dateEscape();
			e.consume();
			break;	
		case KeyEvent.VK_PAGE_UP :
			// Page Up calls pagePrecedente and so shows the next month; Page Down shows the
			// previous one; End and Home step back and forward a year.
			pagePrecedente();
			e.consume();
			break;
		case KeyEvent.VK_PAGE_DOWN :
			pageSuivante();
			e.consume();
			break;
		case KeyEvent.VK_END :
			dbFin();
			e.consume();
			break;
		case KeyEvent.VK_HOME :
			debut();
			e.consume();
			break;
		}
	}
	//---------------------------------------------------------------------------------
	@Override
	public boolean isMovable() {
		return true;
	}
	@Override
	public void debut() {
		// isShowing is false when the button is hidden, when its header was never added in
		// AT_SPOINTAGE mode, or when the panel is not on screen, and then the move is skipped.
		if (btNextYear.isShowing())
			dateTable.nextYear();
	}
	@Override
	public void dbFin() {
		if (btPreviousYear.isShowing())
			dateTable.previousYear();
	}
	@Override
	public void pageSuivante() {
		// pageSuivante moves the table back one month.
		if (btPreviousMonth.isShowing())
			dateTable.previousMonth();
	}
	@Override
	public void pagePrecedente() {
		// pagePrecedente moves the table forward one month.
		if (btNextMonth.isShowing())
			dateTable.nextMonth();
	}
	@Override
	public void precedent(int pas) {
	}
	@Override
	public void suivant(int pas) {
	}
	//-------------------------------------------------------------------
    public void dispose()
    {

    	// Releases the table first; the table also disposes its reference to the same ListDate
    	// that is disposed below.
    	if (dateTable!=null)
    	{
    		dateTable.dispose();
    		dateTable=null;
    	}

        head		=null;

        headPanel	=null;

        btPreviousMonth	=null;
        btNextMonth		=null;
        btPreviousYear	=null;
        btNextYear 		=null;
        //-----------------------------------------------------------------------------

    	if (listDate!=null)
		{
    	listDate.dispose();
    	listDate =null;
		}
    }
	@Override
	protected void finalize() {
		try {
			// Delegates to the superclass finalizer and prints any Throwable instead of rethrowing
			// it.
			super.finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
