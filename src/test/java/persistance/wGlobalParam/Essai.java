package persistance.wGlobalParam;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Path;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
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

	/** Lance a plus tard sur l'EDT, attend le dialogue qui montre ce bouton, le clique puis laisse finir a. */
	public static void repond(String bouton, Action a) throws Exception {
		SwingUtilities.invokeLater(() -> {
			try {
				a.run();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		for (long fin = System.currentTimeMillis() + 10000; System.currentTimeMillis() < fin; Thread.sleep(50)) {
			for (Window w : Window.getWindows()) {
				AbstractButton b = w instanceof JDialog && w.isShowing()
						? trouve(w, AbstractButton.class, x -> bouton.equals(x.getText())) : null;
				if (b != null) {
					SwingUtilities.invokeLater(b::doClick);
					edt(() -> {});
					edt(() -> {});
					return;
				}
			}
		}
		throw new AssertionError("aucun dialogue avec le bouton " + bouton);
	}

	/** Comme saisit, dans le champ actif de ce nom : le libellé d'une fiche porte le même nom, inactif. */
	public static void tape(Container c, String nom, String texte) throws Exception {
		edt(() -> trouve(c, JTextComponent.class, t -> nom.equals(t.getName()) && t.isEnabled()).setText(texte));
	}
}
