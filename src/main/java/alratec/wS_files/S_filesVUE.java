/*
 * Supplies the list, the entry form and the field definitions for the s_files table. getDbFiche
 * sets record-number access on the form Sql before building S_filesSAISIE on it. No joins are
 * added, and the print and getFieldsDefRupture getters return null.
 */
package alratec.wS_files;

import persistance.wSql.AbstractFieldsDef;
import persistance.wSql.Sql;

import callevex.wFiche.AbstractDbFiche;
import callevex.wListe.AbstractDbListe;
import callevex.wListe.ListeRecno;
import callevex.wVue.AbstractVue;
import callevex.wVue.Vue;

public class S_filesVUE extends AbstractVue {

	private static final long serialVersionUID = 1L;

	public S_filesVUE(Sql sql, String t_seek, Vue vue) {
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
		sqlFiche.t_AccesMode = Sql.t_AccesModeRecno;
		adapteJoin(sqlFiche);
		ret = new S_filesSAISIE(sqlFiche);
		return ret;
	}

	@Override
	public AbstractFieldsDef getFieldsDefEcran(Vue vue) {
		// The form definitions from S_filesFICHE use one line per record, while the list from
		// S_filesLISTE shows ten.
		return new S_filesFICHE(sqlFiche, vue);
	}

	@Override
	public AbstractFieldsDef getFieldsDefListe(Vue vue) {
		AbstractFieldsDef ret = null;
		ret = new S_filesLISTE(sqlListe, vue);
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
