/*
 * Signals a user update by flipping a Swing component's client property between "ok" and "nook".
 * Since putClientProperty fires a property-change event when the value changes, listeners on that
 * property hear each call. Constructors given a component seed "ok" first, so the toggle has a
 * value to flip.
 */
package sytaza.wSaisieFormat;

import java.beans.PropertyChangeListener;

import javax.swing.JComponent;

public class UserUpdate  {
	public static String COL_LISTECELLEDITOR = "editcolchange";
	
	public static String COL_LISTECELLRENDERER = "focuscolchange";
	public static String COL_LISTESELECTION = "replaceselected";
	public static String RELOADTWIN = "updatef2";
	public static String CELLEDIT = "celledit";
	public static String PLUS_RIGHT = "plus_right";

	public static final 				 String UPDATE = "userupdate_update";
	JComponent jc;
	String property=UPDATE;


	 public UserUpdate(String  property) {this.property=property;}

	 public UserUpdate(JComponent jc, String  property) {this.property=property;
		                                                 this.jc=jc;
		                                                 jc.putClientProperty(property,"ok");}

	 public UserUpdate(JComponent jc) {this.jc=jc;
     								   property=UPDATE;
                                       jc.putClientProperty(property,"ok");}


	 
	 // bascule la propriete client entre "ok" et "nook" pour notifier les ecouteurs
	 public void userUpdate() {
		 // Does nothing when the property was never seeded.
		 if  (jc.getClientProperty(property)!=null )
		 {	 if (jc.getClientProperty(property).equals("ok"))
		 			 jc.putClientProperty(property,"nook");
		      else jc.putClientProperty(property,"ok");
     		}
	 }

	 public void removePropertyChangeListener(String  propertie,PropertyChangeListener pcl)
	  {jc.removePropertyChangeListener(property,pcl);}

	 public void addPropertyChangeListener   (String  propertie,PropertyChangeListener pcl)
	  {this.jc=(JComponent)pcl;
	   jc.putClientProperty(property,"ok");	
	  jc.addPropertyChangeListener(property,pcl);}

}
