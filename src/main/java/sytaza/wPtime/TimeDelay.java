package sytaza.wPtime;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 *  gestion des traces de debug pour mesurer les temps des traitement
 *  avec la classe TimeDelay
 *  <br>  tb = tabulation d'affichage
 *  <br> static nb= compteur global
 *  <br> bTrace = activation de la trace
 *  <br> deb    = temps de depart
 *  <br> mil    = temps intermediaire
 *  <br> fin    = temps de sortie de fonction.
 *  <br>----------------------------------------------------------
 */
public class TimeDelay{
/**
 * Shared by all instances. It counts the open measures and sets the indentation of each trace
 * line.
 */
static int nb=0;
boolean bTrace=false;
String tb="     ";
String name;
Date deb;
Date mil;
Date fin;


public TimeDelay(String name, boolean bTrace){
this.name=name;
this.bTrace=bTrace;
deb=Calendar.getInstance().getTime();
// fin equal to deb means close has not been called. trace relies on this to tell an intermediate
// line from the final one.
fin=deb;
mil=deb;
nb++;
if (bTrace) trace(" debut ");
}


public void close() 
 {
  fin=Calendar.getInstance().getTime(); 
  if (bTrace) trace(" fin   ");
  // Each instance must be closed exactly once, or the indentation of later traces drifts.
  nb--;
 }
public void trace(int trace) {trace(trace+"");}

public void trace(String trace) {
if (bTrace)
  {mil=Calendar.getInstance().getTime(); 
String etape=trace+"          ";
// Pads or cuts the label to exactly 10 characters.
etape=etape.substring(0, 10);
SimpleDateFormat sdf = new SimpleDateFormat("dd/MM HH:mm:ss,SS"); 
String tab="";
for (int i=0;i<nb;i++) {tab=tab+tb;};

// A close in the same millisecond as construction leaves fin equal to deb, so the final line
// prints as an intermediate one.
if (deb.getTime()==fin.getTime()) // pas de close => trace intermediaire

 { System.out.println(

      sdf.format(mil.getTime()) 	
    +tab
    +etape
    +" -"+name
    +" Delay " 
    +(mil.getTime()-deb.getTime())
  );
} 
else
 { System.out.println(

      sdf.format(fin.getTime()) 	
    +tab
    +etape
    +" Fin   "
    +" -"+name
    +" Delay " 
    +(fin.getTime()-deb.getTime())
  );
}


  } 
 }

}
