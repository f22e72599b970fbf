/*
 * Copies the database data file to a file the user picks (backup) or copies a picked file over the
 * data file (restore), with the direction fixed by type. The constructor closes the connection,
 * sets the texts for the mode, works out the extension from the base URL, and clicks the choose
 * button so the chooser opens at once. lanceBackup records the chosen file, fills the labels and
 * enables the action button; for a restore it first compares the first 15 characters of both
 * files. Clicking the action button runs backupRestoreFile and reports success or failure in a
 * message box.
 */
package nordavia.wBackup;

import sytaza.wComposant.JTextButton;
import sytaza.wComposant.JTextLabel;

import velmeria.wConteneur.AbstractJDialogDb;
import velmeria.wConteneur.AbstractJPanelDlg;
import velmeria.wConteneur.JDialogDlg;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.prefs.Preferences;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import persistance.wSql.Sql;

public class Backup extends AbstractJPanelDlg implements ActionListener {

  private static final long serialVersionUID = 1L;
  //
  //  -----------
  //  Propriétés
  //  -----------
  Sql sql = null;
  JTextLabel jlsource, jldest;
  JPanel buttonPanel = null;
  /**
   * source is the live data file; backup is the file picked in the chooser, written for a backup
   * and read for a restore.
   */
  File source = null;
  File backup = null;
  /**
   * Appended after each label line: an html tag followed by two line breaks.
   */
  private static final String newline = "<html><br><br>";
  JFileChooserDb jfc = null;
  JTextButton choisirButton = null;
  JTextButton backupButton = null;
  String choix = "Choisir le fichier";
  /**
   * JDialogBackup.BACKUP or JDialogBackup.RESTORE; it selects the texts, the chooser behaviour and
   * the copy direction.
   */
  int type;
  String tableCsv = "article";
  String delimited = ";";
  String ext = null;
  String choisir = null;
  String action = null;
  String fichiera = null;
  String pasde = null;
  String la = null;
  String description = null;
  JDialogDlg jd = null;
  // --------------------
  // Dernier chemin de sauvegarde mémorisé
  // --------------------
  Preferences pref = null;
  String messageThread = "";
  //
  //  ---------------------
  //  Constructeur
  //  ---------------------
  public Backup(JDialogDlg jd, Sql sqlsys, int type) {
    super(jd);
    this.jd = jd;
    this.type = type;
    this.sql = sqlsys.getSql();
    // The connection is closed before anything is copied so the data file is not in use; a new Sql
    // is then built from the parameters of the old one.
    sql.closeCx();
    sql = new Sql(sql.getGp());
    pref = Preferences.userRoot();
    // Libellés pour la sauvegarde ou la récupération des fichiers de base
    setWithType(type);
    description = "Base de données " + sql.getAppliParam().TITRE_APPLI + " (*";

    // Extension : tout ce qui suit le premier point de l'url de la base
    ext = "";
    // ext collects every character from the first dot of url plus base to the end, e.g.
    // db/gestion.mv.db gives .mv.db; with no dot it stays empty.
    boolean point = false;
    String url = sql.getGpAbc().url + sql.getGpAbc().base;
    for (int i = 0; i < url.length(); i++) {
      char ch = url.charAt(i);
      if (ch == '.')
        point = true;
      if (point) {
        ext = ext + ch;
      }
    }
    jlsource = new JTextLabel("");
    // The data file as the connection opens it: URL_BASE_DATA + base name.
    source = new File(sql.getGp().url + sql.getGp().base).getAbsoluteFile();
    jldest = new JTextLabel("");
    buttonPanel = new JPanel();
    backupButton = new JTextButton(action, action.charAt(0));
    backupButton.addActionListener(this);
    backupButton.setEnabled(false);
    buttonPanel.add(backupButton);
    choisirButton = new JTextButton(choix, choix.charAt(0));
    choisirButton.addActionListener(this);
    choisirButton.setEnabled(true);
    buttonPanel.add(choisirButton);
    // --------------
    // File Chooser
    // --------------
    jfc = new JFileChooserDb(type);
    // The last backup path is stored per base under its name plus Backup; when none is stored, the
    // chooser opens on a name made of * and the extension.
    String path = pref.get(sql.getAppliParam().getNameBase() + "Backup", "");
    File file = null;
    if (path.equals("")) {
      file = new File("*" + ext);
    } else {
      file = new File(path);
    }

    jfc.setSelectedFile(file);
    jfc.addChoosableFileFilter(new JFileChooserExtensionFilter(description + ext + ")", ext));

    // The layouts are swapped so the upper label always describes the file being copied from.
    if (type == JDialogBackup.BACKUP) {
      this.add(jldest, BorderLayout.NORTH);
      this.add(jlsource, BorderLayout.CENTER);
    } else {
      this.add(jlsource, BorderLayout.NORTH);
      this.add(jldest, BorderLayout.CENTER);
    }
    this.add(buttonPanel, BorderLayout.SOUTH);
    // Opens the chooser immediately, so it must come after every field that lanceBackup uses has
    // been set.
    choisirButton.doClick();
  }
  private void setWithType(int s)
    {
     switch(s)
        {
        case JDialogBackup.BACKUP : 
          action = "Sauvegarder";
          choisir = "Choisir le nom de la sauvegarde"; 
          fichiera = "Fichier à sauvegarder :   " + newline;
          pasde = "Pas de sauvegarde";
          la = "La sauvegarde";
          break;
        case JDialogBackup.RESTORE : 
          action = "Récupérer";
          choisir = "Choisir le fichier de sauvegarde à récupérer"; 
          fichiera = "Récupération du fichier :   " + newline;
          pasde = "Pas de récupération";
          la = "La récupération";
          break;
        }
    }
  private void lanceBackup() {
    int returnVal = jfc.showDialog(this, choisir);
    if (returnVal == JFileChooser.APPROVE_OPTION) {
      // After an approved choice the choose button is disabled, so a file is picked once per
      // dialog; a cancel leaves it enabled for another try.
      choisirButton.setEnabled(false);
      backup = jfc.getSelectedFile();
      if (type == JDialogBackup.BACKUP) {
        jldest.append("" + fichiera + source.getPath() + newline);
        jlsource.append("Sur : " + newline + backup.getPath() + newline);
        backupButton.setEnabled(true);
        backupButton.requestFocusInWindow();
        backupButton.requestFocus();
        // Only a backup remembers its path, so the next backup starts from it.
        pref.put(sql.getAppliParam().getNameBase() + "Backup", backup.getPath());
      } else {
        jlsource.append("" + fichiera + backup.getPath() + newline);
        jldest.append("Sur : " + newline + source.getPath() + newline);
        // A restore is allowed only when its file starts like the current data file; otherwise the
        // action button stays disabled.
        if (isRestorable(backup.getPath(), type)) {
          backupButton.setEnabled(true);
          backupButton.requestFocusInWindow();
          backupButton.requestFocus();
        } else {
          jlsource
                  .append("Type de fichier incompatible,récupération impossible, Prendre un autre fichier."
                          + newline);
        }
      }
    } else {
      // On cancel the reminder goes to the lower label of each layout.
      if (type == JDialogBackup.BACKUP)
      {
        jlsource.append(pasde + " faite, penser à la faire plus tard." + newline);
      } else {
        jldest.append(pasde + " faite, penser à la faire plus tard." + newline);
      }
    }
    // Repacks the dialog so it grows with the appended text.
    jd.pack();
  }
  //
  //  ---------------------------
  //  Liaison des évènements
  //  ---------------------------
  @Override
  public void actionPerformed(ActionEvent arg0) {
    //
    //  ---------
    //  Copie
    //  ---------
    if (arg0.getSource() == backupButton) {
      // Copies in the mode's direction and reports the result over the main frame.
      if (backupRestoreFile(type)) {
        JOptionPane.showMessageDialog(sql.getMf(),
                "\n\n" + la + " est terminée, Merci", action, JOptionPane.INFORMATION_MESSAGE);
      } else {
        JOptionPane.showMessageDialog(sql.getMf(),
                "\n\n" + la + " a échoué", action, JOptionPane.ERROR_MESSAGE);
      }
      // Sets the action client property to closedialog after either outcome.
      this.putClientProperty(AbstractJDialogDb.action,  AbstractJDialogDb.closedialog);
    }
    //
    //  -------------
    //  Choix fichier
    //  -------------
    if (arg0.getSource() == choisirButton) {
      // Shows the data file path before the chooser opens.
      jlsource.append(source.getPath());
      jldest.append("");
      lanceBackup();
    }
  }
  /**
   * Copies the whole of in into out from position 0. Opening a FileOutputStream empties the target
   * first. Both channels are closed in finally, and errors while closing are ignored. Returns
   * true when the whole copy was made.
   */
  private boolean backupRestoreFile(int type) {
    boolean ret = false;
    FileChannel in = null, out = null;
    try {
      // For a type other than the two constants both channels stay null, in.size() throws, and the
      // catch leaves the result false.
      if (type == JDialogBackup.BACKUP) {
        in = new FileInputStream(source).getChannel();
        out = new FileOutputStream(backup).getChannel();
      } else if (type == JDialogBackup.RESTORE) {
        in = new FileInputStream(backup).getChannel();
        out = new FileOutputStream(source).getChannel();
      }
      // transferTo may move fewer bytes than asked, so pos advances by each returned count until
      // it reaches size; e.g. a 10 MB file with a first transfer of 8 MB needs a second call for
      // the remaining 2 MB.
      long pos = 0, size = in.size();
      while (pos < size) {
        pos += in.transferTo(pos, size - pos, out);
      }
      ret = true;
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (in != null) {
        try {
          in.close();
        } catch (IOException e) {
        }
      }
      if (out != null) {
        try {
          out.close();
        } catch (IOException e) {
        }
      }
    }
    return ret;
  }
  // ---------------------------------------------------------------------------------
  //  Vérifie que les 15 premiers caractères du fichier choisi sont ceux
  //  du fichier de données actuel
  // ---------------------------------------------------------------------------------
  private boolean isRestorable(String fileIn, int type) {
    boolean ret = false;
    String verifFormat = "";
    // The signature is the first 15 characters of the current data file; an empty string means it
    // could not be read, and the restore is refused.
    verifFormat = setVerifFormat(type, 15);
    if (verifFormat.equals(""))
      return false;
    ret = isFileRestore(fileIn, verifFormat);
    return ret;
  }

  private boolean isFileRestore(String fileIn, String verifFormat) {
    boolean ret = false;
    try {
      FileReader in = new FileReader(fileIn);
      char[] verif = new char[verifFormat.length()];

      // One read may fill fewer characters than asked; unfilled slots keep their zero value and
      // still take part in the comparison.
      in.read(verif, 0, verif.length);
      String verifstring = "";
      for (int i = 0; i < verif.length; i++)
        verifstring = verifstring + verif[i];

      in.close();

      // True only when the chosen file's first characters match the data file's signature exactly;
      // a read error leaves false.
      if (verifstring.equals(verifFormat))
        ret = true;
      return ret;
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return ret;
  }

  private String setVerifFormat(int type, int lengthSignature) {
    String ret = "";
    try {
      // Reads from source, the live data file.
      FileReader in = new FileReader(source);
      char[] verif = new char[lengthSignature];

      in.read(verif, 0, verif.length);
      in.close();
      ret = "";
      for (int i = 0; i < verif.length; i++)
        ret = ret + verif[i];
      return ret;
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return ret;
  }
} // End class
