/*
 * Callback pair used by AbstractFILTRE: setFiltre on filter, alterFiltre after edits.
 */
package callevex.wFiltre;


public interface Filtre { 

	public void setFiltre();

	public void alterFiltre();

}
