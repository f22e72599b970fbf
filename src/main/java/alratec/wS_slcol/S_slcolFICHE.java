package alratec.wS_slcol;

import sytaza.wSaisieFormat.Fma;

import persistance.wSql.AbstractFieldsDef;
import persistance.wSql.Edit;
import persistance.wSql.Sql;

import callevex.wVue.Vue;

/**
 * Single-record form layout for table s_slcol. Every vue gets the same fields, with key columns
 * first in t_index order.
 */
public class S_slcolFICHE extends AbstractFieldsDef {

    public S_slcolFICHE(Sql sql, Vue vue) {
        super(sql, vue);
    }

    /**
     * Column definition
     */
    @Override
    public Object adapteField(Vue vue) {
        /**
         * definition de la table a acceder par defaut
         */
        t_table = "s_slcol";
        // The form handles only one row at a time.
        t_nbLigne = 1;               // d√©finit le nombre de ligne a uploader
        // filtre par defaut
        t_filtre = null;
        v_filtre = null;
        // index principal
        t_index = new String[]{"c_code", "c_cle2", "c_wari"};
        // pas de variante selon la vue
        switch (vue) {
            // No vue changes the form layout, so every value falls through here.
            default:
                break;
        }
        addSqlField("c_code", 10, Fma.F2, "Option couleur", "", Edit.F2, "");
        addSqlField("c_cle2", 30, Fma.F2, "Valeur", "", Edit.F2, "");
        addSqlField("c_wari", 50, Fma.FIELD, "Champs", "", Edit.TEXT, "");
        addSqlField("c_colo", 3, Fma.F2, "Couleur", "", Edit.F2, "");
        addSqlField("c_fond", 3, Fma.F2, "Fond", "", Edit.F2, "");
        return this;
    }

}
