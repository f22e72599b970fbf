/*
 * Defines the one-record form layout of the s_field table. adapteField sets the table name, one
 * row, no filters and a three-column key, then registers ten columns through the inherited
 * addSqlField, each with a width, a format, a label and an edit mode. Every vue value falls into
 * the lone default branch, so the argument never changes the result, and the method returns the
 * same object.
 */
package alratec.wS_field;

import sytaza.wSaisieFormat.Fma;

import persistance.wSql.AbstractFieldsDef;
import persistance.wSql.Edit;
import persistance.wSql.Sql;

import callevex.wVue.Vue;

public class S_fieldFICHE extends AbstractFieldsDef
{
	public S_fieldFICHE(Sql sql,Vue vue)	
	{	super(sql,vue); 
	}

	public Object adapteField(Vue vue)
	{	
		t_table	= 	"s_field";
		t_nbLigne	= 	1;
		t_filtre	= 	null;
		v_filtre	= 	null;
		// The key order (file, view type, order) matches the first three columns registered below,
		// so rows sort by file, then view type, then position.
		t_index		= 	new String[]{ "c_code","c_tvue","c_ordr" };			// Default XMLKey donc les listing rendu
		switch(vue)
		{	default: 
				addSqlField("c_code"	,30	,Fma.F2		,"Fichier"							,""	,Edit.F2	,""	);
				addSqlField("c_tvue"	,3	,Fma.F2		,"Type de Vue"						,""	,Edit.F2	,""	);
				// c_ordr and c_lenf are numeric at width 2, which caps them at two digits.
				addSqlField("c_ordr"	,2	,Fma.NUM	,"Ordre"							,""	,Edit.F2	,""	);
				addSqlField("c_fiel"	,35	,Fma.F2		,"Nom du champs"					,""	,Edit.F2	,""	);
				addSqlField("c_lenf"	,2	,Fma.NUM	,"Longueur de la saisie"			,""	,Edit.F2	,""	);
				addSqlField("c_taff"	,3	,Fma.F2		,"Type d'affichage du champs"		,""	,Edit.F2	,""	);
				// c_libe, c_aide and c_defa are edited as free text (Edit.TEXT); the other seven
				// columns use Edit.F2.
				addSqlField("c_libe"	,35	,Fma.FIELD	,"Libelle sur la fiche"				,""	,Edit.TEXT	,""	);
				addSqlField("c_aide"	,120,Fma.FIELD	,"Aide tooltip"						,""	,Edit.TEXT	,""	);
				addSqlField("c_tfie"	,10	,Fma.F2		,"Type FIELD"						,""	,Edit.F2	,""	);
				addSqlField("c_defa"	,10	,Fma.FIELD	,"Valeur par Default"				,""	,Edit.TEXT	,"");
				
		}
		return this;
	}
}
