/*
 * Defines the one-record form for table s_themes, keyed on c_code, with c_code as its only field.
 */
package alratec.wS_themes;

import sytaza.wSaisieFormat.Fma;

import persistance.wSql.AbstractFieldsDef;
import persistance.wSql.Edit;
import persistance.wSql.Sql;

import callevex.wVue.Vue;

public class S_themesFICHE extends AbstractFieldsDef {

  public S_themesFICHE(Sql sql, Vue vue) {
    super(sql, vue);
  }

  @Override
  public Object adapteField(Vue vue) {
    t_table = "s_themes";
    t_nbLigne = 1;
    t_filtre = null;
    v_filtre = null;
    t_index = new String[] { "c_code" };
    // Only a default branch exists, so every view gets the same layout.
    switch (vue) {
      default: // toute
    }
    addSqlField("c_code", 30, Fma.F2, "Thème", "", Edit.F2, "");
    return this;
  }
}
