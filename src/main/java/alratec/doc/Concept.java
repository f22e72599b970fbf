package alratec.doc;

/**
 * Le concept de la classe
 *
 */
public @interface Concept {

}
