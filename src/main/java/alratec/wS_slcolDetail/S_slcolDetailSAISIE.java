/*
 * Swing entry form for one s_slcol row. Components are created, then mapped to positions 0 to 4,
 * and laid out without the code field. Before entry, code takes the current filter value and is
 * locked; on append, wari is copied from a stored row with that code. F2 lookups guard cle2, colo
 * and fond, a not-empty check guards wari, and fireBaseListener re-runs the same checks. After a
 * database operation, if no row with the code remains, the parent list is reloaded and the panel
 * is closed.
 */
package alratec.wS_slcolDetail;

import sytaza.wComposant.JTextDb;
import sytaza.wComposant.JTextDbF2;
import sytaza.wSaisieFormat.Ccs;

import java.awt.event.KeyEvent;

import javax.swing.JComponent;

import persistance.wGlobalParam.Gp;
import persistance.wSql.Sql;

import alratec.wS_color.S_colorVUE;

import callevex.wFiche.AbstractDbFiche;
import callevex.wFiche.FicheIEditableColumns;
import callevex.wListe.ListeIEditableColumn;
import callevex.wVue.Vue;

/**
 * formulaire de saisie 
 *
 */
public class S_slcolDetailSAISIE	extends AbstractDbFiche {

	private static final long serialVersionUID = 1L;
		
	public S_slcolDetailSAISIE(Sql sql) {
		super(sql);
		// initStart runs after the field initializers below, so components it creates are not
		// reset to null.
		initStart();		
	}

	/**
	 * ---DECLARATION DES COMPOSANTS---  <br>
	 */
	
	JTextDb code = null;
	JTextDbF2 cle2 = null;
	JTextDb wari = null;
	JTextDbF2 colo = null;
	JTextDbF2 fond = null;


	/**
	 * ---ALLOCATION DES COMPOSANTS---  <br>
	 */
	@Override
	public void initCreateLE() {
		// ------------------------------------------------------------------------	
		code = new JTextDb();
		// cle2 looks up values through this detail view in F2 mode, while colo and fond both look
		// up through the color view.
		cle2 = new JTextDbF2(new S_slcolDetailVUEDETAIL(sql,"",Vue.F2));
		wari = new JTextDb();
		colo = new JTextDbF2(new S_colorVUE(sql,"",Vue.F2));
		fond = new JTextDbF2(new S_colorVUE(sql,"",Vue.F2));

	}
		
		
		
	/**
	 * ---MAPPING DES COMPOSANTS---  <br>
	 */
	@Override
	public void initMapLE() {
		//Composant 				tab fiche		
		//-------------------------------		
		ccs.mapE(this,code,0);
		ccs.mapE(this,cle2,1);
		ccs.mapE(this,wari,2);
		ccs.mapE(this,colo,3);
		ccs.mapE(this,fond,4);

	}
		
	
	/**
	 * ---GENERATION GUI ET CHARGEMENT DANS PANELS---   <br>
	 */
	@Override
	public void initGuiLE() {
		initGuiEDetail();
		// code is taken off the detail panel but stays mapped, so it still carries the filter
		// value.
		jpDbE.remove(code);

	}	

	/**
	 * ---LE_FOCUS_EN_SAISIE---   <br>
	 */
	@Override 
	public void initFocus() {
		setDefFocus(cle2);
	}	


	/**
	 * ---CHARGEMENT OU ADAPTATION DES COMPOSANTS AVANT SAISIE---   <br>
	 */
	@Override 
	public void loadEAdapteGuiLE() {
		// The record stays tied to the first filter value, and disabling code keeps the user from
		// changing it.
		code.setText(sql.v_filtre[0]);
		ccs.setEEnabled(code, false);
	}

		
	@Override
	public void loadEAdapteGuiFicheOnAppend() {
		// Reads c_wari from the s_slcol row whose c_code equals the code text, prefilling the new
		// row.
		wari.setText(sql.readStringValue("s_slcol", "c_code", code.getText(), "c_wari"));
	}//


	/**
	 * ---CTRLS, LISTENERS, UNDO_MANAGER---      <br>
	 */
	@Override
	public void setBaseListener() {
		ccs.addF2Listener(cle2,Ccs.CONSULTF2);
		ccs.addF2Listener(colo,Ccs.CONSULTF2);
		// wari is the only field with a not-empty check.
		ccs.addEditListener(wari, Ccs.NOTEMPTY);
		ccs.addF2Listener(fond,Ccs.CONSULTF2);
	}
	
	
	/**
	 * ---EDITABLE_COLUMNS----              <br>
	 */
	@Override
	public void setEditableColumns(FicheIEditableColumns fe, ListeIEditableColumn fl) {
	}
	
	@Override
	public void fireEditableColumnUpdate(String nameField, Object value) {
	}
	
	
	/**
	 * ---Ctrl----               <br>
	 */
	@Override//   recup listener
	public void fireBaseListener(JComponent jc) {
		// Each test matches a listener set in setBaseListener; any other component runs no check.
		if (jc==wari){ccs.fireT(jc,Ccs.NOTEMPTY);} 
		if (jc==cle2){ccs.fireT(jc,Ccs.CONSULTF2);} 
		if (jc==colo){ccs.fireT(jc,Ccs.CONSULTF2);} 
		if (jc==fond){ccs.fireT(jc,Ccs.CONSULTF2);} 
	
	}
	
	
	
	
	// ---------------------------------------------------------------
	// RANGE & ENABLED ---
	/**
	 * ---PLAGES CONTEXTUELLES---
	 * <br>
	 */
	@Override
	protected void fireContextualRange(JComponent jc) {
	}

	
	
	
	/**
	 * ---MAJ_DONNEES_DEPENDANTES---	 <br>
	 */
	@Override		
	protected void updateDependant(JComponent jc){
	}
	

	/**
	 * ---VISIBILITE_DES_COMPOSANTS--- <br>
	 * updateContextualRangeAndEnable
	 */
	@Override		
	protected void updateContextualRangeAndEnable(JComponent jc){
	}

	
		
	/**
	 * ---SETTERS_DEPENDANCES INTER_CHAMPS---<br>
	 */
	@Override
	public void setDependants() {
		
	}
	

	
	/**               
	 * ---GESTION_EVENEMENTS_SPECIFIQUES---        <br>
	 */
	@Override
	public void reloadAfterDbOperationFinal() {
		// readSeek returns false when no s_slcol row with this code is left; the parent and its
		// twin then reload from position 0, and a simulated Escape closes the panel.
		if (!sql.readSeek("s_slcol", "c_code", code.getText())){
			sql.taParent.load(0);
			sql.taParent.loadTwin(0);
			Gp.keyb(new int[] { KeyEvent.VK_ESCAPE }); //fermeture du panel
		}else return;
	}
}
