/*
 * Dialog that builds an Infos panel once the superclass has set up sql, then lays itself out with
 * validateDebut(0.5f).
 */
package nordavia.wInfos;

import velmeria.wConteneur.AbstractJDialogDlgClearMainFrame;

import java.awt.Window;

import persistance.wSql.Sql;

public class JDialogInfos extends AbstractJDialogDlgClearMainFrame {

	private static final long serialVersionUID = 1L;
	Infos jpInfos = null;
	
	public JDialogInfos(Window wdn, Sql sql) {
		super(wdn,sql);
		adapte();
		
		validateDebut(0.5f);
	}
	
	private void adapte(){	
		jpInfos = new Infos(this,sql);
	}
	
	@Override
	public void dispose(){
		jpInfos=null;	
		super.dispose();
	}

}
