/*
 * Renders one day cell of a JTableCalendar by filling a single reused panel of up to four labels.
 * Each call looks up the Day for the cell in the table's CalendarValues and resets colours and
 * fonts. It then lays out the labels by table type and attribute: a four-part layout for attribute
 * 50 of the day view, or else one centred label. Later steps override earlier ones, so
 * neighbour-month greying beats the base colours, and a date found in the set ListDate beats both.
 */
package sytaza.wCalendar;

import sytaza.wPtime.Day;
import sytaza.wPtime.ListDate;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import persistance.wGlobalParam.Gp;

public class CellRendererDate implements TableCellRenderer {
	private static final long serialVersionUID=1;
	/**
	 * Optional set of dates drawn with the table selection colours; null turns that highlight off.
	 */
	ListDate listDate=null;
	JLabel	jl1= null,jl2= null,jl3=null,jl4=null;
	JPanel jp=null,jpl3l4=null;

	public CellRendererDate(){
		jp = new JPanel(new BorderLayout(0,0));

		jl1=new JLabel("");jl1.setHorizontalAlignment(JLabel.CENTER);
		jl2=new JLabel(""); jl2.setHorizontalAlignment(JLabel.CENTER);
		jl3=new JLabel("");jl3.setHorizontalAlignment(JLabel.CENTER);
		jl4=new JLabel("");jl3.setHorizontalAlignment(JLabel.CENTER);

		jp.setOpaque(true);

		jpl3l4=new JPanel(new BorderLayout(0,0));jpl3l4.setOpaque(false);
	}

	public void setListDate(ListDate listDate) { 		this.listDate = listDate; 	}

	public Component getTableCellRendererComponent(JTable jt, Object cellule, boolean isSelected,boolean hasFocus, int row,	int column) {
		JTableCalendar jtc=(JTableCalendar)jt;
		CalendarValues cv=jtc.cv;
		// Maps the cell to its flat index in the calendar day list: row times days per week, plus
		// column, shifted left by dispWeek; with seven days and dispWeek 1, row 2 column 3 gives
		// 14+3-1=16.
		Day dayHere	=cv.getCalendarDay(row*jtc.nbDayofWeek+column-jtc.dispWeek);

		// The same labels and panel serve every cell, so opacity, colours and fonts are reset
		// first to keep one cell's styling from leaking into the next.
		jl1.setOpaque(false);
		jl2.setOpaque(jl1.isOpaque());
		jl3.setOpaque(jl1.isOpaque());
		jl4.setOpaque(jl1.isOpaque());
		
		
		jl1.setForeground(Gp.VERTFONCE_FG);
		jl2.setForeground(jl1.getForeground());
		jl3.setForeground(Color.BLACK);
		jl4.setForeground(Color.DARK_GRAY);
		
		jl1.setFont(Gp.FONTTEXT12);
		jl2.setFont(jl1.getFont());
		jl3.setFont(Gp.FONTTEXT13);
		jl4.setFont(Gp.FONTTEXT9);
		
		jp.setBackground( Gp.MOVE_BG_LVERT);
		
		switch (jtc.type) {
		case 0 : switch(jtc.attribut){
			case 50:
				jl1.setHorizontalAlignment(JLabel.RIGHT);
				jl3.setHorizontalAlignment(JLabel.LEFT);
				jl4.setHorizontalAlignment(JLabel.RIGHT);
				// Attribute 50 expects four rows of text and Color, one row per label.
				Object[][] value=(Object[][]) cellule;
				if (value!=null){
					jl1.setText((String)value[0][0]);jl1.setForeground((Color)value[0][1]);
					jl2.setText((String)value[1][0]);jl2.setForeground((Color)value[1][1]);
					jl3.setText(" "+(String)value[2][0]);jl3.setForeground((Color)value[2][1]);
					jl4.setText(" "+(String)value[3][0]);jl4.setForeground((Color)value[3][1]);
				}
				jpl3l4.add(jl3,BorderLayout.WEST);
				jpl3l4.add(jl4,BorderLayout.EAST);
				
				jp.add(jl1, BorderLayout.NORTH);
				jp.add(jl2, BorderLayout.CENTER);
				jp.add(jpl3l4,BorderLayout.SOUTH);
				
				break;
				default:
				jp.add(jl1, BorderLayout.CENTER);
				jl1.setText((String) cellule);
				
				
				if (dayHere.isCurrent()){
				jp.setBackground(Gp.UPDATE_BG_JAUNE);}
				break;
			}
			break;
		case 1 :
				jp.add(jl1, BorderLayout.CENTER);
				jl1.setText((String) cellule);
			if (dayHere.isCurrentMonth()){
				jp.setBackground(Gp.UPDATE_BG_JAUNE);}
			break;
		default:
			break;
		}
		
		if (dayHere.isInNeighbourMonth()){
			jl1.setForeground(Gp.FILIGRANE_LGRAY);
			jl2.setForeground(jl1.getForeground());
			jl3.setForeground(jl1.getForeground());
			jl4.setForeground(jl1.getForeground());

		}
		if (listDate!=null&&listDate.contains(dayHere.getDateOnly())){
			jl1.setForeground(jt.getSelectionForeground());
			jl2.setForeground(jl1.getForeground());
			jl3.setForeground(jl1.getForeground());
			jl4.setForeground(jl1.getForeground());
			jp.setBackground(jt.getSelectionBackground());
		}

		return jp;
	}


}
