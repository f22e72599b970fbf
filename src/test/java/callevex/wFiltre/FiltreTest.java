/*
 * Tests the filter options and the print range on a colour view seeded with codes 001 to 005.
 * Couleurs overrides getVueDEA so that the print dialog gets a from/to code form, with an F2
 * picker on each bound. In the first test, the Filtre callback turns the code range into a BETWEEN
 * clause, reloads the list and writes the row count into the totals. alterFiltre only counts
 * changes. The second test checks the default range, the reordering of a reversed range, and the
 * exported preview.
 */
package callevex.wFiltre;

import static org.junit.jupiter.api.Assertions.*;
import static persistance.wGlobalParam.Essai.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import alratec.wS_color.S_colorVUE;
import callevex.wFiche.AbstractDbFiche;
import callevex.wVue.AbstractVue;
import callevex.wVue.Vue;
import nordavia.wImprime.JDialogPrint;
import nordavia.wImprime.JPimpListe;
import persistance.wGlobalParam.Gp;
import persistance.wSql.Sql;
import sytaza.wComposant.JTextDbF2;
import persistance.wGlobalParam.Essai;

class FiltreTest extends Essai {

	/** Vue d'application sur s_color qui offre une fourchette de codes à l'impression. */
	static class Couleurs extends S_colorVUE {
		private static final long serialVersionUID = 1L;

		Couleurs(Sql sql, String seek, Vue vue) {
			super(sql, seek, vue);
		}

		@Override
		public AbstractVue getVueDEA(Sql sql, String seek, Vue vue) {
			return new S_colorVUE(sql, seek, vue) {
				private static final long serialVersionUID = 1L;

				@Override
				public AbstractDbFiche getDbFiche(Vue v) {
					// The range form reads through the outer view's sqlFiche. Each F2 field opens
					// a fresh colour view in F2 mode.
					return new AbstractVueDEA(sqlFiche) {
						private static final long serialVersionUID = 1L;
						public String getLibeDe() { return "De la couleur"; }
						public String getLibeA() { return "A la couleur"; }
						public JTextDbF2 getNewF2() { return new JTextDbF2(new S_colorVUE(sql, "", Vue.F2)); }
					};
				}
			};
		}
	}

	static Couleurs couleurs(Gp gp) throws Exception {
		Sql abc = new Sql(gp.sqlAbc);
		// One insert statement adds all five rows, which gives the default print range 001 to 005.
		abc.dBExecuteUpdate("INSERT INTO s_color (c_code, c_libe, c_colo) VALUES ('001', 'Couleur 1', ''), ('002', 'Couleur 2', ''),"
				+ " ('003', 'Couleur 3', ''), ('004', 'Couleur 4', ''), ('005', 'Couleur 5', '')");
		return place(gp, new Couleurs(gp.sqlAbc, "", Vue.F3));
	}

	@Test
	@Timeout(value = 60, unit = TimeUnit.SECONDS)
	void lesOptionsDeFiltreEtLeursTotaux() throws Exception {
		demarre();
		Couleurs vue = couleurs(gp);
		JPDeAText codes = new JPDeAText();
		JPDeADate jours = new JPDeADate(gp.sqlAbc);
		FiltreTotaux totaux = new FiltreTotaux();
		// A one-element array, so that the anonymous Filtre can update the counter.
		int[] modifie = { 0 };
		Filtre filtre = new Filtre() {
			public void setFiltre() {
				// la fourchette saisie passe par la mise entre cotes du programme (la clause n'a pas de paramètres liés)
				vue.sqlListe.clauseFilter = "c_code BETWEEN '" + vue.sqlListe.setQuerydoubleCote(codes.debut.getText()) + "' AND '"
						+ vue.sqlListe.setQuerydoubleCote(codes.fin.getText()) + "'";
				vue.dbListe.validateDebut();
				// The total is the list's row count after the reload, for example "2" for the
				// range 002 to 003.
				totaux.setValue(0, "" + vue.dbListe.jt.getRowCount());
			}
			public void alterFiltre() {
				modifie[0]++;
			}
		};
		AbstractFILTRE options = new AbstractFILTRE(gp.sqlAbc, filtre, vue) {
			private static final long serialVersionUID = 1L;
			public void adapte() {
				addOption(codes);
				addOption(jours);
				appendJbFiltrer();
			}
		};
		edt(() -> {
			options.adapte();
			totaux.addLabel("Couleurs", "5");
		});
		place(gp, options);
		place(gp, totaux);
		edt(() -> {
			codes.setTextDe("002");
			codes.setTextA("003");
		});
		// Typing either bound calls alterFiltre, which enables Filtrer and disables printing until
		// the filter is applied.
		assertTrue(modifie[0] > 0);
		assertTrue(options.jbFiltrer.isEnabled());
		assertFalse(vue.jbImprimer.isEnabled(), "pas d'impression d'un filtre non appliqué");
		clique(options, "Filtrer");
		assertEquals(2, vue.dbListe.jt.getRowCount());
		assertEquals("2", totaux.value.get(0).getText());
		// Applying the filter disables Filtrer until the next change.
		assertFalse(options.jbFiltrer.isEnabled());
		assertTrue(vue.jbImprimer.isEnabled());
		int avant = modifie[0];
		edt(() -> jours.debut.setSDate("01/03/2024"));
		assertEquals("01/03/2024", jours.debut.getSDate());
		assertTrue(options.jbFiltrer.isEnabled(), "une date changée réarme le filtre");
		assertTrue(modifie[0] > avant);
	}

	@Test
	@Timeout(value = 60, unit = TimeUnit.SECONDS)
	void laFourchetteDeCodesDansLImpression() throws Exception {
		demarre();
		Couleurs vue = couleurs(gp);
		// invokeLater, not edt, so that the test thread is free to find the dialog with fenetre
		// while it is showing.
		SwingUtilities.invokeLater(() -> vue.userF5Print());
		JDialogPrint impression = fenetre(JDialogPrint.class);
		assertNotNull(impression);
		JPdeA dea = trouve(impression, JPdeA.class, x -> true);
		assertTrue(dea.isValid);
		assertEquals("001", dea.getIndexDebut());
		assertEquals("005", dea.getIndexFin(), "par défaut de la première à la dernière couleur");
		AbstractVueDEA deA = trouve(dea, AbstractVueDEA.class, x -> true);
		edt(() -> deA.code1.setText("004"));
		// Entering 004 then 002 gives a reversed range, which getIndexDebut and getIndexFin give
		// back in order.
		edt(() -> deA.code2.setText("002"));
		assertEquals("002", dea.getIndexDebut(), "une fourchette saisie à l'envers est remise dans l'ordre");
		assertEquals("004", dea.getIndexFin());
		clique(impression, JDialogPrint.apercu);
		Path txt = dossier.resolve("apercu.txt");
		edt(() -> trouve(impression, JPimpListe.class, x -> true).exportDb(JPimpListe.TXT, txt.toFile()));
		// Only 002 to 004 are exported. Codage is empty because c_colo was inserted as ''.
		// Carriage returns are removed so that the comparison does not depend on the line endings.
		assertEquals("Cod;Couleur;Codage\n002;Couleur 2;\n003;Couleur 3;\n004;Couleur 4;\n",
				Files.readString(txt).replace("\r", ""));
		edt(() -> impression.dispose());
	}
}
