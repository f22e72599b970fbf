/*
 * Connects over TCP to a given host and port and, on its own thread, repeatedly sends a
 * timestamped greeting line and then reads one reply line, showing both in the status bar reached
 * through gp. The constructor connects synchronously and starts the thread only if the socket and
 * both streams were set up. stopRun clears the loop flag, sends a farewell and then the END line
 * that ends Serveur's echo loop, and closes the socket.
 */
package persistance.wNet;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import persistance.wGlobalParam.Gp;

@Deprecated
public class Client extends Thread{
	int port=8080;   
	String url="192.168.100.229";   
	
	Socket socket=null;	
	BufferedReader pLec= null;	
	PrintWriter pEcr = null;
	/**
	 * Volatile so that a stopRun call from another thread is seen by the loop in run.
	 */
	volatile boolean run=false;
	String client="";
	Gp gp=null;
		
	public Client(Gp cgp,String cul,int cport){
		gp=cgp;
		url=cul;
		port=cport;
		init();
		if (run) start();
	}
	
	private void init(){		
		try {                                          
			client=InetAddress.getLocalHost().getHostName();              
		} catch (UnknownHostException e) {           
		e.printStackTrace();                        
		}                                   
		try {   
			socket = new Socket(url,port);  
			System.out.println("CLIENT = "+socket);	
			pLec = new BufferedReader(new InputStreamReader(socket.getInputStream()));
			// Autoflush is on, so each println is sent at once.
			pEcr = new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket.getOutputStream())),true);	
			run=true;    
		} catch (IOException e) {    
		e.printStackTrace();                        
		}
	}
	
	@Override
	public void run(){
		
		while(run){
			say("Hello from "+client+" "+System.currentTimeMillis());
		    try {
				sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}		    
            // readLine blocks until the peer answers, so each pass waits for a reply as well as
            // the two 10 ms sleeps.
            listen();
              
            try {
				sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} 
	}
	
	public void stopRun(){
		run=false;
		say("By from "+client+" "+System.currentTimeMillis());
		try {
			System.out.println("END");
			pEcr.println("END");
			pEcr.close();
			socket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public String listen(){
		String ret="";
		try {
			ret=pLec.readLine();
		} catch (IOException e) {			
			e.printStackTrace();
		}
		// On end of stream ret is null, and on a read failure it stays empty; neither reaches the
		// status bar.
		if ( ret!= null && ret.length() >0) {			
			gp.gpAbc.f_mjStatusBar.setTextStatusFiche("SOCKET", ret);
		}
		return ret;
	}

	public void say(String str) {
		if (str!= null && str.length() >0) {			
			gp.gpAbc.f_mjStatusBar.setTextStatusFicheEdit(str);
		}
		pEcr.println(str);
		System.out.println(str);
	}
	
}
