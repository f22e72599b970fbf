/*
 * Record form over the file list, limited to update mode, whose code field opens an F2 lookup and
 * whose extra user option opens a JDialogRaz on the table named in that field. The framework calls
 * the init, map and validate hooks; mapL and mapE bind the three labels and fields to column names
 * and to the lengths of sql.fields entries 0 to 2. Both F2 listeners are registered, and
 * fireBaseListener picks which one fires from the current append mode.
 */
package nordavia.wRaz;

import sytaza.wComposant.JTextDb;
import sytaza.wComposant.JTextDbF2;
import sytaza.wSaisieFormat.Ccs;

import javax.swing.JComponent;

import persistance.wSql.Sql;

import callevex.wFiche.AbstractDbFiche;
import callevex.wFiche.FicheIEditableColumns;
import callevex.wListe.ListeIEditableColumn;
import callevex.wVue.Vue;

public class S_filesRazSAISIE extends	AbstractDbFiche {
	private static final long serialVersionUID = 1L;
	JTextDb lcode;
	JTextDb llibe;
	JTextDb laide;
	JTextDbF2 code = null;
	JTextDb libe = null;
	JTextDb aide = null;
    String option1 = "Remettre à zéro ce fichier";

	public S_filesRazSAISIE(Sql sql) {
		super(sql);
		initStart();
	}

	@Override
	public void initCreateLE() {

		lcode = new JTextDb();
		llibe = new JTextDb();
		laide = new JTextDb();
		// The lookup opens S_filesRazVUE with an empty seek string; the field is not editable, so
		// the code is not typed directly.
		this.code = new JTextDbF2(new S_filesRazVUE(sql,"",Vue.F2));
		code.setEditable(false);
		this.libe = new JTextDb();
		this.aide = new JTextDb();
	}

	@Override
	public void initMapLE() {
    	ccs.mapL(this, lcode, 0);
		ccs.mapL(this, llibe, 1);
		ccs.mapL(this, laide, 2);
    	// Lengths are taken by position, so sql.fields must hold code, label and help at indexes
    	// 0, 1 and 2.
    	ccs.mapE(this, code, "", sql.fields.get(0).t_fieldLength, "c_code");
		ccs.mapE(this, libe, "", sql.fields.get(1).t_fieldLength, "c_libe");
		ccs.mapE(this, aide, "", sql.fields.get(2).t_fieldLength, "c_aide");
	}

	@Override
	public void initFocus() {
		setDefFocus(code);
	}

	@Override
	public void validateAdapteFicheCrud() {	
		this.userOptionAdd(option1, null);
		setCrudOnlyUpdate();
	}

	@Override
	public void loadEAdapteGuiLE() {
	}

	@Override
	public void setBaseListener() {
        ccs.addF2Listener(code,Ccs.NEWCODEF2);
        ccs.addF2Listener(code,Ccs.CODEINF2);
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
			// Outside both append modes the code is handled as an existing entry (CODEINF2); in
			// either append mode it is handled as a new code (NEWCODEF2).
			if (!sql.isModeAppendUpdated() &&
					!sql.isModeAppend()
	            )
			     ccs.fireT(jc, Ccs.CODEINF2);
			else
	            ccs.fireT(jc, Ccs.NEWCODEF2);        	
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

	@Override
    public void userOptionDo(String actionCommandOption){
    	// The table is whatever the code field holds now, and the dialog gets the Sql from
    	// getGpAbc rather than this form's sql.
    	if(actionCommandOption.equals(option1)){
    		sql.taTwin.initFocus();
    		new JDialogRaz(sql.getMf(), sql.getGpAbc().sql,code.getText());
    	}
    }
	
}
