/*
 * Runs the program against a local MariaDB server through lanceMariaDb, and the tests are aborted
 * when none answers. The first test checks the SQL type, that only the abc tables exist, that the
 * abc script loaded its 24 menu rows, and that login builds the menus. The second adds, modifies
 * and deletes a colour through the Couleurs form, reading each result back over the abc
 * connection.
 */
package persistance.wSql;

import static org.junit.jupiter.api.Assertions.*;
import static persistance.wGlobalParam.Essai.*;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import callevex.wFiche.AbstractDbFiche;
import persistance.wGlobalParam.Gp;

/** Le programme sur un serveur MariaDB local (sqltype 1) ; ignoré si aucun ne répond. */
@Timeout(60)
class MariaDbTest {

	Gp gp;

	@AfterEach
	void ferme() throws Exception {
		// This class does not extend Essai, so it disposes of the main frame itself after each
		// test.
		if (gp != null) edt(() -> gp.f_mf.dispose());
	}

	@Test
	void demarreSurLeServeurSeConnecteEtConstruitLeMenu() throws Exception {
		gp = lanceMariaDb();
		assertEquals(1, gp.sqltype);
		// pointage_heure must be absent, which shows that the abc base received only its own
		// script.
		assertTrue(gp.sqlAbc.isTable("s_menus") && !gp.sqlAbc.isTable("pointage_heure"), "tables de la base abc seule");
		assertEquals("24", lit("SELECT COUNT(*) FROM s_menus"), "lignes du script abc.sql");
		connecte(gp, "ADMIN", "");
		assertEquals("ADMIN", gp.m_user);
		assertNotNull(menu(gp, "Paramètres", "Couleurs"));
		assertNotNull(menu(gp, "Fichier", "Remise à zéro"));
	}

	@Test
	void uneCouleurAjouteeModifieeEtEffaceeParLeFormulaire() throws Exception {
		gp = lanceMariaDb();
		connecte(gp, "ADMIN", "");
		ouvre(gp, "Paramètres", "Couleurs");
		// The first AbstractDbFiche in the central panel is taken as the colour form opened just
		// before.
		AbstractDbFiche fiche = trouve(gp.f_mjpc, AbstractDbFiche.class, f -> true);
		clique(fiche, "Nouveau");
		// tape is used rather than saisit because a label of the form carries the same name,
		// disabled.
		tape(fiche, "c_code", "ROU");
		tape(fiche, "c_libe", "Rouge");
		tape(fiche, "c_colo", "#FF0000");
		clique(fiche, "Enregistrer");
		assertEquals("Rouge", lit("SELECT c_libe FROM s_color WHERE c_code = ?", "ROU"));

		// Saving again on the same code ROU modifies the existing row instead of adding one, so
		// the read returns the new label.
		tape(fiche, "c_libe", "Rouge vif");
		clique(fiche, "Enregistrer");
		assertEquals("Rouge vif", lit("SELECT c_libe FROM s_color WHERE c_code = ?", "ROU"));

		// repond starts a thread that waits for the dialog offering this button and clicks it,
		// while the Effacer click runs later on the EDT; it returns only after that thread ends
		// and the EDT has been flushed twice, so the count below sees the deletion.
		repond("Oui, j'efface définitivement", () -> trouve(fiche, AbstractButton.class, b -> "Effacer".equals(b.getText())).doClick());
		assertEquals("0", lit("SELECT COUNT(*) FROM s_color"));
	}

	/** Première colonne de la première ligne, lue sur la connexion de la base abc. */
	String lit(String requete, String... valeurs) throws Exception {
		// Closing the statement also closes its result set. Values are bound as strings in order
		// from parameter 1, and the method returns null when the query yields no row.
		try (PreparedStatement ps = gp.sqlAbc.cx.prepareStatement(requete)) {
			for (int i = 0; i < valeurs.length; i++) ps.setString(i + 1, valeurs[i]);
			ResultSet rs = ps.executeQuery();
			return rs.next() ? rs.getString(1) : null;
		}
	}
}
