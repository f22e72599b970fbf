/*
 * Declares an empty annotation type with no members or retention policy.
 */
package alratec.wS_menus;

public @interface A_doc {

}
