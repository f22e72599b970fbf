package alratec.wS_aide;

/**
 * contient les fichiers d'aide des modules
 *
 */
public @interface A_doc {
	
}
