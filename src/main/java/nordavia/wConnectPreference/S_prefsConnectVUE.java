/*
 * View over s_prefs that hides one fixed code, 9000DEVE, from both its list and its form. The list
 * is a ListeRecno and the form is an S_prefsConnectSAISIE, with field definitions taken from
 * S_prefsLISTE and S_prefsFICHE. It defines no print or rupture fields, and adapteJoin adds
 * nothing.
 */
package nordavia.wConnectPreference;

import persistance.wSql.AbstractFieldsDef;
import persistance.wSql.Sql;

import alratec.wS_prefs.S_prefsFICHE;
import alratec.wS_prefs.S_prefsLISTE;

import callevex.wFiche.AbstractDbFiche;
import callevex.wListe.AbstractDbListe;
import callevex.wListe.ListeRecno;
import callevex.wVue.AbstractVue;
import callevex.wVue.Vue;

public class S_prefsConnectVUE extends AbstractVue {

	private static final long serialVersionUID = 1L;

	public S_prefsConnectVUE(Sql sql, String t_seek, Vue vue) {
		super(sql.getSqlAbc(), t_seek, vue);
		// Hides the close button of the user view.
		jbCloseClear.setVisible(false); //pas de bouton fermer les utilisateurs
	}

@Override
	public AbstractDbListe getDbListe() {
		AbstractDbListe ret = null;
		adapteJoin(sqlListe);
		// The list and the form set the same filter, so that code shows in neither.
		sqlListe.clauseFilter = "c_code<>'9000DEVE'";
		ret = new ListeRecno(sqlListe);
		return ret;
	}

@Override
	public AbstractDbFiche getDbFiche(Vue vue) {
		AbstractDbFiche ret = null;
		// The form reads by record number, and it is moved to the first record by index once the
		// form exists.
		sqlFiche.t_AccesMode = Sql.t_AccesModeRecno;
		adapteJoin(sqlFiche);
		sqlFiche.clauseFilter = "c_code<>'9000DEVE'";
		ret = new S_prefsConnectSAISIE(sqlFiche);
		sqlFiche.dBTopByIndex();
		return ret;
	}

@Override
	public AbstractFieldsDef getFieldsDefEcran(Vue vue) {
		return new S_prefsFICHE(sqlFiche, vue);
	}

@Override
	public AbstractFieldsDef getFieldsDefListe(Vue vue) {
		AbstractFieldsDef ret = null;
		ret = new S_prefsLISTE(sqlListe, vue);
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
