/*
 * Ties the color screens together as a view over the Sql's getSqlAbc source. It hands out the list
 * and its layout on sqlListe, and the entry form and its record layout on sqlFiche. Print and
 * break layouts come back as null, and adapteJoin adds no joins.
 */
package alratec.wS_color;

import persistance.wSql.AbstractFieldsDef;
import persistance.wSql.Sql;

import callevex.wFiche.AbstractDbFiche;
import callevex.wListe.AbstractDbListe;
import callevex.wListe.ListeRecno;
import callevex.wVue.AbstractVue;
import callevex.wVue.Vue;

public class S_colorVUE extends AbstractVue 
{
	private static final long serialVersionUID = 1L;

	public S_colorVUE(Sql sql,String seek, Vue e_vue) {
		super(sql.getSqlAbc(),seek,e_vue);
	}

	@Override
	public AbstractDbListe getDbListe()
	{
		AbstractDbListe ret = null;
		// Joins are applied to the Sql before the list wraps it.
		adapteJoin(sqlListe);
		ret = new ListeRecno(sqlListe);	
		return ret;
	}
	
	@Override
	public AbstractDbFiche getDbFiche(Vue vue) {
		AbstractDbFiche ret = null;
		// The form reads sqlFiche by record number, matching the record-number list returned by
		// getDbListe.
		sqlFiche.t_AccesMode = Sql.t_AccesModeRecno;
		adapteJoin(sqlFiche);
		ret = new S_colorSAISIE(sqlFiche);
		return ret;
	}
	
	@Override
	public AbstractFieldsDef getFieldsDefEcran(Vue vue) {
		return new S_colorFICHE(sqlFiche, vue);
	}
	
	@Override
	public AbstractFieldsDef getFieldsDefListe(Vue vue) {
		AbstractFieldsDef ret = null;		
		ret = new S_colorLISTE(sqlListe, vue);	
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
	public void adapteJoin(Sql sql)  {
	}
}
