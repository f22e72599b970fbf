/*
 * Wraps the "from/to" sub-form that the view supplies for its list Sql. If the view returns one,
 * this panel relays that form's "userupdate_update" changes through its own UserUpdate and seeds
 * the two index bounds from the first and last records. Each call to getIndexDebut or getIndexFin
 * first re-reads both fields, then returns the lower or the higher value. A range entered in
 * reverse therefore still gives start ≤ end.
 */
package callevex.wFiltre;

import sytaza.wComposant.JTextDbF2;
import sytaza.wSaisieFormat.UserUpdate;

import java.awt.FlowLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JLabel;
import javax.swing.JPanel;

import persistance.wGlobalParam.Gp;
import persistance.wSql.Sql;

import callevex.wVue.AbstractVue;
import callevex.wVue.Vue;


public class JPdeA extends JPanel implements PropertyChangeListener {
	private static final long serialVersionUID = 1L;

	Sql sql = null;
	AbstractVue vue = null;
	
	JLabel jlDebut = null;
	JLabel jlFin = null;
	JPanel jpDebutFin = null;

	public String indexDebut;
	public String indexFin;
	
	AbstractVue fichedea = null;
	
	/**
	 * Set only when getVueDEA returned a form; every index read depends on it.
	 */
	public boolean isValid = false;
	
	UserUpdate notify = null;

	public JPdeA(AbstractVue vue) {
		this.vue = vue;
		this.sql = vue.sqlListe;
		notify = new UserUpdate(this);
		adapte();
	}

	public void adapte() {
		jpDebutFin = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));

		fichedea = vue.getVueDEA(sql, "",Vue.FICHEDEA);
		if (fichedea != null) {
			fichedea.addPropertyChangeListener("userupdate_update", this);
			jpDebutFin.add(fichedea);
			isValid = true;
		}
		if(isValid){
			// These moves leave sql on its last record by index.
			sql.dBTopByIndex();
			indexDebut = sql.v_index;
			sql.dBBottomByIndex();
			indexFin = sql.v_index;
		}
		add(jpDebutFin);
	}
	public String getIndexDebut(){
		setDebutFin();
		// Example: start "M" and end "C" gives "C" here and "M" from getIndexFin.
		if(Gp.isInfOrEqual(indexDebut,indexFin)) 
			return indexDebut;
		else
			return indexFin;
	}
	public String getIndexFin(){
		setDebutFin();
		if(Gp.isSupOrEqual(indexFin,indexDebut)) 
			return indexFin;
		else
			return indexDebut;
	}

	@Override
	public void propertyChange(PropertyChangeEvent e) {
		notify.userUpdate();
	}
	
	private void setDebutFin(){
		if(isValid){
			// Components 0 and 1 of the form's Ccs are taken as the start and end fields.
			if(fichedea.dbFiche.ccs.getE(0) instanceof JTextDbF2){
				JTextDbF2 debut = (JTextDbF2)fichedea.dbFiche.ccs.getE(0);
				JTextDbF2 fin = (JTextDbF2)fichedea.dbFiche.ccs.getE(1);
				indexDebut = debut.getText();
				indexFin = fin.getText();
				// composite index: read the full index value from the selected records
				if(sql.t_index.length > 1){
					// Moves the list Sql's current record, leaving it on the end selection.
					sql.dBGoRecnoByRecno(debut.sqlF2.t_Recno);
					indexDebut = sql.v_index;
					sql.dBGoRecnoByRecno(fin.sqlF2.t_Recno);
					indexFin = sql.v_index;
				}
			}
			else 
				Gp.MB("Problème sur le getVueDEA de la table : " + sql.t_table + "\n doit retourner null ou les code 1 et 2 doivent-être des JTextDbF2");
		}
	}
}
