/*
 * Drives the menu-detail view against the startup database. The list query and the form query are
 * both filtered on menu code PARAM, then one row is renamed and a new row is added. The assertions
 * check that only PARAM's rows are listed, that the application menu bar picks up the renamed
 * entry, and that the new row is stored under PARAM and shown last in the list.
 */
package alratec.wS_menusDetail;

import static org.junit.jupiter.api.Assertions.*;
import static persistance.wGlobalParam.Essai.*;

import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import javax.swing.JTable;

import callevex.wVue.Vue;
import persistance.wGlobalParam.Essai;

class S_menusDetailVUETest extends Essai {

	@Test
	@Timeout(value = 60, unit = TimeUnit.SECONDS)
	void leDetailDUnMenu() throws Exception {
		demarre();
		S_menusDetailVUE[] v = new S_menusDetailVUE[1];
		edt(() -> {
			v[0] = new S_menusDetailVUE(gp.sqlAbc, "", Vue.F3);
			// Both filters get the same value so that the form and the list stay on the same menu.
			v[0].sqlFiche.v_filtre[0] = v[0].sqlListe.v_filtre[0] = "PARAM";
			v[0].dbListe.validateDebut();
			v[0].dbListe.loadTwin(0);
		});
		place(gp, v[0]);
		assertEquals(4, v[0].dbListe.jt.getRowCount(), "les quatre lignes du menu PARAM seulement");
		// Index 2 is the third of the four PARAM rows; its c_menu text becomes Palette.
		edt(() -> v[0].dbListe.jt.setRowSelectionInterval(2, 2));
		saisit(v[0], "c_menu", "Palette");
		clique(v[0], "Enregistrer");
		assertNotNull(menu(gp, "Paramètres", "Palette"), "le menu est rechargé");
		clique(v[0], "Nouveau");
		saisit(v[0], "c_cle2", "05");
		saisit(v[0], "c_menu", "Mes thèmes");
		saisit(v[0], "c_opt1", "s_themes");
		clique(v[0], "Enregistrer");
		// c_code is never typed for the new row, so reading it back by its menu text checks that
		// it took PARAM from the filter.
		assertEquals("PARAM", gp.sqlAbc.readStringValue("s_menus", "c_menu", "Mes thèmes", "c_code").trim());
		edt(() -> {}); // la liste se recharge après l'événement
		JTable jt = v[0].dbListe.jt;
		assertEquals("Mes thèmes", jt.getValueAt(jt.getRowCount() - 1, 3), "la nouvelle ligne est dans la liste du menu");
	}

}
