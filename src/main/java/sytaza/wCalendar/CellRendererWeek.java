/*
 * Renders the week-number column and highlights the row whose number matches the week of the
 * table's selected date.
 */
package sytaza.wCalendar;

import sytaza.wPtime.Day;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import persistance.wGlobalParam.Gp;

public class CellRendererWeek implements TableCellRenderer {
	private static final long serialVersionUID=1;
	JLabel jl = new JLabel();Day day;

	public CellRendererWeek(){
		Gp.setLabelTitre(jl);
		day=new Day();
	}

	//celles des semaines
	public Component getTableCellRendererComponent(JTable jt, Object cellule, boolean isSelected,boolean hasFocus, int row,	int column) 
	{
		JComponent ret = null;
		JTableCalendar jtc=(JTableCalendar)jt;
		
		//TESTER SEULEMENT UN JOUR DANS LA SEMAINE SELECTIONNE
		day.setSDate(jtc.getSelectedDate());
		
		// The cell text is parsed as a number and compared with the selected date's week within
		// its own year; reusing the day field avoids creating a new Day for each cell.
		if (day.getWeekOfYear(day.getYear())==Gp.parseInt(cellule.toString()))
			jl.setBackground(Gp.UPDATE_BG_JAUNE);
		else 
			jl.setBackground(Gp.getPanelBackground());
		
		jl.setPreferredSize(new Dimension(jtc.widthColumnWeek, jtc.heightColumn));
		jl.setText(cellule.toString());
		ret=jl;
		
		return ret;

	}

	
}
