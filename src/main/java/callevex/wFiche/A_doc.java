package callevex.wFiche;

/** <h2>pour chaque table standard ayant 4 types de fiches</h2>
 *<ol>
 * <li>créer une classe WAlratecNTABLEFICHE
 * <li>modifier la vue des saisies pour les intégrer dans l'application NAPPLI
 * <li>modifier la vue de la composition d'une qNum pour les intégrer dans l'application NAPPLI
 *<li>Avec Bdc elle a déjà été créée
 * <li>Avec WBc ajoutez les fiches et leurs relations,
 * si un déplacement de rattachement est voulu alors
 * il ne faut pas oublier de refaire
 * le lien dans la classe principale de la table,
 * (qui contient la vue et par ex les int CODEINSMINFOS)
 * </ol>
 *
 *
 *	Call<i>codefunction</i> : C'est la fonction que l'on implemente dans la sousclasse pour permettre l'automatisme.
 */
public @interface A_doc {

}
