/*
 * Describes the single-record layout of the s_color table: one row at a time, no filter, keyed on
 * c_code, with three fields. c_code uses the F2 format and editor, while c_libe and c_colo are
 * plain text.
 */
package alratec.wS_color;

import sytaza.wSaisieFormat.Fma;

import persistance.wSql.AbstractFieldsDef;
import persistance.wSql.Edit;
import persistance.wSql.Sql;

import callevex.wVue.Vue;

public class S_colorFICHE extends AbstractFieldsDef
{
	public S_colorFICHE(Sql sql, Vue vue)
	{
		super(sql,vue);
	}		
	
	@Override
	public Object adapteField(Vue vue) {

		t_table="s_color";
		t_nbLigne				= 1;
		t_filtre				= null;
		v_filtre				= null;

		t_index					= new String[]{"c_code"};

		// The switch has no cases, so every view gets the same three fields.
		switch (vue)
		{
		}

		addSqlField("c_code",3,Fma.F2,"Code","",Edit.F2,"");
		addSqlField("c_libe",30,Fma.FIELD,"Couleur","",Edit.TEXT,"");
		addSqlField("c_colo",8,Fma.FIELD,"Codage","",Edit.TEXT,"");
		return this;
	}
}
