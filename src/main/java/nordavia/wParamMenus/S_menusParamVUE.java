/*
 * Builds the list and the form for s_menus. The list pairs ListeRecno with S_menusParamLISTE
 * columns. The form pairs S_menusParamSAISIE with S_menusFICHE fields. Both paths set the same
 * filter, so rows whose c_code or c_smen starts with '9000' are hidden. adapteJoin adds nothing,
 * and there are no print or break layouts.
 */
package nordavia.wParamMenus;

import persistance.wSql.AbstractFieldsDef;
import persistance.wSql.Sql;

import alratec.wS_menus.S_menusFICHE;

import callevex.wFiche.AbstractDbFiche;
import callevex.wListe.AbstractDbListe;
import callevex.wListe.ListeRecno;
import callevex.wVue.AbstractVue;
import callevex.wVue.Vue;

public class S_menusParamVUE extends AbstractVue{

    private static final long serialVersionUID = 1L;

    public S_menusParamVUE(Sql sql, String t_seek, Vue vue){
       super(sql.getSqlAbc(),t_seek,vue);

    }
    @Override
    public AbstractDbListe getDbListe() {
        AbstractDbListe ret = null;
        adapteJoin(sqlListe);
        ret = new ListeRecno(sqlListe);
        // substr('9000DEVE',1,4) gives '9000'. So a row with c_code '9000ABCD' is dropped, and so
        // is any row whose c_smen starts with those four characters.
        sqlListe.clauseFilter="(substr(c_code,1,4)<>substr('9000DEVE',1,4) AND substr(c_smen,1,4)<>substr('9000DEVE',1,4))";
        return ret;
    }

    @Override
    public AbstractDbFiche getDbFiche(Vue vue) {
        AbstractDbFiche ret = null;
        // The form reads by record number; this is set on sqlFiche before the form object is
        // created.
        sqlFiche.t_AccesMode =  Sql.t_AccesModeRecno;
        adapteJoin(sqlFiche);
        ret = new S_menusParamSAISIE(sqlFiche);
        sqlFiche.clauseFilter="(substr(c_code,1,4)<>substr('9000DEVE',1,4) AND substr(c_smen,1,4)<>substr('9000DEVE',1,4))";
        return ret;
    }
    @Override
    public void adapteJoin(Sql sql) {

    }
    @Override
    public AbstractFieldsDef getFieldsDefEcran(Vue vue){
        return new S_menusFICHE(sqlFiche,vue) ;
    }
    @Override
    public AbstractFieldsDef getFieldsDefListe(Vue vue) {
        return new S_menusParamLISTE(sqlListe,vue);
    }
    @Override
    public AbstractFieldsDef getFieldsDefPrint(Vue vue) {
        // Returning null means this view has no print layout and no break layout.
        return null;
    }

    @Override
    public AbstractFieldsDef getFieldsDefRupture(Vue vue) {
      return null;
    }

} // fin class
