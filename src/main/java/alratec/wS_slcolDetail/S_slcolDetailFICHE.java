/*
 * Describes the single-record fields of table s_slcol: adapteField sets the table, a one-row
 * layout, a c_code filter, an index on c_cle2 then c_wari, and five columns with width, format,
 * label and edit mode. It returns this, so the caller gets the filled definition back.
 * S_slcolDetailVUEDETAIL builds it over its sqlFiche.
 */
package alratec.wS_slcolDetail;

import sytaza.wSaisieFormat.Fma;

import persistance.wSql.AbstractFieldsDef;
import persistance.wSql.Edit;
import persistance.wSql.Sql;

import callevex.wVue.Vue;

/** 
 * ---CHAMPS CALCULES AVEC FIELD--- <br>
 * 
 */
public class S_slcolDetailFICHE	extends AbstractFieldsDef {

	public S_slcolDetailFICHE(Sql sql, Vue vue) {
		super(sql, vue);
	}

	// ---------------------------------------------------------------------------------------------------------------
	// @override
	// ---------------------------------------------------------------------------------------------------------------
	@Override
	public Object adapteField(Vue vue) {
		//-------------------------------------------------------------------------------------------------------
		// CHAMPS COMMUN LISTE ET FICHE
		//-------------------------------------------------------------------------------------------------------
		// ---------------------------------------------------------------
		// table d'accueil des champs saisie
		// ---------------------------------------------------------------
		t_table = "s_slcol";
		// ---------------------------------------------------------------
		t_nbLigne = 1;
		// t_filtre and v_filtre are parallel arrays: column c_code pairs with the value at the
		// same position, and that value starts empty.
		this.t_filtre = new String[] { "c_code" };
		this.v_filtre = new String[] { "" };
		//  rupture de fciel 
		this.t_index = new String[] { "c_cle2", "c_wari" };

		// même champs pour toutes les vues
		switch (vue) {
			// The switch has only a default branch, so every vue gets the same fields.
			default:
				break;
		}
		// The fields are added in the same order as code, cle2, wari, colo and fond are mapped to
		// positions 0 to 4 in S_slcolDetailSAISIE.initMapLE.
		addSqlField("c_code",10,Fma.F2,"Option couleur","",Edit.F2,"");
		addSqlField("c_cle2",30,Fma.F2,"Valeur","",Edit.F2,"");
		addSqlField("c_wari",50,Fma.FIELD,"Champs","",Edit.TEXT,"");
		addSqlField("c_colo",3,Fma.F2,"Couleur","",Edit.F2,"");
		addSqlField("c_fond",3,Fma.F2,"Fond","",Edit.F2,"");
		
		return this;

	}

}
