/*
 * Print dialog for a view: it builds a JPdeA, a JPEntete header drawer and a JPanelPrint from
 * them, then listens to the panel's action client property. When that property becomes closedialog
 * the dialog disposes itself. When it becomes Apercu or newApercu, the print panel is replaced by
 * a new one built over the same JPdeA and header objects, then resized and refocused. The south
 * line shows a limited-version notice only for the protected table when isTcetorp is false.
 */
package nordavia.wImprime;

import sytaza.wComposant.JTextDb;

import velmeria.wConteneur.AbstractJDialogDb;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.beans.PropertyChangeEvent;

import javax.swing.JDialog;
import javax.swing.JLabel;

import persistance.wGlobalParam.Gp;

import callevex.wFiltre.JPdeA;
import callevex.wVue.AbstractVue;

public class JDialogPrint extends AbstractJDialogDb{

	private static final long	serialVersionUID	= 1L;

	AbstractVue					vue					= null;

	/**
	 * Action values that make propertyChange rebuild the print panel.
	 */
	public static String		apercu				= "Apercu";
	public static String		apercunew			= "newApercu";

	JPanelPrint					pp					= null;

	JTextDb						jlSouth				= null;

	JPdeA						jpdea				= null;
	JPEntete					jpentete			= null;


	/**
	 * adapte must run before the focus request, because pp is created there.
	 */
	public JDialogPrint(Window wdn,AbstractVue $vue){
		super(wdn,$vue.sqlListe);
		vue=$vue;
		adapte();
		setVisible(true);
		pp.jbImprime.requestFocusInWindow();
	}

	public void adapte(){
		setName(this.getClass().getSimpleName());

		setTitle("Impression : "+sql.getOptionText());

		jpdea = new JPdeA(vue);
		jpentete = new JPEntete(vue,jpdea);
		pp = new JPanelPrint(vue,jpdea,jpentete);
		// The property starts at "ok" so that a later change to closedialog or a preview value
		// differs from it and fires an event; setting an equal value would not.
		pp.putClientProperty(action,"ok");
		pp.addPropertyChangeListener(action,this);
		getContentPane().add(pp,BorderLayout.CENTER);

		// Otherwise a blank label fills the south slot.
		if(!sql.isTcetorp() && sql.t_table.equals(sql.getAppliParam().PROTECTTABLE)){
			jlSouth =  new JTextDb("  ");
			jlSouth.setText("   V E R S I O N  LIMITEE :  Pour les éditions. Ceci vous permet de tester le logiciel et de conserver vos données.");
			jlSouth.adapteTextLibe();
			getContentPane().add(jlSouth,BorderLayout.SOUTH);
		}else{
			getContentPane().add(new JLabel("  "),BorderLayout.SOUTH);
		}

		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setResizable(true);
		computeSizeLocation(pp);
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt){
		if(evt.getPropertyName().equals(action)){
			if(evt.getNewValue().equals(closedialog)){
				dispose();
			}
			// The old panel is removed and removeJPDea is called on it; the new panel reuses jpdea
			// and jpentete, and gets the same "ok" value and listener as in adapte so later
			// actions still reach this dialog.
			if(evt.getNewValue().equals(apercu)||evt.getNewValue().equals(apercunew)){
				getContentPane().remove(pp);
				pp.removeJPDea();
				pp = new JPanelPrint(vue,jpdea,jpentete);
				pp.putClientProperty(action,"ok");
				pp.addPropertyChangeListener(action,this);
				getContentPane().add(pp,BorderLayout.CENTER);
				computeSizeLocation(pp);
				getContentPane().validate();
				pp.jbImprime.requestFocusInWindow();
			}
		}
	}

	@Override
	public void setVisible(boolean b){
		super.setVisible(b);
	}



	/**
	 * The base size is the main frame size minus 100 wide and 20 high; width grows to
	 * pageWidth*scale/100*110 only when that exceeds the base and stays under the screen width,
	 * and height likewise to the panel's preferred height. E.g. pageWidth 800 and scale 1 give
	 * 880; with a 900-wide frame the base is 800, so width becomes 880 on a wider screen. The
	 * dialog is then centred on screen.
	 */
	public void computeSizeLocation(JPanelPrint pp){
		setLocationRelativeTo(null);
		Dimension tailleEcran = Gp.getScreenSize();
		Point p = sql.getMf().getLocationOnScreen();
		int widthdecr = 100;
		int heightdecr = 20;
		p.x+=widthdecr/2;
		p.y+=heightdecr/2;
		int width = sql.getGpAbc().f_mfWidth-widthdecr;
		int	height = sql.getGpAbc().f_mfHeight-heightdecr;
		int ppwidth = (int)(pp.jpImpListe.pageWidth *pp.jpImpListe.scale/100.*110.);
		if(ppwidth>width&&ppwidth<tailleEcran.width) width=ppwidth;
		if(pp.getPreferredSize().height>height&&pp.getPreferredSize().height<tailleEcran.height) height=pp.getPreferredSize().height;
		setSize(width,height);
		setLocation((tailleEcran.width-width)/2,(tailleEcran.height-height)/2);
	}


	@Override
	public void dispose(){
		vue=null;
		pp=null;
		jlSouth=null;
		jpdea=null;
		jpentete=null;
		super.dispose();
	}

}
