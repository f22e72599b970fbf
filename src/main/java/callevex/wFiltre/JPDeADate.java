/*
 * Date-range panel with "Du" and "Au" captions over two date fields, both starting on today's
 * date. A typing change in either field updates both fields' child values and then notifies
 * through UserUpdate, which is how a filter bar learns that its criteria changed. Preset methods
 * fill in the current month, year or week. setDe(true) hides the end date, leaving a single date.
 */
package callevex.wFiltre;

import sytaza.wComposant.JTextDb;
import sytaza.wComposant.JTextDbDate;
import sytaza.wPtime.Day;
import sytaza.wSaisieFormat.Ccs;
import sytaza.wSaisieFormat.UserUpdate;

import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import persistance.wGlobalParam.Gp;
import persistance.wSql.Sql;

public class JPDeADate extends JPanel implements DocumentListener {
	
	private static final long serialVersionUID = 1L;
	UserUpdate userupdate = null;
	
	Sql sql = null;
	
	
	JTextDb jlspace = null;
	public JTextDb jlDebut = null;
	public JTextDb jlFin = null;
	JPanel jpDebutFin = null;
	public JTextDbDate debut = null;
	public JTextDbDate fin = null;

	public JPDeADate(Sql sql) {
		// Left-aligned flow with no gaps, so the panel's width is set by its contents.
		super(new FlowLayout(FlowLayout.LEFT,0,0));
		this.sql = sql;
		userupdate = new UserUpdate(this);
		adapte();
	}

	public void adapte() {
		initLT();
		initFiche();
		add(jpDebutFin);
		setBorder(BorderFactory.createEtchedBorder());
	}

	
	
	public void initLT() {
		jlspace = new JTextDb("  ");
		Ccs.TexttoLibe(jlspace);
		jlspace.setHorizontalAlignment(SwingConstants.LEFT);

		jlDebut = new JTextDb("Du ");
		Ccs.TexttoLibe(jlDebut);
		jlDebut.setHorizontalAlignment(SwingConstants.LEFT);

		jlFin = new JTextDb("Au ");
		Ccs.TexttoLibe(jlFin);
		jlFin.setHorizontalAlignment(SwingConstants.LEFT);

		debut = new JTextDbDate(sql);
		debut.setSDate(Day.getCurrentSDate());
		// The listener is attached only after the initial date is set.
		debut.getDocument().addDocumentListener(this);
		debut.setFont(Gp.FONTTEXT12);
		debut.setBorder(Gp.getBorder(Gp.LABEL_BORDER));
		debut.setBackground(Gp.UPDATE_BG_JAUNE);
		
		fin = new JTextDbDate(sql);
		fin.setSDate(Day.getCurrentSDate());
		fin.getDocument().addDocumentListener(this);
		fin.setFont(Gp.FONTTEXT12);
		fin.setBorder(Gp.getBorder(Gp.LABEL_BORDER));
		fin.setBackground(Gp.UPDATE_BG_JAUNE);
	}
	
	public void setEntireCurrentMonth(){
		// Keeps everything after the first two characters of today's date string and puts "01" in
		// front, which assumes the day comes first in a ten-character form.
		debut.setSDate("01"  + Day.getCurrentSDate().subSequence(2, 10));
		// advance day by day until the month changes; the last day seen is the end of the month
		Day tmp = new Day();
		tmp.setSDate(debut.getSDate());
		// The loop stops at the first day of the next month, so fin keeps the last day of debut's
		// month whether that month has 28, 29, 30 or 31 days.
		while (debut.getSMonthSYear().equals(tmp.getSMonthSYear())) {
			fin.setSDate(tmp.getSDate());
			tmp.addDay(1);
		}
	}
	
	public void setEntireCurrentYear(){
		debut.setSDate(Day.getDebYearSDate(0));
		fin.setSDate(Day.getFinYearSDate(0));
	}
	
	public void setEntireCurrentWeek(){
		debut.setSDate(Day.getDebWeekSDate(0));
		fin.setSDate(Day.getFinWeekSDate(0));
	}
	public void setSpace(String string) {
		jlspace.setText(string);
	}

	public void initFiche() {
		jpDebutFin = new JPanel(Gp.adaptePanelE());
		jpDebutFin.add(jlDebut, Gp.gety());
		jpDebutFin.add(jlFin, Gp.getx());
		// Sends the column back to 0 so the fields start the next row under their captions.
		Gp.setx(0);
		jpDebutFin.add(debut, Gp.gety());
		jpDebutFin.add(fin, Gp.getx());
	}
	
	public void setDe(boolean d) {
		jlspace.setVisible(!d);
		jlFin.setVisible(!d);
		fin.setVisible(!d);
	}
	
	
	public void setTextLibeDe(String string) {
		jlDebut.setWidthChar(string.length());
		jlDebut.setText(string);
	}

	public void setTextLibeA(String string) {
		jlFin.setWidthChar(string.length());
		jlFin.setText(string);
	}

	@Override
	public void changedUpdate(DocumentEvent arg0) {}

	@Override
	public void insertUpdate(DocumentEvent arg0) {
		userUpdate();
	}

	 

	@Override
	public void removeUpdate(DocumentEvent arg0) {
		userUpdate();
	}

	private void userUpdate() {
		
		// Both fields are refreshed before the notification, so a listener reads a consistent
		// pair.
		debut.setValueChild();
		fin.setValueChild();
		userupdate.userUpdate();
		
	}

	/**
	 * Removes the document listeners before dropping the fields, so later edits no longer reach
	 * userUpdate.
	 */
	public void dispose(){	
		userupdate = null;
		debut.getDocument().removeDocumentListener(this);
		fin.getDocument().removeDocumentListener(this);
		debut = null;
		fin = null;
	}
}
