package callevex.wListe;

import java.awt.Color;

import persistance.wTmp.Tmp;

/**
 * Cette classe englobe tous les outils permettant de spécifier une couleur
 * sur une cellule possédant une colonne particulière.</br>
 * Les outils de colorisation permettent de :</br>
 * -colorier le fond d'une colonne,</br>
 * -colorier l'écriture d'une colonne,</br>
 * -colorier le fond d'une ligne lorsque la colonne de la ligne possède une valeur,</br>
 * -colorier l'écriture d'une ligne lorsque la colonne de la ligne possède une valeur,</br>
 * -récupèrer une couleur d'écriture ou de fond en fonction d'un objet tableau de String</br>
 */

public class ListeColorCol {
	/**
	 * Four lookup tables, one per kind of colouring. Column tables are keyed by the column number
	 * as text; row tables by "column!value".
	 */
	private Tmp tmpColbg = null;
	private Tmp tmpColfg = null;
	private Tmp tmpRowbg = null;
	private Tmp tmpRowfg = null;
	//-------------
	/**
	 * Contructeur de la classe
	 */	
	public ListeColorCol() {
		// Column tables hold only a key and a colour. Row tables also keep the watched value and
		// the column as an integer in "index", so the Object[] overloads can read the column back
		// without parsing the key.
		tmpColbg = new Tmp(new String[] {"col"});
		tmpColbg.setColor(new String[] {"color"});
		tmpColfg = new Tmp(new String[] {"col"});
		tmpColfg.setColor(new String[] {"color"});
		tmpRowbg = new Tmp(new String[] {"col","value"});
		tmpRowbg.setColor(new String[] {"color"});
		tmpRowbg.setInteger(new String[] {"index"});
		tmpRowfg = new Tmp(new String[] {"col","value"});
		tmpRowfg.setColor(new String[] {"color"});
		tmpRowfg.setInteger(new String[] {"index"});
	}
	//---------------
	/**
	 *  Méthode permettantn de spécifier une couleur de fond sur une colonne
	 *  @param numcol Indice de la colonne traitée
	 *  @param setBackground true pour activer la couleur de fond sur la colonne,
	 *  false pour la retirer
	 *  @param color Couleur de fond à appliquer sur la colonne
	 */
	public void setColBackground(int numcol,boolean setBackground, Color color) {
		if (setBackground) {
			// seek positions on an existing entry for this column. Otherwise a blank record is
			// appended and the repl calls below fill it, so each column keeps at most one
			// background colour and a second call replaces it.
			if (!tmpColbg.seek("col",""+numcol)) tmpColbg.appendBlank();				
			tmpColbg.repl("col", ""+numcol);
			tmpColbg.repl("color", color);
		} else {
			// Calling with false drops the entry for this column; the color argument is then not
			// used.
			tmpColbg.remove("col", ""+numcol);
		}
	}
	//---------------
	/**
	 *  Méthode permettantn de spécifier une couleur d'écriture sur une colonne
	 *  @param numcol Indice de la colonne traitée
	 *  @param setForeground true pour activer la couleur d'écriture sur la colonne,
	 *  false pour la retirer
	 *  @param color Couleur d'écriture à appliquer sur la colonne
	 */
	public void setColForeground(int numcol,boolean setForeground, Color color) {
		if (setForeground) {			
			// Same upsert as the background table: one foreground colour per column, later calls
			// overwrite.
			if (!tmpColfg.seek("col",""+numcol)) tmpColfg.appendBlank();				
			tmpColfg.repl("col", ""+numcol);
			tmpColfg.repl("color", color);
		} else {
			tmpColfg.remove("col", ""+numcol);
		}
	}	
	//-------------------
	/**
	 * Cette méthode permet d'appliquer une couleur de fond sur une ligne
	 * en fonction de la valeur possédée dans une colonne particulière
	 * @param numcol Indice de la colonne à surveiller
	 * @param setBackground true pour activer la couleur, false pour la retirer
	 * @param color Couleur de fond à appliquer sur la ligne lorsqu'un objet de la colonne
	 * contient la valeur value
	 * @param value La valeur sur laquelle est effectuée le contrôle de la colonne spécifiée
	 */
	public void setRowBackground(int numcol,boolean setBackground, Color color,String value) {		
		if (setBackground) {
			// Composite key: column 3 with value "OK" gives "3!OK". Each (column, value) pair
			// holds one colour, and several values on the same column coexist as separate entries.
			if (!tmpRowbg.seek("col",numcol+"!"+value)) tmpRowbg.appendBlank();				
			tmpRowbg.repl("col", numcol+"!"+value);			
			tmpRowbg.repl("color", color);
			tmpRowbg.repl("value", value);
			// The column number is stored a second time as an integer, because
			// getRowBackground(Object[]) reads it from here.
			tmpRowbg.repl("index", numcol);			
		} else {
			// Removal needs the same value that was used when setting, since it is part of the
			// key.
			tmpRowbg.remove("col", numcol+"!"+value);
		}		
	}
	//-------------------	
	/**
	 * Cette méthode permet d'appliquer une couleur d'écriture sur une ligne
	 * en fonction de la valeur possédée dans une colonne particulière
	 * @param numcol Indice de la colonne à surveiller
	 * @param setForeground true pour activer la couleur, false pour la retirer
	 * @param color Couleur d'écriture à appliquer sur la ligne lorsqu'un objet de la colonne
	 * contient la valeur value
	 * @param value La valeur sur laquelle est effectuée le contrôle de la colonne spécifiée
	 */
	public void setRowForeground(int numcol,boolean setForeground, Color color,String value) {		
		if (setForeground) {
			if (!tmpRowfg.seek("col",numcol+"!"+value)) tmpRowfg.appendBlank();				
			tmpRowfg.repl("col", numcol+"!"+value);			
			tmpRowfg.repl("color", color);
			tmpRowfg.repl("value", value);
			tmpRowfg.repl("index", numcol);			
		} else {
			tmpRowfg.remove("col", numcol+"!"+value);
		}		
	}	
	//------------------
	/**
	 * Cette méthode permet de récupère la couleur de fond d'une colonne
	 * spécifiée par son indice
	 * @param numcol L'indice de la colonne recherchée
	 * @return La couleur de fond appliquée sur la colonne
	 */
	public Color getColBackground(int numcol) {		
		// Stays null when no colour is registered for the column.
		Color ret = null;
		if (tmpColbg.seek("col", ""+numcol)) { 					
			ret = tmpColbg.readC("color");
		}			
		return ret;
	}
	//------------------
	/**
	 * Cette méthode permet de récupèrer la couleur de fond attribuée à la
	 * ligne possédant un objet value dans la colonne par son indice
	 * @param numcol Indice de la colonne où doit être comparée la valeur value
	 * @param value Objet comparé à l'objet de la colonne pour la détermination
	 * de la couleur à appliquer sur la ligne
	 * @return La couleur calculée en fonction des valeurs des paramètres numcol et value
	 */
	public Color getRowBackground(int numcol,String value) {
		Color ret = null;		
		// The lookup key must be built exactly as in setRowBackground. A null value becomes
		// "3!null" and only matches a rule set with a null value.
		if (tmpRowbg.seek("col", numcol+"!"+value)) {			
			ret = tmpRowbg.readC("color");			
		}
		return ret;
	}
	//------------------------
	/**
	 * Cette méthode permet de récupèrer la couleur d'écriture attribuée à la
	 * colonne par aon indice
	 * @param numcol Indice de la colonne auquel est assignée une couleur
	 * @return Couleur d'écriture assignée à la colonne spécifiée par son indice
	 * et null si aucune couleur d'écriture n'est assignée
	 */
	public Color getColForeground(int numcol) {
		Color ret = null;		
		if (tmpColfg.seek("col", ""+numcol)) {			
			ret = tmpColfg.readC("color");			
		}
		return ret;
	}	
	//------------
	/**
	 * Cette méthode permet de récupèrer la couleur d'écriture d'une ligne
	 * dont une colonne précise contient à une certaine valeur
	 * @param numcol Indice de la colonne où doit être comparée la valeur value
	 * @param value Valeur à comparer avec la valeur de la colonne spécifiée
	 * @return La couleur d'écriture attribuée à la ligne
	 */
	public Color getRowForeground(int numcol,String value) {
		Color ret = null;		
		if (tmpRowfg.seek("col", numcol+"!"+value)) { 			
			ret = tmpRowfg.readC("color");
		}
		return ret;		
	}
	//------------
	/**
	 * Cette méthode permet de récupèrer la couleur d'écriture d'une ligne
	 * contenue dans un objet tableau en fonction de la colonne du premier
	 * enregistrement de couleur
	 * @param record Les valeurs de la ligne
	 * @return La couleur d'écriture attribuée à la ligne
	 */	
	public Color getRowForeground(Object[] record) {
		Color ret = null;
		// Only the column of the first stored rule is read. Rules registered on other columns are
		// never consulted by this overload.
		tmpRowfg.goTop();
		int numcol = tmpRowfg.readI("index");
		// The cell must be a String; any other type throws ClassCastException. record must have at
		// least numcol + 1 entries.
		String data = (String)record[numcol];
		if (tmpRowfg.seek("col", numcol+"!"+data)) { 			
			ret = tmpRowfg.readC("color");
		}
		return ret;
	}
	//-----------
	/**
	 * Cette méthode permet de récupèrer la couleur de fond d'une ligne
	 * contenue dans un objet tableau en fonction de la colonne du premier
	 * enregistrement de couleur
	 * @param record Les valeurs de la ligne
	 * @return La couleur de fond attribuée à la ligne
	 */	
	public Color getRowBackground(Object[] record) {
		Color ret = null;
		// Same restriction as getRowForeground(Object[]): only the first rule's column is checked.
		tmpRowbg.goTop();		
		int numcol = tmpRowbg.readI("index");
		String data = (String)record[numcol];
		if (tmpRowbg.seek("col", numcol+"!"+data)) { 			
			ret = tmpRowbg.readC("color");
		}		
		return ret;
	}
	//---------
	/**
	 * Méthode permettant de savoir si une couleur d'écriture ou de fond a
	 * été déclarée
	 * @return false si aucune couleur n'a été déclarée et true dans le cas contraire 
	 */
	public boolean isColor() {
		// True as soon as any of the four tables holds at least one entry.
		boolean ret = false;
		if (tmpColfg.size()>0) ret = true;
		else if (tmpColbg.size()>0) ret = true;
		else if (tmpRowfg.size()>0) ret = true;
		else if (tmpRowbg.size()>0) ret = true;
		return ret;
	}
	//---------
	/**
	 * Cette méthode prmet de savoir si une couleur d'écriture a été spécifiée
	 * sur la ligne
	 * @return true si au moins un écriture a été spécifiée,false si aucune
	 * écriture n'a été définie
	 */
	public boolean isRowFg() {
		boolean ret = false;
		if (tmpRowfg.size()>0) ret = true;		
		return ret;
	}
	//----------
	/**
	 * Cette méthode permet de savoir si une couleur de fond a été spécifiée
	 * sur une ligne
	 * @return True si au moins un fond a été spécifié et false dans le
	 * cas contraire
	 */
	public boolean isRowBg() {
		boolean ret = false;
		if (tmpRowbg.size()>0) ret = true;		
		return ret;
	}	
	//----------
	/**
	 * Cette méthode permet de savoir si une couleur d'écriture a été spécifiée
	 * sur une colonne
	 * @return True si au moins un écriture a été spécifié et false dans le
	 * cas contraire
	 */
	public boolean isColFg() {
		boolean ret = false;
		if (tmpColfg.size()>0) ret = true;		
		return ret;
	}	
	//----------
	/**
	 * Cette méthode permet de savoir si une couleur de fond a été spécifiée
	 * sur une colonne
	 * @return True si au moins un fond a été spécifié et false dans le
	 * cas contraire
	 */
	public boolean isColBg() {
		boolean ret = false;
		if (tmpColbg.size()>0) ret = true;		
		return ret;
	}	
	//-------------
	/**
	 * Cette méthode permet de libérer le maximum de mémoire des objets utilisés lors du fonctionnement de la classe.
	 */
	public void dispose() {
		// Each table is nulled after close, so a second dispose does nothing. Any other method
		// called afterwards throws NullPointerException.
		if (tmpColbg!=null) {tmpColbg.close();tmpColbg=null;};
		if (tmpColfg!=null) {tmpColfg.close();tmpColfg=null;};
		if (tmpRowbg!=null) {tmpRowbg.close();tmpRowbg=null;};
		if (tmpRowfg!=null) {tmpRowfg.close();tmpRowfg=null;};
	}
	//--------------
	/**
	 * Cette méthode appelle la finalisation de la classe mère
	 */
	@Override
	protected void finalize() {
		// Only delegates to Object.finalize; any Throwable is printed, not rethrown.
		try {
			super.finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
