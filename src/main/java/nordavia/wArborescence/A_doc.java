package nordavia.wArborescence;

/**
 * Affichage de l'arborescence des menus du logiciel
 */
public @interface A_doc
{
}
