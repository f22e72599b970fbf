/*
 * Controls a barcode reader on a Serial port from its own thread. run opens the port, sets the
 * line signals and calls the subclass's initCB, recording the outcome in cbOpen for callers that
 * poll it. Each command raises RTS, waits for CTS, sends a framed message with a 16-bit checksum
 * and waits up to TIMEOUT for a one-byte verdict. waitCodeCb switches the Serial to framed replies
 * and blocks until a scanned code arrives or the wait is cancelled. sendTx and stopWaitCodeCb
 * cancel a pending wait through the shared waitCodeCb flag.
 */
package nordavia.wSerial;

import persistance.wGlobalParam.Gp;
import sytaza.wPtime.TimeEllaspe;

public abstract class AbstractMS1204 extends Thread {

	private static final long serialVersionUID = 1L;
	
    Serial serial = null;
    
    /**
     * Volatile because one thread sleeps in waitCodeCb while another clears the flag to release
     * it.
     */
    private volatile boolean waitCodeCb = false;
    
    /**
     * Opcode used for parameter frames.
     */
    int envParam = 0xC6;  // 0x(C6=198)  // 0x(E6=230)
	
	/**
	 * Volatile so the polling loop in CodeBarre.setLecteur sees the value written by run.
	 */
	volatile int cbOpen = 0;	// 0 init, 2 open, 9 erreur open
	
	// Délai d'attente en secondes du CTS puis de l'ACK du lecteur
	static final int TIMEOUT = 2;
	
	public  String codeCb;

	
	public AbstractMS1204(Serial serial) {
		this.serial=serial;
	}
	
	@Override
	public void run() {
		// cbOpen becomes 2 before initRxTx and initCB run, so waiting callers continue while
		// initialisation is still in progress.
		if ( !serial.isOpenTimeOut() ) cbOpen = 9;
		else if ( serial.isOpen() ) {
			cbOpen = 2;
			initRxTx();
			initCB();
		}
		else cbOpen = 9;
	}

	//-------------------- checks ouverture ------------------------------------
	/** True si Cb init or init en cours ... */
	public boolean isCbInitInit() {
		// True only while run has not yet set a state.
		boolean ret=true; if ( cbOpen==0 ) ret=true; else ret=false; return ret;
	}
	/** True si le lecteur est ouvert */
	public boolean isCbOpen() {
		boolean ret=false; if ( cbOpen==2 ) ret=true; return ret;
	}
	
	//============================================ INITIALISATION ==============================================
	protected abstract boolean initCB();
	
	private void initRxTx() {
		// Sets RTS low and DTR high, then pauses 20 ms before any frame is sent.
		serial.setRTS(false); serial.setDTR(true);
	    try { Thread.sleep(20); }
	    catch (InterruptedException e) { e.printStackTrace(); }
	}
	//============================================ PROTOCOLE ==============================================
	public boolean sendTx(int opCode, int[] mess) {
	    boolean ret=false;
	    
	    if ( isWaitCodeCb() ) setWaitCodeCb(false);
		serial.setAckControl(Serial.ACKCONTROL_BYTE);
		
		serial.setRTS(true);
		
		TimeEllaspe te = new TimeEllaspe(TIMEOUT);
		do { try {Thread.sleep(20); }
		catch (InterruptedException e) { e.printStackTrace(); }
		} while( !serial.isCTS() && !te.testTimeOut() );
		
		serial.setRTS(false);
		// A reader that never raises CTS gets no frame: the failure is shown like a missing ACK.
		if ( te.isTimeOut() ) {
			Gp.MB("Erreur communication Lecteur Code Barre sur : "+serial.portCom);
			return ret;
		}
		
		// Frame layout: length, opcode, source 4, status 0, message bytes, then the checksum. For
		// example, setCbOn(true) sends {0,138,4}: length 7, and the sum 7+198+4+0+0+138+4 gives
		// 351.
		int source=4, status=0, cs = 0 ;
		cs = outLENGTH(mess, 4, cs);
		cs = outOPTCODE(opCode, cs);
		cs = outSOURCE(source, cs);
		cs = outSTATUS(status, cs);
		cs = outMESS(mess, cs);
		outCHECKSUM(cs);

		ret=checkAckProtocol();
		return ret;
	}


	private boolean checkAckProtocol() {
		boolean ret=false;
		
		serial.setAckPF(false);
		TimeEllaspe te = new TimeEllaspe(TIMEOUT);
		while(!serial.isAckPF() && !te.testTimeOut()) {
			try { Thread.sleep(getSleepSerial()); }
			catch (InterruptedException e) { e.printStackTrace(); }
		}
		// Byte 1 of the reply is the verdict: 0xD0 accepted, 0xD1 frame rejected, anything else is
		// a communication error, as is no reply within TIMEOUT. Both failures show a message box.
		int tmp = -1;
		if ( serial.isAckPF() ) tmp = serial.getBTrame()[1]&0xFF;
	    if( tmp == 0xD0 ) ret=true;
	    else if ( tmp == 0xD1 ) {
	    	Gp.MB("Trame non reconnu, Lecteur Code Barre sur : "+serial.portCom);
	    	ret=false;
	    }
	    else {
	    	Gp.MB("Erreur communication Lecteur Code Barre sur : "+serial.portCom);
	    	ret=false;
	    }
		return ret;
	}
	
	
	public void setDebug(boolean enable) {
		serial.setDebug(enable);	
	}
	

	/**
	 * The Serial reference is dropped, so the object cannot send again.
	 */
	public void close() {
		serial.close();
		serial=null;
	}
	
	
	/**
	 * The 16-bit complement of the sum, high byte first: 65536-351=65185 is sent as 254 and 161.
	 */
	private void outCHECKSUM(int cs) {
		cs=(256*256)- cs;    
		serial.write(cs/256); serial.write(cs%256);
	}

	private int outMESS(int[] mess, int cs) {
		for (int i=0; i<mess.length; i++) { // MESS
			serial.write(mess[i]);  cs = cs+mess[i];
		}
		return cs;
	}

	private int outSTATUS(int status, int cs) {
		serial.write(status);  cs = cs+status;
		return cs;
	}

	private int outSOURCE(int source, int cs) {
		serial.write(source);  cs = cs+source;
		return cs;
	}

	private int outOPTCODE(int opCode, int cs) {
		serial.write(opCode);  cs = cs+opCode;
		return cs;
	}

	/**
	 * The length counts the message plus the four fixed bytes, but not the checksum.
	 */
	private int outLENGTH(int[] mess, int lenfixe, int cs) {
		serial.write(mess.length+lenfixe);
		cs=cs+ mess.length + lenfixe  ;
		return cs;
	}
	
	
	//============================================ METHODES ==============================================
	protected boolean enable2TO5(boolean beep) {
		boolean ret=true;
		// Each frame is sent only if the previous one was accepted, so the method stops at the
		// first failure.
		if ( ret ) ret=sendTx(envParam, new int[] { getBeep(beep),	0x06, 	0x01});
		if ( ret ) ret=sendTx(envParam, new int[] { getBeep(beep),	0xEB, 	0x05});
		if ( ret ) ret=sendTx(envParam, new int[] { getBeep(beep),	0xEB, 	0x07});
		return ret;
	}
	
	/** trameWalky_prefix, trameWalky_length, trameWalky_suffix1, trameWalky_suffix2 */
	public void setParamTrame(int prefix, int length, int suffix1, int suffix2) {
		// ret never changes, so all four frames are sent whatever the acks, and the Serial then
		// records the values.
		boolean ret=true;
		if ( ret ) sendTx(envParam, new int[] { getBeep(false), 105,prefix}); 		// prefix
		if ( ret ) sendTx(envParam, new int[] { getBeep(false), 104,suffix1});  	// suffix1
		if ( ret ) sendTx(envParam, new int[] { getBeep(false), 106,suffix2}); 		// suffix2
		if ( ret ) sendTx(envParam, new int[] { getBeep(false),  22, length}); 		// longueur
		if ( ret ) serial.setTrameParams(prefix, length,suffix1, suffix2);
	}
	
	
	/**
	 * Returns false at once if a wait is already active. Otherwise it polls until a framed code
	 * arrives or the flag is cleared elsewhere; codeCb is null when the wait was cancelled. It
	 * returns true in both cases.
	 */
	public boolean waitCodeCb() {
		boolean ret = false;
		if ( !isWaitCodeCb() ) {
			setWaitCodeCb(true);
			serial.setAckControl(Serial.ACKCONTROL_STX_BYTES_ETX1_ETX2);

			serial.setAckPF(false);
			

			while(!serial.isAckPF() && isWaitCodeCb() ) 
			{
				try { Thread.sleep(getSleepSerial()); }
				catch (InterruptedException e) { e.printStackTrace(); }
			}
			
			if ( isWaitCodeCb() ) codeCb = serial.getSTrame(); else codeCb = null;
			stopWaitCodeCb();
			ret=true;
		}
		return ret;
	}
	
	public void stopWaitCodeCb() {
		setWaitCodeCb(false);
	}
	
	/**
	 * Clears the stored code, so each code is returned once and a second call gives null.
	 */
	public String readCodeCb() {
		String ret = codeCb;
		codeCb = null;
		return ret;
	}
	
	public boolean setCbOn(boolean beep) {
		boolean ret = sendTx(envParam, new int[] { getBeep(beep), 138,4}) ;
		return ret;
	}
	
	public boolean setCbOff(boolean beep) {
		boolean ret = sendTx(envParam, new int[] { getBeep(beep), 138, 0}) ;
		return ret;
	}
	
	protected boolean cbBeep() {
		// Uses opcode 230 directly rather than envParam.
		boolean ret = sendTx(230, new int[] { 20});
		return ret;
	}
	
	/**
	 * First message byte: 0 asks for a beep, 255 suppresses it.
	 */
	private int getBeep(boolean beep) {
		int ret;
		if ( beep )  ret = 0; else ret= 255;
		return ret;
	}
	
	/**
	 * The poll interval is half the Serial's sleep, by integer division.
	 */
	public long getSleepSerial() {
		return serial.getSleep()/2;
	}
	public void setWaitCodeCb(boolean waitCodeCb) {
		this.waitCodeCb = waitCodeCb;
	}
	public boolean isWaitCodeCb() {
		return waitCodeCb;
	}

	
}
