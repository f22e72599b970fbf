/*
 * Runs the same reset on the base created by lance and on MariaDB. Two rows are inserted, the
 * reset dialog must show a count of 2, and after the reset and its two confirmations the table
 * must be empty.
 */
package nordavia.wRaz;

import static org.junit.jupiter.api.Assertions.*;
import static persistance.wGlobalParam.Essai.*;

import java.awt.Window;

import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import persistance.wGlobalParam.Gp;
import persistance.wSql.Sql;
import persistance.wGlobalParam.Essai;

class RazTest extends Essai {

	@Test
	@Timeout(60)
	void laTableDeS_filesEstCompteePuisVidee() throws Exception {
		videPointage(lance(dossier));
	}

	@Test
	@Timeout(60)
	void laTableEstCompteePuisVideeSurMariaDb() throws Exception {
		videPointage(lanceMariaDb());
	}

	private void videPointage(Gp lance) throws Exception {
		gp = lance;
		connecte(gp, "ADMIN", "");
		new Sql(gp.sql).dBExecuteUpdate("INSERT INTO pointage_heure (c_code, c_jour) VALUES ('A', '01/02/2026'), ('B', '02/02/2026');");
		ouvre(gp, "Fichier", "Remise à zéro");
		cliquePlusTard(gp.f_mjpc, "Remettre à zéro ce fichier");
		Window raz = attend(Raz.class);
		assertNotNull(trouve(raz, JTextComponent.class, t -> "2".equals(t.getText())), "le nombre de lignes");
		cliquePlusTard(raz, "Remise à zéro du fichier pointage_heure");
		// Two OK answers are given in turn, one for each message box the reset shows before the
		// count is checked.
		repond(JOptionPane.OK_OPTION).get();
		repond(JOptionPane.OK_OPTION).get();
		assertEquals(0, compte(gp.sql, "pointage_heure"));
	}
}
