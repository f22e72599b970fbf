/*
 * Checks that a JTimeDelay keeps start, end and total consistent when any one of them is typed.
 * Start and end changes recompute the total, and a total change moves the end.
 */
package sytaza.wComposant;

import static org.junit.jupiter.api.Assertions.*;
import static persistance.wGlobalParam.Essai.*;

import java.awt.event.KeyEvent;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import persistance.wGlobalParam.Essai;


class JTimeDelayTest extends Essai {

	/**
	 * Replaces the whole text, then presses Enter, which makes the component recompute its values.
	 */
	static void tape(JTextDbTime champ, String texte) throws Exception {
		edt(() -> {
			champ.selectAll();
			champ.replaceSelection(texte);
		});
		touche(champ, KeyEvent.VK_ENTER);
	}

	@Test
	@Timeout(value = 60, unit = TimeUnit.SECONDS)
	void debutFinEtTotalRestentAccordes() throws Exception {
		demarre();
		JTimeDelay plage = place(gp, new JTimeDelay(gp.sql, "08:00", "12:30"));
		// getTimeDelay joins start, end and total with no separator: from 08:00 to 12:30 the total
		// is 04:30.
		assertEquals("08:0012:3004:30", plage.getTimeDelay());
		tape(plage.deb, "9:00");
		// A later start of 9:00 (normalized to 09:00) shortens the total to 03:30; a later end of
		// 17:15 then gives 08:15.
		assertEquals("09:0012:3003:30", plage.getTimeDelay());
		tape(plage.fin, "17:15");
		assertEquals("09:0017:1508:15", plage.getTimeDelay());
		// Typing a total of 2:00 keeps the start and moves the end to 11:00; getSTimeDelay formats
		// the values as start-end=total.
		tape(plage.tot, "2:00");
		assertEquals("09:00-11:00=02:00", plage.getSTimeDelay());
		assertEquals("11:00", plage.fin.getText());
	}
}
