/*
 * Declares the single callback that toggle buttons such as VueButtonSLBascule call on click.
 */
package callevex.wVue;

public interface VueIBascule {
	public void userBasculeSL() ;
}
