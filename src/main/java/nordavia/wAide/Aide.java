package nordavia.wAide;

import velmeria.wConteneur.AbstractJPanelDlg;
import velmeria.wConteneur.JDialogDlg;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

import persistance.wGlobalParam.Gp;
import persistance.wSql.Sql;

/**
 * Classe affichant une page html
 */
public class Aide extends AbstractJPanelDlg implements HyperlinkListener
{
    private static final long serialVersionUID = 1L;
    JEditorPane jeAide = null;

    /**
     * The editor is placed in the dialog at construction; a page is shown only once loadPage is
     * called.
     */
    public Aide(JDialogDlg jd)
    { // Constructeur
        super(jd);
        adapte();
    } // fin du constructeur

    private void adapte()
    {
        JScrollPane jpaide = new JScrollPane();
        jeAide = new JEditorPane();
        jeAide.setPreferredSize(new Dimension(800, 600));
        // Must stay non-editable: JEditorPane fires hyperlink events only when it is not editable,
        // so links would stop working.
        jeAide.setEditable(false);
        jeAide.addHyperlinkListener(this);
        jpaide.setViewportView(jeAide);

        // The scroll pane goes into the dialog's content pane at CENTER, not into this panel.
        jd.getContentPane().add(jpaide, BorderLayout.CENTER);
    }// fin de la methode adapte

    public void hyperlinkUpdate(HyperlinkEvent event)
    { // Méthode appelée lorsqu'on clique sur un lien
        // Only clicks are handled; hover events (ENTERED, EXITED) are ignored.
        if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
        {
            if (event instanceof HTMLFrameHyperlinkEvent)
            {
                // Links aimed at a frame are handed to the HTML document so only the target frame
                // reloads, not the whole pane.
                HTMLDocument doc = (HTMLDocument) jeAide.getDocument();
                doc.processHTMLFrameHyperlinkEvent((HTMLFrameHyperlinkEvent) event);
            }
            else
            {

                // Gère les liens hypertextes possibles
                // La page est demandée de manière absolue

                loadPage("", event.getURL().toString(), "");

            }// fin du else
        }// fin du if sur le type de clik
    }// fin de la méthode hyperlinkUpdate

    /**************************************************************************
     * charge une page au format html
     * @param String prefixe alphanumérique servant à indiquer le protocole
     * @param String directory alphanumérique servent à indiquer le répertoire
     * @param String file le fichier Html à charger
     **************************************************************************/
    public void loadPage(String prefixe, String directory, String file)
    {
        String urlText = prefixe + directory + file;

        try
        {
            jeAide.setPage(new URL(urlText));
            // The status label changes only after the page has loaded.
            jd.jlSouth.setText(directory + file);
        }
        catch (IOException ex)
        {
            // MalformedURLException is an IOException, so a badly built URL also shows this
            // message.
            Gp.MB("Fichier introuvable : " + directory + file);
        }
    }// fin de la méthode loadPage

    /**************************************************************************
     * indique si une aide est attaché au module associé à la sql
     * @param Sql sql : la sql enregistré dans la table
     * @return boolean : vrai si une aide est associé au module
     **************************************************************************/
    public static boolean isAide(Sql sql)
    {
        boolean ret = false;
        // Creates s_aide when missing so the read below works on a new database.
        createDbAide(sql);
        String t_moduleIdAide = sql.t_moduleIdAide;
        Sql sqlAbc = new Sql(sql.getSqlAbc());
        // A blank module id means no help, and no lookup is made.
        if (t_moduleIdAide.trim().length() != 0)
        {
            String html = sqlAbc.readStringValue("s_aide", "c_code",
                    t_moduleIdAide, "c_html");
            // A row whose c_html is blank also counts as no help.
            if (html.trim().length() != 0)
            {
                ret = true;
            }
        }
        return ret;
    }// fin de la méthode isAide

    /**************************************************************************
     * récupère l'aide attché au module associé à la sql
     * @param Sql sql : la sql enregistré dans la table
     * @return String : le nom du fichier HTML associé au module
     **************************************************************************/
    public static String getHtml(Sql sql)
    {
        String ret = "";
        // Creates s_aide when missing so the read below works on a new database.
        createDbAide(sql);
        // enregistrement de l'aide dans la table
        String t_moduleIdAide = sql.t_moduleIdAide;
        if (t_moduleIdAide.trim().length() != 0)
        {
            Sql sqlAbc = new Sql(sql.getSqlAbc());

            ret = sqlAbc.readStringValue("s_aide", "c_code", t_moduleIdAide,
                    "c_html");
            // Si le module n'existe pas : on le crée
            if (!sqlAbc.readSeek("s_aide", "c_code", t_moduleIdAide))
            {
                sqlAbc.dBExecuteUpdate("INSERT INTO s_aide (c_code,c_html) VALUES ('"
                        + t_moduleIdAide.replace("'", "''") + "','');");
            }
        }
        return ret;
    }// fin de la méthode getHtml

    /**************************************************************************
     * Créé la table associé à l'aide
     * @param sql sql : la sql indiquant la base utilisé
     **************************************************************************/
    private static void createDbAide(Sql sql)
    {
        Sql sqlAbc = new Sql(sql.getSqlAbc());
        sqlAbc.setTable("s_aide");

        if (!sqlAbc.isTableExist())
        {
            // Construit la requête de création de la table
            // Créé un index d'authentification
            String query = "";

            // Per the case comments, 0 is SQLite and 1 is MySQL; other values leave the query
            // empty.
            switch (sqlAbc.getGpAbc().sqltype)
            {
            case 0: // SQLite : le code est une clef primaire
                // c_code is unique in both variants, so each module has at most one help row; both
                // columns hold up to 60 characters.
                query = "CREATE TABLE s_aide (" + "c_code VARCHAR (60)"
                        + " NOT NULL," + "c_html VARCHAR (60)" + " NOT NULL, "
                        + " UNIQUE (c_code)" + " );";

                break;
            case 1: // MySql : l'auto incrément sur la clef primaire est
                // obligatoire
                query = "CREATE TABLE s_aide (" + "c_code VARCHAR (60)"
                        + " NOT NULL," + "c_html VARCHAR (60)" + " NOT NULL,"
                        + "ROWID int(10) unsigned NOT NULL AUTO_INCREMENT, "
                        + " UNIQUE code (c_code),"
                        + " PRIMARY KEY (ROWID)" + " );";
                break;

            }
            // éxécute la requête pour créer la table
            sqlAbc.dBExecuteUpdate(query);
        }
    }// fin de la méthode createDbAide

}// fin de la classe Aide
