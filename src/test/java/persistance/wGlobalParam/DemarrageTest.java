/*
 * Drives the program from startup through its login panel into the menu bar and one option. A
 * fresh instance is launched on the temporary folder held by Essai, which disposes of it after
 * each test. The first test checks that the login view shows before any menu exists, that logging
 * in builds the menus, that arming an item puts its help in the status bar, and that an option
 * opens and closes in the central panel. The other two cover the help of a nested submenu and a
 * rejected password.
 */
package persistance.wGlobalParam;

import static org.junit.jupiter.api.Assertions.*;
import static persistance.wGlobalParam.Essai.*;

import javax.swing.JLabel;
import javax.swing.MenuSelectionManager;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

import alratec.wS_color.S_colorVUE;
import nordavia.wConnectPreference.S_prefsConnectVUE;
import persistance.wSql.Sql;
import velmeria.wMenu.DbVue;

class DemarrageTest extends Essai {

	@Test
	void connexionPuisMenuPuisUneOptionOuverteEtFermee() throws Exception {
		gp = lance(dossier);
		assertNotNull(trouve(gp.f_mjpc, S_prefsConnectVUE.class, v -> true), "la connexion s'ouvre au démarrage");
		// Until a user is connected the main frame has no menu bar at all, so menu lookups made
		// here would fail.
		assertNull(gp.f_mf.getJMenuBar());

		connecte(gp, "ADMIN", "");
		assertEquals("ADMIN", gp.m_user);
		// After a good login no DbVue remains in the central panel.
		assertNull(trouve(gp.f_mjpc, DbVue.class, v -> true), "la connexion se ferme");
		assertNotNull(menu(gp, "Paramètres", "Couleurs"));
		assertNotNull(menu(gp, "Aide", "Arborescence des menus"));
		assertNull(menu(gp, "Développement"), "le menu de développement est caché hors mode dev");
		// The menu is clicked open and then the item is armed, as a mouse hovering over it would,
		// because the status bar help is expected to follow the armed item.
		edt(() -> menu(gp, "Fichier").doClick());
		edt(() -> menu(gp, "Fichier", "Sauvegarde").setArmed(true));
		assertNotNull(trouve(gp.f_mjStatusBar, JLabel.class, l -> l.getText().contains("Sauvegarder la base de données")),
				"l'aide de l'article dans la barre d'état");
		// Clears the open menu path so that no popup menu stays open into the next steps or the
		// frame disposal.
		edt(() -> MenuSelectionManager.defaultManager().clearSelectedPath());

		ouvre(gp, "Paramètres", "Couleurs");
		assertNotNull(trouve(gp.f_mjpc, S_colorVUE.class, v -> true));
		assertEquals("color", gp.m_option);
		// The option's view closes through its button labelled "x", after which no DbVue is left
		// in the central panel.
		clique(gp.f_mjpc, "x");
		assertNull(trouve(gp.f_mjpc, DbVue.class, v -> true));
	}

	@Test
	void unSousMenuDansUnSousMenuMontreSonAideEtLaisseCelleDesAutres() throws Exception {
		gp = lance(dossier);
		// The row is inserted before login so the menu built at connection already contains it;
		// the test then finds it as "Plus" under "Aide", carrying the help text "Autres aides".
		new Sql(gp.sqlAbc).dBExecuteUpdate("INSERT INTO s_menus (c_code, c_cle2, c_smen, c_menu, c_racc, c_aide) VALUES ('AIDE', '03', 'PLUS', 'Plus', 'L', 'Autres aides');");
		connecte(gp, "ADMIN", "");
		edt(() -> menu(gp, "Aide").doClick());
		edt(() -> menu(gp, "Aide", "Plus").setArmed(true));
		assertNotNull(trouve(gp.f_mjStatusBar, JLabel.class, l -> l.getText().contains("Autres aides")), "l'aide du sous-menu");
		edt(() -> MenuSelectionManager.defaultManager().clearSelectedPath());
		edt(() -> menu(gp, "Paramètres").doClick());
		// With the submenu path cleared, opening the neighbouring menu must show its own help
		// text.
		assertNotNull(trouve(gp.f_mjStatusBar, JLabel.class, l -> l.getText().contains("Menus, préférences et couleurs")), "celle du menu voisin reste");
		edt(() -> MenuSelectionManager.defaultManager().clearSelectedPath());
	}

	@Test
	void unMotDePasseFauxEstRefuseEtLeBonAccepte() throws Exception {
		gp = lance(dossier);
		// Gives ADMIN a password directly in s_prefs, so the empty password used by the other
		// tests no longer matches.
		new Sql(gp.sqlAbc).dBExecuteUpdate("UPDATE s_prefs SET c_pass = 'secret' WHERE c_code = 'ADMIN';");
		connecte(gp, "ADMIN", "faux");
		assertNull(gp.f_mf.getJMenuBar());
		// One failed attempt leaves the menu bar absent and a text component reading "1/3", found
		// by its "/3" ending.
		assertEquals("1/3", trouve(gp.f_mjpc, JTextComponent.class, t -> t.getText().endsWith("/3")).getText());
		connecte(gp, "ADMIN", "secret");
		assertNotNull(menu(gp, "Fichier", "Sauvegarde"));
	}
}
