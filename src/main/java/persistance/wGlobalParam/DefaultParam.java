/*
 * Starts the program from an AbstractDefaultParam and returns the system Gp. lance reads the .RLW
 * file and the extra settings, builds the system Gp and the data Gp with one Sql each, and creates
 * each base whose first table is missing. It then loads the application settings, restores the
 * last user and builds MainFrame on the Swing event thread. creeBase serves both bases, and only
 * the system base also gets a script. getAbstractVue returns null here, so this parameter set
 * supplies no application view.
 */
package persistance.wGlobalParam;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;

import javax.swing.SwingUtilities;

import nordavia.wPointageHeure.S_pointageHeureFICHE;

import persistance.wSql.AbstractFieldsDef;
import persistance.wSql.Sql;

import alratec.wS_aide.S_aideFICHE;
import alratec.wS_color.S_colorFICHE;
import alratec.wS_field.S_fieldFICHE;
import alratec.wS_field.S_fieldTaffFICHE;
import alratec.wS_field.S_fieldTvueFICHE;
import alratec.wS_field.S_fieldTypeFICHE;
import alratec.wS_files.S_filesFICHE;
import alratec.wS_intero.S_interoFICHE;
import alratec.wS_menus.S_menusFICHE;
import alratec.wS_prefs.S_prefsFICHE;
import alratec.wS_slcol.S_slcolFICHE;
import alratec.wS_themes.S_themesFICHE;

import callevex.wVue.AbstractVue;
import callevex.wVue.Vue;
import velmeria.wConteneur.MainFrame;

/**
 * Paramètres du socle seul : aucune vue d'application, DbVue n'offre que ses options intégrées.
 * Son main démarre le programme.
 */
public class DefaultParam extends AbstractDefaultParam {

	/**
	 * Returns null whatever the type, start and run values.
	 */
	@Override
	public AbstractVue getAbstractVue(Sql vgp, String typ, String start, String run) {
		return null;
	}

	public static void main(String[] args) throws InterruptedException, InvocationTargetException {
		lance(new DefaultParam());
	}

	/**
	 * Démarre avec ces paramètres : fichier .RLW, les deux bases (créées si vides), puis la fenêtre
	 * principale et la connexion. Rend le Gp système.
	 */
	public static Gp lance(AbstractDefaultParam param) throws InterruptedException, InvocationTargetException {
		// Both settings steps run before APPLIPARAM is published and before either Gp is built,
		// because the Gp constructors copy the driver, URL and base name from this param.
		param.setBaseParamFromFileRLW();
		param.setExtraParam();
		Gp.APPLIPARAM = param;
		// System Gp, whose gpAbc is itself; its Sql is stored in sqlAbc.
		Gp gpAbc = new Gp(param);
		gpAbc.sqlAbc = new Sql(gpAbc);
		// The data Gp takes the DATA driver, URL and base name from the same param and keeps gpAbc
		// pointing at the system Gp.
		gpAbc.sql = new Sql(new Gp(gpAbc));
		// Separate Sql objects built from the two connection Sql, used here only to create tables
		// and run the script.
		Sql abc = new Sql(gpAbc.sqlAbc), data = new Sql(gpAbc.sql);
		// The first fiche, S_menusFICHE, decides whether the system base already exists; abc.sql
		// runs only after all twelve tables are created.
		creeBase(abc, "abc.sql", new AbstractFieldsDef[] { new S_menusFICHE(abc, Vue.F3), new S_prefsFICHE(abc, Vue.F3),
				new S_themesFICHE(abc, Vue.F3), new S_colorFICHE(abc, Vue.F3), new S_slcolFICHE(abc, Vue.F3),
				new S_interoFICHE(abc, Vue.F3), new S_aideFICHE(abc, Vue.F3), new S_filesFICHE(abc, Vue.F3),
				new S_fieldFICHE(abc, Vue.F3), new S_fieldTvueFICHE(abc, Vue.F3), new S_fieldTypeFICHE(abc, Vue.F3),
				new S_fieldTaffFICHE(abc, Vue.F3) });
		// The data base gets only its one table and no script.
		creeBase(data, null, new AbstractFieldsDef[] { new S_pointageHeureFICHE(data, Vue.F3) });
		param.setAppliParamFromDb(gpAbc);
		gpAbc.m_user = gpAbc.restoreLastUserFromSystem();
		// invokeAndWait blocks until the MainFrame constructor has returned on the event thread,
		// so the returned Gp already has its frame built.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				new MainFrame(gpAbc);
			}
		});
		return gpAbc;
	}

	/**
	 * Base sans sa première table : chaque table comme Sql.createTable la fait d'après sa FICHE, puis
	 * les lignes du script (une instruction par ligne).
	 */
	private static void creeBase(Sql sql, String script, AbstractFieldsDef[] fiches) {
		// Only the first fiche's table is tested. If it exists, nothing is created and no script
		// runs, even when later tables are missing. fiches must not be empty.
		if (sql.isTable(fiches[0].t_table)) return;
		for (AbstractFieldsDef fiche : fiches) {
			// Each fiche gets its own Sql on the same base before adapteFields and createTable.
			fiche.sql = new Sql(sql);
			fiche.adapteFields();
			fiche.sql.createTable();
		}
		if (script == null) return;
		BufferedReader br = null;
		try {
			// The resource name has no leading slash, so "abc.sql" is looked up in this class's
			// package, persistance/wGlobalParam.
			br = new BufferedReader(new InputStreamReader(DefaultParam.class.getResourceAsStream(script),
					StandardCharsets.UTF_8));
			for (String ligne = br.readLine(); ligne != null; ligne = br.readLine()) {
				// Each non-blank line is sent as one update, so a statement spread over two lines
				// would be executed as two fragments.
				if (ligne.trim().length() > 0) sql.dBExecuteUpdate(ligne);
			}
		} catch (IOException e) {
			// On a read error the stack trace is printed, the tables already created stay, and the
			// rest of the script is skipped.
			e.printStackTrace();
		} finally {
			try {
				if (br != null) br.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
