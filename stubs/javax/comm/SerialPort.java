// Stand-in written for this project (serial device stand-in, stubs/), not Sun's library.
// Port "série" relié à un chemin (tty, pty, fifo ; fichier ordinaire = sortie seule) ou à
// une socket TCP (tcp:hôte:port). Un thread lit l'autre bout dans un tampon (getInputStream,
// available() exact) ; un second thread envoie DATA_AVAILABLE à l'écouteur à chaque arrivée.
// Aucun réglage de ligne n'est appliqué : configurer un tty avant (stty raw -echo 9600).
package javax.comm;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.TooManyListenersException;

public class SerialPort extends CommPort {
    public static final int PARITY_NONE = 0;
    public static final int PARITY_ODD = 1;
    public static final int PARITY_EVEN = 2;

    private final CommPortIdentifier id;
    private Socket socket;
    private Path path;
    private InputStream src;             // null : fichier ordinaire, rien à lire
    private OutputStream dst;
    private final Buffer buffer = new Buffer();
    private volatile boolean connected, closed, endOfInput;
    private volatile boolean notifyData;
    private volatile SerialPortEventListener listener;
    private volatile Thread eventThread;

    SerialPort(CommPortIdentifier id, String target, int timeout) {
        this.id = id;
        try {
            if (target.startsWith("tcp:")) {
                int c = target.lastIndexOf(':');
                socket = new Socket();
                socket.connect(new InetSocketAddress(target.substring(4, c),
                    Integer.parseInt(target.substring(c + 1))), Math.max(timeout, 1));
                socket.setTcpNoDelay(true);
                src = socket.getInputStream();
                dst = socket.getOutputStream();
            } else {
                path = Paths.get(target);
                if (Files.isRegularFile(path))
                    dst = new FileOutputStream(path.toFile(), true);
                else {
                    // Deux canaux : un FileChannel sérialise lecture et écriture. Fermer un
                    // FileChannel débloque le thread en lecture (pas un FileInputStream).
                    src = Channels.newInputStream(FileChannel.open(path, StandardOpenOption.READ));
                    dst = Channels.newOutputStream(FileChannel.open(path, StandardOpenOption.WRITE));
                }
            }
            connected = true;
        } catch (IOException | RuntimeException e) {
            System.err.println("javax.comm : " + id.getName() + " -> " + target + " : " + e);
            closeQuietly();
            return;
        }
        if (src != null) {
            Thread t = new Thread(this::readLoop, "javax.comm lecture " + id.getName());
            t.setDaemon(true);
            t.start();
        }
    }

    // Thread lecteur : recopie l'autre bout dans le tampon jusqu'à la fin ou la fermeture.
    private void readLoop() {
        byte[] b = new byte[1024];
        try {
            int n;
            while (!closed && (n = src.read(b)) >= 0)
                buffer.write(b, n);
        } catch (IOException e) { }     // port fermé ou autre bout parti
        endOfInput = true;
        buffer.end();
    }

    // Thread d'événements : un DATA_AVAILABLE par arrivée, s'il reste des octets à lire.
    private void eventLoop(SerialPortEventListener l) {
        try {
            while (eventThread == Thread.currentThread()) {
                boolean fresh = buffer.awaitFresh(200);
                if (eventThread != Thread.currentThread())
                    return;
                if (fresh && notifyData && buffer.available() > 0) {
                    try { l.serialEvent(new SerialPortEvent(this, SerialPortEvent.DATA_AVAILABLE)); }
                    catch (RuntimeException e) { e.printStackTrace(); }
                } else if (!fresh && buffer.isEnded())
                    return;
            }
        } catch (InterruptedException e) { }
    }

    @Override
    public InputStream getInputStream() throws IOException {
        if (!connected || closed)
            throw new IOException(id.getName() + " non connecté");
        return buffer;
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        if (!connected || closed)
            throw new IOException(id.getName() + " non connecté");
        return dst;
    }

    /** Sans effet : chaque écriture part directement vers l'autre bout. */
    @Override
    public void setOutputBufferSize(int size) { }

    @Override
    public void close() {
        if (closed)
            return;
        closed = true;
        removeEventListener();
        closeQuietly();
        buffer.end();
        id.release(this);
    }

    private void closeQuietly() {
        for (AutoCloseable c : new AutoCloseable[] { src, dst, socket })
            try { if (c != null) c.close(); } catch (Exception e) { }
    }

    /** Valeurs vérifiées seulement ; la ligne elle-même n'est pas reconfigurée. */
    public void setSerialPortParams(int baud, int dataBits, int stopBits, int parity)
        throws UnsupportedCommOperationException {
        if (baud <= 0 || dataBits < 5 || dataBits > 8 || stopBits < 1 || stopBits > 3
            || parity < 0 || parity > 4)
            throw new UnsupportedCommOperationException(baud + "," + dataBits + ","
                + stopBits + "," + parity);
    }

    public synchronized void addEventListener(SerialPortEventListener l)
        throws TooManyListenersException {
        if (listener != null)
            throw new TooManyListenersException();
        listener = l;
        Thread t = new Thread(() -> eventLoop(l), "javax.comm événements " + id.getName());
        t.setDaemon(true);
        eventThread = t;
        t.start();
    }

    /** Le thread d'événements s'arrête au plus tard 200 ms après (sans interrompre l'écouteur). */
    public synchronized void removeEventListener() {
        listener = null;
        eventThread = null;
    }

    public void notifyOnDataAvailable(boolean enable) {
        if (enable && !notifyData)
            buffer.signal();     // octets arrivés avant l'activation : un événement
        notifyData = enable;
    }

    // Evénements jamais émis par ce stand-in.
    public void notifyOnBreakInterrupt(boolean enable) { }
    public void notifyOnCarrierDetect(boolean enable) { }
    public void notifyOnCTS(boolean enable) { }
    public void notifyOnDSR(boolean enable) { }
    public void notifyOnFramingError(boolean enable) { }
    public void notifyOnOutputEmpty(boolean enable) { }
    public void notifyOnOverrunError(boolean enable) { }
    public void notifyOnParityError(boolean enable) { }
    public void notifyOnRingIndicator(boolean enable) { }

    // Sans effet : pas de lignes RTS/DTR sur un pty ou une socket.
    public void setRTS(boolean enable) { }
    public void setDTR(boolean enable) { }

    /** Vrai tant que l'autre bout est là : socket connectée et non fermée par le pair, ou chemin existant. */
    public boolean isCTS() {
        if (!connected || closed || endOfInput)
            return false;
        return socket != null ? socket.isConnected() && !socket.isClosed() : Files.exists(path);
    }

    // Tampon d'entrée rempli par le thread lecteur ; read() bloque tant qu'il est vide.
    private static final class Buffer extends InputStream {
        private byte[] data = new byte[4096];
        private int start, count;
        private boolean ended, fresh;

        synchronized void write(byte[] b, int n) {
            if (start + count + n > data.length) {
                byte[] to = count + n > data.length ? new byte[Math.max(2 * data.length, count + n)] : data;
                System.arraycopy(data, start, to, 0, count);
                data = to;
                start = 0;
            }
            System.arraycopy(b, 0, data, start + count, n);
            count += n;
            fresh = true;
            notifyAll();
        }

        synchronized void end() {
            ended = true;
            notifyAll();
        }

        synchronized boolean isEnded() { return ended; }

        synchronized void signal() {
            fresh = true;
            notifyAll();
        }

        // Attend une arrivée (au plus ms) ; vrai s'il y en a eu une depuis le dernier appel.
        synchronized boolean awaitFresh(long ms) throws InterruptedException {
            if (!fresh && !ended)
                wait(ms);
            boolean r = fresh;
            fresh = false;
            return r;
        }

        @Override
        public synchronized int available() { return count; }

        @Override
        public int read() throws IOException {
            byte[] b = new byte[1];
            return read(b, 0, 1) < 0 ? -1 : b[0] & 0xFF;
        }

        @Override
        public synchronized int read(byte[] b, int off, int len) throws IOException {
            if (len == 0)
                return 0;
            while (count == 0 && !ended) {
                try { wait(); }
                catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new java.io.InterruptedIOException();
                }
            }
            if (count == 0)
                return -1;
            int n = Math.min(len, count);
            System.arraycopy(data, start, b, off, n);
            start += n;
            count -= n;
            return n;
        }

        @Override
        public void close() { end(); }
    }
}
