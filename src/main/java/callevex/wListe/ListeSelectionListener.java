package callevex.wListe;

import sytaza.wSaisieFormat.UserIUpdate;
import sytaza.wSaisieFormat.UserUpdate;

import java.beans.PropertyChangeListener;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import persistance.wSql.Sql;

/**
 * Cette classe permet la prise en compte des interactions avec l'utilisateur
 * durant l'affichage de la liste de saisie </p>
 *
 */
//***********
public class ListeSelectionListener extends DefaultListSelectionModel implements ListSelectionListener,UserIUpdate{
	private static final long serialVersionUID = 1L;
	private Sql sql=null;
	/**
	 * When false, valueChanged does nothing, so selection changes made by code do not write back
	 * into sql.
	 */
	private boolean userAction=true;
	private int rowHasSelection=-1;
	private int colHasSelection=-1;
	private JTable jt=null;
	private UserUpdate userupdate=null;
	private UserUpdate userupdate2=null;
	//----------
	/**
	 * Constructeur de la classe
	 * @param sql Sql utilisé par la liste
	 * @param jt La table surveillée
	 */
	public ListeSelectionListener(Sql sql,JTable jt) {
		this.sql=sql;
		this.jt=jt;
		// Two separate notifiers. One signals a selection change when the twin blocks moving; the
		// other asks the twin to reload.
		userupdate=new UserUpdate(UserUpdate.COL_LISTESELECTION);
		userupdate2=new UserUpdate(UserUpdate.RELOADTWIN);
		// paramètre d'affichage des rows
		jt.setRowSelectionAllowed(true);
		jt.setColumnSelectionAllowed(false);
		// Single selection guarantees that getSelectedRow is the only selected row.
		jt.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// ajout de ce listener à cette classe
		jt.getSelectionModel().addListSelectionListener(this);
	}
	//--------------
	/**
	 * Cette méthode permet de savoir si la sélection peut changer d'enregistrement
	 * @return true si la liste n'est pas en mode twin ou si la liste twin est
	 * en mode déplaçable, false dans le cas contraire
	 */
	public boolean isMovable() {
		boolean ret=false;
		if (sql.taTwin!=null) {
			ret=sql.sqlTwin.isModeMovable();			
		} else {
			ret=true;
		}		
		return ret;	
	}
	//--------
	/**
	 * Cette méthode permet de sélectionné une ligne particulière de la liste pàat l'index prévu de la
	 * table.
	 * @param column Le rang de la colonne utilisé pour la création de l'index.
	 */
	public void selectRow(int column) {
		// dans le cas ou dans la table, la sélection permet de 
		// trouver l'enregistrement qui le représente		
		int ligne=0;
		int ficheOK=0;
		String index="";
		int i=0;
		// rowHasSelection is set before changeSelection. The valueChanged event that call triggers
		// then sees the same row and does nothing.
		this.rowHasSelection=-1;
		this.colHasSelection=column;
		// Linear scan that stops at the first row whose index columns, concatenated in
		// t_indexOrder order, equal sql.v_index. For example, "A" and "12" give "A12". If no row
		// matches, the selection is left unchanged.
		while ((ligne<jt.getModel().getRowCount()) && rowHasSelection==-1) {
			ficheOK=1;
			index="";
			for (i=0;i<sql.t_index.length;i++) {
				index+=sql.datas.get(ligne)[sql.t_indexOrder[i]];
			}
			if (!sql.v_index.equals(index)) ficheOK=0;
			if (ficheOK==1) {
				rowHasSelection=ligne;
			}
			ligne++;
		}
		if (rowHasSelection>=0) {			
			jt.changeSelection(rowHasSelection, colHasSelection,false,false);			
		}		
	}
	//---------
	/**
	 * Cette méthode permet d'ajouter un listener prenant en compte les évènements concernant la sélection de la liste
	 * @param propertie la propriété concernée (UserUpdate.COL_LISTESELECTION ou UserUpdate.RELOADTWIN)
	 * @param pcl Le listener chargé de la gestion des changements de ligne de la liste
	 */		
	@Override
	public void addPropertyChangeListener(String propertie,PropertyChangeListener pcl) {
		// Every property other than COL_LISTESELECTION goes to the reload notifier.
		if (propertie.equals(UserUpdate.COL_LISTESELECTION)) userupdate.addPropertyChangeListener(propertie, pcl);
		else userupdate2.addPropertyChangeListener(propertie, pcl);
	}
	//--------
	/**
	 * Cette méthode retire le listener associé à la modification de la propriété de la classe fiche
	 * @param propertie La propriété prise en compte
	 * @param pcl Le listener associé à la propriété
	 */
	@Override
	public void removePropertyChangeListener(String propertie,PropertyChangeListener pcl) {
		if (propertie.equals(UserUpdate.COL_LISTESELECTION)) userupdate.removePropertyChangeListener(propertie, pcl);
		else userupdate2.removePropertyChangeListener(propertie, pcl);
	}	
	//-----------
    /**
     * Notifie tous les listeners que cet objet a changé de sélection.
     *
     * @param e L'évènement
     */
	@Override
	public void valueChanged(ListSelectionEvent e) {
		// cette procédure n'as pas trop à s'activer lors de
		// l'initialisation de la liste
		String index="";
		if (userAction) {
			// Reacts only when the selected row differs from the last recorded one, which also
			// filters the repeated events Swing sends during one change.
			if (rowHasSelection != jt.getSelectedRow()) {								
				// When the twin does not allow moving, rowHasSelection and sql are left untouched;
				// listeners are only told a selection attempt happened.
				if (this.isMovable()) {
					rowHasSelection = jt.getSelectedRow();
					if (rowHasSelection >= 0) {
						// dans le cas d'un enregistrement visible
						// il faut alors positionner la sélection
						index = "";
						for (int i = 0; i < sql.t_index.length; i++) {
							index += (String) sql.datas.get(rowHasSelection)[sql.t_indexOrder[i]];
						}
						// sql.t_recnoCol must point to the column holding the record number, read
						// as a String.
						sql.v_index = index;
						sql.t_Recno=(String) sql.datas.get(rowHasSelection)[sql.t_recnoCol];
					} else {
						// dans le cas d'une selection hors liste
						// il faut marquer l'index comme vide
						// dans le Sql
						sql.v_index = "";
						sql.t_Recno="";
					}				
					userupdate2.userUpdate();
				} else {
					// les listes n'ayant pas cette limitation sont 
					// alors mises à jour 
					userupdate.userUpdate();
				}
			}
		}
	}
	//
	/**
	 * Cette méthode permet de spécifier si l'action de la liste 
	 * est volontaire ou pas.
	 * @param enable true si l'utilisateur entraine la sélection et false sinon
	 */
	public void setUserAction(boolean enable) {
		userAction=enable;
	}
	//-------------
	/**
	 * Cette méthode retourne la colonne en cours de sélection
	 * @return La colonne en cours de sélection
	 */
	public int getColHasSelection() {
		return colHasSelection;
	}
	//-------------------
	/**
	 * Cette méthode retourne l'indice de ligne recherché.
	 * @return L'indice de la ligne dans ue sélection spécifiée par l'utilisateur
	 */
	public int getRowHasSelection() {
		return rowHasSelection;
	}
	//------------
	/**
	 *  Cette méthode permet de libérer les ressources du composant
	 */
	public void dispose() {
		userupdate = null;
		userupdate2 = null;		
		if (jt!=null) {			
			// The listener is detached before the table reference is dropped, so the table stops
			// calling this object.
			jt.getSelectionModel().removeListSelectionListener(this);			
			jt=null;
		}
		sql=null;
	}
	//--------------
	/**
	 * Cette méthode appelle la finalisation de la classe mère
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
