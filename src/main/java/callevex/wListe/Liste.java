/*
 * Concrete list that only passes its Sql to AbstractDbListe's constructor.
 */
package callevex.wListe;

import persistance.wSql.Sql;

public class Liste extends AbstractDbListe
{

	private static final long serialVersionUID = 1L;

	public Liste(Sql sql)
	{
		super(sql);
	}
}
