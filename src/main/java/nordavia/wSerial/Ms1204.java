package nordavia.wSerial;

// LES SERVEUR DE CTRL CB
public class Ms1204 extends AbstractMS1204
{
    private static final long serialVersionUID = 1L;
    // Initialisation avec le BEEP
    boolean beepInit = false;

    public Ms1204(Serial serial, boolean beepInit)
    {
        super(serial);
        this.beepInit = beepInit;
    }

    // Initialisation des relays du serveur de CTRL CB
    @Override
    protected boolean initCB()
    {
        // Each step runs only if the previous one succeeded, so the first failure skips the rest
        // and is returned.
        boolean ret = true;
        boolean beep = false;

        // Les Pompes à Off
        if (ret)
            ret = setCbOff(beep);

        // Les réservoirs à de 2 à 5 non utilisés
        if (ret)
            ret = enable2TO5(beep);

        // BEEP
        if (ret && beepInit) ret = cbBeep();

        return ret;
    }

    /**
     * Pumps are switched off before the ports close, because that command needs the link still
     * open.
     */
    public void end()
    {
        // Toutes les pompes à Off
        setCbOff(true);

        // Fermeture des ports
        close();
    }
}
