/*
 * Declares an empty annotation type with no members for this package.
 */
package nordavia.wFeedback;

public @interface A_doc{

}
