package sytaza.wComposant;

import sytaza.wSaisieFormat.Ccs;
import sytaza.wSaisieFormat.CcsFmt;
import sytaza.wSaisieFormat.Fma;
import sytaza.wSaisieFormat.UserUpdate;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JCheckBox;

import persistance.wGlobalParam.Gp;
import persistance.wSql.Edit;

import callevex.wFiche.FicheIEditableColumns;
import callevex.wListe.ListeIEditableColumn;

/**
 * Composant Checkbox pour l'utilisation en base de donnee
 */
public class JTextCheck extends JCheckBox implements FicheIEditableColumns, ActionListener, MouseWheelListener {
	private static final long		serialVersionUID	= 1L;
	FicheIEditableColumns	fe;
	ListeIEditableColumn	fl;
	String					checked				= null;
	String					unchecked			= null;
	boolean					editable			= true;
	UserUpdate				userupdate			= null;

	/**
	 * Constructeur
	 *
	 * @param checked
	 *            Valeur de la case coché
	 */
	public JTextCheck(final String checked) {
		this.checked = checked;
		// With one value, both states show the same text.
		unchecked = checked;
		adapte();
	}

	/**
	 * Constructeur
	 *
	 * @param checked
	 *            Valeur de la case coché
	 * @param unchecked
	 *            Valeur de la case décoché
	 */
	public JTextCheck(final String checked, final String unchecked) {
		this.checked = checked;
		this.unchecked = unchecked;
		adapte();
	}

	/**
	 * Adaptation du composant
	 */
	private void adapte() {
		userupdate = new UserUpdate(this);
		// Both texts go through CcsFmt.ligSpace with the larger of the two lengths. A null value
		// throws here.
		checked = CcsFmt.ligSpace(checked, Math.max(checked.length(), unchecked.length()));
		unchecked = CcsFmt.ligSpace(unchecked, Math.max(checked.length(), unchecked.length()));
		setTextCheck();
		setBorderPainted(true);
		putClientProperty("type_field", Edit.CHECK);
		setHorizontalAlignment(Ccs.getHorizontalAlignement(Fma.CHECK));
		addActionListener(this);
		addMouseWheelListener(this);
	}

	@Override
	public void setSelected(final boolean enable) {
		super.setSelected(enable);
		// The text follows the state on every programmatic change as well.
		setTextCheck();
	}

	@Override
	public void setEnabled(final boolean enable) {
		if (enable) {
			setForeground(Color.black);
		} else {
			setForeground(Gp.VERTFONCE_FG);
		}
		super.setEnabled(enable);
	}

	/**
	 * Active ou non la modification de la case
	 *
	 * @param enable
	 *            true si la case est modifiable
	 */
	public void setEditable(final boolean enable) {
		if (enable) {
			setForeground(Color.black);
		} else {
			setForeground(Gp.VERTFONCE_FG);
		}
		// A read-only box cannot take focus but stays enabled, so clicks still arrive and are
		// undone in actionPerformed.
		setFocusable(enable);
		editable = enable;
	}

	/**
	 * Adapte le text en lecture seule (mode lecture uniquement)
	 */
	public void adapteTextLibe() {
		setEditable(false);
	}

	/**
	 * Adapte le text en mode modifiable
	 */
	public void adapteTextField() {
		setEditable(true);
	}

	@Override
	public void setBackground(final Color color) {
		// While not editable, the background is always Gp.MOVE_BG_LVERT, whatever colour is
		// passed. This also overrides the alert colour.
		if (editable) {
			super.setBackground(color);
		} else {
			super.setBackground(Gp.MOVE_BG_LVERT);
		}
	}

	/**
	 * Paramettre le visuel du case en fonction de l'alert.
	 *
	 * @param alert
	 *            si l'était alerte (true)
	 */
	public void setAlert(final boolean alert) {
		Color colorF = null;
		Color colorB = null;
		if (alert) {
			colorF = Gp.INVALIDE_FG_RED;
			colorB = Gp.MOVE_BG_LRED;
		} else {
			colorF = Gp.VERTFONCE_FG;
			colorB = Gp.MOVE_BG_LVERT;
		}
		setForeground(colorF);
		setBackground(colorB);
	}

	/**
	 * Coche/Décoche la case
	 */
	public void checkUncheck() {
		// Toggles and reports the change as a user update. check(b) does not report.
		setSelected(!isSelected());
		userUpdate();
	}

	/**
	 * Coche/Décoche la case
	 *
	 * @param b
	 *            True coché/False décoché
	 */
	public void check(final boolean b) {
		setSelected(b);
	}

	/**
	 * Affiche la valeur en fonction du choix du case
	 */
	private void setTextCheck() {
		if (isSelected()) {
			setText(checked);
		} else {
			setText(unchecked);
		}
	}

	@Override
	public void actionPerformed(final ActionEvent arg0) {
		if (editable) {
			// Editable: the user change is reported before the text is refreshed.
			userUpdate();
			setTextCheck();
		} else {
			// Read-only: the click already toggled the box, so toggling back restores it.
			// setSelected also resets the text, and no update is reported.
			setSelected(!isSelected());
		}
	}

	/**
	 * Gére la mis-a-jour du contenu utilistaeur par le contenu du composant
	 */
	private void userUpdate() {
		userupdate.userUpdate();
	}

	@Override
	public void setEditableColumns(final FicheIEditableColumns fiche, final ListeIEditableColumn liste) {
		this.fe = fiche;
		this.fl = liste;
		// Registration with the list happens only when a list is given.
		if (liste != null) {
			liste.addEditableColumn(this);
		}
	}

	@Override
	public void removeEditableColumn() {
		if (fl != null) {
			fl.removeEditableColumn(getName());
		}
	}

	@Override
	public void enableEditableColumn(final boolean enable) {
		// Does nothing unless a list was set.
		if (fl != null) {
			setEditable(enable);
			setEnabled(enable);
			fl.enableEditableColumn(getName(), enable);
		}
	}

	@Override
	public void fireEditableColumnUpdate(final String nameField, final Object value) {
		if ((nameField != null) && nameField.equals(getName())) {
			// Any non-null value toggles the box regardless of its content. Null only asks for
			// focus.
			if (value != null) {
				checkUncheck();
				userRecordByFireEditableColumn();
			} else {
				requestFocus();
			}
		}
	}

	@Override
	public void userRecordByFireEditableColumn() {
		if (fe != null) {
			fe.userRecordByFireEditableColumn();
		}
	}

	@Override
	public void mouseWheelMoved(final MouseWheelEvent e) {
		// Each wheel event toggles the box once and reports a user update, as long as it is
		// enabled and editable.
		if (isEnabled() && editable) {
			checkUncheck();
		}
	}
}
