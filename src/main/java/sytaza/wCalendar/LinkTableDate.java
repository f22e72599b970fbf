/*
 * Supplies values per day and per week, and receives date selection, enter and escape events.
 */
package sytaza.wCalendar;

import sytaza.wPtime.Day;

public interface LinkTableDate {
	Object getValueForDate(Day date);
	Object getValueForWeek();
	void dateSelected(Day date);
	void resetValueForWeek();
	void dateEnter();
	void dateEscape();
}
