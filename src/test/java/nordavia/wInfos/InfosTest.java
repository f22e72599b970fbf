/*
 * Checks the evaluation-version behaviour through the About dialog and the print dialog. Each test
 * changes appliParam fields after demarre and before opening a dialog. The tests cover the shown
 * texts, the machine code, the refusal of a wrong key and a limited print of a protected table.
 * The last test paints the preview twice, protected and unprotected, and measures where the pixels
 * differ.
 */
package nordavia.wInfos;

import static org.junit.jupiter.api.Assertions.*;
import static persistance.wGlobalParam.Essai.*;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import nordavia.wImprime.JDialogPrint;
import nordavia.wImprime.JPimpListe;
import persistance.wGlobalParam.AbstractDefaultParam;
import persistance.wGlobalParam.Gp;
import sytaza.wComposant.JTextLabel;
import persistance.wGlobalParam.Essai;

@Timeout(60)
class InfosTest extends Essai {

	private JDialogInfos infos() throws Exception {
		// The click is queued with invokeLater instead of run through edt, so the test thread does
		// not wait on it and goes on to look for the dialog.
		SwingUtilities.invokeLater(() -> menu(gp, "Aide", "A propos").doClick());
		return (JDialogInfos) attend(w -> w instanceof JDialogInfos);
	}

	@Test
	void leDialogueMontreLesInfosLaLicenceLeCodeEtLeBandeau() throws Exception {
		demarre();
		AbstractDefaultParam p = gp.appliParam;
		p.PROTECTTEXT = " : essai";
		JDialogInfos d = infos();
		StringBuilder textes = new StringBuilder();
		// append never returns null, so the predicate is always false; trouve then visits every
		// component and the builder collects each text followed by '|'.
		trouve(d, JTextComponent.class, t -> textes.append(t.getText()).append('|') == null);
		for (String s : new String[] { p.SITEWEB, p.CONTACT, p.FORUM, p.TITRE_APPLI, p.VERSION }) {
			// Bars on both sides make each value match a whole text, not part of one.
			assertTrue(textes.indexOf("|" + s + "|") >= 0, s);
		}
		String lice = trouve(d, JTextLabel.class, l -> l.getText().contains("Licence")).getText();
		assertTrue(lice.contains("Licence d'utilisation de " + p.TITRE_APPLI + "</p>"), lice);
		assertFalse(lice.contains(Gp.ABCSOFT));

		String code = d.jpInfos.code.getText();
		// Five groups of four uppercase hex digits joined by dashes, for example
		// 0A1B-2C3D-4E5F-6071-8293.
		assertTrue(code.matches("[0-9A-F]{4}(-[0-9A-F]{4}){4}"), code);
		assertEquals(code, gp.geth());
		// A new Gp built on the same params must yield the same code as the running one.
		assertEquals(code, new Gp(p).geth(), "le même code à chaque démarrage");
		assertFalse(d.jpInfos.jbValid.isEnabled(), "version d'évaluation : pas d'enregistrement");
		assertEquals("   V E R S I O N  LIMITEE : essai", d.jlSouth.getText());
	}

	@Test
	void uneCleFausseEstRefuseeEtLeLogicielResteLimite() throws Exception {
		demarre();
		gp.appliParam.VERSIONEVAL = false;
		JDialogInfos di = infos();
		assertEquals("  ", di.jlSouth.getText(), "pas de bandeau sans PROTECTTEXT");
		edt(() -> di.jpInfos.key.setText("0000-0000-0000-0000"));
		SwingUtilities.invokeLater(() -> di.jpInfos.jbValid.doClick());
		Window m = attend(w -> w instanceof JDialog && trouve((JDialog) w, JOptionPane.class,
				o -> String.valueOf(o.getMessage()).startsWith("Ce code n'est pas valide")) != null);
		edt(m::dispose);
		assertFalse(gp.isTcetorp());
		// A new Gp reading the same params must also report no protection, which shows the refused
		// key was not stored.
		assertFalse(new Gp(gp.appliParam).isTcetorp(), "rien n'est enregistré");
		assertTrue(di.isShowing());
	}

	@Test
	void lImpressionDeLaTableProtegeeEstLimitee() throws Exception {
		demarre();
		gp.appliParam.PROTECTTABLE = "s_menus";
		ouvre(gp, "Paramètres", "Menus");
		clique(gp.f_mjpc, "F5 Imprimer");
		JDialogPrint d = (JDialogPrint) attend(w -> w instanceof JDialogPrint);
		assertNotNull(trouve(d, JTextComponent.class, t -> t.getText().startsWith("   V E R S I O N  LIMITEE :  Pour les éditions")));

		// La page dessinée pour la table protégée, puis sans protection : seules changent les cellules
		// de la colonne des codes (c_code, à gauche), une ligne sur deux après les premières lignes.
		JPimpListe p = trouve(d, JPimpListe.class, x -> true);
		BufferedImage[] im = new BufferedImage[2];
		edt(() -> {
			p.paint(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics()); // donne sa taille
			for (int i = 0; i < 2; i++) {
				// Only the protection changes between the two passes, so every differing pixel
				// comes from it.
				gp.appliParam.PROTECTTABLE = i == 0 ? "s_menus" : null;
				im[i] = new BufferedImage(p.getWidth(), p.getHeight(), BufferedImage.TYPE_INT_RGB);
				p.paint(im[i].createGraphics());
			}
		});
		List<Integer> debuts = new ArrayList<>();
		int maxX = -1, derniere = -99;
		for (int y = 0; y < im[0].getHeight(); y++) {
			for (int x = 0; x < im[0].getWidth(); x++) {
				if (im[0].getRGB(x, y) != im[1].getRGB(x, y)) {
					// A differing row more than 4 pixels below the previous one starts a new
					// block; differences at y 100 to 108 and then 140 to 148 give starts 100 and
					// 140.
					if (y - derniere > 4) debuts.add(y);
					derniere = y;
					maxX = Math.max(maxX, x);
				}
			}
		}
		assertTrue(debuts.size() >= 3, "des codes remplacés : " + debuts);
		// Every differing pixel must lie in the left quarter of the page width.
		assertTrue(maxX < im[0].getWidth() / 4, "seule la colonne des codes change");
		// Equal gaps between block starts show that the changed cells repeat at a regular pitch.
		int pas = debuts.get(1) - debuts.get(0);
		for (int i = 2; i < debuts.size(); i++) assertEquals(pas, debuts.get(i) - debuts.get(i - 1), debuts.toString());
		int haut = 0, bas = 0; // les traits qui bordent la première ligne limitée
		for (int y = 0; y < im[1].getHeight(); y++) {
			int n = 0;
			// A pixel row counts as a rule line when more than half of its pixels are not white.
			for (int x = 0; x < im[1].getWidth(); x++) if ((im[1].getRGB(x, y) & 0xFFFFFF) != 0xFFFFFF) n++;
			// haut keeps the last line above the first changed block and bas the first line at or
			// below it, so bas minus haut is one printed row's height.
			if (n > im[1].getWidth() / 2 && y < debuts.get(0)) haut = y;
			else if (n > im[1].getWidth() / 2 && bas == 0) bas = y;
		}
		// Changes on every other row are two row heights apart, within 2 pixels; a row height of
		// 16 gives a pitch of 32.
		assertEquals(2 * (bas - haut), pas, 2, "une ligne sur deux");
		// The first change lies more than two pitches down the page, so some rows at the top print
		// in full.
		assertTrue(debuts.get(0) > 2 * pas, "les premières lignes restent entières");
	}
}
