/*
 * Table whose selection colours follow focus: Gp colours while unfocused, the look-and-feel
 * text-edit selection colours while focused. When added to a shown hierarchy it takes focus if
 * forcedFocus is set. Once any cell edit starts, focus moves to the editor component so typing
 * goes straight into it. The header is styled only when adapteHeader is called, which also fills
 * th.
 */
package sytaza.wComposant;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.EventObject;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.table.JTableHeader;

import persistance.wGlobalParam.Gp;

public class JTableDb extends JTable implements FocusListener {
	private static final long	serialVersionUID	= 1L;
	/**
	 * Read by the ancestor listener each time the table is added to a hierarchy;
	 * setForcedFocus(false) stops that automatic focus grab.
	 */
	boolean			forcedFocus	= true;
	/**
	 * Stays null until adapteHeader runs.
	 */
	JTableHeader	th			= null;

	public JTableDb() {
		adapte();
	}

	public JTableDb(final Object[][] data, final String[] header) {
		super(data, header);
		adapte();
	}

	private void adapte() {
		setSelectionBackground(Gp.FILIGRANE_LGRAY);
		setSelectionForeground(Gp.VERTFONCE_FG);
		addAncestorListener(new AncestorListener() {
			@Override
			public void ancestorAdded(final AncestorEvent e) {
				if (forcedFocus) {
					requestFocusInWindow();
				}
			}

			@Override
			public void ancestorMoved(final AncestorEvent e) {
			}

			@Override
			public void ancestorRemoved(final AncestorEvent e) {
			}
		});
		setShowHorizontalLines(true);
		setShowVerticalLines(true);
		addFocusListener(this);
		setFocusable(true);
		requestFocusInWindow();
	}

	public void adapteHeader() {
		th = getTableHeader();
		th.setFocusable(false);
		th.setReorderingAllowed(false);
		th.setOpaque(true);
		th.setResizingAllowed(false);
		th.setCursor(null);
		th.setAutoscrolls(true);
		th.setRequestFocusEnabled(false);
		th.setBorder(null);
		th.setFont(Gp.FONTTEXT12);
	}

	/**
	 * The array must not be longer than the column count, or getColumn throws; a shorter array
	 * leaves the remaining column titles unchanged.
	 */
	public void adapteHeader(final String[] header) {
		adapteHeader();
		for (int i = 0; i < header.length; i++) {
			th.getColumnModel().getColumn(i).setHeaderValue(header[i]);
		}
	}

	public void setForcedFocus(final boolean forced) {
		forcedFocus = forced;
	}

	public boolean getForcedFocus() {
		return forcedFocus;
	}

	@Override
	public boolean editCellAt(final int row, final int column) {
		// The result is super's; focus is requested whether or not editing started, and
		// requestFocusEditableComponent does nothing when no editor is active.
		boolean ret = false;
		ret = super.editCellAt(row, column);
		requestFocusEditableComponent();
		return ret;
	}

	@Override
	public boolean editCellAt(final int row, final int column, final EventObject e) {
		boolean ret = false;
		ret = super.editCellAt(row, column, e);
		requestFocusEditableComponent();
		return ret;
	}

	public void requestFocusEditableComponent() {
		if (getEditorComponent() != null) {
			getEditorComponent().requestFocusInWindow();
		}
	}

	@Override
	public void focusGained(final FocusEvent e) {
		// If the look-and-feel has no text-edit selection colour, plain grays are used instead.
		if (UIManager.getColor("TextEdit.selectionBackground") != null) {
			setSelectionBackground(UIManager.getColor("TextEdit.selectionBackground"));
			setSelectionForeground(UIManager.getColor("TextEdit.selectionForeground"));
		} else {
			setSelectionBackground(Color.LIGHT_GRAY);
			setSelectionForeground(Color.GRAY);
		}
	}

	@Override
	public void focusLost(final FocusEvent e) {
		setSelectionBackground(Gp.FILIGRANE_LGRAY);
		setSelectionForeground(Gp.VERTFONCE_FG);
	}
}
