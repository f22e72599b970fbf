package nordavia.wInfos;

import static org.junit.jupiter.api.Assertions.*;
import static persistance.wGlobalParam.Essai.*;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.nio.file.Path;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import nordavia.wImprime.JDialogPrint;
import nordavia.wImprime.JPimpListe;
import persistance.wGlobalParam.AbstractDefaultParam;
import persistance.wGlobalParam.Gp;
import sytaza.wComposant.JTextLabel;

@Timeout(60)
class InfosTest {

	@TempDir
	Path dossier;
	Gp gp;

	@AfterEach
	void ferme() throws Exception {
		if (gp != null) edt(() -> gp.f_mf.dispose());
	}

	private JDialogInfos infos() throws Exception {
		SwingUtilities.invokeLater(() -> menu(gp, "Aide", "A propos").doClick());
		return (JDialogInfos) attend(w -> w instanceof JDialogInfos);
	}

	@Test
	void leDialogueMontreLesInfosLaLicenceLeCodeEtLeBandeau() throws Exception {
		gp = lance(dossier);
		connecte(gp, "ADMIN", "");
		AbstractDefaultParam p = gp.appliParam;
		p.PROTECTTEXT = " : essai";
		JDialogInfos d = infos();
		StringBuilder textes = new StringBuilder();
		trouve(d, JTextComponent.class, t -> textes.append(t.getText()).append('|') == null);
		for (String s : new String[] { p.SITEWEB, p.CONTACT, p.FORUM, p.TITRE_APPLI, p.VERSION }) {
			assertTrue(textes.indexOf("|" + s + "|") >= 0, s);
		}
		String lice = trouve(d, JTextLabel.class, l -> l.getText().contains("Licence")).getText();
		assertTrue(lice.contains("Licence d'utilisation de " + p.TITRE_APPLI + "</p>"), lice);
		assertFalse(lice.contains(Gp.ABCSOFT));

		String code = d.jpInfos.code.getText();
		assertTrue(code.matches("[0-9A-F]{4}(-[0-9A-F]{4}){4}"), code);
		assertEquals(code, gp.geth());
		assertEquals(code, new Gp(p).geth(), "le même code à chaque démarrage");
		assertFalse(d.jpInfos.jbValid.isEnabled(), "version d'évaluation : pas d'enregistrement");
		assertEquals("   V E R S I O N  LIMITEE : essai", d.jlSouth.getText());
	}

	@Test
	void uneCleFausseEstRefuseeEtLeLogicielResteLimite() throws Exception {
		gp = lance(dossier);
		connecte(gp, "ADMIN", "");
		gp.appliParam.VERSIONEVAL = false;
		JDialogInfos di = infos();
		assertEquals("  ", di.jlSouth.getText(), "pas de bandeau sans PROTECTTEXT");
		edt(() -> di.jpInfos.key.setText("0000-0000-0000-0000"));
		SwingUtilities.invokeLater(() -> di.jpInfos.jbValid.doClick());
		Window m = attend(w -> w instanceof JDialog && trouve((JDialog) w, JOptionPane.class,
				o -> String.valueOf(o.getMessage()).startsWith("Ce code n'est pas valide")) != null);
		edt(m::dispose);
		assertFalse(gp.isTcetorp());
		assertFalse(new Gp(gp.appliParam).isTcetorp(), "rien n'est enregistré");
		assertTrue(di.isShowing());
	}
}
