/*
 * Panel holding one "+" button that fires one of two UserUpdate notifiers: a plain click goes to
 * userupdate, and an action whose command contains "CLICK_RIGHT" goes to userupdateRight. setPlus
 * and setMoins switch the button's label and mnemonic between plus and minus.
 */
package callevex.wListe;

import sytaza.wComposant.JTextButton;
import sytaza.wSaisieFormat.UserUpdate;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class ListeButtonPlus extends JPanel implements ActionListener
{
	private static final long serialVersionUID = 1L;

	private JTextButton jbPlus = null;
    private UserUpdate userupdate = null;
    private UserUpdate userupdateRight = null;

    
    public ListeButtonPlus()
    {
        userupdate = new UserUpdate(this);
        // Both notifiers use this panel as their source; the second is created with the PLUS_RIGHT
        // kind.
        userupdateRight = new UserUpdate(this,UserUpdate.PLUS_RIGHT);
        
        setLayout(new BorderLayout(0,0));
        JPanel jpb = new JPanel(new BorderLayout());
        jpb.setBorder(BorderFactory.createEtchedBorder());
        jbPlus = new JTextButton("+");
        jbPlus.setFocusable(false);
        jbPlus.addActionListener(this);
        jpb.add(jbPlus, BorderLayout.CENTER);
        add(jpb, BorderLayout.CENTER);
    }
    
    
    /**
     * The inner button is hidden or shown along with the panel so the two stay in step.
     */
    public void setVisible(boolean enable)
    {
    	super.setVisible(enable);
        jbPlus.setVisible(enable);
    }
    
    
    @Override
	public void setEnabled(boolean enable)
    {
    	super.setEnabled(enable);
        jbPlus.setEnabled(enable);
    }
    
    
    @Override
	public void actionPerformed(ActionEvent e)
    {
      if (e.getSource() == jbPlus)
      {
          // The right-click path is chosen from the action command text, so a command containing
          // CLICK_RIGHT anywhere takes it.
          if (e.getActionCommand().contains("CLICK_RIGHT")) userPlusRight();
          else userPlus(); 
      }
    }

    
    public void userPlus()
    {
        userupdate.userUpdate();
    }

    
    public void userPlusRight()
    {
        userupdateRight.userUpdate();
    }
    
    
    public void setPlus()
    {
        jbPlus.setMnemonic(KeyEvent.VK_PLUS);
        jbPlus.setText("+");
    }


    public void setMoins()
    {
        jbPlus.setMnemonic(KeyEvent.VK_MINUS);
        jbPlus.setText("-");
    }
 
    
    /**
     * After this, calls such as userPlus or setPlus throw NullPointerException because the
     * references are gone.
     */
    public void dispose()
    {
		userupdate = null;
		userupdateRight = null;
		jbPlus = null;
    }

}
