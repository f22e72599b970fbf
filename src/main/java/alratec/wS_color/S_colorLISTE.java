/*
 * Describes the list layout over the same s_color table, keyed on c_code and showing 25 rows at a
 * time. Every view falls into the default branch, which sets the module id and adds the three
 * fields.
 */
package alratec.wS_color;

import sytaza.wSaisieFormat.Fma;

import persistance.wSql.AbstractFieldsDef;
import persistance.wSql.Sql;

import callevex.wVue.Vue;

public class S_colorLISTE extends AbstractFieldsDef
{
	
	public S_colorLISTE(Sql sql, Vue vue) {
		super(sql,vue);
	}
	
	@Override
	public Object adapteField(Vue vue) {
		t_table = "s_color";
		t_nbLigne = 25;
		t_filtre = null;
		v_filtre = null;

		t_index = new String[]{"c_code"};

		switch (vue) 
		{
		default : 
			t_moduleIdF2Color = "color";
			// Unlike the single-record layout, c_code here uses the plain field format rather than
			// F2.
			addSqlField("c_code", 3, Fma.FIELD, "Code");                                                 
			addSqlField("c_libe", 30, Fma.FIELD, "Couleur");                                                 
			addSqlField("c_colo", 8, Fma.FIELD, "Codage");
			return this;
	  }
	}
}
