/*
 * Defines the field layout of the single-record s_menus form: one row at a time, keyed on c_code
 * plus c_cle2. It declares nine columns through addSqlField, with widths, formats and labels, and
 * returns itself.
 */
package alratec.wS_menus;

import sytaza.wSaisieFormat.Fma;

import persistance.wSql.AbstractFieldsDef;
import persistance.wSql.Edit;
import persistance.wSql.Sql;

import callevex.wVue.Vue;

public class S_menusFICHE extends AbstractFieldsDef {

	//CONSTRUCTEUR
	public S_menusFICHE(Sql sql,Vue vue) {
		super(sql,vue);
	}
	
	public Object adapteField(Vue vue) {
		
t_table = "s_menus";
t_nbLigne = 1;
t_filtre = null;
v_filtre = null;
// Two-part key: one menu code holds many options, each numbered by its two-character c_cle2.
t_index = new String[] { "c_code","c_cle2" };

		addSqlField("c_code",10,Fma.F2,"Option Menus","",Edit.F2,"");
		addSqlField("c_cle2",2,Fma.F2,"Cle 2","",Edit.F2,"");
		addSqlField("c_smen",10,Fma.F2,"Sous menus","",Edit.F2,"");
		addSqlField("c_opt1",10,Fma.FIELD,"Fichier","",Edit.TEXT,"");
addSqlField("c_menu",50,Fma.FIELD,"Titre du menu","",Edit.TEXT,"");
addSqlField("c_racc",1,Fma.FIELD,"Raccourci","",Edit.TEXT,"");
addSqlField("c_aide",120,Fma.FIELD,"Aide barre de Status","",Edit.TEXT,"");
		// c_opt2 and c_opt3 are declared with Fma.INVISIBLE, unlike the seven fields above.
		addSqlField("c_opt2",10,Fma.INVISIBLE,"Detail","",Edit.TEXT,"");
		addSqlField("c_opt3",10,Fma.INVISIBLE,"    ","",Edit.TEXT,"");

		return this;
    }
}
