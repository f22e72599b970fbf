/*
 * Describes the list of table s_aide, shown 25 rows at a time, keyed on c_code and without
 * filters.
 */
package alratec.wS_aide;

import sytaza.wSaisieFormat.Fma;

import persistance.wSql.AbstractFieldsDef;
import persistance.wSql.Sql;

import callevex.wVue.Vue;

/**
 * Les champs de la liste de la table s_aide
 *
 */
public class S_aideLISTE extends AbstractFieldsDef {

	public S_aideLISTE(Sql sql, Vue vue) {
		super(sql, vue);
	}

	@Override
	public Object adapteField(Vue vue) {
		t_table="s_aide";
		t_nbLigne=25;
		t_filtre=null;
		v_filtre=null;
		t_index=new String[] {"c_code"};		
		// With only a default branch, every view gets the same two columns: code and help file.
		switch(vue) {
		default:
			addSqlField("c_code", 60, Fma.FIELD, "Code info");
			addSqlField("c_html", 60, Fma.FIELD, "Fichier d'aide");
			break;
		}
		return this;
	}
	
}
