/*
 * Drives a label printer over a Serial link from its own thread, in one of three modes chosen by
 * type. DIRECT sends setup, draws each label through etiq and prints it. FORMAT stores etiq's
 * drawing on the printer as a layout named by name, with VARn$ placeholders in place of field
 * values. FDATA sends only the field and paging values for that stored layout. The constructor
 * starts FORMAT at once, while the other modes start from setDataPagi; startImp and run keep the
 * Serial's busy flag set while a job runs. The drawing helpers box, lig, txt, cba and dir turn
 * positions into printer units through getCoef and emit either escape sequences for the LASER
 * driver or text commands ended by a carriage return.
 */
package nordavia.wSerial;

import sytaza.wPtime.Day;

import persistance.wGlobalParam.Gp;

public abstract class  AbstractImpDot extends Thread {
	
	private static final long	serialVersionUID	= 1L;
	/**
	 * Values of type: they choose the path taken in run, in print and in impPF, and FORMAT also
	 * changes how getTxtFmt quotes text.
	 */
	public static final int DIRECT = 0;
    public static final int FORMAT = 1;
    public static final int FDATA = 2;
    /**
     * Values of boucle: one print job with a copy count, or one label per counter value.
     */
    public static final int BOUCLE_1 = 0;
    public static final int BOUCLE_FOR = 1;
	public static final String LASER="LASER HP";
	public static final double coef8=203.2, coef12=304.8;
	/**
	 * Slots of pagi: counter, total, date and time, sent after the data fields in each FDATA
	 * frame.
	 */
	public static final int PAGI_UN = 0;
	public static final int PAGI_SUR = 1;
	public static final int PAGI_DATE = 2;
	public static final int PAGI_HEURE = 3;
	
	public String[]	data, pagi;
	boolean	trace	= false;

	Serial serial = null;
	int type = 0;
	
	String t_fonti = "";
	String t_style = "";
	/**
	 * Margins in label units, added to x and y in pos before scaling.
	 */
	double hp_margv = -3;
	double hp_margh = 1.5;
	/**
	 * " 8" or "12" for text-command printers, empty for the LASER driver; it selects the setup
	 * values, getCoef and the bar ratio.
	 */
	String nbDot = "";
	protected int un=1,sur=1,nbre=1, boucle = BOUCLE_1;
	int nbFields;
	Gp gpAbc;
	String name;
	String s_prn=null;
	
	public AbstractImpDot(Gp gpAbc, int num, String name, int type,int nbFields) {
		super();
		this.gpAbc=gpAbc;
		this.s_prn = gpAbc.getImpDotDriver(num);
		this.serial  = gpAbc.getImpDotSerial(num);
		this.name = name;
		this.type = type;
		this.nbFields = nbFields;
		// Tracing is turned on only for this one user code.
		if ( gpAbc.m_user.equals("9000DEVE") ) trace = true;
		this.nbDot = getNbDot();

		// le format est envoyé dès la création, les autres modes attendent setDataPagi
		if ( type==FORMAT ) startImp();
	}


	/**
	 * Takes the last two characters of the driver string, so a name ending "12" gives "12", and
	 * falls back to " 8" when they are neither value or the string is shorter than two characters.
	 * The LASER driver gives an empty string.
	 */
	private String getNbDot() {
		String ret="";
		if (!s_prn.equals(AbstractImpDot.LASER)) {
			String tmp="";
			if ( s_prn.length()>=2 ) {
				tmp= s_prn.substring(s_prn.length()-2, s_prn.length());
				ret=tmp;
			}
			if ( !(tmp.equals(" 8" )|| tmp.equals("12" )) ) {
				tmp=" 8";
				ret=tmp;
			}
			if ( !(tmp.equals(" 8" )|| tmp.equals("12" )) ) {
				if ( trace ) Gp.ad("USER : '"+gpAbc.m_user+"' Préférence DRIVER(' 8' ou '12' Dots), Incorrecte :"+s_prn+":");
			}
		}
		return ret;
	}

	private void impDirect() {
		sendInitDot();
		print(un, sur, nbre);
	}

	private void impFormat() {
		sendInitDot();
		data = getData();
		pagi = getPagi();
		// Each field becomes a layout variable: with 3 data fields, data gets VAR1$..VAR3$ and
		// pagi continues with VAR4$..VAR7$. This order must match the order of values in sendData.
		for (int i = 0; i < data.length; i++) 		data[i] = "VAR"+(i+1)+"$";
		for (int i = 0; i < pagi.length; i++) 		pagi[i] = "VAR"+(data.length+i+1)+"$";
		sendInitFormat();
	}

	private void impFData() {
		print(un, sur, nbre);
	}
	
	/**
	 * Only text-command printers get setup. The start adjustment and the media length and width
	 * depend on nbDot.
	 */
	private void sendInitDot() {
		if ( !s_prn.equals(AbstractImpDot.LASER) ) {
			imp("COMSET ON");
			imp("IMMEDIATE ON");
			imp("VERBOFF");
			
			imp("SETUP","DETECTION,FEEDADJ,STOPADJ,0");
			imp("SETUP","SERVICE,PERFORMANCE,NORMAL");   

		    if ( nbDot.equals("12")  ) {
		    	imp("SETUP","DETECTION,FEEDADJ,STARTADJ,-160");
		    	imp("SETUP","SERVICE,MEDIA SIZE,LENGTH,2000");
		    	imp("SETUP","SERVICE,MEDIA SIZE,WIDTH,1200");
		    }
		    else if ( nbDot.equals(" 8") ) {
		    	imp("SETUP","DETECTION,FEEDADJ,STARTADJ,-80");
		    	imp("SETUP","SERVICE,MEDIA SIZE,LENGTH,1227");
		    	imp("SETUP","SERVICE,MEDIA SIZE,WIDTH,800");
		    }

		    imp("SETUP","CONTRAST,4");
			imp("LTS& OFF");
			imp("CLL");
		}
	}
	
	/**
	 * BOUCLE_1 prints once with nbre copies. BOUCLE_FOR prints one label per counter value from un
	 * to nbre, writes the counter into pagi[PAGI_UN] and sends "PF " each time. pagi must already be
	 * built by setDataPagi.
	 */
	public void print(int un, int sur, int nbre) {
		// Only the first FDATA frame of a batch sends the LAYOUT RUN and FORMAT INPUT header.
		boolean first = true;
		switch(this.boucle) {
		case BOUCLE_1 :
			switch(type) {
			case DIRECT :
				imp("NEW");	//--Efface la memoire
				imp("IMMEDIATE OFF");
				etiq();
				// One PF command with nbre copies.
				impPF(nbre);
				break;
			case FDATA :
				sendData(first);
				impPF(nbre);
				break;
			}
			break;
		case BOUCLE_FOR :
			// The range is inclusive: un=3 and nbre=5 print labels numbered 3, 4 and 5. When un is
			// greater than nbre, nothing prints.
			for (int i = un; i <= nbre; i++) {
				switch(type) {
				case DIRECT :
					imp("NEW");	//--Efface la memoire
					imp("IMMEDIATE OFF");
					pagi[PAGI_UN] = i+"";
					etiq();
					impPF(0);
					break;
				case FDATA :
					pagi[PAGI_UN] = i+"";
					sendData(first);
					first = false;
					impPF(0);
					break;
				}
			}
			break;
		}
	}
	
	
	/**
	 * Sets the values that print and run read, then starts the thread. DIRECT and FDATA jobs need
	 * this call because print writes into pagi.
	 */
	public void setDataPagi(String[] data, int un, int sur, int nbre, int boucle) {
		this.un=un;
		this.sur=sur;
		this.nbre=nbre;
		// A fresh four-slot array is made on each call.
		this.pagi = getPagi();
		this.pagi[PAGI_UN] = un+"";
		this.pagi[PAGI_SUR] = sur+"";
		this.pagi[PAGI_DATE] = Day.getCurrentSDate();
		this.pagi[PAGI_HEURE] = Day.getCurrentSTime();
    	this.data = data;
    	this.boucle = boucle;
    	startImp();
	}
	
	public abstract void etiq();
/*----------------------------------------- Def générale  --------------------------------------------*/
	
	/** A redéfinir */
	public String[] getData() {
		// Subclasses supply the real fields; by default there are nbFields filler values.
		String[] ret = new String[nbFields];
		for (int i = 0; i < ret.length; i++) ret[i]="*-SAFE-*";
		return ret;
	}
	/**----------------------------------------- fin def --------------------------------------------*/
	
	private String[] getPagi() {
		String[] ret = new String[4];
		return ret;
	}

	/**
	 * Wraps etiq's output between LAYOUT INPUT and LAYOUT END, so the drawing is stored under name
	 * rather than printed.
	 */
	private void sendInitFormat() {
		if (!s_prn.equals(LASER)) {
			imp("INPUT ON");
			imp("LAYOUT INPUT \""+name+"\"");
			etiq();
			imp("LAYOUT END");
		}
	}

	/**
	 * The frame is '@', then each data value and each pagi value followed by CR, then '#' and CR.
	 * FORMAT INPUT declares these same start, end and separator characters to the printer.
	 */
	private void sendData(boolean first) {
		if (!s_prn.equals(LASER)) {
			char stx = 64; // @
			char ttx = 13; 
			char etx = 35; // #
			int istx = (int)stx, ittx = (int)ttx, ietx = (int)etx;
			if (first) {
				imp("INPUT ON");
				imp("LAYOUT RUN \""+name+"\"");
				imp("FORMAT INPUT chr$("+istx+"),chr$("+ietx+"),chr$("+ittx+")");
			}
			serial.write(stx);
			for (int i = 0; i < data.length; i++) {
				serial.write(data[i]); 			serial.write(ttx);
			}
			for (int i = 0; i < pagi.length; i++) {
				serial.write(pagi[i]); 			serial.write(ttx);
			}
			serial.write(etx); 			serial.write(ttx);
		}
	}

	
	/**
	 * A count above zero gives "PF n"; zero gives a bare "PF " for one label.
	 */
	private void impPF(int nbre) {
		if ( nbre>0 ) imp("PF "+nbre);
		else          imp("PF ");
		switch ( type ) {
		case DIRECT :
			// The ack flag is cleared before the printer is asked to send Serial.ACKPF back on
			// UART1 after RUN. The loop then polls every 50 ms and ends only when the Serial sets
			// the flag.
			serial.setAckPF(false);
			imp("OPEN ","UART1:"," FOR OUTPUT AS #1");
			imp("PRINT# 1,",Serial.ACKPF);
			imp("CLOSE# 1");
			imp("OPEN ","CONSOLE:"," FOR OUTPUT AS #1");
			imp("IMMEDIATE ON");
			imp("RUN");
			while (!serial.isAckPF()) {
				try { Thread.sleep(50); } 
				catch (InterruptedException e) { e.printStackTrace(); }
			}
			break;
		}
	}

	public void setDebug(boolean enable) {
		serial.setDebug(enable);
	}
	
	/**
	 * Draws a frame of thickness t_larg from four lig bars: two of length t_long and two of length
	 * t_haut. The second long bar is lengthened by t_larg so the far corner closes.
	 */
	protected void box(double t_posy, double t_posx, double t_haut, double t_long, double t_larg) {
		lig(t_posy,			t_posx, 			t_long, t_larg);
		lig(t_posy+t_haut,	t_posx, 			t_long+t_larg, t_larg);
		lig(t_posy,			t_posx, 			t_larg, t_haut);
		lig(t_posy,			t_posx+t_long, 		t_larg, t_haut);
	}
	
	/**
	 * The t_style parameter hides the field of the same name. The size is multiplied by 4 and, for
	 * text-command printers, truncated. For example, font "#3" is remapped by font to size 3 and
	 * sends FT "Swiss 721 Bold BT",12,0. A font name that is not a #n code keeps the caller's
	 * size. For the LASER driver, an empty font gives a numeric typeface code, and the text is
	 * written raw after an escape sequence and a position.
	 */
	protected void txt(double t_posx, double t_posy, String t_font, String t_style, double t_size, String t_text) {
		t_fonti = t_font;
		if ( s_prn.equals(LASER) ) {

			if (t_fonti.trim().length()==0) 								t_fonti="4148";
			if (t_style.length()==0 ) 										t_style="0";
			String graisse = "3", espacem = "1";

			t_size=t_size*4.0;		// * 12/3

			serial.write(27);
			serial.write("("+"s"+espacem+"p"+t_size+"v"+t_style+"s"+graisse+"b"+t_fonti+"T");

			pos(t_posx, t_posy);

			serial.write(t_text);
		}
		else {
			if (t_fonti.trim().length()==0) 								t_fonti="Dutch 801 Bold BT";
			else 															t_size=font(t_size);
			if (t_style.length()==0 ) 										t_style="0";
			t_size=t_size*4.0;		// * 12/3
			
			imp("FT ",t_fonti,","+(int)t_size+","+t_style);

			pos(t_posx, t_posy);

            imp("PT ",t_text);
		}
	}

    	
    
	/**
	 * Maps the codes #1 to #6 to a font name and a fixed size, replacing the caller's size. Any
	 * other name passes through with its size unchanged.
	 */
	private double font(double t_size) {
		// TABLEAU DE CORRESPONDANCE POLICE

		if (t_fonti.equals("#1")) { t_fonti="Swiss 721 BT"; 	t_size=1;} 			// Normal 8 : OK
		else if (t_fonti.equals("#2")) { t_fonti="Swiss 721 BT";	t_size=2;} 	// Large  8 : OK
		else if (t_fonti.equals("#3")) { t_fonti="Swiss 721 Bold BT";		t_size=3;} 	// Normal 12 : OK
		else if (t_fonti.equals("#4")) { t_fonti="Swiss 721 Bold BT";		t_size=6;} 	// Large  12 : OK
		else if (t_fonti.equals("#5")) { t_fonti="Swiss 721 Bold BT";		t_size=4;} 	// Normal 12 (large) : OK
		else if (t_fonti.equals("#6")) { t_fonti="Swiss 721 Bold BT"; 		t_size=7;} 	// Large  12 (large) : OK
		return t_size;
	}
	
	
	/**
	 * ti_larb must parse as an integer. For the LASER driver, the height is scaled by 50/17.8 and
	 * defaults to 40 when zero. The wide bar is larb*9/4, truncated: "2" gives "2,4", and 0 gives
	 * "4,9". The symbol set and font are reset afterwards. For other printers, INT2OF5 uses
	 * integer ratios: larb=2 gives "BARRATIO 10,4" at 12 dots and "6,2" at 8 dots. Other types set
	 * BM only for a non-zero width and restore BM 2 after PB.
	 */
	protected void cba(double t_posx, double t_posy, String ti_type, String ti_larb, double ti_haub, String ti_codb) {
		int iti_larb = Integer.parseInt(ti_larb);
		pos(t_posx, t_posy);

		if ( s_prn.equals(LASER) ) {		// MODE BYTE
			String v_type="", v_haum,v_codb="",v_larm, v_txtuserno;

			if      (ti_type.equals("EAN-13")) 	{ v_type="24630T";}
			else if (ti_type.equals("CODE128")) { v_type="24700T";}

			if (ti_haub != 0) 		{v_haum = ""+(int)(ti_haub*2.8089887640449436);} 	// 50 / 17.8
			else v_haum = "40";

			if (iti_larb == 0 ) 	{v_larm = "4,9" ;} 	// largeur étroite = 4, large = 9
			else {
				v_larm = ti_larb+","+(int)(iti_larb*9.0/4.0) ;
			}

			v_codb = ti_codb;	
			v_txtuserno="0";

			serial.write(27);
			serial.write("("+"s"+v_txtuserno+"p003h"+v_haum+"v"+v_larm+"s"+v_larm+"b"+v_type);
			serial.write(v_codb);

			// réinitialise le jeu de symboles et la police du LASERJET
			serial.write(27);
			serial.write("(10U");
			serial.write(27);
			serial.write("(sp10hsb4099T");

		}
		else {
			ti_haub=(int)(ti_haub*getCoef());

			imp("BT ",ti_type);		// le type
			if ( ti_type.equals("INT2OF5") ) {
				imp("BM 1");
				if ( nbDot.equals("12") ) imp("BARRATIO "+(1+3*iti_larb/2*3)+","+(1+1*iti_larb/2*3));	// ratio
				else if ( nbDot.equals(" 8") ) imp("BARRATIO "+(3*iti_larb)+","+(1*iti_larb));	// ratio
			}
			else {
				if ( iti_larb!=0 ) imp("BM "+ti_larb);
			}
			imp("BH "+(int)ti_haub);
			imp("PB ",ti_codb);
			if ( iti_larb!=0 ) imp("BM 2");
		}
	}

	
	/**
	 * Adds the margins, then scales by getCoef. For example, with the LASER driver, x=10 and y=5
	 * give (10-3)*12=84 and (5+1.5)*12=78. Text-command printers receive y before x.
	 */
	private void pos(double t_posx, double t_posy) {
		t_posx=(t_posx+this.hp_margv)*getCoef();
		t_posy=(t_posy+this.hp_margh)*getCoef();


		if ( s_prn.equals(LASER) ) {
			serial.write(27); 
			serial.write("*p"+(int)t_posx+"x"+(int)t_posy+"Y");
		}
		else {
			imp("PP "+(int)t_posy+","+(int)t_posx);
		}
	}


	/**
	 * Both the position and the length and thickness are converted to printer units before the
	 * filled bar is sent.
	 */
	protected void lig(double t_posx, double t_posy, double t_long, double t_larg) {
		pos(t_posx,t_posy);

		// correction
		t_long=t_long * getCoef();
		t_larg=t_larg * getCoef();

		if ( s_prn.equals(LASER) ) {
			serial.write(27);
			serial.write("*c"+(int)t_long+"a"+(int)t_larg+"b0P") ;
		}
		else {
			imp("PL "+(int)t_long+","+(int)t_larg);
		}
	}

	
	/**
	 * Printer units per label unit: 12 for the LASER driver and for 12-dot printers, 8 for 8-dot
	 * printers. Because getNbDot falls back to " 8", text-command printers never get 0.
	 */
	private double getCoef() {
		double ret=0;
		if ( s_prn.equals(LASER) ) ret = 12.000000000000002;
		else {
			if      ( nbDot.equals("12") ) ret = 12.000000000000002;
			else if ( nbDot.equals(" 8") ) ret = 8.0;
		}
		return ret;
	}
	
	/**
	 * For the LASER driver, 1, 2 and 3 set 90, 180 and 270 degrees, and any other value sets 0.
	 * Other printers receive DIR n, plus ALIGN 7 for 3 and ALIGN 1 for 1 or 2.
	 */
	protected void dir(int dir) {
		if ( s_prn.equals(LASER) ) {		// MODE BYTE
			serial.write(27);
			switch(dir) {
			case 1 : serial.write("&a90P");
			break;
			case 2 : serial.write("&a180P");
			break;
			case 3 : serial.write("&a270P");
			break;
			default : serial.write("&a0P");
			break;
			}
		} else {
			imp("DIR "+dir);					// 2 = 180
			if ( dir==3 ) 			imp("ALIGN 7");
			else if ( dir==1 ) 		imp("ALIGN 1");
			else if ( dir==2 ) 		imp("ALIGN 1");
		}
	}
	
	/**
	 * Writes the command and the quoted text, then sends param as a complete line.
	 */
	private void imp(String command, String txt, String param) {
		serial.write(command); serial.write(getTxtFmt(txt));		imp(param);
	}
	private void imp(String command, String txt) {
		serial.write(command); 										imp(getTxtFmt(txt));
	}
	/**
	 * Wraps text in double quotes, except in FORMAT mode, where a value ending in '$' (such as
	 * VAR2$) stays bare so the printer reads it as a layout variable.
	 */
	private String getTxtFmt(String txt) {
		String ret="";
		ret=((char)34)+txt+((char)34);
		switch ( type ) {
		case FORMAT :
			if ( txt.charAt(txt.length()-1)==((char)36) )	ret=txt;	// identification donnees $ char=36
			break;
		}
		return ret;
	}
	/**
	 * Every text command ends with a carriage return.
	 */
	protected void imp(String command) {
		serial.write(command);			serial.write(13);
	}
/*----------------------------------------- Moteur  --------------------------------------------*/
	/** lance le thread d'impression */
	@Override
	public void run() {
        // The busy flag and the wait cursor stay set for the whole job and are cleared when the
        // mode's work returns.
        serial.setBusy(true); gpAbc.setCursorWait(true);
        switch ( type ) {
        	case DIRECT :     impDirect();          break;
            case FORMAT :     impFormat();          break;
            case FDATA  :     impFData();        	break;
        }
        gpAbc.setCursorWait(false); serial.setBusy(false);
	}

	/**
	 * Polls every 50 ms until the Serial is free, then marks it busy before start so another job
	 * sharing the port waits. If the port is closed, no thread starts and nothing prints.
	 */
	public void startImp() {
		while( serial.isBusy() ) { try { Thread.sleep(50); } 
		catch (InterruptedException e) { e.printStackTrace(); } }
		if ( serial.isOpen() )								{ serial.setBusy(true); start(); }
	}
}
