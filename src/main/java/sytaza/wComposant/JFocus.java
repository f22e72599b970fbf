/*
 * Zero-sized, unpainted text field that holds keyboard focus. While keepFocus is true it asks for
 * focus again whenever it loses focus while visible, and also when it is made visible.
 * setKeepFocus also toggles focusability, so false lets other components keep the focus.
 */
package sytaza.wComposant;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

/**
 * Champ invisible qui garde le focus tant que keepFocus est actif.
 */
public class JFocus extends JTextField implements FocusListener {

	private static final long serialVersionUID = 1L;

	boolean keepFocus = true;

	public JFocus() {
		super();
		setFocusable(true);
		setBounds(0, 0, 0, 0);
		setBorder(null);
		addFocusListener(this);
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		setKeepFocus(true);
	}

	public void paint(Graphics g) {
	}

	public void paintComponent(Graphics g) {
	}

	public void setVisible(boolean b) {
		super.setVisible(b);
		if (keepFocus && b)
			requestFocusInWindow();
	}

	public void focusGained(FocusEvent e) {
	}

	public void focusLost(FocusEvent e) {
		// The visibility check stops a hidden field from pulling focus back.
		if (keepFocus && isVisible()) {
			requestFocusInWindow();
		}
	}

	public boolean isKeepFocus() {
		return keepFocus;
	}

	public void setKeepFocus(boolean b) {
		keepFocus = b;
		if (b) {
			setFocusable(true);
		} else {
			setFocusable(false);
		}
	}
}
