package nordavia.wBackup;

/* 

Permet de revenir aux versions antérieures d'un fichier de données du SGBD.
La procédure utilisé fait une copie physique d'un fichier exempté d'utilisation.
Penser à fermer à chaque fois la connexion puis à la réouvrir.

=================================================================== 
CONTENU

Cela ce fait en copiant physiquement un fichier n'importe où de l'ordinateur.

Pour l'utiliser 
------------------
Il faut absolument fermer toutes les connexions avant (et les ouvrir après)

*/

public @interface A_doc
  {
  }
