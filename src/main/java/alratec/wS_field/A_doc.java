/*
 * Empty annotation type with no members, kept under Java's default class-file retention.
 */
package alratec.wS_field;

public @interface A_doc
{
}
