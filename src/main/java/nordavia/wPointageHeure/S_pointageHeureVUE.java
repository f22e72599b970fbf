/*
 * Supplies the list and form for the entries of one code and day. Both cut t_seek into a code
 * filter (characters 0-29) and a day filter (30-39), then clear t_seek, so rows are chosen by the
 * filters alone. The form is S_pointageHeureSAISIE with recno access and the list is a ListeRecno.
 * Print and break definitions are null and adapteJoin does nothing.
 */
package nordavia.wPointageHeure;

import persistance.wSql.AbstractFieldsDef;
import persistance.wSql.Sql;

import callevex.wFiche.AbstractDbFiche;
import callevex.wListe.AbstractDbListe;
import callevex.wListe.ListeRecno;
import callevex.wVue.AbstractVue;
import callevex.wVue.Vue;

public class S_pointageHeureVUE extends AbstractVue{
	private static final long serialVersionUID = 1L;

	public S_pointageHeureVUE(Sql sql, String t_seek, Vue vue) {
		super(sql, t_seek, vue);
	}
	
	@Override
	public AbstractDbListe getDbListe() {
		AbstractDbListe ret = null;
		
		adapteJoin(sqlListe);
		sqlListe.v_filtre[0]=t_seek.substring(0,30);
		sqlListe.v_filtre[1]=t_seek.substring(30,40);
		
		// t_seek is cleared only after both slices are copied into the filters.
		sqlListe.t_seek="";
		ret = new ListeRecno(sqlListe);
		
		return ret;
	}

	@Override
	public AbstractDbFiche getDbFiche(Vue vue) {
		AbstractDbFiche ret = null;
		// The form is set to recno access before its filters are filled.
		sqlFiche.t_AccesMode = Sql.t_AccesModeRecno;
		
		adapteJoin(sqlFiche);
		sqlFiche.v_filtre[0]=t_seek.substring(0,30);
		sqlFiche.v_filtre[1]=t_seek.substring(30,40);
			sqlFiche.t_seek="";
			
		ret = new S_pointageHeureSAISIE(sqlFiche);
		return ret;
	}


	@Override
	public AbstractFieldsDef getFieldsDefEcran(Vue vue) {
		AbstractFieldsDef ret=null;
		ret = new S_pointageHeureFICHE(sqlFiche,vue);
		return ret;
	}
	
	@Override
	public AbstractFieldsDef getFieldsDefListe(Vue vue) {
		AbstractFieldsDef ret=null;
		ret = new S_pointageHeureLISTE(sqlListe,vue);
		return ret;
	}
	
	@Override
	public AbstractFieldsDef getFieldsDefPrint(Vue vue) {
		AbstractFieldsDef ret=null;
		return ret;
	}
	@Override
	public AbstractFieldsDef getFieldsDefRupture(Vue vue){
		AbstractFieldsDef ret=null;
		return ret;
	}
	
	@Override
	public void adapteJoin(Sql sql) {
	}
}
