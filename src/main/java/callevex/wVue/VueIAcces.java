/*
 * Sets the operations a view component offers: loading by int code or seek string, record moves,
 * twin loading, focus handling, and visibility and enabled state.
 */
package callevex.wVue;

import javax.swing.text.Document;

public interface VueIAcces {
	public void load(final int y) ;
	public void load(final String t_seek) ;
	void dbGoRecno(String s) ;
	public void loadSeek(String s) ;
	public void dbFin() ;
	public void loadTwin(final int row1) ;
	public void focusOnTwin() ;
	public void validateDebut() ;
	public void userUpdateEdit(Document d) ;
	public void initFocus() ;	
	public void setVisible(boolean t) ;
	public void setEnabled(boolean t) ;
	public boolean isEnable() ;
}
