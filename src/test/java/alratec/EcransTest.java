package alratec;

import static org.junit.jupiter.api.Assertions.*;
import static persistance.wGlobalParam.Essai.*;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.api.io.TempDir;

import callevex.wVue.AbstractVue;
import persistance.wGlobalParam.Gp;

@Timeout(60)
class EcransTest {

	@TempDir
	Path dossier;
	Gp gp;

	@AfterEach
	void ferme() throws Exception {
		Files.deleteIfExists(Path.of("dev.rlw"));
		if (gp != null) edt(() -> gp.f_mf.dispose());
	}

	AbstractVue ouvreDev(String article) throws Exception {
		Files.createFile(Path.of("dev.rlw"));
		gp = lance(dossier);
		connecte(gp, "ADMIN", "");
		ouvre(gp, "Développement", article);
		return trouve(gp.f_mjpc, AbstractVue.class, v -> true);
	}

	static String liste(AbstractVue v) throws Exception {
		StringBuilder sb = new StringBuilder();
		edt(() -> {
			JTable t = v.dbListe.jt;
			for (int r = 0; r < t.getRowCount(); r++)
				for (int c = 0; c < t.getColumnCount(); c++) sb.append(t.getValueAt(r, c)).append('|');
		});
		return sb.toString();
	}

	/** Nouveau, les champs "nom=valeur" tapés, Enregistrer ; puis le dernier champ changé ; puis Effacer. */
	static void ajouteChangeEfface(AbstractVue v, String champs, String change, String reponse) throws Exception {
		clique(v.dbFiche, "Nouveau");
		for (String c : champs.split(" ")) tape(v.dbFiche, c.split("=")[0], c.split("=")[1]);
		clique(v.dbFiche, "Enregistrer");
		edt(() -> {});
		String valeur = champs.split(" ")[0].split("=")[1];
		assertTrue(liste(v).contains(valeur), liste(v));
		tape(v.dbFiche, change.split("=")[0], change.split("=")[1]);
		if (reponse == null) clique(v.dbFiche, "Enregistrer");
		else repond(reponse, () -> trouve(v.dbFiche, AbstractButton.class, b -> "Enregistrer".equals(b.getText())).doClick());
		edt(() -> {});
		assertTrue(liste(v).contains(change.split("=")[1]), liste(v));
		repond("Oui, j'efface définitivement", () -> trouve(v.dbFiche, AbstractButton.class, b -> "Effacer".equals(b.getText())).doClick());
		assertFalse(liste(v).contains(change.split("=")[1]), liste(v));
	}

	@ParameterizedTest
	@CsvSource(delimiter = ';', quoteCharacter = '"', value = {
			"Interrogations; c_code=ZZ c_repo=O c_mess=Oui; c_mess=Oui2;",
			"Menus; c_code=ESSAI c_cle2=01 c_menu=Essai c_racc=E c_opt1=color; c_menu=Essai2;",
			"Fichiers; c_code=essai c_libe=Essai; c_libe=Essai2;",
			"Types de vue; c_code=F9 c_libe=Vue9; c_libe=Vue10;",
			"Types de champ; c_code=TEXT c_libe=Texte; c_libe=Texte2;",
			"Types d'affichage; c_code=000 c_libe=FIELD; c_libe=FIELD2;",
			"Thèmes; c_code=SOMBRE; c_code=CLAIR; J'enregistre en l'état",
			"Utilisateurs; c_code=USER2 c_them=STANDARD; c_pass=motdepasse;",
			"Aides; c_code=MODULE c_html=a.html; c_html=b.html;" })
	void unEcranAjouteChangeEtEfface(String article, String champs, String change, String reponse) throws Exception {
		ajouteChangeEfface(ouvreDev(article), champs, change, reponse);
	}
}
