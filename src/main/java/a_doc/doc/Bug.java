/*
 * Declares an empty marker annotation with no elements, kept in class files by default.
 */
package a_doc.doc;

public @interface Bug {}
