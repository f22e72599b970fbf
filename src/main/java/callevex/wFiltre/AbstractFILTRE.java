/*
 * Base panel for a filter bar. Components added through addOption are kept in one list, so
 * enabling the panel enables them too, and each one is watched for the "userupdate_update"
 * property. Pressing the "Filtrer" button calls the Filtre's setFiltre, disables the button and
 * enables the view's print button. Any later edit re-enables the button, notifies through
 * UserUpdate, disables printing and calls alterFiltre. When there is no filter button, an edit
 * applies the filter straight away. Subclasses build their contents in adapte, and dispose
 * detaches the listeners.
 */
package callevex.wFiltre;

import sytaza.wComposant.JTextButton;
import sytaza.wSaisieFormat.UserUpdate;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JPanel;

import persistance.wGlobalParam.Gp;
import persistance.wSql.Sql;

import callevex.wVue.AbstractVue;


public abstract class AbstractFILTRE extends JPanel implements PropertyChangeListener, ActionListener{

	private static final long serialVersionUID = 1L;
	public JTextButton jbFiltrer = null;
	private String filtrer = "Filtrer";
	protected Sql sql;
	/**
	 * Every component passed to addOption; setEnabled cascades over it and dispose unregisters
	 * from it.
	 */
	private ArrayList<JComponent>deas = null;
	private UserUpdate userupdate = null;
	private Filtre filtre = null;
	
	private AbstractVue vue = null;

	
	public AbstractFILTRE(Sql sql,Filtre filtre) {
		this.sql = sql;
		this.filtre = filtre;
		vue = null;
		deas = new ArrayList<JComponent>();
		userupdate = new UserUpdate(this);
	}

	public AbstractFILTRE(Sql sql,Filtre filtre,AbstractVue vue) {
		this.sql = sql;
		this.filtre = filtre;
		this.vue = vue;
		deas = new ArrayList<JComponent>();
		userupdate = new UserUpdate(this);
	}

	
	public abstract void adapte();


	
	/**
	 * The button is added like any option, so it follows setEnabled and is also watched for
	 * "userupdate_update".
	 */
	protected void appendJbFiltrer(){
		jbFiltrer = appendButtonFiltrer(filtrer);
		jbFiltrer.setEnabled(true);
		addOption(jbFiltrer);		
	}
	
	@Override
	public void setEnabled(boolean d){
		super.setEnabled(d);
		
		if(deas != null){
			for(int i=0;i<deas.size();i++)
				deas.get(i).setEnabled(d);
			}
		}
	
	/**
	 * Needs the constructor that takes a view, or vue is null; printing starts disabled and
	 * userFiltrer enables it once a filter has been applied.
	 */
	public  void addImprimer() {
		vue.addImprimer();
		vue.jbImprimer.setEnabled(false);
	}
	
	public void validate(){
		super.validate();
		// Moves focus to the first child, so the panel must already hold at least one component
		// when it is validated.
		getComponent(0).requestFocusInWindow();
	}
	
	public void addOption(JComponent jc) {
		add(jc);
		deas.add(jc);
		jc.addPropertyChangeListener("userupdate_update",this);
	}
	
	
	private JTextButton appendButtonFiltrer(String ActionCommand) {
		JTextButton jb = new JTextButton(ActionCommand);
		jb.setFont(Gp.FONTTEXT18);
		jb.setPreferredSize(new Dimension(80, 42));
		jb.setMinimumSize(new Dimension(80, 42));
		jb.setMaximumSize(new Dimension(80, 42));
		jb.addActionListener(this);
		return jb;
	}
	
	@Override
	public void actionPerformed(ActionEvent e){
		// Only the command string used to build the filter button triggers filtering; other action
		// events are ignored.
		if(e.getActionCommand().equals(filtrer))
			userFiltrer();
	}
	
	private void userFiltrer() {
		filtre.setFiltre();
		if(jbFiltrer != null)
			jbFiltrer.setEnabled(false);
		
		if(vue != null && vue.jbImprimer != null)
			vue.jbImprimer.setEnabled(true);
		
	}

	
	@Override
	public void propertyChange(PropertyChangeEvent e) {
		if ( e.getPropertyName().equals("userupdate_update") )
			userUpdate();
	}
	
	/**
	 * With a button, an edit only marks the filter as stale: the user must press it again, and
	 * printing stays off until then. Without one, the filter is reapplied at once.
	 */
	public void userUpdate(){
		if(jbFiltrer != null){
			if(!jbFiltrer.isEnabled())
				jbFiltrer.setEnabled(true);
		
			userupdate.userUpdate();
			
			if(vue != null && vue.jbImprimer != null)
				vue.jbImprimer.setEnabled(false);
			filtre.alterFiltre();
			}
		else
			userFiltrer();
	}


	/**
	 * Reuses the shared Gp.gbc to place the button on grid row 21 of the view, so both vue and
	 * jbFiltrer must be set.
	 */
	public void descendJbFiltrer(){
		Gp.getGbcListeEntete();
		Gp.sety(21);  
		Gp.setFill(GridBagConstraints.NONE);
		vue.add(jbFiltrer, Gp.gbc);
	}
	
	
	/**
	 * Leaves deas null; setEnabled checks for that and skips the cascade.
	 */
	public void dispose() {
		if(deas != null){
			for(int i=0;i<deas.size();i++)
				deas.get(i).removePropertyChangeListener("userupdate_update",this);
			deas.clear();
			deas = null;
		};
		userupdate = null;
		sql = null;
	}

}
