// Stand-in written for this project (serial device stand-in, stubs/), not Sun's library.
// Reçoit les événements d'un SerialPort (voir SerialPort.addEventListener).
package javax.comm;

public interface SerialPortEventListener extends java.util.EventListener {
    void serialEvent(SerialPortEvent ev);
}
