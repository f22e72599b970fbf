/*
 * Provides a search field with an " R " button for a view. Keystrokes in the field are forwarded
 * to the view's actions while the view is enabled. Focus or caret changes enable the button only
 * while the view's fiche is movable. Focus loss, hiding or running a search disables it again. A
 * search passes the field text to vue.userCbSeek, and focus changes also start or stop the list's
 * code wait.
 */
package callevex.wVue;

import sytaza.wComposant.JTextButton;
import sytaza.wComposant.JTextDb;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JPanel;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

import persistance.wGlobalParam.Gp;

public class VueButtonCb extends JPanel implements KeyListener, ActionListener,FocusListener,CaretListener {
	private static final long serialVersionUID = 1L;
	private JTextDb jtxtseek = null ;
	private String fieldSeek = ""  ;
	private AbstractVue vue = null  ;

	private JPanel jpseek = null;
	private JTextButton jbseek = null;

	public VueButtonCb(final AbstractVue vue) {
		this.vue = vue ;
		setLayout(new BorderLayout(0, 0)) ;
		jpseek = new JPanel();
		jpseek.setLayout(new BorderLayout(0, 0));
		
		// Starts disabled and cannot take focus, so clicking it leaves focus in the text field.
		jbseek = new JTextButton(" R ");
		jbseek.setFocusable(false);
		jbseek.addActionListener(this);
		jbseek.setEnabled(false);
		jtxtseek = new JTextDb(fieldSeek) ;
		jtxtseek.addKeyListener(this);
		jtxtseek.addFocusListener(this);
		jtxtseek.addCaretListener(this);
	
		jtxtseek.setSuperText("Rechercher", 0, 4, 0, Gp.FILIGRANE_LGRAY);
		jpseek.add(jbseek, BorderLayout.WEST) ;
		jpseek.add(jtxtseek, BorderLayout.CENTER) ;
		add(jpseek, BorderLayout.CENTER);
	}
	@Override
	public void setVisible(boolean t) {
		super.setVisible(t);
		// Hiding clears the typed text and disables the button, so a later show starts empty.
		if (!t) { //jbseek est toujours visible
			jtxtseek.setText("");
			jbseek.setEnabled(false) ;
		}
	}
	public String getTextSeek() { return jtxtseek.getText() ; }
	@Override
	public void setEnabled(boolean t) {
		super.setEnabled(t);
		jpseek.setEnabled(t);
		jbseek.setEnabled(t);
		jtxtseek.setEditable(t);
	}
	
	@Override
	public void keyTyped(KeyEvent ke) { }
	@Override
	public void keyReleased(KeyEvent ke) { }
	@Override
	public void keyPressed(KeyEvent ke) {
		// When the view is disabled, no key is handled or consumed. F2 and Enter are always
		// consumed but search only while the button is enabled. Other keys pass through
		// unconsumed.
		if (vue.isEnabled()) {
			switch (ke.getKeyCode()) {
				case KeyEvent.VK_ESCAPE:
					vue.userEscBascule() ;
					ke.consume();
					break;
				case KeyEvent.VK_F3 :
					vue.userF2F3() ;
					ke.consume();
					break;
				case KeyEvent.VK_F5 :
					vue.userF5Print() ;
					ke.consume();
					break;
				case KeyEvent.VK_F2:
				case KeyEvent.VK_ENTER :
					if (jbseek.isEnabled()) { executeSeek() ; }
					ke.consume();
				default:
					break;
				}
		}
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == jbseek) { executeSeek() ; }
	}
	private void executeSeek() {
	    // Disabling before the call makes a repeated Enter do nothing until a caret move or
	    // regained focus re-enables the button.
	    if (vue.dbFiche.isMovable()) {
	        jbseek.setEnabled(false);
	        vue.userCbSeek(jtxtseek.getText()) ;
	    }
	}
	@Override
	public void focusGained(FocusEvent e) {
        // The null checks let the panel exist before the view has built dbFiche or dbListe. The
        // list wait starts only when both are movable.
        if ((vue.dbFiche != null) && vue.dbFiche.isMovable()) {
            jbseek.setEnabled(true) ;
            if ((vue.dbListe != null)      && vue.dbListe.isMovable()) {
                vue.dbListe.startWaitCodeCb() ;
            }
        }
    }
    @Override
    public void focusLost(FocusEvent e)    {
        if ((vue.dbFiche != null) && vue.dbFiche.isMovable()) {
            jbseek.setEnabled(false) ;
            if ((vue.dbListe != null)      && vue.dbListe.isMovable()) {
                vue.dbListe.stopCb() ;
            }
        }
    }
    @Override
    public void caretUpdate(CaretEvent e)  {
        // Any caret move re-enables the button, for example typing a character after a search.
        if ((vue.dbFiche != null) && vue.dbFiche.isMovable()) {
            jbseek.setEnabled(true) ;
        }
    }
}
