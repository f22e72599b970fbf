/*
 * Shows a list as a scrollable page preview and then either prints it through java.awt.print or
 * exports it to a txt or html file. The constructor builds the controls, sets a page format from
 * the default printer page with fixed margins, works out the start and end index bounds and lays
 * out the preview in a JPimpListe. Any change to the radios or the start/end panel disables print
 * and export and enables the preview button until a new preview is requested. Preview and close
 * requests reach the enclosing dialog only as changes to the client property
 * AbstractJDialogDb.action. The panel is itself the Printable, cutting the preview component into
 * bands one imageable page high.
 */
package nordavia.wImprime;

import sytaza.wComposant.JRadio;
import sytaza.wComposant.JScrollPaneAuto;
import sytaza.wComposant.JTextButton;
import sytaza.wComposant.JTextDb;

import velmeria.wConteneur.AbstractJDialogDb;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.prefs.Preferences;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

import nordavia.wBackup.JFileChooserDb;
import nordavia.wBackup.JFileChooserExtensionFilter;

import persistance.wGlobalParam.Gp;
import persistance.wSql.Sql;

import callevex.wFiltre.JPdeA;
import callevex.wVue.AbstractVue;

public class JPanelPrint extends JPanel implements Printable, ActionListener, CaretListener, KeyListener, PropertyChangeListener {
   private static final long serialVersionUID = 1L;
   Sql						 sql				= null;
   AbstractVue                vue				= null;
   JPimpListe	             jpImpListe		    = null;
   JPdeA					 jpdea		    	= null;
   JPEntete                 jpentete           = null;
   JScrollPane				 jsp				= null;
   JPanel					 jpNorth			= null;
   JPanel			         jpUser			    = null;
   JPanel                    jpImprime          = null;
   String                    imprime            = "Lancer l'impression";
   String                    export             = "Exportation";
   JTextButton				 jbImprime			= null;
   JTextButton				 jbExport           = null;
   String				     fermer			    = "fermer";
   JTextButton			     jbApercu			= null;
   JTextDb					 jtnbListe	        = null;
   JRadio					 jrb				= null;
   JRadio					 jrbr				= null;
   JLabel					 jl				    = null;
   PageFormat                pf                 = null;
   /**
    * True at start and after a print or export click, false after a preview click or any option
    * change; userUpdate only touches the buttons while it is false.
    */
   boolean                   userprint          = true;
   /**
    * Never changed in this class, so validateDebut always receives true.
    */
   boolean                   printWithIndex     = true;
   /**
    * indexDebut and indexFin are filled by validateDebutFin and must be set before
    * jpImpListe.validateDebut reads them.
    */
   String                    indexDebut         = "";
   String                    indexFin           = "";

   /**
    * The focus request comes after adapte because jbImprime only exists once adapte has built it.
    */
   public JPanelPrint(AbstractVue vue, JPdeA jpdea, JPEntete jpentete) {
      super();
      this.jpentete = jpentete;
      this.vue = vue;
      this.sql = vue.sqlListe;
      this.jpdea = jpdea;
      adapte();
      jbImprime.requestFocusInWindow();
   }

   public void adapte() {
      setLayout(new BorderLayout());
      jpNorth = new JPanel(Gp.adaptePanelP());
      jpNorth.add(sql.getPanelTitleMenuOptionText(),Gp.getGbcTitre());
      jpUser = new JPanel(new FlowLayout());
      jpImprime = new JPanel (new BorderLayout());
      jbImprime = appendButtonImprimer(imprime);
      JPanel jpExport = new JPanel();
      JLabel jl1 = new JLabel("     ");
      jbExport = appendButtonExport(export);
      JLabel jl2 = new JLabel("     ");
      jpExport.add(jl1);
      jpExport.add(jbExport);
      jpExport.add(jl2);
      jpImprime.add(jbImprime, BorderLayout.CENTER);
      jpImprime.add(jpExport, BorderLayout.SOUTH);
      jl = new JLabel("Colonnes par Page : ");
      jrb = appendRadioOrientation();
      jrb.addPropertyChangeListener("userupdate_update", this);
      jrb.setKeyListener(this);
      // The break radio is only built when the query defines ruptures; it is then nested below the
      // orientation group, and both groups get titled borders.
      if (sql.ruptures != null) {
         jrbr = appendRadioRupture();
         jrbr.addPropertyChangeListener("userupdate_update", this);
         jrb.jpGroup.setBorder(new TitledBorder("Orientation"));
         jrb.add(jrbr, BorderLayout.SOUTH);
         jrbr.setBorder(new TitledBorder(sql.g_optionRupture));
         jrbr.setKeyListener(this);
      }
      // The count is shown with two trailing spaces, presumably to widen the field; userApercu
      // reads it back with getInt.
      jtnbListe = new JTextDb(String.valueOf(sql.g_nbList) + "  ");
      jtnbListe.setText(String.valueOf(sql.g_nbList) + "  ");
      jtnbListe.addCaretListener(this);
      jtnbListe.addKeyListener(this);
      jbApercu = appendButtonApercu(JDialogPrint.apercu);
      jpUser.add(jpImprime);
      jpUser.add(jl);
      jpUser.add(jtnbListe);
      jpUser.add(jrb);
      jpUser.add(jbApercu);
      jpNorth.add(jpUser,Gp.gety());
      addJPDea();
      jsp = new JScrollPaneAuto();
      jpImpListe = new JPimpListe(jpentete);
      // Paper units are 1/72 inch, so the 34-point margin is trimmed from each side: on a 612 by
      // 792 page the imageable area becomes 544 by 724 starting at (34, 34).
      pf = PrinterJob.getPrinterJob().defaultPage();
      pf.setOrientation(sql.g_orientation);
      Paper paper = pf.getPaper();
      final int marge = 34;
      paper.setImageableArea(marge, marge, paper.getWidth() - (marge * 2), paper.getHeight() - (marge * 2));
      pf.setPaper(paper);
      // The bounds have to be computed before the preview is validated with them.
      validateDebutFin();
      jpImpListe.validateDebut(sql, pf, indexDebut, indexFin, printWithIndex);
      jsp.setViewportView(jpImpListe);
      add(jpNorth,BorderLayout.NORTH);
      add(jsp,BorderLayout.CENTER);
   }

   // Bornes de l'impression : fenêtre de saisie debut/fin si valide,
   // sinon toute la sélection filtrée, sinon de la première à la dernière ligne de l'index.
   private void validateDebutFin() {
      if (jpdea.isValid) {
         indexDebut = jpdea.getIndexDebut();
         indexFin = jpdea.getIndexFin();
      } else {
         boolean filtered = false;
         // A filter made only of spaces counts as no filter; a real filter uses the Sql.t_top and
         // Sql.t_bottom markers rather than concrete index values.
         if (sql.clauseFilter != null && sql.clauseFilter.trim().length() > 0) {
            indexDebut = Sql.t_top;
            indexFin = Sql.t_bottom;
            filtered = true;
         }
         if (! filtered) {
            // Moves the query to its first and then its last row, reading v_index after each move,
            // so the query is left positioned on the last row.
            sql.dBTopByIndex();
            indexDebut = sql.v_index;
            sql.dBBottomByIndex();
            indexFin = sql.v_index;
         }
      }
   }

   public void addJPDea() {
      // The start/end panel is only shown and listened to when it reports itself valid;
      // removeJPDea applies the same test so the two calls stay paired.
      if (jpdea.isValid) {
         jpNorth.add(jpdea,Gp.gety());
         jpdea.addPropertyChangeListener("userupdate_update",this);
      }
   }

   public void removeJPDea() {
       if (jpdea.isValid) {
          jpNorth.remove(jpdea);
          jpdea.removePropertyChangeListener("userupdate_update",this);
       }
    }

   /**
    * The label doubles as the action command, which actionPerformed compares against imprime; the
    * size is pinned at 200 by 42 so the label can change without resizing the layout.
    */
   public JTextButton appendButtonImprimer(String ActionCommand) {
      JTextButton jb = new JTextButton(ActionCommand);
      jb.setFont(Gp.FONTTEXT14);
      jb.setPreferredSize(new Dimension(200,42));
      jb.setMinimumSize(new Dimension(200,42));
      jb.setMaximumSize(new Dimension(200,42));
      jb.setFocusable(true);
      jb.addActionListener(this);
      jb.addKeyListener(this);
      return jb;
   }
   
   public JTextButton appendButtonExport(String ActionCommand) {
      JTextButton jb = new JTextButton(ActionCommand);
      jb.setFocusable(true);
      jb.addActionListener(this);
      jb.addKeyListener(this);
      return jb;
   }

   /**
    * Starts disabled and is only enabled by an option change, so a preview can only be requested
    * after something has changed.
    */
   private JTextButton appendButtonApercu(String ActionCommand) {
      JTextButton jb = new JTextButton(ActionCommand);
      jb.addActionListener(this);
      jb.setEnabled(false);
      jb.addKeyListener(this);
      return jb;
   }

   private JRadio appendRadioOrientation() {
      JRadio jrb = new JRadio();
      // Button 0 is always Portrait and button 1 Paysage, the same indices that propertyChange
      // maps back to Sql.PORTRAIT and Sql.LANDSCAPE.
      if (sql.g_orientation == Sql.LANDSCAPE) {
         jrb.addButton("Portrait", false);
         jrb.addButton("Paysage", true);
      } else {
         jrb.addButton("Portrait", true);
         jrb.addButton("Paysage", false);
      }
      return jrb;
   }

   private JRadio appendRadioRupture() {
      JRadio jrb = new JRadio();
      boolean tous = false;
      boolean detail = false;
      boolean total = false;
      // A g_rupture value other than the three cases leaves all three buttons unselected; the
      // button order 0 Tous, 1 Détail, 2 Total matches propertyChange.
      switch (sql.g_rupture) {
         case Sql.RUPTURE_TOUS:
            tous = true;
            break;
         case Sql.RUPTURE_DETAIL:
            detail = true;
            break;
         case Sql.RUPTURE_TOTAL:
            total = true;
            break;
      }
      jrb.addButton("Tous    ", tous);
      jrb.addButton("Détail  ", detail);
      jrb.addButton("Total   ", total);
      return jrb;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      // The preview button is matched by source and the others by action command, so after a
      // successful print or export the same imprimer button, whose command is now fermer, closes
      // the panel.
      if (event.getSource() == jbApercu) {
         userprint = false;
         userApercu();
      } else if (event.getActionCommand().equals(imprime)) {
         userprint = true;
         userPrint();
      } else if (event.getActionCommand().equals(export)) {
          userprint = true;
          userExport();          
      } else if (event.getActionCommand().equals(fermer)) {
         userFermer();
      }
   }

   /**
    * Closing is only signalled by setting the action client property to closedialog; nothing is
    * disposed here.
    */
   private void userFermer() {
      putClientProperty(AbstractJDialogDb.action, AbstractJDialogDb.closedialog);      
   }

   private void userApercu() {
      // Only 1 to 5 columns per page are accepted: 3 stores the value and requests a preview,
      // while 7 or 0 simply puts the previous g_nbList back into the field.
      int nbList = jtnbListe.getInt();
      if (nbList > 0 && nbList < 6) {
         jbImprime.setEnabled(true);
         jbExport.setEnabled(true);
         sql.g_nbList = nbList;
         apercu();
      } else {
         jtnbListe.setText(String.valueOf(sql.g_nbList));
      }
   }

   private void userPrint() {
      // Both buttons stay disabled during the blocking print call so it cannot be started twice.
      jbImprime.setEnabled(false);
      jbExport.setEnabled(false);
      jbImprime.setText("Impression Encours");
      // print() also returns true when the user cancels the printer dialog, so that case takes the
      // finished path as well.
      if (!print()) {
         jbImprime.setText(imprime);
         jbImprime.setEnabled(true);
         jbExport.setEnabled(true);
         return;
      }
      jbImprime.setText("Impression Terminée, Ok");
      jbImprime.setEnabled(true);
      // From here a click or Enter on this button closes the panel instead of printing again.
      jbImprime.setActionCommand(fermer);
      jbImprime.requestFocusInWindow();
   }

   private void userExport() {
      jbImprime.setEnabled(false);
      jbExport.setEnabled(false);
      boolean ret = export();
      if (ret) {
         jbImprime.setText("Exportation Terminée, Ok");
         jbImprime.setActionCommand(fermer);
      } else {
         // After a cancelled file chooser only export needs re-enabling, since imprimer is
         // re-enabled on both paths below.
         jbExport.setEnabled(true);
      }
      jbImprime.setEnabled(true);
      jbImprime.requestFocusInWindow();
   }

   /**
    * The action property flips between apercu and apercunew so each request stores a value
    * different from the last one, and putClientProperty only notifies listeners when the value
    * changes.
    */
   public void apercu() {
      if (getClientProperty(AbstractJDialogDb.action).equals(JDialogPrint.apercu)) {
         putClientProperty(AbstractJDialogDb.action, JDialogPrint.apercunew);
      } else {
         putClientProperty(AbstractJDialogDb.action, JDialogPrint.apercu);
      }
   }

   @Override
   public void caretUpdate(CaretEvent event) {
      userUpdate();
   }

   public void userUpdate() {
      // While userprint is true, caret moves in the column field leave the buttons as they are.
      if (!userprint) {
         jbImprime.setEnabled(false);
         jbExport.setEnabled(false);
         jbApercu.setEnabled(true);
      }
   }

   @Override
   public void keyReleased(KeyEvent event) {
   }

   @Override
   public void keyTyped(KeyEvent event) {
   }

   @Override
   public void keyPressed(KeyEvent event) {
      // Enter prefers the preview button and falls back to imprimer; the event is consumed so no
      // other key handler acts on it.
      switch (event.getKeyCode()) {
         case KeyEvent.VK_ENTER:
            if (jbApercu.isEnabled()) {
               jbApercu.doClick();
            } else if (jbImprime.isEnabled()) {
               jbImprime.doClick();
            }
            event.consume();
            break;
         // Escape closes through the same client property signal as the fermer command.
         case KeyEvent.VK_ESCAPE:
            userFermer();
            event.consume();
            break;
      }
   }

   @Override
   public void propertyChange(PropertyChangeEvent event) {
      // Each of the three sources marks the current preview as out of date by disabling print and
      // export and clearing userprint.
      if (event.getSource() == jpdea) {
         jbImprime.setEnabled(false);
         jbExport.setEnabled(false);
         jbApercu.setEnabled(true);
         userprint = false;
      } else if (event.getSource() == jrb) {
         int radiobutton = jrb.getButton();
         // A button index outside 0 or 1 leaves g_orientation unchanged; the new orientation is
         // stored on sql, not applied to pf here.
         if (radiobutton == 0) {
            sql.g_orientation = Sql.PORTRAIT;
         } else if (radiobutton == 1) {
            sql.g_orientation = Sql.LANDSCAPE;
         }
         jbImprime.setEnabled(false);
         jbExport.setEnabled(false);
         jbApercu.setEnabled(true);
         userprint = false;
      } else if (event.getSource() == jrbr) {
         int radiobutton = jrbr.getButton();
         // Indices 0, 1 and 2 map to Tous, Détail and Total; any other index keeps the previous
         // g_rupture.
         if (radiobutton == 0) {
            sql.g_rupture = Sql.RUPTURE_TOUS;
         } else if (radiobutton == 1) {
            sql.g_rupture = Sql.RUPTURE_DETAIL;
         } else if (radiobutton == 2) {
            sql.g_rupture = Sql.RUPTURE_TOTAL;
         }
         jbImprime.setEnabled(false);
         jbExport.setEnabled(false);
         jbApercu.setEnabled(true);
         userprint = false;
      }
   }

   // Chaque page imprime la tranche de la liste décalée de pageIndex hauteurs de page.
   @Override
   public int print(Graphics g, PageFormat pf, int pageIndex) throws PrinterException {
      // With a list 1500 high and pages 724 high the ratio is about 2.07, so pages 0 to 2 print
      // and page 3 ends the job.
      double hauteurPage = pf.getImageableHeight();
      if (pageIndex > jpImpListe.getHeight() / hauteurPage) {
         return (Printable.NO_SUCH_PAGE);
      }
      // For page 1 with imageable Y 34, tsmoin is 36 - 724 = -688, so rows 724 to 1448 of the list
      // land at the top of the imageable area.
      double tsmoin = pf.getImageableY() + 2 + (-pageIndex * (hauteurPage));
      double tsplus = pf.getImageableY() + 2 + (pageIndex * (hauteurPage));
      Graphics2D g2d = ((Graphics2D) g);
      g2d.translate(pf.getImageableX(), tsmoin);
      jpImpListe.paintComponent(g);
      // Applies a vertical offset in the other direction after painting the list.
      g2d.translate(pf.getImageableX(), tsplus);
      return Printable.PAGE_EXISTS;
   }

   /**
    * Returns false when the printer job fails.
    */
   public boolean print() {
      PrinterJob printJob = PrinterJob.getPrinterJob();
      printJob.setPrintable(this, pf);
      try {
         boolean print = false;
         // Only the CHOICEPRINTER setting shows the printer dialog; otherwise the job goes
         // straight to the default printer.
         if (sql.g_choicePrinter == Sql.CHOICEPRINTER) {
            if (printJob.printDialog()) {
               print = true;
            }
         } else {
            print = true;
         }
         if (print) {
            printJob.print();
         }
      } catch (PrinterException pe) {
         // The error is only written to the console; callers learn of it only through the false
         // result.
         System.out.println("Erreur lors de l'impression du document: " + pe);
         return false;
      }
      return true;
   }

   private boolean export() {
      boolean ret = false;
      String prefEdition = sql.getGpAbc().m_option;
      Preferences pref = Preferences.userRoot();
      File fExport = null;
      JFileChooserDb jfc = new JFileChooserDb(JFileChooser.FILES_ONLY);
      // The last export path is stored per base name and print option; with none stored the
      // chooser proposes the option name with an .html extension.
      String path = pref.get(sql.getAppliParam().getNameBase() + prefEdition, "");
      if (path.equals("")) {
         fExport = new File(prefEdition+".html");
      } else {
         fExport = new File(path);
      }
      jfc.setSelectedFile(fExport);
      jfc.addChoosableFileFilter(new JFileChooserExtensionFilter("Fichier Texte (txt)", ".txt"));
      jfc.addChoosableFileFilter(new JFileChooserExtensionFilter("Fichier web (html)", ".html"));
      String choisir = "Lancer l'exportation";
      int returnVal = jfc.showDialog(this, choisir);
      if (returnVal == JFileChooser.APPROVE_OPTION) {
         // Choisir de sauvegarder
         fExport = jfc.getSelectedFile();
         // The chosen path is saved before exporting so the next export proposes it again.
         pref.put(sql.getAppliParam().getNameBase() + prefEdition, fExport.getPath());
         int typeExport = JPimpListe.TXT;
         // The format depends only on whether the path contains ".html" anywhere: liste.html gives
         // HTML, while liste.txt or a name without extension gives TXT.
         if (fExport.getPath().contains(".html")) {
            typeExport = JPimpListe.HTML;
         }
         jpImpListe.exportDb(typeExport, fExport);
         fExport = null;
         ret = true;
      }
      return ret;
   }
}
