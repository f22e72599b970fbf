package callevex;

import static java.awt.event.KeyEvent.*;
import static org.junit.jupiter.api.Assertions.*;
import static persistance.wGlobalParam.Essai.*;

import java.nio.file.Files;
import java.nio.file.Path;

import java.awt.event.MouseWheelEvent;

import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import callevex.wVue.AbstractVue;
import persistance.wGlobalParam.Gp;

@Timeout(60)
class ActionsTest {

	@TempDir
	Path dossier;
	Gp gp;
	AbstractVue v;

	@BeforeEach
	void demarre() throws Exception {
		Files.deleteIfExists(Path.of("dev.rlw"));
		Files.createFile(Path.of("dev.rlw"));
		gp = lance(dossier);
		connecte(gp, "ADMIN", "");
	}

	@AfterEach
	void ferme() throws Exception {
		Files.deleteIfExists(Path.of("dev.rlw"));
		Gp.TOOLTIP = false;
		edt(() -> gp.f_mf.dispose());
	}

	void ouvreVue(String... chemin) throws Exception {
		ouvre(gp, chemin);
		edt(() -> v = trouve(gp.f_mjpc, AbstractVue.class, x -> true));
		edt(() -> v.dbListe.initFocus());
	}

	static java.awt.Component focus() {
		return java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
	}

	String champ(String nom) throws Exception {
		String[] r = new String[1];
		edt(() -> r[0] = trouve(v.dbFiche, JTextComponent.class, t -> nom.equals(t.getName()) && t.isEditable()).getText());
		return r[0];
	}

	JTextComponent edit(String nom) throws Exception {
		JTextComponent[] r = new JTextComponent[1];
		edt(() -> r[0] = trouve(v.dbFiche, JTextComponent.class, t -> nom.equals(t.getName()) && t.isEditable()));
		return r[0];
	}

	void tape(String nom, String texte) throws Exception {
		JTextComponent t = edit(nom);
		edt(() -> {
			t.requestFocusInWindow();
			t.setText(texte);
		});
	}

	JTextComponent edit0(String nom) {
		return trouve(v.dbFiche, JTextComponent.class, t -> nom.equals(t.getName()) && t.isEditable());
	}

	boolean rouge(String nom) throws Exception {
		return edit(nom).getForeground().equals(Gp.INVALIDE_FG_RED);
	}

	int compte(String sql) throws Exception {
		java.sql.ResultSet rs = gp.sqlAbc.dBExecuteQueryOpen(sql);
		int n = rs.next() ? rs.getInt(1) : -1;
		gp.sqlAbc.dBExecuteQuerryClose(rs);
		return n;
	}

	String ligne() throws Exception {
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
		touche(v.dbListe.jt, VK_PAGE_DOWN, 0);
		String page = ligne();
		touche(v.dbListe.jt, VK_PAGE_UP, 0);
		assertEquals("9000DEVE/01", ligne(), "après " + page);
		assertNotEquals("9000DEVE/01", page);
		edt(() -> v.dbListe.jt.dispatchEvent(new java.awt.event.MouseWheelEvent(v.dbListe.jt, MouseWheelEvent.MOUSE_WHEEL,
				0, 0, 5, 5, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, 2)));
		assertEquals("9000DEVE/03", ligne());
		edt(() -> v.dbListe.sb.scrollbar.setValue(46));
		assertEquals("9000DEVE/04", ligne(), "la barre avance d'une ligne");
	}

	@Test
	void rechercheParCtrlREtEntree() throws Exception {
		ouvreVue("Développement", "Menus");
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
		touche(v.dbListe.jt, VK_INSERT, 0);
		assertEquals(n + 1, v.sqlListe.t_nbLigne);
		touche(v.dbListe.jt, VK_DELETE, 0);
		touche(v.dbListe.jt, VK_DELETE, 0);
		assertEquals(n - 1, v.sqlListe.t_nbLigne);
		assertTrue(v.dbListe.isToolsVisible());
		edt(() -> v.dbListe.jt.dispatchEvent(new java.awt.event.KeyEvent(v.dbListe.jt, KEY_PRESSED, 0, 0, VK_MINUS, '-')));
		assertFalse(v.dbListe.isToolsVisible());
		edt(() -> v.dbListe.jt.dispatchEvent(new java.awt.event.KeyEvent(v.dbListe.jt, KEY_PRESSED, 0, 0, VK_PLUS, '+')));
		assertTrue(v.dbListe.isToolsVisible());
		JTextComponent memo = trouve(v.dbListe.jpListeTools, javax.swing.JTextArea.class, t -> t.getText().contains("Ctrl+R"));
		assertFalse(memo.isVisible());
		touche(v.dbListe.jt, VK_F1, 0);
		assertTrue(memo.isVisible());
	}

	@Test
	void nouveauEnregistrerAnnulerEffacerAvecLesControles() throws Exception {
		ouvreVue("Paramètres", "Couleurs");
		clique(v.dbFiche, "Nouveau");
		tape("c_code", "");
		assertTrue(rouge("c_code"), "code vide refusé");
		tape("c_code", "ROU");
		assertFalse(rouge("c_code"));
		tape("c_libe", "Rouge");
		tape("c_colo", "#FF0000");
		edt(() -> edit0("c_code").requestFocusInWindow());
		attend(() -> focus() == edit0("c_code"));
		touche(v.dbFiche, VK_ENTER, 0);
		assertTrue(attend(() -> focus() == edit0("c_libe")), "Entrée passe au champ suivant");
		touche(v.dbFiche, VK_ENTER, 0);
		attend(() -> focus() == edit0("c_colo"));
		Thread t = repond("Oui, j'enregistre définitivement");
		touche(v.dbFiche, VK_ENTER, 0);
		t.join();
		assertEquals(1, compte("SELECT count(*) FROM s_color WHERE c_code='ROU' AND c_colo='#FF0000'"));

		clique(v.dbFiche, "Nouveau");
		tape("c_code", "ROU");
		assertTrue(rouge("c_code"), "un code qui existe n'est pas nouveau");
		t = repond("Je corrige immédiatement");
		clique(v.dbFiche, "Enregistrer");
		t.join();
		clique(v.dbFiche, "Annuler");
		assertEquals("ROU", champ("c_code"));
		tape("c_libe", "Vermillon");
		clique(v.dbFiche, "Annuler");
		assertEquals("Rouge", champ("c_libe"));

		t = repond("Oui, j'efface définitivement");
		clique(v.dbFiche, "Effacer");
		t.join();
		assertEquals(0, compte("SELECT count(*) FROM s_color"));
	}

	@Test
	void leCodeDoitExisterEtLeChampNEstPasVide() throws Exception {
		ouvreVue("Développement", "Utilisateurs");
		tape("c_them", "AUCUN");
		assertTrue(rouge("c_them"), "le thème doit exister");
		tape("c_them", "STANDARD");
		assertFalse(rouge("c_them"));
		clique(v.dbFiche, "Annuler");
		clique(gp.f_mjpc, "x");
		ouvreVue("Paramètres", "Couleurs des listes");
		clique(v.dbFiche, "Nouveau");
		tape("c_wari", "x");
		tape("c_wari", "");
		assertTrue(rouge("c_wari"), "champ obligatoire");
		tape("c_wari", "c_libe");
		assertFalse(rouge("c_wari"));
	}

	AbstractVue popup() throws Exception {
		AbstractVue[] r = new AbstractVue[1];
		attend(() -> {
			for (java.awt.Window w : java.awt.Window.getWindows())
				if (w instanceof sytaza.wComposant.JPopup && w.isShowing()) r[0] = trouve(w, AbstractVue.class, x -> true);
			return r[0] != null;
		});
		return r[0];
	}

	@Test
	void f2ListeDesCodesEtCtrlFleches() throws Exception {
		new persistance.wSql.Sql(gp.sqlAbc).dBExecuteUpdate("INSERT INTO s_themes (c_code) VALUES ('BLEU');");
		ouvreVue("Développement", "Utilisateurs");
		tape("c_them", "BLEU");
		touche(edit("c_them"), VK_F2, 0);
		AbstractVue p = popup();
		assertNotNull(p, "F2 ouvre la liste");
		touche(p.dbListe.jt, VK_DOWN, 0);
		touche(p.dbListe.jt, VK_ENTER, 0);
		assertEquals("STANDARD", champ("c_them"));
		assertTrue(attend(() -> !p.isShowing()));
		java.awt.Point pt = edit("c_them").getLocationOnScreen();
		java.awt.Robot r = new java.awt.Robot();
		r.mouseMove(pt.x + 5, pt.y + 5);
		r.mousePress(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
		r.mouseRelease(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
		attend(() -> focus() != null);
		touche(edit("c_them"), VK_UP, CTRL_DOWN_MASK);
		assertEquals("BLEU", champ("c_them"));
		touche(edit("c_them"), VK_END, CTRL_DOWN_MASK);
		assertEquals("STANDARD", champ("c_them"));
		touche(edit("c_them"), VK_F2, 0);
		AbstractVue q = popup();
		edt(() -> {
			q.dbListe.jt.setRowSelectionInterval(0, 0);
			q.dbListe.jt.dispatchEvent(new java.awt.event.MouseEvent(q.dbListe.jt, java.awt.event.MouseEvent.MOUSE_CLICKED,
					0, java.awt.event.InputEvent.BUTTON1_DOWN_MASK, 5, 5, 2, false, java.awt.event.MouseEvent.BUTTON1));
		});
		assertEquals("BLEU", champ("c_them"), "double-clic rend le code");
	}

	/** La première fenêtre modale qui s'affiche (10 s au plus), passée à a sur le fil Swing. */
	static Thread dansLeDialogue(java.util.function.Consumer<javax.swing.JDialog> a) {
		Thread t = new Thread(() -> {
			for (int i = 0; i < 200; i++) {
				for (java.awt.Window w : java.awt.Window.getWindows())
					if (w instanceof javax.swing.JDialog && w.isShowing() && ((javax.swing.JDialog) w).isModal()) {
						javax.swing.SwingUtilities.invokeLater(() -> a.accept((javax.swing.JDialog) w));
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
		Path html = Path.of(System.getProperty("user.dir"), "aide-essai.html");
		Files.writeString(html, "<html><body>Mode d'emploi des menus</body></html>");
		ouvreVue("Développement", "Menus");
		javax.swing.AbstractButton aide = trouve(v.dbListe.jpListeTools, javax.swing.AbstractButton.class, b -> "Aide".equals(b.getText()));
		assertFalse(aide.isVisible());
		Thread t = dansLeDialogue(d -> {
			javax.swing.JFileChooser fc = trouve(d, javax.swing.JFileChooser.class, x -> true);
			fc.setSelectedFile(html.toFile());
			fc.approveSelection();
		});
		JTextComponent rech = trouve(v.dbListe.jpListeTools, sytaza.wComposant.JTextDb.class, x -> true);
		edt(() -> rech.dispatchEvent(new java.awt.event.MouseEvent(rech, java.awt.event.MouseEvent.MOUSE_CLICKED, 0,
				java.awt.event.InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, false, java.awt.event.MouseEvent.BUTTON3)));
		t.join();
		assertEquals(1, compte("SELECT count(*) FROM s_aide WHERE c_code='" + v.sqlListe.t_moduleIdAide + "' AND c_html='aide-essai.html'"));
		assertTrue(aide.isVisible());
		String[] texte = new String[1];
		t = dansLeDialogue(d -> {
			texte[0] = trouve(d, javax.swing.JEditorPane.class, x -> true).getText();
			d.dispose();
		});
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
		touche(v.dbListe.jt, VK_ENTER, 0);
		assertEquals("9000DEVE/01", ligne(), "Entrée descend dans le sous-menu");
		touche(v.dbListe.jt, VK_ENTER, SHIFT_DOWN_MASK);
		assertEquals("m_menuMain/09", ligne(), "Maj+Entrée remonte au menu parent");
	}

	@Test
	void sMenusInsererParLaTableTemporaire() throws Exception {
		ouvreVue("Développement", "Menus");
		touche(v.dbListe.jt, VK_END, 0);
		touche(v.dbListe.jt, VK_UP, 0);
		touche(v.dbListe.jt, VK_UP, 0);
		assertEquals("m_menuMain/02", ligne());
		clique(v.dbFiche, "Insérer");
		assertEquals("m_menuMain/04", ligne(), "la première clé libre après 02");
		assertEquals(1, compte("SELECT count(*) FROM s_menus WHERE c_code='m_menuMain' AND c_cle2='04' AND c_menu=''"));
		assertEquals(0, compte("SELECT count(*) FROM sqlite_temp_master WHERE name='s_menus_tmp'"));
	}

	@Test
	void saisieRapideDansUneCelluleJaune() throws Exception {
		ouvreVue("Développement", "Menus");
		javax.swing.JTable jt = v.dbListe.jt;
		int col = v.dbListe.getCol("c_menu");
		edt(() -> {
			java.awt.Rectangle r = jt.getCellRect(0, col, true);
			for (int id : new int[] { java.awt.event.MouseEvent.MOUSE_PRESSED, java.awt.event.MouseEvent.MOUSE_RELEASED, java.awt.event.MouseEvent.MOUSE_CLICKED })
				jt.dispatchEvent(new java.awt.event.MouseEvent(jt, id, 0, java.awt.event.InputEvent.BUTTON1_DOWN_MASK,
						r.x + 3, r.y + 3, 1, false, java.awt.event.MouseEvent.BUTTON1));
		});
		assertTrue(jt.isEditing(), "un clic sur la cellule jaune l'ouvre");
		JTextComponent cellule = (JTextComponent) jt.getEditorComponent();
		edt(() -> cellule.setText("Questions"));
		touche(cellule, VK_ENTER, 0);
		assertEquals(1, compte("SELECT count(*) FROM s_menus WHERE c_code='9000DEVE' AND c_cle2='01' AND c_menu='Questions'"));
		assertEquals("Questions", champ("c_menu"));
	}

	@Test
	void lignesEtColonnesColoreesParLesReglesSlcol() throws Exception {
		persistance.wSql.Sql s = new persistance.wSql.Sql(gp.sqlAbc);
		s.dBExecuteUpdate("INSERT INTO s_themes (c_code) VALUES ('BLEU');");
		s.dBExecuteUpdate("INSERT INTO s_color (c_code, c_libe, c_colo) VALUES ('ROU', 'Rouge', '#FF0000');");
		s.dBExecuteUpdate("INSERT INTO s_color (c_code, c_libe, c_colo) VALUES ('VER', 'Vert', '#00FF00');");
		// règles de la liste dont t_moduleIdF2Color est vide : colonne c_code en rouge, ligne BLEU sur fond vert
		s.dBExecuteUpdate("INSERT INTO s_slcol (c_code, c_cle2, c_wari, c_colo, c_fond) VALUES ('', '', 'c_code', 'ROU', '');");
		s.dBExecuteUpdate("INSERT INTO s_slcol (c_code, c_cle2, c_wari, c_colo, c_fond) VALUES ('', 'BLEU', 'c_code', '', 'VER');");
		ouvreVue("Développement", "Thèmes");
		java.awt.Color[] c = new java.awt.Color[4];
		edt(() -> {
			javax.swing.JTable jt = v.dbListe.jt;
			jt.clearSelection();
			java.awt.Component bleu = jt.prepareRenderer(jt.getCellRenderer(0, 0), 0, 0);
			c[0] = bleu.getForeground();
			c[1] = bleu.getBackground();
			java.awt.Component standard = jt.prepareRenderer(jt.getCellRenderer(1, 0), 1, 0);
			c[2] = standard.getForeground();
			c[3] = standard.getBackground();
		});
		assertEquals(java.awt.Color.RED, c[0]);
		assertEquals(java.awt.Color.GREEN, c[1]);
		assertEquals(java.awt.Color.RED, c[2]);
		assertNotEquals(java.awt.Color.GREEN, c[3]);
	}

	@Test
	void infoBulleModifieeParClicDroitSurLeLibelle() throws Exception {
		new persistance.wSql.Sql(gp.sqlAbc).dBExecuteUpdate("UPDATE s_prefs SET c_tool = 1 WHERE c_code = 'ADMIN';");
		edt(() -> gp.applyPreferences("ADMIN"));
		assertTrue(Gp.TOOLTIP);
		ouvreVue("Paramètres", "Couleurs");
		java.util.function.Supplier<sytaza.wComposant.JTextDb> libelle = () -> trouve(v.dbFiche, sytaza.wComposant.JTextDb.class,
				t -> "c_libe".equals(t.getName()) && t.getClientProperty("type_field") == persistance.wSql.Edit.LIBE);
		Thread t = dansLeDialogue(d -> {
			trouve(d, sytaza.wComposant.JArea.class, a -> a.isEditable()).setText("Nom de la couleur");
			trouve(d, javax.swing.AbstractButton.class, b -> b.getText().startsWith("Enregistrer")).doClick();
		});
		edt(() -> {
			sytaza.wComposant.JTextDb l = libelle.get();
			l.dispatchEvent(new java.awt.event.MouseEvent(l, java.awt.event.MouseEvent.MOUSE_CLICKED, 0,
					java.awt.event.InputEvent.BUTTON3_DOWN_MASK, 2, 2, 1, false, java.awt.event.MouseEvent.BUTTON3));
		});
		t.join();
		assertEquals(1, compte("SELECT count(*) FROM s_field WHERE c_code='s_color' AND c_tvue='F3' AND c_fiel='c_libe' AND c_aide='Nom de la couleur'"));
		clique(gp.f_mjpc, "x");
		ouvreVue("Paramètres", "Couleurs");
		assertTrue(libelle.get().getText().endsWith(" °"));
		assertTrue(libelle.get().getToolTipText().contains("Nom de la couleur"));
	}

	@Test
	void choixDesColonnesParClicDroitSurLEntete() throws Exception {
		ouvreVue("Développement", "Menus");
		int col = v.dbListe.getCol("c_menu");
		assertTrue(v.dbListe.getCol(col).getPreferredWidth() > 0);
		Thread t = dansLeDialogue(d -> {
			javax.swing.JTable jt = trouve(d, javax.swing.JTable.class, x -> true);
			int row = 0;
			while (!"Option".equals(jt.getValueAt(row, 0))) row++;
			java.awt.Rectangle r = jt.getCellRect(row, 0, true);
			jt.dispatchEvent(new java.awt.event.MouseEvent(jt, java.awt.event.MouseEvent.MOUSE_CLICKED, 0,
					java.awt.event.InputEvent.BUTTON1_DOWN_MASK, r.x + 2, r.y + 2, 2, false, java.awt.event.MouseEvent.BUTTON1));
			trouve(d, javax.swing.AbstractButton.class, b -> "Quitter".equals(b.getText())).doClick();
		});
		javax.swing.table.JTableHeader h = v.dbListe.jt.getTableHeader();
		edt(() -> h.dispatchEvent(new java.awt.event.MouseEvent(h, java.awt.event.MouseEvent.MOUSE_CLICKED, 0,
				java.awt.event.InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, false, java.awt.event.MouseEvent.BUTTON3)));
		t.join();
		assertEquals(0, v.dbListe.getCol(col).getPreferredWidth(), "la colonne Option est cachée");
		assertTrue(attend(() -> java.util.Arrays.stream(java.awt.Window.getWindows())
				.noneMatch(w -> w instanceof nordavia.wListChooser.JListChooser && w.isShowing())), "Quitter ferme le choix");
	}

	/** Répond Oui (le premier bouton) à chaque confirmation qui s'affiche pendant 3 s ; rend leurs messages. */
	static java.util.List<String> confirmeTout() {
		java.util.List<String> vus = java.util.Collections.synchronizedList(new java.util.ArrayList<>());
		new Thread(() -> {
			for (int i = 0; i < 60; i++) {
				for (java.awt.Window w : java.awt.Window.getWindows()) {
					javax.swing.JOptionPane op = w instanceof javax.swing.JDialog && w.isShowing()
							? trouve((java.awt.Container) w, javax.swing.JOptionPane.class, x -> true) : null;
					if (op != null && !vus.contains(op.getMessage() + "#" + w.hashCode())) {
						vus.add(op.getMessage() + "#" + w.hashCode());
						javax.swing.AbstractButton oui = trouve(op, javax.swing.AbstractButton.class, b -> true);
						javax.swing.SwingUtilities.invokeLater(oui::doClick);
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
		persistance.wSql.Sql s = new persistance.wSql.Sql(gp.sqlAbc);
		s.dBExecuteUpdate("DROP TABLE s_themes;");
		s.dBExecuteUpdate("ALTER TABLE s_color DROP COLUMN c_colo;");
		java.util.List<String> vus = confirmeTout();
		ouvreVue("Développement", "Thèmes");
		assertTrue(s.isTable("s_themes"), "la table manquante est créée");
		clique(gp.f_mjpc, "x");
		ouvreVue("Paramètres", "Couleurs");
		assertEquals(0, compte("SELECT count(c_colo) FROM s_color"), "la colonne manquante est ajoutée");
		assertTrue(vus.toString().contains("Créer cette table :'s_themes'"), vus.toString());
		assertTrue(vus.toString().contains("Modifier cette table :'s_color'"), vus.toString());
	}

	@Test
	void f3BasculeListeEtFicheDansLaFenetreF2F3() throws Exception {
		ouvreVue("Développement", "Champs");
		clique(v.dbFiche, "Nouveau");
		touche(edit("c_code"), VK_F2, 0);
		AbstractVue p = popup();
		assertTrue(p.dbListe.isVisible() && !p.dbFiche.isVisible());
		touche(p.dbListe.jt, VK_F3, 0);
		assertTrue(!p.dbListe.isVisible() && p.dbFiche.isVisible(), "F3 montre la fiche");
		assertEquals("pointage_heure", trouve(p.dbFiche, JTextComponent.class, t -> "c_code".equals(t.getName()) && t.isEditable()).getText());
		touche(p.dbFiche, VK_F3, 0);
		assertTrue(p.dbListe.isVisible() && !p.dbFiche.isVisible(), "F3 revient à la liste");
		touche(p.dbListe.jt, VK_ENTER, 0);
		assertEquals("pointage_heure", champ("c_code"));
	}
}
