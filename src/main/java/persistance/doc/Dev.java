/*
 * Declares an empty annotation type with no elements; without a retention annotation it defaults
 * to class retention.
 */
package persistance.doc;

public @interface Dev {
}
