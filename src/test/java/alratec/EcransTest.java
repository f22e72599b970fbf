/*
 * Drives the running application's screens through helpers inherited from Essai and checks both
 * the table shown and the database rows. Most tests start the program, open a screen by its menu
 * path and add, change and delete a record with the fiche buttons. After every test, dev.rlw is
 * removed, and a showing error console fails the test with its text. The parameterized test runs
 * one add, change and delete cycle for eight development screens. The others cover user defaults,
 * lookup fields, colours, grouped list colours, the client's menus and user preferences.
 */
package alratec;

import static org.junit.jupiter.api.Assertions.*;
import static persistance.wGlobalParam.Essai.*;

import java.awt.Color;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JMenuBar;
import javax.swing.JTextArea;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import alratec.wS_slcolDetail.S_slcolDetailVUEDETAIL;
import callevex.wVue.AbstractVue;
import nordavia.wDebug.JDebug;
import sytaza.wComposant.JTextCheck;
import sytaza.wComposant.JTextDbF2;
import persistance.wGlobalParam.Gp;
import persistance.wSql.Sql;
import persistance.wGlobalParam.Essai;

/**
 * Each test fails if it runs longer than 60 seconds.
 */
@Timeout(60)
class EcransTest extends Essai {

	@AfterEach
	void ferme() throws Exception {
		// Removes the file that ouvreDev creates, so the next test starts without it.
		Files.deleteIfExists(Path.of("dev.rlw"));
		for (Window w : Window.getWindows()) {
			// Any showing JDebug window whose title contains Gp.ConsoleErr fails the test, with
			// the text of its JTextArea as the message.
			if (w instanceof JDebug && w.isShowing() && ((JDebug) w).getTitle().contains(Gp.ConsoleErr)) {
				// The window is disposed before fail throws, so it does not stay open into the
				// next test.
				edt(w::dispose);
				fail(trouve(w, JTextArea.class, t -> true).getText());
			}
		}
	}

	AbstractVue ouvreDev(String article) throws Exception {
		// createFile throws if the file already exists; it is created before demarre so startup
		// finds it, and the "Développement" menu is then opened.
		Files.createFile(Path.of("dev.rlw"));
		demarre();
		ouvre(gp, "Développement", article);
		return trouve(gp.f_mjpc, AbstractVue.class, v -> true);
	}

	static String liste(AbstractVue v) throws Exception {
		StringBuilder sb = new StringBuilder();
		edt(() -> {
			// Every cell is joined with '|', so a contains check matches a value in any row or
			// column.
			JTable t = v.dbListe.jt;
			for (int r = 0; r < t.getRowCount(); r++)
				for (int c = 0; c < t.getColumnCount(); c++) sb.append(t.getValueAt(r, c)).append('|');
		});
		return sb.toString();
	}

	static void ajoute(AbstractVue v, String champs) throws Exception {
		clique(v.dbFiche.jpCrud, "Nouveau");
		// Pairs are "name=value" separated by spaces, so values cannot hold a space or '='. After
		// saving, the value of the first pair must appear in the list.
		for (String c : champs.split(" ")) tape(v.dbFiche, c.split("=")[0], c.split("=")[1]);
		clique(v.dbFiche.jpCrud, "Enregistrer");
		edt(() -> {});
		assertTrue(liste(v).contains(champs.split(" ")[0].split("=")[1]), liste(v));
	}

	/** Le champ "nom=valeur" changé puis Enregistrer (reponse : au dialogue qu'il ouvre) ; puis Effacer. */
	static void changeEfface(AbstractVue v, String change, String reponse) throws Exception {
		String valeur = change.split("=")[1];
		tape(v.dbFiche, change.split("=")[0], valeur);
		// With no reponse, Enregistrer is clicked directly. Otherwise repond answers the dialog
		// that the save opens with that text, as for the Thèmes row.
		if (reponse == null) clique(v.dbFiche.jpCrud, "Enregistrer");
		else repond(reponse, () -> bouton(v.dbFiche.jpCrud, "Enregistrer").doClick());
		edt(() -> {});
		assertTrue(liste(v).contains(valeur), liste(v));
		// The deletion is always confirmed, and the changed value must then be gone from the list.
		repond("Oui, j'efface définitivement", () -> bouton(v.dbFiche.jpCrud, "Effacer").doClick());
		assertFalse(liste(v).contains(valeur), liste(v));
	}

	static AbstractButton bouton(Container c, String texte) {
		return trouve(c, AbstractButton.class, b -> texte.equals(b.getText()) && b.isShowing());
	}

	/**
	 * Columns are article; champs; change; reponse. An empty last column arrives as null, so only
	 * Thèmes answers a dialog, and there the change alters c_code itself.
	 */
	@ParameterizedTest
	@CsvSource(delimiter = ';', quoteCharacter = '"', value = {
			"Interrogations; c_code=ZZ c_repo=O c_mess=Oui; c_mess=Oui2;",
			"Menus; c_code=ESSAI c_cle2=01 c_menu=Essai c_racc=E c_opt1=color; c_menu=Essai2;",
			"Fichiers; c_code=essai c_libe=Essai; c_libe=Essai2;",
			"Types de vue; c_code=F9 c_libe=Vue9; c_libe=Vue10;",
			"Types de champ; c_code=TEXT c_libe=Texte; c_libe=Texte2;",
			"Types d'affichage; c_code=000 c_libe=FIELD; c_libe=FIELD2;",
			"Thèmes; c_code=SOMBRE; c_code=CLAIR; J'enregistre en l'état",
			"Aides; c_code=MODULE c_html=a.html; c_html=b.html;" })
	void unEcranAjouteChangeEtEfface(String article, String champs, String change, String reponse) throws Exception {
		AbstractVue v = ouvreDev(article);
		ajoute(v, champs);
		changeEfface(v, change, reponse);
	}

	@Test
	void unNouvelUtilisateurPrendLesPreferencesParDefaut() throws Exception {
		AbstractVue v = ouvreDev("Utilisateurs");
		ajoute(v, "c_code=USER2 c_them=STANDARD");
		Sql sql = new Sql(gp.sqlAbc);
		// The new user's row must carry 22 and 24, the same defaults applyPreferences uses when no
		// row exists.
		assertEquals(22, sql.readIntValue("s_prefs", "c_code", "USER2", "c_titr"));
		assertEquals(24, sql.readIntValue("s_prefs", "c_code", "USER2", "c_tota"));
		changeEfface(v, "c_pass=motdepasse", null);
	}

	@Test
	void lesChampsSeSaisissentAvecLeursCodesCherchesDansLeursTables() throws Exception {
		AbstractVue v = ouvreDev("Champs");
		Sql sql = new Sql(gp.sqlAbc);
		// The lookup codes are inserted first so that the c_tvue, c_taff and c_tfie values typed
		// below are found. c_tvue then shows the label "Liste et fiche".
		sql.dBExecuteUpdate("INSERT INTO s_fieldtvue (c_code, c_libe) VALUES ('F3', 'Liste et fiche');");
		sql.dBExecuteUpdate("INSERT INTO s_fieldtaff (c_code, c_libe) VALUES ('000', 'FIELD');");
		sql.dBExecuteUpdate("INSERT INTO s_fieldtype (c_code, c_libe) VALUES ('TEXT', 'Texte');");
		ajoute(v, "c_code=s_files c_tvue=F3 c_ordr=01 c_fiel=c_libe c_lenf=30 c_taff=000 c_libe=Titre c_tfie=TEXT");
		assertEquals("Liste et fiche", trouve(v.dbFiche, JTextDbF2.class, t -> "c_tvue".equals(t.getName())).libe.getText().trim());
		changeEfface(v, "c_libe=Titre2", null);
	}

	AbstractVue ouvreParam(String... chemin) throws Exception {
		demarre();
		ouvre(gp, chemin);
		return trouve(gp.f_mjpc, AbstractVue.class, v -> true);
	}

	static Color fond(AbstractVue v, int ligne, int colonne) throws Exception {
		Color[] c = new Color[1];
		// Reads the background the table would paint for that cell, through prepareRenderer on the
		// event thread.
		edt(() -> c[0] = v.dbListe.jt.prepareRenderer(v.dbListe.jt.getCellRenderer(ligne, colonne), ligne, colonne).getBackground());
		return c[0];
	}

	@Test
	void chaqueCouleurSePeintDansSaCouleur() throws Exception {
		AbstractVue v = ouvreParam("Paramètres", "Couleurs");
		ajoute(v, "c_code=VER c_libe=Vert c_colo=#00FF00");
		ajoute(v, "c_code=ROU c_libe=Rouge c_colo=#FF0000");
		// VER was added first but is checked on row 1, with ROU on row 0, so the list is not in
		// insertion order.
		assertEquals(Color.GREEN, fond(v, 1, 1));
		assertEquals(Color.RED, fond(v, 0, 2));
	}

	@Test
	void lesCouleursDesListesSeGroupentParCodeAvecLeurDetail() throws Exception {
		AbstractVue v = ouvreParam("Paramètres", "Couleurs des listes");
		new Sql(gp.sqlAbc).dBExecuteUpdate("INSERT INTO s_color (c_code, c_libe, c_colo) VALUES ('ROU', 'Rouge', '#FF0000');");
		ajoute(v, "c_code=color c_wari=c_libe");
		clique(v, "Modifier couleur");
		AbstractVue d = trouve(v, S_slcolDetailVUEDETAIL.class, x -> true);
		assertTrue(d.isShowing());
		ajoute(d, "c_cle2=Vert c_wari=c_libe c_colo=ROU");
		ajoute(d, "c_cle2=Bleu c_wari=c_libe c_fond=ROU");
		assertEquals(Color.RED, fond(d, 0, 4));
		clique(v, "Liste");
		edt(() -> {});
		// Back on the list, code color shows as a single row even though two detail rows were
		// added.
		assertEquals(1, v.dbListe.jt.getRowCount(), liste(v));
		changeEfface(v, "c_wari=c_code", null);
		// Deleting the list row must remove every s_slcol row with code color.
		assertFalse(new Sql(gp.sqlAbc).readSeek("s_slcol", "c_code", "color"), "toutes les lignes du code effacées");
	}

	@Test
	void lesMenusDuClientSeModifientSansAjoutNiEffacement() throws Exception {
		AbstractVue v = ouvreParam("Paramètres", "Menus");
		// On this screen the 9000DEVE menu is hidden and neither Nouveau nor Effacer is offered;
		// only changes are allowed.
		assertFalse(liste(v).contains("9000DEVE"), liste(v));
		assertNull(bouton(v.dbFiche.jpCrud, "Nouveau"));
		assertNull(bouton(v.dbFiche.jpCrud, "Effacer"));
		tape(v.dbFiche, "c_menu", "A propos de");
		clique(v.dbFiche.jpCrud, "Enregistrer");
		assertTrue(liste(v).contains("A propos de"), liste(v));
		assertNotNull(menu(gp, "Aide", "A propos de"), "le menu est rechargé");
	}

	@Test
	void mesPreferencesSontLaLigneDeLUtilisateurEtSAppliquentEnregistrees() throws Exception {
		gp = lance(dossier);
		// A second user row, AAA, is inserted before connecting as ADMIN with an empty password.
		new Sql(gp.sqlAbc).dBExecuteUpdate("INSERT INTO s_prefs (c_code, c_them) VALUES ('AAA', 'STANDARD');");
		connecte(gp, "ADMIN", "");
		ouvre(gp, "Paramètres", "Mes préférences");
		AbstractVue v = trouve(gp.f_mjpc, AbstractVue.class, x -> true);
		// The fiche opens on the connected user's own row.
		assertEquals("ADMIN", trouve(v.dbFiche, JTextDbF2.class, t -> "c_code".equals(t.getName())).getText().trim());
		assertNull(bouton(v.dbFiche.jpCrud, "Nouveau"));
		// The current bar is kept so the test can check that saving built a new one.
		JMenuBar barre = gp.f_mf.getJMenuBar();
		assertFalse(Gp.TOOLTIP);
		edt(() -> trouve(v.dbFiche, JTextCheck.class, c -> "c_tool".equals(c.getName())).doClick());
		clique(v.dbFiche.jpCrud, "Enregistrer");
		assertEquals(1, new Sql(gp.sqlAbc).readIntValue("s_prefs", "c_code", "ADMIN", "c_tool"));
		// Saving must both store c_tool as 1 and switch the static TOOLTIP on.
		assertTrue(Gp.TOOLTIP, "les préférences sont appliquées");
		assertNotSame(barre, gp.f_mf.getJMenuBar(), "le menu est rechargé");
	}
}
