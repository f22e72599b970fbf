package callevex.wListe;

import java.util.ArrayList;

import javax.swing.JComponent;

import persistance.wSql.Edit;
import persistance.wSql.Sql;

/**
 * Cette classe propose les outils nécessaires pour autoriser la saisie
 * plus rapide du contenu des colonnes affichées dans la liste</p>
 *
 */

public class ListeFastEdit implements ListeIEditableColumn {
	/**
	 * Components are matched to columns by name. A component's getName() must equal the field's
	 * t_field, and every registered component must have a non-null name.
	 */
	private ArrayList<JComponent> fastEdit=null;	
	private Sql sql=null;	
	/**
	 * Client property key holding a Boolean: the component's enabled state in the list.
	 */
	public static String FASTEDIT="fastedit";
	//-------------
	/**
	 * Constructeur de la classe
	 * @param sql Sql utilisé par la liste
	 */
	public ListeFastEdit(Sql sql) {
		this.sql=sql;
		fastEdit= new ArrayList<JComponent>();
	}
	//-----------
	/**
	 * Cette méthode permet d'associer un composant de saisie à la liste
	 * @param jc Composant liant la liste au champs de l'enregistrement en cours
	 * d'édition
	 */
	@Override
	public void addEditableColumn(JComponent jc) {
		// n'accepte que des composant s'appellant 
		// comme le champ associé dans la table		
		jc.putClientProperty(FASTEDIT, true);
		// Registration always starts enabled. Adding two components with the same name keeps both,
		// but lookups stop at the first.
		fastEdit.add(jc);
	}
	//----------
	/**
	 * Cette méthode retourne true si la colonne spécifié par l'indice
	 * est associée à une composant de saisie
	 * @param column indice de la colonne analysée
	 * @return true si la colonne est associée à une composant de saisie
	 * et false dans le casd contraire
	 */
	public boolean isFastListe(int column) {
		boolean ret=false;
		// column indexes sql.fields; a negative index yields false without touching the list.
		if (column>-1) {
			for (int i=0;i<fastEdit.size();i++) {
				if (fastEdit.get(i).getName().equals(sql.fields.get(column).t_field)) {
					ret=true;
					break;
				}	
			}			
		}
		return ret;
		
	}
	//-------------
	/**
	 * Cette méthode permet de savoir si la colonne spécifiée par son indice
	 * est active ou pas lors de l'édition de la liste
	 * @param column L'indice de la colonne recherchée
	 * @return true si la colonne est active et false dans le cas contraire
	 */
	public boolean isFastListeEnable(int column) {
		boolean ret=false;
		if (column>-1) {
			for (int i=0;i<fastEdit.size();i++) {
				if (fastEdit.get(i).getName().equals(sql.fields.get(column).t_field)) {
					// The first component with a matching name decides; the property must hold a
					// Boolean.
					if ((Boolean)fastEdit.get(i).getClientProperty(FASTEDIT)) ret=true;
					else ret=false;
					break;
				}	
			}			
		}
		return ret;
	}	
	//----------
	/**
	 * Cette méthode retourne le nom du champ de la colonne spécifiée par son indice.
	 * @param column indice de la colonne demandée
	 * @return null si l'indice est négatif et le nom du champ sinon
	 */
	public String getName(int column) {
		String ret=null;
		if (column>-1) {			
			ret=sql.fields.get(column).t_field;			
		}
		return ret;
	}
	//----------
	/**
	 * Cette méthode retourne le nombre de composants associés à la liste
	 * @return Le nombre de composants associés à la liste
	 */
	public int size() {
		return fastEdit.size();
	}
	//-------------
	/**
	 * Cette méthode retourne le type de l'éditeur jouant son rôle dans la
	 * colonne identifiée par un indice
	 * @param column indice de la colonne sélectionné
	 * @return null si la colonne ne possède pas de composant dédié et
	 * le type d'élément de saisie si un composant a été ajouté.
	 */
	public Edit getTypeEdit(int column) {
		Edit ret=null;
		if (column>-1) {
			// Without a twin, the type comes from the component's "type_field" property. With a
			// twin, it comes from the twin field that has the same name.
			if (sql.sqlTwin==null) {
				for (int i=0;i<fastEdit.size();i++) {
					if (fastEdit.get(i).getName().equals(sql.fields.get(column).t_field)) {
						// The "type_field" property must hold an Edit or null.
						ret= (Edit)fastEdit.get(i).getClientProperty("type_field");
						break;
					}
				}
			} else {
				// No break: if several twin fields share the name, the last one wins.
				for (int i=0;i<sql.sqlTwin.fields.size();i++) {					
					if (getName(column).equals(sql.sqlTwin.fields.get(i).t_field)) {
						ret=sql.sqlTwin.fields.get(i).t_EditType;						
					}					
				}								
			}
		}
		return ret;
	}
	//-------------
	/**
	 * Cette méthode retourne la composant de saisie associé à la colonne
	 * @param column L'indice de la colonne
	 * @return Null si aucun composant n'a été associé à la colonne spécifiée
	 * par l'indice et le composant associé sinon
	 */
	public JComponent getComponent(int column) {
		JComponent ret=null;
		if (column>-1) {
			for (int i=0;i<fastEdit.size();i++) {
				if (fastEdit.get(i).getName().equals(sql.fields.get(column).t_field)) {
					ret=fastEdit.get(i);
					break;
				}	
			}			
		}
		return ret;		
	}
	//----------
	/**
	 * Cette méthode permet d'activer ou de desactiver un composant associé à la liste
	 * @param name Le nom du champ associé au composant
	 * @param enable true pour activé le composant et false pour
	 * désactivé le composant de saisie lors de l'édition de l'enregistrement
	 * en cours
	 */
	@Override
	public void enableEditableColumn(String name,boolean enable) {
		for (int i=0;i<fastEdit.size();i++) {
			if (fastEdit.get(i).getName().equals(name)) {
				// Only the first component with this name is toggled.
				fastEdit.get(i).putClientProperty(FASTEDIT, enable);
				break;
			}	
		}
	}
	//-----------
	/**
	 * Cette méthode retourne true si aucun composant d'édition n'a
	 * été associé à la liste
	 * @return True si aucun composant n'a été associé à la colonne et
	 * false dans le cas contraire
	 */
	public boolean isEmpty() {
		return fastEdit.isEmpty();
	}
	//*******
	/**
	 * Cette méthode permet de supprimer l'association d'un composant
	 * au champ identifié par son nom
	 * @param name Le nom du champ (qui doit être similaire au nom du composant
	 * dans le cas d'un composant de saisie dirigée par la base de données)
	 */	
	@Override
	public void removeEditableColumn(String name) {				
		for (int i=0;i<fastEdit.size();i++) {
			if (fastEdit.get(i).getName().equals(name)) {
				// Stopping right after remove keeps the loop from running on shifted indices; only
				// the first match is removed.
				fastEdit.remove(i);				
				break;
			}	
		}		
	}
	//---------
	/**
	 * Cette méthode permet de vider le contenu des objets pour faciliter le travail du garbage collector
	 */
	public void dispose() {
		// After dispose every lookup method throws NullPointerException.
		fastEdit=null;
		sql=null;
	}
	//----------
	/**
	 * Cette méthode appelle la finalisation de la classe mère
	 */
	@Override
	protected void finalize() {
		try {				
			super.finalize();
		} catch (Throwable e) {		
			e.printStackTrace();
		}
	}
}
