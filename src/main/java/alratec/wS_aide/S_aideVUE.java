/*
 * Ties table s_aide together by handing out the list and its fields, and the entry form and its
 * field definitions, each built on the view's sqlListe or sqlFiche. No print or break layout is
 * defined, and no join is added.
 */
package alratec.wS_aide;

import persistance.wSql.AbstractFieldsDef;
import persistance.wSql.Sql;

import callevex.wFiche.AbstractDbFiche;
import callevex.wListe.AbstractDbListe;
import callevex.wListe.ListeRecno;
import callevex.wVue.AbstractVue;
import callevex.wVue.Vue;

/**
 * La vue de la table s_aide
 *
 */
public class S_aideVUE extends AbstractVue {
	
	private static final long serialVersionUID = 1L;	

	public S_aideVUE(Sql sql,String t_seek, Vue vue) {
		// The parent receives the object from sql.getSqlAbc(), not sql itself.
		super(sql.getSqlAbc(),t_seek,vue);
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
		// The form reads records by record number; this is set before the form is built on
		// sqlFiche.
		sqlFiche.t_AccesMode = Sql.t_AccesModeRecno;
		adapteJoin(sqlFiche);
		ret = new S_aideSAISIE(sqlFiche);
		return ret;
	}

	@Override
	public AbstractFieldsDef getFieldsDefEcran(Vue vue) {
		return new S_aideFICHE(sqlFiche,vue);
	}

	@Override
	public AbstractFieldsDef getFieldsDefListe(Vue vue) {
		AbstractFieldsDef ret = null;
		ret = new S_aideLISTE(sqlListe,vue);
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
	}
	
}
