package sytaza.wComposant;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

/**
 * Composant d√©filant pour la gestion de la roulette de la souris
 */
public class JScrollPaneAuto extends JScrollPane implements MouseWheelListener {
	private static final long	serialVersionUID	= 1L;

	/**
	 * Constructeur
	 */
	public JScrollPaneAuto() {
		adapte();
	}

	/**
	 * Constructeur
	 *
	 * @param jp
	 *            Pannel associé
	 */
	public JScrollPaneAuto(final JPanel jp) {
		super(jp);
		adapte();
	}

	/**
	 * Controleur associé à la roulette de la souris
	 */
	private void adapte() {
		// Built-in wheel scrolling is off. Only the wheel over a scroll bar moves the view, one
		// block per event with a non-zero rotation, whatever the rotation amount.
		setWheelScrollingEnabled(false);
		getVerticalScrollBar().addMouseWheelListener(this);
		getHorizontalScrollBar().addMouseWheelListener(this);
	}

	@Override
	public void mouseWheelMoved(final MouseWheelEvent e) {
		// The source is always one of the two scroll bars registered in adapte, so the cast holds.
		final JScrollBar jsb = (JScrollBar) e.getSource();
		if (e.getWheelRotation() > 0) {
			jsb.setValue(jsb.getValue() + jsb.getBlockIncrement(1));
		} else if (e.getWheelRotation() < 0) {
			jsb.setValue(jsb.getValue() - jsb.getBlockIncrement(1));
		}
	}
}
