/*
 * A text field for a date or a month that keeps a JPCalendar popup in step with its text. Text set
 * from outside goes through setSDate and setValueChild into the calendar. Wheel, Ctrl+Up/Down and
 * popup picks change the calendar first and write its value back through setTextType. The type
 * field, set by setType, picks full-date (0) or month (1) display, and both directions switch on
 * it. The date getters read the calendar rather than the text, so they reflect the last sync. A
 * small square painted at the left edge acts as the button that opens the popup.
 */
package sytaza.wComposant;

import sytaza.wCalendar.JPCalendar;
import sytaza.wCalendar.LinkTableDate;
import sytaza.wPtime.Day;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import persistance.wGlobalParam.Gp;
import persistance.wSql.Edit;
import persistance.wSql.Sql;

public class JTextDbDate extends JTextDb implements MouseListener,JPopupIClicked,MouseWheelListener{
	private static final long serialVersionUID = 1L;
	/**
	 * 0 shows a full date and 1 a month; any other value makes setTextType and setValueChild do
	 * nothing.
	 */
	int type=0;
	int attribut=0;
	/**
	 * Popup that hosts jpcalendar; only the Sql constructor creates it, through adapte.
	 */
	JPopup	   jpopup=null;
	Sql         sql=null;

	/**
	 * Fill of the button square; mousePressed swaps it to the selection colour and mouseReleased
	 * restores cFondSave.
	 */
	Color cFond=null;
	Color cFondSave=new Color(230,230,230);
	Color cTraitGauche=null;
	Color cCadre=null;

	JPCalendar        jpcalendar=null;

	/**
	 * Scratch geometry that flechePaint reuses for each rectangle it draws.
	 */
	int x=0;
	int y=0;
	int width=0;
	int height=0;
	/**
	 * Set to 1 by the Sql constructor; flechePaint then draws a small grid inside the button.
	 */
	public int calctable=0;
	public JTextDbDate()
	{
		super();
		cTraitGauche = Color.GRAY;
		cFond		 = cFondSave;
		cCadre       = Color.GRAY;
		calctable=0;
	}
	/**
	 * Keeps sql for getMainFrame, then builds the listeners, popup and calendar through adapte.
	 */
	public JTextDbDate(Sql sql)
	{
		super();
		this.sql  = sql;
		calctable=1;
		adapte();
	}

	/**
	 * jpcalendar is created before setType, which forwards type and attribut to it, and before
	 * addComposant places it in the popup.
	 */
	private void adapte()
	{
		addMouseListener(this);
		addMouseWheelListener(this);
		setDisabledTextColor(Gp.VERTFONCE_FG);
		this.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
		setWidthChar(14);
		this.setHorizontalAlignment(JLabel.RIGHT);
		cTraitGauche 	= Color.LIGHT_GRAY;
		cFond	   		= cFondSave;
		cCadre       	= Color.DARK_GRAY;
		jpopup       	= new JPopup();
		jpcalendar		= new JPCalendar();// les parametres ne sont pas encore connus!
		setType(type,attribut);
		this.jpopup.addComposant(jpcalendar, this);
		this.jpopup.validateDebut();
	}

	public void setType(int type, int attribut){ setType(type,attribut,null);}
	//a utiliser juste apres l'init car l'inti contient le settype par defaut!!
	@Override
	public void setText(String sdate)
	{
		// Every outside setText goes through setSDate, so the calendar is resynced from the new
		// text; internal updates call super.setText to avoid this.
		setSDate(sdate);//a defaut
	}
	/**
	 * Stores type and attribut, tags the type_field client property with the Edit kind, and passes
	 * the same settings to the calendar, with the link when one is given.
	 */
	public void setType(int type, int attribut,LinkTableDate link)
	{
		this.type=type;
		this.attribut=attribut;
		switch (type)
		{
		case 0:
			putClientProperty( "type_field", Edit.DATE);
			break;
		case 1:
			putClientProperty( "type_field", Edit.MONTH);
			break;
		}

		if(link==null)
			jpcalendar.setType(type, attribut);// il manque le type d'un champ bdd eg DATE:              choix des librairies java
		else
			jpcalendar.setType(type, attribut, link);// il manque le type d'un champ bdd eg DATE:      choix des librairies java                     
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
	public void keyPressed(KeyEvent ke)
	{
		// Ctrl+Up/Down steps the calendar by one unit and shows its new value; the key is consumed
		// so the field does not also handle it.
		if (ke.isControlDown())
		{
			switch (ke.getKeyCode())
			{
			case KeyEvent.VK_UP:
				jpcalendar.incrValue();
				this.setTextType(jpcalendar.getSDate());
				ke.consume();
				break;
			case KeyEvent.VK_DOWN:
				jpcalendar.decrValue();
				this.setTextType(jpcalendar.getSDate());
				ke.consume();
				break;
			}
		}
		else
		{
			switch (ke.getKeyCode())
			{
			// F2 opens the popup with isTrigger cleared, then resyncs the calendar from the text.
			case KeyEvent.VK_F2:
				ke.consume();
				jpopup.isTrigger=false;
				jpopup.openPopup();
				this.checkAndRoundText();
				break;
			// With no break, these cases fall through, so Enter, Up and Down are all consumed
			// here.
			case KeyEvent.VK_ENTER:
				ke.consume();//car fort champ suivant
			case KeyEvent.VK_UP:
				ke.consume();//car +au C
			case KeyEvent.VK_DOWN:
				ke.consume();//car -au C
			}
		}
	}


	@Override
    public void mouseClicked(MouseEvent event)
	{
	// Only an enabled field reacts: a double left click anywhere, or a single left click inside
	// the button square, opens the popup.
	if(this.isEnabled())
		if( SwingUtilities.isLeftMouseButton(event))
		{
			if (event.getClickCount() == 2)
			{
				jpopup.openPopup();
				this.checkAndRoundText();
			}
			else
				if ((event.getClickCount() == 1) && clickedInFleche(this.getMousePosition()))
				{
					jpopup.openPopup();
					this.checkAndRoundText();
				}
		}
		else
			if(SwingUtilities.isRightMouseButton(event)) // clics droits sont filtres
			{
				// One right click sets today's date. A double right click keeps MM/yyyy from the
				// dd/MM/yyyy string (substring 3 to 10) and puts "01/" in front, giving the first
				// of the current month. Either way the calendar is then resynced.
				if (event.getClickCount() == 1)
				{
					this.setTextType(Day.getCurrentSDate());
					this.checkAndRoundText();
				}
				else
					if (event.getClickCount() == 2)
					{
						this.setTextType("01/"+Day.getCurrentSDate().substring(3, 10));
						this.checkAndRoundText();
					}
			}
	}

	@Override
	public void mouseWheelMoved(MouseWheelEvent e)
	{
		if(this.isEnabled())
		{
			// A positive rotation steps forward; a negative one steps back.
			if(e.getWheelRotation()>0)
				jpcalendar.incrValue();
			else if(e.getWheelRotation()<0)
				jpcalendar.decrValue();
			// The text is rewritten even for zero rotation, which just redisplays the calendar's
			// current value.
			this.setTextType(jpcalendar.getSDate());
		}
	}

	/**
	 * Writes through super.setText, bypassing this class's override so setSDate is not re-entered.
	 * For a month, only characters 3 to 9 (MM/yyyy) of the dd/MM/yyyy string are shown.
	 */
	private void setTextType(String sdate)
	{
		switch (type)
		{
		case 0:
			super.setText(sdate);
			break;
		case 1:
			String month = sdate;
			super.setText(month.substring(3, 10));
			break;
		}
	
	}

    /**
     * Hit test for the button square at the left edge: true only for points strictly between 0 and
     * height-1 on both axes, e.g. 1 to 18 for a height of 20. A null point, which getMousePosition
     * gives when the pointer is outside, returns false.
     */
    public boolean clickedInFleche(Point p)
    {
        boolean clickedInFleche = false;
        int xmin=0;
    	int xmax=this.getHeight()-1;
    	int ymin=0;
    	int ymax=this.getHeight()-1;
    	if(p!=null)
    	{
        int x = p.x;
        	int y = p.y;

        	if ((xmin < x) && (x < xmax) &&
		    (ymin < y) && (y < ymax))
			clickedInFleche=true;
	}

		return(clickedInFleche);
	}

	/**
	 * Parses debut into a temporary Day, shifts it by nbjour days, and stores the result through
	 * setSDate so the calendar follows.
	 */
	public void setComputedSDate(String debut,int nbjour)
	{
		Day tmp=new Day();
		tmp.setSDate(debut);//positionne att currentDay
		tmp.addDay(nbjour);//nombre de jour a ajoute a la date
		this.setSDate(tmp.getSDate());
	}


	public void setSDate(String txt)
	{
		super.setText(txt);
		checkAndRoundText();
	}
	/**
	 * Reads the calendar, not the text, so it returns what the last resync or popup pick left
	 * there.
	 */
	public String getSDate()
	{
		return jpcalendar.getSDate();
	}
	/**
	 * Converts the calendar's string to Day's numeric form through a temporary Day.
	 */
	public long getNDate()
	{
		Day tmp=new Day();
		tmp.setSDate(jpcalendar.getSDate());
		return tmp.getNDate();
	}
	public String getSReverseDate()
	{
		return jpcalendar.getSReverseDate();
	}
	public String getSQuan()
	{
		return jpcalendar.getSQuan();
	}
	public String getSMonthSYear()
	{
		return jpcalendar.getSMonthSYear();
	}
	public long getTime()
	{
		return jpcalendar.getTime();
	}
	public int getMonth()
	{
		return jpcalendar.getMonth();
	}
	public ArrayList<Object> getCalendarValuesWeeks()
	{
		return jpcalendar.getCalendarValuesWeeks();
	}
	public ArrayList<Object> getCalendarValues()
	{
		return jpcalendar.getCalendarValues();
	}
	public ArrayList<Day> getCalendarDays()
	{
		return jpcalendar.getCalendarDays();
	}
	/**
	 * Pushes the current text into the calendar; called after each change made from outside the
	 * calendar.
	 */
	private void checkAndRoundText()
	{
		setValueChild();//fait dans jpopup ?? a virer ??
	}
	/**
	 * False for empty text or the placeholder 00/00/2000; any other text counts as a day, without
	 * being parsed.
	 */
	public boolean isDayTrue()
	{
		boolean dayTrue=true;
		if( this.getText().equals("00/00/2000")||this.getText().isEmpty())
			dayTrue=false;
		return dayTrue;
	}
	

	/**
	 * Month text MM/yyyy gets "01/" prepended, so the calendar always receives a full day string.
	 */
	@Override
	public void setValueChild() {
		switch (type)
		{
		case 0:
			jpcalendar.setSDate(this.getText());
			break;
		case 1:
			jpcalendar.setSDate("01/"+this.getText());
			break;
		}
	}

	/**
	 * Called from the popup with the picked Day, which is shown in the field's format without
	 * resyncing back.
	 */
	@Override
	public void setValueFromChild(Object value) {
		Day day=(Day)value;
		this.setTextType(day.getSDate());
	}

	@Override
	public JFrame getMainFrame() {
		return sql.getMf();
	}
	public void setPlage( String datedeb,      String datefin)
	{
		/*inutile car garde de la valeur*/
	}

	@Override public void mouseExited(MouseEvent evt) {} //pas utilise
	@Override public void mouseEntered(MouseEvent evt) {} //pas utilise
	/**
	 * Highlights the button square while pressed in it; mouseReleased restores the fill and
	 * repaints only if it changed.
	 */
	@Override public void mousePressed(MouseEvent event)
	{
		if(this.isEnabled())
			if(clickedInFleche(this.getMousePosition()))
			{
				cFond=this.getSelectionColor();
				this.repaint();
			}
	}

	@Override
	public void mouseReleased(MouseEvent event)
	{
		if(this.isEnabled())
			if(cFond!=cFondSave)
			{
				cFond=cFondSave;
				this.repaint();
			}
	}

	/**
	 * Default paint first, then the button over it, then JTextDb's right-aligned text overlay,
	 * with the border last so it stays on top.
	 */
	@Override
	public void paint(Graphics g)
	{
		super.paint(g);
		flechePaint(g);
		super.surPaint(g,this.getText(),JLabel.RIGHT,0);
		paintBorder(g);
	}
	/**
	 * Draws from x=2: a 1-pixel line the full height, a fill height-3 wide from y=2, then two
	 * outlines, the inner one in VERTFONCE_FG. When calctable is 1, a grid is drawn relative to
	 * local x and field y (2 at that point): vertical lines every 4 pixels and horizontal ones at
	 * offsets 1, 2, 3, 4, 7 and 10.
	 */
	private void flechePaint(Graphics g)
	{
		int x = this.getWidth()-this.getHeight();;
		x = 2;
		Color save=g.getColor();
		g.setColor(cTraitGauche);
		this.x=x;this.y=0;width=1;height=this.getHeight();
		g.fillRect(this.x,this.y,width,height);
		g.setColor(cFond);
		this.x=x;this.y=2;width=this.getHeight()-3;height=this.getHeight()-4;
		g.fillRect(this.x,this.y,width,height);
		this.x=x;this.y=2;width=this.getHeight()-2;height=this.getHeight()-4;
		g.setColor(Color.GRAY);
		g.drawRect(this.x,this.y,width,height);
		this.x=x;this.y=2;width=this.getHeight()-3;height=this.getHeight()-5;
		g.setColor(Gp.VERTFONCE_FG);
		g.drawRect(this.x,this.y,width,height);
		if(calctable==1)
		{
			g.setColor(Color.GRAY);
			g.drawLine(x+2,y+2+2,x+2+12,y+2+2);
			g.drawLine(x+2,y+2+3,x+2+12,y+2+3);
			g.setColor(Color.DARK_GRAY);
			g.drawLine(x+2,y+2+1,x+2+12,y+2+1);
			g.drawLine(x+2,y+2+4,x+2+12,y+2+4);
			g.drawLine(x+2,y+2+7,x+2+12,y+2+7);
			g.drawLine(x+2,y+2+10,x+2+12,y+2+10);
			g.drawLine(x+2+0,y+2+1,x+2+0,y+2+10);
			g.drawLine(x+2+4,y+2+1,x+2+4,y+2+10);
			g.drawLine(x+2+8,y+2+1,x+2+8,y+2+10);
			g.drawLine(x+2+12,y+2+1,x+2+12,y+2+10);
		}
		g.setColor(save);

	}
	/**
	 * Disposes the popup before the calendar and nulls both along with sql; getMainFrame needs
	 * sql, so it cannot be used after this.
	 */
	@Override
	public void dispose()
	{
		if(jpopup!=null)
		{
			jpopup.disposePopup();
			jpopup=null;
		}
		if(jpcalendar!=null)
		{
			jpcalendar.dispose();
			jpcalendar=null;
		}
		sql=null;
		super.dispose();
	}
	/**
	 * Only delegates to the superclass, printing anything it throws.
	 */
	@Override protected void finalize()
	{
		try {super.finalize();}
		catch (Throwable ex) {ex.printStackTrace(); }
	}
	
}
