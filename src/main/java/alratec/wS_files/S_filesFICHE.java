/*
 * Defines the form fields of the s_files table for one line per record, with c_code as index:
 * code, title and help, each with a width, display format, label and edit type.
 */
package alratec.wS_files;

import sytaza.wSaisieFormat.Fma;

import persistance.wSql.AbstractFieldsDef;
import persistance.wSql.Edit;
import persistance.wSql.Sql;

import callevex.wVue.Vue;

public class S_filesFICHE extends AbstractFieldsDef {

	public S_filesFICHE(Sql sql, Vue vue) {
		super(sql, vue);
	}

	@Override
	public Object adapteField(Vue vue) {
		// mandatory params
		t_table = "s_files";
		// optional params
		t_nbLigne = 1;
		t_filtre = null; // filtre "Specifique" sur la query
		v_filtre = null; // les valeurs du filtre
		t_index = new String[] { "c_code" };
		// explicit params
		switch (vue) {
		// The switch has no cases, so every view gets the same three fields added below.
		default:
		}
		// Only c_code uses Fma.F2 and Edit.F2, matching the JTextDbF2 mapped at index 0 in
		// S_filesSAISIE.
		addSqlField("c_code", 30, Fma.F2,    "Fichier",     "",                                      Edit.F2,    "");
		addSqlField("c_libe", 30, Fma.FIELD, "Titre",       "",                                      Edit.TEXT,  "");
		addSqlField("c_aide", 120,Fma.FIELD, "Aide",        "",                                      Edit.TEXT,  "");
		return this;
	}
}
