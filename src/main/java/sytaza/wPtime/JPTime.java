/*
 * Wraps a JTime scale in a panel with F2, Esc and F4 buttons, a focus component for arrow keys,
 * and start/end text fields used in range mode. Most public methods forward to the single JTime
 * instance, which reports back to this panel through setPanelToNotify. Results leave through
 * client properties: F2 or a double click puts the current Time under JPopup.T_RETURN, Esc puts
 * "ok" under JPopup.ESCAPE, and F4 changes JPopup.PACK after switching orientation. The buttons
 * and the control panel are only attached by setOrientation, so until it is called the panel shows
 * only the scale and the focus component.
 */
package sytaza.wPtime;

import sytaza.wComposant.JFocus;
import sytaza.wComposant.JPopup;
import sytaza.wComposant.JTextButton;
import sytaza.wComposant.JTextDb;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import persistance.wGlobalParam.Gp;

public class JPTime extends JPanel implements
 	ActionListener, MouseWheelListener,MouseListener,KeyListener {

	private static final long serialVersionUID = 1L;

//	Attributs 
//	------------------------------------------------------------------------
	// Composant visuel
	JTime jtime = null;
	
	/**
	 * Holds jplabel; setOrientation places it north of the scale in vertical mode or west of it in
	 * horizontal mode.
	 */
	JPanel jpCtrl = null;
	JTextButton jbF2 = null;
	JTextButton jbHV = null;
	JTextButton jbEsc = null;
	/**
	 * Grid holding, in this order, F2, Esc, the focus component and F4; its row or column shape is
	 * chosen by setOrientation.
	 */
	JPanel jpbutton = null;
	JTextDb jtdeb = null;
	JTextDb jtfin = null;
	JLabel jldeb = null;
	JLabel jlfin = null;
	JPanel jpdeb = null;
	JPanel jpfin = null;
	JPanel jplabel = null;
	
	/**
	 * Receives the key presses handled in keyPressed below.
	 */
	JFocus jfocus = null;
	
// Constructeurs
//	------------------------------------------------------------------------
	public JPTime() {
		adapte();
	}

// Methodes privees
//	------------------------------------------------------------------------
	private void adapte() {
		// Added to this panel first; setOrientation later adds it to jpbutton, which removes it
		// from here because a component has only one parent.
		jfocus = new JFocus();
		jfocus.addKeyListener(this);
		add(jfocus);
		
		jtime = new JTime();
		// Lets JTime write the range texts into jtdeb/jtfin while painting and put T_RETURN on
		// this panel on a double click.
		jtime.setPanelToNotify(this);
		
		// The control, button and label panels are built here but only attached by setOrientation
		// and setPlageLabel.
		jpCtrl = new JPanel(new BorderLayout());
		jpbutton = new JPanel();
		
		jbF2 = new JTextButton("F2",KeyEvent.VK_F2);
		jbF2.addActionListener(this);
		jbF2.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "F2");
		jbHV = new JTextButton("F4",KeyEvent.VK_F4);
		jbHV.addActionListener(this);
		jbEsc = new JTextButton("Esc",KeyEvent.VK_ESCAPE);
		jbEsc.addActionListener(this); 

		jplabel = new JPanel();
		jpdeb = new JPanel(new BorderLayout(0, 0));
		jldeb = new JLabel("H.Deb");
		jldeb.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		jldeb.setPreferredSize(new Dimension(0, 12));
		jldeb.setHorizontalAlignment(SwingConstants.CENTER);
		jtdeb = new JTextDb("deb");
		jtdeb.adapteTextLibe();
		// Wheel and double click on both fields come to this panel, and the handlers below tell
		// them apart by event source.
		jtdeb.addMouseWheelListener(this);
		jtdeb.addMouseListener(this);
		jpdeb.add(jldeb,BorderLayout.NORTH);
		jpdeb.add(jtdeb,BorderLayout.SOUTH);
		jpfin = new JPanel(new BorderLayout(0, 0));
		jlfin = new JLabel("H.Fin");
		jlfin.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		jlfin.setPreferredSize(new Dimension(0, 12));
		jlfin.setHorizontalAlignment(SwingConstants.CENTER);
		jtfin = new JTextDb("fin");
		jtfin.adapteTextLibe();
		jtfin.addMouseWheelListener(this);
		jtfin.addMouseListener(this);
		jpfin.add(jlfin,BorderLayout.NORTH);
		jpfin.add(jtfin,BorderLayout.SOUTH);

		setLayout(new BorderLayout());
		add(jtime,BorderLayout.CENTER);
		
		jtime.setBorder(Gp.getBorder(BorderFactory.createRaisedBevelBorder(),Gp.LABEL_FG_BLACK));
		setBorder(BorderFactory.createLineBorder(Color.BLACK));
	}

// Gestionnaires evenements
// ------------------------------------------------------------------------
	@Override
	public void actionPerformed(ActionEvent e) {
		// Dispatches on the source button: F2 returns the value, Esc cancels, F4 toggles
		// orientation.
		if (e.getSource()==jbF2)
			setF2();
		else if (e.getSource()==jbEsc) 
			setESCAPE();
		else if (e.getSource()==jbHV)
			setToggleOrientation();
	}

	/**
	 * Flips orientation, then re-seats the label panel because its border position depends on the
	 * orientation.
	 */
	private void setToggleOrientation() {
		// 0 : horizontal, 1 : vertical
		if (jtime.isVertical())
			setOrientation(0);
		else
			setOrientation(1);
		if (jtime.isPlage())
			setPlageLabel();
		// PACK alternates between "pack" and "repack" so each toggle stores a value different from
		// the previous one, and putClientProperty fires a property change every time.
		if (getClientProperty(JPopup.PACK).equals("pack"))
			putClientProperty(JPopup.PACK,"repack");
		else
			putClientProperty(JPopup.PACK,"pack");
	}
	
	/**
	 * Adding jplabel again moves it to the new position; BorderLayout keeps one component per
	 * position.
	 */
	private void setPlageLabel() {
		if (jtime.isVertical())
			jpCtrl.add(jplabel, BorderLayout.SOUTH);
		else
			jpCtrl.add(jplabel, BorderLayout.EAST);
	}
	private void setF2() {
		// Stores the Time instance held by JTime itself, as returned by getTimeValue.
		putClientProperty(JPopup.T_RETURN,getTimeValue());
	}
	private void setESCAPE() {
		putClientProperty(JPopup.ESCAPE,"ok");
	}
	
// Methodes publiques 
//	------------------------------------------------------------------------
	public void setOrientation(int orientation) {
		// Orientation 1 (vertical) puts the controls above the scale and the buttons below it in
		// one row of four; any other value puts them left and right, the buttons in a column of
		// four.
		if (orientation==1) {
			jpbutton.setLayout(new GridLayout(1,4));
			jplabel.setLayout(new GridLayout(1,2));
			add(jpCtrl,BorderLayout.NORTH);
			add(jpbutton,BorderLayout.SOUTH);
		} else {
			jpbutton.setLayout(new GridLayout(4,1));
			jplabel.setLayout(new GridLayout(2,1));
			add(jpCtrl,BorderLayout.WEST);
			add(jpbutton,BorderLayout.EAST);
		}
		// Re-adding the same components on each call moves them rather than duplicating them and
		// keeps the grid order fixed.
		jpbutton.add(jbF2);
		jpbutton.add(jbEsc);
		jpbutton.add(jfocus);
		jpbutton.add(jbHV);
		jplabel.add(jpdeb);
		jplabel.add(jpfin);
		// Resizes the scale for the new direction and pixel step.
		jtime.setOrientation(orientation);
	}
	public void incrValue() {
		jtime.incrValue();
	}
	public void decrValue() {
		jtime.decrValue();
	}
	public void setPTime(Point Ptime) {
		jtime.setPTime(Ptime);
	}
	public String getSTime() {
		return jtime.getSTime();
	}
	public void setTimeValue(sytaza.wPtime.Time time) {
		jtime.setTimeValue(time);
	}
	public sytaza.wPtime.Time getTimeValue() {
		return jtime.getTimeValue();
	}
	/**
	 * The fields get the start and end as JTime formats them, not the raw arguments.
	 */
	public void setPlage(String timedeb,String timefin) {
		jtime.setPlage(timedeb,timefin);
		jtdeb.setText(jtime.getDebSTime());
		jtfin.setText(jtime.getFinSTime());
		setPlageLabel();
	}
	public void setPlage(String timetot) {
		jtime.setPlage(timetot);
		jtdeb.setText(jtime.getDebSTime());
		jtfin.setText(jtime.getFinSTime());
		setPlageLabel();
	}
	public String getTimeDelay() {
		return jtime.getTimeDelay();
	}
	public String getSTimeDelay() {
		return jtime.getSTimeDelay();
	}
	public int getTimeDelayMinutes() {
		return jtime.getTimeDelayMinutes();
	}
	public String getDebSTime() {
		return jtime.getDebSTime();
	}
	public String getFinSTime() {
		return jtime.getFinSTime();
	}
	public boolean isPlage() {
		return jtime.isPlage();
	}

// Gestionnaires evenements 
//	------------------------------------------------------------------------
	@Override
	public void mouseWheelMoved(MouseWheelEvent e) {
		// Only the start field moves the start; any other source moves the end. A positive
		// rotation increments, a negative one decrements, zero only repaints.
		if (isEnabled()) {
			if (e.getWheelRotation()>0)  {
				if (e.getSource()==jtdeb) {
					jtime.incrMinDebut();
				} else {
					jtime.incrMinFin();
				}
			} else if (e.getWheelRotation()<0) {
				if (e.getSource()==jtdeb) {
					jtime.decrMinDebut();
				} else {
					jtime.decrMinFin();
				}
			}
			jtime.repaint();
		}
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		// A double left click on either field goes through JTime.setF2, which puts T_RETURN on
		// this panel.
		if (SwingUtilities.isLeftMouseButton(e)) {
			if (e.getClickCount() == 2) {
				jtime.setF2();
			}
		}
	}
	@Override
	public void mouseEntered(MouseEvent e) {
	}
	@Override
	public void mouseExited(MouseEvent e) {
	}
	@Override
	public void mousePressed(MouseEvent e) {
	}
	@Override
	public void mouseReleased(MouseEvent e) {
	}

	@Override
	public void keyReleased(KeyEvent evt) {
	}
	@Override
	public void keyTyped(KeyEvent ev) {
	}

	@Override
	public void keyPressed(KeyEvent ev) {
		// In range mode vertical, Left/Right move the start and Up/Down the end; in range mode
		// horizontal, Left/Right move the end and Up/Down the start. Outside range mode only keys
		// along the scale axis act, through incrValue/decrValue; e.g. Up in horizontal mode does
		// nothing.
		switch (ev.getKeyCode()) {
			case KeyEvent.VK_LEFT:
				if (isPlage()) {
					if (jtime.isVertical()) {
						jtime.decrMinDebut();
					} else {
						jtime.decrMinFin();
					}
					jtime.repaint();
				} else {
					if (!jtime.isVertical()) {
						jtime.decrValue();
					}
				}
				// Arrow keys are consumed even when nothing changed, so other handlers ignore
				// them.
				ev.consume();
				break;
			case KeyEvent.VK_RIGHT:
				if (isPlage()) {
					if (jtime.isVertical()) {
						jtime.incrMinDebut();
					} else {
						jtime.incrMinFin();
					}
					jtime.repaint();
				} else {
					if (!jtime.isVertical()) {
						jtime.incrValue();
					}
				}
				ev.consume();
				break;
			case KeyEvent.VK_UP:
				if (isPlage()) {
					if (jtime.isVertical()) {
						jtime.decrMinFin();
					} else {
						jtime.decrMinDebut();
					}
					jtime.repaint();
				} else {
					if (jtime.isVertical()) {
						jtime.decrValue();
					}
				}
				ev.consume();
				break;
			case KeyEvent.VK_DOWN:
				if (isPlage()) {
					if (jtime.isVertical()) {
						jtime.incrMinFin();
					} else {
						jtime.incrMinDebut();
					}
					jtime.repaint();
				} else {
					if (jtime.isVertical()) {
						jtime.incrValue();
					}
				}
				ev.consume();
				break;
			default:
				break ;
			}
	}

	public void setClickable(boolean val) {
		jtime.setClickable(val);
	}

	public void clearPlage() {
		jtime.clearPlage();
	}

	public void addPlage(Time time) {
		jtime.addPlage(time);
	}
	
	/**
	 * Releases JTime and drops every reference; no method of this panel may be called afterwards
	 * since they dereference these fields.
	 */
	public void dispose() {
		if (jtime!=null) {
			jtime.dispose();
			jtime = null;
		}
		jpCtrl = null;
		jbF2 = null;
		jbHV = null;
		jbEsc = null;
		jpbutton = null;
		jtdeb = null;
		jtfin = null;
		jldeb = null;
		jlfin = null;
		jpdeb = null;
		jpfin = null;
		jplabel = null;
		jfocus = null;
	}
	@Override
	protected void finalize() {
		try {
			super.finalize(); 
		} catch (Throwable e) { 
			e.printStackTrace();
		}
	}

}
