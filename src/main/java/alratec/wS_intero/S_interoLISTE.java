/*
 * Defines the list layouts of the s_intero table, choosing the filter, key and columns from the
 * view mode. F2 lists the choices and messages of one code, F2UNIQUE1 lists each code once, and
 * any other mode shows all three columns over five lines. validateFields runs after adapteField,
 * reading the mode back from the Sql object.
 */
package alratec.wS_intero;

import sytaza.wSaisieFormat.Fma;

import persistance.wSql.AbstractFieldsDef;
import persistance.wSql.Sql;

import callevex.wVue.Vue;

/**
 * S_interoLISTE.java
 * LISTE principale (structure générale)
 */
public class S_interoLISTE extends AbstractFieldsDef {
  
	public S_interoLISTE(Sql sql1, Vue vue1) {
		super(sql1, vue1);
	}

	@Override
	public Object adapteField(Vue vue1) {	
		// données générales (par défaut)
		t_table = "s_intero";
		t_nbLigne = 5;
		t_filtre = null;
		v_filtre = null;
		t_index = new String[2];
		t_index[0] = "c_code";
		t_index[1] = "c_repo";
				
		switch (vue1) {
		case F2:
			// Filters on c_code with a one-slot value array; the entry form overwrites slot 0 with
			// the typed code.
			t_filtre = new String[1];
			t_filtre[0] = "c_code";
			v_filtre = new String[1];
			v_filtre[0] = "intero";
					
			// Within one code only the choice stays as key, so only choice and message are shown.
			t_index = new String[1];
			t_index[0] = "c_repo";
					
			addSqlField("c_repo",1,Fma.FIELD,"Choix");
			addSqlField("c_mess",20,Fma.FIELD,"Message");
			break;
		case F2UNIQUE1:
			t_index = new String[1];
			t_index[0] = "c_code";
			addSqlField("c_code",6,Fma.FIELD,"Code");
			break;
		default:
			addSqlField("c_code",6,Fma.FIELD,"Code");
			addSqlField("c_repo",1,Fma.FIELD,"Choix");
			addSqlField("c_mess",20,Fma.FIELD,"Message");
			break;
					
		}
		return this;
	}

	@Override
	public void validateFields() {
		Vue vue1 = super.sql.vue;

		switch (vue1) {
		// liste des codes distincts : 4 lignes
		case F2UNIQUE1:
			// Set before super.validateFields so the base class sees the four-line height and the
			// c_code group-by, which collapses repeated codes into one row each.
			t_nbLigne = 4;
			addGroupby();
			break;

		default:
			break;
		}
		super.validateFields();
	}

	private void addGroupby() {
		super.sql.clauseGroupBy = "c_code";
	}
	
}
