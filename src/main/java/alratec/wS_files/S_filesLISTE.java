package alratec.wS_files;

import sytaza.wSaisieFormat.Fma;

import persistance.wSql.AbstractFieldsDef;
import persistance.wSql.Sql;

import callevex.wVue.Vue;

/**
 * List columns for table s_files, sorted on c_code, returned by S_filesVUE.getFieldsDefListe.
 */
public class S_filesLISTE extends AbstractFieldsDef {

	public S_filesLISTE(Sql sql, Vue vue) {
		super(sql, vue);
	}

	@Override
	public Object adapteField(Vue vue) {
		// mandatory params
		t_table = "s_files";
		// optional params
		t_nbLigne = 10;
		t_filtre = null; // filtre "Specifique" sur la query
		v_filtre = null; // les valeurs du filtre
		t_index = new String[] { "c_code" };
		t_height = 1;
		// explicit params
		switch (vue) {
		// No Vue has its own case, so every view gets these same three columns.
		default:
			addSqlField("c_code",   30, Fma.FIELD,   "Fichier");
			addSqlField("c_libe",	30, Fma.FIELD,   "Titre");
			addSqlField("c_aide",   60, Fma.LIBEMAX, "Aide");
			break;
		}
		return this;
	}
}
