// Stand-in written for this project (serial device stand-in, stubs/), not Sun's library.
// Port déjà ouvert.
package javax.comm;

public class PortInUseException extends Exception {
    PortInUseException(String message) {
        super(message);
    }
}
