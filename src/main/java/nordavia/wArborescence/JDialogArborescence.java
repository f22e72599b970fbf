package nordavia.wArborescence;

import velmeria.wConteneur.JDialogDlg;

import java.awt.Window;

import persistance.wSql.Sql;

/**
 * Affiche l'arboressence du logiciel
 */
public class JDialogArborescence extends JDialogDlg
{

    private static final long serialVersionUID = 1L;

    Arborescence arbo = null;

    /**
     * *********************************************************
     * Constructeur de la classe
     * @param Window : la fenêtre parent
     * @param sql sql : l'accés à la base de données
     * *********************************************************
     */
    public JDialogArborescence(Window wdn, Sql sql)
    {
        super(wdn, sql);
        adapte();

    }// fin du constructeur JDialogArborescence

    /**
     * ************************************************************************
     * Adapte la fenêtre à afficher
     * *************************************************************************
     */
    private void adapte()
    {
        // This dialog needs no setup beyond building and laying out the tree.
        valide();
    }// fin de la méthode adapte

    /**
     * ************************************************************************
     * Affiche l'arborescence des menus
     * *************************************************************************
     */
    private void valide()
    {
        // The title button panel is removed before the tree is added.
        getContentPane().remove(jpTitre);// enlève les boutons de droite
        setTitle("Arborescence des menus");

        // Arborescence adds its components to this dialog, so it must be built before
        // validateDebut lays it out.
        arbo = new Arborescence(this, sql);
        super.validateDebut(0.5f);

    }// fin de la méthode valide

    /**
     * *********************************************************
     * Rend la fenêtre inutilisable
     * *********************************************************
     */
    public void dispose()
    {
        // Drops the panel reference before the dialog is released.
        arbo = null;
        super.dispose();
    }// fin de la méthode dispose

}// fin de la classe JDialogArborescence
