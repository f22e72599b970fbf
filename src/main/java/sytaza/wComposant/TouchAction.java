/*
 * Swing action that, when fired, clicks the wrapped button programmatically, keeping it visually
 * pressed for 100 milliseconds.
 */
package sytaza.wComposant;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class TouchAction extends AbstractAction{
  private static final long serialVersionUID = 1L;
  private JTextButton jb = null;

  public TouchAction(JTextButton jb) {
    this.jb = jb;
  }
  
  public void actionPerformed(ActionEvent e) {
    jb.doClick(100);
  }
}
