/*
 * Configures a Swing file chooser to pick exactly one file, with no directories and no all-files
 * filter, and checks the choice before accepting it. approveSelection appends the current filter's
 * extension to names with no dot, then for BACKUP asks before overwriting an existing file and for
 * other types accepts only an existing file; whenever it does not call the parent's
 * approveSelection the chooser stays open. addSouth and setNotChangeDirectory alter the chooser's
 * layout, and the add methods register listeners for selection and directory changes.
 */
package nordavia.wBackup;

import java.awt.BorderLayout;
import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class JFileChooserDb extends JFileChooser {
  //
  //  ----------
  //  Propriétés
  //  ----------
  private static final long serialVersionUID = 1L;
  // ----------------
  // Les extensions
  // ----------------
  JFileChooserExtensionFilter fef;
  // ---------
  // Les types
  // ----------
  public int type = 0;

  //
  //  -----------------
  //  Le constructeur
  //  -----------------
  public JFileChooserDb(int type) {
    super();
    setSauvegarde(type);
  }
  //
  //  -----------------
  //  Setteur
  //  -----------------
  public void setSauvegarde(int type) {
    // Turning off the all-files filter leaves only filters added by callers, which
    // approveSelection casts to JFileChooserExtensionFilter; this runs from the constructor so
    // every chooser built gets these settings.
    this.type = type;
    // ----------------------------------------
  //  On ne peut selectionner seulement un fichier pas des directory
  // ----------------------------------------
    this.setFileSelectionMode(JFileChooser.FILES_ONLY);
    // --------------------
    // Une selection
    // --------------------
    this.setMultiSelectionEnabled(false);
    // --------------------
    this.setAcceptAllFileFilterUsed(false);
  }
  //
  //  -----------------------------------
  //  Les évènements du changement
  //  de dossier
  // -------------------------------------
  public void addSelectedFileChanged(PropertyChangeListener pcl) {
    addPropertyChangeListener(
        JFileChooser.SELECTED_FILE_CHANGED_PROPERTY, pcl);
  }

  public void addDirectoryChanged(PropertyChangeListener pcl) {
    addPropertyChangeListener(JFileChooser.DIRECTORY_CHANGED_PROPERTY, pcl);
  }
  @Override
  public void approveSelection() {
    // Precondition: the current filter must be a JFileChooserExtensionFilter, or the cast throws.
    fef = ((JFileChooserExtensionFilter) getFileFilter());
    // -----------------------------------------------
    // l'extension n'est pas intégré dans le nom
    // -----------------------------------------------
    boolean acceptExt = false;
    // Any dot in the name counts as an extension: sauve becomes sauve plus the filter extension,
    // e.g. sauve.db, while sauve.old is kept unchanged.
    if (getSelectedFile().getName().contains(".")) {
      acceptExt = true;
    }
    if (!acceptExt) {
      File file = new File(this.getSelectedFile().getPath()
          + fef.getExtension());
      this.setSelectedFile(file);
    }
    // ----------------------
    // Type sauvegarde
    // -------------------------
    if (type == JDialogBackup.BACKUP) {
      // ---------------------------------------------
      // Le nom du fichier de destination n'existe pas
      // ---------------------------------------------
      if (!this.getSelectedFile().isFile()) {
        super.approveSelection();
      } else {
        // ----------------------------------------
        // Le nom existe ce qui peut causer problème
        // --------------------------------------------
        int retour = 0;
        // Answering no returns without approving, so the chooser stays open for another name.
        retour = JOptionPane.showConfirmDialog(null,
            "Le fichier existe déjà \n\n  OUI remplacer ce fichier \n\n",
            "Attention !!!", JOptionPane.YES_NO_OPTION);
        if (retour == JOptionPane.YES_OPTION) {
          super.approveSelection();
        }
      }
    } else {
      if (this.getSelectedFile().isFile()) {
        // -----------------------------------------
        // le nom du fichier de source existe
        // ------------------------------------------
        super.approveSelection();
      } else {
        // ---------------------------------------------
        // le nom du fichier de source n'existe pas
        // ----------------------------------------------
        String titre = "";
        // RESTORE gets its own title; any other non-backup type is titled Importation.
        if (type == JDialogBackup.RESTORE) {
          titre = "Récupération";
        } else {
          titre = "Importation";
        }
        // Approval is not passed on, so the chooser stays open after this message.
        JOptionPane.showMessageDialog(null,
            "Ce fichier n'éxiste pas \n\n Choisir un autre, Merci", titre,
            JOptionPane.INFORMATION_MESSAGE);
      }
    }
  }

  /**
   * Frames jc between two arrow labels in a panel placed at the chooser's south.
   */
  public void addSouth(JComponent jc) {
    JPanel jpsouth = new JPanel(new BorderLayout());
    jpsouth.add(new JLabel("      >>      "), BorderLayout.WEST);
    jpsouth.add(jc, BorderLayout.CENTER);
    jpsouth.add(new JLabel("      <<      "), BorderLayout.EAST);
    this.add(jpsouth, BorderLayout.SOUTH);
  }

  public void setNotChangeDirectory(PropertyChangeListener pcl) {
    addDirectoryChanged(pcl);
    // Only the chooser's direct children are examined; each one whose string form contains ToolBar
    // is hidden, and nested children are left as they are.
    this.add(new JLabel(), BorderLayout.NORTH);
    Component[] tc = this.getComponents();
    for (int i = 0; i < tc.length; i++) {
      if (tc[i].toString().contains("ToolBar")) {
        tc[i].setVisible(false);
      }
    }
  }
}
