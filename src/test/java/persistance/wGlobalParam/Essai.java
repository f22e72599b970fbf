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

	/** Une touche pressée sur le composant qui a le focus (ou c), comme au clavier. */
	public static void touche(java.awt.Component c, int code, int mod) throws Exception {
		edt(() -> {
			java.awt.Component f = java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
			java.awt.Component cible = f != null && SwingUtilities.isDescendingFrom(f, c) ? f : c;
			char ch = code == java.awt.event.KeyEvent.VK_ENTER ? '\n' : java.awt.event.KeyEvent.CHAR_UNDEFINED;
			cible.dispatchEvent(new java.awt.event.KeyEvent(cible, java.awt.event.KeyEvent.KEY_PRESSED,
					System.currentTimeMillis(), mod, code, ch));
			cible.dispatchEvent(new java.awt.event.KeyEvent(cible, java.awt.event.KeyEvent.KEY_RELEASED,
					System.currentTimeMillis(), mod, code, ch));
		});
	}

	/** Clique le bouton de ce texte dans la première boîte de dialogue qui s'affiche (dans les 10 s). */
	public static Thread repond(String bouton) {
		Thread t = new Thread(() -> {
			for (int i = 0; i < 200; i++) {
				for (java.awt.Window w : java.awt.Window.getWindows()) {
					AbstractButton b = w instanceof javax.swing.JDialog && w.isShowing()
							? trouve(w, AbstractButton.class, x -> bouton.equals(x.getText())) : null;
					if (b != null) {
						SwingUtilities.invokeLater(b::doClick);
						return;
					}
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

	/** Attend (5 s au plus) que la condition, lue sur le fil Swing, soit vraie. */
	public static boolean attend(java.util.function.BooleanSupplier cond) throws Exception {
		boolean[] ok = new boolean[1];
		for (int i = 0; i < 100 && !ok[0]; i++) {
			edt(() -> ok[0] = cond.getAsBoolean());
			if (!ok[0]) Thread.sleep(50);
		}
		return ok[0];
	}
}
