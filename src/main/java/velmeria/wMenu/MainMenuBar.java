/*
 * A menu bar that sets the main-menu flag to 0 and registers itself, so `DbMenu` fills it.
 */
package velmeria.wMenu;

import javax.swing.JMenuBar;

import persistance.wGlobalParam.Gp;

public class MainMenuBar extends JMenuBar {

	private static final long serialVersionUID = 1L;

	public MainMenuBar(Gp gpAbc) {
		super();
		gpAbc.m_flagMenuMain = 0;
		gpAbc.m_jmenubar = this;
		new DbMenu(gpAbc);
	}

}
