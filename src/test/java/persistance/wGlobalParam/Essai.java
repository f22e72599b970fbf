package persistance.wGlobalParam;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Path;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/** Démarre le programme comme main, sur des bases dans un dossier d'essai, et le pilote. */
public final class Essai {

	private Essai() {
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

	/**
	 * Depuis un fil à part : clique tour à tour, dans les boîtes de dialogue qui s'affichent, les
	 * boutons de ces textes (10 s au plus chacun). join() sur le fil rendu attend la fin.
	 */
	public static Thread repond(String... boutons) {
		Thread t = new Thread(() -> {
			java.util.Set<AbstractButton> faits = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
			for (String texte : boutons) {
				AbstractButton b = null;
				for (int i = 0; i < 100 && b == null; i++) {
					for (java.awt.Window w : java.awt.Window.getWindows()) {
						if (b == null && w instanceof java.awt.Dialog && w.isShowing())
							b = trouve(w, AbstractButton.class, x -> texte.equals(x.getText()) && !faits.contains(x));
					}
					if (b == null) try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						return;
					}
				}
				if (b == null) return;
				faits.add(b);
				SwingUtilities.invokeLater(b::doClick);
			}
		});
		t.start();
		return t;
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

	/** Comme saisit, dans le champ modifiable de ce nom : les libellés d'une fiche portent aussi le nom du champ. */
	public static void saisitEdit(Container c, String nom, String texte) throws Exception {
		edt(() -> trouve(c, JTextComponent.class, t -> t.isEditable() && nom.equals(t.getName())).setText(texte));
	}
}
