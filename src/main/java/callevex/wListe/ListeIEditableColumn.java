package callevex.wListe;

import javax.swing.JComponent;

/**
 * Cette interface décrit les méthodes indispensables au traitement des
 * listes.</p>
 *
 */

public interface ListeIEditableColumn {	
	/**
	 * Cette méthode permet d'associer un composant de saisie à la liste
	 * @param jc Composant liant la liste au champs de l'enregistrement en cours
	 * d'édition
	 */
	public void addEditableColumn(JComponent jc);
	//*******
	/**
	 * Cette méthode permet de supprimer l'association d'un composant
	 * au champ identifié par son nom
	 * @param name Le nom du champ (qui doit être similaire au nom du composant
	 * dans le cas d'un composant de saisie dirigée par la base de données)
	 */
	public void removeEditableColumn(String name);
	//	*******
	/**
	 * Cette méthode permet d'activer ou de désactiver le composant associé
	 * au champ identifié par son nom
	 * @param name Le nom du champ (qui doit être similaire au nom du composant
	 * dans le cas d'un composant de saisie dirigée par la base de données)
	 * @param enable true pour activer le composant et false pour le désactiver
	 */
	public void enableEditableColumn(String name,boolean enable);
}
