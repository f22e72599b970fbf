/*
 * Supplies the list, the entry form and the field definitions for the field table, and adds three
 * lookup joins to whichever Sql it is preparing. getDbListe and getDbFiche each call adapteJoin on
 * their own Sql, so the list and the form get the same joined columns.
 */
package alratec.wS_field;

import persistance.wSql.AbstractFieldsDef;
import persistance.wSql.FieldsJoin;
import persistance.wSql.Sql;

import callevex.wFiche.AbstractDbFiche;
import callevex.wListe.AbstractDbListe;
import callevex.wListe.ListeRecno;
import callevex.wVue.AbstractVue;
import callevex.wVue.Vue;

public class S_fieldVUE extends AbstractVue {

	private static final long serialVersionUID = 1L;

	public S_fieldVUE(Sql sql, String t_seek, Vue vue) {
		super(sql.getSqlAbc(), t_seek, vue);
	}

	@Override
	public AbstractDbListe getDbListe() {
		AbstractDbListe ret = null;
		adapteJoin(sqlListe);
		ret = new ListeRecno(sqlListe);
		return ret;
	}

	@Override
	public AbstractDbFiche getDbFiche(Vue vue) {
		AbstractDbFiche ret = null;
		// Record-number access is set before the joins are added and before S_fieldSAISIE is built
		// on this Sql.
		sqlFiche.t_AccesMode = Sql.t_AccesModeRecno;
		adapteJoin(sqlFiche);
		ret = new S_fieldSAISIE(sqlFiche);
		return ret;
	}

	@Override
	public AbstractFieldsDef getFieldsDefEcran(Vue vue) {
		return new S_fieldFICHE(sqlFiche, vue);
	}

	@Override
	public AbstractFieldsDef getFieldsDefListe(Vue vue) {
		AbstractFieldsDef ret = null;
		ret = new S_fieldLISTE(sqlListe, vue);
		return ret;
	}

	@Override
	public AbstractFieldsDef getFieldsDefPrint(Vue vue) {
		AbstractFieldsDef ret = null;
		return ret;
	}

	@Override
	public AbstractFieldsDef getFieldsDefRupture(Vue vue) {
		AbstractFieldsDef ret = null;
		return ret;
	}

	@Override
	public void adapteJoin(Sql sql) {
		// Each join pairs one column of this view's rows, here c_tvue, with c_code of a lookup
		// table and names c_libe from it. The next two do the same for c_tfie with s_fieldType and
		// c_taff with s_fieldTaff.
		FieldsJoin joinTvue = new FieldsJoin(new String[] { "c_tvue" }, sql.getGp(), "s_fieldTvue", "", new String[] { "c_code" }, new String[] { "c_libe" });
		sql.addJoin(joinTvue);

		FieldsJoin joinTfiel = new FieldsJoin(new String[] { "c_tfie" }, sql.getGp(), "s_fieldType", "", new String[] { "c_code" }, new String[] { "c_libe" });
		sql.addJoin(joinTfiel);

		FieldsJoin joinTaffi = new FieldsJoin(new String[] { "c_taff" }, sql.getGp(), "s_fieldTaff", "", new String[] { "c_code" }, new String[] { "c_libe" });
		sql.addJoin(joinTaffi);
	}
}
