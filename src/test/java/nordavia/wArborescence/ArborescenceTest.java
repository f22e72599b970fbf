/*
 * Opens the menu tree twice and compares the node texts read from its model. The first run starts
 * without a dev.rlw file in the working directory, and the second starts again after creating one,
 * which must add the development submenus. The helper arbre reads the nodes, checks the collapse
 * and expand buttons, and closes the dialog with Quitter.
 */
package nordavia.wArborescence;

import static org.junit.jupiter.api.Assertions.*;
import static persistance.wGlobalParam.Essai.*;

import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import sytaza.wTree.JTreeDb;
import persistance.wGlobalParam.Essai;

class ArborescenceTest extends Essai {

	@AfterEach
	void ferme() throws Exception {
		// Removing the marker after each test keeps development mode from carrying over when an
		// assertion fails before the end.
		Files.deleteIfExists(Path.of("dev.rlw"));
	}

	/** Ouvre l'arbre, rend les textes {menu, aide} de ses noeuds dans l'ordre, puis le ferme par "Quitter". */
	private List<String> arbre() throws Exception {
		ouvrePlusTard(gp, "Aide", "Arborescence des menus");
		Window w = attend(JTreeDb.class);
		JTreeDb t = trouve(w, JTreeDb.class, c -> true);
		List<String> noeuds = new ArrayList<>();
		// Preorder visits the root first, then each menu before its entries, so index 1 is the
		// first menu and index 2 its first entry.
		for (var e = ((DefaultMutableTreeNode) t.getModel().getRoot()).preorderEnumeration(); e.hasMoreElements();) {
			String[] v = (String[]) ((DefaultMutableTreeNode) e.nextElement()).getUserObject();
			noeuds.add(v[0] + " | " + v[1]);
		}
		// The row count equals the node count only when every node is expanded, because children
		// of a collapsed node are not rows.
		assertEquals(noeuds.size(), t.getRowCount(), "tout est déplié");
		clique(w, "- Tous");
		assertEquals(1, t.getRowCount());
		clique(w, "+ Tous");
		assertEquals(noeuds.size(), t.getRowCount());
		clique(w, "Quitter");
		assertFalse(w.isShowing());
		return noeuds;
	}

	@Test
	@Timeout(60)
	void toutLeMenuEnArbreEtLesSousMenusDeDeveloppementEnModeDevSeulement() throws Exception {
		demarre();
		List<String> noeuds = arbre();
		assertEquals(14, noeuds.size());
		assertEquals("Fichier | Sauvegarde, restauration, remise à zéro, utilisateur", noeuds.get(1));
		assertEquals("Sauvegarde | Sauvegarder la base de données", noeuds.get(2));
		assertFalse(noeuds.toString().contains("Développement"));
		// The first instance is freed before dev.rlw exists, so the second demarre starts a new
		// one that finds the marker.
		libere(gp);

		Files.createFile(Path.of("dev.rlw"));
		demarre();
		noeuds = arbre();
		assertEquals(25, noeuds.size());
		assertTrue(noeuds.contains("Menus | [s_menus] Table s_menus"));
	}
}
