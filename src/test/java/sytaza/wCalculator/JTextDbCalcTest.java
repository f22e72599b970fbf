package sytaza.wCalculator;

import static org.junit.jupiter.api.Assertions.*;
import static persistance.wGlobalParam.Essai.*;

import java.awt.event.KeyEvent;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import persistance.wGlobalParam.Gp;
import sytaza.wComposant.JPopup;

class JTextDbCalcTest {

	@TempDir
	Path dossier;
	Gp gp;

	@AfterEach
	void ferme() throws Exception {
		if (gp != null) edt(() -> gp.f_mf.dispose());
	}

	@Test
	@Timeout(value = 60, unit = TimeUnit.SECONDS)
	void laCalculatriceRendSonResultatAuChamp() throws Exception {
		gp = lance(dossier);
		connecte(gp, "ADMIN", "");
		JTextDbCalc calc = place(gp, new JTextDbCalc(gp.sql));
		edt(() -> calc.setText("12"));
		touche(calc, KeyEvent.VK_F2);
		JPopup popup = fenetre(JPopup.class);
		assertNotNull(popup);
		for (String t : new String[] { "+", "3", "0", "*", "2", "F2" }) clique(popup, t);
		assertEquals("84.0", calc.getText());
		assertFalse(popup.isShowing());
	}
}
