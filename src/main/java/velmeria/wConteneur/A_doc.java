/*
 * Empty marker annotation with no elements and default class-file retention.
 */
package velmeria.wConteneur;

public @interface A_doc {
}
