/*
 * Draws a label whose shown text is kept in its own txt field rather than in the JLabel text.
 * setText only stores it and repaints, and paintComponent draws it in white over a rounded fill.
 * Once append has put HTML into the JLabel text, the fill and txt are no longer drawn and the
 * normal JLabel rendering shows the HTML.
 */
package sytaza.wComposant;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JLabel;
import javax.swing.UIManager;

import persistance.wGlobalParam.Gp;

public class JTextLabel extends JLabel
	{
	private static final long serialVersionUID=1L;
	
	String txt = "essai";
	/**
	 * Position last computed by surPaint and used by surPaintText.
	 */
	int x=0,y=0;
	
	public JTextLabel(String s)
		{
		super();
		adapte();
		txt=s;
		}
	
	public JTextLabel()
		{
		super();
		adapte();
		txt="";
		}

	@Override
	public void setText(String txt)
		{
		this.txt=txt;
		repaint();
		}
	
	/**
	 * mettre dans le bon format
	 */
	private void adapte() { this.setFont(Gp.FONTTEXT12); }
	
	public void adapteTitre()
		{
		this.setFont(Gp.FONTTEXT12);
		this.setHorizontalAlignment(CENTER);
		this.setOpaque(true);
		this.setPreferredSize(new Dimension(0,20));
		repaint();
		}

	
	@Override
	public void paintComponent(Graphics g)
		{
		super.paintComponent(g);
		// JLabel's own text stays empty unless append was called.
		if (this.getText().isEmpty())
			{
			Color saveColor=g.getColor();
			Graphics2D g2=(Graphics2D) g;
			g2.setColor(UIManager.getColor("Table.selectionBackground"));
			g2.fillRoundRect(0,0,this.getWidth()-1,this.getHeight()-1,2,2);
			g.setColor(saveColor);
			}

		// Passing 0 for both axes selects the CENTER cases, since SwingConstants.CENTER is 0.
		this.surPaint(g,txt,0,0);
		
		surPaintText(g,txt,Color.WHITE);
		
		}
	
	public void append(String string)
		{
		String html = "<html><b>"
			  + "<br>"+string+"<br>"
			  + "</b></html>";
		// Calls JLabel.setText, not the override, so the HTML becomes the real label text and
		// hides txt.
		super.setText(html);
		this.revalidate();
		}
	
	/**
	 * dimension d'un label par le nombre de caractères
	 * @param l nombre de caracteres en largeur
	 * @param h nombre de lignes en hauteur
	 */
	public void setSizeChar(int l,int h)
		{
		// Six pixels per character plus two characters, and sixteen per line plus four lines:
		// l=10, h=1 gives 72 by 80, set as preferred, minimum and maximum so layouts keep it
		// fixed.
		Dimension dim=new Dimension((l+2)*6,(h+4)*16);
		setPreferredSize(dim);
		setMaximumSize(dim);
		setMinimumSize(dim);
		validate();
		}
	
	public void surPaint(Graphics g,String txt,int x,int y)
		{
		int width=g.getFontMetrics(g.getFont()).stringWidth(txt);
		int height=g.getFontMetrics(g.getFont()).getHeight();
		int descent=g.getFontMetrics(g.getFont()).getDescent();
		
		switch (x)
			{
			case LEFT:
				this.x=0+this.getInsets().left; 
				break;
			case RIGHT:
				this.x=getWidth()-(width+this.getInsets().right);
				break;
			case CENTER:
				// With width 100, text width 40 and a left inset of 2, x is 28.
				this.x=(getWidth()-width)/2-this.getInsets().left;
				break;
			default:this.x=x; 
				break;
			}
	
		switch (y)
			{
			case TOP:
				this.y=0+this.getInsets().top;
				break;
			case BOTTOM:
				this.y=getHeight()-this.getInsets().top-height;
				break;
			case CENTER:
				// With height 20, font height 16, descent 4 and no top inset, the baseline is
				// 10+8-4=14.
				this.y=(getHeight()/2)+(height/2)-descent+(this.getInsets().top!=0?-this.getInsets().top:0);
				break;
			default:this.y=y;
				break;
			}
		}

	public void surPaintText(Graphics g,String txt,Color c)
		{
		Color saveColor=g.getColor();
		g.setColor(c);
		if (this.getText().length()==0)
			{
			// Estimates six pixels per character; if the text seems not to fit, it is drawn from
			// the left inset instead of the computed x.
			if (this.getWidth()>txt.length()*6)	g.drawString(txt,x,y);
			else g.drawString(txt,this.getInsets().left,y);
			}
		g.setColor(saveColor);
		}

	}
