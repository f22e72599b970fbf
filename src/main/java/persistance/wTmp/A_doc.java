package persistance.wTmp;

/**
 * Doc annotation.
 * 
 *
 */

public @interface A_doc 
{	
}
