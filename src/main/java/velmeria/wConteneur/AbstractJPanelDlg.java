/*
 * Base panel for JDialogDlg content: it lays itself out with a 50-pixel margin, puts itself in the
 * centre of the dialog and registers the dialog as listener for the action client property.
 * Setting that property to closedialog then closes the dialog.
 */
package velmeria.wConteneur;

import java.awt.BorderLayout;
import java.awt.Insets;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import persistance.wGlobalParam.Gp;

public abstract class AbstractJPanelDlg extends JPanel {
	private static final long serialVersionUID = 1L;
	protected JDialogDlg jd = null;
	
	public AbstractJPanelDlg(JDialogDlg jd){
		this.jd = jd;
		adapte();
	}
	
	private void adapte(){
		this.setLayout(new BorderLayout(10,10));
		Border bd = new EmptyBorder(new Insets(50,50,50,50));
		this.setBorder(Gp.getBorder(bd, Gp.MOVE_BG_LVERT));
		// Set before the listener is added, so this first value fires no change to the dialog.
		this.putClientProperty(AbstractJDialogDb.action, "ok");
		this.addPropertyChangeListener(AbstractJDialogDb.action,jd);
		addThisInDlgCenter(this, jd);
	}

	private void addThisInDlgCenter(JPanel jp,JDialog jd){
		jd.getContentPane().add(this,BorderLayout.CENTER);
	}
}
