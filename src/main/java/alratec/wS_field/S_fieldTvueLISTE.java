/*
 * Describes the list layout of table s_fieldtvue, keyed on c_code and showing ten rows of height
 * 2. The columns are the code, the label in Fma.GRAS format and the help text shown at width 60.
 */
package alratec.wS_field;

import sytaza.wSaisieFormat.Fma;

import persistance.wSql.AbstractFieldsDef;
import persistance.wSql.Sql;

import callevex.wVue.Vue;

public class S_fieldTvueLISTE extends AbstractFieldsDef {

    public S_fieldTvueLISTE(Sql sql, Vue vue) {
        super(sql, vue);
    }

    @Override
    public Object adapteField(Vue vue) {
        t_table = "s_fieldtvue";
        t_nbLigne = 10;
        t_filtre = null;
        v_filtre = null;
        t_index = new String[] { "c_code" };
        t_height = 2;
        // All columns are added inside the default branch, so every vue gets them.
        switch (vue) {
            default:
                addSqlField("c_code", 3, Fma.FIELD, "Code");
                addSqlField("c_libe", 30, Fma.GRAS, "Type de vue des Vues");
                addSqlField("c_aide", 60, Fma.LIBEMAX, "Aide");
                break;
        }
        return this;
    }
}
