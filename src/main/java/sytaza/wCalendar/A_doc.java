/*
 * Declares an empty annotation type with no members or retention settings.
 */
package sytaza.wCalendar;

public @interface A_doc {
}
