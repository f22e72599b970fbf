/*
 * Empty marker annotation with no elements and default class-file retention.
 */
package velmeria.doc;

public @interface Dev {
}
