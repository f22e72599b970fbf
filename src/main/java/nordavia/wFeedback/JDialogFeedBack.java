/*
 * Dialog that hosts the feedback panel: the superclass receives the window and Sql, then adapte
 * builds a FeedBack with this dialog before validateDebut(0.5f) runs.
 */
package nordavia.wFeedback;

import velmeria.wConteneur.AbstractJDialogDlgClearMainFrame;

import java.awt.Window;

import persistance.wSql.Sql;

public class JDialogFeedBack extends AbstractJDialogDlgClearMainFrame{

	private static final long	serialVersionUID	= 1L;

	FeedBack jpFeedBack = null;

	public JDialogFeedBack(Window wdn,final Sql sql){
		super(wdn,sql);
		adapte();
		validateDebut(0.5f);
	}

	private void adapte(){
		jpFeedBack = new FeedBack(this,sql);
	}
	@Override
	public void dispose(){
		// The panel reference is dropped before the superclass disposes the window.
		jpFeedBack=null;
		super.dispose();
	}


}
