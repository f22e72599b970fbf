/*
 * Holds one calendar day as a java.util.Date and supplies static helpers that read, change and
 * format dates and clock times. Instance methods forward their single Date field to the static
 * helpers and, for setters and adders, store the Date that comes back. Nearly every static helper
 * works through one shared Calendar, setting it to the given date before reading or changing a
 * field. Text forms are built with CcsFmt and parsed with Gp, and clock times move around as Point
 * values with x as hours and y as minutes.
 */
package sytaza.wPtime;

import sytaza.wSaisieFormat.CcsFmt;

import java.awt.Point;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import persistance.wGlobalParam.Gp;

public class Day {

	private static final long serialVersionUID = 1L;
	/**
	 * Replaced by most setters and adders, but setSDate and setTime change this same Date object
	 * in place, so a reference taken from getDateDate or an add method sees those changes.
	 */
	private Date date;
	/**
	 * Fixed at construction and only read back by isInNeighbourMonth.
	 */
	private boolean inNeighbourMonth;

	public Day() {
		// getCurrentDate strips the time of day, so a new Day starts at midnight today.
		this.date = Day.getCurrentDate();
		this.inNeighbourMonth = false;
	}

	public Day(Date date, boolean neighbour) {
		// The given Date is stored as is, not copied, so later in-place changes reach the caller's
		// object.
		this.date = date;
		this.inNeighbourMonth = neighbour;
	}

	public boolean isCurrent() {
		// Date.equals compares milliseconds, so this is true only when the time of day is
		// midnight, as left by getCurrentDate, setset and the day, month and year adders.
		return this.date.equals(Day.getCurrentDate());
	}

	public boolean isCurrentMonth() {
		boolean ret = false;
		// Both months come from Calendar.MONTH and so are zero-based.
		if (Day.getMonth(this.date) == Day.getMonth(Day.getCurrentDate()))
			ret = true;
		return ret;
	}

	public boolean isInNeighbourMonth() {
		return this.inNeighbourMonth;
	}

	public void setSDate(String sdate) {
		// Writes into the existing Date object rather than replacing the reference.
		this.date.setTime(Day.parseDate(sdate).getTime());
	}

	public void setTime(long time) {
		this.date.setTime(time);
	}

	public void setDate(int day) {
		this.date = Day.setDate(this.date, day);
	}

	public void setMonth(int month) {
		this.date = Day.setMonth(this.date, month);
	}

	public void setYear(int year) {
		this.date = Day.setYear(this.date, year);
	}

	public void set(int year, int month, int date) {
		this.date = Day.setset(year, month, date);
	}

	public void setHour(int hour) {
		this.date = Day.setHour(this.date, hour);
	}

	public void setMinu(int minu) {
		this.date = Day.setMinu(this.date, minu);
	}

	public void setSeco(int seco) {
		this.date = Day.setSeco(this.date, seco);
	}

	public Date addYear(int nbYear) {
		this.date = Day.addYear(this.date, nbYear);
		return this.date;
	}

	public Date addMonth(int nbMonth) {
		this.date = Day.addMonth(this.date, nbMonth);
		return this.date;
	}

	public Date addDay(int nbJour) {
		this.date = Day.addDay(this.date, nbJour);
		return this.date;
	}

	public Date addHour(int nbHeu) {
		this.date = Day.addHeu(this.date, nbHeu);
		return this.date;
	}

	public Date addMinu(int nbMin) {
		this.date = Day.addMin(this.date, nbMin);
		return this.date;
	}

	public Date addSec(int nbSec) {
		this.date = Day.addSec(this.date, nbSec);
		return this.date;
	}

	public int getActualMaximum() {
		return Day.getActualMaxim(this.date);
	}

	public int getYear() {
		return Day.getYear(this.date);
	}

	public int getMonth() {
		return Day.getMonth(this.date);
	}

	public int getDay() {
		return Day.getDay(this.date);
	}

	public int getDate() {
		return Day.getDate(this.date);
	}

	public Date getDateDate() {
		return this.date;
	}

	public int getHour() {
		return Day.getHour(this.date);
	}

	public int getMinu() {
		return Day.getMinu(this.date);
	}

	public int getSeco() {
		return Day.getSeco(this.date);
	}

	public int getDayOfWeek() {
		return Day.getDayOfWeek(this.date);
	}

	public int getWeekOfYear(int year) {
		return Day.getWeekOfYear(this.date, year);
	}

	public int getFirstDayOfWeek() {
		return Day.getFirstDayOfWeek(this.date);
	}

	public Date getDateOnly() {
		return Day.convertToDateOnly(this.date);
	}

	public long getTime() {
		return this.date.getTime();
	}

	public Point getPTime() {
		return Day.getPTime(this.date);
	}

	public long getNDate() {
		long ONE_DAY = 86400000L;
		// Integer division counts whole days since the epoch before rounding, e.g. 3 days plus 5
		// ms gives 3.
		return Math.round(this.date.getTime() / ONE_DAY);
	}

	public String getSDay() {
		return (CcsFmt.ligLig("" + Day.getDay(this.date), 2));
	}

	public String getSMonth() {
		// Calendar.MONTH is zero-based here, unlike geSDate, which adds one.
		return CcsFmt.ligLig("" + Day.getMonth(this.date), 2);
	}

	public String getSYear() {
		return CcsFmt.ligLig("" + Day.getYear(this.date), 4);
	}

	public String getSTime() {
		return CcsFmt.ligLig("" + Day.getHour(this.date), 2) + ":" + CcsFmt.ligLig("" + Day.getMinu(this.date), 2);
	}

	public String getSseco() {
		return CcsFmt.ligLig("" + Day.getSeco(this.date), 2);
	}

	public String getSminu() {
		return CcsFmt.ligLig("" + Day.getMinu(this.date), 2);
	}

	public String getShour() {
		return CcsFmt.ligLig("" + Day.getHour(this.date), 2);
	}

	public String getSDate() {
		return Day.geSDate(this.date);
	}

	public String getSReverseDate() {
		return Day.geSReverseDate(this.date);
	}

	public String getSQuan() {
		return Day.geSQuan(this.date);
	}

	public String getSMonthSYear() {
		return Day.getSMonthSYear(this.date);
	}

	public String getSYearSMonth() {
		return Day.getSYearSMonth(this.date);
	}

	public String getStrMonth() {
		return Day.getStrMonth(this.date);
	}

	public String getReverseDate() {
		return this.getReverseDate(this.date);
	}

	/**
	 * One Calendar shared by all static helpers; each sets it to its own date first, so no result
	 * depends on what an earlier call left in it.
	 */
	private static Calendar cal = Calendar.getInstance();

	// LES METHODE STATIC -----------------------------------------------

	public static Date convertToDateOnly(Date date) {
		// Hour, minute, second and millisecond go to zero because only year, month and day are
		// copied into a freshly cleared Calendar.
		Day.cal.setTime(date);
		Calendar temp = Calendar.getInstance();

		temp.clear();
		temp.set(Day.cal.get(Calendar.YEAR), Day.cal.get(Calendar.MONTH), Day.cal.get(Calendar.DATE));
		return temp.getTime();
	}

	public static Date setDate(Date date, int day) {
		Day.cal.setTime(date);
		Day.cal.set(Calendar.DATE, day);
		return Day.cal.getTime();
	}

	public static Date setYear(Date date, int year) {
		Day.cal.setTime(date);
		Day.cal.set(Calendar.YEAR, year);
		return Day.cal.getTime();
	}

	public static Date setMonth(Date date, int month) {
		Day.cal.setTime(date);
		Day.cal.set(Calendar.MONTH, month);
		return Day.cal.getTime();
	}

	public static Date setset(int year, int month, int date) {
		// Clearing first makes the result midnight, and month is zero-based, e.g. (2024, 0, 15)
		// gives 15 January.
		Day.cal.clear();
		Day.cal.set(year, month, date);
		return Day.cal.getTime();
	}

	public static Date setHour(Date date, int hour) {
		Day.cal.setTime(date);
		Day.cal.set(Calendar.HOUR_OF_DAY, hour);
		return Day.cal.getTime();
	}

	public static Date setMinu(Date date, int minu) {
		Day.cal.setTime(date);
		Day.cal.set(Calendar.MINUTE, minu);
		return Day.cal.getTime();
	}

	public static Date setSeco(Date date, int seco) {
		Day.cal.setTime(date);
		Day.cal.set(Calendar.SECOND, seco);
		return Day.cal.getTime();
	}

	public static Date addYear(Date date, int nbYear) {
		Day.cal.setTime(date);
		Day.cal.add(Calendar.YEAR, nbYear);
		// The year, month and day adders also drop the time of day, while the hour, minute and
		// second adders keep it.
		return Day.convertToDateOnly(Day.cal.getTime());
	}

	public static Date addMonth(Date date, int nbMonth) {
		Day.cal.setTime(date);
		Day.cal.add(Calendar.MONTH, nbMonth);
		return Day.convertToDateOnly(Day.cal.getTime());

	}

	public static Date addDay(Date date, int nbDate) {
		Day.cal.setTime(date);
		Day.cal.add(Calendar.DAY_OF_MONTH, nbDate);
		return Day.convertToDateOnly(Day.cal.getTime());
	}

	public static Date addHeu(Date date, int nbHeu) {
		Day.cal.setTime(date);
		Day.cal.add(Calendar.HOUR, nbHeu);
		return Day.cal.getTime();
	}

	public static Date addMin(Date date, int nbMin) {
		Day.cal.setTime(date);
		Day.cal.add(Calendar.MINUTE, nbMin);
		return Day.cal.getTime();
	}

	public static Date addSec(Date date, int nbSec) {
		Day.cal.setTime(date);
		Day.cal.add(Calendar.SECOND, nbSec);
		return Day.cal.getTime();
	}

	public static String getCurrentSDate() {
		Day ret = new Day();
		return ret.getSDate();
	}

	public static String getDebYearSDate(int deca) {
		Day ret = new Day();
		ret.addDay(deca);
		// Takes the year from characters 6 to 9 of the dd/MM/yyyy text from getSDate, after
		// shifting today by deca days.
		ret.setSDate("01/01/" + ret.getSDate().substring(6, 10));
		return ret.getSDate();
	}

	public static String getFinYearSDate(int deca) {
		Day ret = new Day();
		ret.addDay(deca);
		ret.setSDate("31/12/" + ret.getSDate().substring(6, 10));
		return ret.getSDate();
	}

	public static String getDebWeekSDate(int deca) {
		Day ret = new Day();
		ret.addDay(deca);
		// Steps back one day at a time until Calendar.MONDAY, so a Monday start returns itself.
		while (ret.getDayOfWeek() != Calendar.MONDAY) {
			ret.addDay(-1);
		}
		return ret.getSDate();
	}

	public static String getFinWeekSDate(int deca) {
		Day ret = new Day();
		ret.addDay(deca);
		// Steps forward to Calendar.SATURDAY; a Saturday start returns itself.
		while (ret.getDayOfWeek() != Calendar.SATURDAY) {
			ret.addDay(1);
		}
		return ret.getSDate();
	}

	public static String getDebMonthSDate(int deca) {
		Day ret = new Day();
		ret.addDay(deca);
		String month = ret.getSMonth();
		// Walks back until the month changes, and the addDay(1) below returns to the first day of
		// the month.
		while ((ret.getSMonth()).equals(month)) {
			ret.addDay(-1);
		}
		ret.addDay(1);
		return ret.getSDate();
	}

	public static String getFinMonthSDate(int deca) {
		Day ret = new Day();
		ret.addDay(deca);
		String month = ret.getSMonth();
		// Walks forward into the next month, and the addDay(-1) below returns to the last day of
		// the starting month.
		while ((ret.getSMonth()).equals(month)) {
			ret.addDay(1);
		}
		ret.addDay(-1);
		return ret.getSDate();
	}

	public static String getCurrentSTime() {
		Day ret = new Day();
		// Sets the current clock time, because the default constructor left the time at midnight.
		ret.setTime(Calendar.getInstance().getTime().getTime());
		return ret.getSTime();
	}

	public static String geSDate(Date date) {
		// Day, then one-based month, then year, separated by slashes; getDebYearSDate relies on
		// this layout.
		return (CcsFmt.ligLig("" + Day.getDay(date), 2) + "/" + CcsFmt.ligLig("" + (Day.getMonth(date) + 1), 2) + "/" + CcsFmt
				.ligLig("" + Day.getYear(date), 4));
	}

	public static String geSReverseDate(Date date) {
		return (CcsFmt.ligLig("" + Day.getYear(date), 4) + "/" + CcsFmt.ligLig("" + (Day.getMonth(date) + 1), 2) + "/" + CcsFmt
				.ligLig("" + Day.getDay(date), 2));
	}

	public static String geSQuan(Date date) {
		int ret = 0;
		// Builds midnight on 31 December of the year before, so the day-of-year count starts at 1
		// on 1 January.
		Day tmp = new Day();
		tmp.setTime(date.getTime());
		tmp.setDate(1);
		tmp.setMonth(Calendar.JANUARY);
		tmp.addDay(-1);

		// Day gap rounded to the nearest day, e.g. 1 February at 13:00 is 32.54 days after that 31
		// December and gives 33.
		ret = (int) Math.round((date.getTime() - tmp.getTime()) / 86400000.0);
		return CcsFmt.ligLig(ret + "", 3);
	}

	public static int getInterval(Date dateMin, Date dateMax) {
		int ret = 0;
		long MILLISECONDS_PER_DAY = 24 * 60 * 60 * 1000; // Milliseconds in a
		// day
		long delta;

		delta = dateMax.getTime() - dateMin.getTime();
		// Truncating division, so 36 hours gives 1; the result is negative when dateMax is
		// earlier.
		ret = (int) (delta / MILLISECONDS_PER_DAY);
		return ret;
	}

	public static String getSMonthSYear(Date date) {
		return (CcsFmt.ligLig("" + (Day.getMonth(date) + 1), 2) + "/" + CcsFmt.ligLig("" + Day.getYear(date), 4));
	}

	public static String getSYearSMonth(Date date) {
		return CcsFmt.ligLig("" + Day.getYear(date), 4) + "/" + CcsFmt.ligLig("" + (Day.getMonth(date) + 1), 2);
	}

	public static String getStrDate(Date date) {
		SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		return df.format(date);
	}

	public static String getStrMonthYear(Date date) {
		SimpleDateFormat mf = new SimpleDateFormat("MMMM yyyy");
		return mf.format(date);
	}

	public static String getStrMonth(Date date) {
		SimpleDateFormat mf = new SimpleDateFormat("MMMM");
		return mf.format(date);
	}

	public String getReverseDate(Date dateArg) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
		// Formats the stored date in year/month/day order.
		return df.format(this.date);
	}

	public static Calendar getCalendar(Date date) {
		Day.cal.setTime(date);
		// Returns the shared Calendar itself, so any later static call here moves it to another
		// date.
		return Day.cal;
	}

	public static Date getCurrentDate() {
		return Day.convertToDateOnly(Calendar.getInstance().getTime());
	}

	public static int getActualMaxim(Date date) {
		Day.cal.setTime(date);
		return Day.cal.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	public static int getYear(Date date) {
		Day.cal.setTime(date);
		return Day.cal.get(Calendar.YEAR);
	}

	public static int getMonth(Date date) {
		Day.cal.setTime(date);
		return Day.cal.get(Calendar.MONTH);
	}

	public static int getDay(Date date) {
		Day.cal.setTime(date);
		return Day.cal.get(Calendar.DATE);
	}

	public static int getDate(Date date) {
		Day.cal.setTime(date);
		return Day.cal.get(Calendar.DATE);
	}

	public static int getHour(Date date) {
		Day.cal.setTime(date);
		return Day.cal.get(Calendar.HOUR_OF_DAY);
	}

	public static int getMinu(Date date) {
		Day.cal.setTime(date);
		return Day.cal.get(Calendar.MINUTE);
	}

	public static int getSeco(Date date) {
		Day.cal.setTime(date);
		return Day.cal.get(Calendar.SECOND);
	}

	/**
	 * @return de 1 pour dimanche a 7 pour samedi
	 */
	public static int getDayOfWeek(Date date) {
		Day.cal.setTime(date);
		// Calendar.SUNDAY is 1 and Calendar.SATURDAY is 7, as getDebWeekSDate and getFinWeekSDate
		// expect.
		return Day.cal.get(Calendar.DAY_OF_WEEK);
	}

	/**
	 * @return de 1 pour Lundi a 7 pour dimanche
	 */
	public static int getDayOfWeekShift(int numjour) {
		int ret;
		ret = numjour;
		// Shifts numbering to start on Monday, e.g. Sunday 1 becomes 7 and Monday 2 becomes 1,
		// matching getSJour.
		if (ret == 1)
			ret = 7;
		else
			ret--;
		return ret;
	}

	public static int getWeekOfYear(Date date, int year) {
		Day.cal.setTime(date);
		// Week number follows the default locale's Calendar week rules; only date is read.
		int ret = Day.cal.get(Calendar.WEEK_OF_YEAR);
		return ret;
	}

	public static int getFirstDayOfWeek(Date date) {
		Day.cal.setTime(date);
		return Day.cal.getFirstDayOfWeek();
	}

	public static Point getPTime(Date date) {
		Day.cal.setTime(date);
		return (new Point(Day.cal.get(Calendar.HOUR_OF_DAY), Day.cal.get(Calendar.MINUTE)));
	}

	public static Point parseTime(String time) {
		String splitter = ":";

		// Text before the first colon is hours and the next part is minutes; later parts are
		// ignored.
		String[] tab = time.split(splitter);
		int hour = 0;
		int minute = 0;

		for (int i = 0; i < tab.length; i++) {
			// An empty or absent part stays 0, e.g. "8" gives (8, 0) and ":15" gives (0, 15).
			if (i == 0 && tab[0].length() > 0)
				hour = Gp.parseInt(CcsFmt.getDigit(tab[0]));
			if (i == 1 && tab[1].length() > 0)
				minute = Gp.parseInt(CcsFmt.getDigit(tab[1]));
		}
		Point ret = new Point(hour, minute);
		return ret;
	}

	public static int parseTimeMin(String time) {
		int ret = 0;
		Point point;

		point = Day.parseTime(time);
		// "08:30" gives 8 * 60 + 30 = 510.
		ret = point.x * 60 + point.y;
		return ret;
	}

	public static String parseMinTime(int minutes) {
		String ret = "";
		// 510 minutes gives hour 8 and minu 30.
		int hour = minutes / 60;
		int minu = minutes - hour * 60;

		ret = CcsFmt.ligLig(hour + "", 2) + ":" + CcsFmt.ligSpace(minu + "", 2, "0");
		return ret;
	}

	public static Date parseDate(String date) {
		Day ret = new Day();
		int day;
		int month;
		int year;

		String value = CcsFmt.formatStrDate(date, true);

		// Day, month and year are read at fixed character positions 0-1, 3-4 and 6-9 of the
		// formatted text, so it must be at least ten characters long.
		day = Gp.parseInt(CcsFmt.formatStrDecimal(value.substring(0, 2), "99", true));
		// One is subtracted because Calendar months are zero-based.
		month = Gp.parseInt(CcsFmt.formatStrDecimal(value.substring(3, 5), "99", true)) - 1;
		year = Gp.parseInt(CcsFmt.formatStrDecimal(value.substring(6, 10), "9999", true));

		ret.set(year, month, day);
		return ret.getDateOnly();
	}

	public static String minTime(String time1, String time2) {
		String ret = "";
		Point point1;
		Point point2;

		point1 = Day.parseTime(time1);
		point2 = Day.parseTime(time2);

		// On equal totals, e.g. "8:00" and "08:00", time2 is returned.
		if (point1.x * 60 + point1.y < point2.x * 60 + point2.y)
			ret = time1;
		else
			ret = time2;
		return ret;
	}

	public static String maxTime(String time1, String time2) {
		String ret = "";
		Point point1;
		Point point2;

		point1 = Day.parseTime(time1);
		point2 = Day.parseTime(time2);

		// On equal totals time1 is returned.
		if (point1.x * 60 + point1.y < point2.x * 60 + point2.y)
			ret = time2;
		else
			ret = time1;
		return ret;
	}

	public static double minuToCentieme(int minute) {
		// Converts minutes to a decimal fraction of an hour, e.g. 30 gives 0.5.
		return minute / 60.;
	}

	public static double parseTimeDouble(String time) {
		Double ret = (double) 0;
		Point point;

		point = Day.parseTime(time);
		// "8:30" gives 8 + 0.5 = 8.5.
		ret = point.x + Day.minuToCentieme(point.y);
		return ret;
	}

	public static String getSJour(int jour) {

		// Uses Monday-first numbering from 1 to 7, as getDayOfWeekShift returns; any other value
		// gives null.
		switch (jour) {
			case 1:
				return "Lundi";
			case 2:
				return "Mardi";
			case 3:
				return "Mercredi";
			case 4:
				return "Jeudi";
			case 5:
				return "Vendredi";
			case 6:
				return "Samedi";
			case 7:
				return "Dimanche";
		}
		return null;
	}

	public static String getSMois(int mois) {

		// Takes a one-based month, so Calendar values need one added first; values outside 1 to 12
		// give null.
		switch (mois) {
			case 1:
				return "Janvier";
			case 2:
				return "Février";
			case 3:
				return "Mars";
			case 4:
				return "Avril";
			case 5:
				return "Mai";
			case 6:
				return "Juin";
			case 7:
				return "Juillet";
			case 8:
				return "Août";
			case 9:
				return "Septembre";
			case 10:
				return "Octobre";
			case 11:
				return "Novembre";
			case 12:
				return "Décembre";
		}
		return null;
	}

	public static double getDWeekWork(String sdate, int mois) {
		// Returns a fixed value for each one-based month and 0 for any other value.
		switch (mois) {
			case 1:
				return 4.5;
			case 2:
				return 4.0;
			case 3:
				return 4.5;
			case 4:
				return 4.0;
			case 5:
				return 4.5;
			case 6:
				return 4.5;
			case 7:
				return 5.0;
			case 8:
				return 4.0;
			case 9:
				return 4.5;
			case 10:
				return 4.5;
			case 11:
				return 4.0;
			case 12:
				return 4.0;
		}
		return 0.;
	}
}
