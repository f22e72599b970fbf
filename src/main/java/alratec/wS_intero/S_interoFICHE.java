/*
 * Describes the single-record screen of the s_intero table: one row at a time, keyed on c_code
 * then c_repo, with the code, choice and message fields registered the same way whatever view mode
 * is passed.
 */
package alratec.wS_intero;

import sytaza.wSaisieFormat.Fma;

import persistance.wSql.AbstractFieldsDef;
import persistance.wSql.Edit;
import persistance.wSql.Sql;

import callevex.wVue.Vue;

/**
 * S_InteroFICHE.java
 * classe utilisée pour le parseur
 */
public class S_interoFICHE
		extends AbstractFieldsDef {


	public S_interoFICHE(Sql sql1, Vue vue1) {
		super(sql1, vue1);
	}

	@Override
	public Object adapteField(Vue vue1) {	
		
		// données de table(s)	
		t_table = "s_intero";
		t_nbLigne = 1;
		t_filtre = null;
		v_filtre = null;
		// The key order, code then choice, matches the two key fields declared first below.
		t_index = new String[2];
		t_index[0] = "c_code";
		t_index[1] = "c_repo";
				
		int nmode = vue1.ordinal();
		
		addSqlField("c_code",6,Fma.F2,"Code","",Edit.F2,"");
		addSqlField("c_repo",1,Fma.F2,"Choix","",Edit.F2,"");	
		// The message is free text of width 20, while code and choice use the F2 lookup edit
		// style.
		addSqlField("c_mess",20,Fma.FIELD,"Message","",Edit.TEXT,"");
		
		
		return this;
	}

}
