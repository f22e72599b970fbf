package sytaza.wComposant;

/**
 * Annotations documentaire
 */
public @interface A_doc {

}
