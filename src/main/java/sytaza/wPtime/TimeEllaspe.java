/*
 * Polls a deadline set at creation to stimeout seconds ahead. Each testTimeOut call first sleeps
 * 50 ms, then reports and latches timeout once the clock has passed the deadline, so callers loop
 * on it.
 */
package sytaza.wPtime;

/***************************************************************
 * classe aide a la gestion des timeout
 * <br>----------------------------------------------------------
 */
public class TimeEllaspe {  

	long d;
	long f;
	boolean timeout = false;
	
	public TimeEllaspe(int stimeout) { 
		 d=System.currentTimeMillis();
		 f=d;
		 f=f+(stimeout*1000);

	}
	
	
	public boolean testTimeOut() {
		// An interrupt restores the thread's flag and counts as a timeout.
		try {Thread.sleep(50);
		} catch (InterruptedException e) {e.printStackTrace();
			Thread.currentThread().interrupt();
			timeout=true;
			return true;}

	boolean ret=false;
			d=System.currentTimeMillis();
			if ( d>f) {	timeout=true;
					ret=true; }
		
			return ret;}

	public boolean isTimeOut() {
		return timeout;
	}



	public void setTimeOut(boolean timeout) {
		this.timeout = timeout;
	}

}
