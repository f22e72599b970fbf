/*
 * Multi-line text editor used as an editable field that can register with a list column and a
 * record owner. setEditableColumns stores the record owner and registers this component with the
 * list, which then addresses it by component name. fireEditableColumnUpdate reacts only to its own
 * name: a value replaces the text and is recorded at once, while null starts an interactive edit
 * by adding listeners and taking focus. During that edit, Up, Down or Enter records the text, and
 * losing focus ends the session by removing the listeners.
 */
package sytaza.wComposant;

import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import persistance.wGlobalParam.Gp;
import persistance.wSql.Edit;

import callevex.wFiche.FicheIEditableColumns;
import callevex.wListe.ListeIEditableColumn;

public class JArea extends JEditorPane implements FicheIEditableColumns, KeyListener, FocusListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Receives userRecordByFireEditableColumn when the text is recorded; may be null, in which
	 * case recording does nothing.
	 */
	FicheIEditableColumns fe;

	/**
	 * List that this area registers with; when null, the column enable and remove calls do
	 * nothing.
	 */
	ListeIEditableColumn fl;

	JTextField jt = null;

	JScrollPane jscp = null;

	/**
	 * When true, finalize logs the component name through Gp.ad.
	 */
	boolean debugDisposeTrace = false;

	public JArea() {
		super();
		adapte();
	}

	private void adapte() {
		putClientProperty("type_field", Edit.AREA);
		setDisabledTextColor(Gp.VERTFONCE_FG);

		jt = new JTextField();
		this.setFont(Gp.FONTTEXT12);

		setAutoscrolls(true);
	}

	public JScrollPane getPanel(int width, int height) {
		jscp = new JScrollPane();
		setDimChar(jscp, width, height);
		jscp.setViewportView(this);
		return jscp;
	}

	public void setDimChar(int width, int height) {
		setDimChar(this, width, height);
	}

	public void setDimChar(JComponent jc, int width, int height) {
		// Sizes are in character units: width 10 and height 3 give 60 x 52 pixels (3*16 plus 4).
		// Preferred, minimum and maximum are set equal so layouts keep that exact size.
		Dimension dim = new Dimension(width * 6, (height * 16) + 2 + 2);
		jc.setPreferredSize(dim);
		jc.setMaximumSize(dim);
		jc.setMinimumSize(dim);
		jc.validate();
	}

	public void setEnabled(boolean b) {
		// An area that is not editable is always forced disabled, whatever value the caller asks
		// for.
		if (!isEditable())
			b = false;
		super.setEnabled(b);
	}

	public void setEditable(boolean b) {
		super.setEditable(b);
		// Disabling on setEditable(false) keeps the rule that a read-only area is never enabled.
		if (!b)
			setEnabled(b);
	}

	public void setEditableColumns(FicheIEditableColumns tfe, ListeIEditableColumn fl) {
		fe = tfe;
		this.fl = fl;

		if (fl != null) {
			fl.addEditableColumn(this);
		}
	}

	public void removeEditableColumn() {
		if (fl != null) {
			fl.removeEditableColumn(this.getName());
		}
	}

	public void enableEditableColumn(boolean b) {
		if (fl != null) {
			setEditable(b);
			setEnabled(b);
			fl.enableEditableColumn(this.getName(), b);
		}
	}

	public void fireEditableColumnUpdate(String nameField, Object value) {
		if (nameField != null && nameField.equals(getName())) {
			if (value != null) {
				setText((String) value);
				userRecordByFireEditableColumn();
			} else {
				// The listeners added here are removed in focusLost, so key-driven recording is
				// active only for this one focus session.
				addKeyListener(this);
				addFocusListener(this);
				requestFocus();
			}
		}
	}

	public void userRecordByFireEditableColumn() {
		if (fe != null) {
			fe.userRecordByFireEditableColumn();
		}
	}

	public void keyReleased(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {
	}

	public void keyPressed(KeyEvent e) {
		switch (e.getKeyCode()) {
		default:
			break;
		case KeyEvent.VK_UP:
		case KeyEvent.VK_DOWN:
		// Consuming these keys stops the caret move or newline, so each of them commits the text
		// instead.
		case KeyEvent.VK_ENTER:
			userRecordByFireEditableColumn();
			e.consume();
			break;
		}
	}

	public void focusGained(FocusEvent e) {
		selectAll();
	}

	public void focusLost(FocusEvent e) {
		setBackground(Gp.MOVE_BG_LVERT);
		setSelectionStart(0);
		setSelectionEnd(0);

		// Detaching here pairs with the attach in fireEditableColumnUpdate, so repeated edits do
		// not stack duplicate listeners.
		this.removeKeyListener(this);
		this.removeFocusListener(this);
	}

	public void setSelectedAll() {
		if (getText() != null && getText().length() != 0) {
			setSelectionStart(0);
			setSelectionEnd(getText().length());
		}
	}

	/**
	 * Only clears the references; removing the column from the list is done by
	 * removeEditableColumn.
	 */
	public void dispose() {
		fe = null;
		fl = null;

	}

	protected void finalize() {
		if (debugDisposeTrace) {
			Gp.ad("finalize : " + getName());
		}
		try {
			super.finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

}
