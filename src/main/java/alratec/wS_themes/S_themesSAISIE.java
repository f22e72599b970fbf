/*
 * Edit form for one s_themes record, with a label and a code field built on an S_themesVUE in F2
 * view. The code field holds default focus and carries two F2 actions; which one fires depends on
 * whether the underlying Sql is appending. Dependency and editable-column hooks do nothing.
 */
package alratec.wS_themes;

import sytaza.wComposant.JTextDb;
import sytaza.wComposant.JTextDbF2;
import sytaza.wSaisieFormat.Ccs;

import javax.swing.JComponent;

import persistance.wSql.Sql;

import callevex.wFiche.AbstractDbFiche;
import callevex.wFiche.FicheIEditableColumns;
import callevex.wListe.ListeIEditableColumn;
import callevex.wVue.Vue;

public class S_themesSAISIE extends AbstractDbFiche {
  private static final long serialVersionUID = 1L;
  JTextDb lcode = null;
  JTextDbF2 code = null;

  public S_themesSAISIE(Sql sql) {
    super(sql);
    initStart();
  }

  @Override
  public void initCreateLE() {
    this.lcode = new JTextDb();
    // The code field gets its own S_themesVUE on the same Sql, with an empty seek string.
    this.code = new JTextDbF2(new S_themesVUE(this.sql, "", Vue.F2));
  }

  @Override
  public void initMapLE() {
    ccs.mapL(this, this.lcode, 0);
    ccs.mapE(this, this.code, 0);
  }

  @Override
  public void initFocus() {
    this.setDefFocus(this.code);
  }

  @Override
  public void setDependants() {
    // pas de dépendant, c'est une table simple
  }

  @Override
  protected void fireContextualRange(JComponent jc) {
    // pas de fonctions en fonction d'une autre valeur
  }

  @Override
  protected void updateDependant(JComponent jc) {
    // pas de dépendant, c'est une table simple
  }

  @Override
  protected void updateContextualRangeAndEnable(JComponent jc) {
    // pas de dépendant, c'est une table simple
  }

  @Override
  public void setBaseListener() {
    // Both actions are registered here; fireBaseListener chooses which one runs.
    ccs.addF2Listener(this.code, Ccs.NEWCODEF2);
    ccs.addF2Listener(this.code, Ccs.CODEINF2);
  }

  @Override
  public void setEditableColumns(FicheIEditableColumns fe, ListeIEditableColumn fl) {
  }

  @Override
  public void fireEditableColumnUpdate(String nameField, Object value) {
  }

  @Override
  public void loadEAdapteGuiLE() {
  }

  @Override
  public void fireBaseListener(JComponent jc) {
    // Only the code field reacts; events from other components are ignored.
    if ((jc == this.code)) {
      // ***NEWCODEF2
      if ((this.sql.isModeAppendUpdated()) || (this.sql.isModeAppend())) {
        this.ccs.fireT(jc, Ccs.NEWCODEF2);
      } // end append
      else { // ***CODEINF2
        this.ccs.fireT(jc, Ccs.CODEINF2);
      }
    }
  }
}
