package alratec.wS_slcolDetail;

/* 
 * @synthese
 * A_doc
 *
 * @description 
 * documentation module 
 *
 */
public @interface A_doc {

}
