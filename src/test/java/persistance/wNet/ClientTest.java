/*
 * Checks the socket round trip between a Client and a Serveur on the same host. A free port is
 * picked, the server is started on a separate thread, and a client is created repeatedly until it
 * runs. The test then waits for the server's echo of the client's greeting in the status bar,
 * stops the client, and expects the server thread to end.
 */
package persistance.wNet;

import static org.junit.jupiter.api.Assertions.*;
import static persistance.wGlobalParam.Essai.*;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import persistance.wGlobalParam.Essai;


@SuppressWarnings("deprecation")
class ClientTest extends Essai {

	@Test
	@Timeout(value = 60, unit = TimeUnit.SECONDS)
	void lEchoDuServeurArriveDansLaBarreDEtat() throws Exception {
		demarre();
		String hote = InetAddress.getLocalHost().getHostName();
		int port;
		// Binds port 0 to get a free port number from the system and releases it at once so that
		// Serveur can bind the same number.
		try (ServerSocket libre = new ServerSocket(0, 1, InetAddress.getLocalHost())) {
			port = libre.getLocalPort();
		}
		Serveur[] serveur = new Serveur[1];
		// The Serveur is built on its own thread, leaving the test thread free to create clients
		// while it starts.
		Thread attente = new Thread(() -> serveur[0] = new Serveur(gp, port, 1));
		attente.start();
		Client client = null;
		// Retries every 100 ms, 50 times at most (about 5 s), until a client reports run, which
		// covers the time the server needs to start listening.
		for (int i = 0; i < 50 && (client == null || !client.run); i++) {
			Thread.sleep(100);
			client = new Client(gp, hote, port);
		}
		assertTrue(client.run);
		JLabel echo = null;
		for (int i = 0; i < 100 && echo == null; i++) {
			Thread.sleep(50);
			echo = trouve(gp.f_mjStatusBar, JLabel.class, l -> l.getText().startsWith("Echo from " + hote + " Hello from " + hote));
		}
		assertNotNull(echo, "la ligne du client revient du serveur dans la barre d'état");
		assertNotNull(trouve(gp.f_mjStatusBar, JLabel.class, l -> l.getText().equals(" SOCKET")));
		client.stopRun();
		attente.join(5000);
		// After stopRun the server thread must end within 5 s; the assertion message attributes
		// this to END.
		serveur[0].join(5000);
		assertFalse(serveur[0].isAlive(), "END arrête le serveur");
	}
}
