/*
 * Builds the list column definitions for table s_slcol, adjusting the index, filter, row count and
 * visible columns to the view passed to adapteField. The F2 view filters on c_code, F2UNIQUE1
 * lists option codes only, and every other view shows menu columns. Later, validateFields reads
 * the view from sql.vue rather than from a parameter. For F3 and F2UNIQUE1 it sets six rows and a
 * group-by on c_code before the parent processes the fields.
 */
package alratec.wS_slcol;

import sytaza.wSaisieFormat.Fma;

import persistance.wSql.AbstractFieldsDef;
import persistance.wSql.Sql;

import callevex.wVue.Vue;

public class S_slcolLISTE extends AbstractFieldsDef {

    public S_slcolLISTE(Sql sql, Vue vue) {
        super(sql, vue);
    }

    @Override
    public Object adapteField(Vue vue) {
        t_table = "s_slcol";
        t_nbLigne = 5;
        t_filtre = null;
        v_filtre = null;
        // Default index, which the F2 and F2UNIQUE1 cases replace below.
        t_index = new String[]{"c_code", "c_cle2", "c_wari"};

        t_height = 1;
        switch (vue) {
            /**
             * Entrée F2 pour option de menu
             */
            case F2:
                t_index = new String[]{"c_cle2", "c_wari"};
                // c_code becomes the filter column, so this view leaves c_code out of both its
                // index and its columns.
                t_filtre = new String[]{"c_code"};
                v_filtre = new String[]{""};
                addSqlField("c_cle2", 30, Fma.FIELD, "Valeur");
                addSqlField("c_wari", 50, Fma.FIELD, "Champs");
                addSqlField("c_colo", 3, Fma.FIELD, "couleur");
                addSqlField("c_fond", 3, Fma.FIELD, "Fond");
                break;
            case F2UNIQUE1:
                t_index = new String[]{"c_code"};
                addSqlField("c_code", 10, Fma.GRAS, "Option");
                addSqlField("c_wari", 50, Fma.FIELD, " Champs");
                break;
            default:
                // Every view other than F2 and F2UNIQUE1 shows 23 rows instead of 5, with value
                // and colour columns kept but hidden.
                t_nbLigne = 23;
                addSqlField("c_code", 10, Fma.GRAS, "Menu");
                addSqlField("c_cle2", 30, Fma.INVISIBLE, "Valeur");
                addSqlField("c_wari", 50, Fma.GRAS, "Champs");
                addSqlField("c_colo", 3, Fma.INVISIBLE, "Couleur");
                addSqlField("c_fond", 3, Fma.INVISIBLE, "Fond");

                break;
        }
        return this;
    }

    /**
     * regroupe les rangees par option pour les vues F3 et F2UNIQUE1
     */
    @Override
    public void validateFields() {
        Vue vue = sql.vue;
        switch (vue) {
            case F3:
            case F2UNIQUE1:
                // Overrides the row count set in adapteField, so F2UNIQUE1 ends with 6 rows.
                t_nbLigne = 6;
                addGroupbyOption();
                break;
            default:
                break;
        }
        // on appelle le parent pour  gerer les fields
        super.validateFields();
    }

    /**
     * ajouter ici les eventuels clause group by --> sous clause de champs
     *
     */
    public void addGroupbyOption() {
        sql.clauseGroupBy = "c_code";
    }

}
