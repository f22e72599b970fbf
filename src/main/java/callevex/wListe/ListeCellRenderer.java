/*
 * Draws each cell of a list table by picking one of several reused Swing components according to
 * the column's field format in the Sql field list, filling it with the formatted cell value, then
 * colouring it in one of five modes. JTable calls getTableCellRendererComponent once per painted
 * cell. That call reads the fast-edit set from the ListeModele, and when the cell has focus it
 * records the focused column and notifies UserUpdate listeners, who can then read getColHasFocus
 * and getCellHasFocus. Colour rules given through setColBackground and the other setters are held
 * in a ListeColorCol and applied only in the COULEUR mode. The same component instances serve
 * every cell, so a property set for one cell stays until a later call changes it.
 */
package callevex.wListe;

import sytaza.wComposant.JTextDbF2;
import sytaza.wComposant.JTimeDelay;
import sytaza.wSaisieFormat.Ccs;
import sytaza.wSaisieFormat.CcsFmt;
import sytaza.wSaisieFormat.Fma;
import sytaza.wSaisieFormat.UserIUpdate;
import sytaza.wSaisieFormat.UserUpdate;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

import persistance.wGlobalParam.Gp;
import persistance.wSql.Edit;
import persistance.wSql.Sql;

//##############################################################
/**
* <BR>
 * ListeCellRenderer.
 * <BR>
 * objet de rendu des cellules de la liste
 * <BR>
 */
//##############################################################
public class ListeCellRenderer implements TableCellRenderer, UserIUpdate {

//##############################################################
private static final long serialVersionUID = 1L;
//##############################################################
//-------------------------------------------------------------
//variables ...
//-------------------------------------------------------------
private static final int STANDARD = 1;
/**
 * Colour modes for a cell; STANDARD is the default, and the render method lets later checks
 * override earlier ones.
 */
private static final int COULEUR = 2;
private static final int SAISIE_RAPIDE = 3;
private static final int COLOR = 4;
private static final int SLCOL = 5;

/**
 * Recomputed on every render call from the fast-edit set, the colour rules and the Sql module
 * setting.
 */
private int colorCells;
private Sql sql = null;
/**
 * Shared label returned for most formats; its font, alignment and text are rewritten for each
 * cell.
 */
private JLabel jl  = null;
/**
 * Panel that holds the checkbox, returned for CHECK cells so the whole cell area takes the
 * background colour.
 */
private JPanel jpcheck = null;
private JCheckBox jcb = null;
private JRadioButton jrb = null;
private JTextDbF2 jtf2 = null;
private JTextArea jtarea = null;
private JTimeDelay jplagetime = null;
/**
 * Replaced on each render call by the fast-edit object of the table's model.
 */
private ListeFastEdit fastedit = null;

/**
 * Field name of the column that last rendered a focused cell; null until that first happens.
 */
private String  cellHasFocus = null;

private ListeColorCol lcc = null;
private int colHasFocus;

/**
 * Fires a notification each time a focused cell is rendered, so listeners can read the focus
 * getters.
 */
private UserUpdate userupdate = null;

//##############################################################
/**
 * ListeCellRenderer.
 * @param sql
 * <BR>
 */
//##############################################################
public ListeCellRenderer(Sql sql) {
	super();
	userupdate = new UserUpdate(UserUpdate.COL_LISTECELLRENDERER);
	this.sql = sql;
	this.lcc = new ListeColorCol();
	this.jl = new JLabel("");
	this.jl.setOpaque(true);
	// When the Sql's t_height is anything other than 1, label text is pinned to the top of the
	// cell instead of being vertically centred.
	if (this.sql.t_height != 1) this.jl.setVerticalAlignment(SwingConstants.TOP);

	this.jrb = new JRadioButton();
	// The radio button is always shown selected; only its text changes per cell.
	this.jrb.setSelected(true);

	this.jtf2 = new JTextDbF2();

	this.jtarea = new JTextArea();
	// Read-only text area that wraps at word boundaries, used for LIBEMAX cells so long text spans
	// several lines.
	this.jtarea.setLineWrap(true);
	this.jtarea.setWrapStyleWord(true);
	this.jtarea.setEditable(false);

	this.jpcheck = new JPanel(new BorderLayout(0, 0));
	this.jpcheck.setOpaque(true);
	this.jcb = new JCheckBox();
	if (this.sql.t_height != 1) this.jcb.setVerticalAlignment(SwingConstants.TOP);
	this.jpcheck.add(this.jcb, BorderLayout.CENTER);

	// Never returned as a cell component; TIMEDELAY cells use it only to turn the raw value into
	// display text.
	jplagetime = new JTimeDelay(this.sql,"","");
	}

//##############################################################
/* (non-Javadoc)
 * @see sytaza.wSaisieFormat.UserIUpdate#addPropertyChangeListener(java.lang.String, java.beans.PropertyChangeListener)
 */
//##############################################################
@Override
public void addPropertyChangeListener(String propertie, PropertyChangeListener pcl) {
	// Listener handling is delegated to the UserUpdate created in the constructor.
	userupdate.addPropertyChangeListener(propertie, pcl);
	}

//##############################################################
/* (non-Javadoc)
 * @see sytaza.wSaisieFormat.UserIUpdate#removePropertyChangeListener(java.lang.String, java.beans.PropertyChangeListener)
 */
//##############################################################
@Override
public void removePropertyChangeListener(String propertie, PropertyChangeListener pcl) {
	userupdate.removePropertyChangeListener(propertie, pcl);
	}

//##############################################################
/**
 * getTableCellRendererComponent.
 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
 * @param jt
 * @param cellule
 * @param isSelected
 * @param hasFocus
 * @param row
 * @param column
 * @return Component
 */
//##############################################################
@Override
public Component getTableCellRendererComponent(
		JTable jt,
		Object cellule,
		boolean isSelected,
		boolean hasFocus,
		int row,
		int column) {

	// The table model must be a ListeModele, otherwise the cast throws ClassCastException.
	this.fastedit = ((ListeModele)jt.getModel()).getFastedit();
	
	JComponent ret = null;
	
	// This runs on every repaint of the focused cell, so listeners can be notified many times for
	// one focus.
	if (hasFocus) {
		this.cellHasFocus = this.sql.fields.get(column).t_field;
		this.colHasFocus = column;
		userupdate.userUpdate();
		}
	
	// The view column index is used directly as an index into sql.fields, so table columns must
	// stay in field order.
	Fma type = this.sql.fields.get(column).t_Fma;
	String Format = this.sql.fields.get(column).t_fieldFormat;
	String value = "";

	// Every branch casts the cell value to String, so a cell holding another type throws
	// ClassCastException; CHECK is the only branch that handles null explicitly.
	switch (type) {

		case GRAS :
			this.jl.setFont(Gp.FONTTEXT12);
			this.jl.setHorizontalAlignment(Ccs.getHorizontalAlignement(type));
			// The leading space is padding between the text and the cell's left edge.
			this.jl.setText(" " + (String)cellule);
			ret = this.jl;
			break;

		case NORMAL :
			this.jl.setFont(Gp.FONTNORMAL);
			this.jl.setHorizontalAlignment(Ccs.getHorizontalAlignement(type));
			this.jl.setText(" " + (String)cellule);
			ret = this.jl;
			break;

		case INTERO :
			this.jl.setFont(Gp.FONTTEXT12);
			this.jl.setHorizontalAlignment(Ccs.getHorizontalAlignement(type));
			this.jl.setText((String)cellule);
			ret = this.jl;
			break;

		case LIBEMAX :
			this.jtarea.setFont(Gp.FONTTEXT12);
			this.jtarea.setText((String)cellule);
			ret = this.jtarea;
			break;

		case NUM :
			this.jl.setFont(Gp.FONTNORMAL);
			this.jl.setHorizontalAlignment(Ccs.getHorizontalAlignement(type));
			// The value is formatted with the column's t_fieldFormat, and a trailing space is
			// added as padding on the right.
			this.jl.setText(CcsFmt.formatStrDecimal((String)cellule, Format, true) + " ");
			ret = this.jl;
			break;

		case NUMGRAS :
			this.jl.setFont(Gp.FONTTEXT12);
			this.jl.setHorizontalAlignment(Ccs.getHorizontalAlignement(type));
			this.jl.setText(CcsFmt.formatStrDecimal((String)cellule, Format, true) + " ");
			ret = this.jl;
			break;

		case NUMSPACE :
			this.jl.setFont(Gp.FONTNORMAL);
			this.jl.setHorizontalAlignment(Ccs.getHorizontalAlignement(type));
			value = CcsFmt.formatStrDecimal((String)cellule, Format, true);
			// When the formatted value parses to 0 the cell is left blank, so zero amounts are
			// hidden.
			if (Gp.parseDouble(value) == 0) this.jl.setText("");
			else this.jl.setText(value + " ");
			ret = this.jl;
			break;

		case NUMGRASSPACE :
			this.jl.setFont(Gp.FONTTEXT12);
			this.jl.setHorizontalAlignment(Ccs.getHorizontalAlignement(type));
			value = CcsFmt.formatStrDecimal((String)cellule, Format, true);
			if (Gp.parseDouble(value) == 0) this.jl.setText("");
			else this.jl.setText(value+ " ");
			ret = this.jl;
			break;

		case RADIO :
			this.jrb.setText((String)cellule);
			ret = this.jrb;
			break;

		case F2 :
			this.jtf2.setSize(this.jtf2.getWidth() - this.jl.getHeight(), this.jl.getHeight());
			this.jtf2.revalidate();
			this.jtf2.setFont(Gp.FONTTEXT12);
			this.jtf2.setBorder(null);
			this.jtf2.setValueFromChild(" " + (String)cellule);
			ret = this.jtf2;
			break;

		case DATE :
			this.jl.setFont(Gp.FONTTEXT12);
			this.jl.setHorizontalAlignment(Ccs.getHorizontalAlignement(type));
			this.jl.setText(CcsFmt.formatStrDate((String)cellule, true) + " ");
			ret = this.jl;
			break;

		case MONTH :
			this.jl.setFont(Gp.FONTTEXT12);
			this.jl.setHorizontalAlignment(Ccs.getHorizontalAlignement(type));
			this.jl.setText(CcsFmt.formatStrMonth((String)cellule, true) + " ");
			ret = this.jl;
			break;

		case YEAR :
			this.jl.setFont(Gp.FONTTEXT12);
			this.jl.setHorizontalAlignment(Ccs.getHorizontalAlignement(type));
			this.jl.setText(CcsFmt.formatStrYear((String)cellule, true) + " ");
			ret = this.jl;
			break;

		case TIME :
			this.jl.setFont(Gp.FONTTEXT12);
			this.jl.setHorizontalAlignment(Ccs.getHorizontalAlignement(type));
			this.jl.setText(CcsFmt.formatStrTime((String)cellule, true) + " ");
			ret = this.jl;
			break;

		case PHONE :
			this.jl.setFont(Gp.FONTTEXT12);
			this.jl.setHorizontalAlignment(Ccs.getHorizontalAlignement(type));
			this.jl.setText(CcsFmt.formatStrPhone((String)cellule, true)+ " ");
			ret = this.jl;
			break;

		case SECU :
			this.jl.setFont(Gp.FONTTEXT12);
			this.jl.setHorizontalAlignment(Ccs.getHorizontalAlignement(type));
			this.jl.setText(CcsFmt.formatStrSecu((String)cellule, true)+ " ");
			ret = this.jl;
			break;

		case URSS :
			this.jl.setFont(Gp.FONTTEXT12);
			this.jl.setHorizontalAlignment(Ccs.getHorizontalAlignement(type));
			this.jl.setText(CcsFmt.formatStrUrss((String)cellule, true)+ " ");
			ret = this.jl;
			break;

		case CHECK :
			this.jcb.setHorizontalAlignment(Ccs.getHorizontalAlignement(type));
			String check = (String)cellule;
			// Null and "0" give an unchecked box; any other string, such as "1" or "N", gives a
			// checked one.
			if (check == null) this.jcb.setSelected(false);
			else if (check.equals("0")) this.jcb.setSelected(false);
				else this.jcb.setSelected(true);
			// The panel is returned, not the checkbox, so borders and colours apply to the panel.
			ret = this.jpcheck;
			break;

		case POSTAL :
			this.jl.setFont(Gp.FONTTEXT12);
			this.jl.setHorizontalAlignment(Ccs.getHorizontalAlignement(type));
			this.jl.setText(CcsFmt.formatStrPostal((String)cellule, true)+ " ");
			ret = this.jl;
			break;

		case PLAGETIMES :
			this.jl.setFont(Gp.FONTTEXT12);
			this.jl.setHorizontalAlignment(Ccs.getHorizontalAlignement(type));
			this.jl.setText((String)cellule+ " ");
			ret = this.jl;
			break;

		case TIMEDELAY :
			// The raw value is loaded into the JTimeDelay, and its getSTimeDelay text is what the
			// label shows.
			this.jplagetime.setTimeDelay((String)cellule);
			this.jl.setFont(Gp.FONTTEXT12);
			this.jl.setText(this.jplagetime.getSTimeDelay());
			this.jl.setHorizontalAlignment(Ccs.getHorizontalAlignement(type));
			ret = this.jl;
			break;

		// Unknown formats render as text; the first column uses FONTTEXT12 and the other columns
		// use FONTNORMAL.
		default :
			if (column == 0) this.jl.setFont(Gp.FONTTEXT12);
			else this.jl.setFont(Gp.FONTNORMAL);
			this.jl.setHorizontalAlignment(Ccs.getHorizontalAlignement(type));
			this.jl.setText(" " + (String)cellule);
			ret = this.jl;
			break;
		}

	// Non-label components always get FONTTEXT12; for CHECK cells this font is set on the panel.
	if (ret != this.jl) ret.setFont(Gp.FONTTEXT12);
	// Selected cells get a framing border here, but the STANDARD branch below removes it again.
	ret.setBorder(getBorderSel(column, jt, isSelected));
	// Later checks win, so the order of precedence is slcol, color, COULEUR, SAISIE_RAPIDE,
	// STANDARD. For example, with fast-edit columns present and lcc.isColor() true, the mode is
	// COULEUR.
	this.colorCells = STANDARD;
	if (! this.fastedit.isEmpty())  this.colorCells = SAISIE_RAPIDE;
	if (this.lcc.isColor()) this.colorCells = COULEUR;
	if (this.sql.t_moduleIdF2Color.equals("color")) this.colorCells = COLOR;
	if (this.sql.t_moduleIdF2Color.equals("slcol")) this.colorCells = SLCOL;

	switch (this.colorCells) {

		case STANDARD :
			ret.setBorder(null);
			// Only this mode uses the table's selection colours; the other modes leave selected
			// rows in their banded or rule colours.
			if (isSelected) {
				ret.setBackground(jt.getSelectionBackground());
				ret.setForeground(jt.getSelectionForeground());
				}
			else {
				ret.setForeground(jt.getForeground());
				ret.setBackground(getEntrelacedBackground(row, jt));
				}
			break;

		case COULEUR :
			// Starts from the banded default, then applies the column rules, then the row rules,
			// so a row rule wins over a column rule. A null colour from lcc means no rule applies:
			// the foreground stays as it is and the background falls back to the band colour.
			ret.setForeground(jt.getForeground());
			ret.setBackground(getEntrelacedBackground(row, jt));
			Color color = null;
			if (this.lcc.isColFg()) {
				color = this.lcc.getColForeground(column);
				if (color != null) {
					ret.setForeground(color);
					}
				}
			if (this.lcc.isColBg()) {
				color = this.lcc.getColBackground(column);
				if (color != null) {
					ret.setBackground(color);
					}
				else {
					ret.setBackground(getEntrelacedBackground(row, jt));
					}
				}
			if (this.lcc.isRowFg()) {
				// The row rule receives the whole data row, looked up in sql.datas by the view row
				// index.
				color = this.lcc.getRowForeground(this.sql.datas.get(row));
				if (color != null) {
					ret.setForeground(color);
					}
				}
			if (this.lcc.isRowBg()) {
				color = this.lcc.getRowBackground(this.sql.datas.get(row));
				if (color != null) {
					ret.setBackground(color);
					}
				else {
					ret.setBackground(getEntrelacedBackground(row, jt));
					}
				}
			break;

		// Only columns listed as fast-edit are painted yellow; the other columns keep the banded
		// background even when selected.
		case SAISIE_RAPIDE :
			ret.setForeground(jt.getForeground());
			ret.setBackground(getEntrelacedBackground(row, jt));

			if (this.fastedit.isFastListe(column)) {

				// For checkbox columns, both the panel and the box are painted, because the box
				// would otherwise cover the panel's colour.
				if (this.fastedit.getTypeEdit(column).equals(Edit.CHECK)) {
					this.jpcheck.setBackground(Gp.UPDATE_BG_JAUNE);
					this.jcb.setBackground(Gp.UPDATE_BG_JAUNE);
					if (isSelected) this.jcb.setForeground(this.jcb.getForeground());
					}
				else {
					ret.setBackground(Gp.UPDATE_BG_JAUNE);
					if (isSelected) ret.setForeground(jt.getForeground());
					}

				}
			break;
			
		// Only the shared label is coloured, with the code found in data column 0. When background
		// and foreground end up equal, the text is switched to dark green so it stays readable.
		case COLOR :
			setColorBackground(this.jl, row , 0);
			if (this.jl.getBackground().equals(this.jl.getForeground())) this.jl.setForeground(Gp.VERTFONCE_FG);
			break;
			
		// The text colour comes from the code in data column 3 and the background from the code in
		// data column 4, both looked up in s_color.
		case SLCOL :
			ret.setForeground(jt.getForeground());
			ret.setBackground(getEntrelacedBackground(row, jt));
			setColorForeground(this.jl, row , 3);
			setColorBackground(this.jl, row , 4);
			if (this.jl.getBackground().equals(this.jl.getForeground())) this.jl.setForeground(Gp.VERTFONCE_FG);
			break;
		
		default :
			break;

		}

	//CORRECTIF SI CHECKBOX !!
	if (this.sql.fields.get(column).t_Fma == Fma.CHECK) this.jcb.setBackground(ret.getBackground());

	return ret;
	}

//##############################################################
/**
 * setColorBackground.
 * @param jc
 * @param row
 * @param column
 * void
 */
//##############################################################
private void setColorBackground(JComponent jc, int row, int column) {
	// Looks up c_colo in table s_color for the row whose c_code equals this data value. The column
	// argument is an index into the data row, not a table column. An empty result leaves the
	// colour unchanged; otherwise Color.decode parses it (for example "#00FF00"), throwing
	// NumberFormatException if it is malformed.
	String  colo  = this.sql.readStringValue("s_color", "c_code", this.sql.datas.get(row)[column].toString(), "c_colo");
	if (colo.length() > 0) jc.setBackground(Color.decode(colo));
}

//##############################################################
/**
 * setColorForeground.
 * @param jc
 * @param row
 * @param column
 * void
 */
//##############################################################
private void setColorForeground(JComponent jc, int row, int column) {
	// Same lookup as setColorBackground, applied to the foreground.
	String  colo  = this.sql.readStringValue("s_color", "c_code", this.sql.datas.get(row)[column].toString(), "c_colo");
	if (colo.length() > 0) jc.setForeground(Color.decode(colo));
}



//##############################################################
/**
 * getEntrelacedBackground.
 * @param row
 * @param jt
 * @return Color
 */
//##############################################################
private Color getEntrelacedBackground(int row, JTable jt) {
	// i is row*5 and j is (row/2)*10, and they are equal only for even rows. For example, row 4
	// gives 20 and 20, so the band colour is used; row 5 gives 25 and 20, so the table background
	// is used.
	int i = row * 10;
	i = i / 2;
	int j = row;
	j = j / 2;
	j = j * 10;

	if (i == j) return Gp.MOVE_BG_LVERT;
	else return jt.getBackground();
	}

//##############################################################
/**
 * getBorderSel.
 * @param column
 * @param jt
 * @param isSelected
 * @return Border
 */
//##############################################################
private Border getBorderSel(int column, JTable jt, boolean isSelected) {
	Border ret = null;

	// The first column is framed on the top, left and bottom, the last column on the top, right
	// and bottom, and middle columns on the top and bottom only, so a selected row reads as one
	// box. Unselected cells get a null border.
	if (isSelected) {
		int i = 0;
		if (column == 0) i = 0;
		else if (jt.getTableHeader().getColumnModel().getColumnCount() - 1 == column) i = 2;
			else i = 1;
		switch (i) {
			case 0 :
				ret = BorderFactory.createMatteBorder(1, 1, 1, 0, Gp.LABEL_FG_BLACK);
				break;
			case 1 :
				ret = BorderFactory.createMatteBorder(1, 0, 1, 0, Gp.LABEL_FG_BLACK);
				break;
			case 2 :
				ret = BorderFactory.createMatteBorder(1, 0, 1, 1, Gp.LABEL_FG_BLACK);
				break;
			default :
				break;
			}
		}
	return ret;
	}

//##############################################################
/**
 * dispose.
 * void
 */
//##############################################################
public void dispose() {
	// After this call every field is null, so any further render call would throw
	// NullPointerException.
	this.jl = null;
	this.jpcheck = null;
	this.jcb = null;
	this.jrb = null;
	this.jtf2 = null;
	this.jtarea = null;
	this.userupdate =  null;

	if (this.jplagetime != null)  {
		this.jplagetime.dispose();
		this.jplagetime =  null;
		}
	if (this.lcc != null) {
		this.lcc.dispose();
		this.lcc = null;
		}
	// The fast-edit object disposed here is the one most recently read from the table model.
	if (this.fastedit != null) {
		this.fastedit.dispose();
		this.fastedit = null;
		}
	
	this.sql = null;
	}

//##############################################################
/**
 * finalize.
 * @see java.lang.Object#finalize()
 * void
 */
//##############################################################
@Override
protected void finalize() {
	// Only delegates to Object.finalize; any Throwable is printed and not rethrown.
	try {
		super.finalize();
		}
	catch (Throwable e) {
		e.printStackTrace();
		}
	}

//##############################################################
/**
 * setColBackground.
 * @param numcol
 * @param background
 * @param color
 * void
 */
//##############################################################
public void setColBackground(int numcol, boolean background, Color color) {
	// Column and row rules are stored in the ListeColorCol. They take effect only in COULEUR mode,
	// which is chosen when lcc.isColor() is true and t_moduleIdF2Color does not force color or
	// slcol.
	this.lcc.setColBackground(numcol, background, color);
	}

//##############################################################
/**
 * setColForeground.
 * @param numcol
 * @param foreground
 * @param color
 * void
 */
//##############################################################
public void setColForeground(int numcol, boolean foreground, Color color) {
	this.lcc.setColForeground(numcol, foreground, color);
	}

//##############################################################
/**
 * setRowForeground.
 * @param numcol
 * @param foreground
 * @param color
 * @param value
 * void
 */
//##############################################################
public void setRowForeground(int numcol, boolean foreground, Color color, String value) {
	// Row rules also take a value, and ListeColorCol matches each data row against it when the
	// cell is rendered.
	this.lcc.setRowForeground(numcol, foreground, color, value);
	}

//##############################################################
/**
 * setRowBackground.
 * @param numcol
 * @param foreground
 * @param color
 * @param value
 * void
 */
//##############################################################
public void setRowBackground(int numcol, boolean foreground, Color color, String value) {
	this.lcc.setRowBackground(numcol, foreground, color, value);
	}

//##############################################################
/**
 * getColHasFocus.
 * @return int
 */
//##############################################################
public int getColHasFocus() {
	// Index of the last column rendered with focus; it is 0 until a focused cell is first
	// rendered.
	return this.colHasFocus;
	}

//##############################################################
/**
 * getCellHasFocus.
 * @return String
 */
//##############################################################
public String getCellHasFocus() {
	return this.cellHasFocus;
	}

//##############################################################
}
//##############################################################
