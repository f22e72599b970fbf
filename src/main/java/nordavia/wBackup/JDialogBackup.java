package nordavia.wBackup;

import velmeria.wConteneur.AbstractJDialogDlgClearMainFrame;

import java.awt.Window;

import persistance.wSql.Sql;

/* 

Dialogue de sauvegarde ou de récupération du fichier de données du SGBD.
La procédure utilisé fait une copie physique d'un fichier exempté d'utilisation.
Penser à fermer à chaque fois la connexion puis à la réouvrir.

*/

public class JDialogBackup extends AbstractJDialogDlgClearMainFrame 
  {
  //
  //  -----------
  //  Propriétés
  //  -----------
  private static final long serialVersionUID = 1L;
  Backup jpBackup = null ;
  /**
   * BACKUP and RESTORE select the copy direction and the labels in Backup, and the selection rules
   * in JFileChooserDb.
   */
  public static final int BACKUP = 0;
  public static final int RESTORE = 1;
  int type;
  //
  //  ---------------
  //  Corps Classe
  //  ---------------
  public JDialogBackup(Window wdn, Sql sql,int type)
    {
    super(wdn,sql.getSqlAbc());
    this.type = type;
    // type must be set before adapte, which builds both the title and the panel from it.
    adapte();
    this.validateDebut(0.5f);
    }
  private void adapte()
    {
    this.setName(getClass().getSimpleName());
    String titre = "";
    switch(type)
      {
      case BACKUP : titre = "Sauvegarde";
        this.setTitle(titre + " des fichiers de l'application ");
        break;
      case RESTORE : titre = "Récupération";
        this.setTitle(titre + " des fichiers de l'application ");
        break;
      }
    jpBackup = new Backup(this,sql,type);
    }
  //
  //  -----------------
  //  Clear dialogue
  //  -----------------
  @Override
  public void dispose()
      {
      // Drops the panel reference before the dialog itself is released.
      jpBackup = null ;
      super.dispose();
      }
  }
