package persistance.wGlobalParam;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Path;
import java.sql.ResultSet;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

import persistance.wSql.Sql;
import velmeria.wConteneur.AbstractJDialogDb;

/** Démarre le programme comme main, sur des bases dans un dossier d'essai, et le pilote. */
public abstract class Essai {

	@TempDir
	protected Path dossier;
	protected Gp gp;

	/** Le programme démarré dans dossier, connecté sous ADMIN. */
	protected Gp demarre() throws Exception {
		gp = lance(dossier);
		connecte(gp, "ADMIN", "");
		return gp;
	}

	@AfterEach
	protected void fermeLeProgramme() throws Exception {
		if (gp != null) libere(gp);
	}

	public static Gp lance(Path dossier) throws Exception {
		DefaultParam param = new DefaultParam();
		param.URL_BASE_ABC = dossier + "/";
		param.URL_BASE_DATA = dossier + "/";
		return DefaultParam.lance(param);
	}

	public interface Action {
		void run() throws Exception;
	}

	public static void edt(Action a) throws Exception {
		Exception[] err = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				a.run();
			} catch (Exception e) {
				err[0] = e;
			}
		});
		if (err[0] != null) throw err[0];
	}

	@SuppressWarnings("unchecked")
	public static <T extends Component> T trouve(Container c, Class<T> type, Predicate<T> p) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && p.test((T) child)) return (T) child;
			if (child instanceof Container) {
				T t = trouve((Container) child, type, p);
				if (t != null) return t;
			}
		}
		return null;
	}

	public static void clique(Container c, String texte) throws Exception {
		edt(() -> trouve(c, AbstractButton.class, b -> texte.equals(b.getText())).doClick());
	}

	public static void saisit(Container c, String nom, String texte) throws Exception {
		edt(() -> trouve(c, JTextComponent.class, t -> nom.equals(t.getName())).setText(texte));
	}

	public static void connecte(Gp gp, String user, String pass) throws Exception {
		saisit(gp.f_mf, "c_code", user);
		saisit(gp.f_mf, "c_pass", pass);
		clique(gp.f_mf, "Utiliser ce code utilisateur");
	}

	/** L'article de menu au bout de ce chemin de textes, ou null. */
	public static JMenuItem menu(Gp gp, String... chemin) {
		JMenuItem item = null;
		for (String texte : chemin) {
			JMenuItem suivant = null;
			int n = item == null ? gp.f_mf.getJMenuBar().getMenuCount() : ((JMenu) item).getItemCount();
			for (int i = 0; i < n; i++) {
				JMenuItem m = item == null ? gp.f_mf.getJMenuBar().getMenu(i) : ((JMenu) item).getItem(i);
				if (m != null && texte.equals(m.getText())) suivant = m;
			}
			if (suivant == null) return null;
			item = suivant;
		}
		return item;
	}

	public static void ouvre(Gp gp, String... chemin) throws Exception {
		edt(() -> menu(gp, chemin).doClick());
	}

	/** La fenêtre visible qui répond au test, attendue au plus 10 s (pour les dialogues modaux). */
	public static Window attend(Predicate<Window> p) throws Exception {
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && p.test(w)) return w;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("fenêtre attendue");
	}

	/** La fenêtre montrée qui est ou contient un composant de ce type, attendue 10 s au plus. */
	public static Window attend(Class<? extends Component> type) throws Exception {
		return attend(w -> type.isInstance(w) || trouve(w, type, c -> true) != null);
	}

	/** Clic qui ouvre une fenêtre modale : lancé sur l'EDT sans l'attendre. */
	public static void cliquePlusTard(Container c, String texte) {
		SwingUtilities.invokeLater(() -> trouve(c, AbstractButton.class, b -> texte.equals(b.getText())).doClick());
	}

	public static void ouvrePlusTard(Gp gp, String... chemin) {
		SwingUtilities.invokeLater(() -> menu(gp, chemin).doClick());
	}

	/** Choisit ce fichier dans le sélecteur de fichiers montré. */
	public static JFileChooser choisit(File f) throws Exception {
		JFileChooser fc = trouve(attend(JFileChooser.class), JFileChooser.class, c -> true);
		edt(() -> {
			fc.setSelectedFile(f);
			fc.approveSelection();
		});
		return fc;
	}

	public static int compte(Sql sql, String table) throws Exception {
		Sql s = new Sql(sql);
		ResultSet rs = s.dBExecuteQueryOpen("SELECT count(*) FROM " + table);
		rs.next();
		int n = rs.getInt(1);
		s.dBExecuteQuerryClose(rs);
		return n;
	}

	/**
	 * Libère la fenêtre principale. Un dialogue déjà fermé y reste attaché et serait fermé une
	 * seconde fois, sql à null : il reçoit de nouveau le Sql système.
	 */
	public static void libere(Gp gp) throws Exception {
		edt(() -> {
			for (Window w : gp.f_mf.getOwnedWindows()) {
				if (w instanceof AbstractJDialogDb && ((AbstractJDialogDb) w).sql == null) ((AbstractJDialogDb) w).sql = gp.sqlAbc;
			}
			gp.f_mf.dispose();
		});
	}

	/** Le bouton de ce texte, attendu 10 s au plus dans c. */
	public static AbstractButton attend(Container c, String texte) throws Exception {
		for (int i = 0; i < 200; i++) {
			AbstractButton b = trouve(c, AbstractButton.class, x -> texte.equals(x.getText()));
			if (b != null) return b;
			Thread.sleep(50);
		}
		throw new AssertionError("pas de bouton " + texte);
	}

	/** Lance a plus tard sur l'EDT, attend le dialogue qui montre ce bouton, le clique puis laisse finir a. */
	public static void repond(String bouton, Action a) throws Exception {
		Thread t = repond(bouton);
		SwingUtilities.invokeLater(() -> {
			try {
				a.run();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		t.join();
		edt(() -> {});
		edt(() -> {});
	}

	/** Comme saisit, dans le champ actif de ce nom : le libellé d'une fiche porte le même nom, inactif. */
	public static void tape(Container c, String nom, String texte) throws Exception {
		edt(() -> trouve(c, JTextComponent.class, t -> nom.equals(t.getName()) && t.isEnabled()).setText(texte));
	}

	/** Place une partie dans le panneau central, comme une fiche d'application. */
	public static <T extends Component> T place(Gp gp, T partie) throws Exception {
		edt(() -> {
			gp.f_mjpc.add(partie);
			gp.f_mf.validate();
		});
		return partie;
	}

	/** Touche pressée puis relâchée sur c. */
	public static void touche(Component c, int code) throws Exception {
		touche(c, code, 0);
	}

	/** La fenêtre visible de ce type, attendue 10 s au plus. */
	@SuppressWarnings("unchecked")
	public static <T extends Window> T fenetre(Class<T> type) throws Exception {
		return (T) attend(type::isInstance);
	}

	/**
	 * Depuis un fil de veille (au plus 10 s) : au premier JOptionPane montré, choisit l'option
	 * d'indice choix (0 = oui / premier bouton). Rend son message, null si aucun n'est venu.
	 */
	public static CompletableFuture<String> repond(int choix) {
		CompletableFuture<String> ret = new CompletableFuture<>();
		Thread t = new Thread(() -> {
			try {
				for (int i = 0; i < 200 && !ret.isDone(); i++) {
					edt(() -> {
						for (Window w : Window.getWindows()) {
							JOptionPane op = w.isShowing() ? trouve(w, JOptionPane.class, x -> true) : null;
							if (op == null || ret.isDone()) continue;
							ret.complete(String.valueOf(op.getMessage()));
							op.setValue(op.getOptions() == null ? Integer.valueOf(choix) : op.getOptions()[choix]);
						}
					});
					Thread.sleep(50);
				}
			} catch (Exception e) {
				ret.completeExceptionally(e);
			}
			ret.complete(null);
		});
		t.setDaemon(true);
		t.start();
		return ret;
	}

	/**
	 * Démarre comme main, avec les paramètres d'une application sur MySQL (les deux drivers à 1)
	 * et un ABCMaria.RLW vers le MariaDB local : bases ABCMaria_abc et ABCMaria_data remises à
	 * vide, utilisateur abc/abc. Sans serveur qui répond, le test est ignoré.
	 */
	public static Gp lanceMariaDb() throws Exception {
		try (java.sql.Connection cx = java.sql.DriverManager.getConnection(
				"jdbc:mysql://127.0.0.1:3306/?connectTimeout=2000&useSSL=false", "abc", "abc");
				java.sql.Statement st = cx.createStatement()) {
			for (String base : new String[] { "ABCMaria_abc", "ABCMaria_data" }) {
				st.executeUpdate("DROP DATABASE IF EXISTS " + base);
				st.executeUpdate("CREATE DATABASE " + base);
			}
		} catch (java.sql.SQLException e) {
			org.junit.jupiter.api.Assumptions.abort("pas de MariaDB sur 127.0.0.1:3306 : " + e.getMessage());
		}
		Path rlw = Path.of("ABCMaria.RLW");
		java.nio.file.Files.writeString(rlw, "//127.0.0.1:3306/\n\nabc\nabc\n\n");
		try {
			return DefaultParam.lance(new DefaultParam() {
				{
					APPLI = "Maria";
					BASE_ABC = "_abc";
					BASE_DATA = "_data";
					SQL_DRIVER_ABC = 1;
					SQL_DRIVER_DATA = 1;
				}
			});
		} finally {
			java.nio.file.Files.delete(rlw);
		}
	}

	/** Une touche pressée sur le composant qui a le focus (ou c), comme au clavier. */
	public static void touche(Component c, int code, int mod) throws Exception {
		edt(() -> {
			Component f = java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
			Component cible = f != null && SwingUtilities.isDescendingFrom(f, c) ? f : c;
			char ch = code == KeyEvent.VK_ENTER ? '\n' : KeyEvent.CHAR_UNDEFINED;
			for (int id : new int[] { KeyEvent.KEY_PRESSED, KeyEvent.KEY_RELEASED })
				cible.dispatchEvent(new KeyEvent(cible, id, System.currentTimeMillis(), mod, code, ch));
		});
	}

	/** Depuis un fil à part, clique le bouton de ce texte dans la première boîte de dialogue montrée (10 s au plus). */
	public static Thread repond(String bouton) {
		Thread t = new Thread(() -> {
			try {
				Window w = attend(x -> x instanceof JDialog && trouve(x, AbstractButton.class, b -> bouton.equals(b.getText())) != null);
				SwingUtilities.invokeLater(trouve(w, AbstractButton.class, b -> bouton.equals(b.getText()))::doClick);
			} catch (Exception e) {
				return;
			}
		});
		t.start();
		return t;
	}

	/** Attend (10 s au plus) que la condition, lue sur le fil Swing, soit vraie. */
	public static boolean attend(java.util.function.BooleanSupplier cond) throws Exception {
		boolean[] ok = new boolean[1];
		for (int i = 0; i < 200 && !ok[0]; i++) {
			edt(() -> ok[0] = cond.getAsBoolean());
			if (!ok[0]) Thread.sleep(50);
		}
		return ok[0];
	}
}
