/*
 * Declares an annotation type with no elements, so uses carry no values.
 */
package nordavia.wSerial;

public @interface A_doc {
}
