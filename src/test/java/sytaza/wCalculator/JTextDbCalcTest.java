/*
 * Places a JTextDbCalc in the central panel, opens its calculator popup with F2, and clicks keys
 * to check that the result is written back to the field and the popup closes. A second popup
 * checks that dividing by zero shows ERREUR.
 */
package sytaza.wCalculator;

import static org.junit.jupiter.api.Assertions.*;
import static persistance.wGlobalParam.Essai.*;

import java.awt.event.KeyEvent;
import java.util.concurrent.TimeUnit;

import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import sytaza.wComposant.JPopup;
import persistance.wGlobalParam.Essai;

class JTextDbCalcTest extends Essai {

	@Test
	@Timeout(value = 60, unit = TimeUnit.SECONDS)
	void laCalculatriceRendSonResultatAuChamp() throws Exception {
		demarre();
		JTextDbCalc calc = place(gp, new JTextDbCalc(gp.sql));
		edt(() -> calc.setText("12"));
		touche(calc, KeyEvent.VK_F2);
		JPopup popup = fenetre(JPopup.class);
		assertNotNull(popup);
		// Starting from 12, the keys give (12 + 30) × 2 = 84, applied left to right rather than by
		// precedence (which would give 72); the F2 button returns the result.
		for (String t : new String[] { "+", "3", "0", "*", "2", "F2" }) clique(popup, t);
		assertEquals("84.0", calc.getText());
		assertFalse(popup.isShowing());

		touche(calc, KeyEvent.VK_F2);
		JPopup division = fenetre(JPopup.class);
		// The error appears in the popup's own text display, not in the field.
		for (String t : new String[] { "/", "0", "=" }) clique(division, t);
		assertNotNull(trouve(division, JTextComponent.class, t -> "ERREUR".equals(t.getText())), "division par zéro");
	}
}
