/*
 * Describes the single-row entry layout of table s_fieldtype, keyed on c_code with no filters. It
 * holds a 10-wide code chosen through F2, a 30-wide field-type label and a 120-wide help text.
 */
package alratec.wS_field;

import sytaza.wSaisieFormat.Fma;

import persistance.wSql.AbstractFieldsDef;
import persistance.wSql.Edit;
import persistance.wSql.Sql;

import callevex.wVue.Vue;

public class S_fieldTypeFICHE extends AbstractFieldsDef {

    public S_fieldTypeFICHE(Sql sql,Vue vue) {
        super(sql,vue);
    }

    @Override
    public Object adapteField(Vue vue) {
        t_table = "s_fieldtype";
        t_nbLigne = 1;
        t_filtre = null;
        v_filtre = null;
        t_index = new String[] { "c_code" };
        // The switch has only a default branch, so every vue gets the same three fields.
        switch (vue) {
            default:
                break;
        }
        addSqlField("c_code",10,Fma.F2,"Code","",Edit.F2,"");
        addSqlField("c_libe",30,Fma.FIELD,"Type de champs","",Edit.TEXT,"");
        addSqlField("c_aide",120,Fma.FIELD,"Aide","",Edit.TEXT,"");
        return this;
    }
}
