/*
 * Assembles the s_slcol screen by pairing each SQL context with its field definitions, joins and
 * GUI. sqlListe feeds the S_slcolLISTE columns and a ListeRecno list, and sqlFiche feeds the
 * S_slcolFICHE fields and the S_slcolSAISIE form. Both contexts receive the same three joins
 * through adapteJoin before their component is built. No print or break definitions are supplied.
 */
package alratec.wS_slcol;

import persistance.wSql.AbstractFieldsDef;
import persistance.wSql.FieldsJoin;
import persistance.wSql.Sql;

import callevex.wFiche.AbstractDbFiche;
import callevex.wListe.AbstractDbListe;
import callevex.wListe.ListeRecno;
import callevex.wVue.AbstractVue;
import callevex.wVue.Vue;

public class S_slcolVUE extends AbstractVue {

    private static final long serialVersionUID = 1L;

    /**
     *
     * @param sql database values receptacle for Listener (product dependent)
     * @param t_seek Index key to seek, for post rowset (show a give row)
     * @param vue Vue to be managed
     */
    public S_slcolVUE(Sql sql, String t_seek, Vue vue) {
        super(sql.getSqlAbc(), t_seek, vue);
    }

    @Override
    public AbstractDbListe getDbListe() {
        //Add of join
        adapteJoin(sqlListe);
        return new ListeRecno(sqlListe);
    }

    @Override
    public AbstractDbFiche getDbFiche(Vue vue) {
        //Add of update preparation
        sqlFiche.t_AccesMode = Sql.t_AccesModeRecno;
        adapteJoin(sqlFiche);
        return new S_slcolSAISIE(sqlFiche);
    }

    @Override
    public AbstractFieldsDef getFieldsDefEcran(Vue vue
    ) {
        return new S_slcolFICHE(sqlFiche, vue);
    }

    @Override
    public AbstractFieldsDef getFieldsDefListe(Vue vue
    ) {
        return new S_slcolLISTE(sqlListe, vue);
    }

    @Override
    public AbstractFieldsDef getFieldsDefPrint(Vue vue
    ) {
        // null means this view has no print layout.
        return null;
    }

    @Override
    public AbstractFieldsDef getFieldsDefRupture(Vue vue
    ) {
        return null;
    }

    @Override
    public void adapteJoin(Sql sql
    ) {
        // Links c_code to c_opt1 in s_menus and exposes c_menu.
        FieldsJoin joinOptm = new FieldsJoin(new String[]{"c_code"}, sql.getGp(), "s_menus", "",
                new String[]{"c_opt1"}, new String[]{"c_menu"});
        sql.addJoin(joinOptm);
        // s_color is joined twice, under the aliases s_colorColo and s_colorFond, so the text
        // colour and the background colour each get their own c_libe and c_colo.
        FieldsJoin joinColo = new FieldsJoin(new String[]{"c_colo"}, sql.getGp(), "s_color", "s_colorColo",
                new String[]{"c_code"}, new String[]{"c_libe", "c_colo"});
        sql.addJoin(joinColo);
        FieldsJoin joinFond = new FieldsJoin(new String[]{"c_fond"}, sql.getGp(), "s_color", "s_colorFond",
                new String[]{"c_code"}, new String[]{"c_libe", "c_colo"});
        sql.addJoin(joinFond);
    }

}
