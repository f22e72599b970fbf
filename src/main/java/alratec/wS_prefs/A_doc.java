/*
 * Declares an empty annotation type; with no retention given, it defaults to class-file retention.
 */
package alratec.wS_prefs;

public @interface A_doc
{
}
