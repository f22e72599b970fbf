package alratec.wS_themes;

/**
 * table simple wSql
 * dans laquelle on peut ajouter des thèmes (codes)
 *
 */
public @interface A_doc {

}
