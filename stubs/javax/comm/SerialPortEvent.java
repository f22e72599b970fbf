// Stand-in written for this project (serial device stand-in, stubs/), not Sun's library.
// Evénement d'un port série ; seul DATA_AVAILABLE est émis par ce stand-in.
package javax.comm;

public class SerialPortEvent extends java.util.EventObject {
    /** Des octets sont arrivés ; constante de compilation (label de case). */
    public static final int DATA_AVAILABLE = 1;

    private final int type;

    SerialPortEvent(SerialPort source, int type) {
        super(source);
        this.type = type;
    }

    public int getEventType() {
        return type;
    }
}
