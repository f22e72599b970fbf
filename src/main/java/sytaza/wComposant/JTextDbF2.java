/*
 * A text field that edits a key into a lookup table and shows the matching label beside it. setVue
 * links the field to a view's Sql and builds a panel holding this field, a spacer and a label
 * field, plus a popup showing the view. Each setText runs userUpdate, which asks the Sql for the
 * nearest index value, painted as a grey hint, and refreshes the label. Keyboard and wheel
 * navigation move the Sql through its index and copy v_index back into the text. The label only
 * updates once getThisInPanelsetLibe has supplied a field name.
 */
package sytaza.wComposant;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import persistance.wGlobalParam.Gp;
import persistance.wSql.Edit;
import persistance.wSql.Sql;

import callevex.wVue.AbstractVue;
import callevex.wVue.VueIMoveListener;

public class JTextDbF2 extends JTextDb implements MouseListener, VueIMoveListener,MouseWheelListener,JPopupIClicked
{
	private static final long  serialVersionUID = 1L;
	public JLabel  	    espace=null;
	public JTextDb		libe=null;//JTextDb pour controler EFace
	/**
	 * Panel built by adapte with this field, espace and libe laid out left to right;
	 * getThisInPanelsetLibe returns it.
	 */
	public JPanel  		jpF2PlusLibe=null;
	public AbstractVue  jpVueF2=null;
	/**
	 * Nearest index value found by approche, painted as a grey hint behind the text when it
	 * differs from it.
	 */
	String		        approche="";
	public Sql 		    sqlF2=null;
	/**
	 * Name of the label column; while null, userUpdate and repaintLibe do nothing.
	 */
	private String      fieldLibe=null;

	/**
	 * Fill of the arrow button; mousePressed swaps it to the selection colour and mouseReleased
	 * restores cFondSave.
	 */
	Color cFond=null;
	Color cFondSave	   =new Color(230,230,230);
	Color cTraitGauche=null;
	Color cCadre	   =null;
	/**
	 * Scratch geometry that flechePaint reuses for each rectangle.
	 */
	int x=2;
	int y=0;
	int width=0;
	int height=0;

	JPopup	   jpopup=null;

	public JTextDbF2()
	{
		super();
		cTraitGauche = Color.GRAY;
		cFond		 = cFondSave;
		cCadre       = Color.GRAY;
		this.setName("F2 CellEditor");
	}


	public JTextDbF2(AbstractVue vue)
	{
		super();
		setVue(vue);
	}

	/**
	 * Links both ways: the Sql's t_F2 and t_F2Popup point back to this field and its popup. adapte
	 * runs first to build the panel and label. The view is then placed in the popup with this
	 * field as the one it reports picks to.
	 */
	public void setVue(AbstractVue vue)
	{
		putClientProperty( "type_field", Edit.F2);
		this.jpVueF2=vue;
		sqlF2=vue.sqlListe;
		sqlF2.t_F2=this;

		adapte();
		jpopup       = new JPopup();
		sqlF2.t_F2Popup=jpopup;
		jpVueF2.dbListe.setHeaderSouth();//affiche barre de controles
		this.jpopup.addComposant(vue, this);
		this.jpopup.validateDebut();
	}


	private void adapte()
	{
		addMouseListener(this);
		addMouseWheelListener(this);
		this.setDisabledTextColor(Gp.VERTFONCE_FG);
		this.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
		cTraitGauche = Color.LIGHT_GRAY;
		cFond		 = cFondSave;
		cCadre       = Color.DARK_GRAY;

		jpF2PlusLibe = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));

		libe  = new JTextDb();
		libe.adapteTextLibe();
		espace=new JLabel();
		espace.setText(" ");
		jpF2PlusLibe.add(this);
		jpF2PlusLibe.add(espace);
		jpF2PlusLibe.add(libe);

	}


	/**
	 * A double left click anywhere, or a single left click in the arrow button, opens the popup.
	 */
	@Override
	public void mouseClicked(MouseEvent event)
	{
		if( SwingUtilities.isLeftMouseButton(event))
		{
			if (event.getClickCount() == 2)
				jpopup.openPopup();
			else
				if ((event.getClickCount() == 1) && clickedInFleche(this.getMousePosition()))
					jpopup.openPopup();
		}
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
		// With Ctrl, Home and End jump to the first and last index values, and Up and Down step
		// one record.
		if (ke.isControlDown())
		{
			switch (ke.getKeyCode())
			{
			case KeyEvent.VK_HOME:
				debut();
				ke.consume();
				break;
			case KeyEvent.VK_END:
				dbFin();
				ke.consume();
				break;
			case KeyEvent.VK_UP:
				precedent(1);
				ke.consume();
				break;
			case KeyEvent.VK_DOWN:
				suivant(1);
				ke.consume();
				break;
			}
		}
		else
		{
			switch (ke.getKeyCode())
			{
			case KeyEvent.VK_F2:
				jpopup.isTrigger=false;
				jpopup.openPopup();
				ke.consume();
				break;
			// With no break, these cases fall through, so Enter, Up and Down are all consumed.
			case KeyEvent.VK_ENTER:
				ke.consume();//car fort champ suivant
			case KeyEvent.VK_UP:
				ke.consume();//car +au C
			case KeyEvent.VK_DOWN:
				ke.consume();//car -au C
			}
		}
	}

	public void removeLibeEspace()
	{
		this.jpF2PlusLibe.remove(espace);
	}
	public void removeThis()
	{
		this.jpF2PlusLibe.remove(this);
		removeLibeEspace();
	}
	/**
	 * Fixes libe to (libeLength+2)*6 pixels wide and 20 high, e.g. 72x20 for length 10, so layouts
	 * keep that size. Storing fieldLibe turns on label lookups.
	 */
	public JPanel getThisInPanelsetLibe(String fieldLibe,int libeLength)
	{
		int height=20;
		Dimension dim=new Dimension((libeLength+2)*6, height);
		libe.setPreferredSize(dim);
		libe.setMaximumSize(dim);
		libe.setMinimumSize(dim);
		libe.validate();
		this.fieldLibe=fieldLibe;
		return jpF2PlusLibe;
	}
	/**
	 * Hit test for the arrow square at the right edge: x strictly between width-height and width,
	 * y strictly between 0 and height-1. For width 100 and height 20 that is x 81 to 99 and y 1 to
	 * 18; a null point returns false.
	 */
	public boolean clickedInFleche(Point p)
    {
        boolean clickedInFleche = false;
        int xmin=this.getWidth()-this.getHeight();
    	int xmax=this.getWidth();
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
	 * Goes through setText, so a pick from the popup also refreshes the hint and the label.
	 */
	@Override
	public void setValueFromChild(Object value)
	{
		//valeur des champs de F2 vers F3, passe invisible ici
		//des lors il y a multiple variantes de valeur pour la meme table, il faut le faire dans le repaint
		this.setText((String)value);
	}

	/**
	 * Each call, whether from code, navigation or the popup, runs userUpdate after storing the
	 * text.
	 */
	@Override
	public void setText(String string)
	{
		super.setText(string);
		this.userUpdate();
	}
	/**
	 * Copies the text into v_index, soft-seeks the Sql's result set to it, then revalidates
	 * taThis.
	 */
	@Override
	public void setValueChild()
	{
		sqlF2.v_index=this.getText();
		sqlF2.rsSoftSeek();
		sqlF2.taThis.validateDebut();//pas forcement utile mais ca raffraichit sur la JTA meme si c'est en F3
	}

	@Override
	public JFrame getMainFrame()
	{
		return sqlF2.getMf();
	}

	@Override public void mouseExited(MouseEvent evt) {} //pas utilise
	@Override public void mouseEntered(MouseEvent evt) {} //pas utilise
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

	@Override
	public boolean isMovable()
	{
		return sqlF2.isModeMovable();
	}

	/**
	 * Moves to the first record by index unless v_index already equals t_F2Debut, then shows the
	 * new v_index.
	 */
	@Override
	public void debut()
	{
		if(!sqlF2.v_index.equals(sqlF2.t_F2Debut))
		{
		sqlF2.dBTopByIndex();
		this.setValueFromChild(sqlF2.v_index);
		}
	}
	@Override
	public void dbFin()
	{
		if(!sqlF2.v_index.equals(sqlF2.t_F2Fin))
		{
			sqlF2.dBBottomByIndex();
			this.setValueFromChild(sqlF2.v_index);
		}
	}
	/**
	 * Starts from the current text, then for each of nb steps moves back while v_index differs
	 * from t_F2Debut. Once a move has happened, every later step rewrites the text even when it
	 * stays at the start. For example, nb 3 with two earlier records makes two moves and three
	 * rewrites.
	 */
	@Override
	public void precedent(int nb)
	{
		sqlF2.v_index=this.getText();
		boolean skip=false;
		for(int i=0;i<nb;i++)
		{
			if(!sqlF2.v_index.equals(sqlF2.t_F2Debut))
			{
				sqlF2.dBSkavantByIndex();
				skip=true;
			}
			if(skip)
				this.setValueFromChild(sqlF2.v_index);
		}
	}
	@Override
	public void suivant(int nb)
	{
		sqlF2.v_index=this.getText();
		boolean skip=false;
		for(int i=0;i<nb;i++)
		{
			if(!sqlF2.v_index.equals(sqlF2.t_F2Fin))
			{
				sqlF2.dBSkapresByIndex();
				skip=true;
			}
			if(skip)
				this.setValueFromChild(sqlF2.v_index);
		}
	}
	@Override public void pagePrecedente(){}//pas utilise
	@Override public void pageSuivante(){}//pas utilise
	/**
	 * The rotation size is the step count: +2 calls suivant(2) and -3 calls precedent(3). Zero
	 * goes to precedent(0), which only copies the text into v_index.
	 */
	@Override
	public void mouseWheelMoved(MouseWheelEvent event)
	{
		if(this.isEnabled())
		{
			if(event.getWheelRotation()>0)
				suivant(event.getWheelRotation());

			else
				precedent(event.getWheelRotation()*-1);
		}
	}

	public void userUpdate()
	{
		if(fieldLibe!=null)
		{
			this.approche();
			this.repaintLibe();
		}
	}

	public void userOpenF2()
	{
		jpopup.openPopup();
	}
	/**
	 * Opens the popup, then presses the view's jbF3 button.
	 */
	public void userOpenF3()
	{
		jpopup.openPopup();
		jpVueF2.jbF3.doClick();

	}
	/**
	 * Recomputes the hint and the label; unlike userUpdate, approche runs even without fieldLibe.
	 */
	public void updateLibe()
	{
		this.approche="";
		this.approche();
		this.repaintLibe();
	}
	/*
	 * Recherche la valeur d'index la plus proche du texte saisi,
	 * affichee ensuite en filigrane
	 */
	public void approche()
	{
		reactivateLibeSeek();
		String approche=sqlF2.rsSoftSeekIndex(this.getText());
		// A hint is kept when the text is empty or differs from the found value, and the found
		// value contains the text. Because contains is not a prefix test, text AB keeps ABC and
		// also XAB. An exact match clears the hint.
		if(getText().length()==0 || !getText().equals(approche))
		{
		sqlF2.t_eof=true;//pour assurer l'affichage du libe
		if(approche.contains(this.getText()))//pour eviter de tout passer en approche
			this.approche=approche;
		else
			this.approche="";
		reactivateLibeSeek();
		}
		else
			this.approche="";
		repaint();
	}
	/**
	 * Hands fieldLibe to the Sql only when one was given, leaving t_F2fieldLibe untouched
	 * otherwise.
	 */
	public void reactivateLibeSeek()
	{
		if(fieldLibe!=null)
			sqlF2.t_F2fieldLibe=fieldLibe;
	}
	/**
	 * Reads the label from the Sql; when it returns the field name itself, libe shows "?" instead.
	 */
	public void repaintLibe()
	{
		if(fieldLibe!=null && sqlF2.t_F2fieldLibe!=null)
		{
			String strlibe=sqlF2.getLibeF2();
			if(strlibe.equals(fieldLibe))
				libe.setText("?");
			else
				libe.setText(strlibe);
		}
	}

	/**
	 * The "F2 : " help plus the table name appears only for empty text (see surPaint) and is
	 * blanked when it is wider than the space left of the button. Hint, arrow button and border
	 * follow in that order.
	 */
	@Override
	public void paint(Graphics g)
	{
		super.paint(g); //TRAITE BACKGROUND PART
		String emptyHelp="F2 : ";
		if(sqlF2!=null)
			emptyHelp=emptyHelp+sqlF2.t_table;
		FontMetrics fontMetrics=g.getFontMetrics();
		int lenEmptyHelp=fontMetrics.stringWidth(emptyHelp);
		if(lenEmptyHelp > this.getWidth()-this.getHeight())
			emptyHelp="                 ";
		surPaint(g,emptyHelp+"        ",JLabel.RIGHT,0, Gp.FILIGRANE_LGRAY);
		if(!this.getText().equals(this.approche) && !getText().isEmpty() && !this.approche.isEmpty()  )//limite a l'aspect filigrane d'index
			approchePaint(g);
		flechePaint(g);
		paintBorder(g);
	}
	/**
	 * Draws the hint in grey, then the text in the original colour on the same baseline, so the
	 * typed part covers the start of the hint.
	 */
	private void approchePaint(Graphics g)
	{
		Color save  =g.getColor();
		g.setColor(Gp.FILIGRANE_LGRAY);
		g.drawString(this.approche, this.getInsets().left+1, this.getInsets().top+g.getFont().getSize());
		g.setColor(save);
		g.drawString(this.getText(), this.getInsets().left+1, this.getInsets().top+g.getFont().getSize());
		
	}
	/**
	 * The button is the height wide up to 20; above that it is h/(h/20) with integer division, so
	 * 30 gives 30 and 45 gives 22. Draws a separator two pixels left of the button, a fill (light
	 * grey when disabled) and two outlines. Then a 6x5 triangle, centred, with its top at
	 * 6+(h-20)/2, e.g. 11 for h 30.
	 */
	private void flechePaint(Graphics g)
	{
		int w   =this.getWidth();
		int h   =this.getHeight();
		int largF2=h;
		if(h>20)//au dessus de 20, ca sent le debordement !!
		largF2=h/(h/20);
		Color save=g.getColor();
		g.setColor(cTraitGauche);
		x=w-(largF2+2);y=0;width=1;height=h;
		g.fillRect(x,y,width,height);
		if(this.isEnabled())
			g.setColor(cFond);
		else
			g.setColor(Color.LIGHT_GRAY);

		x=w-largF2;y=2;width=largF2-3;height=h-4;
		g.fillRect(x,y,width,height);
		x=w-largF2;y=2;width=largF2-2;height=h-4;
		g.setColor(Color.GRAY);
		g.drawRect(x,y,width,height);
		x=w-largF2;y=2;width=largF2-3;height=h-5;
		g.setColor(Gp.VERTFONCE_FG);
		g.drawRect(x,y,width,height);
		if(this.isEnabled())
			g.setColor(Gp.VERTFONCE_FG);
		else
			g.setColor(Color.GRAY);
		int y=6;
		y=y+(h-20)/2;//15h,17h,20h,30h ==> pour 19h,+2
		int flechewidth=6;
		Gp.paintTriangle(g,(w-largF2)+(largF2-flechewidth)/2,y,flechewidth,5,0);// à mettre en -> en final ou en ligne suivant l'option choisi par le program
		g.setColor(save);
	}
	/**
	 * Overlays only when the text is empty, and paints txt in the given colour even when the field
	 * is disabled.
	 */
	public void surPaint(Graphics g,String txt,int alignement,int size,Color color)//avec v_enabled=false on peut quand meme mettre des filigranes
	{
		if(this.getText().length()==0)
		{
			super.surPaint(g, txt, alignement, size);
			super.surPaintText(g, txt,color);//mais surtt on peut mettre couleur!
		}
	}
	/**
	 * Drops the panel parts, disposes the popup and view, then nulls sqlF2; methods that read
	 * sqlF2 cannot run afterwards.
	 */
	@Override
	public void dispose()
	{
		espace=null;
		libe=null;
		jpF2PlusLibe=null;
		if(jpopup!=null)
		{
			jpopup.disposePopup();
			jpopup=null;
		}
		if(jpVueF2!=null)
		{
			jpVueF2.dispose();
			jpVueF2=null;
		}
		sqlF2=null;
		super.dispose();
	}
	@Override protected void finalize()
	{
		try {super.finalize();}
		catch (Throwable ex) {ex.printStackTrace(); }
	}
}
