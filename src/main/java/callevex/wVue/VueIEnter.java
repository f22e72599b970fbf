/*
 * Declares a callback that receives an entered line buffer with an accompanying object.
 */
package callevex.wVue;

public interface VueIEnter {
	public void enterLigne(String buffer, Object o) ; 
}
