package alratec.wS_menusDetail;

import sytaza.wComposant.JArea;
import sytaza.wComposant.JTextDb;
import sytaza.wComposant.JTextDbF2;
import sytaza.wSaisieFormat.Ccs;

import javax.swing.JComponent;
import javax.swing.JPanel;

import persistance.wGlobalParam.Gp;
import persistance.wSql.Sql;

import callevex.wFiche.AbstractDbFiche;
import callevex.wFiche.FicheIEditableColumns;
import callevex.wListe.ListeIEditableColumn;
import callevex.wVue.Vue;

/** Classe de saisie table s_menus **/
public class S_menusDetailSAISIE extends AbstractDbFiche {
  private static final long serialVersionUID = 1L;

  /** Declaration de tous les composants de type DB **/
  JTextDbF2 code;
  JTextDbF2 cle2;
  JTextDb menu;
  JTextDb racc;
  JTextDb opt1;
  JArea aide;
  JTextDb smen;
  JTextDb opt2;
  JTextDb opt3;

  /** Constructeur de base **/
  public S_menusDetailSAISIE(final Sql sql) {
    super(sql);
    initStart();
  }

  @Override
  public void initCreateLE() {
    // code offers the distinct menus (F2UNIQUE1), while cle2 offers the options of one menu,
    // filtered by code.
    code = new JTextDbF2(new S_menusDetailVUE(sql, "", Vue.F2UNIQUE1));
    cle2 = new JTextDbF2(new S_menusDetailVUE(sql, "", Vue.F2));
    menu = new JTextDb();
    racc = new JTextDb();
    opt1 = new JTextDb();
    aide = new JArea();
    smen = new JTextDb();
    opt2 = new JTextDb();
    opt3 = new JTextDb();
  }

  @Override
  public void initMapLE() {
    // map dans le tableau gestion centralisee des champs ecran pour recuperation, affectation, setNonModifiable.....
    ccs.mapE(this, code, 0);
    // Indices follow the field order of S_menusDetailFICHE.
    ccs.mapE(this, cle2, 1);
    ccs.mapE(this, menu, 2);
    ccs.mapE(this, racc, 3);
    ccs.mapE(this, opt1, 4);
    ccs.mapE(this, aide, 5);
    // Must follow the mapping of aide; c_aide length 120 gives an area of 60 characters by 3
    // lines.
    aide.setDimChar(sql.fields.get(5).t_fieldLength / 2, 3);
    ccs.mapE(this, smen, 6);
    ccs.mapE(this, opt2, 7);
    ccs.mapE(this, opt3, 8);
  }

  @Override
  public void initGuiLE() {
    // zone de saisie + ajout au panel central
    jpDbE = new JPanel(Gp.adaptePanelC());
    // positionnement des zones de saisie
    jpDbE.add(cle2, Gp.getx());
    // code is mapped but not placed on this panel.
    jpDbE.add(menu, Gp.getx());
    jpDbE.add(racc, Gp.getx());
    jpDbE.add(opt1, Gp.getx());
    jpDbE.add(smen, Gp.getx());
    jpDbE.add(opt2, Gp.getx());
    jpDbE.add(opt3, Gp.getx());
    // Width 10 and column 0 are set before aide is placed on the next row.
    Gp.setWidth(10);
    Gp.setx(0);
    // ligne suivante : aide barre de status
    jpDbE.add(aide, Gp.gety());
  }

  /**
   * In update-only mode code and smen are locked; opt1, smen, opt2 and opt3 are removed from the
   * panel and from the editable columns.
   */
  public void setRemoveForParam() {
    if (setCrudOnlyUpdate()) {
      code.setEnabled(false);
      smen.setEnabled(false);
    }
    // enleve les fields non updatables par le contact parametrage
    jpDbE.remove(opt1);
    jpDbE.remove(smen);
    jpDbE.remove(opt2);
    jpDbE.remove(opt3);
    smen.removeEditableColumn();
    opt1.enableEditableColumn(false);
    opt2.enableEditableColumn(false);
    opt3.enableEditableColumn(false);
  }

  @Override
  public void initFocus() {
    setDefFocus(code);// focus premier champ
  }

  @Override
  public void setBaseListener() {
    ccs.addF2Listener(code, Ccs.CONSULTF2);
    ccs.addF2Listener(cle2, Ccs.CONSULTF2);
    // cle2 gets both listeners; fireBaseListener picks one from the current mode.
    ccs.addF2Listener(cle2, Ccs.NEWCODEF2);
  }

  @Override
  public void setEditableColumns(final FicheIEditableColumns fe, final ListeIEditableColumn fl) {
    // opt2 and opt3 are not editable columns.
    menu.setEditableColumns(fe, fl);
    racc.setEditableColumns(fe, fl);
    opt1.setEditableColumns(fe, fl);
    aide.setEditableColumns(fe, fl);
    smen.setEditableColumns(fe, fl);
  }

  @Override
  public void fireEditableColumnUpdate(final String nameField, final Object value) {
    // mise a jour en ligne de jtable editable puis listener sur lui meme
    menu.fireEditableColumnUpdate(nameField, value);
    racc.fireEditableColumnUpdate(nameField, value);
    opt1.fireEditableColumnUpdate(nameField, value);
    aide.fireEditableColumnUpdate(nameField, value);
    smen.fireEditableColumnUpdate(nameField, value);
  }

  /**
   * Renseigne le filtre de cle2 a partir du code saisi.
   ***/
  @Override
  public void loadEAdapteGuiLE() {
    updateContextualRangeAndEnable(code);
  }

  /**
   * Declenchement du F2 selon le composant : consultation, ou nouveau code pour cle2 en mode ajout.
   ***/
  @Override
  public void fireBaseListener(final JComponent jc) {

    if (jc == code) {
      // c'est par défaut
      ccs.fireT(jc, Ccs.CONSULTF2);
      // After a code is chosen, the list of cle2 is narrowed to that menu's options.
      updateContextualRangeAndEnable(code);
    }
    if (jc == cle2) {
      // A new code is offered in append mode, whether or not the record has already been changed.
      if (sql.isModeAppendUpdated() || sql.isModeAppend()) {
        ccs.fireT(jc, Ccs.NEWCODEF2);
      } else { // c'est par défaut
        ccs.fireT(jc, Ccs.CONSULTF2);
      }
    }
  }

  @Override
  protected void fireContextualRange(final JComponent jc) {

  }

  /**************************************************************************************
   * PRISE EN COMPTE DE LA MODIFICATION D'UN CHAMP DE TYPE DEPENDANT DU CHAMP JC;
   ***/

  @Override
  protected void updateDependant(final JComponent jc) {

  }

  @Override
  public void setDependants() {

  }

  @Override
  public void updateContextualRangeAndEnable(final JComponent jc) {
    if (jc == code) {
      // Overwrites the first filter value, which is c_code in the F2 list of cle2.
      cle2.sqlF2.v_filtre[0] = code.getText();
    }
  }

  @Override
  public boolean dbUpdateBeforeOtherTable() {
    // rename codes s_menus colonnes c_code et c_smen
    dbReplaceCode();
    dbReplaceSmen();
    // Always true, so the renames never block saving.
    return true;
  }

  @Override
  public boolean dbUpdateAfterOtherTable() {
    // The menus are reloaded only after every table is written, so the reload sees the renamed
    // codes.
    updateMenu();
    return true;
  }

  /**
   * si changement de code d'un menu, repercute sur les colonnes c_code et c_smen de la table
   */
  private void dbReplaceCode() {
    // The old value comes from the loaded record and the new one from the screen.
    String ancCode = sql.getDataString(code.getName());
    String newCode = code.getText();
    // Only a change between two non-blank codes is carried over; setting or clearing a code
    // touches no other rows.
    if (!ancCode.equals(newCode) && ancCode.trim().length() > 0 && newCode.trim().length() > 0) {
      // quotes doublees pour les litteraux SQL
      String newSql = newCode.replace("'", "''");
      // For example, O'K becomes O''K.
      String ancSql = ancCode.replace("'", "''");
      // Renaming MAIN to MAIN2 updates the rows with c_code MAIN and then the rows whose c_smen
      // points to MAIN.
      sql.writeValue(sql.t_table, " c_code='" + newSql + "'", "c_code='" + ancSql + "'");
      sql.writeValue(sql.t_table, " c_smen='" + newSql + "'", "c_smen='" + ancSql + "'");
    }
  }

  /**
   * si changement de sous menu, renomme le c_code correspondant de la table
   */
  private void dbReplaceSmen() {
    String ancSmen = sql.getDataString(smen.getName());
    String newSmen = smen.getText();
    // Renames the rows of the sub-menu itself, so c_smen and the menu it names stay in step.
    if (!ancSmen.equals(newSmen) && ancSmen.trim().length() > 0 && newSmen.trim().length() > 0) {
      // quotes doublees pour les litteraux SQL
      sql.writeValue(sql.t_table, " c_code='" + newSmen.replace("'", "''") + "'",
          "c_code='" + ancSmen.replace("'", "''") + "'");
    }
  }

  private void updateMenu() {
    sql.loadMenu();// recharge les menus
  }

}
