package callevex.wListe;

import sytaza.wComposant.JTextDbF2;
import sytaza.wSaisieFormat.Fma;

import javax.swing.JComponent;
import javax.swing.table.AbstractTableModel;

import persistance.wSql.Edit;
import persistance.wSql.Sql;

/**
 * Cette classe est le modèle alloué à la liste.
 */

//---------
public class ListeModele extends AbstractTableModel implements ListeIEditableColumn {
	private static final long serialVersionUID = 1L;
	private Sql sql;
	private ListeFastEdit fastedit=null;
	//-
	/**
	 * Constructeur de la classe
	 * @param sql Sql utilisé par la liste
	 */
	public ListeModele(Sql sql) {
		this.sql=sql;
		fastedit=new ListeFastEdit(sql);
	}
	//------------
	@Override
	public int getColumnCount() {
		// One table column per entry of sql.fields, in the same order as the cells of each row in
		// sql.datas.
		return sql.fields.size();
	}
	//***************
	@Override
	public Object getValueAt(int row, int col) {
		return sql.datas.get(row)[col];
	}
	//---------------
	@Override
	public int getRowCount() {
		// Returns -1, not 0, while sql or its data is missing.
		int ret=-1;
		if (sql!=null && sql.datas!=null) ret=sql.datas.size();
		return ret;
	}
	//--------------
	@Override
	public String getColumnName(int col) {
		return sql.fields.get(col).t_lib;
	}
	//-----------
	@Override
	public boolean isCellEditable(int row, int col) {
		boolean ret=false;
		// The row is ignored. A cell is editable only when a component named like the field is
		// registered and enabled.
		if (isFastListeEnable(col)) {
			ret=true;
		}
		return ret;
	}
	//-----------------
	@Override
	public void setValueAt(Object obj, int row, int col) {
		// The edited value must be a String. Firing a full data change refreshes every row, not
		// just this cell.
		sql.datas.get(row)[col]=(String)obj;
		fireTableDataChanged();
	}
	//------------
	@Override
	public void addEditableColumn(JComponent jc) {
		fastedit.addEditableColumn(jc);
		// Exact class comparison, so subclasses of JTextDbF2 get neither the F2 format nor the
		// resize.
		if (jc.getClass()==JTextDbF2.class) {
			// si c'est un JTextDbF2 il faut
			// alors lui attribuer le bon masque 
			// et activé si besoin est le resize
			// du composant
			setTypeF2(jc);
			setResizeF2Col(jc);
		}
	}
	/////////
	private void setTypeF2(JComponent jc) {
		for (int i=0;i<sql.fields.size();i++) {
			// If no field carries the component's name, no format is changed.
			if (jc.getName().equals(sql.fields.get(i).t_field)) {		
				sql.fields.get(i).t_Fma=Fma.F2;
				break;
			}
		}		
	}
	////////
	private void setResizeF2Col(JComponent jc) {
		int numCol=-1;
		for (int i=0;i<sql.fields.size();i++) {
			if (jc.getName().equals(sql.fields.get(i).t_field)) {		
				numCol=i;
				break;
			}
		}
		// sql.taThis must be an AbstractDbListe, or the cast throws ClassCastException.
		if (numCol>-1) {
			((AbstractDbListe)sql.taThis).setResizeCol(numCol);
		}		
	}
	///////
	//--------------
	/**
	 * Cette méthode permet de savoir si une colonne a été associé à un
	 * éditeur
	 * @param column L'index de la colonne à analyser
	 * @return True si la colonne a été associée à un composant et
	 * false dans le cas contraire
	 */
	public boolean isFastListe(int column) {
		return fastedit.isFastListe(column);
	}
	//------------
	/**
	 * Cette méthode permet de savoir si la colonne a été activée.
	 * @param column L'indice de la colonne recherchée
	 * @return true si la colonne est active et false dans le cas contraire
	 */
	public boolean isFastListeEnable(int column) {
		return fastedit.isFastListeEnable(column);
	}
	//**************
	/**
	 * Cette méthode permet de récupérer le nom du champ de la colonne
	 * @param column L'index de la colonne recherchée
	 * @return null si l'index est négatif et le nom du champ sinon
	 */
	public String getName(int column) {
		return fastedit.getName(column);
	}
	//*****************
	/**
	 * Cette méthode retourne le nombre d'éditeur associé à la liste
	 * @return Le nombre de colonne possédant un éditeur associé
	 */
	public int size() {
		return fastedit.size();
	}
	//---------------
	/**
	 * Cette méthode permet de retourner le type de colonne de l'élément
	 * d'une colonne si un élément a été associé
	 * @param column L'index de la colonne recherchée
	 * @return null si aucun éditeur n'a été associé à la colonne sinon
	 * le type de l'élément éditable est retourné.
	 */
	public Edit getType(int column) {		
		return fastedit.getTypeEdit(column);
	}
	//**************
	/**
	 * Cette méthode permet de retourner la composant de saisie associé à la colonne
	 * @param column L'index de la colonne recherchée
	 * @return null si aucun composant de saise n'a été associé et le composant
	 * associé si tel est le cas.
	 */
	public JComponent getComponent(int column) {
		return fastedit.getComponent(column);
	}
	//------------
	/**
	 * Cette méthode permet d'activer un composant de saisie associé à la liste
	 * @param name Le nom de la colonne du composant de saisie
	 * @param enable true pour activé le composant et false pour désactivé
	 * le composant
	 */
	@Override
	public void enableEditableColumn(String name,boolean enable) {
		fastedit.enableEditableColumn(name, enable);		
	}
	//------------
	/**
	 * Cette méthode permet de retirer le composant de saisie lié à la liste
	 * @param name Le nom de la colonne du composant de saisie
	 */
	@Override
	public void removeEditableColumn(String name) {
		fastedit.removeEditableColumn(name);		
	}
	//-------------
	/**
	 * Cette méthode retourne l'objet gérant les composants attachés à la liste
	 * @return Le container géré pour les composants alloués à l'édition
	 */
	public ListeFastEdit getFastedit() {
		return fastedit;
	}
	//---------------
	/**
	 * Cette méthode permet de libérer au maximum les ressources utilisées
	 * lors du fonctionnement de cette classe
	 */
	public void dispose() {
		// Guarded so a second dispose does nothing. After dispose the table model methods throw
		// NullPointerException.
		if (fastedit!=null) {				
			fastedit.dispose();
			fastedit = null;
		}
		sql = null;
	}
	//----------------
	/**
	 *   Cette méthode appelle la finalisation de la classe mère
	 */
	@Override
	protected void finalize() {
		try {
			super.finalize();			
		} catch (Throwable e) {			
			e.printStackTrace();
		}
	}
}
