/*
 * Modal dialog with a title from the Sql option text, a coloured title panel at the top and a
 * status text field at the bottom. The bottom shows a limited-version notice when PROTECTTEXT is
 * non-empty and isTcetorp is false. Content goes in the centre, after which validateDebut packs,
 * places and shows the dialog.
 */
package velmeria.wConteneur;

import sytaza.wComposant.JTextDb;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.JPanel;
import javax.swing.WindowConstants;

import persistance.wGlobalParam.Gp;
import persistance.wSql.Sql;

public class JDialogDlg extends AbstractJDialogDb{
	private static final long serialVersionUID = 1L;
	
	public JTextDb  jlSouth = null;
	protected JPanel jpTitre = null;

	public JDialogDlg(Window wdn,Sql sql)  {
		super(wdn,sql);
		adapte();
	}

	private void adapte(){
		setModal(true);
		setTitle(sql.getOptionText());
		jpTitre = sql.getPanelTitleMenuOptionText();
		jpTitre.setBackground(Gp.MOVE_BG_LRED);
		this.getContentPane().add(jpTitre,BorderLayout.NORTH);

		// The notice is shown only when PROTECTTEXT is non-null, non-empty and isTcetorp returns
		// false.
		boolean textprotect = false;
		if (sql.getAppliParam().PROTECTTEXT != null)
		{
			if(!sql.isTcetorp()){
				if(sql.getAppliParam().PROTECTTEXT.length()>0){
					textprotect = true;
				}
			}
		}

		 
		jlSouth = new JTextDb("  ");
		jlSouth.adapteTextLibe();
		if(textprotect){
			jlSouth.setText("   V E R S I O N  LIMITEE" + sql.getAppliParam().PROTECTTEXT);
		}
		this.getContentPane().add(jlSouth,BorderLayout.SOUTH) ;
	}

	public void validateDebut(float position){
		
		// Packing first gives the content pane a real size for the placement computation.
		pack();
		computeSizeLocation(position,this.getContentPane().getSize());
		
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		// Since the dialog is modal, this call does not return until the dialog is closed.
		this.setVisible(true);
	}

	@Override
	public void dispose(){
		jlSouth = null;
		jpTitre = null;
		super.dispose();
	}
}
