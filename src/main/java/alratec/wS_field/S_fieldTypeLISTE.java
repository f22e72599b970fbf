package alratec.wS_field;

import sytaza.wSaisieFormat.Fma;

import persistance.wSql.AbstractFieldsDef;
import persistance.wSql.Sql;

import callevex.wVue.Vue;

/**
 * Column layout for the list view of table s_fieldtype, sorted on c_code; S_fieldTypeVUE uses it
 * for its list.
 */
public class S_fieldTypeLISTE extends AbstractFieldsDef {

	public S_fieldTypeLISTE(Sql sql, Vue vue) {
		super(sql, vue);
	}

	@Override
	public Object adapteField(Vue vue) {
		// mandatory params
		t_table = "s_fieldtype";
		// optional params
		t_nbLigne = 10;
		t_filtre = null; // filtre "Specifique" sur la query
		v_filtre = null; // les valeurs du filtre
		t_index = new String[] { "c_code" };
		t_height = 2;
		// explicit params
		switch (vue) {
		// No Vue has its own case, so every view gets these same three columns.
		default:
			addSqlField("c_code",   10, Fma.FIELD,   "Code");
			addSqlField("c_libe",   30, Fma.GRAS,    "Type du champs");
			addSqlField("c_aide",   60, Fma.LIBEMAX, "Aide");
			break;
		}
		return this;
	}
}
