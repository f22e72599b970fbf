/*
 * Listens on the local host's address at the given port, accepts a single client during
 * construction, and then, on its own thread, echoes each received line back, prefixed with this
 * host's name. The constructor blocks in accept until a client connects, and it starts the thread
 * only if the connection and both streams were set up. The listening socket is closed right after
 * accept, so no second client is ever accepted. The loop ends when the peer sends END, or when the
 * stream ends or fails, because listen returns null in both of those cases.
 */
package persistance.wNet;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;

import persistance.wGlobalParam.Gp;

@Deprecated
public class Serveur extends Thread{
	int port=8080;   
	/**
	 * Passed to ServerSocket as the backlog of pending connections.
	 */
	int max_connexion=50;   
	
	ServerSocket serversocket=null;	
	Socket socket=null;	
	BufferedReader pLec= null;	
	PrintWriter pEcr = null;
	boolean run=false;
	String serveur="";
	Gp gp=null;
		
	public Serveur(Gp cgp,int cport,int wait_max_connexion){
		gp=cgp;
		max_connexion=wait_max_connexion;
		port=cport;
		init();
		if (run) start();
	}
	
	private void init(){		
		try {                                          
			serveur=InetAddress.getLocalHost().getHostName();              
		} catch (UnknownHostException e) {           
		e.printStackTrace();                        
		}                                   
		try {                               
			// Binds to the address that getLocalHost resolves to rather than to every interface,
			// so clients must connect to that address.
			serversocket = new ServerSocket(port,max_connexion,InetAddress.getLocalHost());
			System.out.println("SERVEUR = "+serversocket);	
			// Blocks the constructing thread until one client connects.
			socket = serversocket.accept();							
			pLec = new BufferedReader(new InputStreamReader(socket.getInputStream()));
			pEcr = new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket.getOutputStream())),true);
			run=true;    
		} catch (IOException e) {     
		e.printStackTrace();                        
		} finally {
			// Only one connection is served, so the listening socket is no longer needed.
			if (serversocket != null) {
				try {
					serversocket.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	@Override
	public void run(){
		String str="";
		while(run){
            str = listen(); 
            System.out.println("ECHO = "+str);
            if (str == null || str.equals("END")) break;
            say("Echo from "+serveur+" "+str); 
		} 
	}
	
	public void say(String str) {
		if (str!= null && str.length() >0) {			
			gp.gpAbc.f_mjStatusBar.setTextStatusFicheEdit(str);
		}
		pEcr.println(str);
		System.out.println(str);
	}
	
	public String listen(){
		String ret="";
		try {
			ret=pLec.readLine();
		} catch (IOException e) {			
			e.printStackTrace();
			// Null makes run stop just as at end of stream, whereas Client.listen returns an empty
			// string on failure.
			ret=null;
		}
		if ( ret!= null && ret.length() >0) {
			gp.gpAbc.f_mjStatusBar.setTextStatusFiche("SOCKET", ret);
		}
		return ret;
	}
	
	public void stopRun(){
		run=false;
		try {
			socket.close();
			pLec.close();
			pEcr.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
}
