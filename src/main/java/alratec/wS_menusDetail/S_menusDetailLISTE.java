/*
 * Defines the list columns of s_menus for each view kind. For the two grouped lookups it also sets
 * a filter and a GROUP BY on the Sql before the base validation runs. adapteField first sets
 * defaults: five lines, a c_code filter, a c_cle2 index and height 3. Each view branch then
 * chooses the index and columns. validateFields later raises the line count to 8 for F2UNIQUE1 and
 * F2UNIQUE2.
 */
package alratec.wS_menusDetail;

import sytaza.wSaisieFormat.Fma;

import persistance.wSql.AbstractFieldsDef;
import persistance.wSql.Sql;

import callevex.wVue.Vue;

public class S_menusDetailLISTE extends AbstractFieldsDef {

  public S_menusDetailLISTE(final Sql sql, final Vue vue) {
    super(sql, vue);
  }

  @Override
  public Object adapteField(final Vue vue) {
    t_table = "s_menus";
    t_nbLigne = 5;
    t_filtre = new String[] { "c_code" };
    v_filtre = new String[] { "" };
    t_index = new String[] { "c_cle2" };
    // Every branch of the switch below resets the height to 1, so this 3 never outlasts
    // adapteField.
    t_height = 3;

    switch (vue) {
      case F2:
        t_height = 1;
        t_index = new String[] { "c_cle2" };
        t_filtre = new String[] { "c_code" };
        v_filtre = new String[] { "" };
        addSqlField("c_cle2", 2, Fma.FIELD, "Cle 2");
        addSqlField("c_menu", 40, Fma.FIELD, "Option");
        addSqlField("c_smen", 10, Fma.FIELD, "Sous menus");
        addSqlField("c_aide", 60, Fma.FIELD, "Aide barre de Status");
        break;
      // Lists sub-menu codes indexed on c_smen; validateFields adds the non-empty c_smen filter
      // and the grouping.
      case F2UNIQUE1:
        t_height = 1;
        t_index = new String[] { "c_smen" };
        addSqlField("c_code", 10, Fma.GRAS, "Menu");
        addSqlField("c_smen", 10, Fma.FIELD, "Sous menus");
        addSqlField("c_menu", 40, Fma.FIELD, " Option");
        addSqlField("c_aide", 60, Fma.FIELD, "Aide barre de Status");
        break;
      // Lists c_opt1 values labelled Menu, filtered and grouped on c_opt1 by addGroupbyOption2.
      case F2UNIQUE2:
        t_height = 1;
        t_index = new String[] { "c_opt1" };
        addSqlField("c_opt1", 10, Fma.GRAS, "Menu");
        addSqlField("c_aide", 60, Fma.FIELD, "Aide barre de Status");
        break;
      default:
        t_height = 1;
        // s_menus
        addSqlField("c_code", 10, Fma.INVISIBLE, "Menu");
        addSqlField("c_smen", 10, Fma.FIELD, "Sous menus");
        addSqlField("c_cle2", 2, Fma.GRAS, "Cle 2");
        addSqlField("c_menu", 40, Fma.GRAS, "Option");
        addSqlField("c_racc", 1, Fma.GRAS, "R");
        addSqlField("c_opt1", 10, Fma.GRAS, "Fichier");
        addSqlField("c_opt2", 5, Fma.FIELD, "Param");
        addSqlField("c_opt3", 5, Fma.FIELD, "Param");
        addSqlField("c_aide", 50, Fma.INVISIBLE, "Aide barre de Status");
        break;
    }

    return this;
  }

  @Override
  public void validateFields() {
    // The view kind is read from the Sql rather than passed in, so it must already be set when
    // validation runs.
    Vue vue = sql.vue;
    switch (vue) {
      case F2UNIQUE1:
        t_nbLigne = 8;
        addGroupbyOption1();
        break;
      case F2UNIQUE2:
        t_nbLigne = 8;
        addGroupbyOption2();
        break;
      default:
        break;
    }
    super.validateFields(); // fait le reste
  }

  /**
   * positionne (set valeur) condition filtre et groupby sur c_smen pour vue d'affichage
   * **/
  public void addGroupbyOption1() {
    // Overwrites any earlier clauseFilter and clauseGroupBy, so rows with an empty c_smen are
    // excluded and rows are grouped per c_smen value.
    sql.clauseFilter = "c_smen<> ''";
    sql.clauseGroupBy = "c_smen";
  }

  /**
   * positionne (set valeur) condition filtre et groupby sur c_opt1 pour vue d'affichage
   * **/
  public void addGroupbyOption2() {
    // Same pattern on c_opt1: empty values are excluded and rows are grouped per c_opt1.
    sql.clauseFilter = "c_opt1<> ''";
    sql.clauseGroupBy = "c_opt1";
  }

}
