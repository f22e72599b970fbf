/*
 * Builds a menu view whose list is a Liste, then checks the first index row, that only the code
 * column is drawn in bold, and that moving with End and then Up reloads the twin form with the
 * selected row.
 */
package callevex.wListe;

import static org.junit.jupiter.api.Assertions.*;
import static persistance.wGlobalParam.Essai.*;

import java.awt.event.KeyEvent;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import alratec.wS_menus.S_menusVUE;
import callevex.wVue.Vue;
import persistance.wGlobalParam.Essai;

class ListeTest extends Essai {

	@Test
	@Timeout(value = 60, unit = TimeUnit.SECONDS)
	void uneListeParIndexEtSaFiche() throws Exception {
		demarre();
		// A one-slot array lets the lambda passed to edt hand the view back, since a lambda cannot
		// assign a local variable.
		S_menusVUE[] v = new S_menusVUE[1];
		edt(() -> v[0] = new S_menusVUE(gp.sqlAbc, "", Vue.F3) {
			private static final long serialVersionUID = 1L;

			// Overriding getDbListe is what puts a Liste, built on the view's sqlListe, in place
			// of the view's own list.
			@Override
			public AbstractDbListe getDbListe() {
				return new Liste(sqlListe);
			}
		});
		place(gp, v[0]);
		AbstractDbListe liste = v[0].dbListe;
		assertEquals("9000DEVE", liste.jt.getValueAt(0, 0));
		edt(() -> {
			assertTrue(liste.jt.prepareRenderer(liste.jt.getCellRenderer(0, 0), 0, 0).getFont().isBold(), "c_code en gras");
			assertFalse(liste.jt.prepareRenderer(liste.jt.getCellRenderer(0, 1), 0, 1).getFont().isBold(), "c_smen en maigre");
		});
		touche(liste.jt, KeyEvent.VK_END);
		edt(() -> {}); // la fiche jumelle se charge après l'événement
		assertEquals("Développement", v[0].dbFiche.sql.datas.get(0)[4], "Fin : dernière ligne de l'index, la fiche suit");
		touche(liste.jt, KeyEvent.VK_UP);
		edt(() -> {});
		// After Up, column 3 of the selected row and field 4 of the form's first data row must
		// read the same label.
		assertEquals("Aide", liste.jt.getValueAt(liste.jt.getSelectedRow(), 3));
		assertEquals("Aide", v[0].dbFiche.sql.datas.get(0)[4]);
	}
}
