/*
 * Describes the edit-screen columns of the s_prefs table, with t_nbLigne set to 1 and c_code as
 * the index column. Each addSqlField call gives a column's width, input format, label,
 * description, edit type and a trailing preset string. S_prefsVUE builds this definition on its
 * form connection. S_prefsSAISIE binds its labels and editors by position, so the order of these
 * calls is the index order used there.
 */
package alratec.wS_prefs;

import sytaza.wSaisieFormat.Fma;

import persistance.wSql.AbstractFieldsDef;
import persistance.wSql.Edit;
import persistance.wSql.Sql;

import callevex.wVue.Vue;

public class S_prefsFICHE extends AbstractFieldsDef
{
	public S_prefsFICHE(Sql sql, Vue vue) {
		super(sql, vue);
	}

	@Override
	public Object adapteField(Vue vue)
	{
		t_table = "s_prefs";
		t_nbLigne = 1;
		t_filtre = null;
		v_filtre = null;

		// Single-column index on c_code, the same key the list definition uses.
		t_index = new String[] { "c_code" };
		addSqlField("c_code", 30, Fma.F2, "Utilisateur", "", Edit.F2, "");
		addSqlField("c_them", 30, Fma.F2, "Thème", "", Edit.F2, "");
		addSqlField("c_atit", 1, Fma.CHECK, "Affichage des titres", "", Edit.CHECK, "1");
		addSqlField("c_titr", 2, Fma.NUM, "Taille des titres", "", Edit.INT, "22");
		addSqlField("c_tota", 2, Fma.NUM, "Taille des totaux", "", Edit.INT, "24");
		addSqlField("c_gras", 1, Fma.CHECK, "Police de caractère Textes & Boutons en GRAS", "", Edit.CHECK, "1");
		addSqlField("c_mgra", 1, Fma.CHECK, "Police de caractère Menus en GRAS", "", Edit.CHECK, "0");
		addSqlField("c_tool", 1, Fma.CHECK, "ToolTip", "", Edit.CHECK, "0");
		// c_dela and c_time hold seconds as decimals, for example 1.0 and 12.0, and they are the
		// only columns edited as DOUBLE.
		addSqlField("c_dela", 6, Fma.NUM, "Délais d'apparition", "Délais avant apparition des bulles d'aide, en seconde", Edit.DOUBLE, "1.0");
		addSqlField("c_time", 6, Fma.NUM, "Temps d'affichage", "Temps d'affichage des bulles d'aide, en seconde", Edit.DOUBLE, "12.0");
		addSqlField("c_fond", 1, Fma.CHECK, "Fond d'écran", "", Edit.CHECK, "1");
		addSqlField("c_butt", 1, Fma.CHECK, "Icones des boutons", "", Edit.CHECK, "1");
		addSqlField("c_vpro", 1, Fma.CHECK, "Version Pro", "", Edit.CHECK, "1");
		// c_pass and c_driv appear here but not in S_prefsLISTE, so this screen is the only place
		// they are shown.
		addSqlField("c_pass", 10, Fma.FIELD, "Mot de passe", "", Edit.TEXT, "");
		addSqlField("c_idot", 8, Fma.FIELD, "Etiquette", "", Edit.TEXT, "");
		addSqlField("c_driv", 8, Fma.FIELD, "Driver Etiquette", "", Edit.TEXT, "");
		addSqlField("c_1204", 8, Fma.FIELD, "Lecteur code barre", "", Edit.TEXT, "");
		return this;
	}

}
