/*
 * Draws each calendar column header with one shared opaque label that has a line border and is
 * styled once in the constructor.
 */
package sytaza.wCalendar;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import persistance.wGlobalParam.Gp;

public class CellRendererHeader implements TableCellRenderer {
	private static final long serialVersionUID=1;
	JLabel jl = new JLabel();

	public CellRendererHeader(){
		jl.setOpaque(true); 
		jl.setFont(Gp.FONTTEXT12);
		jl.setHorizontalAlignment(JLabel.CENTER);
		jl.setForeground(Gp.VERTFONCE_FG);
		jl.setBackground(Gp.getPanelBackground());
		jl.setBorder(BorderFactory.createLineBorder(Gp.LABEL_BORDER));
	}
	
	public Component getTableCellRendererComponent( JTable jt, Object cellule,	boolean isSelected, boolean hasFocus, int row, int column) {

		JTableCalendar jtc=(JTableCalendar)jt;
		JComponent ret=null;
		// The size is read from the table on every call, so changes to widthColumn or
		// heightHeadColumn apply on the next repaint; the cell value must be a String.
		jl.setPreferredSize(new Dimension(jtc.widthColumn,jtc.heightHeadColumn));
		jl.setText(((String)cellule));
		ret=jl;

		return ret;
	}
}
