/*
 * Describes the single-record form for table s_aide: adapteField sets the table, one row, no
 * filters and the c_code key, registers the c_code and c_html fields, then returns itself.
 */
package alratec.wS_aide;

import sytaza.wSaisieFormat.Fma;

import persistance.wSql.AbstractFieldsDef;
import persistance.wSql.Edit;
import persistance.wSql.Sql;

import callevex.wVue.Vue;

/**
 * Les champs de la fiche de la table s_aide
 *
 */
public class S_aideFICHE extends AbstractFieldsDef {

	public S_aideFICHE(Sql sql, Vue vue) {
		super(sql, vue);
	}

	@Override
	public Object adapteField(Vue vue) {
		t_table="s_aide";
		t_nbLigne=1;
		t_filtre=null;
		v_filtre=null;
		t_index=new String[] {"c_code"};		
		switch(vue) {
		default:
			break;
		}
		// Every view gets the same two fields, because the switch above has only an empty default
		// branch.
		addSqlField("c_code", 60, Fma.F2, "Clé informatique des modules", "", Edit.F2, "");
		addSqlField("c_html", 60, Fma.FIELD, "Chemins du fichier d'aide (.html)", "", Edit.TEXT, "");
		return this;
	}
	
}
