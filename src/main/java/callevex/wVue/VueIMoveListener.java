/*
 * Declares record and page navigation callbacks by rank, plus isMovable to report whether moving
 * is allowed.
 */
package callevex.wVue;

public interface VueIMoveListener {
	public void precedent(int rang) ;
	public void suivant(int rang) ;
	public void pagePrecedente() ;
	public void pageSuivante() ;
	public void debut() ;
	public void dbFin() ;
	public boolean isMovable() ;
}
