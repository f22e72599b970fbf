/*
 * Describes the list columns of table s_slcol, with the same c_code filter and c_cle2, c_wari
 * index as the record form. Every vue reaches the default branch, so the column layout and the
 * 10-row setting are fixed.
 */
package alratec.wS_slcolDetail;

import sytaza.wSaisieFormat.Fma;

import persistance.wSql.AbstractFieldsDef;
import persistance.wSql.Sql;

import callevex.wVue.Vue;

public class S_slcolDetailLISTE extends AbstractFieldsDef{
	public S_slcolDetailLISTE(Sql sql, Vue vue) {
		super(sql, vue);
	}

	/**
	 * ---CHAMPS CALCULES AVEC JOIN--- <br>
	 */
	@Override
	public Object adapteField(Vue vue) {
		//-------------------------------------------------------------------------------------------------------
		// CHAMPS COMMUN
		//-------------------------------------------------------------------------------------------------------
		// table d'accueil des champs saisie
		t_table = "s_slcol";
		// This 5 is always replaced by 10 in the default branch below.
		t_nbLigne = 5;
		
		this.t_filtre = new String[] { "c_code" };
		this.v_filtre = new String[] { "" };
		
		//  rupture de fciel 
		this.t_index = new String[] { "c_cle2", "c_wari" };

		t_height=1;
		switch (vue) {
				default:
					t_nbLigne=10;
					t_moduleIdF2Color = "slcol";
					// largF2 widens four of the columns by 3; for example c_cle2 becomes 30+3=33,
					// while c_wari stays at 50.
					int largF2 =3;
					// c_code is kept in the list but formatted INVISIBLE.
					addSqlField("c_code",10+largF2,Fma.INVISIBLE,"Menu");
					addSqlField("c_cle2",30+largF2,Fma.GRAS,"Valeur");
					addSqlField("c_wari",50,Fma.GRAS,"Champs");
					addSqlField("c_colo",3+largF2,Fma.GRAS,"Couleur");
					addSqlField("c_fond",3+largF2,Fma.FIELD,"Fond");
					break;
			
			}// switch

		return this;
	}

}
