/*
 * Builds the entry form for table s_aide. The constructor runs initStart, and the form's hooks
 * create one label and one editor per field, map them to positions and attach F2 lookups to the
 * code editor. Which lookup fires depends on whether a record is being appended.
 */
package alratec.wS_aide;

import sytaza.wComposant.JTextDb;
import sytaza.wComposant.JTextDbF2;
import sytaza.wSaisieFormat.Ccs;

import javax.swing.JComponent;

import persistance.wSql.Sql;

import callevex.wFiche.AbstractDbFiche;
import callevex.wFiche.FicheIEditableColumns;
import callevex.wListe.ListeIEditableColumn;
import callevex.wVue.Vue;

/**
 * La fiche de saisie de la table s_aide
 *
 */
public class S_aideSAISIE extends AbstractDbFiche {

	private static final long serialVersionUID = 1L;
 	JTextDb lcode,lhtml;
 	JTextDbF2 code = null;
 	JTextDb html = null;
 
 
	
	public S_aideSAISIE(Sql sql) {
		super(sql);
		initStart();
	}

	@Override
	public void initCreateLE() {
		lcode = new JTextDb();
		lhtml = new JTextDb();
		// The code editor gets its own S_aideVUE, with an empty seek value and view F2UNIQUE1, for
		// its F2 lookup.
		code = new JTextDbF2(new S_aideVUE(sql, "", Vue.F2UNIQUE1));
		html = new JTextDb();

	}

	@Override
	public void initMapLE() {
		// Position 0 holds the code pair and position 1 the help-file pair, the same order in
		// which S_aideFICHE adds its fields.
		ccs.mapL(this, lcode, 0);
		ccs.mapL(this, lhtml, 1);
		
		ccs.mapE(this, code, 0);
		ccs.mapE(this, html, 1);
	}
	@Override
	public void initFocus() {setDefFocus(code);		
	}

	@Override
	public void setBaseListener() {
		ccs.addF2Listener(code, Ccs.NEWCODEF2);
		ccs.addF2Listener(code, Ccs.CODEINF2);
		
	}

	@Override
	public void setEditableColumns(FicheIEditableColumns fe, ListeIEditableColumn fl) {			
	}

	@Override
	public void fireEditableColumnUpdate(String nameField, Object value) {			
	}

	@Override
	public void loadEAdapteGuiLE() {		
	}

	@Override
	public void fireBaseListener(JComponent jc) {
		// Both listeners were registered in setBaseListener. Append modes fire NEWCODEF2, and any
		// other mode fires CODEINF2.
		if (jc == code) {
			if (sql.isModeAppendUpdated() || sql.isModeAppend())
				ccs.fireT(jc, Ccs.NEWCODEF2);
			else
				ccs.fireT(jc, Ccs.CODEINF2);
		}
	}

	@Override
	protected void fireContextualRange(JComponent jc) {
		
	}

	@Override
	protected void updateDependant(JComponent jc) {
		
	}

	@Override
	protected void updateContextualRangeAndEnable(JComponent jc) {
		
	}

	@Override
	public void setDependants() {
		
	}
	
}
