// Stand-in written for this project (serial device stand-in, stubs/), not Sun's library.
// Rien à charger : les ports viennent de la propriété javax.comm.ports (voir CommPortIdentifier).
package com.sun.comm;

public class Win32Driver {
    public Win32Driver() {
    }

    public void initialize() {
    }
}
