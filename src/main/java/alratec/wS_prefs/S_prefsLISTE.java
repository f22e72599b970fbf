/*
 * Describes the list columns of s_prefs, keyed on c_code like the edit screen but with t_nbLigne
 * set to 6 instead of 1. The Vue passed in chooses the layout: F2 gets the user code alone, and
 * any other value gets a wide grid of the preference columns.
 */
package alratec.wS_prefs;

import sytaza.wSaisieFormat.Fma;

import persistance.wSql.AbstractFieldsDef;
import persistance.wSql.Sql;

import callevex.wVue.Vue;

public class S_prefsLISTE extends AbstractFieldsDef
{
	public S_prefsLISTE(Sql sql, Vue vue) {
		super(sql, vue);
	}

	@Override
	public Object adapteField(Vue vue)
	{
		t_table = "s_prefs";

		t_nbLigne = 6;
		t_filtre = null;
		v_filtre = null;

		t_index = new String[] { "c_code" };
		t_height = 1;

		// F2 is the value S_prefsSAISIE passes when it builds the S_prefsVUE behind its code
		// field, so that view lists only c_code.
		switch ( vue)
		{
			case F2:
				addSqlField("c_code", 15, Fma.FIELD, "Utilisateur");
				break;
			// The full grid leaves out c_pass and c_driv and uses shorter captions than the edit
			// screen.
			default:
				addSqlField("c_code", 15, Fma.FIELD, "Utilisateur");
				addSqlField("c_them", 15, Fma.FIELD, "Thème");
				addSqlField("c_atit", 1, Fma.CHECK, "titre");
				addSqlField("c_titr", 2, Fma.NUM, "Titre");
				addSqlField("c_tota", 2, Fma.NUM, "Totaux");
				addSqlField("c_gras", 1, Fma.CHECK, "Gras");
				addSqlField("c_mgra", 1, Fma.CHECK, "Menus");
				addSqlField("c_tool", 1, Fma.CHECK, "Tooltip");
				addSqlField("c_dela", 6, Fma.NUM, "Tps.apparition", "##.##");
				addSqlField("c_time", 6, Fma.NUM, "Tps.affichage", "##.##");
				addSqlField("c_fond", 1, Fma.CHECK, "Fond");
				addSqlField("c_butt", 1, Fma.CHECK, "Boutton");
				addSqlField("c_vpro", 1, Fma.CHECK, "Pro");
				addSqlField("c_idot", 8, Fma.FIELD, "Etiq.");
				addSqlField("c_1204", 8, Fma.FIELD, "C.Barre");
				break;
		}
		return this;
	}
}
