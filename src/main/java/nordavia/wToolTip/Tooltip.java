/*
 * Builds the panel that shows a field's current tooltip, lets the user type a new one and stores
 * it in the s_field table. The constructor runs adapte, which lays out labels and values and
 * prefills the editable area from the s_field row that matches the field name, view and table.
 * Pressing the button encodes the text with ParserHtml, applies it to jt, then inserts, updates or
 * deletes that row. It then copies the field's metadata from sql.fields into the row and asks the
 * dialog to close. keyTyped recolours the text once it reaches the character limit.
 */
package nordavia.wToolTip;

import sytaza.wComposant.JArea;
import sytaza.wComposant.JTextButton;
import sytaza.wComposant.JTextDb;
import sytaza.wSaisieFormat.Ccs;
import sytaza.wSaisieFormat.CcsFmt;

import velmeria.wConteneur.AbstractJDialogDb;
import velmeria.wConteneur.AbstractJPanelDlg;
import velmeria.wConteneur.JDialogDlg;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JPanel;

import persistance.wGlobalParam.Gp;
import persistance.wSql.Sql;

public class Tooltip extends AbstractJPanelDlg implements ActionListener, KeyListener {
  private static final long serialVersionUID = 1L;
  Sql sql = null;
  JTextDb ltabl = null;
  JTextDb lfiel = null;
  JTextDb ltitr = null;
  JTextDb laaid = null;
  JTextDb lnaid = null;
  JTextDb tabl = null;
  JTextDb fiel = null;
  JTextDb titr = null;
  /**
   * aaid shows the current help read-only; naid is the editable copy whose text gets saved.
   */
  JArea aaid = null;
  JArea naid = null;
  JTextDb jlSouth = null;
  JPanel jpText = null;
  JTextButton jbValid = null;
  JTextDb jt = null;
  /**
   * Limit on the saved help length, set to 120 in adapte; a value of 0 turns off the colour check
   * in keyTyped.
   */
  int maxCar = 0;

  public Tooltip(JDialogDlg jd, Sql sql, JTextDb jt) {
    super(jd);
    this.sql = sql;
    this.jt = jt;
    adapte();
  }

  private void adapte() {
    ltabl = new JTextDb("Fichier ");
    Ccs.TexttoLibe(ltabl);
    lfiel = new JTextDb("Nom de la Zone ");
    Ccs.TexttoLibe(lfiel);
    ltitr = new JTextDb("Titre de la Zone ");
    Ccs.TexttoLibe(ltitr);
    laaid = new JTextDb("ToolTip actuel ");
    Ccs.TexttoLibe(laaid);
    lnaid = new JTextDb("Nouveau ToolTip ");
    Ccs.TexttoLibe(lnaid);
    tabl = new JTextDb();
    tabl.setText(sql.t_table);
    tabl.adapteTextLibe();
    fiel = new JTextDb();
    fiel.setText(jt.getName());
    fiel.adapteTextLibe();
    titr = new JTextDb();
    titr.setText(sql.getFieldDef(jt.getName()).t_lib);
    titr.adapteTextLibe();
    aaid = new JArea();
    aaid.setBorder(Gp.getBorder(Gp.LABEL_BORDER));
    // Help text is kept in entity form, so it is decoded before display; the same applies to
    // c_aide below.
    aaid.setText(ParserHtml.htmlToString(jt.getLibelleHelpText()));
    aaid.setDimChar(80, 6);
    aaid.setEditable(false);
    aaid.setBackground(Gp.MOVE_BG_LVERT);
    naid = new JArea();
    naid.setBorder(Gp.getBorder(Gp.LABEL_BORDER));
    // Prefills naid from the stored c_aide for this field, view and table; when no row exists it
    // falls back to the current help shown in aaid.
    ResultSet rs =
        sql.getSqlAbc().dBExecuteQueryOpen("SELECT c_aide FROM s_field WHERE " + "c_fiel='" + jt.getName() + "'" + " AND c_tvue='" + sql.vue + "'"
            + " AND c_code='" + sql.t_table + "'" + " LIMIT 1;");
    try {
      if (rs.next()) {
        naid.setText(ParserHtml.htmlToString(rs.getString("c_aide")));
      } else
        naid.setText(ParserHtml.htmlToString(aaid.getText()));
      naid.setSelectedAll();
    } catch (SQLException e) {
      e.printStackTrace();
    }
    sql.dBExecuteQuerryClose(rs);
    naid.addKeyListener(this);
    maxCar = 120;
    naid.setDimChar(80, 6);
    naid.requestFocus();
    jpText = new JPanel(Gp.adaptePanelE());
    Gp.setxy(0, 0);
    // Labels go in column 0, anchored north-east, and values in column 1, anchored north-west;
    // both are added in the same order so each label sits beside its value.
    Gp.gbc.anchor = GridBagConstraints.NORTHEAST;
    // Table and field-name rows appear only when sql.isDevFile() is true, and the same test guards
    // both columns.
    if (sql.isDevFile()) {
      jpText.add(ltabl, Gp.gety());
      jpText.add(lfiel, Gp.gety());
    }
    jpText.add(ltitr, Gp.gety());
    jpText.add(laaid, Gp.gety());
    jpText.add(lnaid, Gp.gety());
    Gp.setxy(1, 0);
    Gp.gbc.anchor = GridBagConstraints.NORTHWEST;
    if (sql.isDevFile()) {
      jpText.add(tabl, Gp.gety());
      jpText.add(fiel, Gp.gety());
    }
    jpText.add(titr, Gp.gety());
    jpText.add(aaid, Gp.gety());
    jpText.add(naid, Gp.gety());
    jbValid = new JTextButton("Enregistrer ce nouveau ToolTip", 'E');
    jbValid.setFont(Gp.FONTTEXT18);
    jbValid.addActionListener(this);
    this.add(jpText, BorderLayout.CENTER);
    this.add(jbValid, BorderLayout.PAGE_END);
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    if (event.getSource() == jbValid) {
      if (naid.getText() != null) {
        // The save runs only when the new text differs from aaid; unchanged text skips the
        // database and goes straight to closing.
        if (naid.getText().trim().length() >= 0 && !naid.getText().equals(aaid.getText())) {
          // jt gets the encoded help at once, before the database write and whatever its outcome.
          jt.setLibelleHelpText(ParserHtml.stringToHtml(naid.getText()));
          String query = "";
          String ordr = "";
          try {
            // ordr is the field's position in sql.fields passed through CcsFmt.ligLig with width
            // 2; it stays empty if the field is not listed, and only the INSERT uses it.
            for (int i = 0; i < sql.fields.size(); i++) {
              if (sql.fields.get(i).t_field.equals(jt.getName())) {
                ordr = Integer.toString(i).trim();
                ordr = CcsFmt.ligLig(ordr, 2);
                break;
              }
            }
            ResultSet rs =
                sql.getSqlAbc().dBExecuteQueryOpen("SELECT rowid,c_aide FROM s_field WHERE " + "c_fiel='" + jt.getName() + "'" + " AND c_tvue='" + sql.vue
                    + "'" + " AND c_code='" + sql.t_table + "'" + " LIMIT 1;");
            // Non-empty text updates the existing row or inserts one. Empty text deletes the row
            // if there is one; with no row, query stays empty and nothing is written.
            if (!naid.getText().isEmpty()) {
              String value = ParserHtml.stringToHtml(naid.getText());
              // The limit counts encoded characters, so "é" uses 8 of the 120 as "&eacute;".
              if (value.length() > maxCar) {
                value = value.substring(0, maxCar);
                // A cut can split an entity, so a trailing '&' with no ';' after it and fewer than
                // 8 characters to the end is dropped. For example, a 120-character value ending in
                // "&eac" is shortened to 116.
                int amp = value.lastIndexOf('&');
                if (amp > value.lastIndexOf(';') && value.length() - amp < 8)
                  value = value.substring(0, amp);
              }
              value = sql.setQuerydoubleCote(value);
              if (rs.next()) {
                String rowid = rs.getString("rowid");
                query = "UPDATE s_field set c_aide=" + "'" + value + "' "
                    + " WHERE rowid='" + rowid + "';";
              } else
                query = "INSERT INTO s_field (c_code,c_tvue,c_ordr,c_fiel,c_aide) VALUES " + "('" + sql.t_table + "','" + sql.vue
                    + "','" + ordr + "'" + ",'" + jt.getName() + "'" + ",'" + value + "'" + ");";
            } else {
              if (rs.next()) {
                String rowid = rs.getString("rowid");
                query = "DELETE FROM s_field WHERE " + "rowid='" + rowid + "';";
              }
            }
            sql.getSqlAbc().dBExecuteQuerryClose(rs);
          } catch (SQLException e) {
            e.printStackTrace();
          }
          // Skipped when there is nothing to write, for example empty text with no stored row.
          if (query.trim().length() > 0) {
            sql.getGpAbc().sqlAbc = new Sql(sql.getSqlAbc());
            sql.getSqlAbc().dBExecuteUpdate(query);
          }
          // Copies length, format, label, edit type and default from jt's entry in sql.fields into
          // the row, so a freshly inserted row gets them too; after a DELETE no row is found and
          // nothing is written.
          int lenf = 0;
          String taff = "";
          String libe = "";
          String tfie = "";
          String defa = "";
          for (int i = 0; i < sql.fields.size(); i++) {
            if (sql.fields.get(i).t_field.equals(jt.getName())) {
              lenf = sql.fields.get(i).t_fieldLength;
              taff = Integer.toString(sql.fields.get(i).t_Fma.value());
              taff = CcsFmt.ligLig(taff, 3);
              libe = sql.fields.get(i).t_lib;
              tfie = sql.fields.get(i).t_EditType.toString();
              defa = sql.fields.get(i).t_fieldDefaultValue;
              break;
            }
          }
          try {
            ResultSet rs =
                sql.getSqlAbc().dBExecuteQueryOpen("SELECT rowid FROM s_field WHERE " + "c_fiel='" + jt.getName() + "'" + " AND c_tvue='" + sql.vue
                    + "'" + " AND c_code='" + sql.t_table + "'" + " LIMIT 1;");
            if (rs.next()) {
              String rowid = rs.getString("rowid");
              // Label and default go through setQuerydoubleCote like the help text, and a null is
              // written as an empty string.
              String setUpdate = "c_lenf='" + lenf + "',"
                  + "c_taff='" + taff + "'," + "c_libe='" + (libe == null ? "" : sql.setQuerydoubleCote(libe)) + "'," + "c_tfie='" + tfie + "',"
                  + "c_defa='" + (defa == null ? "" : sql.setQuerydoubleCote(defa)) + "'";
              query = "UPDATE s_field set " + setUpdate + "  WHERE rowid='" + rowid + "';";
              sql.getSqlAbc().dBExecuteUpdate(query);
            }
            sql.getSqlAbc().dBExecuteQuerryClose(rs);
          } catch (SQLException e) {
            e.printStackTrace();
          }
        }
        // Set whenever naid's text is non-null, whether or not anything was saved.
        this.putClientProperty(AbstractJDialogDb.action, AbstractJDialogDb.closedialog);
      } else
        sql.notify("Attention !!!", "L'aide est Vide, Pas d'enregistrement", new String[] {"Je vérifie"}, sql.getAppliParam().JBCANCEL, 0);
    }
  }

  @Override
  public void keyPressed(KeyEvent e) {}

  @Override
  public void keyReleased(KeyEvent e) {}

  @Override
  public void keyTyped(KeyEvent e) {
    // Texte en rouge dès que la limite de caractères est atteinte
    if (e.getKeyChar() != '\0' && maxCar != 0) {
      if (naid.getText().length() > maxCar - 1)
        naid.setForeground(Gp.INVALIDE_FG_RED);
      else
        naid.setForeground(Gp.VERTFONCE_FG);
    }
  }
}
