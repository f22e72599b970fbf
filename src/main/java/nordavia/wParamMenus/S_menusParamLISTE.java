/*
 * Defines the list columns and query settings for the s_menus table. adapteField picks the index,
 * height and columns for the view. F2 lists submenu codes with their help text; every other view
 * shows the full menu row. validateFields then applies F2's row count and grouping before handing
 * off to the base validation.
 */
package nordavia.wParamMenus;

import sytaza.wSaisieFormat.Fma;

import persistance.wSql.AbstractFieldsDef;
import persistance.wSql.Sql;

import callevex.wVue.Vue;

public class S_menusParamLISTE  extends AbstractFieldsDef {


    public S_menusParamLISTE(Sql sql,Vue vue) {
        super(sql, vue);
    }

    @Override
    public Object adapteField(Vue vue) {
        t_table = "s_menus";
        t_nbLigne = 6; t_filtre = null; v_filtre = null;
        // These defaults apply to every view; the F2 case below replaces the height and the index.
        t_index = new String[]{"c_code","c_cle2"}; t_height=3;
        switch (vue) {
                case F2:
                    // F2 is ordered by c_smen alone, which matches the grouping that addGroupby
                    // sets on that column.
                    t_height=1; t_index = new String[]{"c_smen"};
                    addSqlField("c_smen",8,Fma.FIELD,    " Option   ");
                    addSqlField("c_aide",60,Fma.FIELD,    "Aide barre de Status");
                    break;
                default:
                    addSqlField("c_code",8,Fma.NORMAL,    "  Menu    ");
                    addSqlField("c_smen",8,Fma.NORMAL,    "Sous menus" );
                    addSqlField("c_cle2",2,Fma.NORMAL,    "Cle 2" );
                    addSqlField("c_menu",40,Fma.GRAS,    " Option              ");
                    addSqlField("c_racc",1,Fma.GRAS,     " R ");
                    addSqlField("c_aide",50,Fma.LIBEMAX, "Aide barre de Status");
                    // c_opt2 and c_opt3 have the INVISIBLE format and a blank title.
                    addSqlField("c_opt2",5,Fma.INVISIBLE, " ");
                    addSqlField("c_opt3",5,Fma.INVISIBLE, " ");
                            break;
        }
        return this;
    }

    @Override
    public void validateFields() {
       switch(sql.vue) {
           case F2:
                // This replaces the row count of 6 that adapteField sets, so F2 uses 4.
                t_nbLigne=4;
                  addGroupby();
                   break;
           default:

                   break;
       }
       // The base validation runs last, so the F2 row count and clauses are already set when it
       // runs.
       super.validateFields();
    }

    // Regroupement par sous-menu non vide
    public void addGroupby () {
        // This assignment replaces any filter already on sql. For example, rows with c_smen
        // 'ACHAT' collapse into one group, and rows with an empty c_smen are dropped.
        sql.clauseFilter = "c_smen<> ''";
        sql.clauseGroupBy = "c_smen";
    }

}
