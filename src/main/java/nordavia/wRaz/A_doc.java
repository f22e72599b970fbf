package nordavia.wRaz;

/**
 * Documentation holder for the RAZ branch; it has no members.
 */
public @interface A_doc {
	//  -pg_branch nordavia.wRaz RAZ
	//  -pg_detail Raz des tables de la base de données 
}
