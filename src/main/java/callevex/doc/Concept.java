package callevex.doc;

/**
 * Représente un concept global utilisé à différentes étapes
 * <i>(ex. Ligne à saisir dans une table, une BC, une liste)</i>
 */
public @interface Concept {
}
