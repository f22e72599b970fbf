/*
 * Declares a hook that adapts the join setup of a list's Sql.
 */
package callevex.wVue;

import persistance.wSql.Sql;

public interface VueIJoin {
	public void adapteJoin(Sql sqlListe) ;
}
