/*
 * Builds the list and the form for preferences, both limited to the current user. The list and the
 * form each set a filter matching c_code to sqlListe.getUser() or sqlFiche.getUser(). The list
 * uses S_prefsLISTE columns and the form uses S_prefsFICHE fields. There are no print or break
 * layouts, and adapteJoin adds no joins.
 */
package nordavia.wParamPreference;

import persistance.wSql.AbstractFieldsDef;
import persistance.wSql.Sql;

import alratec.wS_prefs.S_prefsFICHE;
import alratec.wS_prefs.S_prefsLISTE;

import callevex.wFiche.AbstractDbFiche;
import callevex.wListe.AbstractDbListe;
import callevex.wListe.ListeRecno;
import callevex.wVue.AbstractVue;
import callevex.wVue.Vue;

public class S_prefsParamVUE extends AbstractVue{

    private static final long serialVersionUID = 1L;

    public S_prefsParamVUE(Sql sql,String t_seek, Vue vue){
       super(sql.getSqlAbc(),t_seek,vue);
    }

    @Override
    public AbstractDbListe getDbListe() {
        AbstractDbListe ret = null;
        adapteJoin(sqlListe);
        // apostrophes doublees pour rester dans le litteral SQL
        sqlListe.clauseFilter="c_code='"+String.valueOf(sqlListe.getUser()).replace("'", "''")+"'" ;
        ret= new ListeRecno(sqlListe);
        return ret;
    }

    @Override
    public AbstractDbFiche getDbFiche(Vue vue) {
        AbstractDbFiche ret = null;
        sqlFiche.t_AccesMode =  Sql.t_AccesModeRecno;
        adapteJoin(sqlFiche);
        // The form gets the same per-user filter as the list, with the same quote doubling.
        sqlFiche.clauseFilter="c_code='"+String.valueOf(sqlFiche.getUser()).replace("'", "''")+"'" ;
        // This runs after the filter is set and before S_prefsParamSAISIE is built over sqlFiche.
        sqlFiche.dBTopByIndex();
        ret = new S_prefsParamSAISIE(sqlFiche);
        return ret;
    }

    @Override
    public AbstractFieldsDef getFieldsDefEcran(Vue vue){
        return new S_prefsFICHE(sqlFiche,vue) ;
    }

    @Override
    public AbstractFieldsDef getFieldsDefListe(Vue vue) {
        AbstractFieldsDef ret = null;
        ret = new S_prefsLISTE(sqlListe,vue);
        return ret;

    }

    @Override
    public AbstractFieldsDef getFieldsDefPrint(Vue vue) {
        // No print layout is defined for this view.
        AbstractFieldsDef ret = null;
        return ret;

    }
    @Override
    public AbstractFieldsDef getFieldsDefRupture(Vue vue) {
       // No break layout is defined for this view.
       AbstractFieldsDef ret = null;
       return ret;
    }

    /**
     * Preferences need no join, so this leaves sql unchanged.
     */
    @Override
    public void adapteJoin(Sql sql) {

    }
}
