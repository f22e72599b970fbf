/*
 * Defines the one-record form for the s_fieldtaff table, keyed on c_code alone. It has a
 * three-character code plus free-text label and help, one row and no filters. The vue argument is
 * ignored because only the default branch exists.
 */
package alratec.wS_field;

import sytaza.wSaisieFormat.Fma;

import persistance.wSql.AbstractFieldsDef;
import persistance.wSql.Edit;
import persistance.wSql.Sql;

import callevex.wVue.Vue;

public class S_fieldTaffFICHE extends AbstractFieldsDef
{
	public S_fieldTaffFICHE(Sql sql,Vue vue)	
	{	super(sql,vue); 
	}

	public Object adapteField(Vue vue)
	{	
		t_table	= 	"s_fieldtaff";
		t_nbLigne	= 	1;
		t_filtre	= 	null;
		v_filtre	= 	null;
		t_index		= 	new String[]{ "c_code" };			// Default XMLKey donc les listing rendu
		switch(vue)
		{	default: 
				addSqlField("c_code"	,3	,Fma.F2		,"Code"			,""	,Edit.F2	,""	);
				addSqlField("c_libe"	,30	,Fma.FIELD	,"Type d'affichage du champs"	,""	,Edit.TEXT	,""	);
				addSqlField("c_aide"	,120,Fma.FIELD	,"Aide"			,""	,Edit.TEXT	,""	);
		}

		return this;
	}
}
