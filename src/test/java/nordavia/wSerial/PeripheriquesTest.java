/*
 * Puts a simulated device at the end of COM7, which javax.comm.ports maps to a local socket.
 * prepare opens the listening socket and sets the mapping. peripherique starts a daemon thread
 * that accepts the program's connection and runs the device's side, adding what it receives to
 * recu and answering through versProgramme. lanceEtConnecte writes the port settings into the
 * ADMIN preferences before logging in. The cases cover the reader feeding a list and a field, a
 * direct label job, ports that cannot open, and a reader that never answers.
 */
package nordavia.wSerial;

import static org.junit.jupiter.api.Assertions.*;
import static persistance.wGlobalParam.Essai.*;

import java.awt.Window;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.HexFormat;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import alratec.wS_color.S_colorVUE;
import persistance.wGlobalParam.Gp;
import sytaza.wComposant.JTextDb;
import sytaza.wSaisieFormat.Ccs;
import persistance.wGlobalParam.Essai;

/** Lecteur MS1204 et imprimante d'étiquettes simulés au bout d'un port (javax.comm.ports → socket locale). */
class PeripheriquesTest extends Essai {

	/**
	 * Listening socket for the device end of COM7, bound to loopback on a port the system picks.
	 */
	ServerSocket bout;
	/**
	 * A copy-on-write list, because the device thread adds entries while the test thread reads
	 * them.
	 */
	final List<String> recu = new CopyOnWriteArrayList<>();
	/**
	 * Volatile because the device thread sets it while the test thread writes through it in
	 * scanne.
	 */
	volatile OutputStream versProgramme;

	@BeforeEach
	void prepare() throws Exception {
		Files.write(Path.of("win32com.dll"), new byte[0]);
		bout = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		System.setProperty("javax.comm.ports", "COM7=tcp:127.0.0.1:" + bout.getLocalPort());
	}

	@AfterEach
	@Timeout(20)
	void ferme() throws Exception {
		if (gp != null) {
			gp.closeCodeBarre();
			gp.closeImpdot();
		}
		bout.close();
		Files.deleteIfExists(Path.of("win32com.dll"));
	}

	@Test
	@Timeout(60)
	void leLecteurRemplitUnChampEtChercheDansLaListe() throws Exception {
		// MS1204 : chaque trame SSI (longueur, opcode, source, état, données, somme) reçoit l'ACK 04 D0 00 00 FF 2C
		peripherique(in -> {
			// Each frame starts with its length byte n, followed by n+1 bytes: n-1 data bytes,
			// then a two-byte checksum. A zero length or the end of the stream ends the loop.
			for (int n; (n = in.read()) > 0;) {
				byte[] b = in.readNBytes(n + 1);
				// A frame is correct when the length, the data bytes and the 16-bit trailer add up
				// to a multiple of 65536; length 4 with data summing 0x1F0 needs a trailer of
				// 0xFE0C.
				int somme = n + ((b[n - 1] & 0xFF) << 8 | b[n] & 0xFF);
				for (int i = 0; i < n - 1; i++) somme += b[i] & 0xFF;
				// Only the data bytes are stored, in hex, so the expected lists below compare
				// those strings; a bad sum adds " somme fausse".
				recu.add(HexFormat.of().formatHex(b, 0, n - 1) + (somme % 65536 == 0 ? "" : " somme fausse"));
				versProgramme.write(new byte[] { 4, (byte) 0xD0, 0, 0, (byte) 0xFF, 0x2C });
			}
		});
		lanceEtConnecte("COM7", "", "");
		Ms1204 ms = gp.getCodeBarreMs1204(0);
		assertTrue(gp.isCodeBarre(0));
		// The reader must have sent five frames during connection before anything else is checked.
		assertTrue(attend(() -> recu.size() == 5));
		assertEquals(List.of("c60400ff8a00", "c60400ff0601", "c60400ffeb05", "c60400ffeb07", "e6040014"), recu,
				"lecteur éteint, codes 2 de 5 activés, bip");
		ms.setParamTrame(2, 13, 3, 4); // trame 02 code 03 04, comme le règle une application
		base("INSERT INTO s_color (c_code, c_libe) VALUES (?, ?), (?, ?)", "BLE", "Bleu", "ROU", "Rouge");

		ouvre(gp, "Paramètres", "Couleurs");
		S_colorVUE vue = trouve(gp.f_mjpc, S_colorVUE.class, v -> true);
		JTextDb libelle = champ(vue, JTextDb.class, "c_libe");
		JTextComponent code = champ(vue, JTextComponent.class, "c_code");
		// La liste a le focus à l'ouverture : le lecteur attend dès qu'elle le retrouve
		edt(() -> {
			vue.dbListe.setCbMS1204(ms);
			vue.dbListe.jt.transferFocus();
		});
		// Waiting until the list has really lost focus before asking for it back makes it regain
		// focus now that the reader is attached.
		assertTrue(attend(() -> !vue.dbListe.jt.hasFocus()));
		edt(() -> vue.dbListe.jt.requestFocusInWindow());

		// La liste : un code inconnu est signalé, un code trouvé charge sa ligne dans la fiche
		scanne(ms, "VER");
		JOptionPane message = attendMessage();
		assertEquals("Le code barre : [VER] est introuvable", message.getMessage());
		// Closing the message with "Je vérifie" must leave the form's code field reading BLE.
		edt(() -> trouve(message, JButton.class, b -> "Je vérifie".equals(b.getText())).doClick());
		assertEquals("BLE", code.getText());
		edt(() -> vue.dbListe.jt.requestFocus()); // l'utilisateur revient sur la liste
		scanne(ms, "ROU");
		assertTrue(attend(() -> "Rouge".equals(libelle.getText())));
		assertEquals("ROU", code.getText());
		// After a code is found, the focus moves to the form's code field.
		assertTrue(attend(code::hasFocus));

		// Le champ : le code lu devient son texte
		int avant = recu.size();
		edt(() -> {
			libelle.setCbMS1204(ms);
			libelle.requestFocusInWindow();
		});
		scanne(ms, "3760123456789");
		assertTrue(attend(() -> "3760123456789".equals(libelle.getText())));
		// avant marks where the frames sent during the field scan begin in recu, so only those are
		// matched against the two expected endings.
		assertTrue(attend(() -> String.join(",", recu.subList(avant, recu.size())).endsWith("c60400008a04,c60400ff8a00")));
		assertTrue(recu.contains("c60400ff8a04"), "allumé sans bip pour une liste");
		assertFalse(recu.toString().contains("fausse"), recu.toString());
	}

	@Test
	@Timeout(30)
	void uneEtiquetteDirecteArriveALImprimante() throws Exception {
		// imprimante : lignes terminées par CR ; le programme RUN répond ackPF
		peripherique(in -> {
			StringBuilder ligne = new StringBuilder();
			// Each byte becomes one character; CR (13) closes the line and is not kept.
			for (int c; (c = in.read()) >= 0;)
				if (c != 13) ligne.append((char) c);
				else {
					recu.add(ligne.toString());
					// Answering RUN with ackPF is what lets the label job end; without it the join
					// below would time out.
					if (ligne.toString().equals("RUN")) versProgramme.write("ackPF\r\n".getBytes());
					ligne.setLength(0);
				}
		});
		lanceEtConnecte("", "COM7", "INTERM 8");
		assertTrue(gp.isImpDot(0));
		Etiquette e = new Etiquette(gp);
		e.setDataPagi(new String[] { "Café", "3760123456789" }, 1, 1, 1, AbstractImpDot.BOUCLE_1);
		// join waits at most 10 seconds for the job thread.
		e.join(10000);
		assertFalse(e.isAlive(), "l'accusé ackPF termine le travail");
		assertEquals("COMSET ON", recu.get(0));
		assertTrue(recu.contains("SETUP\"SERVICE,MEDIA SIZE,WIDTH,800\""), "driver ' 8' : 8 points par mm");
		// The comparison starts at NEW, so lines sent before it, apart from the first one checked
		// above, do not matter.
		assertEquals(List.of("NEW", "IMMEDIATE OFF", "FT \"Swiss 721 BT\",12,0", "PP 52,16", "PT \"Café\"",
				"PP 132,16", "BT \"EAN13\"", "BM 2", "BH 80", "PB \"3760123456789\"", "BM 2", "PF 1",
				"OPEN \"UART1:\" FOR OUTPUT AS #1", "PRINT# 1,\"ackPF\"", "CLOSE# 1",
				"OPEN \"CONSOLE:\" FOR OUTPUT AS #1", "IMMEDIATE ON", "RUN"),
				recu.subList(recu.indexOf("NEW"), recu.size()));
	}

	@Test
	@Timeout(30)
	void unPortInconnuOuUnPeripheriqueEteintNEstPasPrisPourOuvert() throws Exception {
		// With the listener closed, COM7 refuses connections, and COM9 has no mapping at all.
		bout.close(); // personne au bout de COM7 : l'imprimante est éteinte
		lanceEtConnecte("COM9", "COM7", "INTERM 8");
		// Each failed open shows a message: the reader's comes first, then the printer's, each
		// answered with button 0.
		String lecteur = repond(0).get(), imprimante = repond(0).get();
		assertTrue(lecteur.endsWith("Le port est occupé inconnu ou indisponible."), lecteur);
		assertTrue(imprimante.endsWith("Brancher ou Allumer le périphérique, Merci"), imprimante);
		assertFalse(gp.isCodeBarre(0));
		assertFalse(gp.isImpDot(0));
	}

	@Test
	@Timeout(30)
	void unLecteurMuetEstSignaleSansBloquerLaFermeture() throws Exception {
		// readAllBytes consumes until the socket closes and never writes, so no ACK ever reaches
		// the program.
		peripherique(in -> in.readAllBytes()); // lit les trames, ne répond jamais
		lanceEtConnecte("COM7", "", "");
		assertEquals("Erreur communication Lecteur Code Barre sur : COM7", repond(0).get());
		// The answer is armed before closeCodeBarre, because closing shows the same error again.
		CompletableFuture<String> fermeture = repond(0);
		gp.closeCodeBarre();
		assertEquals("Erreur communication Lecteur Code Barre sur : COM7", fermeture.get());
	}

	/** Etiquette d'une application : un texte et un code EAN13, en millimètres. */
	static class Etiquette extends AbstractImpDot {
		Etiquette(Gp gp) {
			super(gp, 0, "PRIX", DIRECT, 2);
		}

		@Override
		public void etiq() {
			txt(5, 5, "Swiss 721 BT", "", 3, data[0]);
			cba(5, 15, "EAN13", "2", 10, data[1]);
		}
	}

	interface Dialogue {
		void run(InputStream in) throws Exception;
	}

	/** Le périphérique au bout du port : accepte la connexion du programme et dialogue (octets ISO-8859-1). */
	private void peripherique(Dialogue dialogue) {
		// Any exception, including the socket closing during teardown, is swallowed so the thread
		// simply ends.
		Thread t = new Thread(() -> {
			try (Socket s = bout.accept()) {
				versProgramme = s.getOutputStream();
				dialogue.run(s.getInputStream());
			} catch (Exception e) {
			}
		});
		// A daemon thread still blocked on a read does not keep the JVM alive.
		t.setDaemon(true);
		t.start();
	}

	private void lanceEtConnecte(String c1204, String cIdot, String cDriv) throws Exception {
		gp = lance(dossier);
		// The settings go straight into the base before connecte, since the ports are opened when
		// the user connects.
		base("UPDATE s_prefs SET c_1204 = ?, c_idot = ?, c_driv = ? WHERE c_code = ?", c1204, cIdot, cDriv, "ADMIN");
		connecte(gp, "ADMIN", "");
	}

	private void base(String requete, String... valeurs) throws Exception {
		// A separate JDBC connection on the application's SQLite file in the test folder, with
		// every value bound as a string.
		try (Connection cx = DriverManager.getConnection("jdbc:sqlite:" + dossier + "/" + gp.appliParam.getNameBaseABC());
				PreparedStatement ps = cx.prepareStatement(requete)) {
			for (int i = 0; i < valeurs.length; i++) ps.setString(i + 1, valeurs[i]);
			ps.executeUpdate();
		}
	}

	/** Le champ de saisie de la fiche (son libellé porte le même nom). */
	private static <T extends JTextComponent> T champ(S_colorVUE vue, Class<T> type, String nom) {
		// The DEFAULTVALUE client property tells the input apart from its label, which carries the
		// same name.
		return trouve(vue.dbFiche, type, t -> nom.equals(t.getName()) && t.getClientProperty(Ccs.DEFAULTVALUE) != null);
	}

	/** Attend que le composant attende un code, puis le lecteur l'envoie encadré 02 … 03 04. */
	private void scanne(Ms1204 ms, String codeCb) throws Exception {
		// The code is written only once the reader reports that it is waiting for one.
		assertTrue(attend(ms::isWaitCodeCb));
		versProgramme.write(("\2" + codeCb + "\3\4").getBytes(StandardCharsets.ISO_8859_1));
	}

	/** Le message affiché par le programme (JOptionPane dans une fenêtre ouverte). */
	private static JOptionPane attendMessage() throws Exception {
		JOptionPane[] m = new JOptionPane[1];
		assertTrue(attend(() -> {
			// Each poll looks through every showing dialog; the last one that holds a JOptionPane
			// wins.
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing()) m[0] = trouve((JDialog) w, JOptionPane.class, p -> true);
			return m[0] != null;
		}));
		return m[0];
	}
}
