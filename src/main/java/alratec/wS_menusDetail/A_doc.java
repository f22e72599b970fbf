/*
 * Declares an annotation type with no members and no retention policy.
 */
package alratec.wS_menusDetail;

public @interface A_doc {

}
