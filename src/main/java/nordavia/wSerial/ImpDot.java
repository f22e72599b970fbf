/*
 * Manages up to four thermal printer slots, indexed by number, each holding a Serial link with its
 * port and driver strings. setPrinter closes whatever link the slot holds, opens a new one with
 * byte acknowledgement, and keeps it only if the open succeeded; otherwise the slot is cleared.
 * close() empties every slot.
 */
package nordavia.wSerial;

import persistance.wGlobalParam.Gp;

// LES IMPRIMANTES THERMIQUES
public class ImpDot
{
    String  name = "Imprimante Thermique";
    Serial  serial[];
    String  impdot_driver[];
    String  impdot_port[];
    /**
     * Valid slot numbers run from 0 to max - 1; any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    int     max = 4;
    Gp      gpAbc;

    public ImpDot
        (
        Gp      gpAbc
        )
    {
        this.gpAbc      =   gpAbc;
        impdot_port     =   new String[max];
        impdot_driver   =   new String[max];
        serial          =   new Serial[max];
    }

    public void setPrinter(String impdot_port, int num, String impdot_driver)
    {
        // Fermeture si déjà ouvert
        if (getSerial(num) != null) getSerial(num).close();

        // Nouvelle ouverture
        Serial serial = new Serial(gpAbc, impdot_port, Serial.ACKCONTROL_BYTE, name);

        // Période de grâces pour l'initialisation
        if (!serial.isOpenTimeOut()) 
            setImpDot(num, null, null, null);
        else
        {
            // isOpen reads the flag that isOpenTimeOut has just set, so this check must follow
            // that call.
            if (serial.isOpen())
                setImpDot(num, serial, impdot_port, impdot_driver);
            else
                setImpDot(num, null, null, null);
        }
    }

    public Serial getSerial(int num)
    {
        return serial[num];
    }

    public boolean isPort(int num)
    {
        boolean ret = false;

        // A whitespace-only port such as "  " trims to length 0 and counts as no port.
        if (impdot_port[num] != null && impdot_port[num].trim().length() > 0)
            ret = true;

        return ret;
    }

    private void setImpDot(int num, Serial serial, String port, String driver)
    {
        this.serial[num] = serial;
        impdot_port[num] = port;
        impdot_driver[num] = driver;
    }

    public void close()
    {
        for (int num = 0; num < serial.length; num++)
        {
            // A slot whose port is null is cleared without calling close on its link.
            if (impdot_port[num] != null && serial[num] != null) serial[num].close();
            setImpDot(num, null, null, null);
        }
    }

    public String getDriver(int num)
    {
        String ret = null;
        ret = impdot_driver[num];
        // Returns null for an empty slot, otherwise the driver with surrounding spaces removed.
        if (ret != null) ret = ret.trim();

        return ret;
    }
}
