/*
 * Defines the list layout for table s_themes: ten rows, no filter, with c_code as both its sole
 * column and its index.
 */
package alratec.wS_themes;

import sytaza.wSaisieFormat.Fma;

import persistance.wSql.AbstractFieldsDef;
import persistance.wSql.Sql;

import callevex.wVue.Vue;

public class S_themesLISTE extends AbstractFieldsDef {

  public S_themesLISTE(Sql sql, Vue vue) {
    super(sql, vue);
  }

  @Override
  public Object adapteField(Vue vue) {
    t_table = "s_themes"; // le from de base
    t_nbLigne = 10;
    t_filtre = null;
    v_filtre = null;
    t_index = new String[] { "c_code" }; // le order by de base
    t_height = 1;
    // Every view takes the default branch, so the layout never varies.
    switch (vue) {
      default: // toute
    }
    addSqlField("c_code", 30, Fma.FIELD, "Thème");
    return this;
  }
}
