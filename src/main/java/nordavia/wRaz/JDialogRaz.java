/*
 * Dialog that builds a Raz panel for one table over the shared Sql connection, then lays itself
 * out; dispose clears the panel reference before the parent teardown.
 */
package nordavia.wRaz;

import velmeria.wConteneur.AbstractJDialogDlgClearMainFrame;

import java.awt.Window;

import persistance.wSql.Sql;

public class JDialogRaz extends AbstractJDialogDlgClearMainFrame {
private static final long serialVersionUID = 1L;
String table = null;
Raz jpRaz = null;
public JDialogRaz(Window wdn,Sql sql,String table) {

	super(wdn, sql);
	// Stored before adapte runs, because the Raz panel reads table in its constructor.
	this.table = table;
	adapte();
	validateDebut(0.5f);
}

private void adapte() {
	this.setName(this.getClass().getSimpleName());
	jpRaz = new Raz(this, sql,table);
}

@Override
public void dispose(){
	jpRaz = null;
	super.dispose();
}
}
