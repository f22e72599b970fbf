/*
 * Builds a time-range field for one person and day, lays it into a form line as an application
 * does, and opens its popup with F4. An overlapping range is refused with a message and the other
 * ranges are saved. The total button then writes their sum into the field, closes the popup and
 * leaves the ranges stored under the day. plage fills the start and end fields and then clicks
 * Enregistrer.
 */
package nordavia.wPointageHeure;

import static org.junit.jupiter.api.Assertions.*;
import static persistance.wGlobalParam.Essai.*;

import java.awt.event.KeyEvent;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import callevex.wVue.Vue;
import javax.swing.JPanel;
import persistance.wGlobalParam.Gp;
import persistance.wSql.AbstractFieldsDef;
import persistance.wSql.Sql;
import sytaza.wSaisieFormat.Ccs;
import sytaza.wSaisieFormat.Fmt;
import sytaza.wComposant.JPlageTimes;
import sytaza.wComposant.JPopup;
import sytaza.wComposant.JTextDbTime;
import persistance.wGlobalParam.Essai;

class S_pointageHeureVUETest extends Essai {

	static void plage(S_pointageHeureSAISIE fiche, String deb, String fin) throws Exception {
		for (int i = 0; i < 2; i++) {
			// In timd the start field is component 0 and the end field component 2; component 4 is
			// checked below as the total. Enter is sent after each value.
			JTextDbTime champ = (JTextDbTime) fiche.timd.getComponent(2 * i);
			edt(() -> {
				champ.selectAll();
				champ.replaceSelection(champ == fiche.timd.getComponent(0) ? deb : fin);
			});
			touche(champ, KeyEvent.VK_ENTER);
		}
		clique(javax.swing.SwingUtilities.getWindowAncestor(fiche), "Enregistrer");
	}

	@Test
	@Timeout(value = 60, unit = TimeUnit.SECONDS)
	void lePointageDuJourRefuseLesChevauchementsEtRendSonTotal() throws Exception {
		demarre();
		JPlageTimes[] pt = new JPlageTimes[1];
		// The key pads the name to 30 characters and the date to 10: "DUPONT" plus 24 spaces, then
		// "15/03/2024".
		edt(() -> pt[0] = new JPlageTimes(gp.sql, "", new S_pointageHeureVUE(gp.sql,
				String.format("%-30s%-10s", "DUPONT", "15/03/2024"), Vue.F3POINTAGE)));
		// l'heure et son bouton F4 mis dans une fiche comme le fait une application
		Sql def = new Sql(gp.sql);
		// An anonymous definition declares a single c_plag column of format PLAGETIMES on
		// pointage_heure; Ccs uses it to lay the field into the form.
		new AbstractFieldsDef(def, Vue.F3) {
			public Object adapteField(Vue v) {
				t_table = "pointage_heure";
				addSqlField("c_plag", Fmt.PLAGETIMES, "Plage", "", "");
				return this;
			}
		}.adapteFields();
		JPanel ligne = new JPanel(Gp.adaptePanelE());
		edt(() -> {
			new Ccs(def).adapteE(pt[0].jpVueF2.dbFiche, pt[0], 0, Fmt.PLAGETIMES);
			ligne.add(pt[0], Gp.gety());
		});
		place(gp, ligne);
		// A Y of 0 for component 1 means the F4 button sits on the same row as the time field.
		assertEquals(0, pt[0].getComponent(1).getY(), "le bouton F4 sur la ligne de l'heure");
		touche(trouve(pt[0], JTextDbTime.class, t -> true), KeyEvent.VK_F4);
		JPopup popup = fenetre(JPopup.class);
		S_pointageHeureSAISIE fiche = trouve(popup, S_pointageHeureSAISIE.class, f -> true);
		assertEquals(0, fiche.timd.getComponent(4).getY(), "le total sur la ligne des heures");

		clique(popup, "Nouveau");
		plage(fiche, "8:00", "12:00");
		assertEquals(1, fiche.getNbPointage());
		// The answer is armed before saving so that the refusal box is answered when it appears;
		// the future then holds its text.
		CompletableFuture<String> refus = repond(1);
		plage(fiche, "11:00", "13:00");
		assertTrue(refus.get(10, TimeUnit.SECONDS).startsWith("Fiche mal renseignée"));
		assertEquals(1, fiche.getNbPointage(), "la plage qui chevauche n'est pas enregistrée");
		plage(fiche, "14:00", "16:30");
		assertEquals(2, fiche.getNbPointage());

		clique(popup, "F4 Enregistrer Total Heures");
		// 8:00 to 12:00 plus 14:00 to 16:30 gives 4:00 + 2:30 = 06:30; the refused 11:00 to 13:00
		// range is not counted.
		assertEquals("06:30", pt[0].getSTime());
		assertFalse(popup.isShowing());
		// Both saved ranges are stored under the day, the refused one is not.
		assertEquals(2, gp.sql.readIntValue("pointage_heure", "c_jour", "15/03/2024", "COUNT(*)"));
	}
}
