/*
 * Fills the colour table with two rows, opens the print dialog from the colour list with F5, and
 * checks that the preview paints and that the printable has exactly one page. It then exports the
 * rows twice: to a text file with a header and ';' separators, and to an HTML file with one table
 * row per record. Between the two exports the chooser must propose the last path.
 */
package nordavia.wImprime;

import static org.junit.jupiter.api.Assertions.*;
import static persistance.wGlobalParam.Essai.*;

import java.awt.Graphics;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.print.Printable;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JFileChooser;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import persistance.wSql.Sql;
import persistance.wGlobalParam.Essai;

class ImpressionTest extends Essai {

	@Test
	@Timeout(60)
	void apercuPuisExportTexteEtHtmlDesLignesDeLaListe() throws Exception {
		demarre();
		new Sql(gp.sqlAbc).dBExecuteUpdate("INSERT INTO s_color (c_code, c_libe, c_colo) VALUES ('BLE', 'Bleu', '#0000FF'), ('ROU', 'Rouge', '#FF0000');");
		ouvre(gp, "Paramètres", "Couleurs");
		clique(gp.f_mjpc, "F5 Imprimer");
		Window w = attend(JDialogPrint.class);
		JPimpListe apercu = trouve(w, JPimpListe.class, c -> true);
		edt(() -> apercu.paintImmediately(apercu.getVisibleRect()));
		assertTrue(apercu.getHeight() > 0, "l'aperçu est dessiné");
		JPanelPrint pp = trouve(w, JPanelPrint.class, c -> true);
		// Only print's return value is checked, so any graphics target will do.
		Graphics g = new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB).createGraphics();
		edt(() -> assertEquals(Printable.PAGE_EXISTS, pp.print(g, pp.pf, 0)));
		// Two rows fill less than one page, so page index 1 must not exist.
		edt(() -> assertEquals(Printable.NO_SUCH_PAGE, pp.print(g, pp.pf, 1), "deux lignes tiennent sur une page"));

		File txt = dossier.resolve("couleurs.txt").toFile();
		cliquePlusTard(w, "Exportation");
		choisit(txt);
		attend(w, "Exportation Terminée, Ok");
		assertEquals(List.of("Cod;Couleur;Codage", "BLE;Bleu;#0000FF", "ROU;Rouge;#FF0000"), Files.readAllLines(txt.toPath()));
		edt(() -> w.dispose());

		clique(gp.f_mjpc, "F5 Imprimer");
		Window w2 = attend(JDialogPrint.class);
		cliquePlusTard(w2, "Exportation");
		JFileChooser fc = trouve(attend(JFileChooser.class), JFileChooser.class, c -> true);
		assertEquals(txt, fc.getSelectedFile(), "le dernier chemin est proposé");
		// The file read below is the chooser's selected file, so the check holds whatever name the
		// chooser ends up with.
		File html = choisit(dossier.resolve("couleurs.html").toFile()).getSelectedFile();
		attend(w2, "Exportation Terminée, Ok");
		assertTrue(Files.readString(html.toPath()).contains("<tr>\n<td>ROU</td><td>Rouge</td><td>#FF0000</td>\n</tr>"));
	}
}
