/*
 * Draws a printed page header onto a Graphics2D from the string array the view supplies, and
 * returns how many header lines it takes. drawEntete stacks an application/title/version row, then
 * either the JPdeA De/A row or a free BORNEABORNE line, then a date, time and page row, and an
 * optional frame. Each row is painted only when numlist is 0 but is counted in every case. The
 * positioning helpers measure text with g2d's current font, so drawEntete must have stored g2d
 * before any of them run.
 */
package nordavia.wImprime;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

import callevex.wFiltre.JPdeA;
import callevex.wVue.AbstractVue;

public class JPEntete extends JPanel{

	private static final long	serialVersionUID	= 1L;
	/**
	 * Indexes into entete, which therefore needs at least nine non-null strings; IMP_BORNE and
	 * IMP_CADREENTETE enable their parts only when they hold "true".
	 */
	public static final int
								APPLI	= 0,
								TITRE	= 1,
								VERSION	= 2,
								DATE	= 3,
								HEURE	= 4,
								PAGE	= 5,
								IMP_BORNE=6,
								IMP_CADREENTETE=7,
								BORNEABORNE=8;

	public String[]				entete				= null;

	public int					numpage				= 0,
								numlist				= 0;
	public double				enteteWidth			= 0.;

	Graphics2D					g2d					= null;

	/**
	 * Fixed left and right margin in pixels.
	 */
	int 						charWidth			= 10;

	JPdeA 						jpdea				= null;

	public JPEntete(AbstractVue $vue,JPdeA $jpdea){
		super();
		jpdea=$jpdea;
		entete = $vue.getImpEntete();
	}


	/**
	 * Returns the line count: each present row adds one. Baselines sit at
	 * panelHeight+2+(ret+1)*charHeight, with 3 more for the bounds row; e.g. charHeight 12 and
	 * panelHeight 0 put the first row at 14, the bounds row at 29 and the date row at 38. Fonts
	 * are derived from g2d's current font, so the caller's font sets the base size.
	 */
	public int drawEntete(Graphics2D gg2d,double $enteteWidth,int charHeight,double panelHeight,int $numpage,int $numlist){
		int ret = 0;
		if(entete!=null){
			int yy=0,xx=0;
			enteteWidth=$enteteWidth;
			numpage = $numpage;
			numlist = $numlist;
			g2d=gg2d;
			if(entete[APPLI].length()+entete[TITRE].length()+entete[VERSION].length()>0){
				if(numlist==0){
					yy =2+(ret+1)*charHeight;
					xx=2;
					g2d.setFont(g2d.getFont().deriveFont(Font.ITALIC));
					g2d.drawString(entete[APPLI],xx+charWidth,(int)panelHeight+yy);//Applicaton
					String titre = "";
					titre = "~ ";
					// E.g. "12) Clients" yields "~  Clients ~", because the space after ')' is
					// kept.
					if(entete[TITRE].contains(")")){
						// keep only the part of the title after the first ')'
						boolean isOk=false;
						for(int i=0;i<entete[TITRE].length();i++){
							if(isOk) titre+=entete[TITRE].charAt(i);
							else{
								if(entete[TITRE].charAt(i)==')') isOk=true;
							}
						}
						titre+=" ~";
					}else{
						titre = "~ "+entete[TITRE]+" ~";//Titre de la liste
					}
					int sizeFont = g2d.getFont().getSize();
					g2d.setFont(g2d.getFont().deriveFont(Font.BOLD|Font.ITALIC,sizeFont+4));
					g2d.drawString(titre,xx+getXCenter((int)enteteWidth-charWidth*2,titre),(int)panelHeight+yy);
					// deriveFont(int) replaces the whole style, so these two calls restore the
					// original size and leave plain italic for the version.
					g2d.setFont(g2d.getFont().deriveFont(Font.BOLD,sizeFont));
					g2d.setFont(g2d.getFont().deriveFont(Font.ITALIC));

					g2d.drawString(entete[VERSION],xx+getXRight((int)enteteWidth-charWidth*2,entete[VERSION]),(int)panelHeight+yy);//Version
				}
				ret++;
			}
			// The bounds row wins: BORNEABORNE is drawn only when JPdeA is not valid or IMP_BORNE
			// is not "true". Each text is underlined 3 pixels below its baseline, across its
			// measured width.
			if(jpdea.isValid && entete[IMP_BORNE].equals("true")){
				if(numlist==0){
					yy=2+(ret+1)*charHeight+3;
					String de = "De : "+jpdea.indexDebut;
					String a = "A : "+jpdea.indexFin;
					g2d.setFont(g2d.getFont().deriveFont(Font.BOLD));
					int rx = xx+getXLeftDeA((int)enteteWidth-charWidth*2, de, a);
					int ry = (int)panelHeight+yy;
					g2d.drawString(de,rx,ry);//De : a
					g2d.drawLine(rx, ry+3, rx+getLen(de), ry+3);
					rx = xx+getXRightDeA((int)enteteWidth-charWidth*2, de, a);
					ry = (int)panelHeight+yy;
					g2d.drawString(a,rx,ry);//De : a
					g2d.drawLine(rx, ry+3, rx+getLen(a), ry+3);
				}
				ret++;
			} else if(entete[BORNEABORNE].trim().length()>0) {
				if (numlist==0) {
					yy=2+(ret+1)*charHeight+3;
					int sizeFont = g2d.getFont().getSize();
					g2d.setFont(g2d.getFont().deriveFont(Font.BOLD|Font.ITALIC,sizeFont+4));
					g2d.drawString(entete[BORNEABORNE].trim(),xx+getXCenter((int)enteteWidth-charWidth*2,entete[BORNEABORNE].trim()),(int)panelHeight+yy);
					g2d.setFont(g2d.getFont().deriveFont(Font.BOLD,sizeFont));
				}
				ret++;
			}
			if(entete[DATE].length()+entete[HEURE].length()+entete[PAGE].length()>0){
				if(numlist==0){
					yy=2+(ret+1)*charHeight;
					int sizeFont = g2d.getFont().getSize();
					// Date and time are drawn 4 points smaller, then the page number at the
					// original size.
					g2d.setFont(g2d.getFont().deriveFont(Font.PLAIN,sizeFont-4));
					g2d.drawString(entete[DATE]+entete[HEURE],xx+charWidth,(int)panelHeight+yy);//Date et heure
					g2d.setFont(g2d.getFont().deriveFont(Font.PLAIN,sizeFont));
					g2d.drawString(entete[PAGE]+numpage,xx+getXRight((int)enteteWidth-charWidth*2,entete[PAGE]+numpage),(int)panelHeight+yy);//page
				}
				ret++;
			}
			// The frame spans the rows counted so far plus a third of a line, e.g. 3 rows at
			// charHeight 12 give height 40, and is inset by half a margin.
			if(entete[IMP_CADREENTETE].equals("true")){
				if(numlist==0){
					int rx = charWidth/2;
					int ry = 0;
					int rwidth = (int)enteteWidth-charWidth-charWidth/2;
					int rheight = ret*charHeight+charHeight/3;
					g2d.drawRect(rx,(int)panelHeight+ry,rwidth,rheight);
				}
				ret++;
			}
			// A header with exactly one counted line reports two.
			if(ret==1){
				ret++;
			}
		}
		return ret;
	}

	/**
	 * Offset that centres str within the width; it is negative when the text is wider, e.g. width
	 * 500 and text 100 give 200.
	 */
	public  int getXCenter(int enteteWidth,String str){
		int ret = 0;
		int lenstr = getLen(str);
		ret = (enteteWidth-lenstr)/2;
		return ret;
	}

	public  int getXRight(int enteteWidth,String str){
		int ret = 0;
		int lenstr = getLen(str);
		ret = enteteWidth-lenstr;
		return ret;
	}

	/**
	 * The spare width is split into three equal gaps, left, middle and right; e.g. width 480 with
	 * two 60-pixel texts gives gaps of 120, so "A" starts at 300.
	 */
	public  int getXRightDeA(int enteteWidth,String de,String a){
		int ret = 0;
		int lende  = getLen(de);
		int lena  = getLen(a);
		int tiers  = (enteteWidth-(lende+lena))/3;
		ret = tiers+lende+tiers;
		return ret;
	}
	public  int getXLeftDeA(int enteteWidth,String de,String a){
		int ret = 0;
		int lende  = getLen(de);
		int lena  = getLen(a);
		int tiers  = (enteteWidth-(lende+lena))/3;
		ret = tiers;
		return ret;
	}

	/**
	 * g2d is null until drawEntete has stored it.
	 */
	public  int getLen(String str){
		FontMetrics fontMetrics = g2d.getFontMetrics();
		return fontMetrics.stringWidth(str);
	}

}
