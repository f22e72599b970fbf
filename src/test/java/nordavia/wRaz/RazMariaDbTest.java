package nordavia.wRaz;

import static org.junit.jupiter.api.Assertions.*;
import static persistance.wGlobalParam.Essai.*;

import java.awt.Window;
import java.sql.ResultSet;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import persistance.wGlobalParam.Gp;
import persistance.wSql.Sql;

/** Remise à zéro d'une table de données sur un serveur MariaDB local ; ignoré si aucun ne répond. */
@Timeout(60)
class RazMariaDbTest {

	Gp gp;

	@AfterEach
	void ferme() throws Exception {
		if (gp != null) edt(() -> gp.f_mf.dispose());
	}

	@Test
	void laRazCompteLesFichesPuisVideLaTable() throws Exception {
		gp = lanceMariaDb();
		Sql data = new Sql(gp.sql);
		data.dBExecuteUpdate("INSERT INTO pointage_heure (c_code) VALUES ('A'), ('B');");
		connecte(gp, "ADMIN", "");
		ouvre(gp, "Fichier", "Remise à zéro");
		SwingUtilities.invokeLater(() -> trouve(gp.f_mjpc, AbstractButton.class,
				b -> "Remettre à zéro ce fichier".equals(b.getText())).doClick());
		JDialogRaz d = null;
		for (int i = 0; i < 100 && d == null; i++) {
			for (Window w : Window.getWindows()) if (w instanceof JDialogRaz && w.isShowing()) d = (JDialogRaz) w;
			Thread.sleep(100);
		}
		assertNotNull(d, "la boîte de remise à zéro s'ouvre");
		assertEquals("pointage_heure", d.jpRaz.jtfile.getText());
		assertEquals("2", d.jpRaz.jtcoun.getText());

		Thread t = repond("Remise à zéro du fichier pointage_heure", "OK", "OK");
		t.join(30000);
		assertFalse(t.isAlive());
		for (int i = 0; i < 100 && d.isDisplayable(); i++) Thread.sleep(100);
		assertFalse(d.isDisplayable(), "la boîte se ferme");
		ResultSet rs = data.dBExecuteQueryOpen("SELECT COUNT(*) FROM pointage_heure");
		rs.next();
		assertEquals(0, rs.getInt(1), "table vidée");
		// Le programme ne ferme jamais la fenêtre principale ; le test, si, et elle referme alors
		// la boîte déjà fermée, qui n'a plus de Sql.
		d.sql = data;
	}
}
