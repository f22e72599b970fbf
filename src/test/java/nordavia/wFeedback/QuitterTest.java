/*
 * Each case starts this class's main in a child Java process, working in the temporary folder.
 * main ends the session in one of two ways: by sending a closing event to the main window after
 * logging in as ADMIN, or by clicking the login screen's quit button. It then waits for the
 * FeedBack dialog and writes its findings into a file named avis. quitte waits for the child to
 * exit with status 0 and compares the file's content.
 */
package nordavia.wFeedback;

import static org.junit.jupiter.api.Assertions.*;
import static persistance.wGlobalParam.Essai.*;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import persistance.wGlobalParam.Gp;
import persistance.wGlobalParam.Essai;

/** Quitter met fin au processus : le programme tourne dans une JVM fille (main ci-dessous). */
class QuitterTest extends Essai {

	@TempDir
	Path dossier;

	/** args : dossier, "fenetre" (fermeture de la fenêtre principale) ou "connexion" ("Quitter le logiciel"). */
	public static void main(String[] args) throws Exception {
		Path dossier = Path.of(args[0]);
		Gp gp = lance(dossier);
		if (args[1].equals("fenetre")) {
			connecte(gp, "ADMIN", "");
			SwingUtilities.invokeLater(() -> gp.f_mf.dispatchEvent(new WindowEvent(gp.f_mf, WindowEvent.WINDOW_CLOSING)));
		} else {
			cliquePlusTard(gp.f_mf, "Quitter le logiciel");
		}
		Window avis = attend(FeedBack.class);
		// Three values are joined by spaces so the parent compares a single string; the third is
		// the text component of the dialog that contains "@".
		Files.writeString(dossier.resolve("avis"), gp.f_mf.isVisible() + " " + gp.f_mf.getContentPane().getComponentCount() + " "
				+ trouve(avis, JTextComponent.class, t -> t.getText().contains("@")).getText());
		edt(() -> avis.dispose());
	}

	private void quitte(String comment) throws Exception {
		// Passing on the same preferences root and class path makes the child use the same stored
		// preferences and classes as the test JVM.
		Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"-Djava.util.prefs.userRoot=" + System.getProperty("java.util.prefs.userRoot"),
				"-cp", System.getProperty("java.class.path"), QuitterTest.class.getName(), dossier.toString(), comment)
				.directory(dossier.toFile()).inheritIO().start();
		boolean fini = p.waitFor(40, TimeUnit.SECONDS);
		// A child still running after 40 seconds is killed before the assertion fails, so it does
		// not outlive the test.
		if (!fini) p.destroyForcibly();
		assertTrue(fini, comment + " : le processus se termine");
		assertEquals(0, p.exitValue());
		// Expected: the main window hidden, its content pane emptied, and the contact address
		// shown.
		assertEquals("false 0 contact@editeur.example", Files.readString(dossier.resolve("avis")), comment);
		// Deleting avis makes the second case read the file written by its own child.
		Files.delete(dossier.resolve("avis"));
	}

	@Test
	@Timeout(120)
	void fermerLaFenetreOuQuitterALaConnexionMontreLAvisPuisFinit() throws Exception {
		quitte("fenetre");
		quitte("connexion");
	}
}
