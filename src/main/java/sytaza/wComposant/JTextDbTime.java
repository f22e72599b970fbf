/*
 * Edits a time held by a JPTime model: every text change goes through setSTime, which parses the
 * text into jptime and writes back jptime's formatted time, so the field shows what jptime holds.
 * The Sql constructor builds that model and a popup holding it. The popup opens on F2, a double
 * click or a click in the left box, while Ctrl+Up/Down and the mouse wheel step the value and a
 * right click sets the current time. userUpdate is false during these program-driven writes.
 * Painting draws the left box with a ruler-like icon whose layout depends on whether jptime holds
 * a range.
 */
package sytaza.wComposant;

import sytaza.wPtime.Day;
import sytaza.wPtime.JPTime;
import sytaza.wPtime.Time;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import persistance.wGlobalParam.Gp;
import persistance.wSql.Edit;
import persistance.wSql.Sql;

public class JTextDbTime extends JTextDb implements MouseListener,JPopupIClicked,MouseWheelListener
	{
	private static final long serialVersionUID=1L;
	JPopup jpopup=null;
	Sql sql=null;
	Color colorfondfleche=null;
	Color colorfondflechesave=new Color(230,230,230);
	Color colortraitgauche=null;
	Color colorcadrefond=null;
	public boolean userUpdate=true;//false pendant une mise a jour du texte par programme
	private JPTime jptime=null;
	int x=0,y=0,width=0,height=0;
	public int calctable=0;

	/**
	 * This form creates no jptime or popup; setText, setValueChild and the stepping handlers use
	 * jptime, so they need the Sql constructor.
	 */
	public JTextDbTime()
		{
		super();
		colortraitgauche=Color.GRAY;
		colorfondfleche=colorfondflechesave;
		colorcadrefond=Color.GRAY;
		calctable=0;
		}


	public JTextDbTime(Sql sql)
		{
		super();
		this.putClientProperty("type_field",Edit.TIME);
		this.sql=sql;
		calctable=1;
		adapte();
		}

	private void adapte()
		{
		this.addMouseListener(this);
		this.addMouseWheelListener(this);
		this.setDisabledTextColor(Gp.VERTFONCE_FG);
		this.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
		this.setWidthChar(8);
		this.setHorizontalAlignment(RIGHT);
		colortraitgauche=Color.LIGHT_GRAY;
		colorfondfleche=colorfondflechesave;
		colorcadrefond=Color.DARK_GRAY;
		jpopup=new JPopup();
		jptime=new JPTime();
		// jptime goes into the popup together with this field, and validateDebut is called once
		// after adding it.
		jpopup.addComposant(jptime,this);
		jpopup.validateDebut();
		}
	
	/**
	 * Ignored when jptime was never created.
	 */
	public void setOrientation(int orientation) { if (jptime!=null) jptime.setOrientation(orientation); }

	@Override
	public void keyReleased(KeyEvent e)
		{
		}

	@Override
	public void keyTyped(KeyEvent e)
		{
		}

	@Override
	public void keyPressed(KeyEvent e)
		{
		if (e.isControlDown())
			{
			switch (e.getKeyCode()) 
				{
				case KeyEvent.VK_UP:
					// super.setText writes the formatted time directly, skipping the parse in this
					// class's setText, since the value already comes from jptime.
					jptime.incrValue();super.setText(jptime.getSTime());
					e.consume();
					break; 
				case KeyEvent.VK_DOWN:
					jptime.decrValue();super.setText(jptime.getSTime());
					e.consume();
					break;
				}
			}
		else
		switch (e.getKeyCode()) 
			{
			case KeyEvent.VK_F2:
				// isTrigger is cleared before opening from the keyboard; after openPopup returns,
				// the text is parsed into jptime again and redisplayed.
				jpopup.isTrigger=false;jpopup.openPopup();checkAndRoundText();e.consume(); 
				break;
			case KeyEvent.VK_ENTER:
				// Enter commits typed text: it is parsed into jptime and replaced by jptime's
				// formatting.
				checkAndRoundText();
				break;
			}
		}

	@Override
	public void mouseClicked(MouseEvent e)
		{
		if (SwingUtilities.isLeftMouseButton(e))
			{
			// A double click opens the popup anywhere in the field, and a single click opens it
			// only when it lands inside the left box.
			if (e.getClickCount()==2)
				{
				if (this.isEnabled())
					{
					jpopup.openPopup();checkAndRoundText();
					}
				}
			else if (e.getClickCount()==1 && clickedInFleche(getMousePosition()))
				{
				if (this.isEnabled())
					{
					jpopup.openPopup();checkAndRoundText();
					}
				}
			}
		else if (SwingUtilities.isRightMouseButton(e)) 
			{
			if (e.getClickCount() ==1 && this.isEnabled()) 
				{
				// Goes through the overridden setText, so the current time is parsed into jptime
				// like typed text.
				setText(Day.getCurrentSTime());
				}
			}
		}

	@Override
	public void mouseWheelMoved(MouseWheelEvent e)
		{
		// Disabled fields ignore the wheel; a rotation of 0 matches neither branch and changes
		// nothing.
		if (isEnabled())
			{
			// A positive rotation (wheel toward the user) increments the value, and a negative one
			// decrements it.
			if (e.getWheelRotation()>0)
				{
				jptime.incrValue();super.setText(jptime.getSTime());
				}
			else if (e.getWheelRotation()<0)
				{
				jptime.decrValue();super.setText(jptime.getSTime());
				}
			}
		}	
	
	/**
	 * indique si le point est dans la zone de la fleche
	 * @param point position de la souris, peut etre null
	 * @return true si le point est dans la fleche
	 */
	@Override
	public boolean clickedInFleche(Point point)
		{
		boolean ret=false;
		// Same exclusive square test as the drawn box: with height 22, only points with x and y
		// from 1 to 20 count, and a null position gives false.
		int xmin=0,xmax=getHeight()-1,ymin=0,ymax=getHeight()-1;
		if (point!=null)
			{
			int x=(int) point.getX(),y=(int) point.getY();
			if (xmin<x && x<xmax && ymin<y && y<ymax)
				{
				ret=true;
				}
			}
		return ret;
		}

	public void setDEA(String timedeb,String timefin)
		{
		// Sets the start and end of jptime's range and then shows jptime's current time, with
		// userUpdate false throughout.
		userUpdate=false;
		jptime.setPlage(timedeb,timefin);
		super.setText(jptime.getSTime());
		userUpdate=true;
		}
	
	public void setPlage(String timetot)
		{
		userUpdate=false;
		jptime.setPlage(timetot);
		super.setText(jptime.getSTime());
		userUpdate=true;
		}
	
	public String getDebSTime() { return jptime.getDebSTime(); }
	
	public String getSTime() { return jptime.getSTime(); }
	
	public String getFinStime()	{	return jptime.getFinSTime();	}
	
	public void setSTime(String time)
		{
		userUpdate=false;
		// Writes the raw text first, then checkAndRoundText parses it and overwrites it with
		// jptime's version; checkAndRoundText already sets userUpdate back to true itself.
		super.setText(time);
		checkAndRoundText();
		userUpdate=true;
		}

	@Override
	public void setText(String text)
		{
		// Every outside setText call is redirected here, so the text is always passed through
		// jptime.
		setSTime(text);
		}
	
	private void checkAndRoundText()
		{
		userUpdate=false;
		setValueChild();
		// Must use super.setText: the overridden setText calls setSTime, which calls this method
		// again, so it would recurse without end.
		super.setText(jptime.getSTime());
		userUpdate=true;
		}
	
	/**
	 * setValeur pour un JTextDb
	 */
	@Override
	public void setValueChild()
		{
		// The current text is parsed by Day.parseTime and stored in jptime.
		jptime.setPTime(Day.parseTime(getText()));
		}

	@Override
	public void setValueFromChild(Object value)
		{
		// The popup hands back a Time; its formatted text is written and then parsed back, so
		// jptime and the field agree.
		super.setText(((Time) value).getSTime());
		checkAndRoundText();
		}

	public String getTimeDelay() { return jptime.getTimeDelay(); }
	public String getSTimeDelay() { return jptime.getSTimeDelay(); }
	public int getTimeDelayMinutes() { return jptime.getTimeDelayMinutes(); }
	
	@Override
	public JFrame getMainFrame()
		{
		// Needs the Sql from the constructor.
		return this.sql.getMf();
		}

	@Override
	public void mouseExited(MouseEvent e)
		{
		}

	@Override
	public void mouseEntered(MouseEvent e)
		{
		}

	@Override
	public void mousePressed(MouseEvent e)
		{
		if (isEnabled()) if (clickedInFleche(getMousePosition()))
			{
			colorfondfleche=this.getSelectionColor();
			repaint();
			}
		}

	@Override
	public void mouseReleased(MouseEvent e)
		{
		// Unlike mousePressed, this does not check isEnabled, so a highlight is cleared even if
		// the field was disabled while the button was held.
		if (colorfondfleche!=colorfondflechesave)
			{
			colorfondfleche=colorfondflechesave;
			repaint();
			}
		}
	
	@Override
	public void paint(Graphics g)
		{
		super.paint(g);
		flechePaint(g);
		super.surPaint(g,this.getText(),RIGHT,CENTER);
		paintBorder(g);
		}
	
	private void flechePaint(Graphics g)
		{
		int xx = this.getWidth()-this.getHeight();
		xx=2;
		
		Color saveColor = g.getColor();
		g.setColor(colortraitgauche);// trait de gauche
		x=xx;y=0;width=1;height=this.getHeight();g.fillRect(x,y,width,height);
			
		g.setColor(colorfondfleche); // fond du cadre
		x=xx;y=2;width=this.getHeight()-3;height=this.getHeight()-4;g.fillRect(x,y,width,height);
		
		g.setColor(Color.GRAY); // cadre du fond
		x=xx;y=2;width=this.getHeight()-2;height=this.getHeight()-4;g.drawRect(x,y,width,height);
		
		g.setColor(Gp.VERTFONCE_FG); // bord du cadre
		x=xx;y=2;width=this.getHeight()-3;height=this.getHeight()-5;g.drawRect(x,y,width,height);
		
		// y still holds 2 from the last rectangle step, so every icon line below is offset from
		// it. In range mode this gives vertical ticks starting at y=4 at x = 4, 6, … 16; otherwise
		// it gives horizontal lines at y = 5, 7, … 13.
		if (calctable==1)
			{
			g.setColor(Color.DARK_GRAY);
			if (jptime.isPlage()) 
				{
				g.drawLine(xx+2,y+2,xx+2 ,y+2+8); // ligne des heures
				g.drawLine(xx+4,y+2,xx+4 ,y+2+4); // ligne des demi heures
				g.drawLine(xx+6,y+2,xx+6 ,y+2+4); // ligne des demi heures
				g.drawLine(xx+8,y+2,xx+8 ,y+2+6); // ligne des heures
				g.drawLine(xx+10,y+2,xx+10 ,y+2+4); // ligne des demi heures
				g.drawLine(xx+12,y+2,xx+12 ,y+2+4); // ligne des demi heures
				g.drawLine(xx+14,y+2,xx+14 ,y+2+8); // ligne des heures
				}
			else
				{
				g.drawLine(xx+2,y+3,xx+2+9 ,y+3); // ligne des heures
				g.drawLine(xx+2,y+5,xx+2+5 ,y+5); // ligne des demi heures
				g.drawLine(xx+2,y+7,xx+2+7 ,y+7); // ligne des heures
				g.drawLine(xx+2,y+9,xx+2+5 ,y+9); // ligne des demi heures
				g.drawLine(xx+2,y+11,xx+2+9 ,y+11); // ligne des heures
				}
			}
		g.setColor(saveColor);
		}

	@Override
	public void dispose()
		{
		
		// Releases the model and the popup and clears both references; handlers that use jptime
		// must not run after dispose.
		if (jptime != null) { jptime.dispose();jptime = null; }
		if (jpopup != null) { jpopup.disposePopup();jpopup = null; }
		if (sql != null) sql = null;
		super.dispose();
		}

	@Override
	protected void finalize()
		{
		try
			{
			super.finalize();
			}
		catch (Throwable e1)
			{
			e1.printStackTrace();
			}
		}
	}
