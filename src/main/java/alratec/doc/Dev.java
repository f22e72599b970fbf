package alratec.doc;

/**
 * Le doc de la classe
 *
 */
public @interface Dev {

}
