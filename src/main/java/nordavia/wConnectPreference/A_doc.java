/*
 * Empty annotation type with no members, declared in this package.
 */
package nordavia.wConnectPreference;

public @interface A_doc {

}
