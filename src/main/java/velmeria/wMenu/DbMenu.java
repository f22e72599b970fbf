/*
 * Builds Swing menus from the `s_menus` rows of one menu code, and builds nested submenus by
 * recursion. The first construction (flag 0) fills the main menu bar with `m_menuMain`. Each later
 * construction fills the `Menu` most recently stored in `m_jmemu` with the code in `m_menu`. A
 * submenu row writes its code, text and mnemonic into shared `Gp` fields and creates a `Menu`,
 * whose constructor reads them and creates another `DbMenu`, so the tree is built depth-first.
 * Leaf rows become items that dispatch to `ExecuteMenu`, and every created item and submenu shows
 * its help text in the status bar on state change.
 */
package velmeria.wMenu;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import persistance.wGlobalParam.Gp;
import persistance.wSql.Sql;

public class DbMenu implements ChangeListener {
	Gp gpAbc = null;

	public DbMenu(Gp gpAbc) {

		this.gpAbc = gpAbc;
		JComponent jc;
		String c_code;
		// Only `MainMenuBar` resets the flag to 0, and setting it to 1 here sends every nested
		// construction to `m_jmemu`, which `Menu` sets to itself just before creating its
		// `DbMenu`.
		if (gpAbc.m_flagMenuMain == 0) {
			gpAbc.m_flagMenuMain = 1;
			jc = gpAbc.m_jmenubar;
			c_code = gpAbc.m_menuMain;
		} else {
			jc = gpAbc.m_jmemu;
			c_code = gpAbc.m_menu;
		}

		Sql sqlAbcMenu = new Sql(gpAbc.sqlAbc);
		sqlAbcMenu.setTable("s_menus");

		try {
			String where = "";
			// Quotes are doubled so the code stays inside the SQL literal. Outside dev mode, rows
			// whose `c_smen` starts with the same four characters as `9000DEVE` are filtered out.
			if (gpAbc.ISDEVFILE) {
				where = "c_code = '" + c_code.replace("'", "''") + "'";
			} else {
				// hors developpement, les sous-menus de developpement sont exclus
				where = "c_code = '" + c_code.replace("'", "''") + "' AND substr(c_smen,1,4) <> substr('"
						+ "9000DEVE" + "',1,4)";
			}
			String query = "SELECT c_code,"
					+ "c_cle2,"
					+ "c_smen,c_menu,c_racc,c_opt1,"
					+ "c_opt2,c_opt3,c_aide FROM "
					+ "s_menus WHERE " + where + " ORDER BY  c_cle2;";

			ResultSet rs = sqlAbcMenu.dBExecuteQueryOpen(query);

			while (rs.next())

			{
				boolean sousmenu = false;
				// A row is a submenu when `c_smen` is non-blank, otherwise it is a leaf item.
				if (rs.getString("c_smen") != null && rs.getString("c_smen").trim().length() > 0) {
					sousmenu = true;
				}


				if (sousmenu) {
					// These shared fields carry the submenu's code, text and mnemonic into Menu's
					// constructor. Each submenu row overwrites them.
					gpAbc.m_menu = rs.getString("c_smen");
					gpAbc.m_option = rs.getString("c_menu");
					// Appending "*" makes `charAt(0)` safe on an empty shortcut, which then yields
					// '*' as the mnemonic.
					gpAbc.m_a = (rs.getString("c_racc") + "*").charAt(0);
					jc.putClientProperty("Aide", rs.getString("c_aide"));

					// The nested construction reassigns `m_jmemu`, but this loop keeps adding to
					// its local `jc`, so later rows still land in the right container.
					Menu menu = new Menu(gpAbc);
					jc.add(menu);
					menu.addChangeListener(this);
					menu.putClientProperty("Aide", rs.getString("c_aide"));
				}
				else {

					String c_code2 = rs.getString("c_code");
					String c_smen = rs.getString("c_smen");
					String c_opt1 = rs.getString("c_opt1");
					String c_opt2 = rs.getString("c_opt2");

					JMenuItem jmi = new JMenuItem(rs.getString("c_menu"));
					jmi.putClientProperty("Aide", rs.getString("c_aide"));
					jmi.putClientProperty("Option", rs.getString("c_menu"));
					jmi.putClientProperty("c_opt2", rs.getString("c_opt2"));
					jmi.putClientProperty("c_opt3", rs.getString("c_opt3"));
					jmi.setMnemonic((rs.getString("c_racc") + "*").charAt(0));

					// A null `c_opt1` gives an empty action command, which `ExecuteMenu` answers
					// with its "not yet installed" message.
					if (c_opt1 != null) {
						jmi.setActionCommand(rs.getString("c_opt1"));
					} else {
						jmi.setName(rs.getString("c_menu"));
						jmi.setActionCommand("");
					}

					jmi.addActionListener(new ExecuteMenu(gpAbc));

					jmi.addChangeListener(this);
					// Outside the pro version, an item is disabled when its code is within the
					// `VERSIONPRONUM_DE`..`VERSIONPRONUM_A` bounds or its `c_opt1` contains the
					// `VERSIONPROOPT1` marker.
					if (!gpAbc.appliParam.VERSIONPRO) {
						if (Gp.isSupOrEqual(c_code2, gpAbc.appliParam.VERSIONPRONUM_DE) &&
								Gp.isInfOrEqual(c_code2, gpAbc.appliParam.VERSIONPRONUM_A)) {
							jmi.setEnabled(false);
						}
						else if (c_opt1 != null &&
								c_opt1.contains(gpAbc.appliParam.VERSIONPROOPT1)) {
							jmi.setEnabled(false);
						}
					}
					// An item with neither an option nor a submenu code is disabled.
					if ((c_opt1 == null || c_opt1.trim().length() == 0)
							&& (c_smen == null || c_smen.trim().length() == 0)) {
						jmi.setEnabled(false);
					}
					// The item is attached only when `c_opt2` is non-null and blank; otherwise it
					// is built but never added.
					if (c_opt2 != null && c_opt2.trim().length() == 0) {
						jc.add(jmi);
					}
				}
			}
			sqlAbcMenu.dBExecuteQuerryClose(rs);
			rs = null;
			sqlAbcMenu = null;
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void stateChanged(ChangeEvent arg0) {
		// A missing or empty help text becomes a single space, and the status bar is updated only
		// while the item is on screen.
		String aide = (String) ((JMenuItem) arg0.getSource()).getClientProperty("Aide");
		if (aide == null) {
			aide = " ";
		}
		if (aide.length() == 0) {
			aide = " ";
		}

		if (((JMenuItem) arg0.getSource()).isShowing()) {
			gpAbc.f_mjStatusBar.setTextStatus(aide, "", "");
		}
	}

}
