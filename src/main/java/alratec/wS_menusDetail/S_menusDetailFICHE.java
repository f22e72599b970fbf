/*
 * Defines the single-record form fields of table s_menus. adapteField sets one line per record,
 * filters on c_code with an empty starting value and indexes on c_cle2. It then registers nine
 * columns with their lengths, input formats and labels, and returns itself. c_code, c_cle2 and
 * c_smen use the F2 format and edit kind; the other columns are plain text.
 */
package alratec.wS_menusDetail;

import sytaza.wSaisieFormat.Fma;

import persistance.wSql.AbstractFieldsDef;
import persistance.wSql.Edit;
import persistance.wSql.Sql;

import callevex.wVue.Vue;

public class S_menusDetailFICHE extends AbstractFieldsDef {


  public S_menusDetailFICHE(final Sql sql, final Vue vue) {
    super(sql, vue);
  }


  @Override
  public Object adapteField(final Vue vue) {
    t_table = "s_menus";
    t_nbLigne = 1;
    t_filtre = new String[] { "c_code" };
    v_filtre = new String[] { "" };
    t_index = new String[] { "c_cle2" };
    // Only a default branch exists, so the layout is the same for every view kind.
    switch (vue) {
      default:
        break;
    }
    addSqlField("c_code", 10, Fma.F2, "Option Menus", "", Edit.F2, "");
    addSqlField("c_cle2", 2, Fma.F2, "Cle 2", "", Edit.F2, "");
    addSqlField("c_menu", 50, Fma.FIELD, "Titre du menu", "", Edit.TEXT, "");
    addSqlField("c_racc", 1, Fma.FIELD, "R", "", Edit.TEXT, "");
    addSqlField("c_opt1", 10, Fma.FIELD, "Fichier", "", Edit.TEXT, "");
    addSqlField("c_aide", 120, Fma.FIELD, "Aide barre de Status", "", Edit.TEXT, "");
    addSqlField("c_smen", 10, Fma.F2, "Sous menus", "", Edit.F2, "");
    addSqlField("c_opt2", 10, Fma.FIELD, "    ", "", Edit.TEXT, "");
    addSqlField("c_opt3", 10, Fma.FIELD, "    ", "", Edit.TEXT, "");
    return this;
  }
}
