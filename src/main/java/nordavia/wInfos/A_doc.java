/*
 * Declares an empty annotation type with no elements or meta-annotations.
 */
package nordavia.wInfos;

public @interface A_doc {
	
}
