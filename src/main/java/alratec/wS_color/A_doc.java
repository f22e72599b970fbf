/*
 * Declares an empty annotation type with no elements or retention settings.
 */
package alratec.wS_color;

public @interface A_doc {
}
