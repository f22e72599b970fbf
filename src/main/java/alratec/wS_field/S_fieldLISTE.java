/*
 * Defines the list layout of the same s_field table: four rows, a height of 4, the same
 * three-column key and the same ten columns, with narrower widths and short headers. As in the
 * form version, only the default branch exists, so every vue gets this layout.
 */
package alratec.wS_field;

import sytaza.wSaisieFormat.Fma;

import persistance.wSql.AbstractFieldsDef;
import persistance.wSql.Sql;

import callevex.wVue.Vue;

public class S_fieldLISTE extends AbstractFieldsDef
{
	public S_fieldLISTE(Sql sql,Vue vue)	// TODO donner @ISql et mettre this a la place
	{	super(sql,vue); 
	}

	public Object adapteField(Vue vue)
	{	
		t_table	= 	"s_field";
		t_nbLigne	= 	4;
		t_filtre	= 	null;
		v_filtre	= 	null;
		t_index		= 	new String[]{ "c_code","c_tvue","c_ordr" };		// Default XMLKey donc les listing rendu
		t_height	=	4;

		switch(vue)
		{	default: 
				addSqlField("c_code"	,20	,Fma.NORMAL	,"Fichier"			);
				addSqlField("c_tvue"	,3	,Fma.NORMAL	,"Vue"				);
				addSqlField("c_ordr"	,2	,Fma.NUM	,"Or"				);
				addSqlField("c_fiel"	,25	,Fma.NORMAL	,"Champs"			);
				addSqlField("c_lenf"	,2	,Fma.NUM	,"LC"				);
				addSqlField("c_taff"	,3	,Fma.NORMAL	,"T.A"				);
				addSqlField("c_libe"	,20	,Fma.FIELD	,"Libelle"			);
				// Help text is shown at width 40 here against 120 in the form, formatted with
				// Fma.LIBEMAX.
				addSqlField("c_aide"	,40	,Fma.LIBEMAX,"Aide tooltip"			);
				addSqlField("c_tfie"	,10	,Fma.NORMAL	,"Type FIELD"		);
				addSqlField("c_defa"	,10	,Fma.FIELD	,"Default"			);
		}
		return this;
	}
}
