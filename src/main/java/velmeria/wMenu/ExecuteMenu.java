/*
 * Handles clicks on leaf menu items built by `DbMenu`. A non-empty action command removes the
 * current view with `false`, stores the option, item text and `c_opt2`/`c_opt3` client properties
 * in shared `Gp` fields, then calls `addDbVue`. An empty command removes the view with `true` and
 * shows an information dialog naming the item's "Option" property.
 */
package velmeria.wMenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import persistance.wGlobalParam.Gp;

public class ExecuteMenu implements ActionListener {

	JPanel jp = null;
	Gp gpAbc = null;

	public ExecuteMenu(Gp gpAbc) {
		this.gpAbc = gpAbc;
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {
		String option = arg0.getActionCommand();
		if (option.length() > 0) {
			gpAbc.removeDbVue(false);
			gpAbc.m_option = option;
			gpAbc.m_optionText = ((JMenuItem) arg0.getSource()).getText();
			gpAbc.m_c_opt2 = (String) ((JMenuItem) arg0.getSource()).getClientProperty("c_opt2");
			gpAbc.m_c_opt3 = (String) ((JMenuItem) arg0.getSource()).getClientProperty("c_opt3");
			gpAbc.addDbVue();
		} else {
			gpAbc.removeDbVue(true);
			JOptionPane.showMessageDialog(gpAbc.f_mf,
					"[" + ((JMenuItem) arg0.getSource()).getClientProperty("Option") + "]"
							+ "\n\n Option pas encore installée" + "\n\n     Merci de patienter",
					"Lanceur de menu", JOptionPane.INFORMATION_MESSAGE);

		}
	}

}
