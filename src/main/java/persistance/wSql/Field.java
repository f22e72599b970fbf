/*
 * Holds one column's definition: its name, length, display format, labels, edit type and default
 * value. The constructors fill the basic attributes, setStruct and setFormat add the optional ones
 * afterwards, and set(Field) copies all attributes from another instance.
 */
package persistance.wSql;

import sytaza.wSaisieFormat.Fma;

/**
 * Noeud complet d'un champ à mettre dans une table
 *  champ,type,taille ,libefield
 */
public class Field{
	
	public String t_field = null;
	public Edit t_EditType = null;
	public String t_fieldDefaultValue = null;
	public String t_fieldFormat = null; 
	/**
	 * -1 marks a length that was never given, as with the no-argument and name-only constructors.
	 */
	public int t_fieldLength = -1;
	public String t_lib = "";
	public String t_libHelp = "";
	public Fma t_Fma = null;
		
	public Field(){
	}
	
	public Field(String _t_field){
		t_field = _t_field;
	}
		
	/**
	 * The help label becomes an empty string rather than null.
	 */
	public Field(String _t_field, int _t_fieldLength, Fma _t_Fma, String _t_lib){
		set(_t_field, _t_fieldLength, _t_Fma, _t_lib,"");
	}
	
	public Field(String _t_field, int _t_fieldLength, Fma _t_Fma, String _t_lib, String _t_libHelp){
		set(_t_field, _t_fieldLength, _t_Fma, _t_lib, _t_libHelp);
	}
	
	private void set(String _t_field, int _t_fieldLength, Fma _t_Fma, String _t_lib, String _t_libHelp){
		t_field = _t_field;
		t_lib = _t_lib;
		t_fieldLength = _t_fieldLength;
		t_Fma = _t_Fma;
		t_libHelp = _t_libHelp;
	}

	public void setStruct(Edit _EditType, String fieldDefaultValue) {
		// Le type de saisie
		t_EditType = _EditType;

		// La valeur par défaut du champ
		t_fieldDefaultValue = fieldDefaultValue;
	}

	public void setFormat(String _fieldFormat){
		t_fieldFormat = _fieldFormat;
	}

	/**
	 * Copies each attribute reference, so reassigning an attribute on either Field later does not
	 * affect the other.
	 */
	public void set(Field t_formatField){
		t_field = t_formatField.t_field;
		t_EditType = t_formatField.t_EditType;
		t_fieldDefaultValue = t_formatField.t_fieldDefaultValue;
		t_fieldFormat = t_formatField.t_fieldFormat;
		t_fieldLength = t_formatField.t_fieldLength;
		t_lib = t_formatField.t_lib;
		t_libHelp = t_formatField.t_libHelp;
		t_Fma = t_formatField.t_Fma;
	}

};
