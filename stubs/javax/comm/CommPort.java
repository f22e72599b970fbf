// Stand-in written for this project (serial device stand-in, stubs/), not Sun's library.
// Port ouvert par CommPortIdentifier.open ; la seule implémentation est SerialPort.
package javax.comm;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class CommPort {
    CommPort() {
    }

    public abstract InputStream getInputStream() throws IOException;

    public abstract OutputStream getOutputStream() throws IOException;

    public abstract void setOutputBufferSize(int size);

    public abstract void close();
}
