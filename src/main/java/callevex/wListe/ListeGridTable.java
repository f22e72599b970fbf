package callevex.wListe;

import sytaza.wComposant.JPanelImage;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Graphics;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

/**
 * Composant destiné à la segmentation verticale de l'affichage du contenu de la liste.
 *
 */
//----------------
public class ListeGridTable extends JPanelImage {
	private static final long serialVersionUID = 1L;
	private JTable jt=null;
	//-
	/**
	 * Constructeur de la classe
	 */
	public ListeGridTable() {
		// appel du constructeur de la classe mère
		super(new FlowLayout(FlowLayout.LEFT,0,0));		
		adapte();
	}
	//-----------
	private void adapte() {
		super.setModeGradient(60, false);
	}
	//----------
	/**
	 * Cette méthode associe à ce composant une liste de saisie
	 */
	public void add(JTable jt) {
		this.jt = jt;
		super.add(jt);
	}
	//-----------
	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (jt==null) return;
		// The Graphics object is shared with later painting, so its colour is saved here and
		// restored at the end.
		Color savecol=g.getColor();
		g.setColor(jt.getGridColor());
		// Starting at -1 puts each line on the last pixel of its column. For example, widths 50
		// and 80 give lines at x=49 and x=129.
		int posx=-1;
		TableColumnModel tcm=jt.getTableHeader().getColumnModel();
		for (int i=0;i<tcm.getColumnCount();i++) {
			posx+=tcm.getColumn(i).getWidth();			
			g.drawLine(posx, 0, posx, 
				getHeight());
		}
		g.setColor(savecol);
		return;
	}
	//--------
	/**
	 *  Cette méthode permet de libèrer les ressources du composant
	 */
	public void dispose() {
		jt = null;
	}
}
