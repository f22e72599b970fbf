/*
 * Builds the entry form for one row of the files table, with code, title and help fields and an F2
 * code lookup, plus one user option. The option's text is both the label added in
 * validateAdapteFicheCrud and the command matched in userOptionDo. Choosing it opens a JDialogRaz
 * for the code currently in the code field.
 */
package alratec.wS_files;

import sytaza.wComposant.JTextDb;
import sytaza.wComposant.JTextDbF2;
import sytaza.wSaisieFormat.Ccs;

import javax.swing.JComponent;

import nordavia.wRaz.JDialogRaz;

import persistance.wSql.Sql;

import callevex.wFiche.AbstractDbFiche;
import callevex.wFiche.FicheIEditableColumns;
import callevex.wListe.ListeIEditableColumn;
import callevex.wVue.Vue;

public class S_filesSAISIE extends AbstractDbFiche {

	private static final long serialVersionUID = 1L;

	// inventory LE components
	JTextDb lcode;
	JTextDb llibe;
	JTextDb laide;

	JTextDbF2 code = null;
	JTextDb libe = null;
	JTextDb aide = null;

	String option1 = "Remettre à zéro ce fichier";

	/**
	 * initStart is called here, after the field initializers have run, so the components it
	 * creates are not set back to null.
	 */
	public S_filesSAISIE(Sql sql) {
		super(sql);
		initStart();
	}

	@Override
	public void initCreateLE() {
		lcode = new JTextDb();
		llibe = new JTextDb();
		laide = new JTextDb();

		code = new JTextDbF2(new S_filesVUE(sql, "", Vue.F2));
		libe = new JTextDb();
		aide = new JTextDb();

	}

	@Override
	public void initMapLE() {

		// Indices 0 to 2 follow the order c_code, c_libe, c_aide in S_filesFICHE and pair each
		// label with its editor.
		ccs.mapL(this, lcode, 0);
		ccs.mapL(this, llibe, 1);
		ccs.mapL(this, laide, 2);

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
	public void validateAdapteFicheCrud() {
		userOptionAdd(option1, null);
	}

	@Override
	public void fireBaseListener(JComponent jc) {
		if (jc == code) {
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

	@Override
	public void userOptionDo(String actionCommandOption) {
		if (actionCommandOption.equals(option1)) {
			// initFocus on the twin is called before the dialog is created. The dialog receives
			// the main frame, the Sql from getGpAbc and the code text shown at that moment.
			sql.taTwin.initFocus();
			new JDialogRaz(sql.getMf(), sql.getGpAbc().sql, code.getText());
		}
	}
}
