/*
 * Opens the calendar popup of a JTextDbDate with F2 and reads its cells through the table
 * renderer. The first test checks day and week number placement for March 2024, then moves the
 * selection with the arrow keys and confirms with Enter. The second test plugs in a LinkTableDate
 * in pointage mode and checks the hours shown per day and the week total in the last column.
 * Expected columns come from the default locale's first day of the week, so the checks hold for
 * any locale.
 */
package sytaza.wCalendar;

import static org.junit.jupiter.api.Assertions.*;
import static persistance.wGlobalParam.Essai.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyEvent;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import sytaza.wComposant.JPopup;
import sytaza.wComposant.JTextDbDate;
import sytaza.wPtime.Day;
import persistance.wGlobalParam.Essai;

class JPCalendarTest extends Essai {

	/**
	 * Returns the text of a rendered cell: a plain label's text, or the texts of the labels it
	 * contains, each followed by "|".
	 */
	static String texte(JTableCalendar t, int ligne, int col) {
		Component c = t.prepareRenderer(t.getCellRenderer(ligne, col), ligne, col);
		StringBuilder sb = new StringBuilder();
		if (c instanceof JLabel) return ((JLabel) c).getText();
		for (Component x : ((java.awt.Container) c).getComponents()) sb.append(x instanceof JLabel ? ((JLabel) x).getText() + "|" : "");
		return sb.toString();
	}

	// Semaine et colonne d'un jour de mars 2024 selon la locale (premier jour de la semaine).
	static int semaine(int jour) {
		Calendar c = Calendar.getInstance();
		c.set(2024, Calendar.MARCH, jour);
		return c.get(Calendar.WEEK_OF_YEAR);
	}

	/**
	 * Column 0 holds the week number, so days occupy columns 1 to 7 counted from the first day of
	 * the week. With Monday first, 15 March 2024 (a Friday, DAY_OF_WEEK 6) gives (6 - 2 + 7) % 7 +
	 * 1 = 5.
	 */
	static int colonne(int jour) {
		Calendar c = Calendar.getInstance();
		c.set(2024, Calendar.MARCH, jour);
		return (c.get(Calendar.DAY_OF_WEEK) - c.getFirstDayOfWeek() + 7) % 7 + 1;
	}

	@Test
	@Timeout(value = 60, unit = TimeUnit.SECONDS)
	void leCalendrierRendLeJourChoisi() throws Exception {
		demarre();
		JTextDbDate date = place(gp, new JTextDbDate(gp.sql));
		edt(() -> date.setText("15/03/2024"));
		touche(date, KeyEvent.VK_F2);
		JPopup popup = fenetre(JPopup.class);
		JTableCalendar table = trouve(popup, JTableCalendar.class, t -> true);
		edt(() -> {
			// Day 1 falls in row 0 and day 15 in row 2; column 0 of row 2 shows the week number as
			// two digits.
			assertEquals("01|", texte(table, 0, colonne(1)));
			assertEquals("15|", texte(table, 2, colonne(15)));
			assertEquals(String.format("%02d", semaine(15)), texte(table, 2, 0));
		});
		// Right moves from the 15th to the 16th and Down moves one week on, to the 23rd; Enter
		// writes that date into the field and closes the popup.
		touche(table, KeyEvent.VK_RIGHT);
		touche(table, KeyEvent.VK_DOWN);
		touche(table, KeyEvent.VK_ENTER);
		assertEquals("23/03/2024", date.getText());
		assertFalse(popup.isShowing());
	}

	@Test
	@Timeout(value = 60, unit = TimeUnit.SECONDS)
	void lesTotauxDeSemaineEnModePointage() throws Exception {
		demarre();
		JTextDbDate date = place(gp, new JTextDbDate(gp.sql));
		// Even days report 2h and odd days 1h; each day adds to the running week sum, which
		// getValueForWeek returns as "Nh" and then resets.
		LinkTableDate heures = new LinkTableDate() {
			int semaine;
			public Object getValueForDate(Day d) {
				int h = d.getDay() % 2 == 0 ? 2 : 1;
				semaine += h;
				return new Object[][] { { d.getSDay(), Color.BLACK }, { h + "h", Color.BLUE }, { "", Color.BLACK }, { "", Color.BLACK } };
			}
			public Object getValueForWeek() {
				String[] r = { semaine + "h", "sem." };
				semaine = 0;
				return r;
			}
			public void resetValueForWeek() { semaine = 0; }
			public void dateSelected(Day d) {}
			public void dateEnter() {}
			public void dateEscape() {}
		};
		edt(() -> {
			date.setType(JPCalendar.DAY, JPCalendar.AT_SPOINTAGE, heures);
			date.setText("15/03/2024");
		});
		touche(date, KeyEvent.VK_F2);
		JPopup popup = fenetre(JPopup.class);
		JTableCalendar table = trouve(popup, JTableCalendar.class, t -> true);
		edt(() -> {
			// 15 is odd, so its cell shows 1h.
			assertEquals("15|1h|", texte(table, 2, colonne(15)));
			int total = 0;
			// substring(3, 4) takes the hour digit from a two-digit day cell such as "15|1h|".
			for (int c = 1; c <= 7; c++) total += Integer.parseInt(texte(table, 2, c).substring(3, 4));
			// Column 8 shows the week total, which must equal the sum of the seven days of that
			// row.
			assertEquals(total + "h|sem.|", texte(table, 2, 8), "le total de la ligne de ses sept jours");
		});
	}
}
