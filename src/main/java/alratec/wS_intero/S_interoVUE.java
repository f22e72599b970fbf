/*
 * Builds the list, form and field definitions of the s_intero table for a given view mode. The
 * list uses a plain record-number list and S_interoLISTE, while the form uses S_interoSAISIE over
 * record-number access and S_interoFICHE. Print and break definitions return null, and adapteJoin
 * adds no joins or ordering.
 */
package alratec.wS_intero;

import persistance.wSql.AbstractFieldsDef;
import persistance.wSql.Sql;

import callevex.wFiche.AbstractDbFiche;
import callevex.wListe.AbstractDbListe;
import callevex.wListe.ListeRecno;
import callevex.wVue.AbstractVue;
import callevex.wVue.Vue;

public class S_interoVUE extends AbstractVue {
	private static final long serialVersionUID = 1L;

	public S_interoVUE(Sql sql, String t_seek, Vue mode) {
		// The base view is built from the Sql object returned by getSqlAbc, not from the one
		// passed in.
		super(sql.getSqlAbc(), t_seek, mode);
	}

	@Override
	public AbstractDbListe getDbListe() {
		AbstractDbListe ret = null;
		adapteJoin(sqlListe);
		// la liste de base avec boutons correspondants (basiques :
		// entree/annule)
		ret = new ListeRecno(sqlListe);
		return ret;
	}

	@Override
	public AbstractDbFiche getDbFiche(Vue vue1) {
		AbstractDbFiche ret = null;
		// Forces record-number access on the form's Sql before the form is created from it.
		sqlFiche.t_AccesMode = Sql.t_AccesModeRecno;
		// adaptation du sql avec les eventuels join, order by des fiches
		adapteJoin(sqlFiche);
		// la fiche de saisie de base
		ret = new S_interoSAISIE(sqlFiche);
		return ret;
	}

	@Override
	public AbstractFieldsDef getFieldsDefEcran(Vue vue1) {
		return new S_interoFICHE(sqlFiche, vue1);
	}

	@Override

	public AbstractFieldsDef getFieldsDefListe(Vue vue1) {
		AbstractFieldsDef ret = null;
		
			// Every mode gets S_interoLISTE, which itself chooses columns and filters from vue1.
			ret = new S_interoLISTE(sqlListe, vue1);
		
		return ret;

	}

	@Override
	public AbstractFieldsDef getFieldsDefPrint(Vue vue1) {
		AbstractFieldsDef ret = null;
		
		return ret;

	}

	@Override
	public AbstractFieldsDef getFieldsDefRupture(Vue vue1) {
		AbstractFieldsDef ret = null;				

		return ret;
	}

	@Override
	public void adapteJoin(Sql sql1) {
	}

}
