/*
 * Shows a calendar as a non-editable grid: six weeks of seven days with a week-number column (DAY
 * type), or four rows of three months (MONTH type), with an extra total column in the AT_SPOINTAGE
 * layout. setType sizes the model and cells, installs renderers, creates the CalendarValues that
 * supply cell contents and fills the rows; it must run before navigation or queries, since cv is
 * null until then. Mouse, wheel and arrow keys move the single Day value through setCurrentMonth,
 * which updates the shared ListDate selection, calls back the LinkTableDate and posts the
 * displayed month to the parent panel as a SELECTEDDATE client property.
 */
package sytaza.wCalendar;

import sytaza.wComposant.JTableDb;
import sytaza.wPtime.Day;
import sytaza.wPtime.ListDate;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.swing.JPanel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

import persistance.wGlobalParam.Gp;

public class JTableCalendar extends JTableDb implements MouseListener,KeyListener,MouseWheelListener  {
	static final long serialVersionUID = 1L;
	/**
	 * Client-property key shared with JPCalendar, which listens for it to refresh its month label.
	 */
	public static final String SELECTEDDATE="selecteddate";
	//---------------------------------------------------------------------------------
	CalendarValues cv;						// Classe affichage;
	ListDate listDate =null;
	DefaultTableModel   	 defaultmodel;
	//---------------------------------------------------------------------------------
	/** Nombre de Semaine : Default --> 6
	 * 
	 */
	public int nbWeek=6;					// Girdtableau : semaines 
	
	/** Nombre de jours dans la semaine:  Default --> 7
	 * 
	 */
	public int nbDayofWeek=7;				// Gridtableau : Jour 
	/** Afficher le numero de la semaine :  Default --> 1
	 * 
	 */	
	public int dispWeek=1;					// Afficher numero de semaines
	
	/** Afficher le total de la selection :  Default --> 0
	 * 
	 */
	public int dispTotal=0;					// Afficher total
	/** Hauteur des cellules
	 * 
	 */
	public int heightColumn=23;	// Hauteur colonne
	/** Largeur des cellules
	 * 
	 */
	public int widthColumn=heightColumn;			// Largeur colonne
	/**
	 * Starts at heightColumn (23); setType reassigns it and widthColumn according to attribut.
	 */
	public int widthColumnWeek=heightColumn;	// Largeur colonne
	public int heightHeadColumn = heightColumn;	 // Hauteur header

	//---------------------------------------------------------------------------------
	JPanel jpParent=null;
	//----------------------------------------------------------------------------------
	Day day=null;
	//-----------------------------------------------------------------------------
    public int type=0;
    /**
     * Read by getDaysOfWeek for the header style and by JPCalendar for its header and value
     * choices.
     */
    public int attribut=0;
    /**
     * Receives dateSelected and dateEnter callbacks; null until setType.
     */
    LinkTableDate lt=null;
    //-----------------------------------------------------------------------------
    public JTableCalendar()
	{
		super();
		adapteTable();
        day=new Day();
	}
	private void adapteTable()
	{
	    //------------------------------------------------------------------------
		this.setFont(Gp.FONTTEXT12);
		this.setCellSelectionEnabled(true);
		this.addMouseListener(this);
		this.addKeyListener(this);
		this.addMouseWheelListener(this);
	}

	/**
	 * Le type de table 	DAY (Jour) 
	 * 					MONTH (mois)
	 * 
	 * L'attribut selon le type
	 * 
	 */
	public void setType(int type,int attribut,LinkTableDate lt)
	{
		this.type=type;
		this.attribut=attribut;
		this.lt=lt;
        Dimension d = null;
        JTableHeader jth = null;
        // Rows are heightColumn tall except in AT_SPOINTAGE, which doubles them to 46.
        int rowHeight=heightColumn;
		switch (type)
		{
		case JPCalendar.DAY :
			nbWeek=6;
			nbDayofWeek=7;
			dispWeek=1;
			dispTotal=0;
			switch(attribut)
			{
			case JPCalendar.AT_SDAY :
				widthColumn=heightColumn;
				widthColumnWeek=heightColumn;
				break;
			case JPCalendar.AT_SDATE :
				widthColumn=heightColumn*3;
				widthColumnWeek=heightColumn*3;
				break;
			case JPCalendar.AT_SPOINTAGE :
				widthColumn=heightColumn*4;
				widthColumnWeek=heightColumn;
				rowHeight=heightColumn*2;
				dispTotal=1;
				break;
			}
			// Column count is dispWeek+nbDayofWeek+dispTotal: 8 for AT_SDAY or AT_SDATE, 9 for
			// AT_SPOINTAGE; the rows are added later by fill.
			defaultmodel = new DefaultTableModel(0,dispWeek+nbDayofWeek+dispTotal);
			this.setModel(defaultmodel);
	        // Runs after setModel because it labels the new model's columns.
	        jth=adapteCalHeader();
			break;
		case JPCalendar.MONTH:
			nbWeek=4;
			nbDayofWeek=3;
			dispWeek=0;
			dispTotal=0;
			switch(attribut)
			{
			case JPCalendar.AT_SMONTH :
				widthColumn=heightColumn*3;
				widthColumnWeek=heightColumn*3;
				break;
				}
			defaultmodel = new DefaultTableModel(0,dispWeek+nbDayofWeek+dispTotal);
			this.setModel(defaultmodel);
	        // The month grid has no header row.
	        jth=null;
			break;
			}
		// Viewport size from column widths and rows: DAY with AT_SDAY gives 1*23+7*23 = 184 by
		// 6*23 = 138, MONTH with AT_SMONTH gives 3*69 = 207 by 4*23 = 92, and AT_SPOINTAGE gives
		// 23+7*92+92 = 759 by 6*46 = 276.
		d=new Dimension(dispWeek*widthColumnWeek+nbDayofWeek*widthColumn+dispTotal*widthColumn,nbWeek*rowHeight);
		this.setPreferredScrollableViewportSize(d);
		this.setTableHeader(jth);
		//---------------Classe Calendar-------------------------------------------------
		cv=new CalendarValues(this);
      	this.setRowHeight(rowHeight);
      	// Renderers must be on the new columns before JPCalendar calls setListDate, which casts
      	// them.
      	adapteCell();
      	fill();
      	this.requestFocusInWindow();
	}
	
	private JTableHeader adapteCalHeader()
	{
		adapteHeader();
		// ----------- modification des en-têtes de la table----------------------
		JTableHeader jth=this.getTableHeader();
		CellRendererHeader hcr=new CellRendererHeader();
		jth.setDefaultRenderer(hcr);
		Object[] dayOfWeek = getDaysOfWeek(Calendar.LONG);
		if (dispWeek==1)
		jth.getColumnModel().getColumn(0).setHeaderValue("n°S");
		// Day names fill the columns between the week column and the total column; with a week
		// column, column i gets dayOfWeek[i-1].
		for (int i=0+ dispWeek; i < this.getColumnCount() - dispTotal; i++) 
		  jth.getColumnModel().getColumn(i).setHeaderValue(dayOfWeek[i -  dispWeek]);
		if (dispTotal==1)
		jth.getColumnModel().getColumn(this.getColumnCount()-1).setHeaderValue("Total");
		//---------------------------------------------------------------------------
		return jth;
	}
  /**
   * Renvoie les différents jours d'une semaine
   *
   * @param style int
   * @return String[]
   */
  private String[] getDaysOfWeek(int style) {
    Calendar cal = Calendar.getInstance();
    String[] daysOfWeek = new String[nbDayofWeek];
    Locale locale = Locale.getDefault();
    // getDisplayNames maps each localized name to its Calendar constant, 1 for Sunday up to 7 for
    // Saturday.
    Map<String,Integer> displayNamesMap = cal.getDisplayNames(
        Calendar.DAY_OF_WEEK, style, locale);
    Set<String> displayNames = displayNamesMap.keySet();
    // Inverting into a TreeMap orders the names by that constant.
    SortedMap<Integer,String> ds = new TreeMap<>();
    for (String key : displayNames) {
      ds.put(displayNamesMap.get(key), key);
    }
    Set<Integer> displayNamesKeys = ds.keySet();
    int first = cal.getFirstDayOfWeek();
    String titre=null;
    // Days from the locale's first day of the week onward go to the start of the array.
    for (Integer key : displayNamesKeys) {
      if (key.intValue() >= first) {
    	  switch (attribut)
    	  {
    	  case JPCalendar.AT_SDATE :
    	  case JPCalendar.AT_SPOINTAGE :
    		  titre = ds.get(key);
    		  break;
    	  default :
    		  // The short form keeps the first two characters of the long name.
    		  titre = ds.get(key).substring(0,2);
    		  break;
    	  }
      daysOfWeek[key.intValue() - first] = titre;
      }
    }
    // Days before first wrap to the end: with first = 2 (Monday), constants 2..7 land at indices
    // 0..5 and index starts at 8-2 = 6, so Sunday (1) takes the last slot; with first = 1 this
    // loop adds nothing.
    int index = 8 - first;
    for (Integer key : displayNamesKeys) {
      if (key.intValue() < first) {
	    	  switch (attribut)
	    	  {
	    	  case JPCalendar.AT_SDATE :
	    	  case JPCalendar.AT_SPOINTAGE :
	    		  titre = ds.get(key);
	    		  break;
	    	  default :
	    		  titre = ds.get(key).substring(0,2);
	    		  break;
	    	  }
        daysOfWeek[index++] = titre;
      }
    }
    return daysOfWeek;
  }

	  private void adapteCell()
    {
    	  // One renderer each for the week-number column, the date columns and the total column.
    	  TableCellRenderer  wcr = new CellRendererWeek();
    	  TableCellRenderer  lcr = new CellRendererDate();
	      TableCellRenderer  twcr= new CellRendererTothWeek();
	      if (dispWeek==1)
	      this.getColumnModel().getColumn(0).setCellRenderer(wcr);
	      for (int i=0+ dispWeek; i < this.getColumnCount() - dispTotal; i++)
	      this.getColumnModel().getColumn(i).setCellRenderer(lcr);
	      if (dispTotal==1)
	      this.getColumnModel().getColumn(this.getColumnCount()-1).setCellRenderer(twcr);
	}
	private void fill()
	{
		// Clears every row before rebuilding the whole grid from cv.
		defaultmodel.setRowCount(0);
		Object[] rowData = new Object[dispWeek+nbDayofWeek+dispTotal];
		for (int week=0;week< nbWeek;week++)
		{
			// j is the index of the row's first cell in cv's flat value list: week 2 of the DAY
			// grid starts at 14, and the inner loop advances j across the row's cells.
			int j=week*nbDayofWeek;
			if (dispWeek==1)
			switch (type)
			{
			case JPCalendar.DAY :
				// The week number is looked up with the 1-based position of the row's first cell.
				rowData[0]=cv.getWeek(j+1);
				break;
			case JPCalendar.MONTH :
				rowData[0]=" Trimestre " + (week + 1);
				break;
				}
			for (int i = 0; i< nbDayofWeek; i++) 
			rowData[i +  dispWeek] =cv.getCalendarValue(j++);
			if (dispTotal==1)
			rowData[rowData.length-1] = "Total";
			defaultmodel.addRow(rowData);
		}
		fireTableDataChanged();
	}
	public void setListDate(ListDate listDate)
	{
			this.listDate=listDate;
			// Casts each date column's renderer, so adapteCell must have installed
			// CellRendererDate there first.
			for (int i=0+ dispWeek; i < this.getModel().getColumnCount() - dispTotal; i++)
			((CellRendererDate) this.getColumnModel().getColumn(i).getCellRenderer()).setListDate(listDate);
	}
	public void setPanelToNotify(JPanel jp)
	{
		this.jpParent=jp;
		
	}
	public boolean   isCellEditable(int row,int column)
    {
        return false;
    }
	//--------------------------Calendar---------------------------------------------
	public void mouseReleased(MouseEvent e) {
	}
	//----------------------------------------------------------------------------------
	public void mouseClicked(MouseEvent e) {
	}
	//----------------------------------------------------------------------------------
	public void mouseEntered(MouseEvent e) {
	}
	//----------------------------------------------------------------------------------
    public void mouseExited(MouseEvent e) {
    }
	//----------------------------------------------------------------------------------
    public void mousePressed(MouseEvent e) {
		Point point=e.getPoint();
		int row=this.rowAtPoint(point);
		int column=this.columnAtPoint(point);
		// Presses on the week-number or total column are ignored.
		if  (dispWeek==1&& column==0)	return;	 // WEEK
		if  (dispTotal==1&& column==this.getColumnCount()-1)	return;	 // TOTAL
		// A double click also delivers a single-click press first, so the date is selected before
		// setF2 reports Enter.
		if (e.getClickCount() ==2)
			setF2();
		else
		{
			// Maps the cell to cv's flat index, for example row 2, column 3 of the DAY grid gives
			// 2*7+3-1 = 16.
			Day dayHere = cv.getCalendarDay(row*nbDayofWeek+column-dispWeek);
	    	day.setTime(dayHere.getTime());
	    	// Copies the time into the single day instance, then moves the grid to it.
	    	setCurrentMonth(day.getDateOnly());

		}
	}
    //----------------------------------------------------------------------------------
    private void setSelectedDate(Day day)
    {
		// Only a date not yet in the list triggers work: the list is reduced to this one date, lt
		// is told and the grid is refilled; picking the already selected date does nothing here.
		Date date=day.getDateOnly();
		if (listDate!=null && ! listDate.contains(date))
		{
			listDate.clear();
			listDate.add(date);
			lt.dateSelected(day);
			fill();
			return;
		}
    }
	//----------------------------------------------------------------------------------
	public void setF2()
	{	
		// Double click and setF2 report Enter through the LinkTableDate.
		lt.dateEnter();
		return;
	}

	 /** En mode Select, la date Selectionnée 
	  */
	 public String getSelectedDate()
	 {
		 return cv.getSelectedDate();
	 }

	public   ArrayList<Day> getWeekInMonth()
	{
		return cv.getWeekInMonth();
	}
	//---------------------------------------------------------------------------------
	/** Retourne la liste des jours selectionné
	 */
	public  ArrayList<Day> getDaysInMonth()
	{
		return cv.getDaysInMonth();
	}
	
	
	/**  En mode SelectWeek, la semaine
	  */
	public int getSelectedWeek()
	{
		return cv.getSelectedWeek();
	}
	/** 
	 * Recupere le mois courrant....
	 */
	public int getMonth()
	{
		return cv.getMonth();
	}
	/**
	 * Attention inclu Heure.
	 */
	public Day getDateValue()
	{
		// Returns the live Day instance, so a caller that changes it changes the table's value.
		return day;
	}
	/**
	 * Attention inclu Heure.
	 */
	public void setDateValue(Day current)
	{
		// Copies the time into the owned Day rather than keeping current; the displayed month is
		// not moved here.
		day.setTime(current.getTime());
		setSelectedDate(day);
	}
	public void incrValue()
	{
		// One step is a day in DAY mode and a month in MONTH mode.
		switch (type)
		{
		case JPCalendar.DAY :
			day.addDay(1);	break;
		case JPCalendar.MONTH :
			day.addMonth(1);;	
		}
		setCurrentMonth(day.getDateOnly());
	}
	public void incrValueWeek()
	{
		switch (type)
		{
		case JPCalendar.DAY :
			// A row step: seven days, or three months in the three-column MONTH grid.
			day.addDay(nbDayofWeek);	break;
		case JPCalendar.MONTH :
			day.addMonth(nbDayofWeek);
			break;	
		}
		setCurrentMonth(day.getDateOnly());
	}
	public void decrValue()
	{
		switch (type)
		{
		case JPCalendar.DAY :
			day.addDay(-1);break;
		case JPCalendar.MONTH :
			day.addMonth(-1);break;	
		}
		setCurrentMonth(day.getDateOnly());
	}

	public void decrValueWeek()
	{
		switch (type)
		{
		case JPCalendar.DAY :
			// A row step backwards, mirroring incrValueWeek.
			day.addDay(nbDayofWeek*-1);break;
		case JPCalendar.MONTH :
			day.addMonth(nbDayofWeek*-1);break;	
		}
		setCurrentMonth(day.getDateOnly());
	}

	public  void setCurrentMonth(Date date) {
		boolean changedMonth = false;
		// cv moves first so that the refill in setSelectedDate and the posted month text reflect
		// the new date.
		cv.setCurrentMonth(date);
		day.setTime(date.getTime());
		setSelectedDate(day);
		if (jpParent!=null)
			jpParent.putClientProperty(SELECTEDDATE, cv.getDisplayMonth());
		if (changedMonth)
		{
			fill();
		}
	}


	public void nextMonth()
	{
		// Only the displayed page moves; day and the selection stay unchanged.
		cv.nextMonth();
		if (jpParent!=null)
			jpParent.putClientProperty(SELECTEDDATE, cv.getDisplayMonth());
		fill();
	}
	
	public void previousMonth()
	{
		cv.previousMonth();
		if (jpParent!=null)
			jpParent.putClientProperty(SELECTEDDATE, cv.getDisplayMonth());
		fill();
	}
	
	public void nextYear()
	{
		cv.nextYear();
		if (jpParent!=null)
			jpParent.putClientProperty(SELECTEDDATE, cv.getDisplayMonth());
		fill();
	}
	
	public void previousYear()
	{
		cv.previousYear();
		if (jpParent!=null)
			jpParent.putClientProperty(SELECTEDDATE,cv.getDisplayMonth());
		fill();
	}

	public String getDisplayMonth()
	{
		return cv.getDisplayMonth();
	}

	public void fireTableDataChanged()
	{
		// Repaints all cells, for example after the shared ListDate is edited from JPCalendar.
		defaultmodel.fireTableDataChanged();
	}
	//----------------------------------------------------------------------------------
	@Override
	public void mouseWheelMoved(MouseWheelEvent e) {
		// Wheel down moves one step forward, wheel up one step back; a disabled table ignores the
		// wheel.
		if (isEnabled())
		{
			if (e.getWheelRotation()>0)
				{
				incrValue();
				}
			else if (e.getWheelRotation()<0)
			{
				decrValue();
			}
		}
	}
	//----------------------------------------------------------------------------------
	@Override
	public void keyReleased(KeyEvent e) {
	}
	//----------------------------------------------------------------------------------
	@Override
	public void keyTyped(KeyEvent e) {
	}
	//----------------------------------------------------------------------------------
	@Override
	public void keyPressed(KeyEvent e) {
		switch (e.getKeyCode())
		{
		// Space falls through to the same forward step as Right.
		case KeyEvent.VK_SPACE	 	  : 
		case KeyEvent.VK_RIGHT : incrValue(); e.consume(); break;
		case KeyEvent.VK_LEFT  : decrValue(); e.consume(); break;
		// Up and Down move by a whole row.
		case KeyEvent.VK_UP  	 : decrValueWeek(); e.consume(); break;
		case KeyEvent.VK_DOWN  : incrValueWeek(); e.consume(); break;
		}
	}
    //-----------------------------------------------------------------------------
	//-----------------------------------------------------------------------------
    public void dispose()
    {

    	// listDate is the instance JPCalendar also holds, since it handed its own list to
    	// setListDate.
    	if (cv!=null)
    	{
    		cv.dispose();
    		cv=null;
    	}

    	if (listDate!=null)
		{
    	listDate.dispose();
    	listDate =null;
		}

       defaultmodel=null;
       jpParent=null;
	   day=null;
	   lt=null;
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
