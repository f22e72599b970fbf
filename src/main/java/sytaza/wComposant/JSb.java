/*
 * Turns a scroll bar and optional arrow buttons into a record-navigation control for a
 * VueIMoveListener. The bar's thumb rests in the middle at MIL, and the value a unit or block step
 * lands on is mapped to a move: one step, one page, start or end. Afterwards the thumb is pushed
 * back to MIL unless it reached an end. Buttons built by setPlayButton act only by setting the bar
 * to one of those values, while the mouse wheel calls the listener directly. Moves happen only
 * while a listener is set and reports isMovable.
 */
package sytaza.wComposant;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.SwingConstants;

import callevex.wVue.VueIMoveListener;

public class JSb extends JPanel implements AdjustmentListener,MouseWheelListener,ActionListener{
	private static final long serialVersionUID = 1L;
	
	VueIMoveListener vueMoveListener = null;
	/**
	 * MAX is the bar's maximum of 100 minus the visible amount PAGE, the largest value the thumb
	 * can take.
	 */
	public static final int MIN = 0, MAX = 90, MIL = 45;
	/**
	 * JScrollBar uses the extent as its block increment, so a page step is 10 and a unit step is
	 * 1: from MIL 45 they reach 35, 44, 46 or 55, from MIN 0 they reach 1 or 10, and from MAX 90
	 * they reach 89 or 80, the values adjustmentValueChanged handles.
	 */
	private static final int PAGE = 10,STEP=1; 
	
	/*
	 * Chaque JSB contient un jpscroll qui contient un scrollbar
	 */
	public JPanel jptopbottom=null;
	public JPanel jpprecedentsuivant=null;
	public JPanel jpprecedentesuivante=null;
	public JPanel jpscroll=null;
	public JScrollBar scrollbar=null;
	private int orientation=JScrollBar.HORIZONTAL;
	/**
	 * True while setValue moves the bar, so that move is not taken as navigation.
	 */
	private boolean userSetValue=false;
	
	JButtonArrow jbtop=null;
	String buttontop="top";
	JButtonArrow jbbottom=null;
	String buttonbottom="bottom";
	JButtonArrow jbprecedent=null;
	String buttonprecedent="precedent";
	JButtonArrow jbsuivant=null;
	String buttonsuivant="suivant";
	JButtonArrow jbprecedente=null;
	String buttonprecedente="precedente";
	JButtonArrow jbsuivante=null;
	String buttonsuivante="suivante";
	
	JButtonArrow jbsuivantemil=null;
	String buttonsuivantemil="suivantmile";
	JLabel jlmil=null;

	public JSb(int orientation) {
		super();
		this.orientation=orientation;
		adapte();
	}
	
	public JSb( VueIMoveListener sm,int orientation) {
		super();
		this.vueMoveListener = sm; 
		this.orientation=orientation;
		adapte();
	}
	
	@Override
	public void setEnabled(boolean b) {
		super.setEnabled(b);
		scrollbar.setEnabled(b);
		// Buttons exist only after setPlayButton; jbtop stands for all seven.
		if (jbtop!=null) {
			jbtop.setEnabled(b);
			jbbottom.setEnabled(b);
			jbsuivant.setEnabled(b);
			jbprecedent.setEnabled(b);
			jbsuivante.setEnabled(b);
			jbprecedente.setEnabled(b);
			jbsuivantemil.setEnabled(b);
		}
	}
	
	/**
	 * Also shows the panel.
	 */
	public void addTableMoveListener(VueIMoveListener sm) {
		this.vueMoveListener = sm; 
		setVisible(true);
	}
	
	public void adapte() {
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createEtchedBorder());
		
		jptopbottom=new JPanel(new BorderLayout(0,0));
		jpprecedentesuivante=new JPanel(new BorderLayout(0,0));
		jpprecedentsuivant=new JPanel(new BorderLayout(0,0));
		jpscroll=new JPanel(new BorderLayout(0,0));
		// Starts centred at MIL; a maximum of 100 with extent PAGE caps values at MAX.
		scrollbar=new JScrollBar(this.orientation, MIL, PAGE, MIN, 100);
		scrollbar.setUnitIncrement(STEP);
		scrollbar.addAdjustmentListener(this);
		scrollbar.addMouseWheelListener(this);
		jpscroll.add(scrollbar, BorderLayout.CENTER);
		jpprecedentesuivante.add(jpscroll, BorderLayout.CENTER);
		jptopbottom.add(jpprecedentesuivante, BorderLayout.CENTER);
		add(jptopbottom, BorderLayout.CENTER);
	}
	
	public void setOrientation(int orientation) {
		scrollbar.setOrientation(orientation);
	}
	
	/**
	 * Builds seven non-focusable arrow buttons and nests them: top and bottom around the page
	 * pair, the page pair around jpscroll, and the step pair with the middle button placed in
	 * jpscroll's centre. Their sides follow the bar's orientation when this runs.
	 */
	public void setPlayButton() {
		jbtop=new JButtonArrow();
		jbtop.setActionCommand(buttontop);
		jbtop.addActionListener(this);
		jbtop.addMouseWheelListener(this);
		jbtop.setFocusable(false);
		jbbottom=new JButtonArrow();
		jbbottom.setActionCommand(buttonbottom);
		jbbottom.addActionListener(this);
		jbbottom.addMouseWheelListener(this);
		jbbottom.setFocusable(false);
		jbprecedente=new JButtonArrow();
		jbprecedente.setActionCommand(buttonprecedente);
		jbprecedente.addActionListener(this);
		jbprecedente.addMouseWheelListener(this);
		jbprecedente.setFocusable(false);
		jbsuivante=new JButtonArrow();
		jbsuivante.setActionCommand(buttonsuivante);
		jbsuivante.addActionListener(this);
		jbsuivante.addMouseWheelListener(this);
		jbsuivante.setFocusable(false);
		jbprecedent=new JButtonArrow();
		jbprecedent.setActionCommand(buttonprecedent);
		jbprecedent.addActionListener(this);
		jbprecedent.addMouseWheelListener(this);
		jbprecedent.setFocusable(false);
		jbsuivant=new JButtonArrow();
		jbsuivant.setActionCommand(buttonsuivant);
		jbsuivant.addActionListener(this);
		jbsuivant.addMouseWheelListener(this);
		jbsuivant.setFocusable(false);
	
		jbsuivantemil=new JButtonArrow();
		jbsuivantemil.setActionCommand(buttonsuivantemil);
		jbsuivantemil.addActionListener(this);
		jbsuivantemil.addMouseWheelListener(this);
		jbsuivantemil.setFocusable(false);
		Dimension dim=null;
		Dimension dimmil=null;
		String debut=null;
		String fin=null;
		int idebut=0;
		int ifin=0;
		// Buttons are squares as thick as the bar, its preferred height when horizontal and width
		// when vertical; debut and fin put them at the two ends.
		if (scrollbar.getOrientation()==JScrollBar.HORIZONTAL) {
			dim=new Dimension(scrollbar.getPreferredSize().height,scrollbar.getPreferredSize().height);
			debut=BorderLayout.WEST;
			fin=BorderLayout.EAST;
			idebut=SwingConstants.WEST;
			ifin=SwingConstants.EAST;
		} else {
			dim=new Dimension(scrollbar.getPreferredSize().width,scrollbar.getPreferredSize().width);
			debut=BorderLayout.NORTH;
			fin=BorderLayout.SOUTH;
			idebut=SwingConstants.NORTH;
			ifin=SwingConstants.SOUTH;
		}
		jptopbottom.add(jbtop,debut);
		jptopbottom.add(jbbottom,fin);
		jpprecedentesuivante.add(jbprecedente,debut);
		jpprecedentesuivante.add(jbsuivante,fin);
		jpprecedentsuivant.add(jbprecedent,debut);
		jpprecedentsuivant.add(jbsuivant,fin);
		jbtop.setPreferredSize(dim);
		jbbottom.setPreferredSize(dim);
		jbprecedente.setPreferredSize(dim);
		jbsuivante.setPreferredSize(dim);
		jbprecedent.setPreferredSize(dim);
		jbsuivant.setPreferredSize(dim);
		
		jbtop.setFleche(idebut,JButtonArrow.END);
		jbbottom.setFleche(ifin,JButtonArrow.END);
		jbprecedente.setFleche(idebut,JButtonArrow.PAGE);
		jbsuivante.setFleche(ifin,JButtonArrow.PAGE);
		jbprecedent.setFleche(idebut,JButtonArrow.NEXT);
		jbsuivant.setFleche(ifin,JButtonArrow.NEXT);
		
		// The middle button has no preferred size and takes whatever centre space remains.
		dimmil=new Dimension(0,0);
		jbsuivantemil.setPreferredSize(dimmil);
		jpprecedentsuivant.add(jbsuivantemil, BorderLayout.CENTER);
		jpscroll.add(jpprecedentsuivant,BorderLayout.CENTER);
	}

	public void setValue(int pos) {
		//userSetValue evite la navigation dans adjustmentValueChanged
		userSetValue=true;
		scrollbar.setValue(pos);
		userSetValue=false;
	}
	
	public void setWidth(int width) {
		// Keeps the bar's own thickness and fixes only its length.
		Dimension dim=new Dimension(width,scrollbar.getPreferredSize().height);
		setFixeSize(dim);
	}
	
	public void setHeight(int height) {
		Dimension dim=new Dimension(scrollbar.getPreferredSize().width,height);
		setFixeSize(dim);
	}
	
	private void setFixeSize(Dimension dim) {
		if (jbtop!=null) {
			//7 bouttons si pas asez de width ou heigh le jbMil n'est pas visible
			boolean milVisible=true;
			if (scrollbar.getOrientation()==JScrollBar.HORIZONTAL) {
				// Six end buttons, each as long as the bar is thick, are taken from the length;
				// e.g. width 200 and height 17 leave 200 - 102 = 98, enough for the middle button,
				// while width 110 leaves 8 < 17, so its border and focus ring are not painted.
				dim.width=dim.width-6*dim.height;
				if (dim.width<dim.height)milVisible=false;
			} else {
				dim.height=dim.height-6*dim.width;
				if (dim.height<dim.width)milVisible=false;
			}
			
			Dimension dimmil=new Dimension(0,0);
			jbsuivantemil.setPreferredSize(dimmil);
			// The shortened size becomes the middle button's limits and, below, the bar's size.
			jbsuivantemil.setMaximumSize(dim);
			jbsuivantemil.setMinimumSize(dim);
			jbsuivantemil.setBorderPainted(milVisible);
			jbsuivantemil.setFocusPainted(milVisible);
		}
		scrollbar.setPreferredSize(dim);
		scrollbar.setMaximumSize(dim);
		scrollbar.setMinimumSize(dim);
		scrollbar.revalidate();
		this.revalidate();
	}
	
	@Override
	public void mouseWheelMoved(MouseWheelEvent arg0) {
		if(this.isEnabled() && vueMoveListener != null && vueMoveListener.isMovable()) {
			// Positive rotation moves forward by that count, otherwise backward; e.g. -3 calls
			// precedent(3), and a zero rotation calls precedent(0).
			if (arg0.getWheelRotation()>0) {
				vueMoveListener.suivant(arg0.getWheelRotation());
			} else {
				vueMoveListener.precedent(arg0.getWheelRotation()*-1);
			}
		} 
	}

	@Override
	public void adjustmentValueChanged(AdjustmentEvent adjustmentEvent) {
		if(!userSetValue && vueMoveListener != null && vueMoveListener.isMovable()) {
			//0:debut 1:avant 10:page suivante 35:page precedente 44:arriere 46:avant 55:page suivante 
			//80:page precedente 89:arriere 90:fin
			switch (adjustmentEvent.getValue()) {
				case 0:vueMoveListener.debut(); break;
				case 1:vueMoveListener.suivant(1); break;
				case 10:vueMoveListener.pageSuivante(); break;
				case 35:vueMoveListener.pagePrecedente(); break;
				case 44:vueMoveListener.precedent(1); break;
				case 46:vueMoveListener.suivant(1); break;
				case 55:vueMoveListener.pageSuivante(); break;
				case 80:vueMoveListener.pagePrecedente(); break;
				case 89:vueMoveListener.precedent(1); break;
				case 90:vueMoveListener.dbFin(); break;
			}
			// Values other than the ends are recentred, and setValue's flag keeps that recentring
			// from firing another move; dragging the thumb to an unmapped value just springs back
			// to MIL.
			if (scrollbar.getValue()!=MIN && scrollbar.getValue()!=MAX) {
				setValue(MIL);
			} 
		}
		// Runs for programmatic changes too, so the buttons follow the thumb: at MIN the backward
		// buttons are disabled, at MAX the forward ones including the middle one.
		if (jbtop!=null) {
			if (scrollbar.getValue()==MIN) {
				jbtop.setEnabled(false);
				jbprecedente.setEnabled(false);
				jbprecedent.setEnabled(false);
			} else {
				jbtop.setEnabled(true);
				jbprecedente.setEnabled(true);
				jbprecedent.setEnabled(true);
			}
			if (scrollbar.getValue()==MAX) {
				jbbottom.setEnabled(false);
				jbsuivante.setEnabled(false);
				jbsuivant.setEnabled(false);
				jbsuivantemil.setEnabled(false);
			} else {
				jbbottom.setEnabled(true);
				jbsuivante.setEnabled(true);
				jbsuivant.setEnabled(true);
				jbsuivantemil.setEnabled(true);
			}
		}
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// Buttons only set the bar value and the move happens in adjustmentValueChanged; e.g.
		// jbsuivant sets 46, which calls suivant(1) and recentres to 45. The middle button acts as
		// a second next-page button.
		if(vueMoveListener != null && vueMoveListener.isMovable()) {
			if (e.getActionCommand().equals(buttontop)) {
				scrollbar.setValue(0);
			} else if (e.getActionCommand().equals(buttonbottom)) {
				scrollbar.setValue(90);
			} else if (e.getActionCommand().equals(buttonprecedent)) {
				scrollbar.setValue(44);
			} else if (e.getActionCommand().equals(buttonsuivant)) {
				scrollbar.setValue(46);
			} else if (e.getActionCommand().equals(buttonprecedente)) {
				scrollbar.setValue(35);
			} else if (e.getActionCommand().equals(buttonsuivante)) {
				scrollbar.setValue(55);
			} else if (e.getActionCommand().equals(buttonsuivantemil)) {
				scrollbar.setValue(55);
			} 
		}
	}	
	
	/**
	 * Only drops references; the panel and its children stay as they are.
	 */
	public void dispose() {
		vueMoveListener=null;
		jptopbottom=null;
		jpprecedentsuivant=null;
		jpprecedentesuivante=null;
		jpscroll=null;
		scrollbar=null;
		jbtop=null;
		jbbottom=null;
		jbprecedent=null;
		jbsuivant=null;
		jbprecedente=null;
		jbsuivante=null;
		jbsuivantemil=null;
		jlmil=null;
	}
}
