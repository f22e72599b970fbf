package callevex.doc;

/** signifie une annotation ou une documentation générale sans tenir compte du tutoriel
 *
 */
public @interface A_doc {
    // Donnée CONCEPT
    // Information
    // Décision
    // Traitement DEV
    // Code OUT
}
