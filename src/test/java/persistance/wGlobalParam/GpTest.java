/*
 * Unit tests of Gp's static helpers, run without starting the program: grid cell placement through
 * the shared static GridBagConstraints, lenient number parsing, text comparisons and reading a
 * parameter file.
 */
package persistance.wGlobalParam;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.GridBagConstraints;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GpTest {

	@Test
	void lesCellulesSeSuiventEnLignesDeLibellesEtChamps() {
		// Starts from adaptePanelE because the constraints are static and shared, so each step
		// below depends on the state left by the previous one.
		Gp.adaptePanelE();
		Gp.setx(0);
		// gety moves down one row from the column set by setx(0): column 0, row 1.
		GridBagConstraints c = Gp.gety();
		assertEquals(0, c.gridx);
		assertEquals(1, c.gridy);
		c = Gp.getx();
		assertEquals(1, c.gridx);
		assertEquals(1, c.gridy);
		c = Gp.gety();
		assertEquals(1, c.gridx, "gety garde la colonne");
		assertEquals(2, c.gridy);
		// After setxy(5, -1), gety yields row 0, which shows that gety adds one to the current
		// row.
		Gp.setxy(5, -1);
		assertEquals(0, Gp.gety().gridy);
		Gp.adaptePanelL();
		assertEquals(0, Gp.gbc.gridx);
		assertEquals(0, Gp.gbc.gridy);
		assertEquals(GridBagConstraints.EAST, Gp.gbc.anchor);
	}

	@Test
	void lesConversionsRendentZeroSurUnTexteVideOuFaux() {
		assertEquals(12, Gp.parseInt(" 12 "));
		assertEquals(0, Gp.parseInt(""));
		assertEquals(0, Gp.parseInt(null));
		assertEquals(0, Gp.parseInt("-"));
		// A decimal text yields 0 rather than being truncated to 12.
		assertEquals(0, Gp.parseInt("12.5"));
		assertEquals(12.0, Gp.parseDouble("12.  "));
		assertEquals(0.0, Gp.parseDouble("abc"));
		assertEquals(0.0, Gp.parseDouble(null));
	}

	@Test
	void lesComparaisonsSuiventLOrdreDuTexte() {
		assertTrue(Gp.isSup("b", "a"));
		assertFalse(Gp.isSup("a", "a"));
		assertTrue(Gp.isSupOrEqual("a", "a"));
		// The comparison is on text, so "10" sorts before "9" because '1' comes before '9'.
		assertTrue(Gp.isInfOrEqual("10", "9"));
		assertFalse(Gp.isInfOrEqual("b", null));
	}

	@Test
	void leFichierDeParametresDonneSesLignesOuNull(@TempDir Path dir) throws Exception {
		assertNull(Gp.readParamFromFile(dir.resolve("absent.RLW").toString(), 5));
		Path f = dir.resolve("ABCProjet.RLW");
		Files.writeString(f, " /bases/ \n\nroot\n");
		// An absent file gives null; an existing one gives exactly the requested five lines, each
		// trimmed, with missing lines padded as empty strings.
		assertArrayEquals(new String[] { "/bases/", "", "root", "", "" }, Gp.readParamFromFile(f.toString(), 5));
	}
}
