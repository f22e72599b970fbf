/*
 * Declares an empty annotation type that has no members or retention policy.
 */
package nordavia.doc;

public @interface A_doc {
}
