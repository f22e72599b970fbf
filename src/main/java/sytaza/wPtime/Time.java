/*
 * Holds one time range as two Day instants, debut and fin, and derives from them the duration,
 * each end's clock time and the midpoint, as (hours, minutes) Points or as text. Setters place fin
 * relative to debut by copying debut's instant first, so debut must be set before fin. Step
 * methods move one end by periode minutes only if the range stays ordered, and then roundTime caps
 * and floors it.
 */
package sytaza.wPtime;

import sytaza.wSaisieFormat.CcsFmt;

import java.awt.Point;

/**
  Gestion de la saisie d'une plage horaire
 
 */
public class Time {  
	
	Day 	debut;
	Day 	fin;
	boolean plage	= false;

	int stimeout=0;


	
	public Time() { 
		 debut = new Day();
		 fin  = new Day();
		 plage = false;
	}
	public Time(String timedeb, String timefin) {
		 debut = new Day();
		 fin  = new Day();
		 plage = false;
		 setPlage(timedeb,timefin);
	}


	public boolean isPlage() {return plage;}



	
	/**
	 * The duration is truncated to whole minutes, so 95 minutes gives (1, 35).
	 */
	public Point getPTime()    	      { 
		long time= fin.getTime()-debut.getTime(); // en milli-secondes

		time = time/1000; // en seconde
		time = time/60;  // en minutes
		
		int heure	=  (int) (time/60);
		int minut 	=  (int) (time-(heure*60));
 
		return new Point(heure, minut); 
	}
	public Point getDebPTime()    	      { 
		long time= debut.getTime()-debut.getDateOnly().getTime();  // en milli-secondes

		time = time/1000; // en seconde
		time = time/60 ; // en minutes
 
		int heure=(int) (time/60);
		int minut=(int)(time-(heure*60));
		return new Point(heure, minut); 
	}
	/**
	 * When fin is on a later date than debut, the end reads (24, 0), that is 24:00.
	 */
	public Point  getFinPTime()    	      { 
		long time= fin.getTime()  -fin.getDateOnly().getTime() ;  // en milli-secondes

		time = time/1000; // en seconde
		time = time/60 ; // en minutes
		
		int heure=(int) (time/60);
		int minut=(int)(time-(heure*60));

		// fin le jour suivant => 24:00
		if (fin.getDateOnly().equals(debut.getDateOnly()  ))return new Point(heure, minut); 
	    else return new Point(24, 0);
	}
	
	public long    getLMilTime()  { long timeMil= fin.getTime()-debut.getTime();
	                                timeMil = debut.getTime()+timeMil/2; // milieu de la plage en milli-secondes
	                                return timeMil;}	

	
	
	public long 	 getTime()    	{ return  fin.getTime(); }

	public String getHour(int hour){ return CcsFmt.ligLig(hour+"", 2);}
	public String getMinu(int minu){ return CcsFmt.ligLig(minu+"", 2);}

	public String getSTime()      { return getHour(getPTime().x)+":"+getMinu(getPTime().y);}
	public String getDebSTime()    { return getHour(getDebPTime().x)+":"+getMinu(getDebPTime().y);}
	public String getFinSTime()    { return getHour(getFinPTime().x)+":"+getMinu(getFinPTime().y);}

	public void    setTimeValue(Time time)    { debut.setTime(time.debut.getTime());
										      fin.setTime(time.fin.getTime());} 
	 
	/**
	 * Reads fixed positions as in "HH:MM": characters 0-1 set fin's hour and characters 3-4 its
	 * minute. A shorter string or non-digits make it throw.
	 */
	public void    setSTime(String time)    {
		                                   setHour(Integer.parseInt(time.substring(0, 2)));
		                                   setMinu(Integer.parseInt(time.substring(3, 5)));} 
	public void    setPTime(Point point)
											{
		// Clamps 24 hours or more to 24:00 in the caller's own Point: (25, 10) is 1510 minutes, so
		// it becomes (24, 0).
		if (point.x*60+point.y>=60*24)
			{point.x=24;point.y=0;}
		
		fin.setTime(debut.getTime());
		fin.addHour(point.x);
		fin.addMinu(point.y);

		}

	public void setPlage(String timedeb,String timefin){
		Point pointdeb=Day.parseTime(timedeb);
		Point pointfin=Day.parseTime(timefin);
		// Swaps reversed bounds, so "18:00" and "08:30" give debut 08:30 and fin 18:00.
		if (pointdeb.x*60+pointdeb.y>pointfin.x*60+pointfin.y)
		{pointdeb=Day.parseTime(timefin);
		 pointfin=Day.parseTime(timedeb);}
		debut.setHour(pointdeb.x);
		debut.setMinu(pointdeb.y);
		fin.setTime(debut.getTime());
		fin.setHour(pointfin.x);
		fin.setMinu(pointfin.y);
		plage = true;
		
		}
	
	public void    setHour(int x) {fin.setHour(x);}
	public void    setMinu(int y) {fin.setMinu(y);}

	public void    addHour(int x) {fin.addHour(x);}
	public void    addMinu(int y) {fin.addMinu(y);}








	/**
	 * Caps the length at pheure hours and resets a negative length to zero, then floors the
	 * minutes of both ends to a multiple of periode; with periode 15, minute 37 becomes 30.
	 */
	public void roundTime(int pheure, int periode){
		Point point=getPTime();
		if (point.x>=pheure)
		{  fin.setTime(debut.getTime());
           fin.addHour(pheure);}
		if (point.x<0 || point.y<0) fin.setTime(debut.getTime());
		
		point=debut.getPTime();
		point.y=point.y/periode;
		point.y=point.y*periode;
		
		debut.setMinu(point.y);
		
		point=fin.getPTime();
		point.y=point.y/periode;
		point.y=point.y*periode;
		
		
		fin.setMinu(point.y);
		}


	public void incrMinFin(int pheure, int periode){
		Point point=getFinPTime();
		// Lets the end reach exactly pheure hours from midnight: with pheure 24 and periode 15, an
		// end at 23:45 moves to 24:00.
		if (point.x*60+point.y+periode<=pheure*60) 
		{fin.addMinu(periode); 
		 roundTime(pheure,periode);}
		}

	public void incrMinDebut(int pheure, int periode){
		    if (debut.getTime()+periode*1000*60 <= fin.getTime())
		        {debut.addMinu(periode);
		roundTime(pheure,periode);}
		}


	public void decrMinDebut(int pheure, int periode){
		Day temp=new Day();
		temp.setTime(debut.getTime());
		temp.addMinu(-periode);
        if (debut.getDate()==temp.getDate())
          {debut.addMinu(-periode);
		roundTime(pheure,periode);}
		}

	public void decrMinFin(int pheure, int periode){
		if (fin.getTime()-periode*1000*60>=debut.getTime()) 
			{fin.addMinu(-periode);
		    roundTime(pheure, periode);}
		}


	public void setPlage(String timetot){
		Point ptot=Day.parseTime(timetot);
		if (ptot.x*60+ptot.y<1440)
		{fin.setTime(debut.getTime());
		fin.addHour(ptot.x);
		fin.addMinu(ptot.y);
		
		// Slides both ends back one minute at a time until fin shares debut's date. Debut 23:00
		// with a total of 02:00 gives fin 01:00 the next day, and the loop stops at 21:59 to
		// 23:59.
		while (!debut.getDateOnly().equals(fin.getDateOnly()))
		     {debut.addMinu(-1);
		fin.addMinu(-1);}
		
		
		}
		else {   ptot.x=24;
		ptot.y=0;
		// A total of 24 hours or more becomes the whole day, from 00:00 to the next midnight.
		debut.setHour(0);
		debut.setMinu(0);
		   fin.setTime(debut.getTime());
		fin.addHour(ptot.x);
		fin.addMinu(ptot.y);}
		
		}


	/**
	 * Uses the same layout as the TIMEDELAY mask "##:##-##:##=##:##": start, end, then duration.
	 */
	public String getSTimeDelay() {return getDebSTime()+"-"+getFinSTime()+"="+getSTime();}
	public String getTimeDelay()  {return getDebSTime()+getFinSTime()+getSTime();}
	public int getTimeDelayMinutes() {
		return fin.getHour()*60+fin.getMinu()-(debut.getHour()*60+debut.getMinu());
	}
	
}
