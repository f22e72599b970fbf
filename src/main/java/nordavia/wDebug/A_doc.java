/*
 * Empty annotation type with no members, declared in this package.
 */
package nordavia.wDebug;

public @interface A_doc {
	
}
