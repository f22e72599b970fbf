/*
 * Checks two components placed in the central panel. A JTextDbSpin typed as an integer keeps F2 to
 * itself, so the key goes no further. A JScale reports and paints its content at 0.9 of its size.
 */
package sytaza.wComposant;

import static org.junit.jupiter.api.Assertions.*;
import static persistance.wGlobalParam.Essai.*;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.concurrent.TimeUnit;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import persistance.wSql.Edit;
import persistance.wGlobalParam.Essai;

class JTextDbSpinTest extends Essai {

	@Test
	@Timeout(value = 60, unit = TimeUnit.SECONDS)
	void leChampEntierGardeF2PourLuiEtLEchelleReduitSonContenu() throws Exception {
		demarre();
		JTextDbSpin spin = place(gp, new JTextDbSpin(gp.sql));
		boolean[] f2Passe = { false };
		// Records whether F2 still reaches this listener without having been consumed.
		spin.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				f2Passe[0] = !e.isConsumed();
			}
		});
		edt(() -> spin.replaceSelection("42"));
		touche(spin, KeyEvent.VK_F2);
		assertEquals(Edit.INT, spin.getClientProperty("type_field"));
		assertEquals(42, spin.getInt());
		assertFalse(f2Passe[0], "F2 ne va pas plus loin que le champ");

		JScale echelle = place(gp, new JScale(new BorderLayout()));
		JLabel rouge = new JLabel();
		BufferedImage img = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
		edt(() -> {
			rouge.setOpaque(true);
			rouge.setBackground(Color.RED);
			rouge.setPreferredSize(new Dimension(200, 100));
			echelle.add(rouge);
			// A 200×100 child gives a preferred size of 180×90, that is, scaled by 0.9.
			assertEquals(new Dimension(180, 90), echelle.getPreferredSize());
			echelle.setSize(200, 100);
			echelle.validate();
			echelle.paint(img.getGraphics());
		});
		// Painted into 200×100, the red content covers only 180×90: the point (175, 85) is inside
		// it, while x = 185 lies beyond 180.
		assertEquals(Color.RED.getRGB(), img.getRGB(175, 85));
		assertNotEquals(Color.RED.getRGB(), img.getRGB(185, 50), "le contenu est peint à 0,9");
	}
}
