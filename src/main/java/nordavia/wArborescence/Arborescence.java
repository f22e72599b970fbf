/*
 * Builds the menu-tree view inside a given dialog: a database-backed tree inside a scroll pane in
 * the centre, and three text buttons in the south. The tree starts fully expanded. Clicks are
 * routed by comparing the action command with the label fields. Expand and collapse flip which of
 * their two buttons is enabled, so only the opposite action is offered. Quit sets a client
 * property instead of closing the dialog itself.
 */
package nordavia.wArborescence;

import sytaza.wComposant.JTextButton;
import sytaza.wTree.JTreeDb;

import velmeria.wConteneur.AbstractJDialogDb;
import velmeria.wConteneur.AbstractJPanelDlg;
import velmeria.wConteneur.JDialogDlg;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import persistance.wSql.Sql;

/**
 * Classe affichant l'arborescence du logiciel
 */
public class Arborescence extends AbstractJPanelDlg 
                       implements ActionListener
{
    private static final long serialVersionUID = 1L;
    JTreeDb jtArbo = null;

    JTextButton jbQuitter = null;
    JTextButton jbExpand = null;
    JTextButton jbCollapse = null;

    /**
     * actionPerformed matches the command against these labels, so the three strings must stay
     * distinct.
     */
    String Quitter = "Quitter";
    String Expand = "+ Tous";
    String Collapse = "- Tous";

    Sql sql = null;

    public Arborescence(JDialogDlg jd, Sql sql)
    { 
        super(jd);
        // This must be assigned before adapte runs, because adapte passes it to the JTreeDb
        // constructor.
        this.sql = sql;
        adapte();
    } 

    private void adapte()
    {
        JPanel jpsouth = new JPanel(new FlowLayout());
        jbCollapse = new JTextButton(Collapse);
        jbCollapse.addActionListener(this);
        jbExpand = new JTextButton(Expand);
        jbExpand.addActionListener(this);
        jbQuitter = new JTextButton(Quitter);
        jbQuitter.addActionListener(this);

        jpsouth.add(jbCollapse);
        jpsouth.add(jbExpand);
        jpsouth.add(jbQuitter);

        // The size is set on the owning dialog, not on this panel.
        jd.setPreferredSize(new Dimension(800, 600));
        jd.getContentPane().add(jpsouth, BorderLayout.SOUTH);

        JScrollPane jpaide = new JScrollPane();
        jtArbo = new JTreeDb(sql);
        // This call must come after all three buttons are created, because expand changes their
        // enabled state.
        expand();
        jpaide.setViewportView(jtArbo);
        jd.getContentPane().add(jpaide, BorderLayout.CENTER);
    }

    /**
     * A command that matches none of the three labels is ignored.
     */
    public void actionPerformed(ActionEvent e)
    {
        if (e.getActionCommand().equals(Quitter))
        {
            quitter();
        }
        else if (e.getActionCommand().equals(Expand))
        {
            expand();
        }
        else if (e.getActionCommand().equals(Collapse))
        {
            collapse();
        }

    }// fin du actionPerformed

    /***************************************************************************
     * Ferme tous les enfants de la fenêtre
     **************************************************************************/
    private void collapse()
    {
        jtArbo.collapseAll();
        // Only the opposite action stays clickable; after a collapse, only "+ Tous" is enabled.
        jbCollapse.setEnabled(false);
        jbExpand.setEnabled(true);
    }// fin de la méthode collapse

    /***************************************************************************
     * Ouvre tous les enfants de la fenêtre
     **************************************************************************/
    private void expand()
    {
        jtArbo.expandAll();
        jbCollapse.setEnabled(true);
        jbExpand.setEnabled(false);
    }// fin de la méthode expand

    /***************************************************************************
     * Ferme l'arborescence
     **************************************************************************/
    private void quitter()
    {
        // This stores closedialog under the action key instead of disposing the dialog here.
        putClientProperty(AbstractJDialogDb.action, AbstractJDialogDb.closedialog);
    }// fin de la méthode quitter

}// fin de la classe Arborescence
