/*
 * Declares an empty annotation type with no members or retention setting.
 */
package callevex.wListe;

public @interface A_doc {}
