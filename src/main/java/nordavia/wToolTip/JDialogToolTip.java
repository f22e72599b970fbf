/*
 * Wraps a Tooltip editing panel for field jt in a dialog built on sql, removes the inherited title
 * panel, sets the window title and then calls validateDebut(0.5f).
 */
package nordavia.wToolTip;

import sytaza.wComposant.JTextDb;

import velmeria.wConteneur.JDialogDlg;

import java.awt.Window;

import persistance.wSql.Sql;

public class JDialogToolTip extends JDialogDlg {
  private static final long serialVersionUID = 1L;
  Tooltip jpToolTip = null;
  JTextDb jt = null;

  public JDialogToolTip(Window wdn, Sql sql, JTextDb jt) {
    super(wdn, sql);
    this.jt = jt;
    adapte();
    getContentPane().remove(jpTitre);
    setTitle("Enregistrer son ToolTip personnalisé");
    validateDebut(0.5f);
  }

  private void adapte() {
    // The panel receives this dialog as its owner.
    jpToolTip = new Tooltip(this, sql, jt);
  }

  @Override
  public void dispose() {
    jpToolTip = null;
    jt = null;
    super.dispose();
  }

}
