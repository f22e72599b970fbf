/*
 * Entry form for one s_intero record: three labels and three editors mapped to slots 0 to 2, where
 * the code and choice editors open lookups built by S_interoVUE in F2UNIQUE1 and F2 modes. When
 * the code changes or a record is loaded, its text becomes the filter value of the choice lookup,
 * so that lookup lists only the choices of that code. The choice field opens a code-creation
 * lookup when the record is being added, and a consultation lookup otherwise. Before other tables
 * are written, a changed code is rewritten in the table.
 */
package alratec.wS_intero;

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
 * S_InteroSAISIE.java
 * fiche de saisie 
 */
public class S_interoSAISIE extends AbstractDbFiche {

	private static final long serialVersionUID = 1L;
	// labels
	JTextDb lcode, lrepo, lmess;
	// composants
	JTextDbF2 code = null, repo = null;
	JTextDb mess = null;

	
	/**
	 * constructeur
	 * 
	 * @param sql1
	 */
	public S_interoSAISIE(Sql sql1) {
		super(sql1);
		initStart();
	}

	@Override
	public void initCreateLE() {
		lcode = new JTextDb();
		lrepo = new JTextDb();
		lmess = new JTextDb();
		
		code = new JTextDbF2(new S_interoVUE(sql, "", Vue.F2UNIQUE1));
		repo = new JTextDbF2(new S_interoVUE(sql, "", Vue.F2));
		mess = new JTextDb();
	}
	
	@Override
	public void initMapLE() {
		// The same slot number pairs each label with its editor.
		ccs.mapL(this, lcode, 0);
		ccs.mapL(this, lrepo, 1);
		ccs.mapL(this, lmess, 2);
		
		ccs.mapE(this, code, 0);
		ccs.mapE(this, repo, 1);
		ccs.mapE(this, mess, 2);
	}

	@Override
	public void initFocus() {
		setDefFocus(code);
	}

	@Override
	public void setBaseListener() {
		ccs.addF2Listener(code, Ccs.CONSULTF2);
		
		ccs.addF2Listener(repo, Ccs.CONSULTF2);
		
		// The choice field holds both listeners; fireBaseListener picks which one to fire from the
		// Sql mode.
		ccs.addF2Listener(repo, Ccs.NEWCODEF2);
	}

	@Override
	public void setEditableColumns(FicheIEditableColumns fe,
			ListeIEditableColumn fl) {
	}

	@Override
	public void fireEditableColumnUpdate(String nameField, Object Value) {
	}

	@Override
	public void loadEAdapteGuiLE() {
		updateContextualRangeAndEnable(code);
	}

	@Override
	public void updateContextualRangeAndEnable(JComponent jc1) {
		if (jc1 == code) {
			// Slot 0 must exist in the lookup filter array, as created by the F2 list layout.
			repo.sqlF2.v_filtre[0] = code.getText();
		}
	}

	@Override
	public void fireBaseListener(JComponent jc) {
		if (jc == code) {
			ccs.fireT(jc, Ccs.CONSULTF2);
			updateContextualRangeAndEnable(code);
		}
		if (jc == repo) {
			// en ajout : F2 de création de code, sinon F2 de consultation
			if (sql.isModeAppendUpdated() || sql.isModeAppend()) {
				ccs.fireT(jc, Ccs.NEWCODEF2);
				
			} else {
				ccs.fireT(jc, Ccs.CONSULTF2);
			}			
		}
	}

	@Override
	protected void fireContextualRange(JComponent jc) {
	}

	@Override
	protected void updateDependant(JComponent jc) {
	}

	@Override
	public void setDependants() {
	}

	@Override
	public boolean dbUpdateBeforeOtherTable() {
		dbReplaceCode();
		// Always returns true after the rename.
		return true;
	}
	
	private void dbReplaceCode() {
		// si le code a été modifié, il est remplacé dans la table
		String SQLText;
		String ancCode = sql.getDataString(code.getName());
		String newCode = code.getText();
		// Example: loaded code AB, typed CD gives SET c_code='CD' with condition c_code='AB'. The
		// condition tests c_code alone, so every row with the old code is renamed, not just the
		// current one.
		if (!ancCode.equals(newCode)) {

			// mettre à jour la table
			SQLText = " c_code='" + escapeSql(newCode) + "'";
			
			sql.writeValue(sql.t_table, SQLText, 
					"c_code='" + escapeSql(ancCode) + "'");
		}
	}

	// double les apostrophes pour les littéraux SQL
	private static String escapeSql(String value) {
		// Example: O'Neil becomes O''Neil; null is returned as null.
		return value == null ? null : value.replace("'", "''");
	}
	
}
