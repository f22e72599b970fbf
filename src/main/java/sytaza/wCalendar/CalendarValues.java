package sytaza.wCalendar;

import sytaza.wPtime.Day;
import sytaza.wSaisieFormat.CcsFmt;

import java.util.ArrayList;
import java.util.Date;

/** les jours et les valeurs affiches par un JTableCalendar */

public class CalendarValues{
	int type=0;//0 j1...j7 semaine, 1 :12 months
	JTableCalendar jtc;
	LinkTableDate linktable;

	Day dayMonth;
	Day dayTmp;
	int daysBefore;
	int week=0,day=0;

	/** les donnees avec les dates (les dimensions sont les valeurs par jour du mois) */ 
	ArrayList<Object> calendarValues;
	/** les donnees avec les semaines (les dimensions sont les valeurs par semaine du mois) */
	ArrayList<Object> calendarValueWeeks;
	/** les jours avec les semaines */
	ArrayList<Day> calendarDays;

	/**
	 * Builds the grid at once, so jtc must already have type, lt and nbDayofWeek set.
	 */
	public CalendarValues(JTableCalendar jtc){
		this.jtc=jtc;
		type=jtc.type;
		linktable=jtc.lt;
		
		dayMonth=new Day();
		dayTmp=new Day();
		
		createCalendarDaysValues();
	}

	/** crée un calendrier */
	private void createCalendarDaysValues(){
		calendarDays=	    new ArrayList<Day>();
		calendarValues=     new ArrayList<Object>();
		calendarValueWeeks= new ArrayList<Object>();	
		// Week totals must be reset before filling, because addValue reads them after each
		// completed week.
		linktable.resetValueForWeek();
		week=0;day=0;
		
		switch (type) {
		case 0:	//0 j1...j7 semaine	
			fillBefore();	/** colle le debut : date du 1er de la semaine et ajoute les jours avant */
			fillCurrent();/** le calendar mois */
			fillAfter();	/** colle la fin : date du dernier de la semaine et ajoute les jours a la fin du mois pour completer*/
			break;
		case 1://months of year	
			fillCurrentMonth();
			break;

		default:
			break;
		}
	}
	private void fillBefore(){
		/** colle le debut : date du 1er de la semaine et ajoute les jours de la fin du mois precedent */
		dayTmp.set(dayMonth.getYear(), dayMonth.getMonth(), 1);
		//premier jour du calendar pour le premier de la semaine en cours
		daysBefore=dayTmp.getDayOfWeek()-dayTmp.getFirstDayOfWeek();
		// Wraps to a positive count, e.g. day of week 1 with week starting on 2 gives -1 + 7 = 6
		// leading days.
		if (daysBefore<0) daysBefore+=jtc.nbDayofWeek;
		// Steps back to the first grid cell; the loop then walks forward and ends on the 1st.
		dayTmp.addDay(-daysBefore);
		for (int i=0;i<daysBefore;i++){
			addValue(true);
			dayTmp.addDay(1);
		}
	}
	//ajouter les value + dates du mois courant
	private void fillCurrent(){
		dayTmp.set(dayMonth.getYear(), dayMonth.getMonth(), dayMonth.getDate());
		int daysCurrent=dayMonth.getActualMaximum();
		for (int i=0; i<daysCurrent; i++){
			// Only year and month of the earlier set matter here; the date is overwritten for each
			// day.
			dayTmp.setDate(i+1);
			addValue(false);
		}
	}
	//ajouter les value + dates
	private void fillAfter(){
		int daysCurrent=dayMonth.getActualMaximum();
		// Example: 7 days x 6 weeks - 6 before - 31 current = 5 trailing days. If this is zero or
		// negative, nothing is added.
		int daysAfter=jtc.nbDayofWeek*jtc.nbWeek-daysBefore-daysCurrent;
		dayTmp.set(dayMonth.getYear(), dayMonth.getMonth(), daysCurrent);
		// Starts from the last day plus one so the change to the next month is left to addDay.
		dayTmp.addDay(1);
		for (int i=0;i<daysAfter;i++){
			addValue(true);
			dayTmp.addDay(1);
		}
	}
	/** col chaque mois de l'annee en cours */
	private void fillCurrentMonth(){
		for (int i=0; i<12; i++){
			// Month argument runs 0 to 11; getMonth adds 1 to report 1 to 12.
			dayTmp.set(dayMonth.getYear(), i, 1);
			addValue(false);
		}			
	}
	
	
	/** ajoute le jour dayTmp et sa valeur, et la valeur de la semaine quand elle est complete */
	private void addValue(boolean isOutMonth){
		// isOutMonth marks padding cells that belong to a neighbouring month.
		calendarDays.add(new Day(dayTmp.getDateOnly(),isOutMonth)); 
		calendarValues.add(linktable.getValueForDate(dayTmp));
		
		// A week value is appended only when day reaches nbDayofWeek, so a partial last row adds
		// none.
		day++;
		if (day>=jtc.nbDayofWeek){ 
			day=0;week++;
			calendarValueWeeks.add(linktable.getValueForWeek());
		}
	}
	
/***************
 * NAVIGATION  *
 **************/

	public void nextMonth() { 
		// Each move rebuilds all three lists, so indexes taken before are no longer valid.
		dayMonth.addMonth(1);
		createCalendarDaysValues();	}
	
	public void previousMonth() {
		dayMonth.addMonth(-1);
		createCalendarDaysValues(); }
	public void nextYear() { 
		dayMonth.addYear(1);
		createCalendarDaysValues();	}
	
	public void previousYear() {
		dayMonth.addYear(-1);
		createCalendarDaysValues(); }
	
	
	/**
	 * Returns false when the date stays in the shown month and year, where only the selection
	 * moves. Returns true when the grid was rebuilt.
	 */
	public boolean setCurrentMonth(java.util.Date date) {
		boolean ret=true;
		Day tmpdate=new Day();
		tmpdate.setTime(date.getTime());
		if (tmpdate.getSMonthSYear().equals(dayMonth.getSMonthSYear())){
			dayMonth.setTime(date.getTime());ret=false;
		}else{
			dayMonth.setTime(date.getTime());
			createCalendarDaysValues();
		}
		return ret;
	}
	//une date dans le mois : celle selectionne
	public String  getSelectedDate() {
		return (Day.geSDate(dayMonth.getDateOnly()));
	}
	//le numero de la semaine
	public int		getSelectedWeek() {
		return (Day.getWeekOfYear(dayMonth.getDateOnly(),dayMonth.getYear()));
	}

	
	//pour la date du mois en cour 
	public String  getDisplayMonth() {
		return Day.getStrMonthYear(dayMonth.getDateOnly());
	}
	// les mois de 1 a 12
	public int getMonth(){return (Day.getMonth(dayMonth.getDateOnly()))+1;}

	public Object getCalendarValue(int index){return calendarValues.get(index);}

	public Day getCalendarDay(int index){return calendarDays.get(index);}

	//le numero de la semaine du jour d'indice index, sur 2 caracteres
	public Object getWeek(int index){
		// Uses the displayed month's year, not the day's own year as getWeekInMonth does.
		return CcsFmt.ligLig(""+calendarDays.get(index).getWeekOfYear(dayMonth.getYear()),2);
	}

	/**
	 * row indexes completed weeks only.
	 */
	public Object getTotWeek(int row){return calendarValueWeeks.get(row);}

	//les jours du mois en cours dans la semaine selectionnee
	public ArrayList<Day> getWeekInMonth(){
		ArrayList<Day> weekInMonth=new ArrayList<Day>();
		for (int i=0;i<calendarDays.size();i++){
			Day tmpJour=calendarDays.get(i);
			// Keeps only days of the displayed month that fall in the selected week, so padding
			// days are excluded.
			if (tmpJour.getSMonthSYear().equals(dayMonth.getSMonthSYear())
					&&getSelectedWeek()==tmpJour.getWeekOfYear(tmpJour.getYear()))
				weekInMonth.add(tmpJour);
		}
		return weekInMonth;
	}

	//les jours du mois en cours
	public ArrayList<Day> getDaysInMonth(){
		// 32 holds any month without resizing.
		ArrayList<Day> daysInMonth=new ArrayList<Day>(32);
		for (int i=0;i<calendarDays.size();i++){
			Day tmpJour=calendarDays.get(i);
			if (tmpJour.getSMonthSYear().equals(dayMonth.getSMonthSYear()))
				daysInMonth.add(tmpJour);
		}
		return daysInMonth;
	}

	/**
	 * After this every getter and navigation call fails on null fields.
	 */
	public void dispose(){
		if (calendarDays!=null){calendarDays.clear();calendarDays=null;}
		if (calendarValues!=null){calendarValues.clear();calendarValues=null;}
		if (calendarValueWeeks!=null){calendarValueWeeks.clear();calendarValueWeeks=null;}
		dayMonth=null;
		dayTmp=null;
		jtc=null;
		linktable=null;
	}

	@Override
	protected void finalize(){
		try{
			super.finalize();
		}catch(Throwable t){
			t.printStackTrace();
		}
	}
}
