/*
 * Runs a save and restore cycle from the Fichier menu. Two rows are inserted and saved to a copy,
 * one is deleted, and restoring the copy brings the count back to 2. It also checks that a file
 * that is not a SQLite base leaves Récupérer disabled, and that saving into a missing folder
 * reports a failure.
 */
package nordavia.wBackup;

import static org.junit.jupiter.api.Assertions.*;
import static persistance.wGlobalParam.Essai.*;

import java.io.File;
import java.nio.file.Files;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import persistance.wSql.Sql;
import persistance.wGlobalParam.Essai;

class BackupTest extends Essai {

	@Test
	@Timeout(60)
	void deuxLignesSauveesUneEffaceeLesDeuxRestaurees() throws Exception {
		demarre();
		new Sql(gp.sql).dBExecuteUpdate("INSERT INTO pointage_heure (c_code, c_jour) VALUES ('A', '01/02/2026'), ('B', '02/02/2026');");

		ouvrePlusTard(gp, "Fichier", "Sauvegarde");
		// The name is given without an extension; the check below expects the filter's ".abc" to
		// be appended.
		choisit(dossier.resolve("copie").toFile());
		cliquePlusTard(attend(Backup.class), "Sauvegarder");
		repond(JOptionPane.OK_OPTION).get();
		File copie = dossier.resolve("copie.abc").toFile();
		assertTrue(copie.isFile(), "l'extension du filtre est ajoutée au nom");

		new Sql(gp.sql).dBExecuteUpdate("DELETE FROM pointage_heure WHERE c_code = 'A';");
		assertEquals(1, compte(gp.sql, "pointage_heure"));

		File texte = Files.writeString(dossier.resolve("texte.abc"), "pas une base SQLite").toFile();
		ouvrePlusTard(gp, "Fichier", "Restauration");
		// The restore chooser must open on the copy just saved, the last path used.
		assertEquals(copie, trouve(attend(JFileChooser.class), JFileChooser.class, c -> true).getSelectedFile(), "le dernier chemin est proposé");
		choisit(texte);
		Window refus = attend(Backup.class);
		assertFalse(trouve(refus, AbstractButton.class, b -> "Récupérer".equals(b.getText())).isEnabled(), "autre sorte de fichier");
		// The refused dialog offers no enabled Récupérer button, so the test disposes it directly.
		edt(() -> refus.dispose());

		ouvrePlusTard(gp, "Fichier", "Restauration");
		choisit(copie);
		cliquePlusTard(attend(Backup.class), "Récupérer");
		repond(JOptionPane.OK_OPTION).get();
		assertEquals(2, compte(gp.sql, "pointage_heure"));

		ouvrePlusTard(gp, "Fichier", "Sauvegarde");
		choisit(dossier.resolve("absent/copie").toFile());
		cliquePlusTard(attend(Backup.class), "Sauvegarder");
		// The future returned by repond carries the message text, which must contain the failure
		// wording.
		assertTrue(repond(JOptionPane.OK_OPTION).get().contains("a échoué"), "dossier introuvable");
	}
}
