/*
 * Declares an empty annotation type with no elements; without a retention annotation it defaults
 * to class retention.
 */
package persistance.wSql;

public @interface A_doc {
}
