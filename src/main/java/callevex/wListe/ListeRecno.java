package callevex.wListe;

import persistance.wSql.Sql;

/**
 * Cette sous classe permet la création d'une liste twin basée sur le champ 
 * utilisé pour la désignation interne.</p>
 *
 */
public class ListeRecno extends AbstractDbListe {	
	private static final long serialVersionUID = 1L;
	/**
	 * Constructeur de la classe
	 * @param sql Sql utilisé par la liste
	 */
	public ListeRecno(Sql sql) {
		super(sql);		
	}
	/**
	 * Cette méthode permet d'activer une liste twin
	 */
	@Override
	public void loadTwin(int load) {
		// The argument is ignored. The twin always loads on the record number currently held in
		// sql.t_Recno.
		super.loadTwin(sql.t_Recno);
	}	
}
