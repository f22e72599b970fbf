/*
 * Defines the list columns for pointage_heure, showing a single c_timd column. The default setup
 * is 15 rows indexed on code, day and time. The F3POINTAGE view cuts this to 7 rows indexed on
 * c_timd, filtered on c_code and c_jour.
 */
package nordavia.wPointageHeure;

import sytaza.wSaisieFormat.Fma;

import persistance.wSql.AbstractFieldsDef;
import persistance.wSql.Sql;

import callevex.wVue.Vue;

public class S_pointageHeureLISTE extends AbstractFieldsDef{

    public S_pointageHeureLISTE(Sql sql, Vue vue) {
        super(sql,vue);
    }

    @Override
    public Object adapteField(Vue vue) {
        t_table = "pointage_heure";
        t_nbLigne = 15; t_filtre = null; v_filtre = null;
        t_index = new String[]{"c_code","c_jour","c_timd"};
        // The F3POINTAGE index and filter are the same as in S_pointageHeureFICHE, with the row
        // count dropped from 15 to 7.
        if (vue==Vue.F3POINTAGE) { t_nbLigne = 7; t_index = new String[]{"c_timd"}; t_filtre = new String[]{"c_code","c_jour"}; v_filtre = new String[]{"",""}; }
        switch (vue) {
            default:
                addSqlField("c_timd",17,Fma.TIMEDELAY,"H.Déb. H.Fin  H.total");
                break;
        }
        return this;
    }

}
