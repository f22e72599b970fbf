/*
 * Lookup view over the file list: the list side wraps S_filesLISTE definitions in a ListeRecno,
 * and the record side opens S_filesRazSAISIE with S_filesFICHE definitions, reached by record
 * number. Print and break definitions return null and adapteJoin adds no joins.
 */
package nordavia.wRaz;

import persistance.wSql.AbstractFieldsDef;
import persistance.wSql.Sql;

import alratec.wS_files.S_filesFICHE;
import alratec.wS_files.S_filesLISTE;

import callevex.wFiche.AbstractDbFiche;
import callevex.wListe.AbstractDbListe;
import callevex.wListe.ListeRecno;
import callevex.wVue.AbstractVue;
import callevex.wVue.Vue;

public class S_filesRazVUE extends AbstractVue {
private static final long serialVersionUID = 1L;	
	public S_filesRazVUE(Sql sql, final String t_seek, Vue t_init) {
		// Built on the Sql from getSqlAbc, not on the caller's own Sql.
		super(sql.getSqlAbc(),t_seek,t_init) ;
	}

	@Override
	public AbstractDbListe getDbListe() {
		AbstractDbListe ret = null;
		adapteJoin(sqlListe);
		ret = new ListeRecno(sqlListe);
		return ret;
	}

	@Override
	public AbstractDbFiche getDbFiche(Vue t_init) {
		AbstractDbFiche ret = null;
		// Record-number access is set on sqlFiche before the form is built from it.
		sqlFiche.t_AccesMode = Sql.t_AccesModeRecno;
		adapteJoin(sqlFiche);
		ret = new S_filesRazSAISIE(sqlFiche);
		return ret;
	}

	@Override
	public AbstractFieldsDef getFieldsDefEcran(Vue t_Init) {
		return new S_filesFICHE(sqlFiche,t_Init) ;
	}

	@Override
	public AbstractFieldsDef getFieldsDefListe(Vue t_Init) {
		AbstractFieldsDef ret = null;
		ret = new S_filesLISTE(sqlListe,t_Init) ;
		return ret;
	}

	@Override
	public AbstractFieldsDef getFieldsDefPrint(Vue t_Init) {
		AbstractFieldsDef ret = null;
		return ret;
	}

	@Override
	public AbstractFieldsDef getFieldsDefRupture(Vue t_Init) {
		AbstractFieldsDef ret = null;
		return ret;
	}

	@Override
	public void adapteJoin(Sql sql) {
	}

}
