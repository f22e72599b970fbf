package callevex.wListe;

import javax.swing.JComponent;

/**
 * Cette interface gère les méthodes nécessaires à la gestion des listes
 * éditables</p>
 *
 */
//------
public interface ListeIFast extends ListeIEditableColumn {
	/**
	 * Cette méthode retourne true si la colonne spécifié par l'indice
	 * est associée à une composant de saisie
	 * @param column indice de la colonne analysée
	 * @return true si la colonne est associée à une composant de saisie
	 * et false dans le casd contraire
	 */	
	public boolean isFastListe(int column);
	//-------------
	/**
	 * Cette méthode permet de savoir si la colonne spécifiée par son indice
	 * est active ou pas lors de l'édition de la liste
	 * @param column L'indice de la colonne recherchée
	 * @return true si la colonne est active et false dans le cas contraire
	 */
	public boolean isFastListeEnable(int column);
	//**********
	/**
	 * Cette méthode retourne le nom de la colonne spécifiée par son indice
	 * si la colonne est associée à un composant.
	 * @param column indice de la colonne demandée
	 * @return null si la colonne n'est pas associée à un composant et le
	 * nom du champ sinon
	 */
	public String getName(int column);
	//**********
	/**
	 * Cette méthode retourne le type de composant de saisie associé à la colonne
	 * spécifiée par son indice.
	 * @param column L'indice de la colonne recherchée
	 * @return Null si la colonne n'est pas associé à un composant de saisie et
	 * le type du composant s'il existe
	 */
	public String getType(int column);
	//**********
	/**
	 * Cette méthode retourne la composant de saisie associé à la colonne
	 * @param column L'indice de la colonne
	 * @return Null si aucun composant n'a été associé à la colonne spécifiée
	 * par l'indice et le composant associé sinon
	 */
	public JComponent getComponent(int column);
	//**********
	/**
	 * Cette méthode retourne le nombre de composants associés à la liste
	 * @return Le nombre de composants associés à la liste
	 */
	public int size();
}
