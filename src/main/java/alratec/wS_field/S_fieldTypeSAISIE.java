/*
 * Builds the entry form for one row of the field-type table, with three label and editor pairs for
 * code, title and help. The code editor is an F2 lookup backed by a new S_fieldTypeVUE on the same
 * Sql. Both F2 actions are registered on it, and fireBaseListener picks one from the current
 * append state.
 */
package alratec.wS_field;

import sytaza.wComposant.JTextDb;
import sytaza.wComposant.JTextDbF2;
import sytaza.wSaisieFormat.Ccs;

import javax.swing.JComponent;

import persistance.wSql.Sql;

import callevex.wFiche.AbstractDbFiche;
import callevex.wFiche.FicheIEditableColumns;
import callevex.wListe.ListeIEditableColumn;
import callevex.wVue.Vue;

public class S_fieldTypeSAISIE extends AbstractDbFiche {

	private static final long serialVersionUID = 1L;

	// inventory LE components
	JTextDb lcode;
	JTextDb llibe;
	JTextDb laide;

	JTextDbF2 code = null;
	JTextDb libe = null;
	JTextDb aide = null;

	/**
	 * initStart runs only after super(sql) has returned and the field initializers such as code =
	 * null have run, so components it creates are not reset to null by them.
	 */
	public S_fieldTypeSAISIE(Sql sql) {
		super(sql);
		initStart();
	}

	@Override
	public void initCreateLE() {
		lcode = new JTextDb();
		llibe = new JTextDb();
		laide = new JTextDb();

		code = new JTextDbF2(new S_fieldTypeVUE(sql, "", Vue.F2));
		libe = new JTextDb();
		aide = new JTextDb();

	}

	@Override
	public void initMapLE() {

		ccs.mapL(this, lcode, 0);
		ccs.mapL(this, llibe, 1);
		ccs.mapL(this, laide, 2);

		// Each editor takes the same index as the label mapped above, which pairs them.
		ccs.mapE(this, code, 0);
		ccs.mapE(this, libe, 1);
		ccs.mapE(this, aide, 2);

	}

	@Override
	public void initFocus() {
		setDefFocus(code);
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
	public void fireBaseListener(JComponent jc) {
		if (jc == code) {
			// Outside both append states the code goes through CODEINF2. While appending, or once
			// an append has been updated, NEWCODEF2 runs instead.
			if (!sql.isModeAppendUpdated() && !sql.isModeAppend()) {
				ccs.fireT(jc, Ccs.CODEINF2);
			} else {
				ccs.fireT(jc, Ccs.NEWCODEF2);
			}
		}
	}

	@Override
	public void loadEAdapteGuiLE() {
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
