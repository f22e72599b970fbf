package nordavia.wDebug;

import static org.junit.jupiter.api.Assertions.*;
import static persistance.wGlobalParam.Essai.*;

import java.awt.Window;

import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import persistance.wGlobalParam.Gp;
import persistance.wGlobalParam.Essai;

class ConsoleTest extends Essai {

	/** La console d'erreurs montrée qui tient ce texte, attendue 10 s au plus, ou null. */
	private static JDebug console(String texte) throws Exception {
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDebug && w.isShowing() && ((JDebug) w).getTitle().contains(Gp.ConsoleErr)
						&& trouve(w, JTextComponent.class, t -> t.getText().contains(texte)) != null) return (JDebug) w;
			}
			Thread.sleep(50);
		}
		return null;
	}

	@Test
	@Timeout(60)
	void horsModeDevLesErreursOuvrentLaConsoleEffacerPuisFermer() throws Exception {
		gp = lance(dossier);
		System.err.println("essai 1");
		JDebug d = console("essai 1");
		assertNotNull(d, "la console s'ouvre à la première ligne");
		clique(d, "Effacer");
		assertFalse(d.isShowing());
		System.err.println("essai 2");
		assertSame(d, console("essai 2"));
		assertEquals("essai 2\n", trouve(d, JTextComponent.class, t -> true).getText());
		clique(d, "Fermer");
		System.err.println("essai 3");
		Thread.sleep(500);
		assertFalse(d.isShowing(), "System.err ne va plus à la console");
	}
}
