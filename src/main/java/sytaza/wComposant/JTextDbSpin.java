/*
 * Shows an integer field, when built with an Sql, with a small box drawn at its left edge.
 * Pressing the mouse in that box switches the box fill to the selection color, and releasing it
 * restores the fill. paint lays the box and an icon over the normal text rendering. The fields x,
 * y, width and height are scratch values rewritten on each paint, and clickedInFleche tests the
 * same height-based square that the drawing uses.
 */
package sytaza.wComposant;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import persistance.wGlobalParam.Gp;
import persistance.wSql.Edit;
import persistance.wSql.Sql;

public class JTextDbSpin extends JTextDb implements MouseListener, JPopupIClicked, KeyListener
	{
	private static final long serialVersionUID = 1L;
	Sql sql=null;
	Color colorfondfleche=null;
	Color colorfondflechesave=new Color(230,230,230);
	Color colortraitgauche=null;
	Color colorcadrefond=null;
	int x=0,y=0,width=0,height=0;
	public int calctable=0;

	/**
	 * This form adds no mouse or key listeners here and sets calctable to 0, so the icon inside
	 * the box is not drawn; sql also stays null.
	 */
	public JTextDbSpin()
		{
		colortraitgauche=Color.GRAY;
		colorfondfleche=colorfondflechesave;
		colorcadrefond=Color.GRAY;
		calctable=0;
		}


	public JTextDbSpin(Sql sql)
		{
		super();
		// Marks the field as integer-typed for code that reads the "type_field" client property.
		this.putClientProperty("type_field",Edit.INT);
		this.sql=sql;
		calctable=1;
		adapte();
		}

	private void adapte()
		{
		this.addMouseListener(this);
		this.addKeyListener(this);
		this.setDisabledTextColor(Gp.VERTFONCE_FG);
		this.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
		colortraitgauche=Color.LIGHT_GRAY;
		colorfondfleche=colorfondflechesave;
		colorcadrefond=Color.DARK_GRAY;
		}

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
		// F2 is consumed here so the text field does not process that key press further.
		if (e.getKeyCode()==KeyEvent.VK_F2) e.consume();
		}

	@Override
	public void mouseClicked(MouseEvent e)
		{
		if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount()!=2 && e.getClickCount()==1 && clickedInFleche(getMousePosition()))
			{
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
		// The box is a square with side getHeight() starting at the origin, and the bounds are
		// exclusive: with height 20, the point (5,10) is inside while (0,10) and (19,10) are not;
		// a null point, as getMousePosition returns when the pointer is outside, gives false.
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

	/**
	 * setValeur pour un JTextDb
	 */
	@Override
	public void setValueChild()
		{
		}

	@Override
	public void setValueFromChild(Object value)
		{
		// The value must be a String; any other type fails the cast.
		this.setText((String) value);
		}

	@Override
	public JFrame getMainFrame()
		{
		// Needs the Sql passed to the constructor; with the no-argument constructor sql is null.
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
			// The highlight holds until mouseReleased, which compares against the saved Color
			// instance by reference to decide whether to restore it.
			colorfondfleche=this.getSelectionColor();
			repaint();
			}
		}

	@Override
	public void mouseReleased(MouseEvent e)
		{
		if (isEnabled()) if (colorfondfleche!=colorfondflechesave)
			{
			colorfondfleche=colorfondflechesave;
			repaint();
			}
		}
	
	@Override
	public void paint(Graphics g)
		{
		// Order matters: the box is drawn over the standard text field painting, the inherited
		// surPaint call runs after it, and the border is painted last so it stays on top.
		super.paint(g);
		flechePaint(g);
		super.surPaint(g,this.getText(),RIGHT,CENTER);
		paintBorder(g);
		}
	
	private void flechePaint(Graphics g)
		{
		int xx = this.getWidth()-this.getHeight();
		// The box is always placed 2 pixels from the left, not at the value computed on the line
		// above.
		xx=2;
		
		Color saveColor = g.getColor();
		g.setColor(colortraitgauche);// trait de gauche
		x=xx;y=0;width=1;height=this.getHeight();g.fillRect(x,y,width,height);
			
		g.setColor(colorfondfleche); // fond du cadre
		// With height 20 the fill is 17 by 16 pixels at (2,2); drawRect covers one pixel more than
		// its width and height, so the gray outline spans 20 by 17 and the dark one sits just
		// inside it.
		x=xx;y=2;width=this.getHeight()-3;height=this.getHeight()-4;g.fillRect(x,y,width,height);
		
		g.setColor(Color.GRAY); // cadre du fond
		x=xx;y=2;width=this.getHeight()-2;height=this.getHeight()-4;g.drawRect(x,y,width,height);
		
		g.setColor(Gp.VERTFONCE_FG); // bord du cadre
		x=xx;y=2;width=this.getHeight()-3;height=this.getHeight()-5;g.drawRect(x,y,width,height);
		
		if (calctable==1)
			{
			x=xx;y=2;int inter=3;
			x=x+inter;
			y=y+inter+4;width=5;height=7;
			g.setColor(Color.DARK_GRAY); g.fillRect(x,y,width,height);
			x=x+width+2;
			y=y+2;width=5;height=5;g.fillRect(x,y,width,height);
			// Resets to the box's inner area before drawing the 3-pixel bar across the top of the
			// icon; the lines drawn afterwards in the fill color cut through the two blocks.
			x=xx;y=2;width=this.getHeight()-3;height=this.getHeight()-5;
			x=x+inter;
			y=y+inter;
			width=width-2*inter+1;height=3;
			g.setColor(colortraitgauche); 
			g.fillRect(x,y,width,height);
			
			g.setColor(colorfondfleche); 
			x=xx;y=13;
			g.drawLine(x+1,y,x+1+14,y);
			x=xx;y=2;x=x+5;y=y+inter+4;
			g.drawLine(x,y,x,y+6);
			x=x+2+5;y=y+2;
			g.drawLine(x,y,x,y+4);
			}
		g.setColor(saveColor);
		}

	@Override
	public void dispose()
		{
		// Drops the Sql reference before the parent releases its own resources.
		sql=null;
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
