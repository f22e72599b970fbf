package nordavia.wAide;

/**
 * Gestion des fichiers d'aides du logiciel
 */
public @interface A_doc
{
}
