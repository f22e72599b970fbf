/*
 * Implements a Swing keypad calculator panel. Digit, point and edit keys build a number in the top
 * display, and operator keys fold that number into a running total in ttotal with BigDecimal
 * arithmetic. Every button reports to actionPerformed, which dispatches on the action command to
 * one handler per key. An operator first resolves any pending operator through computeValue and
 * setEGALE, then records itself in toperation. isTotal and isValidOperation are shared by the
 * handlers, and F2, Esc or a double click hand back the result or a cancel through client
 * properties.
 */
package sytaza.wCalculator;

import sytaza.wComposant.JPopup;
import sytaza.wComposant.JTextButton;
import sytaza.wComposant.JTextDb;
import sytaza.wSaisieFormat.CcsFmt;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.math.BigDecimal;
import java.math.MathContext;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import persistance.wGlobalParam.Gp;

/**
 * The constructor builds the display, the keypad and the last-operation area once; the panel, its
 * labels and its fields all send their clicks to mouseClicked.
 */
public class Calculator  extends JPanel 
implements ActionListener,MouseListener
{
	private static final long serialVersionUID = 1L;
		JPanel jptotal=null;
		JPanel jptouch=null;
		/**
		 * Size shared by every button; it is set at the start of adapte, before any button is
		 * created.
		 */
		Dimension dim=null;
		
		JLabel jlespace = null;
		
		/**
		 * Shows the total as the left operand while an operator is pending, and ERREUR after a
		 * failed operation.
		 */
		JTextDb operande=null;	
		/**
		 * Top display, holding either the number being typed or the formatted total; arithmetic
		 * always reads its text as the right operand.
		 */
		JTextDb affiche=null;		
		/**
		 * Running total as plain text; it is public so the host field can seed it and then show it
		 * with afficheTotal.
		 */
		public JTextDb ttotal=null;
		
		/**
		 * Pending operator symbol, where empty text means none is pending; the initial single
		 * space and the error marker ?? are neither empty nor an operator.
		 */
		JTextDb toperation=null;
		JLabel jloperation=null;
		
		/**
		 * The mask formats totals for display and rejects typed digits that formatting would
		 * alter; egale also uses it to bound the length of a result.
		 */
		String format="########0.0##";
		/**
		 * True while the display shows a total rather than typed input, so the next digit or point
		 * replaces the text instead of appending to it.
		 */
		boolean isTotal=true;
		 
		//----------------//
		//--[ANSI DEC] ---//
		//-------------//
		private static final String UN=	"1";
		/**
		 * These constants serve both as button texts and as the commands that actionPerformed
		 * compares against.
		 */
		private static final String DEUX=	"2";
		private static final String TROIS=	"3";
		private static final String QUATRE=	"4";
		private static final String CINQ=	"5";
		private static final String SIX=	"6";
		private static final String SEPT=	"7";
		private static final String HUIT=	"8";
		private static final String NEUF=	"9";
		private static final String ZERO=	"0";
		private static final String POINT=".";
		/**
		 * No button carries this command; setC and setBACKSPACE reach the same reset by calling
		 * setCE.
		 */
		private static final String CE=	"CE";
		private static final String C=	"C";
		/**
		 * The SUPPR command is handled exactly like C.
		 */
		private static final String SUPPR=	"SUPPR";
		private static final String BACKSPACE=	"<-";
		
		private static final String PLUS=	"+";
		private static final String MOINS=	"-";
		private static final String FOIS=	"*";
		private static final String EGALE=	"=";
		private static final String ESCAPE=	"Esc";
		private static final String DIVIDE=	"/";
		private static final String F2=	"F2";
		
		
		//---------------//
		//--[CONVERSION]--//
		//---------------//
		int size = 7;
		
		//------------------//
		//--[CONSTRUCTION]--//
		//------------------//
		public Calculator() 
		{
			// adapte must run first because it creates ttotal and affiche, which the next lines
			// use.
			adapte();
			ttotal.setText("0.0");
			// The starting total 0.0 goes through the mask into the display, and isTotal is set,
			// so the first digit typed replaces it.
			afficheTotal();
			addMouseListener(this);
		}

		//---------------//
		//--[TECHNIQUE]--//
		//---------------//
		/**
		 * description des elements graphiques
		 */
		private void adapte()
		{
			// Each button is a square of 6*size pixels, which is 42 with size 7.
			dim=new Dimension(6*size,6*size);//espace impact sur le menu PopupMenu
			setLayout(new BorderLayout(0,0));
			
			// affiche total	
			affiche  = new JTextDb("0");
			affiche.setFont(Gp.FONTTEXT18);
			affiche.setBackground(Color.WHITE);
			affiche.setEditable(false);
			affiche.setHorizontalAlignment(JTextField.RIGHT);
			affiche.requestFocusInWindow();
			affiche.requestFocus();
			affiche.addMouseListener(this);
			
			
			// panel clavier
			jptouch = new JPanel(Gp.adaptePanelC());
			
			//
			Gp.setx(0);
			JTextButton jb7=new JTextButton("7",'7');
			setSizeButton(jb7);
			jptouch.add( jb7,Gp.gety());
			JTextButton jb8=new JTextButton("8",'8');
			setSizeButton(jb8);
			jptouch.add( jb8,Gp.getx());
			JTextButton jb9=new JTextButton("9",'9');
			setSizeButton(jb9);
			jptouch.add( jb9,Gp.getx());
			
			//
			Gp.setx(0);
			JTextButton jb4=new JTextButton("4",'4');
			setSizeButton(jb4);
			jptouch.add( jb4,Gp.gety());
			JTextButton jb5=new JTextButton("5",'5');
			setSizeButton(jb5);
			jptouch.add( jb5,Gp.getx());
			JTextButton jb6=new JTextButton("6",'6');
			setSizeButton(jb6);
			jptouch.add( jb6,Gp.getx());
			
			//
			Gp.setx(0);
			JTextButton jb1=new JTextButton("1",'1');
			setSizeButton(jb1);
			jptouch.add( jb1,Gp.gety());
			JTextButton jb2=new JTextButton("2",'2');
			setSizeButton(jb2);
			jptouch.add( jb2,Gp.getx());
			JTextButton jb3=new JTextButton("3",'3');
			setSizeButton(jb3);
			jptouch.add( jb3,Gp.getx());
	
			//
			Gp.setx(0);
			JTextButton jb0=new JTextButton("0",'0');
			setSizeButton(jb0);
			jptouch.add( jb0,Gp.gety());
			Gp.getx();
			JTextButton jbpoint=new JTextButton(".",'.');
			setSizeButton(jbpoint);
			jptouch.add( jbpoint,Gp.getx());
	
			// add space label
			jlespace = new JLabel("     ");
			jlespace.setFocusable(false);
			jlespace.addMouseListener(this);
			
			Gp.setxy(4,-1);
			jptouch.add(jlespace,Gp.gety());
			
			// total >> jptotal
			jptotal = new JPanel(Gp.adaptePanelC());
			
			//\\//\\//\\
			jloperation=new JLabel("Dernière opération");
			jloperation.setForeground(Gp.FILIGRANE_LGRAY);
			jloperation.setOpaque(false);
			jloperation.addMouseListener(this);
			
			//--------//
			toperation=new JTextDb(" ");
			toperation.setWidthChar(3);	
			toperation.setFont(Gp.FONTTEXT14);
			toperation.setBackground(Gp.PANELVUE_BG);
			toperation.setEditable(false);
			toperation.setHorizontalAlignment(JTextField.CENTER);
			toperation.addMouseListener(this);
			
			// total
			ttotal=new JTextDb();
			// With size 7 this field is 19 characters wide, the same width as operande.
			ttotal.setWidthChar(3*size-2);
			ttotal.setFont(Gp.FONTTEXT12);
			ttotal.setBackground(Color.WHITE);
			ttotal.setEditable(false);
			ttotal.setHorizontalAlignment(JTextField.RIGHT);
			ttotal.addMouseListener(this);
			
			// operande
			operande=new JTextDb();
			operande.setWidthChar(3*size-2);
			operande.setFont(Gp.FONTTEXT12);
			operande.setBackground(Color.WHITE);
			operande.setEditable(false);
			operande.setHorizontalAlignment(JTextField.RIGHT);
			operande.addMouseListener(this);
			Gp.gbc.insets=new Insets(1,1,1,1);
			
			
			//\\//\\
			Gp.setxy(0,-1);// reset height
			Gp.setWidth( 2);
			jptotal.add(jloperation,Gp.gety());Gp.setx(1);Gp.setWidth(1);;
			jptotal.add(toperation,Gp.getx());
			
			//add des operandes		
			Gp.setx(0);Gp.setWidth(3);
			jptotal.add(operande,Gp.gety());
		
			//add des 2 total
			Gp.setxy(5,-1);
			Gp.setWidth( 3);
			jptouch.add(jptotal,Gp.gety());
			
			//add des touches operations
			Gp.setWidth(1);
			Gp.setxy(5,0);
			JTextButton jbp=new JTextButton(PLUS,'+');
			setSizeButton(jbp);
			jptouch.add( jbp,Gp.gety());
			JTextButton jbm=new JTextButton(MOINS,'-');
			setSizeButton(jbm);
			jptouch.add( jbm,Gp.getx());
			JTextButton jbf2=new JTextButton(F2,KeyEvent.VK_F2);
			setSizeButton(jbf2);jbf2.setForeground(Gp.BLEU_FG);jbf2.setColor();
			jptouch.add( jbf2,Gp.getx());

			Gp.setx(5);
			//---------//
			JTextButton jbs=new JTextButton(FOIS,'*');
			setSizeButton(jbs);	
			jptouch.add( jbs,Gp.gety());
			JTextButton jbd=new JTextButton(DIVIDE,'/');
			setSizeButton(jbd);
			jptouch.add( jbd,Gp.getx());
			JTextButton jbesc=new JTextButton(ESCAPE,KeyEvent.VK_ESCAPE);
			setSizeButton(jbesc);jbesc.setForeground(Gp.ORANGE_FG); jbesc.setColor();
			jptouch.add( jbesc,Gp.getx());

			Gp.setx(5);
			//---------//
			JTextButton jbg=new JTextButton(EGALE,'=');
			// Enter is registered as a second key for the equals button.
			jbg.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0),"=");
			setSizeButton(jbg);
			jptouch.add( jbg,Gp.gety());
			JTextButton jbcbs=new JTextButton(BACKSPACE,KeyEvent.VK_BACK_SPACE);
			setSizeButton(jbcbs);
			jptouch.add( jbcbs,Gp.getx());
			JTextButton jbc=new JTextButton(C,KeyEvent.VK_DELETE);
			jbc.setForeground(Gp.INVALIDE_FG_RED);jbc.setColor();
			setSizeButton(jbc);
			jptouch.add( jbc,Gp.getx());
			
			add(affiche,BorderLayout.NORTH);
			add(jptouch,BorderLayout.SOUTH);
			
			//--------------//
			//--[APPAREIL]--//
			//--------------//
			setBorder(Gp.getBorder(BorderFactory.createRaisedBevelBorder(),Color.BLACK));
		}
		//[]//
		@Override
		public void actionPerformed(ActionEvent event) 
		{
			String ac =event.getActionCommand();
			// Commands are ignored while the panel is not visible, and an unknown command matches
			// no branch and changes nothing.
			if (isVisible())
			{
				if (ac.equals(UN) )  setUN();
				else if (ac.equals(DEUX) )  setDEUX();
				else if (ac.equals(TROIS) )  setTROIS();				
				else if (ac.equals(QUATRE) )  setQUATRE();				
				else if (ac.equals(CINQ) )  setCINQ();				
				else if (ac.equals(SIX) )  setSIX();										
				else if (ac.equals(SEPT) )  setSEPT();
				else if (ac.equals(HUIT) )  setHUIT();
				else if (ac.equals(NEUF) )  setNEUF();
				else if (ac.equals(ZERO) )  setZERO();
				
				else if (ac.equals(POINT) )  setPOINT();	
				else if (ac.equals(CE))  setCE();
				else if (ac.equals(C))  setC();
				else if (ac.equals(SUPPR))  setC();
				else if (ac.equals(BACKSPACE))  setBACKSPACE();

				else if (ac.equals(PLUS) )  setPLUS();
				else if (ac.equals(MOINS) )  setMOINS();	
				else if (ac.equals(FOIS) )  setFOIS();
				else if (ac.equals(EGALE))  setEGALE();				
				else if (ac.equals(DIVIDE))  setDIVIDE();	
				else if (ac.equals(F2))  setF2();
				else if (ac.equals(ESCAPE))  setESCAPE();
			}		
		}


		/**
		 * All four operator handlers follow one pattern: resolve what is pending, record the new
		 * operator, highlight the label and show the total as the left operand. For example, 12 +
		 * 3 followed by / leaves the total at 15 (formatted), with / pending and operande showing
		 * 15.
		 */
		private void setDIVIDE() 
		{
			computeValue();
			toperation.setText(DIVIDE);
			jloperation.setForeground(Gp.VERTFONCE_FG);
			operande.setText(ttotal.getText());
		}

		private void setFOIS() 
		{
			computeValue();
			toperation.setText(FOIS);
			jloperation.setForeground(Gp.VERTFONCE_FG);
			operande.setText(ttotal.getText());
		}

		private void setMOINS() 
		{
			computeValue();
			toperation.setText(MOINS);
			jloperation.setForeground(Gp.VERTFONCE_FG);
			operande.setText(ttotal.getText());
		}

		
		private void setPLUS() 
		{
			computeValue();
			toperation.setText(PLUS);
			jloperation.setForeground(Gp.VERTFONCE_FG);
			operande.setText(ttotal.getText());
		}


		/**
		 * Folds the display into the total before a new operator is recorded. With nothing
		 * pending, the display simply becomes the total; otherwise setEGALE applies the pending
		 * operator. isTotal is set last, so the next digit starts the right operand.
		 */
		private void computeValue() {
			if (toperation.getText().isEmpty())
			{			
				ttotal.setText(affiche.getText());
			}
			else
			{
				setEGALE();
			}
			isTotal=true;
		}


		/**
		 * Calcul de Total et operande
		 */
		private boolean isValidOperation=true; 
		/**
		 * Applies the pending operator through egale when toperation holds one. The isEmpty test
		 * is needed because every string contains the empty string. Without an operator, the
		 * display becomes the total. On success, the total is formatted into the display and read
		 * back, so ttotal matches what is shown. When isValidOperation is false, the area shows ??
		 * and ERREUR instead.
		 */
		private void setEGALE()
		{
			if ( "+-*/".contains(toperation.getText()) && !toperation.getText().isEmpty())
			{
				ttotal.setText(egale());
			}
			else
			{
				ttotal.setText(affiche.getText());
			}

			if (isValidOperation)
			{
				afficheTotal();
				ttotal.setText(affiche.getText());
				clearDerniereOperation();
			}
			else
			{
				toperation.setText("??");
				operande.setText("ERREUR");
			}
		}

		
		/**
		 * Emptying toperation is what tells computeValue and setEGALE that no operator is pending.
		 */
		private void clearDerniereOperation() {
			toperation.setText("");
			jloperation.setForeground(Gp.FILIGRANE_LGRAY);
			operande.setText("");
		}

		/**
		 * Parses the total and the display as BigDecimal and applies the pending operator;
		 * division uses DECIMAL128 precision. The result is returned even when it is rejected.
		 * isValidOperation becomes false when the result is empty, or when CcsFmt.keepMaxInt gives
		 * a longer string for it than for the format. For example, total 10, display 0 and
		 * operator / give an empty result and an error.
		 */
		private  String egale()
		{
			String ret=ttotal.getText();
			String futurvalue="";
			//calcul
			BigDecimal total = new BigDecimal(ttotal.getText());
			BigDecimal opera = new BigDecimal(affiche.getText());
			if (toperation.getText().equals(DIVIDE))
			{
				// BigDecimal.divide throws ArithmeticException for a zero divisor; comparing
				// doubleValue catches 0, 0.0 and 0.000 alike and leaves the result empty.
				if (opera.doubleValue()!=0D)// division par zero !!
					futurvalue = total.divide(opera, MathContext.DECIMAL128).toPlainString();
			}
			else if (toperation.getText().equals(FOIS))
				futurvalue = total.multiply(opera).toPlainString();
						
			else if (toperation.getText().equals(PLUS))
				futurvalue = total.add(opera).toPlainString();
			
			else if (toperation.getText().equals(MOINS))
				futurvalue = total.subtract(opera).toPlainString();
					
			// stockage next	
			ret = futurvalue;
			
			String intvalue = CcsFmt.keepMaxInt(ret,"9"+format);//+1
			String intformat= CcsFmt.keepMaxInt(format,format);//+1

			//erreur value 
			if (futurvalue.isEmpty() || intvalue.length()>intformat.length()) 
				isValidOperation=false;
			else
				isValidOperation=true;
	
			return ret;
		}


		/**
		 * sans modifier le contenu de total
		 */
		private void setPOINT() 
		{
			// A zero or total display is first cleared, so a fresh entry becomes 0. and a second
			// point in the same number is ignored.
			replaceZero();
			if (!affiche.getText().contains("."))
			{
				if (affiche.getText().isEmpty() )  affiche.setText("0.");
				else affiche.setText(affiche.getText()+".");	
			}
		}
		
		private void setUN() {
			// Each digit handler clears a zero or total display first, then appends its digit
			// through formatValue, which may refuse it.
			replaceZero();
			affiche.setText( formatValue(affiche.getText(),UN));
		}
		
		private void setDEUX() {
			replaceZero();
			affiche.setText(formatValue(affiche.getText(),DEUX));
		}

		private void setTROIS() {
			replaceZero();
			affiche.setText(formatValue(affiche.getText(),TROIS));
		}

		private void setQUATRE() {
			replaceZero();
			affiche.setText(formatValue(affiche.getText(),QUATRE));
		}

		private void setCINQ() {
			replaceZero();
			affiche.setText(formatValue(affiche.getText(),CINQ));
		}

		private void setSIX() {
			replaceZero();
			affiche.setText(formatValue(affiche.getText(),SIX));
		}

		private void setSEPT() {
			replaceZero();
			affiche.setText(formatValue(affiche.getText(),SEPT));
		}

		private void setHUIT() {
			replaceZero();
			affiche.setText(formatValue(affiche.getText(),HUIT));
		}

		private void setNEUF() {
			replaceZero();
			affiche.setText(formatValue(affiche.getText(),NEUF));
		}
		
		private void setZERO() {
			// A lone 0 is left unchanged, so pressing 0 on a zero display never produces 00.
			if(!affiche.getText().equals("0"))
			{
				replaceZero();
				affiche.setText(formatValue(affiche.getText(),ZERO));
			}
		}
		
		/**
		 * reset of total and operande
		 */
		private void setC() 
		{
			// The first press on a nonzero display only clears the entry; once the display is
			// zero, setCE also resets the total. Either press clears an error state.
			if (affiche.getDouble()==0D)
			{
				setCE();				
			}
			else 
			{
				affiche.setText("0");
			}
			if (!isValidOperation)
			{
				clearDerniereOperation();
				isValidOperation=true;
			}
		}
		/**
		 * reset of total 0.0 if C is already done 
		 */
		private void setCE() 
		{
			// Resets both display and total to 0 but leaves any pending operator in toperation.
			affiche.setText("0");
			ttotal.setText(affiche.getText());
		}

		private void setBACKSPACE() 
		{
			// Removing a character marks the display as typed input, so later digits are appended
			// even if it showed a total. Emptying the display falls back to setCE, which also
			// zeroes the total: 12 becomes 1, then 0 with a zero total.
			if (affiche.getText().length()>0) 
			{
				affiche.setText(affiche.getText().substring(0, affiche.getText().length()-1));
				isTotal=false;
			}
			if (affiche.getText().isEmpty())  setCE();
		}
		
		/**
		 * screen == total
		 */
		public void afficheTotal() 
		{
			// Formats the total through the mask into the display and marks the display as a
			// total; the host field calls this after setting ttotal.
			String stmp = CcsFmt.formatStrDecimal(ttotal.getText(),format,false);
			affiche.setText(""+stmp); //affiche
			isTotal=true;
		}

		/**
		 * Totalised to screen
		 */
		private void replaceZero() 
		{
			// When the display holds only 0 or a total, it is emptied so the next key starts a new
			// number; any error flag is dropped because new input begins.
			if (affiche.getText().equals("0") || isTotal)
			{
				if (!isValidOperation)
				{
					isValidOperation=true;
				}
				isTotal=false;
				affiche.setText("");
			}
		}
		
		//----------------//
		//--[interface]--//
		//--------------//
		

		private void setSizeButton(JTextButton jb)
		{
			// Every button is created through this method, so registering the listener here is the
			// only wiring to actionPerformed.
			jb.setPreferredSize(dim);
			jb.setSize(dim);
			jb.setMaximumSize(dim);
			jb.setMinimumSize(dim);
			jb.addActionListener(this);
		}


		private void setF2()
		{
			// Resolves any pending operator, then stores the total under JPopup.T_RETURN, or sets
			// JPopup.ESCAPE instead when the calculation failed. putClientProperty notifies
			// property-change listeners of the new value.
			computeValue();
			if (isValidOperation)
			{
				//Retour de la valeur au parent
				this.putClientProperty(JPopup.T_RETURN,ttotal.getText());
			}
			else // retour null
			{
				this.putClientProperty(JPopup.ESCAPE,"ok");
			}
		}
		

		
		private void setESCAPE() 
		{
			// The pending calculation is resolved, but only the cancel flag is set, so nothing is
			// stored under T_RETURN.
			computeValue(); // calcule en cours
			this.putClientProperty(JPopup.ESCAPE,"ok");
		}

		/**
		 * formate le chiffre en chaine formate si possible dans la masque
		 * et ajoute le chiffre côté droite du nombre
		 * @param nombre
		 * @param chiffre
		 * @return string formaté "s"
		 */
		private String formatValue(String nombre,String chiffre)
		{
			// The digit is kept only when formatting the extended text through the mask leaves its
			// numeric value unchanged. Otherwise the old text is returned, so the mask caps how
			// many digits can be typed.
			String ret = nombre;
			
			// add chiffre sur nombre en le formatant
			String futurvalue = nombre+""+chiffre;
			if (Gp.parseDouble(CcsFmt.formatStrDecimal(futurvalue,format,false))==Gp.parseDouble(futurvalue))
			{
				ret = CcsFmt.formatStrDecimal(futurvalue,format,false);
			}

			return ret;
		}

		//--------------------//
		//-- [mouse click] --//
		//------------------//
		@Override
		public void mouseEntered(MouseEvent event) {}
		@Override
		public void mouseExited(MouseEvent event) {}
		@Override
		public void mousePressed(MouseEvent event) {}
		@Override
		public void mouseReleased(MouseEvent event) {}
		@Override
		public void mouseClicked(MouseEvent event) 
		{
			// A left double click on the panel, or on any component that sends its clicks here,
			// returns the value just as F2 does.
			if (SwingUtilities.isLeftMouseButton(event)
					&& event.getClickCount()==2 ) 
			{
				setF2();		
			}
		}
		
	}
