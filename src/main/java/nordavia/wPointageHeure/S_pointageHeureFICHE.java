/*
 * Defines the one-line form for pointage_heure, with a code, a day and a time value. By default
 * the index covers all three columns. The F3POINTAGE view indexes on c_timd alone and adds a
 * filter on c_code and c_jour, with both filter values empty.
 */
package nordavia.wPointageHeure;

import sytaza.wSaisieFormat.Fma;

import persistance.wSql.AbstractFieldsDef;
import persistance.wSql.Edit;
import persistance.wSql.Sql;

import callevex.wVue.Vue;

public class S_pointageHeureFICHE extends AbstractFieldsDef{

     public S_pointageHeureFICHE(Sql sql, Vue vue) {
        super(sql,vue);
    }

    @Override
    public Object adapteField(Vue vue) {
        t_table = "pointage_heure";
        t_nbLigne = 1; t_filtre = null; v_filtre = null;
        t_index = new String[]{"c_code","c_jour","c_timd"};
        // The two filter columns pair by position with the two empty values in v_filtre.
        if (vue==Vue.F3POINTAGE) { t_index = new String[]{"c_timd"}; t_filtre = new String[]{"c_code","c_jour"}; v_filtre = new String[]{"",""}; }
        // The switch has only a default case, so every view gets the same three fields.
        switch (vue) {
            default:
                addSqlField("c_code",30,Fma.FIELD,    "Code identifiant","",Edit.F2,"");
                addSqlField("c_jour",10,Fma.FIELD,    "Jour","",Edit.TEXT,"");
                addSqlField("c_timd",15,Fma.TIMEDELAY,"Heures","",Edit.TIMEDELAY,"00:0000:0000:00");
                break;
        }
        return this;
    }

}
