package alratec.doc;

/**
 * Le doc de la table dont bd est valorisée avec le nom de la table
 *
 */
public @interface A_doc {
	
}
