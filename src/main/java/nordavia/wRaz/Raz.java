/*
 * Panel that shows a table name, its row count and a warning, and offers a button that empties the
 * table once the user confirms. getCount runs once at construction and its result is cached in
 * count; the warning text, isTtableVide and the button state all read that cached value, so the
 * shown figure is not refreshed after a purge. A click disables the button, runs videTable, then
 * sets the action client property to closedialog.
 */
package nordavia.wRaz;

import sytaza.wComposant.JTextButton;
import sytaza.wComposant.JTextDb;
import sytaza.wSaisieFormat.Ccs;

import velmeria.wConteneur.AbstractJDialogDb;
import velmeria.wConteneur.AbstractJPanelDlg;
import velmeria.wConteneur.JDialogDlg;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import persistance.wGlobalParam.Gp;
import persistance.wSql.Sql;

public class Raz extends AbstractJPanelDlg implements ActionListener {
	private static final long serialVersionUID = 1L;
	Sql sql = null;
	JTextDb lfile = null;
	JTextDb lcount = null;
	JTextDb laver = null;
	JTextDb jtfile = null;
	JTextDb jtcoun = null;
	JTextDb jtaver = null;
	JTextDb jlSouth = null;
	JPanel jpLibe = null;
	JPanel jpText = null;
	JTextButton jbValid = null;
	String buttonValid = "Remise à zéro du fichier ";
	/**
	 * Cached row count: -1 when the query fails or gives no result set, 0 for an empty table.
	 */
	int count = 0;
	String table = null;

	public Raz(JDialogDlg jd, Sql sql,String table) {
		super(jd);
		this.sql = sql;
		this.table = table;
		adapte();

	}

	private void adapte() {
		buttonValid += table;
		lfile = new JTextDb("Table à remettre à zéro");
		Ccs.TexttoLibe(lfile);
		lcount = new JTextDb("Nombre de fiches à supprimer");
		Ccs.TexttoLibe(lcount);

		laver = new JTextDb("Avertissement");
		Ccs.TexttoLibe(laver);
		jtfile = new JTextDb();
		jtfile.setText(table);
		jtfile.adapteTextLibe();
		jtcoun = new JTextDb();
		// Computed before jtaver and the button are built, since both branch on count.
		count = getCount();
		// A failed count is shown as "?" instead of -1.
		jtcoun.setText(count < 0 ? "?" : count + "");
		jtcoun.adapteTextLibe();

		jtaver = new JTextDb();
		if (count < 0)
			jtaver.setText("Impossible de compter les fiches de ce fichier !");
		else if (isTtableVide())
			jtaver.setText("Ce fichier est vide !");
		else
			jtaver.setText("Pensez à faire une sauvegarde. Au cas ou vous changeriez d'avis  ");
		jtaver.adapteTextLibe();

		jpLibe = new JPanel(Gp.adaptePanelL());
		jpLibe.add(lfile, Gp.gety());
		jpLibe.add(lcount, Gp.gety());
		jpLibe.add(laver, Gp.gety());

		jpText = new JPanel(Gp.adaptePanelE());
		jpText.add(jtfile, Gp.gety());
		jpText.add(jtcoun, Gp.gety());
		jpText.add(jtaver, Gp.gety());

		jbValid = new JTextButton(buttonValid);
		// An empty or uncounted table gets no listener, so actionPerformed never purges it.
		if (isTtableVide() || count < 0) {
			jbValid.setEnabled(false);
		} else {
			jbValid.addActionListener(this);
		}

		this.add(jbValid, BorderLayout.PAGE_END);

		this.add(jpLibe, BorderLayout.WEST);
		this.add(jpText, BorderLayout.CENTER);
	}

	/**
	 * True only for a cached count of exactly 0; a failed count of -1 is not treated as empty.
	 */
	private boolean isTtableVide() {
		boolean ret = false;
		if (count == 0)
			ret = true;
		return ret;
	}

	private int getCount() {
		int ret = 0;
		try {
			// summing rowid/rowid gives the number of rows
			Sql sqlTable = new Sql(sql);
			// Each row adds rowid/rowid = 1, e.g. three rows sum to 3; on an empty table SUM
			// yields SQL NULL, which getInt reads as 0.
			ResultSet rs = sqlTable.dBExecuteQueryOpen("SELECT sum(rowid/rowid ) as count FROM " + table);
			if (rs == null)
				return -1;
			// An aggregate without GROUP BY returns exactly one row, so the result of next is not
			// checked.
			rs.next();
			// JDBC column labels are case-insensitive, so "COUNT" matches the alias count.
			ret = rs.getInt("COUNT");
			sqlTable.dBExecuteQuerryClose(rs);
		} catch (SQLException e) {
			e.printStackTrace();
			// Any SQL error also maps to -1, which leaves the button disabled.
			ret = -1;
		}

		return ret;
	}

	private void videTable() {
		// Only OK goes on to purge; Cancel or closing the confirm box returns another value and
		// reports that nothing was emptied.
		int retour = JOptionPane.showConfirmDialog(sql.getMf(),
				"\n\nMettre à zéro le fichier, Etes vous sûre ???", "Attention !!!", JOptionPane.OK_CANCEL_OPTION);
		if (retour == JOptionPane.OK_OPTION) {
			if (count != 0) {
				// The purge runs on a separate Sql built from the shared one, and setTable is
				// applied to that one.
				Sql sqlTable = new Sql(sql);
				sqlTable.setTable(table);
				sql.setTextStatus("Purge des articles existant","","");
				sqlTable.dBTruncate();
				JOptionPane.showMessageDialog(sql.getMf(), "\n\nLe fichier [" + table + "] a été vidé",
						"Remise à zéro Terminée", JOptionPane.INFORMATION_MESSAGE);
			}
		} else {
			JOptionPane.showMessageDialog(sql.getMf(), "\n\nLe fichier [" + table + "] n'a pas été vidé",
					"Remise à zéro ABANDONNEE", JOptionPane.INFORMATION_MESSAGE);

		}
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		if (event.getSource() == jbValid) {
			// Disabled first, so a second click cannot run videTable again.
			jbValid.setEnabled(false);
			videTable();
			// Set whether or not the user confirmed, so the close request is made in both cases.
			this.putClientProperty(AbstractJDialogDb.action, AbstractJDialogDb.closedialog);
		}

	}
}
