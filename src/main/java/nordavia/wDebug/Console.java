/*
 * Output stream that appends each written byte to a text area and manages a JDebug dialog over it.
 * The first write creates and packs the dialog without showing it. Each later write shows it again
 * if it is hidden, for example after it was cleared.
 */
package nordavia.wDebug;

import java.io.OutputStream;
import java.lang.management.ManagementFactory;
import java.lang.management.MemoryMXBean;
import java.nio.charset.StandardCharsets;

import javax.swing.JTextArea;

/*SYSTEM_OUT_ERR
 * class qui permet de remplacer l'affichage sur la sortie standard java +
 * erreur standard java
 *
 */
public class Console extends OutputStream {
  private JTextArea ta						= null;
  private String 	titre					= null;
  JDebug debug								= null;

  public Console(String titre,JTextArea ta) {
    this.ta = ta;
    this.titre=titre;
    // The flag is a constant false, so the heap usage line is never appended.
    final boolean memory=false;
   if(memory) { // affiche la mémoire, attention ralenti
    	MemoryMXBean memoryBean =ManagementFactory.getMemoryMXBean();
      ta.append(new StringBuilder().append(memoryBean.getHeapMemoryUsage()).append('\r').append('\n').toString());
    }
    
  }

@Override
  public void write(final int b) {
	  // Each byte is decoded alone as ISO-8859-1, so a multi-byte character appears as several
	  // characters.
	  String sb=new String(new byte[]{(byte)b}, StandardCharsets.ISO_8859_1);
	  // A carriage return gets a line feed appended, so "\r" becomes "\r\n" in the area.
	  if (sb.charAt(0)=='\r'){
		  sb +='\n';
    }
    ta.append(sb);
    // The dialog shares this text area, so it shows everything written so far.
    if(debug==null){
    	debug=new JDebug(titre, ta);
    	debug.pack();
    }
    else if(!debug.isVisible())
			debug.setVisible(true);
  }

}
