package nordavia.wSerial;

import com.sun.comm.Win32Driver;

import sytaza.wPtime.TimeEllaspe;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.TooManyListenersException;

import javax.comm.CommPortIdentifier;
import javax.comm.NoSuchPortException;
import javax.comm.PortInUseException;
import javax.comm.SerialPort;
import javax.comm.SerialPortEvent;
import javax.comm.SerialPortEventListener;
import javax.comm.UnsupportedCommOperationException;

import persistance.wGlobalParam.Gp;

// GERE LES PORTS SERIES RS232
public class Serial extends Thread implements SerialPortEventListener
{
    // Taille max d'une trame
    public static int LENGTH_TRAME = 1024;
    /**
     * Expected reply in ACKCONTROL_ACKPF mode; only its five characters are compared, not the CR
     * LF after it.
     */
    public static String ACKPF = "ackPF";
    // Pour gérer les ack de trame
    public static final int ACKCONTROL_STRING = 0;
    public static final int ACKCONTROL_STRINGCRLF = 1;
    public static final int ACKCONTROL_BYTE = 2;
    public static final int ACKCONTROL_STX_BYTES_ETX1_ETX2 = 3;
    public static final int ACKCONTROL_ACKPF = 4;

    OutputStream    out = null;
    InputStreamReader in = null;
    SerialPort      serialPort;
    String          portCom = null;

    boolean			debug = false;
    volatile boolean	init = true;
    boolean			open = false;
    boolean			trace = false;

    int             ackControl;
    volatile boolean ackPF = false;

    /**
     * Last frame decoded by readData. A 0 at index 0 means nothing has been received since the
     * last read.
     */
    byte buffRet[] = new byte[Serial.LENGTH_TRAME];
    
    int             prefix;
    int             suffix1;
    int             suffix2;
    int             trameLength;

    private long  sleep;

    /**
     * Only stored and returned here; callers decide what it guards.
     */
    volatile boolean busy = false;
    
    String name = null;
    Gp      gpAbc    = null;

    // Pour le lancement en Thread
    public Serial
        (
        Gp          gpAbc,
        String      portCom, 
        int         ackControl,
        String      name
        )
    {
        // Leading and trailing spaces go first, then one trailing ':' is dropped, e.g. " COM1: "
        // becomes "COM1".
        this.portCom    = (portCom == null) ? null : portCom.trim();
        this.name       = name;
        this.gpAbc        = gpAbc;

        // Suppression des ':'
        if (this.portCom != null && this.portCom.length() > 0 && this.portCom.charAt(this.portCom.length() - 1) == ':')
            this.portCom = this.portCom.substring(0, this.portCom.length()- 1);
    
        this.ackControl = ackControl;

        // For this user every written byte is also echoed to standard output.
        if (gpAbc.m_user.equals("9000DEVE")) trace = true;

        buffRet[0] = 0;
        
        // Valeurs par défaut
        setSleep(150);

        // open() runs on this new thread, so the constructor returns before the port is ready.
        // Call isOpenTimeOut() before relying on isOpen().
        start();
    }

    // Ouverture de la liaison série
    public void run()
    {
        open();
    }

    /**
     * Each stage runs only while all earlier ones succeeded. A failure sets init false, then shows
     * a message. win32com.dll must be in the user directory.
     */
    public boolean open()
    {
        boolean ret = true;

        String dll = (new StringBuilder(String.valueOf(System.getProperty(Gp.USERDIR))))
                        .append(File.separator).append("win32com.dll").toString();

        // Identifieur du port de communication
        CommPortIdentifier portId = null;

        // Enregistrement de la Dll
        if (Gp.isFileExists(dll))
        {
            // Win32Driver initialisation standard
            Win32Driver w32Driver = new Win32Driver();
            w32Driver.initialize();
        }
        else
        {
            init = ret = false;
            Gp.MB("Périphérique : " + name + ", "+ "\n\n  Driver introuvable = " + dll + ".");
        }

        // With no port given, the first port the driver enumerates is used.
        if (ret && portCom == null)
        {
            // Callback du N° de port com
            portCom = listePortsDispo().getName();

            if (portCom == null)
            {
                init = ret = false;
                Gp.MB("Périphérique : " + name + ", " + "\n\n Le port est non déterminé.");
            }
        }

        // Détection du port occupé
        if (ret)
        {
            try
            {
                portId = CommPortIdentifier.getPortIdentifier(portCom);
            }
            catch (NoSuchPortException e)
            {
                init = ret = false;
                Gp.MB("Périphérique : " + name + ", sur " + portCom + ", " +
                "\n\n Le port est occupé inconnu ou indisponible.");
            }
        }

        if (ret)
        {
            // Ouverture du port en mode évènementiel
            try
            {
                // Wait up to 2000 ms for another owner to release the port before
                // PortInUseException.
                int timeOut = 2000;

                serialPort = (SerialPort) portId.open("ModeEvenement", timeOut);
            }
            catch (PortInUseException e)
            {
                init = ret = false;
                Gp.MB("Périphérique : " + name + ", sur "  + portId.getName() + ", " +
                "\n\n Le port est occupé.");
            }
        }
        
        if (ret)
        {
        	// Agrandir la taille du buffer de sortie
        	serialPort.setOutputBufferSize(40000);
        	
            // A low CTS line is taken as a device unplugged or switched off. The message is
            // suppressed when ISDEVFILE is set, but the open still fails.
            if (!isCTS())
            {
                init = ret = false;
                serialPort.close();
            	if (!gpAbc.ISDEVFILE)
            		Gp.MB("Périphérique : " + name + ", sur "  + portId.getName() + ", " +
            			"\n\n Brancher ou Allumer le périphérique, Merci");
            }
        }

        // Ouverture des flux d'entrées
        if (ret)
        {
            try
            {
                in = new InputStreamReader(serialPort.getInputStream(), "ISO-8859-1");
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }

        // Association du port à l'objet courant
        if (ret)
        {
            try
            {
                // Add l'objet serial courant 
                serialPort.addEventListener(this); 
            }
            catch (TooManyListenersException e)
            {
                e.printStackTrace();
            }
    
            // Evénements Listeners
            serialPort.notifyOnDataAvailable(true);
            serialPort.notifyOnBreakInterrupt(true);
            serialPort.notifyOnCarrierDetect(true);
            serialPort.notifyOnCTS(true);
            serialPort.notifyOnDataAvailable(true);
            serialPort.notifyOnDSR(true);
            serialPort.notifyOnFramingError(true);
            serialPort.notifyOnOutputEmpty(true);
            serialPort.notifyOnOverrunError(true);
            serialPort.notifyOnParityError(true);
            serialPort.notifyOnRingIndicator(true);
        }

        // isOpenTimeOut() reads this result. init starts true, so an open still in progress counts
        // as success.
        init = ret;

        return ret;
    }

    /**
     * While init is true this waits about one second, then copies init into open. A failed open
     * returns at once. isOpen() and close() depend on this call having been made.
     */
    public boolean isOpenTimeOut()
    {
        if (init)
        {
            // On attend l'open par un timeout de 1 secondes
            TimeEllaspe te = new TimeEllaspe(1);
            do
            {
                if (te.isTimeOut()) break;
                te.testTimeOut();
            } while (true);
        }
        
        open = init;

        return open;
    }
    
    public boolean isOpen()
    {
        return open;
    }

    /**
     * Opens synchronously on the calling thread. Line settings are applied only if the open
     * succeeded.
     */
    public boolean open
        (
        int     speed, 
        String  parity,
        int     nbbit, 
        int     nbstop
        )
    {
        // Ouverture du port
        boolean ret = open();

        if (ret)
        {
            // Params de portBus standards
            setPortParams(speed, parity, nbbit, nbstop);
        }

        return ret;
    }
    
    public void setPortParams
        (
        int     speed,
        String  parity,
        int     nbbit,
        int     nbstop
        )
    {
        // Only "N", "O" and "E" are mapped; any other letter leaves iparity at 0.
        int iparity = 0;

        // Initialisation des paramètres du portBus
        if ("N".equals(parity))
        {
            iparity = SerialPort.PARITY_NONE;
        }
        else if ("O".equals(parity))
        {
            iparity = SerialPort.PARITY_ODD;
        }

        if ("E".equals(parity))
        {
            iparity = SerialPort.PARITY_EVEN;
        }

        try
        {
            // An unsupported combination is only printed, and the port keeps its previous
            // settings.
            serialPort.setSerialPortParams(speed, nbbit, nbstop, iparity);
        }
        catch (UnsupportedCommOperationException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * prefix and both suffixes apply only to ACKCONTROL_STX_BYTES_ETX1_ETX2. trameLength caps
     * getSTrame() and is 0 until this is called.
     */
    public void setTrameParams
        (
        int prefix,
        int length,
        int suffix1,
        int suffix2
        )
    {
        this.prefix = prefix;
        this.trameLength = length;
        this.suffix1 = suffix1;
        this.suffix2 = suffix2;
    }

    // Fermeture de la liaison série
    public void close()
    {
        // Acts only when open was set by isOpenTimeOut() and the port was opened.
        if (open && serialPort != null)
        {
            // Fermeture des flux d'entrées
            try
            {
                // Flux entrées/sorties
                if (out != null)
                    out.close();

                if (in != null)
                    in.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }

            // The listener is detached before closing, so no event reaches readData on a closed
            // port.
            serialPort.removeEventListener(); 
            // Fermeture du port
            serialPort.close();

            open = false;
        }
    }

    // Liste les ports séries dispo
    public CommPortIdentifier listePortsDispo()
    {
        // Returns the first enumerated identifier of any type, or null when none exist.
        CommPortIdentifier ret = null;

        // Liste les ports dispos pour ce portBus
        Enumeration<?> portList = CommPortIdentifier.getPortIdentifiers();

        // Pas de port de com dispo
        if (portList == null)
        {
            System.err.println("Aucun port de communication détecté");
            return null;
        }
        else
        {
            // Auto detection du port de portBus pour la CB
            while (portList.hasMoreElements())
            {
                // Port suivant à parser
                CommPortIdentifier tmp = ((CommPortIdentifier) portList.nextElement());

                // Port de com autodétecté
                if (ret == null)
                    ret = tmp;
            }
        }

        return ret;
    }

    public int getAckControl()
    {
        return  ackControl;
    }

    public void setAckControl(int ackControl )
    {
        this.ackControl = ackControl;
    }

    public void setDebug(boolean enable)
    {
        this.debug = enable;
    }

    /**
     * The output stream is fetched on every write and kept in out, so close() can release it. The
     * flush sends each string immediately.
     */
    public void write(String txt)
    {
        if (debug)
        {
            switch (ackControl)
            {
                case ACKCONTROL_ACKPF :
                    Gp.ad(""+txt);
                break;
                
            default:
            }
        }

        // ECRITURE SUR LE PORT
        try
        {
            // Flux entrées/sorties
            out = serialPort.getOutputStream();

            // Ecriture de la chaine
            out.write(txt.getBytes("ISO-8859-1"));

            if (trace) System.out.print(txt.toString());

            out.flush();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Only the low 8 bits of i are sent.
     */
    public void write(int i)
    {
        if (debug)
        {
            switch (ackControl)
            {
                case ACKCONTROL_ACKPF :
                    Gp.ad(""+(char)i);
                break;

            default:
            }
        }

        // ECRITURE SUR LE PORT
        try
        {
            // Flux entrées/sorties
            out = serialPort.getOutputStream();

            // Ecriture de la chaine
            out.write(i);

            if (trace) System.out.print((char)i);

            out.flush();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    public void serialEvent(SerialPortEvent ev)
    {
        // Evenement lecture série 
        switch (ev.getEventType())
        {
            
        case SerialPortEvent.DATA_AVAILABLE:
            // LECTURE DU PORT
            readData();
            break;

        default :
        break;
        }
    }
    
    /**
     * Wait first, so a frame arriving in pieces is mostly buffered before reading. Default 150 ms,
     * set by setSleep. At most 128 bytes are taken per event, and the rest waits for the next
     * event.
     */
    private void readData()
    {
        // Lecture caractère par caractère 
        byte[] bufferRead = new byte[128];
        int ibuffer = 0;
        
        // Attente avant de lire le port
        try
        {
            Thread.sleep(sleep);
        }
        catch (InterruptedException e1)
        {
            e1.printStackTrace();
        }
        
        // Lecture du flux en entrée
        try
        {   
            // Lecture du buffer d'entrée sur le port
            int c = in.read() & 0xFF;

            // Tant que la fin du buffer n'est pas atteinte
            while (c != -1 && bufferRead.length > ibuffer)
            {
                // Ajout dans le buffer du caratère lue
                bufferRead[ibuffer] = (byte) c;
                ibuffer++;
                
                // Trace des lectures
                if (debug)
                {
                    switch (ackControl)
                    {
                        case ACKCONTROL_STRING :
                        case ACKCONTROL_ACKPF :
                        case ACKCONTROL_STX_BYTES_ETX1_ETX2 :
                            Gp.ad("<< " + (char) c);
                            break;
                        case ACKCONTROL_BYTE :
                            Gp.ad("<< " + c);
                            break;
                    default:
                    }
                }
                
                // Lecture du caractère suivant
                if(bufferRead.length > ibuffer && in.ready())
                    c = in.read() & 0xFF;
                else
                    c = -1;
            }
            
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        // Chaine reçue contrôle (ack, données report, etc... )
        switch (ackControl)
        {
        // Only the first five bytes are checked against "ackPF". A mismatch leaves the ack flag
        // unchanged, so the caller must reset it with setAckPF(false) before sending.
        case ACKCONTROL_ACKPF :
            // Contôle que "ackPF" est la trame d'ACK de réponse
            String ctrl = "" + ACKPF +'\r'+'\n';
            buffRet[0] = 0;
            boolean comp = true;

            // Copie des 1ers chars (taille fonction de "ackPF")
            for (int i=0; i < ACKPF.length() ; i++)
            {
                // Copie locale du buffer de réponse
                buffRet[i] = bufferRead[i];

                if (ctrl.charAt(i) != (char) buffRet[i])
                {
                    comp = false;
                    break;
                }
            }

            // Trame reçue comparée ok
            if(comp)
                setAckPF(true);
            break;

        // Any data counts as an ack. All 128 bytes are copied, including stale zeros past the
        // received length.
        case ACKCONTROL_BYTE :
            // Copie des 1ers chars (Pas de contrôles)
            for (int i=0; i < bufferRead.length ; i++)
            {
                // Copie locale du buffer de réponse
                buffRet[i] = bufferRead[i];
            }

            setAckPF(true);
            break;
            
        // Example with prefix 0x02, suffix1 0x03, suffix2 0x04: bytes 02 'A' 'B' 03 04 leave "AB"
        // plus a 0 in buffRet and set the ack. Bytes are signed, so markers above 127 never match.
        // Without a prefix nothing is copied and there is no ack.
        case ACKCONTROL_STX_BYTES_ETX1_ETX2 :
            buffRet[0] = 0;
            
            int j = 0;
            int i = 0;
            
            // Recherche du STX de début de trame
            for (i=0; i < bufferRead.length ; i++)
            {
                if (bufferRead[i] == prefix)
                {
                    i++;
                    break;
                }
            }

            // Contrôle tant que l'on est dans le buffer read
            for (j=0; j < buffRet.length && i < bufferRead.length; j++, i++)
            {
                if (bufferRead[i] == suffix1)
                {
                    i++;
                    break;
                }
                
                // Copie locale du buffer de réponse
                buffRet[j] = bufferRead[i];
                // Keeps the copied text zero-terminated for getSTrame(). j stays under 128, so j+1
                // fits in buffRet.
                buffRet[j+1] = 0;
            }
            
            // Contrôle la trame complete (suffix1 + suffix2)
            for (; i < bufferRead.length; i++)
            {
                if (bufferRead[i] == suffix2)
                {
                    setAckPF(true);
                    break;
                }
            }
            break;

        default :
            break;
        }
    }

    public long getSleep()
    {
        return sleep;
    }
    
    public boolean isBusy()
    {
        return busy;
    }
    
    public void setBusy(boolean busy)
    {
        this.busy = busy;
    }
    
    public void setSleep(long sleep)
    {
        this.sleep = sleep;
    }

    public void setRTS(boolean enable)
    {
        if (debug)
        {
            Gp.ad("RTS " + enable + '\r');
        }

        serialPort.setRTS(enable);
    }

    public void setDTR(boolean enable)
    {
        if (debug)
        {
            Gp.ad("DTR " + enable + '\r');
        }

        serialPort.setDTR(enable);
    }
    
    public boolean isCTS()
    {
        boolean ret = false;

        ret = serialPort.isCTS();

        if (debug)
        {
            Gp.ad("isCTS " + ret + '\r');
        }

        return ret;
    }

    public byte[] getBTrame()
    {
        return buffRet;
    }
    
    public String getSTrame()
    {
        String ret = "";
        int i = 0;

        // Stops at the first 0 or at trameLength characters. Clearing index 0 afterwards consumes
        // the frame, so a second call returns "" until new data arrives.
        while (i < trameLength && buffRet[i] != 0)
        {
            ret = ret + (char)buffRet[i];
            i++;
        }

        buffRet[0] = 0;

        return ret;
    }

    public void setAckPF(boolean ackPF)
    {
        this.ackPF = ackPF;
    }

    public boolean isAckPF()
    {
        return ackPF;
    }

    public boolean isTrace()
    {
        return trace;
    }

    public void setTrace(boolean trace)
    {
        this.trace = trace;
    }

    public String getPortCom()
    {
        // Waits for the open and refreshes the open flag before the port name is returned.
        isOpenTimeOut();
        
        return portCom;
    }
}
