/*
 * Declares an annotation type with no elements and no retention or target given.
 */
package alratec.wS_intero;

public @interface A_doc {

}
