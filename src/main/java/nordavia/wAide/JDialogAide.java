package nordavia.wAide;

import velmeria.wConteneur.JDialogDlg;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;

import nordavia.wBackup.JFileChooserDb;
import nordavia.wBackup.JFileChooserExtensionFilter;

import persistance.wGlobalParam.Gp;
import persistance.wSql.Sql;

/**
 * permet de changer ou d'afficher l'aide.
 * 
 */
public class JDialogAide extends JDialogDlg implements ActionListener,
        PropertyChangeListener
{

    private static final long serialVersionUID = 1L;

    // Les deux opérations possibles
    public static final int READ_AIDE = 0;
    /**
     * Values for opt; any other value makes adapte do nothing, so the dialog is neither shown nor
     * disposed.
     */
    public static final int SET_AIDE = 1;

    String annuler = "Annuler l'affectation du bouton aide";

    JFileChooserDb jfc = null;
    JButton annul = null;

    Aide jpAide = null;
    String html = "";
    String t_fileslash = "file:////";
    /**
     * Overwritten in adapte by the configured help directory.
     */
    String t_repAide = "C:\\Documents and Settings\\Utilisateur\\Mes documents";
    /**
     * Separator placed between the help directory and the file name in every path and URL built
     * here.
     */
    String t_pipefile = File.separator;
    int t_opt;

    /** ***********************************************************************
     * Constructeur de la classe
     * @param Window : la fenêtre parent
     * @param sql sql : l'accés à la base de données
     * @param int opt: l'opération à effectuer (READ_AIDE ou SET_AIDE)
     * *********************************************************************
     */
    public JDialogAide(Window wdn, Sql sql, int opt)
    {
        super(wdn, sql);
        t_opt = opt;
        adapte();

    }// fin du constructeur JDialogAide

    /**
     * ************************************************************************
     * Adapte la fenêtre à afficher
     * *************************************************************************
     */
    private void adapte()
    {
        // Must come before getHtml and the switch, since both operations build paths from
        // t_repAide.
        t_repAide = sql.getAppliParam().getPathHelp();
        
        // Also creates s_aide and the module row that the UPDATEs in setAide and actionPerformed
        // rely on.
        html = Aide.getHtml(sql);
        switch (t_opt)
        {

        case READ_AIDE:
            // Permet l'affichage des aides
            jpAide = new Aide(this);
            jpAide.loadPage(t_fileslash, t_repAide + t_pipefile, html);
            valide();
            break;

        case SET_AIDE:
            setAide();
            // The help window is never shown for SET_AIDE; it is disposed once setAide returns.
            dispose(); // ferme la fenêtre
            break;
        }
    }// fin de la méthode adapte

    /**
     * ************************************************************************
     * Affiche la fenêtre d'aide
     * *************************************************************************
     */
    private void valide()
    {
        // The title button panel is removed before the layout in validateDebut.
        getContentPane().remove(jpTitre);// enlève les boutons de droite
        setTitle("Aide : " + html);

        super.validateDebut(0.5f);

    }// fin de la méthode valide

    /**
     * *********************************************************
     * Rend la fenêtre inutilisable
     * *********************************************************
     */
    public void dispose()
    {
        jpAide = null;
        super.dispose();
    }// fin de la méthode dispose

    /** ***********************************************************************
     * Sélectionne le fichier d'aide. Actualise la table associé au module.
     * @return boolean : vrai si le fichier a correctement été affecté à
     * l'application
     * ************************************************************************
     */
    private boolean setAide()
    {
        boolean ret = false;
        // Fenêtre de choix du fichier à importer ou à exporter
        File fExport = null;

        jfc = new JFileChooserDb(1);
        jfc.addSelectedFileChanged(this);
        jfc.setNotChangeDirectory(this);

        String path = t_repAide + t_pipefile + "*.html";
        // The cancel button is offered only when a file is already assigned, and that file is
        // preselected; otherwise a "*.html" pattern is preselected.
        if (html.trim().length() != 0)
        {
            annul = new JButton(annuler);
            annul.addActionListener(this);
            jfc.addSouth(annul);
            path = t_repAide + t_pipefile + html;
        }
        jfc.add(new JLabel(t_repAide + t_pipefile), BorderLayout.NORTH);
        fExport = new File(path);

        jfc.setSelectedFile(fExport);
        // Fixe le filtre
        jfc.addChoosableFileFilter(new JFileChooserExtensionFilter(
                "Fichier web (htm)", new String[] { ".html", ".htm" }));

        String choisir = "Choisir ce fichier d'aide";

        int returnVal = jfc.showDialog(this, choisir);

        if (returnVal == JFileChooser.APPROVE_OPTION)
        {
            fExport = jfc.getSelectedFile();
            Sql sqlAbc = new Sql(sql.getSqlAbc());
            sqlAbc.setTable("s_aide");
            // Only the file name is stored; reading rebuilds the path from t_repAide, so the file
            // must be in the help directory.
            html = fExport.getName();
            // Quotes are doubled for SQL literals; the update matches the row created in getHtml.
            sqlAbc.writeValue(sqlAbc.t_table, "c_html='" + html.replace("'", "''") + "'",
                    "c_code='" + sql.t_moduleIdAide.replace("'", "''") + "'");

            sqlAbc = null;
            fExport = null;
            ret = true;
        }
        return ret;
    }// fin de la méthode setAide

    /** ***********************************************************************
     * Permet d'implémenter l'action sur le bouton 'annuler'
     * @param e : l'événement actuel
     * ************************************************************************
     */
    public void actionPerformed(ActionEvent e)
    {
        // The button text doubles as its action command, so changing annuler changes both.
        if (e.getActionCommand().equals(annuler))
        {
            // tague dans la table que cette aide doit etre supprimée de
            // l'application
            Sql sqlAbc = new Sql(sql.getSqlAbc());
            sqlAbc.setTable("s_aide");
            html = "";
            // html is empty here, so no quote escaping is needed.
            sqlAbc.writeValue(sqlAbc.t_table, "c_html='" + html + "'",
                    "c_code='" + sql.t_moduleIdAide.replace("'", "''") + "'");

            sqlAbc = null;
            // Annule la sélection en cours
            jfc.cancelSelection();
        }
    }// fin de la méthode actionPerformed

    /** ***********************************************************************
     * Les événements sur le JFileChooser
     * @param evt PropertyChangeEvent
     * ************************************************************************
     */
    public void propertyChange(PropertyChangeEvent evt)
    {
        if (evt.getPropertyName().equals("SelectedFileChangedProperty"))
        {
            // Aperçu du fichier sélectionné
            JEditorPane jeAide = new JEditorPane();
            jeAide.setPreferredSize(new Dimension(400, 400));
            jeAide.setEditable(false);
            jeAide.setBorder(Gp.getBorder(Gp.FILIGRANE_LGRAY));

            // Folders and empty selections get a blank preview.
            if (jfc.getSelectedFile() != null && jfc.getSelectedFile().isFile())
            {
                // The preview uses the file name under t_repAide, not the chooser's full path.
                String url = t_fileslash + t_repAide + t_pipefile
                        + jfc.getSelectedFile().getName();
                try
                {
                    jeAide.setPage(new URL(url));
                }
                catch (MalformedURLException e)
                {
                }
                catch (IOException ex)
                {
                    // Fichier illisible : retour au filtre par défaut
                    File fExport = null;
                    fExport = new File(t_repAide + t_pipefile + "*.html");
                    // An unreadable file makes the chooser go back to the default pattern in the
                    // help directory.
                    jfc.setSelectedFile(fExport);
                }
            }
            jfc.setAccessory(jeAide);
        }
        else if (evt.getPropertyName().equals("directoryChanged"))
        {
            // Reste dans le répertoire des aides
            File fExport = null;
            fExport = new File(t_repAide + t_pipefile + "*.html");
            // Selecting a file in the help directory after each directory change pulls the chooser
            // back there.
            jfc.setSelectedFile(fExport);
        }
        // Every event is forwarded to the parent, including the two handled above.
        super.propertyChange(evt);
    }// fin de la méthode propertyChange

}// fin de la classe JDialogAide
