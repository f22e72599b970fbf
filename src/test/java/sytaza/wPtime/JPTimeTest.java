/*
 * Checks a JTextDbTime set to orientation 0: a typed time is rounded to its 5-minute step. Two
 * Right presses in the F2 scale popup then move it, and the F2 button writes the result back and
 * closes the popup.
 */
package sytaza.wPtime;

import static org.junit.jupiter.api.Assertions.*;
import static persistance.wGlobalParam.Essai.*;

import java.awt.event.KeyEvent;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import sytaza.wComposant.JFocus;
import sytaza.wComposant.JPopup;
import sytaza.wComposant.JTextDbTime;
import persistance.wGlobalParam.Essai;

class JPTimeTest extends Essai {

	@Test
	@Timeout(value = 60, unit = TimeUnit.SECONDS)
	void leChampHeureEtSonEchelle() throws Exception {
		demarre();
		JTextDbTime heure = place(gp, new JTextDbTime(gp.sql));
		edt(() -> {
			heure.setOrientation(0);
			heure.setText("8:07");
		});
		// 8:07 is stored as 08:05, rounded down to the 5-minute step.
		assertEquals("08:05", heure.getText(), "arrondie au pas de 5 minutes");
		touche(heure, KeyEvent.VK_F2);
		JPopup popup = fenetre(JPopup.class);
		JFocus focus = trouve(popup, JFocus.class, f -> true);
		// Each Right press moves one 5-minute step, so two presses take 08:05 to 08:15.
		touche(focus, KeyEvent.VK_RIGHT);
		touche(focus, KeyEvent.VK_RIGHT);
		clique(popup, "F2");
		assertEquals("08:15", heure.getText());
		assertFalse(popup.isShowing());
	}
}
