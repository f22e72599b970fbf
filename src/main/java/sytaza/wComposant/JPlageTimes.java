/*
 * Compound time-entry field: a time text field followed by an F4 button that opens a popup. setVue
 * registers this panel and its popup with the view's list Sql and installs the popup into the
 * entry form's focus policy. Ccs formats and fires the time value. Enter reformats the time,
 * records it and notifies the parent through UserUpdate when the text changed. Escape cancels the
 * entry and moves focus back. Both keys then hand the event on through Gp.dispatchEvent. A value
 * picked in the popup comes back through setValueFromChild.
 */
package sytaza.wComposant;

import sytaza.wSaisieFormat.Ccs;
import sytaza.wSaisieFormat.CcsFmt;
import sytaza.wSaisieFormat.Fmt;
import sytaza.wSaisieFormat.UserUpdate;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

import nordavia.wPointageHeure.S_pointageHeureSAISIE;

import persistance.wGlobalParam.Gp;
import persistance.wSql.Edit;
import persistance.wSql.Sql;

import callevex.wVue.AbstractVue;

public class JPlageTimes extends JPanel implements DocumentListener, KeyListener, FocusListener, ActionListener,
		JPopupIClicked {

	private static final long serialVersionUID = 1L;

	Ccs ccs = null;

	JTextDbTime time = null;

	public JTextButton jbF4 = null;

	String buttonbtn = "F4";

	/**
	 * Cleared while this code rewrites the time text, so the resulting document events do not
	 * re-enter userUpdateTextField.
	 */
	boolean updatableValue = true;

	Sql sql = null;

	/**
	 * One-shot flag read by requestFocus. When set, focus goes to the panel itself rather than to
	 * the time field, and the flag is then reset.
	 */
	private boolean jplagetimerequestfocusenter = false;

	/**
	 * One-shot flag set by Escape, handled by requestFocus like the Enter flag.
	 */
	private boolean jplagetimerequestfocuscancel = false;

	public AbstractVue jpVueF2 = null;

	public Sql sqlF2 = null;

	JPopup jpopup = null;

	UserUpdate userupdate = null;

	/**
	 * @param sql Sql 
	 * @param sdeb String 
	 * @param vue AbstractVue 
	 */
	public JPlageTimes(Sql sql, String sdeb, AbstractVue vue) {
		super();
		this.sql = sql;
		setVue(vue);
		adapte(sdeb);
	}

	/**
	 * @param vue AbstractVue 
	 */
	public void setVue(AbstractVue vue) {
		jpVueF2 = vue;
		sqlF2 = vue.sqlListe;
		sqlF2.t_PLAGETIMES=this;
		jpopup = new JPopup();
		sqlF2.t_F2Popup = jpopup;
		// vue.dbFiche must be an S_pointageHeureSAISIE, or this cast throws ClassCastException.
		S_pointageHeureSAISIE phs = (S_pointageHeureSAISIE) vue.dbFiche;
		phs.timd.setComposentFocusTraversalPolicy(jpopup);
		jpopup.addComposant(vue, this);
		jpopup.validateDebut();
	}

	/**
	 * @param sdeb String 
	 */
	private void adapte(String sdeb) {
		userupdate = new UserUpdate(this);
		this.putClientProperty("type_field", Edit.PLAGETIMES);
		jbF4 = new JTextButton("F4", KeyEvent.VK_F4);
		jbF4.addActionListener(this);
		jbF4.setPreferredSize(new Dimension(20, 20));

		time = new JTextDbTime(sql);
		time.setOrientation(1);

		ccs = new Ccs(sql);
		// The time field is adapted to the TIME format before its start value is set and its edit
		// listener is added.
		ccs.adapteT(this, time, "time", Fmt.TIME);
		time.setSTime(sdeb);
		ccs.addEditListener(time, Ccs.TIME);

		setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		add(time);
		add(jbF4);
		
		setOpaque(false);
		// The panel is normally not focusable. It becomes focusable only briefly in requestFocus
		// and keyPressed, and focusLost turns that off again.
		setFocusable(false);
		setRequestFocusEnabled(true);
		addFocusListener(this);
	}

	/**
	 * @param border Border 
	 */
	public void setBorder(Border border) {
		// time is null while the JPanel constructor installs its look-and-feel border, colours and
		// font. These guards skip the children until adapte has built them. The border goes only
		// to the children, never to the panel.
		if (time != null) {
			time.setBorder(border);
			jbF4.setBorder(border);
		}
	}

	/**
	 * @param c Color 
	 */
	public void setBackground(Color c) {
		super.setBackground(c);
		if (time != null) {
			time.setBackground(c);
			jbF4.setBackground(c);
		}
	}

	/**
	 * @param c Color 
	 */
	public void setForeground(Color c) {
		super.setForeground(c);
		if (time != null) {
			time.setForeground(c);
			jbF4.setForeground(c);
		}
	}

	/**
	 * @param font Font 
	 */
	public void setFont(Font font) {
		super.setFont(font);
		if (time != null) {
			time.setFont(font);
			jbF4.setFont(font);
		}
	}

	/**
	 * @param enable boolean 
	 */
	public void setEnabled(boolean enable) {
		super.setEnabled(enable);
		if (time != null) {
			time.setEnabled(enable);
			jbF4.setEnabled(enable);
		}
	}

	public void setOk() {
		if (time != null) {
			time.setForeground(Gp.LABEL_FG_BLACK);
			time.setBorder(Gp.getBorder(Gp.LABEL_BORDER));
		}
	}

	/**
	 * @param e FocusEvent 
	 */
	public void focusGained(FocusEvent e) {
	}

	/**
	 * @param e FocusEvent 
	 */
	public void focusLost(FocusEvent e) {
		setFocusable(false);
	}

	public void requestFocus() {
		if (jplagetimerequestfocusenter) {
			jplagetimerequestfocusenter = false;
			setFocusable(true);
			super.requestFocus();
			setOk();
		} else if (jplagetimerequestfocuscancel) {
			jplagetimerequestfocuscancel = false;
			setFocusable(true);
			super.requestFocus();
			setOk();
		} else {
			// Default path: focus moves into the time field with all its text selected.
			time.requestFocus();
			time.selectAll();
		}
	}

	public void keyReleased(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {
	}

	public void keyPressed(KeyEvent e) {
		// Ctrl+M, F3 and F5 first move focus onto the panel, then pass the consumed event on from
		// the panel.
		if (e.isControlDown()) {
			switch (e.getKeyCode()) {
			default:
				break;
			case KeyEvent.VK_M:
				e.consume();
				setFocusable(true);
				super.requestFocus();
				Gp.dispatchEvent(this, e);
				break;
			}
		} else {
			switch (e.getKeyCode()) {
			default:
				break;
			case KeyEvent.VK_F3:
			case KeyEvent.VK_F5:
				e.consume();
				setFocusable(true);
				super.requestFocus();
				Gp.dispatchEvent(this, e);
				break;
			case KeyEvent.VK_ESCAPE:
				e.consume();
				userActionCancelFocusSaisie();
				Gp.dispatchEvent(this, e);
				break;
			case KeyEvent.VK_ENTER:
				e.consume();
				userActionRecordFocusListe();
				Gp.dispatchEvent(this, e);
				break;
			}
		}
	}

	private void userActionCancelFocusSaisie() {
		jplagetimerequestfocuscancel = true;
		requestFocus();
	}

	private void userActionRecordFocusListe() {
		String ancTime;
		// Records only while the time field has focus; otherwise Enter is just passed on.
		if (time.isFocusOwner()) {
			ancTime = time.getText();
			updatableValue = false;
			time.setSTime(CcsFmt.formatStrTime(time.getText(), true));
			ccs.fireT(time, Ccs.TIME);
			updatableValue = true;
			// The parent is notified only when formatting changed the text that was typed.
			if (!ancTime.equals(time.getText())) {
				userUpdateParent();
			}
			jplagetimerequestfocusenter = true;
			requestFocus();
		}
	}

	/**
	 * @return String 
	 */
	public String getSTime() {
		return time.getSTime();
	}

	/**
	 * @param s String 
	 */
	public void setSTime(String s) {
		time.setSTime(s);
	}

	public void changedUpdate(DocumentEvent de) {
	}

	public void removeUpdate(DocumentEvent de) {
		userUpdateTextField(de.getDocument());
	}

	public void insertUpdate(DocumentEvent de) {
		userUpdateTextField(de.getDocument());
	}

	private void userUpdateTextField(Document doc) {
		// The document carries its owning text component under Ccs.JTPARENTDOC. Only edits made by
		// the user in the time field notify the parent and fire the value.
		JTextComponent jc = (JTextComponent) doc.getProperty(Ccs.JTPARENTDOC);
		if (jc.isValid() && this.isEnabled() && updatableValue) {
			updatableValue = false;
			if (jc == this.time && this.time.userUpdate) {
				userUpdateParent();
				ccs.fireT(jc, Ccs.TIME);
			}
			updatableValue = true;
		}
	}

	private void userUpdateParent() {
		userupdate.userUpdate();
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == jbF4) {
			this.openPopup();
		}
	}

	public void openPopup() {
		jpopup.openPopup();
	}

	public JFrame getMainFrame() {
		return sql.getMf();
	}

	public boolean clickedInFleche(Point point) {
		// Always false: no click position counts as the arrow area.
		return false;
	}

	public void setValueChild() {
	}

	/**
	 * obj must be a String, since it is cast directly. The parent is notified only when the new
	 * text differs from the old.
	 */
	public void setValueFromChild(Object obj) {
		String ancTime;
		ancTime = time.getText();
		time.setSTime((String) obj);
		time.setText((String) obj);
		if (!ancTime.equals(time.getText())) {
			userUpdateParent();
		}
	}

	/**
	 * Also disposes the view and the popup, so after setVue this panel owns both.
	 */
	public void dispose() {
		if (ccs != null) {
			ccs.dispose();
			ccs = null;
		}
		time = null;
		jbF4 = null;

		if (jpVueF2 != null) {
			jpVueF2.dispose();
			jpVueF2 = null;
		}
		sqlF2 = null;

		if (jpopup != null) {
			jpopup.disposePopup();
			jpopup = null;
		}
		userupdate = null;
		sql = null;

	}

	protected void finalize() {
		try {
			super.finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

}
