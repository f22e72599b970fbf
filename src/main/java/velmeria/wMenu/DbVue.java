/*
 * Fills a `BorderLayout` panel with the screen for the option currently stored in `sqlAbc`. The
 * constructor runs `adapte`, `loadPanel` and `validateDebut` in that order. The lookup first asks
 * the application parameters for a view, then falls back to a chain of built-in option names. Some
 * options open a dialog instead, and for those and for unknown options no child is added and no
 * border or background is applied. `dispose` releases the loaded view and, in dev mode, logs heap
 * usage.
 */
package velmeria.wMenu;

import java.awt.BorderLayout;
import java.lang.management.ManagementFactory;
import java.lang.management.MemoryMXBean;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import nordavia.wArborescence.JDialogArborescence;
import nordavia.wBackup.JDialogBackup;
import nordavia.wConnectPreference.S_prefsConnectVUE;
import nordavia.wInfos.JDialogInfos;
import nordavia.wParamMenus.S_menusParamVUE;
import nordavia.wParamPreference.S_prefsParamVUE;
import nordavia.wRaz.S_filesRazVUE;

import persistance.wGlobalParam.Gp;
import persistance.wSql.Sql;

import alratec.wS_aide.S_aideVUE;
import alratec.wS_color.S_colorVUE;
import alratec.wS_field.S_fieldTaffVUE;
import alratec.wS_field.S_fieldTvueVUE;
import alratec.wS_field.S_fieldTypeVUE;
import alratec.wS_field.S_fieldVUE;
import alratec.wS_files.S_filesVUE;
import alratec.wS_intero.S_interoVUE;
import alratec.wS_menus.S_menusVUE;
import alratec.wS_prefs.S_prefsVUE;
import alratec.wS_slcol.S_slcolVUE;
import alratec.wS_themes.S_themesVUE;

import callevex.wVue.AbstractVue;
import callevex.wVue.Vue;

public class DbVue extends JPanel {

	private static final long serialVersionUID = 1L;
	Sql sqlAbc = null;
	AbstractVue lastPanel = null;

	public DbVue(Sql sqlAbc) {
		this.sqlAbc = sqlAbc;
		adapte();
		loadPanel();
		validateDebut();
	}

	private void adapte() {
		this.setLayout(new BorderLayout());
	}

	private void loadPanel() {
		sqlAbc.setCursorWait(true);
		String option = sqlAbc.getOption();
		lastPanel = null;
		// The application-specific view is checked first, so it takes precedence over any built-in
		// name below.
		AbstractVue jpOption = sqlAbc.getAppliParam().getAbstractVue(sqlAbc, option, sqlAbc.getOpt2(),
				sqlAbc.getOpt3());
		if (jpOption != null) {
			lastPanel = jpOption;
		} else if (option.equals("backup")) {
			new JDialogBackup(sqlAbc.getMf(), sqlAbc, JDialogBackup.BACKUP);
		} else if (option.equals("restore")) {
			new JDialogBackup(sqlAbc.getMf(), sqlAbc, JDialogBackup.RESTORE);
		} else if (option.equals("razfiles")) {
			lastPanel = new S_filesRazVUE(sqlAbc, Sql.t_top, Vue.F3);
		} else if (option.equals("menusParam")) {
			lastPanel = new S_menusParamVUE(sqlAbc, Sql.t_top, Vue.F3);
		} else if (option.equals("prefsParam")) {
			lastPanel = new S_prefsParamVUE(sqlAbc, Sql.t_top, Vue.FICHEDETAIL);
		} else if (option.equals("ChangeUser")) {
			lastPanel = new S_prefsConnectVUE(sqlAbc, Sql.t_top, Vue.FICHEDETAIL);
		} else if (option.equals("color")) {
			lastPanel = new S_colorVUE(sqlAbc, Sql.t_top, Vue.F3);
		} else if (option.equals("slcol")) {
			lastPanel = new S_slcolVUE(sqlAbc, Sql.t_top, Vue.F3);
		} else if (option.equals("infos")) {
			new JDialogInfos(sqlAbc.getMf(), sqlAbc);
		} else if (option.equals("arbo")) {
			new JDialogArborescence(sqlAbc.getMf(), sqlAbc);
		} else if (option.equals("s_intero")) {
			lastPanel = new S_interoVUE(sqlAbc, Sql.t_top, Vue.F3);
		} else if (option.equals("s_menus")) {
			lastPanel = new S_menusVUE(sqlAbc, Sql.t_top, Vue.F3);
		} else if (option.equals("s_files")) {
			lastPanel = new S_filesVUE(sqlAbc, Sql.t_top, Vue.F3);
		} else if (option.equals("s_field")) {
			lastPanel = new S_fieldVUE(sqlAbc, Sql.t_top, Vue.F3);
		} else if (option.equals("s_fieldTvu")) {
			lastPanel = new S_fieldTvueVUE(sqlAbc, Sql.t_top, Vue.F3);
		} else if (option.equals("s_fieldTyp")) {
			lastPanel = new S_fieldTypeVUE(sqlAbc, Sql.t_top, Vue.F3);
		} else if (option.equals("s_fieldTaf")) {
			lastPanel = new S_fieldTaffVUE(sqlAbc, Sql.t_top, Vue.F3);
		} else if (option.equals("s_themes")) {
			lastPanel = new S_themesVUE(sqlAbc, Sql.t_top, Vue.F3);
		} else if (option.equals("s_prefs")) {
			lastPanel = new S_prefsVUE(sqlAbc, Sql.t_top, Vue.F3);
		} else if (option.equals("s_aide")) {
			lastPanel = new S_aideVUE(sqlAbc, Sql.t_top, Vue.F3);
		} else {
			// An unknown option is reported only in dev mode, and "Essai" is skipped without a
			// message.
			if (sqlAbc.isDevFile() && !option.equals("Essai")) {
				JOptionPane.showMessageDialog(sqlAbc.getMf(),
						"L'option [" + option + "] n'\u00e9xiste pas, Revoir le menu ou modifier Version", "Attention !!! Option Introuvable",
						JOptionPane.INFORMATION_MESSAGE);
			}

		}
		if (lastPanel != null) {
			this.add(lastPanel);
			this.validate();
		}
		sqlAbc.setCursorWait(false);
	}

	private void validateDebut() {

		// The count is zero when the option opened a dialog or matched nothing, which leaves the
		// panel unstyled.
		Object[] nbComponent = this.getComponents();
		if (nbComponent.length > 0) {
			if (Gp.USEROUNDEDBORDER) {
				this.setBorder(new TitledBorder(null, "", TitledBorder.LEFT, TitledBorder.DEFAULT_POSITION));
			}
			if (Gp.USEPANELVUE) {
				this.setBackground(Gp.PANELVUE_BG);
			}
		}
	}

	public void dispose() {
		final MemoryMXBean memoryBean = ManagementFactory.getMemoryMXBean();
		// Heap usage is read in KiB. Integer division happens before widening to double, so
		// 2,050,000 bytes gives 2001. The second reading is taken after the view is disposed, and
		// both are logged in dev mode.
		double used = memoryBean.getHeapMemoryUsage().getUsed() / 1024L;
		if (lastPanel != null) {
			lastPanel.dispose();
			lastPanel = null;
		}
		if (sqlAbc.isDevFile()) {
			double usedgc = memoryBean.getHeapMemoryUsage().getUsed() / 1024L;
			Gp.ad("DbVue : " + (int) used + " " + (int) usedgc);
		}

	}

	@Override
	protected void finalize() {
		try {
			// Any `Throwable` from the superclass finalizer is printed instead of propagated.
			super.finalize();
		} catch (Throwable arg0) {
			arg0.printStackTrace();
		}
	}
}
