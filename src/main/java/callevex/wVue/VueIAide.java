/*
 * Sets the help operations a view offers: adapting, showing or hiding, and user actions.
 */
package callevex.wVue;

public interface VueIAide {
	public void adapteAide() ; 

	public void setAideVisible(boolean t_visible) ;
	 
	public void userAide() ;
	public void userSetAide();
}
