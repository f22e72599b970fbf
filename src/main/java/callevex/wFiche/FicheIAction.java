/*
 * Contract between a form and its button bar: user* callbacks for the bar's actions, option
 * registration, and setMode* calls that switch the bar between the form's states.
 */
package callevex.wFiche;

import javax.swing.JComponent;

import callevex.wVue.VueIAide;

public interface FicheIAction extends VueIAide
{
	/*********
	 * USER *
	 *********/
	public void userDelete();

	public void userOption(String actionCommand);

	public void userAppend();
	
	public void userCancel();
	
	public void userRecord();

	public void userOptionAdd(String option, String fileIcon);
	public void userOptionAdd(JComponent jcOption);

	/**********
	 * ETATS *
	 **********/
	
	public void setModeMovable();
	public void setModeUpdated();
	public void setModeAppend();
	public void setModeAppendUpdated();
}
