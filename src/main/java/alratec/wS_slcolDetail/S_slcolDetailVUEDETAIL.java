/*
 * Assembles the detail screen: the list is a ListeRecno over sqlListe, and the form is
 * S_slcolDetailSAISIE over sqlFiche in recno access mode. Each is built after adapteJoin has added
 * its joins. Field definitions come from S_slcolDetailFICHE and S_slcolDetailLISTE, and print and
 * break definitions are null.
 */
package alratec.wS_slcolDetail;

import persistance.wSql.AbstractFieldsDef;
import persistance.wSql.FieldsJoin;
import persistance.wSql.Sql;

import callevex.wFiche.AbstractDbFiche;
import callevex.wListe.AbstractDbListe;
import callevex.wListe.ListeRecno;
import callevex.wVue.AbstractVueDetail;
import callevex.wVue.Vue;

public class S_slcolDetailVUEDETAIL extends AbstractVueDetail{
	private static final long serialVersionUID = 1L;
	
    public S_slcolDetailVUEDETAIL(Sql sql,String t_seek, Vue vue) {
			// The parent is built on sql.getSqlAbc() rather than on the passed Sql itself.
			super(sql.getSqlAbc(),t_seek,vue);
	}

	@Override
	public AbstractDbListe getDbListe() {
		adapteJoin(sqlListe);
		return new ListeRecno(sqlListe);
	}

	@Override
	public AbstractDbFiche getDbFiche(Vue vue) {
		// Recno access is set before the joins and before the form is built on sqlFiche.
		sqlFiche.t_AccesMode=Sql.t_AccesModeRecno;
		adapteJoin(sqlFiche);

		return new S_slcolDetailSAISIE(sqlFiche);
	}
	
	@Override
	public AbstractFieldsDef getFieldsDefEcran(Vue vue_) {
		return new S_slcolDetailFICHE(sqlFiche,vue_);
	}

	@Override
	public AbstractFieldsDef getFieldsDefListe(Vue vue_) {
		return new S_slcolDetailLISTE(sqlListe,vue_);
	}

	@Override
	public AbstractFieldsDef getFieldsDefPrint(Vue vue_) {
		return null;
	}

	@Override
	public AbstractFieldsDef getFieldsDefRupture(Vue vue_) {
		return null;
	}

	@Override
	public void adapteJoin(Sql sql) {
		
		// Links c_code to c_opt1 of s_menus and brings back c_menu.
		FieldsJoin joinOptm = new FieldsJoin(new String[] { "c_code" }, sql.getGp(), "s_menus", "",new String[] {"c_opt1"}, new String[] {"c_menu"});
		sql.addJoin(joinOptm);
		
		// s_color is joined twice under the aliases s_colorColo and s_colorFond, so c_colo and
		// c_fond each get their own c_libe and c_colo.
		FieldsJoin joinColo = new FieldsJoin(new String[] { "c_colo" }, sql.getGp(), "s_color", "s_colorColo",new String[] {"c_code"}, new String[] {"c_libe","c_colo"});
		sql.addJoin(joinColo);
		
		FieldsJoin joinFond = new FieldsJoin(new String[] { "c_fond" }, sql.getGp(), "s_color", "s_colorFond",new String[] {"c_code"}, new String[] {"c_libe","c_colo"});
		sql.addJoin(joinFond);
	}
}
