/*
 * Declares A_doc, an empty annotation type with no elements or meta-annotations.
 */
package callevex.wFiltre;

public @interface A_doc {
}
