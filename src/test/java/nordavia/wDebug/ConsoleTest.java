/*
 * Checks that outside development mode each line written to System.err opens the error console.
 * Effacer hides the console, and the same window comes back for the next error holding only that
 * line. After Fermer, errors no longer reach it.
 */
package nordavia.wDebug;

import static org.junit.jupiter.api.Assertions.*;
import static persistance.wGlobalParam.Essai.*;

import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import persistance.wGlobalParam.Gp;
import persistance.wGlobalParam.Essai;

class ConsoleTest extends Essai {

	/** La console d'erreurs montrée qui tient ce texte, attendue 10 s au plus. */
	private static JDebug console(String texte) throws Exception {
		// The wait ends only when the console is titled with Gp.ConsoleErr and one of its text
		// components already contains the line.
		return (JDebug) attend(w -> w instanceof JDebug && ((JDebug) w).getTitle().contains(Gp.ConsoleErr)
				&& trouve(w, JTextComponent.class, t -> t.getText().contains(texte)) != null);
	}

	@Test
	@Timeout(60)
	void horsModeDevLesErreursOuvrentLaConsoleEffacerPuisFermer() throws Exception {
		gp = lance(dossier);
		System.err.println("essai 1 : échec");
		JDebug d = console("essai 1 : échec");
		clique(d, "Effacer");
		assertFalse(d.isShowing());
		System.err.println("essai 2");
		assertSame(d, console("essai 2"));
		assertEquals("essai 2\n", trouve(d, JTextComponent.class, t -> true).getText());
		clique(d, "Fermer");
		System.err.println("essai 3");
		// Half a second gives a line that was still redirected time to show the console before the
		// test asserts that it stays hidden.
		Thread.sleep(500);
		assertFalse(d.isShowing(), "System.err ne va plus à la console");
	}
}
