/*
 * Toolbar for an AbstractDbListe: a JSb navigator on the west, a search field with its " R "
 * button in the centre, option buttons on the east and a hidden help text at the bottom.
 * Navigation callbacks and keys pressed in the search field are forwarded to the list passed to
 * the constructor. That list must be non-null because its sql is read during construction. The R
 * button is enabled while the field has focus or its caret moves, and disabled on focus loss or
 * once a search runs. That state decides whether Enter searches or calls the list's
 * exitAndReturnSel.
 */
package callevex.wListe;

import sytaza.wComposant.JSb;
import sytaza.wComposant.JTextButton;
import sytaza.wComposant.JTextDb;
import sytaza.wSaisieFormat.UserUpdate;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

import persistance.wGlobalParam.Gp;

import callevex.wVue.VueIMoveListener;

public class ListeButtonTools extends JPanel implements VueIMoveListener, KeyListener,
                                                            ActionListener, FocusListener, CaretListener, MouseListener
{
	private static final long serialVersionUID = 1L;

	private JTextDb jtxtseek = null;
    
    private JPanel jpOption = null;
    private JTextArea jlF1 = null;
    
    private String fieldSeek = "";
    
    private JSb jsb = null;
    
    private AbstractDbListe liste = null;
    
    private JTextButton jbF1 = null;
    private JTextButton jbAide = null;
    private JPanel jpseek = null;
    private JTextButton jbseek = null;
    
    private UserUpdate userupdate = null;


    
    public ListeButtonTools(AbstractDbListe liste)
    {
    	this.liste = liste;
        
        userupdate = new UserUpdate(this);
        
        setLayout(new BorderLayout(0,0));

        jsb = new JSb(this,0);
        jsb.setWidth(54);
        
        jpseek = new JPanel();
        jpseek.setLayout(new BorderLayout(0,0));
        
        jbseek = new JTextButton(" R ");
        jbseek.setFocusable(false);
        jbseek.addActionListener(this);
        // Starts disabled; setJbseek turns it on when the search field gains focus or its caret
        // moves.
        jbseek.setEnabled(false);
        jbseek.addMouseListener(this);
        
        jtxtseek = new JTextDb(fieldSeek);
        jtxtseek.addKeyListener(this);
        jtxtseek.addFocusListener(this);
        jtxtseek.addCaretListener(this);
        jtxtseek.setSuperText("Rechercher",0,4,0,Gp.FILIGRANE_LGRAY);
        jtxtseek.addMouseListener(this);
        
        jpseek.add(jbseek,BorderLayout.WEST);
        jpseek.add(jtxtseek,BorderLayout.CENTER);

        jpOption = new JPanel();
        jpOption.setLayout(new FlowLayout(FlowLayout.LEFT,0,0));
        
        jbF1= new JTextButton("F1");
        jbF1.setFocusable(false);
        jbF1.addActionListener(this);
        
        jbAide= new JTextButton("Aide");

        jbAide.setVisible(false);
        jbAide.setFocusable(false);
        jbAide.setMnemonic('?');
        jbAide.addActionListener(this);
        // The pressed icon is read through liste.sql, so liste and its sql must already be set at
        // this point.
        jbAide.setImageIconPressed(liste.sql.getImage(liste.sql.getAppliParam().JBAIDE,true),true);
        
        jpOption.add(jbAide);
        
        jlF1= new JTextArea();
        // Static help text listing the keyboard shortcuts; it stays hidden until toggleVisibleAide
        // flips it.
        jlF1.setText("\n  F2     : Ouvre Ferme Valide la liste  \n  F10    : Ferme la fiche liste  \n  Espace : avance, Ctrl+Fleche : d\u00e9place  \n  Ctrl+M : bascule Fiche & Liste  \n  Ctrl+R : Rechercher \n  Insert : Augmente la taille de la liste  \n  Suppr. : Diminue la taille de la liste  \n  click  : sur une cellule jaune  \n           passe en saisie rapide  \n           Valider avant d\u00e9placement  \n Sur la fiche click Droit  : Modifie le tooltip\u00b0  \n");
        jlF1.setWrapStyleWord(true);
        jlF1.setLineWrap(true);
        jlF1.setEnabled(false);
        jlF1.setBorder(BorderFactory.createLineBorder(Gp.LABEL_BORDER));
        jlF1.validate();
        jlF1.setVisible(false);
        
        add(jsb, BorderLayout.WEST);
        add(jpseek, BorderLayout.CENTER);
        add(jpOption, BorderLayout.EAST);
        add(jlF1, BorderLayout.PAGE_END);
    }

    
    public void toggleVisibleAide()
    {
    	jlF1.setVisible(!jlF1.isVisible());
    }
    
    
    public void searchActivate(boolean enable)
    {
        // Focus is requested only while the field is showing on screen.
        if (jtxtseek.isShowing()) jtxtseek.requestFocusInWindow();
    }
    
    
    public String getTextSeek()
    {
        return jtxtseek.getText();
    }
    
    
    public int getHeightTextSeek()
    {
        return jtxtseek.getPreferredSize().height;
    }
    
    
    @Override
	public void setEnabled(boolean enable)
    {
    	super.setEnabled(enable);
    	// Only the direct children (navigator, search panel, option panel, help text) are
    	// switched, not the buttons nested inside them.
    	for (int nbJc = 0; nbJc < getComponentCount(); nbJc++) getComponent(nbJc).setEnabled(enable);
    }

    
    public void setVisible(boolean enable)
    {
        super.setVisible(enable);
        // Showing the toolbar switches the list's jpPlus to minus, and hiding it switches back to
        // plus, so that button's label tells whether the tools are open.
        if (enable) liste.jpPlus.setMoins();
        else liste.jpPlus.setPlus();
    }


    public void setAideVisible(boolean enable)
    {
        jbAide.setVisible(enable);
    }

    
    public void addOption(JComponent jc)
    {
    	// jbAide is removed and re-added so the help button always stays last, to the right of
    	// every added option.
    	jpOption.remove(jbAide);
        jpOption.add(jc);
        jpOption.add(jbAide);
    }

    

    /**
     * Navigator callbacks map onto list scrolling; precedent and suivant make one decrListe or
     * incrListe step whatever nb is, the same as the page callbacks.
     */
    @Override
	public boolean isMovable() { return liste.isMovable(); }
    @Override
	public void debut() { liste.minListe(); }
    @Override
	public void dbFin() { liste.maxListe(); }
    @Override
	public void pagePrecedente() { liste.decrListe(); }
    @Override
	public void pageSuivante() { liste.incrListe(); }
    @Override
	public void precedent(int nb) { liste.decrListe(); }
    @Override
	public void suivant(int nb) { liste.incrListe(); }

    

    @Override
	public void keyTyped(KeyEvent e) {}
    @Override
	public void keyReleased(KeyEvent e) {}

    @Override
	public void keyPressed(KeyEvent e)
    {
        // Keys are handled only while the list table is enabled; each handled key is consumed so
        // it does not reach further listeners.
        if (liste.jt.isEnabled())
        {
            switch (e.getKeyCode())
            {
                case KeyEvent.VK_ESCAPE:
                {
                    userEscape();
                    e.consume();
                    break;
                }

                case KeyEvent.VK_ENTER:
                {
                    // Enter searches while the R button is enabled, which is the case after
                    // focusing or typing. A search disables the button, so the next Enter calls
                    // exitAndReturnSel instead.
                    if (jbseek.isEnabled()) executeSeek();
                    else userEnter();
                    e.consume();
                    break;
                }

                case KeyEvent.VK_F2:
                {
                    userEnter();
                    e.consume();
                    break;
                }

                case KeyEvent.VK_F3:
                {
                    // F3 goes to userF2F3, while F2 itself goes to userEnter.
                    liste.userF2F3();
                    e.consume();
                    break;
                }

                case KeyEvent.VK_F5:
                {
                    liste.userF5Print();
                    e.consume();
                    break;
                }

            }
        }
    }

    
    private void userEscape()
    {
    	liste.exitAndAbortSel();
    }

    
    private void userEnter()
    {
    	// Passes null; its meaning is decided by exitAndReturnSel.
    	liste.exitAndReturnSel(null);
    }
    

   
    @Override
	public void actionPerformed(ActionEvent e)
    {
    	// Checked first: any action whose command contains CLICK_RIGHT opens the help setup,
    	// whatever its source.
    	if (e.getActionCommand().contains("CLICK_RIGHT")) liste.userSetAide();
        else if (e.getSource() == jbseek) executeSeek();
        else if (e.getSource() == jbAide) liste.userAide();
    }

    
    private void executeSeek()
    {
        if (liste.jt.isEnabled())
        {
            // The button is disabled before notifying, so another Enter or click does not search
            // again until the field is focused or edited.
            jbseek.setEnabled(false);
            userupdate.userUpdate();
        }
    }
    

    @Override
	public void focusGained(FocusEvent e) { setJbseek(true); }
    @Override
	public void focusLost(FocusEvent e) { setJbseek(false); }
    
    
    @Override
	public void caretUpdate(CaretEvent e) { setJbseek(true); }
    
    private void setJbseek(boolean enable)
    {
        // While the table is missing or disabled, the search button keeps its current state.
        if ((liste.jt != null) && liste.jt.isEnabled())
        {
            jbseek.setEnabled(enable);
        }
    }
  
    
    @Override
	public void mousePressed(MouseEvent e) {}
    @Override
	public void mouseReleased(MouseEvent e) {}
    @Override
	public void mouseEntered(MouseEvent e) {}
    @Override
	public void mouseExited(MouseEvent e) {}

    @Override
    public void mouseClicked(MouseEvent e)
    {
        // Right-clicking the search field or the R button opens the help setup, since both carry
        // this mouse listener.
        if (SwingUtilities.isRightMouseButton(e)) liste.userSetAide();
    }
}
