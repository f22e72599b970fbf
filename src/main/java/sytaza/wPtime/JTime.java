/*
 * Draws a 24-hour scale, one tick per periode minutes spaced npixel apart, and edits a single Time
 * or a start/end range on it with mouse and wheel. mouseMoved turns the pointer position inside
 * the hover zone into timeMouse; clicks and the wheel then move the end, or in range mode the end
 * or the start depending on whether the pointer time is later than getLMilTime(). paint draws the
 * background half, the scale, the hover label and the value, and in range mode also writes the
 * range texts into the parent JPTime. When not clickable it draws the ranges added through
 * addPlage instead of the edited range.
 */
package sytaza.wPtime;

import sytaza.wComposant.JPopup;
import sytaza.wSaisieFormat.CcsFmt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import persistance.wGlobalParam.Gp;

public class JTime extends JPanel implements MouseListener,
	MouseMotionListener,MouseWheelListener {

	private static final long serialVersionUID = 1L;

//	Attributs 
//	------------------------------------------------------------------------
	int orientation = 0;						// 0 : horizontal, 1 : vertical
	
	/**
	 * The edited value; getTimeValue hands out this same instance, so callers share it.
	 */
	private Time time = null;
	/**
	 * Time under the pointer inside the hover zone, null when there is none; in range mode
	 * incrValue and decrValue act only while it is set.
	 */
	private Time timeMouse = null;
	
	// Composant visuel
	ArrayList<Time> times = null;				// tableau graphique des heures
	int periode = 5;							// mesure du palier en minute (ie : 5 minutes , 15 minutes , 30 minutes ...)
	/**
	 * Only recomputed by setPeriode: 60/5 = 12 ticks per hour; periode must be non-zero.
	 */
	int pminute = 60/periode;					// nombre de palier par heure
	int pheure = 24;							// nombre d'heure Ã  afficher
	int npixel = 3;								// nbre de pixel entre 2 cmarche
	/**
	 * Only recomputed by setOrientation, so changing the period without calling it keeps the old
	 * size: 12*24*3+3 = 867 horizontal, 12*24*2+2 = 578 vertical.
	 */
	int echelleLong = pminute*pheure*npixel+npixel;		// dimension pour la longueur de l'echelle 
	/**
	 * Overwritten by setOrientation during construction: 65 horizontal, 80 vertical.
	 */
	int echelleLarg = 80;						// dimension pour la largeur de l'echelle
	int deborsDemiFrame = 6;					// le demi frame est dÃ©borde par la bordure superieur
	int retraitTime = 12;						// pour eviter bordure superieur devant les valeus du temps
	
	/**
	 * Receives T_RETURN; drawHour casts it to JPTime, so a range may only be painted while the
	 * parent is a JPTime.
	 */
	JPanel jpParent = null;
	
	boolean clickable = true;
	
	//	Constructeurs
//	------------------------------------------------------------------------
	public JTime() {
		adapte();
	}

// Methodes privees
//	------------------------------------------------------------------------
	private void adapte() {
		// The panel has no children and paints everything itself, hence the null layout.
		setOrientation(orientation);
		setLayout(null);
		setBorder(BorderFactory.createLineBorder(Color.BLACK));
		addMouseListener(this);
		addMouseMotionListener(this);
		addMouseWheelListener(this);
		time = new Time();
		times = new ArrayList<Time>();
	}

// Getter and Setter
// ------------------------------------------------------------------
	public void setPanelToNotify(JPanel panel) {
		jpParent = panel;
	}
	
	public boolean isVertical() {
		if (orientation == 1) return true;
		return false;
	}
	
// Redefinition
// ------------------------------------------------------------------------
	
	@Override
	public void paint(Graphics g) {
		super.paint(g);
		// Drawn first, so the time labels in that half are painted over the yellow.
		drawDemiFrame(g);
		drawEchelle(g);
		drawHourMouse(g);
		drawHour(g);
	}

	/**
	 * Paints the yellow half only when clickable: the right half in vertical mode, the part below
	 * height/2+deborsDemiFrame in horizontal mode, each with a black dividing line.
	 */
	private void drawDemiFrame(Graphics g) {
		Color cFrame = Gp.UPDATE_BG_JAUNE;
		g.setColor(cFrame);
		if (clickable) {
			if (isVertical()) {
				g.fillRect(getWidth()/2,1,getWidth()/2,getHeight()-2);
				g.setColor(Color.BLACK);
				g.drawLine(getWidth()/2,0,getWidth()/2,getHeight());
			} else {
				g.fillRect(1,getHeight()/2+deborsDemiFrame,getWidth()-2,getHeight()/2-deborsDemiFrame);
				g.setColor(Color.BLACK);
				g.drawLine(0,getHeight()/2+deborsDemiFrame,getWidth(),getHeight()/2+deborsDemiFrame);
			}
		}
	}

	private void drawEchelle(Graphics g) {
		// Echelle de temps
		if (!clickable && times.size()==0) {
			g.setColor(Gp.FILIGRANE_LGRAY);
		} else {
			g.setColor(Color.BLACK);
		}
		int len = 12;
		int hdraw = 0;
		for (int heure=0; heure<pheure; heure++) {
			for (int minute=0; minute<pminute ; minute++) {
				// E.g. horizontal, hour 2, tick 6: 2*(12*3)+6*3 = 90 pixels.
				hdraw = heure*(pminute*npixel)+minute*npixel; // une heure divise en palier npixel
				// Whole hours get the longest tick and a label, the half hour (tick pminute/2,
				// i.e. 30 minutes) a medium one, other ticks the short one.
				if (minute == 0) {
					len = 24;
					if (isVertical()) {
						g.drawString(CcsFmt.ligLig(""+heure,2),len+4,hdraw);
					} else {
						g.drawString(CcsFmt.ligLig(""+heure,2),hdraw,len+12);
					}
				} else if (minute == pminute/2) {
					len = 18;
				} else {
					len = 12;
				}
				if (isVertical()) {
					g.drawLine(0,hdraw,len,hdraw);
				} else {
					g.drawLine(hdraw,0,hdraw,len);
				}
			}
			// The closing tick at the end of the scale, 24*12*3 = 864 horizontally; it is redrawn
			// after each hour's ticks.
			hdraw = pheure*(pminute*npixel); // fin de l'echelle
			len = 24;
			if (isVertical()) {
				g.drawLine(0,hdraw,len,hdraw);
			} else {
				g.drawLine(hdraw,0,hdraw,len);
			}
		}
	}
	
	private void drawHourMouse(Graphics g) {
		if (clickable) {
			g.setColor(Color.BLACK);
			// Affichage de l'heure selectionnÃ©
			if (timeMouse != null) {
				Font font = g.getFont();
				// In range mode the hover label turns red when it equals the start; otherwise it
				// uses the 12-point font. Equality with the end also makes it red.
				if (isPlage()) {
					if (timeMouse.fin.getTime() == time.debut.getTime()) {
						g.setColor(Gp.INVALIDE_FG_RED);
					}
				} else {
					g.setFont(Gp.FONTTEXT12);
				}
				if (timeMouse.fin.getTime() == time.fin.getTime()) {
					g.setColor(Gp.INVALIDE_FG_RED);
				}
				if (isVertical()) {
					// Vertical: x = 80-35 = 45, y is the tick pixel plus 4 (retraitTime is -4),
					// kept at least 12 so the top label stays visible.
					g.drawString(timeMouse.getSTime(),echelleLarg-35,Math.max(pTimeToNbPixel(timeMouse.getPTime())-retraitTime,12));
				} else {
					// Horizontal: e.g. 23:55 is at 861 pixels, 861-12 = 849, capped at 867-30 =
					// 837 so the text stays inside.
					g.drawString(timeMouse.getSTime(),Math.min(pTimeToNbPixel(timeMouse.getPTime())-retraitTime,echelleLong-30),60);
				}
				g.setFont(font);
			}
		}
	}
	
	private void drawHour(Graphics g) {
		// Creation des barres LEFT et RIGHT Time
		Font font = g.getFont();
		g.setFont(Gp.FONTTEXT12);
		int deb = pTimeToNbPixel(time.debut.getPTime());
		int fin = pTimeToNbPixel(time.fin.getPTime());
		// When start and end fall on different dates the bar runs to the end of the scale, e.g.
		// 864 horizontally.
		if (time.debut.getDate()!=time.fin.getDate())
			fin = pminute*pheure*npixel;
		// Painting keeps the parent's start/end fields in step with the range.
		if (isPlage()) {
			((JPTime)jpParent).jtdeb.setText(time.debut.getSTime());
			((JPTime)jpParent).jtfin.setText(time.fin.getSTime());
	    	g.setColor(Gp.VERTFONCE_FG);
			// Not clickable: every added range is drawn in red and the edited range is not.
			if (!clickable) {
				g.setColor(Gp.INVALIDE_FG_RED);
				for (int i=0 ; i<times.size() ; i++) {
					int timesdeb = pTimeToNbPixel(times.get(i).getDebPTime());
					int timesfin = pTimeToNbPixel(times.get(i).getFinPTime());
					drawCursPlage(g,timesdeb,timesfin);
				}
			} else {
				drawCursPlage(g,deb,fin);
				// The label sits between the bars: e.g. 8:00 to 12:00 horizontal gives 288 and
				// 432, midpoint 360, minus 12 gives x = 348.
				if (isVertical()) g.drawString(time.getSTime(),47,Math.min(deb+(fin-deb)/2-retraitTime,echelleLong-30)); 	// afficher entre les 2 barres
				else g.drawString(time.getSTime(),Math.min(deb+(fin-deb)/2-retraitTime,echelleLong-30),50); 	// afficher entre les 2 barres
			}
		} else {
	    	g.setColor(Gp.VERTFONCE_FG);
			// position actuelle du curseur
			if (isVertical()) {
				// The marker is placed at the end's pixel while the label follows getPTime().
				g.fillRect(16,fin-1,7,3);
				g.drawString(time.getSTime(),echelleLarg-35,Math.max(pTimeToNbPixel(time.getPTime())-retraitTime,12));
			} else {
				g.fillRect(fin-1,16,3,7);
				g.drawString(time.getSTime(),Math.min(pTimeToNbPixel(time.getPTime())-retraitTime,echelleLong-30),50);
			}
		}
    	g.setColor(Color.BLACK);
    	g.setFont(font);
	}

	/**
	 * Draws the range bar plus a short cross mark at its middle; when fin is before deb the width
	 * is negative and fillRect draws nothing.
	 */
	private void drawCursPlage(Graphics g,int deb, int fin) {
		// Barre de l'heure debut et heure fin
		if (isVertical()) {
			g.fillRect(18,deb,3,fin-deb);
			g.fillRect(16,deb+(fin-deb)/2-1,7,3);
		} else {
			g.fillRect(deb,18,fin-deb,3);
			g.fillRect(deb+(fin-deb)/2-1,16,3,7);
		}
	}
	
// Autres methodes
// ------------------------------------------------------------------------
	public boolean isPlage() {
		return time.isPlage();
	}
	public int getPeriode() {
		return periode;
	}
	public void setPeriode(int periode) {
		this.periode = periode;
		pminute = 60/periode;
	}
	
	/**
	 * Minutes are floored to the period: 8:37 horizontal gives 8*12*3 = 288 plus (37/5 = 7)*3 =
	 * 21, so 309.
	 */
	private int pTimeToNbPixel(Point time) {
		int ret = 0;
		ret = (time.x*pminute)*npixel;
		ret+= ((time.y/periode))*npixel;
		return ret;
	}
	/**
	 * Pixel to tick index, capped at 24*12 = 288, e.g. 309/3 = 103.
	 */
	private int getTimeFromPixel(int time){
		int ret = time/npixel;
		if (ret >= pheure*pminute) ret = pheure*pminute;
		return ret;
	}
	private int getHeure(int time) {
		int ret = time/pminute;
		return ret;
	}
	/**
	 * E.g. tick 103: hour 103/12 = 8, minutes (103-96)*5 = 35; the cap 288 gives 24:00.
	 */
	private int getMinut(int time) {
		int ret = getHeure(time);
		ret = (time-ret*pminute)*periode;
		return ret;
	}

// Gestionnaire d'evenements
// ------------------------------------------------------------------------
	@Override
	public void mouseEntered(MouseEvent e) {
	}
	@Override
	public void mouseExited(MouseEvent e) {
		// Leaving the panel drops the hover label.
		timeMouse = null;
		repaint();
	}
	@Override
	public void setVisible(boolean b) {
		// Hiding drops the hover so it does not reappear on the next show.
		if (!b) timeMouse = null;
		super.setVisible(b);
		repaint();
	}
	@Override
	public void mousePressed(MouseEvent e) {
	}
	@Override
	public void mouseReleased(MouseEvent e) {
	}
	@Override
	public void mouseClicked(MouseEvent e) {
		// Swing delivers the first click of a double click with a count of 1, so it has already
		// moved the value before the double click returns it.
		if (clickable && SwingUtilities.isLeftMouseButton(e)) {
			if (e.getClickCount() == 2) {
				timeMouse = null;
				repaint();
				setF2();
			} else if (timeMouse != null) {
				if (isDemiFrame(e)) {
					if (isPlage()) {
						// A pointer time later than getLMilTime() moves the end, otherwise the
						// start.
						if (timeMouse.fin.getTime()>time.getLMilTime()) {
							time.fin.setTime(timeMouse.fin.getTime());
						} else {
							time.debut.setTime(timeMouse.fin.getTime());
						}
					} else {
						time.fin.setTime(timeMouse.fin.getTime());
					}
				} else {
					// A click outside the hover zone only clears the hover label.
					timeMouse = null;
				}
				repaint();
			}
		}
	}
	/**
	 * Does nothing when no parent was set.
	 */
	public void setF2() {
		if (jpParent!=null)
			jpParent.putClientProperty(JPopup.T_RETURN, getTimeValue());
	}
	@Override
	public void mouseWheelMoved(MouseWheelEvent e) {
		// A positive rotation increments, a negative one decrements.
		if (isEnabled() && clickable) {
			if (e.getWheelRotation()>0)  {
				incrValue();
			} else if (e.getWheelRotation()<0) {
				decrValue();
			}
		}
	}
	public void incrValue() {
		// In range mode nothing moves unless the pointer is in the hover zone, since timeMouse
		// picks the end; outside range mode the end is moved.
		if (isPlage()) {
			if (timeMouse!=null) {
				if (timeMouse.fin.getTime()>time.getLMilTime()) {
					time.incrMinFin(pheure, periode);
				} else {
					time.incrMinDebut(pheure, periode);
				}
			}
		} else {
			time.incrMinFin(pheure, periode);
		}
		// Skips the repaint while hidden.
		if (isVisible()) repaint();
	}
	public void decrValue() {
		if (isPlage()) {
			if (timeMouse!=null) {
				if (timeMouse.fin.getTime()>time.getLMilTime()) {
					time.decrMinFin(pheure, periode);
				} else {
					time.decrMinDebut(pheure, periode);
				}
			}
		} else {
			time.decrMinFin(pheure, periode);
		}
		if (isVisible()) repaint();
	}
	@Override
	public void mouseDragged(MouseEvent e) {
	}
	@Override
	public void mouseMoved(MouseEvent e) {
		// Outside the hover zone the hover is cleared; inside, the pixel along the scale axis
		// becomes a tick, then an hour and minute.
		if (isDemiFrame(e)) {
			int time;
			if (isVertical()) {
				time = getTimeFromPixel(e.getY());
			} else {
				time = getTimeFromPixel(e.getX());
			}
			// The Time instance is reused while the pointer stays in the zone.
			if (timeMouse == null) {
				timeMouse = new Time();
			}
			timeMouse.setPTime(new Point(getHeure(time),getMinut(time)));
			repaint();
		} else {
			timeMouse = null;
			repaint();
		}
	}
	/**
	 * Vertical: x below 80/2 = 40; horizontal: y below 65/2+6 = 38.
	 */
	private boolean isDemiFrame(MouseEvent e) {
		boolean ret = false;
		if (isVertical()) {
			if (e.getX() < echelleLarg/2) {
				ret = true;
			}
		} else {
			if (e.getY() < echelleLarg/2 + deborsDemiFrame) {
				ret = true;
			}
		}
		return ret;
	}
	

	/**
	 * Orientation 1 means vertical with 2 pixels per tick; any other value means horizontal with
	 * 3.
	 */
	public void setOrientation(int orientation) {
		if (orientation==1) {
			this.orientation = 1;
			echelleLarg = 80;
			npixel = 2; 							// nbre de pixel entre 2 cmarche
			retraitTime = -4;
		} else {
			this.orientation = 0;
			echelleLarg = 65;
			npixel = 3; 							// nbre de pixel entre 2 cmarche
			retraitTime = 12;
		}
		// Recomputed after npixel changes, giving 867x65 horizontal or 80x578 vertical.
		echelleLong = pminute*pheure*npixel+npixel;	
		Dimension dim = null;
		if (isVertical()) {
			dim = new Dimension(echelleLarg,echelleLong);
		} else {
			dim = new Dimension(echelleLong,echelleLarg);
		}
		// All four sizes are fixed so layout managers keep the scale at exactly this size.
		setSize(dim);
		setPreferredSize(dim);
		setMaximumSize(dim);
		setMinimumSize(dim);
		validate();
	}

	public void setPTime(Point temps) {
		time.setPTime(temps);	
		// Rounded with the same hour count and period that the scale uses.
		time.roundTime(pheure,periode);
	}
	public String getSTime() {
		return time.getSTime();
	}
	public String getDebSTime() {
		return time.getDebSTime();
	}
	public String getFinSTime() {
		return time.getFinSTime();
	}
	public void setTimeValue(Time time) {
		this.time.setTimeValue(time);	
	}
	public int getTimeDelayMinutes() {
		return time.getTimeDelayMinutes();
	}
	/**
	 * Returns the live instance, not a copy.
	 */
	public Time getTimeValue() {
		return time;
	}
	public void setPlage(String timedeb, String timefin) {
		time.setPlage(timedeb,timefin);
	}
	public String getTimeDelay() {
		return time.getTimeDelay();
	}
	public String getSTimeDelay() {
		return time.getSTimeDelay();
	}
	public void setPlage(String timetot) {
		time.setPlage(timetot);
	}
	public int getOrientation() {
		return orientation;
	}
	public void incrMinDebut() {
		time.incrMinDebut(pheure, periode);
	}
	public void incrMinFin() {
		time.incrMinFin(pheure, periode);
	}
	public void decrMinDebut() {
		time.decrMinDebut(pheure, periode);
	}
	public void decrMinFin() {
		time.decrMinFin(pheure, periode);
	}
	/**
	 * Also shows or hides the parent's buttons and labels when the parent is a JPTime.
	 */
	public void setClickable(boolean val) {
		clickable = val;
		if (jpParent instanceof JPTime) {
			((JPTime)jpParent).jpbutton.setVisible(val);
			((JPTime)jpParent).jplabel.setVisible(val);
		}
		// Passing true does not restore the size; only setOrientation resets it.
		if (val) return;
		Dimension dim = getPreferredSize();
		if (isVertical()) {
			// The cross dimension shrinks to two thirds, e.g. 65 -> 42. Each call with false
			// shrinks it again.
			dim.width = (dim.width/3)*2;
		} else {
			dim.height = (dim.height/3)*2;
		}
		setPreferredSize(dim);
		setSize(dim);
		validate();
	}

	public void clearPlage() {
		// The ranges are only drawn while not clickable and in range mode.
		times.clear();
		repaint();
	}

	public void addPlage(Time time) {
		times.add(time);
		this.repaint();
	}
	/**
	 * Nulls the edited value and the range list, so this panel must not be painted or used
	 * afterwards.
	 */
	public void dispose() {
		time = null;
		timeMouse = null;
		if (times!=null) {
			times.clear();
			times = null;
		}
		jpParent = null;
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
