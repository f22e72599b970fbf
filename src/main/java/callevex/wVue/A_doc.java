/*
 * Declares an empty annotation type with no elements, so the default CLASS retention applies.
 */
package callevex.wVue;

public @interface A_doc {
}
