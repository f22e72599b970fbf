package nordavia.wListChooser;

import javax.swing.table.AbstractTableModel;

/**
 * Modèle du choix des colonnes, posé sur le tableau même de ListChooser (Désignation, Visible,
 * Cache) : ce que l'un écrit, l'autre le lit. Les cellules ne s'éditent pas, le double-clic bascule.
 */
public class ListChooserModele extends AbstractTableModel {

	private static final long serialVersionUID = 1L;
	private Object[][] data;

	public ListChooserModele(Object[][] data) {
		this.data = data;
	}

	@Override
	public int getRowCount() {
		return data.length;
	}

	@Override
	public int getColumnCount() {
		return 3;
	}

	@Override
	public Object getValueAt(int row, int col) {
		return data[row][col];
	}

	@Override
	public void setValueAt(Object value, int row, int col) {
		data[row][col] = value;
		// ListChooser vide l'autre cellule de la ligne directement dans le tableau : la ligne entière est repeinte.
		fireTableRowsUpdated(row, row);
	}
}
