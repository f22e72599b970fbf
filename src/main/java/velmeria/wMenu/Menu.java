/*
 * A submenu that takes its text and mnemonic from shared `Gp` fields, registers itself as the
 * target, then loads its rows.
 */
package velmeria.wMenu;

import javax.swing.JMenu;

import persistance.wGlobalParam.Gp;

public class Menu  extends JMenu {

	private static final long serialVersionUID = 1L;


	public Menu(Gp gpAbc) {
		super();

		gpAbc.m_jmemu = this;

		this.setText(gpAbc.m_option);
		this.setMnemonic(gpAbc.m_a);
		new DbMenu(gpAbc);
	}

}
