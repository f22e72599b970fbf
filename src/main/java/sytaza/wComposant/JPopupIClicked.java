/*
 * Callbacks a JPopup uses on its owner: fill, receive value, arrow hit-test, frame.
 */
package sytaza.wComposant;

import java.awt.Point;

import javax.swing.JFrame;

public interface JPopupIClicked {

	public void setValueChild();
	public void setValueFromChild(Object value);
	public boolean clickedInFleche(Point p);
	public JFrame getMainFrame();
}
