/*
 * Borderless dialog for a ListChooser: valide removes the inherited title panel and status line,
 * puts the chooser in the centre and lays out with validateDebut(0.5f).
 */
package nordavia.wListChooser;

import velmeria.wConteneur.JDialogDlg;

import java.awt.BorderLayout;

import callevex.wListe.AbstractDbListe;

public class JListChooser extends JDialogDlg {

	private static final long serialVersionUID = 1L;
	ListChooser listchooser = null;

	AbstractDbListe dbliste=null;
	
	public JListChooser(AbstractDbListe dbliste) {
		super(dbliste.sql.getMf(),dbliste.sql);
		this.dbliste=dbliste;
		adapte();
	}
	
	private void adapte(){		
		listchooser = new ListChooser(this,dbliste);
		valide();
	}
	
	private void valide(){
		setUndecorated(true);
		getContentPane().remove(jpTitre);
		getContentPane().remove(jlSouth);
		setTitle("ListChooser");
		add(listchooser,BorderLayout.CENTER);		
		validateDebut(0.5f);
	}
}
