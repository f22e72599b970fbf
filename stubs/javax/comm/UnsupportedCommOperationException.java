// Stand-in written for this project (serial device stand-in, stubs/), not Sun's library.
// Paramètres de ligne refusés.
package javax.comm;

public class UnsupportedCommOperationException extends Exception {
    UnsupportedCommOperationException(String message) {
        super(message);
    }
}
