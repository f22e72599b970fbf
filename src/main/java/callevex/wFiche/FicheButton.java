/*
 * Button bar for a record form: it builds New, Delete, Record, Cancel and a hidden Help button in
 * a centre panel, plus lists of extra option components and bascule views. Clicks reach
 * actionPerformed, which routes them to the user* methods, and those forward to the FicheIAction
 * passed to the constructor. A right click on the bar, or an action command containing
 * CLICK_RIGHT, goes to userSetAide instead. The setMode* methods switch which buttons are shown
 * and enabled, while the setOnly* methods remove buttons from the panel and record one restriction
 * that setVisible(true) re-applies.
 */
package callevex.wFiche;

import sytaza.wComposant.JPanelImage;
import sytaza.wComposant.JTextButton;
import sytaza.wComposant.JTextLabel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import persistance.wGlobalParam.Gp;
import persistance.wSql.Sql;

import callevex.wVue.VueButtonSLBascule;
import callevex.wVue.VueIAide;

public class FicheButton extends JPanel implements FicheIAction, ActionListener, MouseListener, VueIAide
{
	private static final long									serialVersionUID	= 1L;
	/**
	 * Views registered by addFicheBascule; their jbBascule buttons follow setVisible, setEnabled
	 * and every setMode* call, and dispose disposes each view.
	 */
	public ArrayList<VueButtonSLBascule> 				bBascule 			= null;
	public JPanelImage										jpBoutonCenter;
	
	private JTextButton										jbAppend			= null;
	private JTextButton 									jbCancel			= null;
	private JTextButton 									jbDelete			= null;
	private JTextButton 									jbRecord			= null;
	private JTextButton 									jbAide				= null;
	/**
	 * Receiver of every user* call; dispose sets it to null.
	 */
	private FicheIAction									fa					= null;
	/**
	 * Option components in insertion order; actionPerformed finds the clicked option by identity
	 * in this list.
	 */
	public ArrayList<JComponent>							bOptions			= null;
	
	private Sql												sql					= null;

	/**
	 * At most one of these flags is true at a time, because each setOnly* method clears all four
	 * through setOnlyFalse before setting its own.
	 */
	private boolean											isOnlyVisible		= false;
	private boolean											isOnlyOption		= false;
	private boolean											isOnlyAppend		= false;
	private boolean											isOnlyUpdate		= false;
	
	public FicheButton(FicheIAction fa, Sql sql)
	{
		setName(getClass().getSimpleName());
		this.fa = fa;
		this.sql = sql;
		setLayout(new BorderLayout());

		// Without setVertical or optionAdd, the children keep their add order: New, Delete,
		// Record, Cancel, Help.
		jpBoutonCenter = new JPanelImage(sql.getGp(), null, 3);
		jpBoutonCenter.setModeGradient(45, false);
		
		// Not focusable, so a click leaves keyboard focus where it was; the mnemonic still gives a
		// keyboard shortcut.
		jbCancel = new JTextButton("Annuler");
		jbCancel.setFocusable(false);
		jbCancel.setMnemonic('A');
		jbCancel.addActionListener(this);
		jbCancel.setForeground(Gp.LABEL_FG_BLACK);
		jbCancel.setImageIconPressed(sql.getImage(sql.getAppliParam().JBCANCEL, true), true);

		jbAppend = new JTextButton("Nouveau");
		jbAppend.setFocusable(false);
		jbAppend.setMnemonic('N');
		jbAppend.addActionListener(this);
		jbAppend.setImageIconPressed(sql.getImage(sql.getAppliParam().JBAPPEND, true), true);

		jbDelete = new JTextButton("Effacer");
		jbDelete.setFocusable(false);
		jbDelete.setMnemonic('E');
		jbDelete.addActionListener(this);
		jbDelete.setImageIconPressed(sql.getImage(sql.getAppliParam().JBDELETE, true), true);

		jbRecord = new JTextButton("Enregistrer");
		jbRecord.setFocusable(false);
		jbRecord.setMnemonic('R');
		jbRecord.addActionListener(this);
		jbRecord.setImageIconPressed(sql.getImage(sql.getAppliParam().JBRECORD, true), true);

		jbAide = new JTextButton("Aide");
		// Help starts hidden; setAideVisible shows and enables it.
		jbAide.setVisible(false);
		jbAide.setFocusable(false);
		jbAide.setMnemonic('?');
		jbAide.addActionListener(this);
		jbAide.setImageIconPressed(sql.getImage(sql.getAppliParam().JBAIDE, true), true);
		
		jpBoutonCenter.add(jbAppend);
		jpBoutonCenter.add(jbDelete);
		jpBoutonCenter.add(jbRecord);
		jpBoutonCenter.add(jbCancel);
		jpBoutonCenter.add(jbAide);
		
		bOptions = new ArrayList<JComponent>();
		bBascule = new ArrayList<VueButtonSLBascule>();
		
		// The raised border marks the enabled state; setEnabled(false) swaps it for a lowered gray
		// one.
		setBorder(Gp.getBorder(BorderFactory.createRaisedBevelBorder(), Gp.LABEL_FG_BLACK));
		add(jpBoutonCenter, BorderLayout.CENTER);
		// The bar listens to its own mouse events so that a right click on it reaches
		// mouseClicked.
		addMouseListener(this);
	}
	
	public void setVertical()
	{
		// Re-adding existing children removes them first, so this reorders the panel: fixed
		// buttons, then all current options, then Help last. Only options added before this call
		// are placed by it.
		jpBoutonCenter.setLayout(Gp.adaptePanelButtonVertical());
		Gp.sety(10);
		jpBoutonCenter.add(jbAppend, Gp.gety());
		jpBoutonCenter.add(jbDelete, Gp.gety());
		jpBoutonCenter.add(jbRecord, Gp.gety());
		jpBoutonCenter.add(jbCancel, Gp.gety());
		for (int i=0; i<bOptions.size(); i++)
			jpBoutonCenter.add(bOptions.get(i), Gp.gety());
		jpBoutonCenter.add(jbAide, Gp.gety());
		setBorder(Gp.getBorder(Gp.LABEL_BORDER));
	}
	
	public void addTitre(JTextLabel head)
	{
		Gp.adaptePanelButtonVertical();
		Gp.sety(2);
		jpBoutonCenter.add(head, Gp.gety());
	}
	
	public void addFB(JTextButton jbBascule)
	{
		Gp.adaptePanelButtonVertical();
		Gp.sety(1);
		jpBoutonCenter.add(jbBascule, Gp.gety());
	}

	/**
	 * Only registers the view for state changes; its button is placed by basculeAdd or addFB.
	 */
	public void addFicheBascule(VueButtonSLBascule fb)
	{ bBascule.add(fb); }
	
	public void userOptionAdd(String option, String fileIcon)
	{
		// With no explicit action command, a Swing button reports its label text, so option is the
		// string that userOption and setOptionEnabled receive.
		JTextButton jbOption = new JTextButton(option);
		jbOption.setFocusable(false);
		jbOption.setMnemonic('O');
		jbOption.addActionListener(this);
		// A null fileIcon falls back to the default option image JBOPTIONDEF.
		if (fileIcon == null)
			jbOption.setImageIconPressed(sql.getImage(sql.getAppliParam().JBOPTIONDEF, true), true);
		else
			jbOption.setImageIconPressed(sql.getImage(fileIcon, true), true);
		optionAdd(jbOption);
	}
	
	public void userOptionAdd(JComponent jcOption)
	{
		optionAdd(jcOption);
	}
	
	private void optionAdd(JComponent jcOption)
	{
		bOptions.add(jcOption);
		// Record, Cancel and Help are removed and re-added so they stay after the new option: New,
		// Delete, Record, Cancel, Help becomes New, Delete, Opt1, Record, Cancel, Help, and a
		// second option lands after Opt1.
		jpBoutonCenter.remove(jbRecord);
		jpBoutonCenter.remove(jbCancel);
		jpBoutonCenter.remove(jbAide);
		
		jpBoutonCenter.add(jcOption);
		jpBoutonCenter.add(jbRecord);
		jpBoutonCenter.add(jbCancel);
		jpBoutonCenter.add(jbAide);
	}
	
	public void basculeAdd(JTextButton jbBascule)
	{
		// Help is moved behind the new button so it stays last.
		jpBoutonCenter.remove(jbAide);
		jpBoutonCenter.add(jbBascule);
		jpBoutonCenter.add(jbAide);
	}
	
	/**
	 * Rend possible ou non (grisé) un bouton Option.
	 * Une seule action qui invoque le bouton, paramètre = actionCommand de ce bouton
	 * Gestion dans userOption() de la classe en cours
	 * 
	 * @param actionCommandOption: null: tous les boutons sinon seulement le bouton correspondant
	 * @param enable
	 */
	public void setOptionEnabled(String actionCommandOption, boolean enable)
	{
		for (int i=0; i<bOptions.size(); i++)
		{
			if (actionCommandOption == null)
				bOptions.get(i).setEnabled(enable);
			else if (actionCommandOption.equals(((JTextButton) bOptions.get(i)).getActionCommand()))
				bOptions.get(i).setEnabled(enable);
		}
	}

	/**
	 * Rend possible ou non (grisé) un bouton Bascule.
	 * Voir Override de userOption() dans la classe en cours
	 * 
	 * @param actionCommandBascule: null: tous les boutons sinon seulement le bouton correspondant
	 * @param enable
	 */
	public void setBasculeEnabled(String actionCommandBascule, boolean enable)
	{
		for (int i=0; i<bBascule.size(); i++)
		{
			// With null, setEnabled is called on each view itself; with a command, only the
			// matching view's jbBascule changes.
			if (actionCommandBascule == null)
				bBascule.get(i).setEnabled(enable);
			else if (actionCommandBascule.equals(bBascule.get(i).jbBascule.getActionCommand()))
				bBascule.get(i).jbBascule.setEnabled(enable);
		}
	}

	/**
	 * Montre ou cache les boutons Nouveau, Effacer, Options et Bascule;
	 * à l'affichage, les restrictions setOnly...() sont réappliquées.
	 */
	@Override
	public void setVisible(boolean enable)
	{
		super.setVisible(enable);
		
		// Cancel, Record and Help keep their visibility here; the setMode* methods govern them.
		jbAppend.setVisible(enable);
		jbDelete.setVisible(enable);
		
		for (int i=0; i<bOptions.size(); i++)
			bOptions.get(i).setVisible(enable);

		for (int i=0; i<bBascule.size(); i++)
			bBascule.get(i).jbBascule.setVisible(enable);
		// When showing, the active restriction is applied again; if it was setOnlyVisible, that
		// call hides the panel once more with super.setVisible(false).
		if (enable)
			this.restoreOnly();
	}
	
	public void setRecordVisible(boolean enable)
	{
		// Enabled and visible change together, so isRecordable follows this single switch.
		jbRecord.setEnabled(enable);
		jbRecord.setVisible(enable);
	}
	
	public boolean isRecordable()
	{
		boolean ret = false;
		if (jbRecord.isVisible() && jbRecord.isEnabled())
			ret = true;
		return ret;
	}

	@Override
	public void setAideVisible(boolean enable)
	{
		jbAide.setEnabled(enable);
		jbAide.setVisible(enable);
	}

	public boolean isAidable()
	{
		boolean ret = false;
		if (jbAide.isVisible() && jbAide.isEnabled())
			ret = true;
		return ret;
	}
	
	public boolean isAppendable()
	{
		boolean ret = false;
		if (jbAppend.isVisible() && jbAppend.isEnabled())
			ret = true;
		return ret;
	}
	
	public void doRecordClick()
	{
		// doClick fires actionPerformed with jbRecord as the source, so the call ends in
		// userRecord like a real click.
		jbRecord.doClick();
	}
	
	@Override
	public void setEnabled(boolean enable)
	{
		super.setEnabled(enable);
		
		jpBoutonCenter.setEnabled(enable);
		
		// Cancel, Record and Help are left to the setMode* methods.
		jbAppend.setEnabled(enable);
		jbDelete.setEnabled(enable);
		
		for (int i=0; i<bOptions.size(); i++)
			bOptions.get(i).setEnabled(enable);

		for (int i=0; i<bBascule.size(); i++)
			bBascule.get(i).jbBascule.setEnabled(enable);
		
		if (enable)
			setBorder(Gp.getBorder(BorderFactory.createRaisedBevelBorder(), Gp.LABEL_FG_BLACK));
		else
			setBorder(Gp.getBorder(BorderFactory.createLoweredBevelBorder(), Gp.FILIGRANE_LGRAY));
	}

	public void disableGradient()
	{
		jpBoutonCenter.setMode(99);
	}
	
	@Override
	public void setModeMovable()
	{
		// Delete, New and the options are shown and enabled, Cancel is hidden and disabled, and
		// Record is disabled without changing its visibility.
		jbDelete.setEnabled(true);
		jbDelete.setVisible(true);
		
		for (int i=0; i<bOptions.size(); i++)
		{
			bOptions.get(i).setEnabled(true);
			bOptions.get(i).setVisible(true);
		}
		
		jbCancel.setVisible(false);
		jbCancel.setEnabled(false);
		
		jbAppend.setEnabled(true);
		jbAppend.setVisible(true);
		
		jbRecord.setEnabled(false);
		
		for (int i=0; i<bBascule.size(); i++)
			bBascule.get(i).jbBascule.setEnabled(true);
	}

	@Override
	public void setModeUpdated()
	{
		// New is hidden, Cancel is shown, and Record is enabled; Delete, options and bascule
		// buttons are disabled but stay visible.
		jbAppend.setVisible(false);
		jbAppend.setEnabled(false);
		
		jbCancel.setVisible(true);
		jbCancel.setEnabled(true);
		
		jbDelete.setEnabled(false);
		
		for (int i=0; i<bOptions.size(); i++)
			bOptions.get(i).setEnabled(false);
		
		jbRecord.setEnabled(true);

		for (int i=0; i<bBascule.size(); i++)
			bBascule.get(i).jbBascule.setEnabled(false);
	}

	@Override
	public void setModeAppend()
	{
		// Same as setModeUpdated except Record stays disabled; setModeAppendUpdated then enables
		// it.
		jbCancel.setVisible(true);
		jbCancel.setEnabled(true);
		
		jbAppend.setEnabled(false);
		jbAppend.setVisible(false);
		
		jbDelete.setEnabled(false);
		
		for (int i=0; i<bOptions.size(); i++)
			bOptions.get(i).setEnabled(false);
		
		jbRecord.setEnabled(false);

		for (int i=0; i<bBascule.size(); i++)
			bBascule.get(i).jbBascule.setEnabled(false);
	}

	@Override
	public void setModeAppendUpdated()
	{
		// Differs from setModeAppend only by enabling Record.
		jbCancel.setVisible(true);
		jbCancel.setEnabled(true);
		
		jbAppend.setEnabled(false);
		jbAppend.setVisible(false);
		
		jbDelete.setEnabled(false);
		
		for (int i=0; i<bOptions.size(); i++)
			bOptions.get(i).setEnabled(false);
		
		jbRecord.setEnabled(true);

		for (int i=0; i<bBascule.size(); i++)
			bBascule.get(i).jbBascule.setEnabled(false);
	}

	/**
	 * Each user* method passes straight through to fa.
	 */
	@Override
	public void userAppend()
	{ fa.userAppend(); }

	@Override
	public void userCancel()
	{ fa.userCancel(); }

	@Override
	public void userDelete()
	{ fa.userDelete(); }
	
	@Override
	public void userRecord()
	{ fa.userRecord(); }
	
	@Override
	public void userOption(String actionCommand)
	{ fa.userOption(actionCommand); }
	
	@Override
	public void userAide()
	{ fa.userAide(); }
	
	@Override
	public void userSetAide()
	{fa.userSetAide(); }

	@Override
	public void adapteAide()
	{fa.adapteAide(); }
	
	@Override
	public void actionPerformed(ActionEvent event)
	{
		// The CLICK_RIGHT test comes first, so any source whose command contains it goes to
		// userSetAide; the remaining branches compare the source by identity, and events matching
		// nothing are ignored.
		if (event.getActionCommand().contains("CLICK_RIGHT"))
			userSetAide();
		else if (event.getSource() == jbDelete)
			userDelete();
		else if (event.getSource() == jbAppend)
			userAppend();
		else if (event.getSource() == jbCancel)
			userCancel();
		else if (event.getSource() == jbRecord)
			userRecord();
		else if (event.getSource() == jbAide)
			userAide();
		else
			for (int i=0; i<bOptions.size(); i++)
				if (bOptions.get(i) == event.getSource())
				{
					userOption(((JTextButton) bOptions.get(i)).getActionCommand());
					// Stops at the first match, so the same component added twice fires userOption
					// only once.
					break;
				}
	}
	
	public boolean setOnlyUpdate()
	{
		boolean	ret = false;

		// When sql.isDevFile() is true, nothing is removed, the flags are unchanged and false is
		// returned; otherwise New and Delete are removed and the restriction is recorded.
		if (!sql.isDevFile()) // SI: programmeur on montre tous les boutons en mode Fiche
		{
			jpBoutonCenter.remove(jbAppend);
			jpBoutonCenter.remove(jbDelete);
			ret = true;
			setOnlyFalse();
			isOnlyUpdate = ret;
		}
		return ret;
	}

	public boolean setOnlyAppend()
	{
		boolean	ret = false;

		if (!sql.isDevFile()) // SI: programmeur on montre tous les boutons en mode Fiche
		{
			// Only Delete is removed; New stays available.
			jpBoutonCenter.remove(jbDelete);
			ret = true;
			setOnlyFalse();
			isOnlyAppend = ret;
		}
		return ret;
	}
	
	/**
	 * Unlike the other setOnly* methods, this one has no isDevFile check, so it always removes
	 * New, Delete and Record and returns true.
	 */
	public boolean setOnlyOption()
	{
		boolean	ret = false;
			
		jpBoutonCenter.remove(jbAppend);
		jpBoutonCenter.remove(jbDelete);
		jpBoutonCenter.remove(jbRecord);
			
		ret = true;
		setOnlyFalse();
		isOnlyOption = ret;
		
		return ret;
	}

	public boolean setOnlyVisible()
	{
		boolean	ret = false;

		if (!sql.isDevFile()) // SI: programmeur on montre tous les boutons en mode Fiche
		{
			jpBoutonCenter.remove(jbAppend);
			jpBoutonCenter.remove(jbDelete);
			jpBoutonCenter.remove(jbRecord);
			
			// The parent's setVisible is used directly, so the child buttons keep their visibility
			// and restoreOnly is not triggered.
			super.setVisible(false);
			ret = true;
			setOnlyFalse();
			isOnlyVisible = ret;
		}
		return ret;
	}
	
	/**
	 * Because at most one flag is set, this makes one call, which clears and sets that same flag
	 * again. Removing a component that is no longer in the panel does nothing in Swing, so
	 * repeating the restriction is harmless.
	 */
	private void restoreOnly()
	{
		if (isOnlyVisible)
			setOnlyVisible();
		if (isOnlyOption)
			setOnlyOption();
		if (isOnlyAppend)
			setOnlyAppend();
		if (isOnlyUpdate)
			setOnlyUpdate();
	}

	private void setOnlyFalse()
	{
		isOnlyVisible = false;
		isOnlyOption = false;
		isOnlyAppend = false;
		isOnlyUpdate = false;
	}
	
	@Override
	public void mousePressed(MouseEvent event)
	{}

	@Override
	public void mouseReleased(MouseEvent event)
	{}

	@Override
	public void mouseEntered(MouseEvent event)
	{}

	@Override
	public void mouseExited(MouseEvent event)
	{}

	@Override
	public void mouseClicked(MouseEvent event)
	{
		// A right click on the bar itself opens help setup, the same path as a CLICK_RIGHT action
		// command.
		if (SwingUtilities.isRightMouseButton(event))
			userSetAide();
	}

	/**
	 * Releases all references; afterwards user* calls reach a null fa, so this must be the last
	 * call. Bascule views are disposed, while options are only dropped from the list.
	 */
	public void dispose()
	{
		if (jpBoutonCenter != null)
		{
			jpBoutonCenter.removeAll();
			jpBoutonCenter = null;
		}
		jbAppend = null;
		jbCancel = null;
		jbDelete = null;
		jbRecord = null;
		jbAide = null;
		fa = null;
		if (bBascule != null)
		{
			for (int i=0; i<bBascule.size(); i++)
			{
				bBascule.get(i).dispose();
				bBascule.set(i, null);
			}
			bBascule.clear();
			bBascule = null;
		}
		if (bOptions != null)
		{
			bOptions.clear();
			bOptions = null;
		}
		sql = null;
	}
}
