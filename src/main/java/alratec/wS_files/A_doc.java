/*
 * Empty annotation type; lacking @Retention, reflection cannot see it.
 */
package alratec.wS_files;

public @interface A_doc {

}
