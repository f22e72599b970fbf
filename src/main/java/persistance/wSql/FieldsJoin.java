/*
 * Describes one join from the main table to another table and renders its SQL pieces: the extra
 * select columns, the joined table with its alias, and the ON condition. The condition compares
 * the origin columns with the link columns, optionally wrapped in CONCAT and separated by a
 * caller-given separator, so that a multi-column key is compared as one value. The constructor
 * builds the table reference from gp.sqltype and records whether any origin column already carries
 * a table qualifier.
 */
package persistance.wSql;

import persistance.wGlobalParam.Gp;

public class FieldsJoin {
	boolean notspeedable = false;
	String origine[]=null;
	Gp gp = null;
	String baseJoin = null;

	String select[] = null;

	String joinTable = null;
	String aliasTable = null;
	String link[] = null;
	
	/**
	 *  origin: champs de la table d'origine servant à la jointure
	 *  joinTable: table jointe
	 *  aliasTable: alias de la table jointe (joinTable si vide)
	 *  link: champs de la table jointe liés aux champs origin
	 *  select: champs de la table jointe à sélectionner
	 */
	public FieldsJoin(String[] _origin, Gp _gp, String _joinTable, String _aliasTable, String[] _link, String[] _select) {
		origine = _origin;
		gp= _gp;
		select =_select;
		joinTable = _joinTable;
		// Type 0 uses the bare table name and type 1 prefixes gp.base and a dot; any other type
		// leaves baseJoin null.
		switch (gp.sqltype) {
		case 0:	baseJoin = joinTable;  break;
		case 1:	baseJoin = gp.base+"."+joinTable;  break; 
		}
		
		aliasTable = _aliasTable;
		if (_aliasTable.trim().length() == 0){
			aliasTable = joinTable;
		}
		link = _link;
		setNotSpeedable();
	}

	public String getSelect(){
		String ret = "";
		for (int i=0;i<select.length;i++){
			// Each column gets a leading comma; for example, alias c with select {name, city}
			// gives ",c.name,c.city".
			ret = ret +","+ aliasTable +"."+select[i];
		}
		return ret;
	}
	
	public String getJoin(){
		String ret = "";
		ret = baseJoin + " AS "+aliasTable;
		return ret;
	}

	
	public String getOnjoin(String tableUt, String SqlPipe,boolean SqlConcat){
		return "(" + getOn(tableUt,SqlPipe,SqlConcat) + " = " + getEgale(SqlPipe,SqlConcat) + ")";
	}

	private String getOn(String tableUt, String SqlPipe,boolean SqlConcat){
		String ret = "";
		String pipe = "";
		// Example: origin {a, b}, tableUt t, separator "," and concat on give CONCAT(t.a,t.b);
		// with concat off they give t.a,t.b.
		if (SqlConcat){
			if (origine.length>1){
				ret="CONCAT(";
			}else{
				ret="(";
			}
		}
		for (int i=0;i<origine.length;i++){
			// An origin that already contains a dot is used as written; any other origin is
			// qualified with tableUt.
			if ( origine[i].contains(".")){
				ret = ret + pipe + origine[i];
			}else{
				ret = ret + pipe + tableUt + "." + origine[i];
			}
			pipe = SqlPipe;			
		}
		if (SqlConcat) ret = ret+")";
		return ret;
	}

	private String getEgale(String SqlPipe,boolean SqlConcat){
		String ret = "";
		String pipe = "";
		if (SqlConcat){
			if (link.length>1){
				ret="CONCAT(";
			}else{
				ret="(";
			}
		}
		for (int i=0;i<link.length;i++){
			ret = ret + pipe + aliasTable + "." + link[i];
			pipe = SqlPipe;
		}
		if (SqlConcat) ret = ret+")";
		return ret;
	}

	private void setNotSpeedable(){
		for (int i=0;i<origine.length;i++){
			if (origine[i].contains(".")){
				notspeedable = true;
			}
		}
	}
	
	public boolean isNotSpeedable(){
		return notspeedable;
	}
	
}
