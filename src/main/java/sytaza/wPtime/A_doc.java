/*
 * Annotation with no elements and default class-file retention, so reflection cannot read it at
 * runtime.
 */
package sytaza.wPtime;

public @interface A_doc {
}
