// Stand-in written for this project (serial device stand-in, stubs/), not Sun's library.
// Les ports connus viennent de la propriété système javax.comm.ports, par exemple
//   -Djavax.comm.ports=COM1=/dev/pts/5,COM2=tcp:127.0.0.1:5555
// nom logique = chemin (tty, pty, fifo, ou fichier ordinaire en sortie seule) ou tcp:hôte:port.
// Les noms sont comparés sans tenir compte de la casse.
package javax.comm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class CommPortIdentifier {
    private static final Map<String, CommPortIdentifier> PORTS = new LinkedHashMap<>();

    private final String name;
    private final String target;
    private SerialPort owner;     // port ouvert, gardé par this

    private CommPortIdentifier(String name, String target) {
        this.name = name;
        this.target = target;
    }

    // Relit la propriété ; un identifiant déjà connu et inchangé est conservé (avec son port ouvert).
    private static synchronized Map<String, CommPortIdentifier> ports() {
        String prop = System.getProperty("javax.comm.ports", "");
        for (String entry : prop.split(",")) {
            int eq = entry.indexOf('=');
            String name = entry.substring(0, Math.max(eq, 0)).trim();
            String target = entry.substring(eq + 1).trim();
            if (name.isEmpty() || target.isEmpty())
                continue;                                   // entrée mal formée : ignorée
            String key = name.toUpperCase(Locale.ROOT);
            CommPortIdentifier old = PORTS.get(key);
            if (old == null || !old.target.equals(target))
                PORTS.put(key, new CommPortIdentifier(name, target));
        }
        return PORTS;
    }

    public static CommPortIdentifier getPortIdentifier(String portName) throws NoSuchPortException {
        CommPortIdentifier id = portName == null ? null
            : ports().get(portName.trim().toUpperCase(Locale.ROOT));
        if (id == null)
            throw new NoSuchPortException(portName + " : absent de javax.comm.ports");
        return id;
    }

    @SuppressWarnings("rawtypes")
    public static synchronized Enumeration getPortIdentifiers() {
        return Collections.enumeration(new ArrayList<>(ports().values()));
    }

    public String getName() { return name; }

    /**
     * Attend au plus timeout ms que le port se libère, puis se connecte à la cible. Si la
     * connexion échoue, le port rendu n'est pas réservé, son isCTS() est faux et ses flux
     * lèvent IOException (comme un périphérique débranché).
     */
    public synchronized CommPort open(String appName, int timeout) throws PortInUseException {
        long end = System.currentTimeMillis() + Math.max(0, timeout);
        while (owner != null) {
            long left = end - System.currentTimeMillis();
            if (left <= 0)
                throw new PortInUseException(name + " est déjà ouvert");
            try {
                wait(left);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new PortInUseException(name + " : attente interrompue");
            }
        }
        SerialPort port = new SerialPort(this, target, timeout);
        if (port.isCTS())
            owner = port;
        return port;
    }

    synchronized void release(SerialPort port) {
        if (owner == port) {
            owner = null;
            notifyAll();
        }
    }
}
