/*
 * Panel pairing a help label with a toggle button that forwards clicks to the VueIBascule given at
 * construction. The constructor's enable flag, and later setVisible calls, show or hide both
 * children together. getVue casts that delegate to AbstractVue. dispose nulls all three
 * references, so it must be the last call on the panel.
 */
package callevex.wVue;

import sytaza.wComposant.JTextButton;
import sytaza.wComposant.JTextLabel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JPanel;

public class VueButtonSLBascule extends JPanel implements VueIBascule, ActionListener {
	private static final long serialVersionUID = 1L;
	public JTextButton jbBascule = null;
	private VueIBascule  fbBascule= null ;
	private JTextLabel jlAide = null;

	public VueButtonSLBascule(final VueIBascule farg, final String bascule, final String Aide, final boolean enable) {
		super();
		setName(getClass().getSimpleName());
		fbBascule = farg;

		jlAide = new JTextLabel();
		jlAide.setText(Aide);
		jlAide.setVisible(enable);
		add(jlAide);

		// The second argument is the F3 key code. The button takes no focus, so clicking it leaves
		// focus where it was.
		jbBascule = new JTextButton(bascule, KeyEvent.VK_F3);
		jbBascule.setFocusable(false);
		jbBascule.addActionListener(this);
		jbBascule.setVisible(enable);
		add(jbBascule);
	}
	@Override
	public void setVisible(boolean enable) {
		super.setVisible(enable);
		jbBascule.setVisible(enable);
		jlAide.setVisible(enable);
	}
	@Override
	public void setEnabled(boolean t) {
		super.setEnabled(t);
		jbBascule.setEnabled(t);
		jlAide.setEnabled(t);
	}
	@Override
	public void userBasculeSL() { fbBascule.userBasculeSL(); }
	/**
	 * Throws ClassCastException if the delegate is not an AbstractVue.
	 */
	public AbstractVue getVue() { return (AbstractVue) fbBascule; }
	@Override
	public void actionPerformed(final ActionEvent e) {
		if (e.getSource() == jbBascule) { userBasculeSL(); }
	}
	public void dispose() {
		jbBascule = null;
		fbBascule = null;
		jlAide = null;
	}
	@Override
	protected void finalize() {
		try {
			super.finalize();
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}
}
