/*
 * Provides a numeric text field with a calculator popup. The Sql constructor marks the field as a
 * double, builds one Calculator and hosts it in a JPopup tied to this field. The popup opens on
 * F2, on a double click, or on a single click inside the small square drawn at the field's left
 * edge. setValueChild seeds the calculator with the field's value, and setValueFromChild writes
 * the returned string back. paint overlays the square, plus a calculator icon when calctable is 1,
 * on the normal field drawing.
 */
package sytaza.wCalculator;

import sytaza.wComposant.JPopup;
import sytaza.wComposant.JPopupIClicked;
import sytaza.wComposant.JTextDb;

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

public class JTextDbCalc extends JTextDb 
implements MouseListener,JPopupIClicked,KeyListener {

	private static final long serialVersionUID = 1L;
	//-------------//
	//--[COMPOS]--//
	//-----------//
	JPopup jpopup = null;
	Sql sql=null;
	Color colorfondfleche = null;
	/**
	 * Idle fill of the square; mousePressed swaps in the selection colour, and mouseReleased
	 * restores this exact object, compared by reference.
	 */
	Color colorfondflechesave = new Color(230,230,230);
	Color colortraitgauche = null;
	Color colorcadrefond = null;
	//
	Calculator calculator = null;
	//
	int x=0;int y= 0;int width=0;int height=0;
	/**
	 * Set to 1 by the Sql constructor; only then is the calculator icon drawn inside the square.
	 */
	public int calctable=0;

	//------------------//
	//--[CONSTRUCTION]--//
	//----------------//

	public JTextDbCalc() {
		// This constructor sets colours only and creates no listeners or popup, so fields built
		// this way have no popup behaviour.
		this.colortraitgauche=Color.GRAY;
		colorfondfleche=colorfondflechesave;
		colorcadrefond = Color.GRAY;
		calctable=0;
	}

	/**
	 * champ double avec calculatrice
	 * 
	 * @param sql 
	 */
	public JTextDbCalc(Sql sql)
	{
		this.putClientProperty("type_field", Edit.DOUBLE);
		this.sql=sql;	
		calctable=1;
		adapte(); 
		
	}
	
	private void adapte()
	{
		// Registers the field as its own mouse and key listener, then builds the popup around one
		// Calculator that lives as long as the field.
		this.addMouseListener(this);
		addKeyListener(this);
		this.setDisabledTextColor(Gp.VERTFONCE_FG);
		
		this.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
		//--------------//
		//--[APPAREIL]--//
		//--------------//

		colortraitgauche = Color.LIGHT_GRAY;
		colorfondfleche = colorfondflechesave;
		colorcadrefond = Color.DARK_GRAY;
	
		jpopup = new JPopup();	//calculatrice
		calculator = new Calculator();// dans jpopopup compose la calculatrice
		jpopup.addComposant(calculator,this);			
		jpopup.validateDebut();

		
	}
	
	//----------------//
	//--[a-widget]---//
	//--------------//
	
	@Override
	public void keyReleased(KeyEvent e) {}
	@Override
	public void keyTyped(KeyEvent e) {}
	@Override
	public void keyPressed(KeyEvent event) 
	{
		if (event.getKeyCode()==KeyEvent.VK_F2)
		{
			// F2 is consumed after opening the popup so it is not handled further; isTrigger is
			// cleared before opening.
			jpopup.isTrigger = false;
			jpopup.openPopup();
			event.consume();
		}
	}
	
	//----------------//
	//--[a-widget]---//
	//--------------//

	@Override
	public void mouseClicked(MouseEvent event) {
		
		if (SwingUtilities.isLeftMouseButton(event))
		{
			// A double click anywhere opens the calculator; a single click opens it only inside
			// the square.
			if ( event.getClickCount() == 2)
			{
				jpopup.openPopup();
			}
			else if (event.getClickCount()== 1)
			{
				if (clickedInFleche(this.getMousePosition())) 
				{
					jpopup.openPopup();
				}
			}
		}		
	}
	

	@Override
	public boolean clickedInFleche(Point point) 
	{
		// Tests a square whose side equals the field height, anchored at the left edge, with
		// strict bounds: for height 20, only x and y from 1 to 18 match. getMousePosition returns
		// null when the pointer is outside, which counts as a miss.
		boolean ret =false;

		int xmin=0;
		int xmax=this.getHeight()-1;
		int ymin=0;
		int ymax=this.getHeight()-1;
	
		if (point!=null)
		{
			int x = point.x;
			int y=point.y;
			if (xmin<x && x<xmax && ymin<y && y<ymax)
			{
				ret=true;
			}
		}
		return ret;
	}		

	@Override
	public void setValueChild() {
		// Copies the field's double into the calculator total and formats it into its display; the
		// display is marked as a total, so the first digit typed replaces it.
		calculator.ttotal.setText(""+this.getDouble());
		calculator.afficheTotal();		
	}
	@Override
	public void setValueFromChild(Object obj) {
		// The value returned is the string that Calculator.setF2 stored, so the cast expects a
		// String.
		this.setText((String)obj);		
	}
	@Override
	public JFrame getMainFrame() {
		return sql.getMf();
	}

	
	@Override
	public void mouseExited(MouseEvent event) {}
	@Override
	public void mouseEntered(MouseEvent event) {}
	@Override
	public void mousePressed(MouseEvent event) {
		// While an enabled field is pressed inside the square, the square is shown as pressed.
		if (this.isEnabled())
		{
			if (clickedInFleche(this.getMousePosition()))
			{
				this.colorfondfleche=this.getSelectionColor();
				repaint();	
			}
			
		}
	}
	@Override
	public void mouseReleased(MouseEvent event) {
		if (this.isEnabled())
		{
			if (this.colorfondfleche!=this.colorfondflechesave)
			{
				this.colorfondfleche=this.colorfondflechesave;
				repaint();	
			}
		}
	}

	
	//-----------------------------//
	//--[Paint peinture graphic]--//
	//---------------------------//

	@Override
	public void paint(Graphics g)
    {  	
		// The normal field is drawn first, then the square, then the text through surPaint and
		// finally the border, so each later step draws over the earlier ones.
		super.paint(g);
		flechePaint( g);
    	super.surPaint(g,this.getText(),4,0);
		this. paintBorder(g);
	}
	
	private void flechePaint( Graphics g)
	{
    	// The square is drawn at x 2, matching the left-edge area that clickedInFleche tests; the
    	// x, y, width and height fields serve as scratch values.
    	int xx =this.getWidth()-this.getHeight();
    	xx = 2;
		Color saveColor = g.getColor();

		//   couleur gauche
		g.setColor(this.colortraitgauche);
		x= xx;y=0;width=1;height=this.getHeight();//trait gauche
        g.fillRect(x,y,width,height);
	
		//   couleur fond fleche
		g.setColor(this.colorfondfleche);
		x= xx;y=2;width=this.getHeight()-3;height=this.getHeight()-4;
        g.fillRect(x,y,width,height);
        x= xx;y=2;width=this.getHeight()-2;height=this.getHeight()-4;
      	g.setColor(Color.GRAY);
        g.drawRect(x,y,width,height);
        //
        x= xx;y=2;width=this.getHeight()-3;height=this.getHeight()-5;
        g.setColor(Gp.VERTFONCE_FG);
        g.drawRect(x,y,width,height);
		
     	//calculatrice
        if (this.calctable==1)
        {
  	        // afficheur
  		    x= xx;y=2;
  		    // The icon is drawn only for calctable 1: two dark keys and a light bar for the
  		    // screen, then lines in the fill colour cut through them.
  		    int inset =3;
			x+=inset;
	        y+=inset+4;
	        width=5;
	        height=7;
	        g.setColor(Color.DARK_GRAY);
	        g.fillRect(x, y, width, height);
	        x+=width+2;
	        y+=2;
	        height=5;
	        g.fillRect(x, y, width, height);
	        
	        //
	        x= xx;y=2;width=this.getHeight()-3;height=this.getHeight()-5;
	        x+=inset;
	        y+=inset;
	
	        width=width-2*inset+1;
	        height=3;
	        g.setColor(colortraitgauche);
	        g.fillRect(x, y, width, height);
	        //
	        //
	        g.setColor(colorfondfleche);
	        x= xx;y=13;
	        g.drawLine(x+1,y,x+1+14, y);
	    
	        x= xx;y=2;
	        x+=5;
	        y+=inset+4;
	        g.drawLine(x, y, x, y+6);
	        x+=7;
	        y+=2;
	        g.drawLine(x, y, x, y+4);       
	    }
        
        // Restores the caller's colour so later painting is unaffected.
        g.setColor(saveColor);
	}

    @Override
	public void dispose() {
    	// Releases the popup once and clears references before JTextDb's own dispose; a second
    	// call skips the popup.
    	if (jpopup != null)
    	{
    		jpopup.disposePopup();
    		jpopup = null;
    	}
  		this.sql=null;
    	super.dispose();
	}


	@Override
	protected void finalize()  {
         // Any Throwable from the parent finalize is printed rather than propagated.
         try { 
        	 super.finalize(); 
        	 } catch (Throwable e) {
             e.printStackTrace();
         }
    }

}
