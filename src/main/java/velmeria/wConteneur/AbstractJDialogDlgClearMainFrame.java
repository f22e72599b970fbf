/*
 * Variant of JDialogDlg that asks the Sql context to clear the main frame before the usual dialog
 * teardown on dispose.
 */
package velmeria.wConteneur;

import java.awt.Window;

import persistance.wSql.Sql;

public abstract class AbstractJDialogDlgClearMainFrame extends JDialogDlg {

	private static final long serialVersionUID = 1L;

	public AbstractJDialogDlgClearMainFrame(Window wdn , Sql sql) {
		super(wdn,sql);
	}
	
	@Override
	public void dispose(){
		sql.clearMainFrame(true);
		super.dispose();
	}

}
