/*
 * Keeps up to four barcode readers in numbered slots, each with its port and beep setting.
 * setLecteur closes any reader already in the slot, starts a new Ms1204 thread and spins until
 * that reader leaves its initial state. It stores the reader only if the port opened, and
 * otherwise empties the slot. close releases every reader and clears all slots.
 */
package nordavia.wSerial;

import persistance.wGlobalParam.Gp;

public class CodeBarre {
	String name="Lecteur code barre";
	Ms1204[] ms1204;
	String[] ms1204_port;
	boolean[] beep;
	/**
	 * Slot count: num must be in 0..3, or the arrays throw.
	 */
	int max=4;
	Gp gpAbc;
	
	public CodeBarre(Gp gpAbc) {
		this.gpAbc=gpAbc;
		ms1204_port = new String[max];
		beep = new boolean[max];
		ms1204 = new Ms1204[max];
	}

	public void setLecteur(String ms1204_port, int num, boolean beep) {
		if ( getMs1204(num) !=null) getMs1204(num).close() ;
		Serial serial = new Serial(gpAbc, ms1204_port, Serial.ACKCONTROL_BYTE, name);
		Ms1204 ms1204 = new Ms1204(serial, beep);
		ms1204.start();
    	// A busy spin with no sleep, ended by run changing cbOpen from 0.
    	while ( ms1204.isCbInitInit() ) {}
    	// A failed open leaves the slot empty, so getMs1204 returns null and isPort returns false.
    	if ( ms1204.isCbOpen() ) setMs1204(num, ms1204, ms1204_port, beep);
    	else setMs1204(num, null, null, false);
	}
	
	
	public Ms1204 getMs1204(int num) {
		return ms1204[num];
	}

	public boolean isPort(int num) {
		boolean ret = false;
		// True only when a non-blank port is stored for the slot.
		if ( ms1204_port[num]!=null && ms1204_port[num].trim().length()>0 ) ret = true; return ret;
	}
	
	
	private void setMs1204(int num, Ms1204 ms1204, String port, boolean beep) {
		this.ms1204[num] = ms1204;
		this.ms1204_port[num] = port;
		this.beep[num] = beep;
	}
	
	public void close() {
		for (int num=0; num<ms1204.length; num++) {
			if ( ms1204[num] !=null) {
				// Releases any thread blocked in waitCodeCb, turns the reader off without a beep,
				// then closes its port.
				ms1204[num].stopWaitCodeCb();
				ms1204[num].setCbOff(false);
				ms1204[num].close();
			}
			setMs1204(num, null, null, false);
		}
	}
	

	public boolean getBeep(int num) {
		return beep[num];
	}
}
