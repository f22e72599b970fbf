package alratec.wS_field;

import sytaza.wSaisieFormat.Fma;

import persistance.wSql.AbstractFieldsDef;
import persistance.wSql.Sql;

import callevex.wVue.Vue;

public class S_fieldTaffLISTE extends AbstractFieldsDef
{
	public S_fieldTaffLISTE(Sql sql,Vue vue)	// TODO donner @ISql et mettre this a la place
	{	super(sql,vue); 
	}

	public Object adapteField(Vue vue)
	{	
		t_table	= 	"s_fieldtaff";
		// Ten rows, each two high.
		t_nbLigne	= 	10;
		t_filtre	= 	null;
		v_filtre	= 	null;
		t_index		= 	new String[]{ "c_code" };		// Default XMLKey donc les listing rendu
		t_height	=	2;

		switch(vue)
		{	default: 
				addSqlField("c_code"	,3	,Fma.FIELD	,"Code"				);
				addSqlField("c_libe"	,30	,Fma.GRAS	,"Type de champs"	);
				// Help text is cut to 60 here, against 120 in S_fieldTaffFICHE.
				addSqlField("c_aide"	,60	,Fma.LIBEMAX,"Aide"				);
		}
		return this;
	}
}
