/*
 * GUI tests of the generic view actions: list navigation, search, form validation, save and
 * delete, F2 pickers, help, colouring rules, tooltips, column choice and development-mode table
 * repair. Before each test an empty dev.rlw file is created and the application is started. After
 * each test the file is deleted and the static tooltip flag is reset. ouvreVue opens a menu path
 * and stores the view it finds in v, and the field helpers read that view's form. Modal dialogs
 * block the Swing thread, so they are answered by polling threads started before the action that
 * opens them.
 */
package callevex;

import static java.awt.event.KeyEvent.*;
import static java.awt.event.MouseEvent.*;
import static org.junit.jupiter.api.Assertions.*;
import static persistance.wGlobalParam.Essai.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import callevex.wVue.AbstractVue;
import nordavia.wListChooser.JListChooser;
import persistance.wGlobalParam.Gp;
import persistance.wSql.Edit;
import persistance.wSql.Sql;
import sytaza.wComposant.JArea;
import sytaza.wComposant.JPopup;
import sytaza.wComposant.JTextDb;
import persistance.wGlobalParam.Essai;

/**
 * Applies to every test in the class; JUnit reads the bare value as seconds.
 */
@Timeout(60)
class ActionsTest extends Essai {

	/**
	 * Set by ouvreVue; edit, champ, tape, rouge and ligne all read this view's form, so a test
	 * must open a view before using them.
	 */
	AbstractVue v;

	@BeforeEach
	void demarreEnModeDev() throws Exception {
		// Deleting first lets createFile succeed even when a previous run left the file behind.
		Files.deleteIfExists(Path.of("dev.rlw"));
		Files.createFile(Path.of("dev.rlw"));
		demarre();
	}

	@AfterEach
	void ferme() throws Exception {
		Files.deleteIfExists(Path.of("dev.rlw"));
		// The flag is static and outlives a test; infoBulleModifieeParClicDroitSurLeLibelle turns
		// it on through the preferences.
		Gp.TOOLTIP = false;
	}

	void ouvreVue(String... chemin) throws Exception {
		ouvre(gp, chemin);
		// Takes the first AbstractVue found under the main frame, since the predicate accepts any.
		edt(() -> v = trouve(gp.f_mjpc, AbstractVue.class, x -> true));
		// The list gets the focus first, so that keystroke tests start from the list.
		edt(() -> v.dbListe.initFocus());
	}

	/**
	 * Can be null while no window of the application holds the focus, which is why some waits test
	 * for null first.
	 */
	static Component focus() {
		return KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
	}

	/** Le champ saisissable de ce nom dans la fiche (les libellés portent le même nom). */
	JTextComponent edit0(String nom) {
		return trouve(v.dbFiche, JTextComponent.class, t -> nom.equals(t.getName()) && t.isEditable());
	}

	JTextComponent edit(String nom) throws Exception {
		// A one-element array carries the result out of the lambda run by edt.
		JTextComponent[] r = new JTextComponent[1];
		edt(() -> r[0] = edit0(nom));
		return r[0];
	}

	String champ(String nom) throws Exception {
		return edit(nom).getText();
	}

	void tape(String nom, String texte) throws Exception {
		JTextComponent t = edit(nom);
		edt(() -> {
			// The field is focused before its text is set, as it would be if a user entered it to
			// type.
			t.requestFocusInWindow();
			t.setText(texte);
		});
	}

	boolean rouge(String nom) throws Exception {
		// Invalid input is shown by this foreground colour, so it is the only validation signal
		// the tests read.
		return edit(nom).getForeground().equals(Gp.INVALIDE_FG_RED);
	}

	int compte(String sql) throws Exception {
		ResultSet rs = gp.sqlAbc.dBExecuteQueryOpen(sql);
		// Gives -1 when the query returns no row, which keeps it apart from a real count of 0.
		int n = rs.next() ? rs.getInt(1) : -1;
		gp.sqlAbc.dBExecuteQuerryClose(rs);
		return n;
	}

	/** Un clic de souris (bouton BUTTON1 ou BUTTON3, n clics) en x,y sur c, du fil Swing. */
	static void clic(Component c, int bouton, int n, int x, int y) {
		// Any button other than BUTTON1 gets the BUTTON3 mask.
		int mod = bouton == BUTTON1 ? InputEvent.BUTTON1_DOWN_MASK : InputEvent.BUTTON3_DOWN_MASK;
		// The three events are sent straight to the component, without going through the system.
		// The same click count n goes on each event, so n = 2 acts as a double click.
		for (int id : new int[] { MOUSE_PRESSED, MOUSE_RELEASED, MOUSE_CLICKED })
			c.dispatchEvent(new MouseEvent(c, id, 0, mod, x, y, n, false, bouton));
	}

	String ligne() throws Exception {
		// Gives, for example, "9000DEVE/01" for code 9000DEVE and key 01, read from the form that
		// follows the list selection.
		return champ("c_code").trim() + "/" + champ("c_cle2").trim();
	}

	@Test
	void parcoursLaListeEtLaFicheSuit() throws Exception {
		ouvreVue("Développement", "Menus");
		assertEquals("9000DEVE/01", ligne());
		touche(v.dbListe.jt, VK_DOWN, 0);
		assertEquals("9000DEVE/02", ligne());
		touche(v.dbListe.jt, VK_END, 0);
		assertEquals("m_menuMain/09", ligne());
		touche(v.dbListe.jt, VK_HOME, 0);
		assertEquals("9000DEVE/01", ligne());
		// Page down must land on a row other than the first, and page up must bring the form back
		// to the first row.
		touche(v.dbListe.jt, VK_PAGE_DOWN, 0);
		String page = ligne();
		touche(v.dbListe.jt, VK_PAGE_UP, 0);
		assertEquals("9000DEVE/01", ligne(), "après " + page);
		assertNotEquals("9000DEVE/01", page);
		// Unit scroll with an amount of 1 and a rotation of 2 moves two rows down, from 01 to 03.
		edt(() -> v.dbListe.jt.dispatchEvent(new MouseWheelEvent(v.dbListe.jt, MouseWheelEvent.MOUSE_WHEEL,
				0, 0, 5, 5, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, 2)));
		assertEquals("9000DEVE/03", ligne());
		// The custom scroll bar is moved directly; per the assertion, this takes the form from 03
		// to 04.
		edt(() -> v.dbListe.sb.scrollbar.setValue(46));
		assertEquals("9000DEVE/04", ligne(), "la barre avance d'une ligne");
		// From the last row, m_menuMain/09, two Up presses give m_menuMain/02, so the rows just
		// before it are 03 and then 02.
		touche(v.dbListe.jt, VK_END, 0);
		touche(v.dbListe.jt, VK_UP, 0);
		touche(v.dbListe.jt, VK_UP, 0);
		assertEquals("m_menuMain/02", ligne(), "↑ en haut de page montre la ligne juste avant");
	}

	@Test
	void rechercheParCtrlREtEntree() throws Exception {
		ouvreVue("Développement", "Menus");
		// Ctrl+R moves the focus to the search field. The text is set there, and Enter on the list
		// panel runs the search, which lands on FICHIER/02.
		touche(v.dbListe.jt, VK_R, CTRL_DOWN_MASK);
		assertTrue(attend(() -> focus() instanceof JTextComponent), "focus sur Rechercher");
		edt(() -> ((JTextComponent) focus()).setText("restaurer"));
		touche(v.dbListe, VK_ENTER, 0);
		assertEquals("FICHIER/02", ligne());
	}

	@Test
	void tailleOutilsEtMemo() throws Exception {
		ouvreVue("Développement", "Menus");
		int n = v.sqlListe.t_nbLigne;
		// Insert adds one row. Two Delete presses then leave one row fewer than at the start, so
		// each Delete removes a row.
		touche(v.dbListe.jt, VK_INSERT, 0);
		assertEquals(n + 1, v.sqlListe.t_nbLigne);
		touche(v.dbListe.jt, VK_DELETE, 0);
		touche(v.dbListe.jt, VK_DELETE, 0);
		assertEquals(n - 1, v.sqlListe.t_nbLigne);
		assertTrue(v.dbListe.isToolsVisible());
		// The events carry a key character as well as a key code, and go straight to the table:
		// minus hides the tools panel and plus shows it again.
		edt(() -> v.dbListe.jt.dispatchEvent(new KeyEvent(v.dbListe.jt, KEY_PRESSED, 0, 0, VK_MINUS, '-')));
		assertFalse(v.dbListe.isToolsVisible());
		edt(() -> v.dbListe.jt.dispatchEvent(new KeyEvent(v.dbListe.jt, KEY_PRESSED, 0, 0, VK_PLUS, '+')));
		assertTrue(v.dbListe.isToolsVisible());
		// The memo is the text area whose help text mentions Ctrl+R; it stays hidden until F1.
		JTextComponent memo = trouve(v.dbListe.jpListeTools, JTextArea.class, t -> t.getText().contains("Ctrl+R"));
		assertFalse(memo.isVisible());
		touche(v.dbListe.jt, VK_F1, 0);
		assertTrue(memo.isVisible());
	}

	@Test
	void nouveauEnregistrerAnnulerEffacerAvecLesControles() throws Exception {
		ouvreVue("Paramètres", "Couleurs");
		clique(v.dbFiche, "Nouveau");
		// An empty code turns the field red. ROU is accepted because the color table starts with
		// no such code.
		tape("c_code", "");
		assertTrue(rouge("c_code"), "code vide refusé");
		tape("c_code", "ROU");
		assertFalse(rouge("c_code"));
		tape("c_libe", "Rouge");
		tape("c_colo", "#FF0000");
		edt(() -> edit0("c_code").requestFocusInWindow());
		// The return value is not checked; the call only waits for the focus to settle on c_code.
		attend(() -> focus() == edit0("c_code"));
		touche(v.dbFiche, VK_ENTER, 0);
		assertTrue(attend(() -> focus() == edit0("c_libe")), "Entrée passe au champ suivant");
		touche(v.dbFiche, VK_ENTER, 0);
		attend(() -> focus() == edit0("c_colo"));
		// The answering thread must start before the Enter key on the last field, because that key
		// brings up the save confirmation.
		Thread t = repond("Oui, j'enregistre définitivement");
		touche(v.dbFiche, VK_ENTER, 0);
		t.join();
		assertEquals(1, compte("SELECT count(*) FROM s_color WHERE c_code='ROU' AND c_colo='#FF0000'"));

		clique(v.dbFiche, "Nouveau");
		tape("c_code", "ROU");
		// Typing an existing code into a new record is refused. Saving then shows a dialog, which
		// is answered with the correction choice.
		assertTrue(rouge("c_code"), "un code qui existe n'est pas nouveau");
		t = repond("Je corrige immédiatement");
		clique(v.dbFiche, "Enregistrer");
		t.join();
		// Cancelling drops the refused new record, and the form shows ROU again. A second cancel
		// drops the unsaved label change.
		clique(v.dbFiche, "Annuler");
		assertEquals("ROU", champ("c_code"));
		tape("c_libe", "Vermillon");
		clique(v.dbFiche, "Annuler");
		assertEquals("Rouge", champ("c_libe"));

		t = repond("Oui, j'efface définitivement");
		clique(v.dbFiche, "Effacer");
		t.join();
		// 0 after the delete shows that ROU was the only row in s_color.
		assertEquals(0, compte("SELECT count(*) FROM s_color"));
	}

	@Test
	void leCodeDoitExisterEtLeChampNEstPasVide() throws Exception {
		ouvreVue("Développement", "Utilisateurs");
		// c_them must name an existing theme: AUCUN is refused and STANDARD is accepted.
		tape("c_them", "AUCUN");
		assertTrue(rouge("c_them"), "le thème doit exister");
		tape("c_them", "STANDARD");
		assertFalse(rouge("c_them"));
		clique(v.dbFiche, "Annuler");
		// The "x" button of the main frame closes the view, so that another option can be opened.
		clique(gp.f_mjpc, "x");
		ouvreVue("Paramètres", "Couleurs des listes");
		clique(v.dbFiche, "Nouveau");
		// The field is filled and then emptied, so that the required-field check runs on a change.
		tape("c_wari", "x");
		tape("c_wari", "");
		assertTrue(rouge("c_wari"), "champ obligatoire");
		tape("c_wari", "c_libe");
		assertFalse(rouge("c_wari"));
	}

	@Test
	void collerOuInsererDansUnChampGardeSonTexte() throws Exception {
		ouvreVue("Développement", "Utilisateurs");
		JTextComponent driver = edit("c_driv"), titres = edit("c_titr");
		edt(() -> {
			driver.setText("ABCDEFGH"); // 8 caractères au plus
			// The selection covers only "D". Replacing it with "XY" would make 9 characters, so
			// only X is kept.
			driver.select(3, 4);
			driver.replaceSelection("XY");
		});
		assertEquals("ABCXEFGH", driver.getText(), "coller sur une sélection garde ce qui tient");
		edt(() -> {
			driver.setText("ABCD");
			// Inserting 6 characters into "ABCD" would make 10. The result keeps the first 4
			// inserted, WXYZ.
			driver.getDocument().insertString(2, "WXYZ12", null);
			titres.setText("2"); // format ##
			// Inserting "4" after "2" in the ## field gives "24".
			titres.getDocument().insertString(1, "4", null);
		});
		assertEquals("ABWXYZCD", driver.getText(), "insertion coupée à la longueur");
		assertEquals("24", titres.getText(), "le texte formaté remplace l'ancien");
	}

	AbstractVue popup() throws Exception {
		AbstractVue[] r = new AbstractVue[1];
		attend(() -> {
			// Polls the windows for a showing JPopup and takes the first view inside it. If no
			// popup appears before attend gives up, the method returns null.
			for (Window w : Window.getWindows())
				if (w instanceof JPopup && w.isShowing()) r[0] = trouve(w, AbstractVue.class, x -> true);
			return r[0] != null;
		});
		return r[0];
	}

	@Test
	void f2ListeDesCodesEtCtrlFleches() throws Exception {
		// A second theme, BLEU, puts two codes in the picker: BLEU on the first row, and STANDARD
		// reached by one Down.
		new Sql(gp.sqlAbc).dBExecuteUpdate("INSERT INTO s_themes (c_code) VALUES ('BLEU');");
		ouvreVue("Développement", "Utilisateurs");
		tape("c_them", "BLEU");
		touche(edit("c_them"), VK_F2, 0);
		AbstractVue p = popup();
		assertNotNull(p, "F2 ouvre la liste");
		touche(p.dbListe.jt, VK_DOWN, 0);
		touche(p.dbListe.jt, VK_ENTER, 0);
		assertEquals("STANDARD", champ("c_them"));
		assertTrue(attend(() -> !p.isShowing()));
		// la fenêtre F2 fermée, l'utilisateur revient au champ d'un clic (pas de gestionnaire de fenêtres sous Xvfb)
		Point pt = edit("c_them").getLocationOnScreen();
		// The Robot makes a real mouse click, so that the system gives the focus back to the
		// field.
		Robot r = new Robot();
		r.mouseMove(pt.x + 5, pt.y + 5);
		r.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		r.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		attend(() -> focus() != null);
		// Ctrl+Up and Ctrl+End step through the theme codes inside the field itself, without
		// opening the picker.
		touche(edit("c_them"), VK_UP, CTRL_DOWN_MASK);
		assertEquals("BLEU", champ("c_them"));
		touche(edit("c_them"), VK_END, CTRL_DOWN_MASK);
		assertEquals("STANDARD", champ("c_them"));
		touche(edit("c_them"), VK_F2, 0);
		AbstractVue q = popup();
		// A double click at (5, 5) hits the first row, BLEU.
		edt(() -> clic(q.dbListe.jt, BUTTON1, 2, 5, 5));
		assertEquals("BLEU", champ("c_them"), "double-clic rend le code");
	}

	/** La première fenêtre modale qui s'affiche (10 s au plus), passée à a sur le fil Swing. */
	static Thread dansLeDialogue(Consumer<JDialog> a) {
		// Polls 200 times at 50 ms, about 10 s. The first showing modal JDialog is handed to a on
		// the Swing thread, and the thread then ends.
		Thread t = new Thread(() -> {
			for (int i = 0; i < 200; i++) {
				for (Window w : Window.getWindows())
					if (w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal()) {
						SwingUtilities.invokeLater(() -> a.accept((JDialog) w));
						return;
					}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		t.start();
		return t;
	}

	@Test
	void aideDuModuleAffecteeParClicDroitPuisAffichee() throws Exception {
		// The help file is written into the working directory, and only its file name is stored in
		// s_aide.
		Path html = Path.of(System.getProperty("user.dir"), "aide-essai.html");
		Files.writeString(html, "<html><body>Mode d'emploi des menus</body></html>");
		ouvreVue("Développement", "Menus");
		AbstractButton aide = trouve(v.dbListe.jpListeTools, AbstractButton.class, b -> "Aide".equals(b.getText()));
		// The Aide button stays hidden until help is assigned to the module.
		assertFalse(aide.isVisible());
		Thread t = dansLeDialogue(d -> {
			JFileChooser fc = trouve(d, JFileChooser.class, x -> true);
			fc.setSelectedFile(html.toFile());
			fc.approveSelection();
		});
		JTextComponent rech = trouve(v.dbListe.jpListeTools, JTextDb.class, x -> true);
		// A right click on the search field opens the file chooser. The dialog thread picks the
		// HTML file there.
		edt(() -> clic(rech, BUTTON3, 1, 5, 5));
		t.join();
		// The help row is keyed by the list's help module id.
		assertEquals("aide-essai.html", new Sql(gp.sqlAbc).readStringValue("s_aide", "c_code", v.sqlListe.t_moduleIdAide, "c_html").trim());
		assertTrue(aide.isVisible());
		String[] texte = new String[1];
		t = dansLeDialogue(d -> {
			texte[0] = trouve(d, JEditorPane.class, x -> true).getText();
			d.dispose();
		});
		// Aide opens a modal dialog whose editor pane shows the file's content.
		clique(v.dbListe.jpListeTools, "Aide");
		t.join();
		assertTrue(texte[0].contains("Mode d'emploi des menus"), texte[0]);
		Files.delete(html);
	}

	@Test
	void sMenusEntreeDescendMajEntreeRemonte() throws Exception {
		ouvreVue("Développement", "Menus");
		touche(v.dbListe.jt, VK_END, 0);
		assertEquals("m_menuMain/09", ligne());
		// On the last row, m_menuMain/09, Enter descends into its submenu 9000DEVE, and
		// Shift+Enter returns to that same parent row.
		touche(v.dbListe.jt, VK_ENTER, 0);
		assertEquals("9000DEVE/01", ligne(), "Entrée descend dans le sous-menu");
		touche(v.dbListe.jt, VK_ENTER, SHIFT_DOWN_MASK);
		assertEquals("m_menuMain/09", ligne(), "Maj+Entrée remonte au menu parent");
	}

	@Test
	void sMenusInsererParLaTableTemporaire() throws Exception {
		ouvreVue("Développement", "Menus");
		// End, then Up twice, reaches m_menuMain/02. The next key, 03, is taken, so Insérer
		// creates 04.
		touche(v.dbListe.jt, VK_END, 0);
		touche(v.dbListe.jt, VK_UP, 0);
		touche(v.dbListe.jt, VK_UP, 0);
		clique(v.dbFiche, "Insérer");
		assertEquals("m_menuMain/04", ligne(), "la première clé libre après 02");
		List<String> lignes = new ArrayList<>();
		edt(() -> {
			for (int r = 0; r < v.dbListe.jt.getRowCount(); r++)
				lignes.add(("" + v.dbListe.jt.getValueAt(r, v.dbListe.getCol("c_code"))).trim() + "/" + v.dbListe.jt.getValueAt(r, v.dbListe.getCol("c_cle2")));
		});
		assertTrue(String.join(",", lignes).endsWith("m_menuMain/03,m_menuMain/04,m_menuMain/09"), "la page de la liste est relue : " + lignes);
		assertEquals(1, compte("SELECT count(*) FROM s_menus WHERE c_code='m_menuMain' AND c_cle2='04' AND c_menu=''"));
		// The temporary table used for the insertion is gone once the insertion is done; this
		// query reads SQLite's catalog of temporary tables.
		assertEquals(0, compte("SELECT count(*) FROM sqlite_temp_master WHERE name='s_menus_tmp'"));
	}

	@Test
	void unTitreDeMenuSansRaccourciLaisseLaBarreDeMenusSeConstruire() throws Exception {
		ouvreVue("Développement", "Menus");
		touche(v.dbListe.jt, VK_END, 0);
		touche(v.dbListe.jt, VK_UP, 0);
		assertEquals("m_menuMain/03", ligne());
		// The shortcut of the menu title m_menuMain/03 is emptied and saved. The menu bar must
		// still be built, with Aide > A propos.
		tape("c_racc", "");
		clique(v.dbFiche, "Enregistrer");
		assertNotNull(menu(gp, "Aide", "A propos"), "la barre de menus est rechargée");
	}

	@Test
	void saisieRapideDansUneCelluleJaune() throws Exception {
		ouvreVue("Développement", "Menus");
		JTable jt = v.dbListe.jt;
		int col = v.dbListe.getCol("c_menu");
		edt(() -> {
			// A single click in the c_menu cell of row 0 must start the editor.
			Rectangle r = jt.getCellRect(0, col, true);
			clic(jt, BUTTON1, 1, r.x + 3, r.y + 3);
		});
		assertTrue(jt.isEditing(), "un clic sur la cellule jaune l'ouvre");
		JTextComponent cellule = (JTextComponent) jt.getEditorComponent();
		edt(() -> cellule.setText("Questions"));
		// Enter in the cell editor writes to the database, and the form shows the same value.
		touche(cellule, VK_ENTER, 0);
		assertEquals(1, compte("SELECT count(*) FROM s_menus WHERE c_code='9000DEVE' AND c_cle2='01' AND c_menu='Questions'"));
		assertEquals("Questions", champ("c_menu"));
	}

	@Test
	void lignesEtColonnesColoreesParLesReglesSlcol() throws Exception {
		Sql s = new Sql(gp.sqlAbc);
		s.dBExecuteUpdate("INSERT INTO s_themes (c_code) VALUES ('BLEU');");
		s.dBExecuteUpdate("INSERT INTO s_color (c_code, c_libe, c_colo) VALUES ('ROU', 'Rouge', '#FF0000');");
		s.dBExecuteUpdate("INSERT INTO s_color (c_code, c_libe, c_colo) VALUES ('VER', 'Vert', '#00FF00');");
		// règles de la liste dont t_moduleIdF2Color est vide : colonne c_code en rouge, ligne BLEU sur fond vert
		s.dBExecuteUpdate("INSERT INTO s_slcol (c_code, c_cle2, c_wari, c_colo, c_fond) VALUES ('', '', 'c_code', 'ROU', '');");
		s.dBExecuteUpdate("INSERT INTO s_slcol (c_code, c_cle2, c_wari, c_colo, c_fond) VALUES ('', 'BLEU', 'c_code', '', 'VER');");
		ouvreVue("Développement", "Thèmes");
		Color[] c = new Color[4];
		edt(() -> {
			JTable jt = v.dbListe.jt;
			// Clearing the selection keeps the selection colours from hiding the rule colours.
			jt.clearSelection();
			// Row 0 is BLEU and row 1 is STANDARD. Only row 0 must get the green background, while
			// both rows get the red foreground.
			Component bleu = jt.prepareRenderer(jt.getCellRenderer(0, 0), 0, 0);
			c[0] = bleu.getForeground();
			c[1] = bleu.getBackground();
			Component standard = jt.prepareRenderer(jt.getCellRenderer(1, 0), 1, 0);
			c[2] = standard.getForeground();
			c[3] = standard.getBackground();
		});
		assertEquals(Color.RED, c[0]);
		assertEquals(Color.GREEN, c[1]);
		assertEquals(Color.RED, c[2]);
		assertNotEquals(Color.GREEN, c[3]);
	}

	@Test
	void infoBulleModifieeParClicDroitSurLeLibelle() throws Exception {
		// c_tool = 1 in the ADMIN preferences turns tooltips on once the preferences are applied.
		new Sql(gp.sqlAbc).dBExecuteUpdate("UPDATE s_prefs SET c_tool = 1 WHERE c_code = 'ADMIN';");
		edt(() -> gp.applyPreferences("ADMIN"));
		assertTrue(Gp.TOOLTIP);
		ouvreVue("Paramètres", "Couleurs");
		// The label shares the name c_libe with the input field; the type_field client property
		// picks the label.
		Supplier<JTextDb> libelle = () -> trouve(v.dbFiche, JTextDb.class,
				t -> "c_libe".equals(t.getName()) && t.getClientProperty("type_field") == Edit.LIBE);
		Thread t = dansLeDialogue(d -> {
			trouve(d, JArea.class, a -> a.isEditable()).setText("Nom de la couleur");
			trouve(d, AbstractButton.class, b -> b.getText().startsWith("Enregistrer")).doClick();
		});
		edt(() -> {
			JTextDb l = libelle.get();
			clic(l, BUTTON3, 1, 2, 2);
		});
		t.join();
		// The tooltip text is stored per table, view type and field.
		assertEquals(1, compte("SELECT count(*) FROM s_field WHERE c_code='s_color' AND c_tvue='F3' AND c_fiel='c_libe' AND c_aide='Nom de la couleur'"));
		clique(gp.f_mjpc, "x");
		ouvreVue("Paramètres", "Couleurs");
		// After reopening, a label that has a tooltip ends with " °".
		assertTrue(libelle.get().getText().endsWith(" °"));
		assertTrue(libelle.get().getToolTipText().contains("Nom de la couleur"));
	}

	@Test
	void choixDesColonnesParClicDroitSurLEntete() throws Exception {
		ouvreVue("Développement", "Menus");
		int col = v.dbListe.getCol("c_menu");
		// A width of 0 means the column is hidden.
		assertTrue(v.dbListe.getCol(col).getPreferredWidth() > 0);
		boolean[] ligneRepeinte = new boolean[1];
		Thread t = dansLeDialogue(d -> {
			JTable jt = trouve(d, JTable.class, x -> true);
			int row = 0;
			while (!"Option".equals(jt.getValueAt(row, 0))) row++;
			Rectangle r = jt.getCellRect(row, 0, true);
			jt.setRowSelectionInterval(row, row);
			// The table is marked clean before the double click, so that the dirty region then
			// shows exactly what the click repainted: columns 1 and 2 of that row.
			RepaintManager.currentManager(jt).markCompletelyClean(jt);
			clic(jt, BUTTON1, 2, r.x + 2, r.y + 2);
			Rectangle repeint = RepaintManager.currentManager(jt).getDirtyRegion(jt);
			ligneRepeinte[0] = repeint.contains(jt.getCellRect(row, 1, true)) && repeint.contains(jt.getCellRect(row, 2, true));
			trouve(d, AbstractButton.class, b -> "Quitter".equals(b.getText())).doClick();
		});
		JTableHeader h = v.dbListe.jt.getTableHeader();
		edt(() -> clic(h, BUTTON3, 1, 5, 5));
		t.join();
		assertEquals(0, v.dbListe.getCol(col).getPreferredWidth(), "la colonne Option est cachée");
		assertTrue(ligneRepeinte[0], "Visible et Cache sont repeints ensemble");
		assertTrue(attend(() -> Arrays.stream(Window.getWindows())
				.noneMatch(w -> w instanceof JListChooser && w.isShowing())), "Quitter ferme le choix");
	}

	/** Répond Oui (le premier bouton) à chaque confirmation qui s'affiche pendant 3 s ; rend leurs messages. */
	static List<String> confirmeTout() {
		// Filled by the polling thread and read by the test, hence the synchronized list.
		List<String> vus = Collections.synchronizedList(new ArrayList<>());
		new Thread(() -> {
			// 60 polls at 50 ms give the 3 s window.
			for (int i = 0; i < 60; i++) {
				for (Window w : Window.getWindows()) {
					JOptionPane op = w instanceof JDialog && w.isShowing()
							? trouve(w, JOptionPane.class, x -> true) : null;
					// A message plus the window hash identifies each dialog, so a dialog still
					// showing on the next poll is not clicked twice.
					if (op != null && !vus.contains(op.getMessage() + "#" + w.hashCode())) {
						vus.add(op.getMessage() + "#" + w.hashCode());
						AbstractButton oui = trouve(op, AbstractButton.class, b -> true);
						SwingUtilities.invokeLater(oui::doClick);
					}
				}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
		}).start();
		return vus;
	}

	@Test
	void modeDevCreeLaTableManquanteEtAjouteLaColonne() throws Exception {
		Sql s = new Sql(gp.sqlAbc);
		s.dBExecuteUpdate("DROP TABLE s_themes;");
		// With dev.rlw present, opening a view over a missing table or column asks to create it,
		// and confirmeTout answers yes to each question.
		s.dBExecuteUpdate("ALTER TABLE s_color DROP COLUMN c_colo;");
		List<String> vus = confirmeTout();
		ouvreVue("Développement", "Thèmes");
		assertTrue(s.isTable("s_themes"), "la table manquante est créée");
		clique(gp.f_mjpc, "x");
		ouvreVue("Paramètres", "Couleurs");
		// The query only runs if c_colo exists again. It counts 0 because the table holds no
		// values for it.
		assertEquals(0, compte("SELECT count(c_colo) FROM s_color"), "la colonne manquante est ajoutée");
		assertTrue(vus.toString().contains("Créer cette table :'s_themes'"), vus.toString());
		assertTrue(vus.toString().contains("Modifier cette table :'s_color'"), vus.toString());
	}

	@Test
	void modeDevSansLaTableRefuseeLaVueSArreteVide() throws Exception {
		new Sql(gp.sqlAbc).dBExecuteUpdate("DROP TABLE s_intero;");
		// repond(1) answers the next question with the second choice, which refuses the creation,
		// and gives back the question text.
		CompletableFuture<String> question = repond(1);
		ouvre(gp, "Développement", "Interrogations");
		assertEquals("Créer cette table :'s_intero'", question.get(10, TimeUnit.SECONDS));
		assertFalse(gp.sqlAbc.isTable("s_intero"));
		// With the creation refused, the view is left without any child component.
		assertEquals(0, trouve(gp.f_mjpc, AbstractVue.class, x -> true).getComponentCount());
		ouvreVue("Paramètres", "Couleurs");
		assertTrue(v.dbListe.isShowing(), "une autre option s'ouvre ensuite");
	}

	@Test
	void f3BasculeListeEtFicheDansLaFenetreF2F3() throws Exception {
		ouvreVue("Développement", "Champs");
		clique(v.dbFiche, "Nouveau");
		touche(edit("c_code"), VK_F2, 0);
		AbstractVue p = popup();
		// F2 on c_code opens the picker showing its list, with the form hidden.
		assertTrue(p.dbListe.isVisible() && !p.dbFiche.isVisible());
		touche(p.dbListe.jt, VK_F3, 0);
		assertTrue(!p.dbListe.isVisible() && p.dbFiche.isVisible(), "F3 montre la fiche");
		assertEquals("pointage_heure", trouve(p.dbFiche, JTextComponent.class, t -> "c_code".equals(t.getName()) && t.isEditable()).getText());
		// The focus must be inside the popup's form before F3 is pressed there to return to the
		// list.
		attend(() -> focus() != null && SwingUtilities.isDescendingFrom(focus(), p.dbFiche));
		touche(p.dbFiche, VK_F3, 0);
		assertTrue(attend(() -> p.dbListe.isVisible() && !p.dbFiche.isVisible()), "F3 revient à la liste");
		// Enter on the selected row copies its code into the calling form.
		touche(p.dbListe.jt, VK_ENTER, 0);
		assertEquals("pointage_heure", champ("c_code"));
	}
}
