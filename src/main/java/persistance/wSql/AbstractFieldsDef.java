/*
 * Collects a table view's ordered field definitions and pushes them into a Sql object, together
 * with the table name, row count, filter and index settings. The constructor calls the subclass's
 * adapteField before the subclass's own field initialisers have run, and keeps the returned
 * object, whose class name later starts the default help id. The same list can instead be
 * installed as the print fields or break fields of another Sql through adaptePrints or
 * adapteRuptures. The Sql receives the list itself, not a copy, so later additions or removals
 * here are visible there.
 */
package persistance.wSql;

import sytaza.wSaisieFormat.Fma;
import sytaza.wSaisieFormat.Fmt;

import java.util.ArrayList;

import callevex.wVue.Vue;

public abstract class AbstractFieldsDef {
	public boolean debugF2 = false;
	public ArrayList<Field> fieldsdef=null;
	public boolean t_desc=false;
	public String t_table = "";
	public int t_nbLigne = 6;
	public int t_height = 1;
	public String[] t_filtre = null;
	public String[] v_filtre = null;
	public String[] t_index  = null;
	public String t_moduleIdF2Color = "";
	public String t_moduleIdAide    =  "";
	public String g_optionRupture = null;
	/**
	 * Result of adapteField; validateFields needs it to be non-null whenever t_moduleIdAide is
	 * empty.
	 */
	Object moduleId = null;
	Vue vue;
	public Sql sql = null;
	
	public AbstractFieldsDef (Sql _sql,Vue v){
		vue =v;
		fieldsdef=new ArrayList<Field>(100);
		sql =_sql;
		moduleId = adapteField(v);
	}

	public abstract Object adapteField(Vue v);
	
	public void addSqlField(String t_field, Fmt _FMT, String t_lib, String t_libHelp, String fieldDefaultValue) {		
		// Splits the format into its length, Fma and edit type, then delegates to the
		// seven-argument overload.
		addSqlField(t_field, _FMT.length(), _FMT.fma(), t_lib, t_libHelp, _FMT.getTypeEdit(), fieldDefaultValue);
    }
	
	public void addSqlField(String t_field, int t_fieldLength, Fma t_Fma, String t_lib, String t_libHelp, Edit fieldType, String fieldDefaultValue) {		
		fieldsdef.add(new Field(t_field,t_fieldLength,t_Fma,t_lib,t_libHelp));	
		// The field just added is the last element, so it is the one that receives the edit type
		// and the default value.
		fieldsdef.get(fieldsdef.size()-1).setStruct(fieldType, fieldDefaultValue);
    }
	
	public void addSqlField(String t_field, Fmt _FMT, String t_lib) {		
		addSqlField(t_field,_FMT.length(),_FMT.fma(),t_lib);
    }
	
	public void addSqlField(String t_field, int t_fieldLength, Fma t_Fma, String t_lib) {		
		fieldsdef.add(new Field(t_field,t_fieldLength,t_Fma,t_lib));
    }
		
	public void addSqlField(String t_field, int t_fieldLength, Fma t_Fma, String t_lib, String t_fieldFormat) {		
		fieldsdef.add(new Field(t_field,t_fieldLength,t_Fma,t_lib));			
		fieldsdef.get(fieldsdef.size()-1).setFormat(t_fieldFormat);
    }
	
	public void addSqlField(Field tmpfield) {		
		// Stores a fresh Field filled from tmpfield, so later reassignments on tmpfield do not
		// change the stored definition.
		fieldsdef.add(new Field());
		fieldsdef.get(fieldsdef.size()-1).set(tmpfield);				
    }

	/**
	 * Controle la présence d'un champ par son nom.
	 */
	public boolean isContainsField(String name){
		boolean ret = false;
		for (int i=0;i<fieldsdef.size();i++) {
			// Exact, case-sensitive match on the column name; the first hit ends the search.
			if (fieldsdef.get(i).t_field.equals(name)){
				ret = true;
				break;
			}
		}
		return ret;
	}

	public void addJoin(FieldsJoin field){
		sql.addJoin(field);
	}
	
	public void adapteFields(){
		validateFields();		
	}
	
	protected void validateFields(){	
		// Assigns the shared list, not a copy, so adapteRemoveInvisible or dispose called later
		// also changes sql.fields.
		sql.fields = fieldsdef;
		sql.setTable(t_table);
		sql.t_nbLigne = t_nbLigne;
		sql.t_height = t_height;
		sql.t_filtre = t_filtre;
		sql.v_filtre = v_filtre;
		sql.t_index  = t_index;
		sql.debugF2 = debugF2;
		sql.t_moduleIdF2Color = t_moduleIdF2Color;
		// Only an empty help id is rebuilt, by joining the simple class name, vue and
		// sql.getOption(); for example, ContactDef, V1 and A give ContactDefV1A. The result is
		// kept, so later calls reuse it.
		if(t_moduleIdAide.equals("")) t_moduleIdAide = moduleId.getClass().getSimpleName()+vue+sql.getOption();
		sql.t_moduleIdAide = t_moduleIdAide; 
	}
	
	public void adaptePrints(Sql _sql){
		sql =_sql;
		validatePrints();		
	}
	
	public void adapteRemoveInvisible() {
		// Walks backwards so that each removal does not shift indexes that are still to be
		// visited.
		for (int i = fieldsdef.size()-1;i>-1;i--) {
			if (fieldsdef.get(i).t_Fma==Fma.INVISIBLE || fieldsdef.get(i).t_Fma==Fma.CACHE)
				fieldsdef.remove(i);
		}
	}
	
	private void validatePrints(){
		sql.prints = fieldsdef;
		sql.printsFilter = this;
	}
	
	public void adapteRuptures(Sql _sql){
		sql =_sql;
		validateRuptures();
	}
	
	private void validateRuptures(){
		// A null option leaves the target Sql's existing break option untouched.
		if (g_optionRupture!=null) sql.g_optionRupture=g_optionRupture; 
		sql.ruptures = fieldsdef;
	}

	public void traceStructure() {
		for (int i=0;i<fieldsdef.size();i++) {
			System.out.println(fieldsdef.get(i).t_field);
		}
	}

	public void dispose() {		
		// Clearing first empties the list for every Sql that still holds it, not just for this
		// object.
		if (fieldsdef!=null) {
			fieldsdef.clear();
			fieldsdef=null;
		}
		sql=null;		
	}

    @Override
    protected void finalize() {
        try {
        	super.finalize();
        }
        catch (Throwable e) {
        	e.printStackTrace();
        }	
    }

}
