/*
 * Declares an empty annotation type with no members, using default retention.
 */
package alratec.wS_slcol;

public @interface A_doc {
}
