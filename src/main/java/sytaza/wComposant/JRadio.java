/*
 * Builds a row of mutually exclusive radio buttons, left-aligned with no gaps, optionally under a
 * centred caption. Buttons are addressed by insertion index: setButton selects by index with
 * notifications muted, while a selection made by the user notifies the UserUpdate created in
 * adapte.
 */
package sytaza.wComposant;

import sytaza.wSaisieFormat.Ccs;
import sytaza.wSaisieFormat.UserUpdate;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

import persistance.wGlobalParam.Gp;

public class JRadio extends JPanel implements ItemListener {
	private static final long serialVersionUID = 1L;
	
	UserUpdate userUpdate=null;
	ButtonGroup bg=null;
	public JPanel jpGroup=null;
	ArrayList<JRadioButton> jbr=null;
	/**
	 * Cleared by setButton so that programmatic selection does not reach userUpdate.
	 */
	boolean userUpdated=true;
	
	public JRadio() {
		adapte();
	}
	
	@Override
	public void setEnabled(boolean b) {
		super.setEnabled(b);
		// Only buttons already in jpGroup are affected; buttons added afterwards keep their own
		// state.
		for(int i=0;i<jpGroup.getComponentCount();i++) {
			jpGroup.getComponent(i).setEnabled(b);
		}
	}
	
	public void setKeyListener(KeyListener kl) {
		// Like setEnabled, reaches only the buttons present at call time.
		for(int i=0;i<jpGroup.getComponentCount();i++) {
			jpGroup.getComponent(i).addKeyListener(kl);
		}
	}

	private void adapte() {		
		userUpdate=new UserUpdate(this);
		setLayout(new BorderLayout(0, 0));
		jpGroup=new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
		bg=new ButtonGroup();
		jbr=new ArrayList<JRadioButton>();
		add(jpGroup, BorderLayout.CENTER);
	}
	
	public void addLibe(String libe) {
		// The group is removed and re-added so it sits in a BorderLayout with 5-pixel gaps,
		// leaving NORTH for the caption.
		remove(this.jpGroup);
		setLayout(new BorderLayout(5, 5));
		add(this.jpGroup, BorderLayout.CENTER);
		JTextDb jlLibe=null;
		jlLibe=new JTextDb(libe);
		Ccs.TexttoLibe(jlLibe);
		jlLibe.setHorizontalAlignment(SwingConstants.CENTER);
		add(jlLibe, BorderLayout.NORTH);
	}
	
	/**
	 * si l'un des checkbox est cencé etre selectionner
	 * selected si la selection par defaut est true
	 * @param selected
	 */
	public void addButton(String titre,boolean selected) {
		JRadioButton jb=new JRadioButton(titre,selected);
		// The index in jbr is what setButton takes and getButton returns; the ButtonGroup keeps at
		// most one selected.
		jbr.add(jb);
		bg.add(jb);
		jpGroup.add(jb);
		jb.addItemListener(this);
	}
	
	/**
	 * la selection est chaine=num
	 * @param selected
	 * @param chaine
	 */
	public void setButton(String chaine,boolean selected) {
		setButton(Gp.parseInt(chaine), selected);
	}
	
	public void setButton(int i,boolean selected) {
		userUpdated=false;
		// Out-of-range indexes, including -1, are ignored.
		if (i>=0 && i<jbr.size()) {
			jbr.get(i).setSelected(selected);
		}
		userUpdated=true;
	}
	
	public int getButton() {
		// -1 when no button is selected, e.g. before any default or user choice.
		int ret=-1;
		for(int i=0;i<jbr.size();i++) {
			if (jbr.get(i).isSelected()) {
				ret=i;
				break;
			}
		}
		return ret;
	}
	
	public JRadioButton getRadioButton() {
		JRadioButton ret=null;
		for(int i=0;i<jbr.size();i++) {
			if (jbr.get(i).isSelected()) {
				ret=jbr.get(i);
				break;
			}
		}
		return ret;
	}
	
	public int getWidthChar() {
		int ret=0;
		for(int i=0;i<jbr.size();i++) {
			// Four characters per button on top of its label; e.g. labels "Oui" and "Non" give 7 +
			// 7 = 14.
			ret+=2+2+jbr.get(i).getText().length();
		}
		return ret;
	}
	
	/**
	 * Si userUpdated est a true, donc userUpdate
	 */
	public void itemStateChanged(ItemEvent e) {
		// A group change fires a deselect event for the old button and a select event for the new
		// one; only the selected one triggers userUpdate, so one choice notifies once.
		if(userUpdated) {
			Object source=e.getSource();
			for(int i=0;i<jbr.size();i++) {
				if (jbr.get(i)==source) {
					if (jbr.get(i).isSelected()) {
						userUpdate();
						// Ends the loop after the match.
						i=jbr.size();
					}
				}
			}
		}
	}
	
	private void userUpdate() {
		userUpdate.userUpdate();
	}
	
	public void dispose() {
		if (jbr!=null) {
			jbr.clear();jbr=null;
		}
		if (bg!=null) {
			bg=null;
		}
		userUpdate=null;
	}

}
