/*
 * Declares an empty annotation type that has no elements and no retention policy.
 */
package velmeria.wMenu;

public @interface A_doc
{

}
