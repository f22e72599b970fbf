// Stand-in written for this project (serial device stand-in, stubs/), not Sun's library.
// Port inconnu (absent de la propriété javax.comm.ports).
package javax.comm;

public class NoSuchPortException extends Exception {
    NoSuchPortException(String message) {
        super(message);
    }
}
