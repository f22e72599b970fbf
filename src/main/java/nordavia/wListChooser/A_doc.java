/*
 * Declares an empty annotation type with no elements or meta-annotations.
 */
package nordavia.wListChooser;

public @interface A_doc {
	
}
