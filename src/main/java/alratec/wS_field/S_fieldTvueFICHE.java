/*
 * Describes the single-row entry layout of table s_fieldtvue, with no filters and keyed on c_code.
 * It holds a 3-wide code chosen through F2, a 30-wide label and a 120-wide help text.
 */
package alratec.wS_field;

import sytaza.wSaisieFormat.Fma;

import persistance.wSql.AbstractFieldsDef;
import persistance.wSql.Edit;
import persistance.wSql.Sql;

import callevex.wVue.Vue;

public class S_fieldTvueFICHE extends AbstractFieldsDef {

    public S_fieldTvueFICHE(Sql sql,Vue vue) {
        super(sql,vue);
    }

    @Override
    public Object adapteField(Vue vue) {
        t_table = "s_fieldtvue";
        t_nbLigne = 1;
        t_filtre = null;
        v_filtre = null;
        t_index = new String[] { "c_code" };
        // Every vue takes the default branch, so all vues get the same fields below.
        switch (vue) {
            default:
                break;
        }
        addSqlField("c_code", 3, Fma.F2, "Code", "", Edit.F2, "");
        addSqlField("c_libe", 30, Fma.FIELD, "Type de vue des Vues", "", Edit.TEXT, "");
        addSqlField("c_aide", 120, Fma.FIELD, "Aide", "", Edit.TEXT, "");
        return this;
    }
}
