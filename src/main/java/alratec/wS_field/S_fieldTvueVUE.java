/*
 * Ties the s_fieldtvue table's list, entry form and field definitions together as an AbstractVue.
 * The list side runs adapteJoin on sqlListe, wraps it in a ListeRecno and uses S_fieldTvueLISTE
 * for its columns. The form side switches sqlFiche to record-number access, then builds
 * S_fieldTvueSAISIE and S_fieldTvueFICHE on it. No print or break definitions are supplied.
 */
package alratec.wS_field;

import persistance.wSql.AbstractFieldsDef;
import persistance.wSql.Sql;

import callevex.wFiche.AbstractDbFiche;
import callevex.wListe.AbstractDbListe;
import callevex.wListe.ListeRecno;
import callevex.wVue.AbstractVue;
import callevex.wVue.Vue;

/**
 * Vue générique pour la table des types de vue
 */
public class S_fieldTvueVUE extends AbstractVue {

    private static final long serialVersionUID = 1L;

    // construction des DbFils de la Vue, Dbliste, saisie etc...
    public S_fieldTvueVUE(Sql sql, String t_seek, Vue vue) {
        // The view is built on the handle returned by getSqlAbc rather than on the caller's sql
        // itself.
        super(sql.getSqlAbc(), t_seek, vue);
    }

    // creation de la Dbliste
    @Override
    public AbstractDbListe getDbListe() {
        AbstractDbListe ret = null;
        // adapteJoin adds nothing here, so the list runs on sqlListe unchanged.
        adapteJoin(sqlListe);
        ret = new ListeRecno(sqlListe);
        return ret;
    }

    // creation de la Fiche de saisie
    @Override
    public AbstractDbFiche getDbFiche(Vue vue) {
        AbstractDbFiche ret = null;
        // The access mode is set before adapteJoin and before the form is built, so the form
        // receives a record-number access handle.
        sqlFiche.t_AccesMode = Sql.t_AccesModeRecno;
        adapteJoin(sqlFiche);
        ret = new S_fieldTvueSAISIE(sqlFiche);
        return ret;
    }

    @Override
    public AbstractFieldsDef getFieldsDefEcran(Vue vue) {
        return new S_fieldTvueFICHE(sqlFiche, vue);
    }

    @Override
    public AbstractFieldsDef getFieldsDefListe(Vue vue) {
        AbstractFieldsDef ret = null;
        ret = new S_fieldTvueLISTE(sqlListe, vue);
        return ret;
    }

    @Override
    public AbstractFieldsDef getFieldsDefPrint(Vue vue) {
        // Returns null because this view defines no print layout.
        AbstractFieldsDef ret = null;
        return ret;
    }

    @Override
    public AbstractFieldsDef getFieldsDefRupture(Vue vue) {
        AbstractFieldsDef ret = null;
        return ret;
    }

    @Override
    public void adapteJoin(Sql sqlListe) {
    }
}
