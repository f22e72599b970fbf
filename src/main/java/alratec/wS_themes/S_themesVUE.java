package alratec.wS_themes;

import persistance.wSql.AbstractFieldsDef;
import persistance.wSql.Sql;

import callevex.wFiche.AbstractDbFiche;
import callevex.wListe.AbstractDbListe;
import callevex.wListe.ListeRecno;
import callevex.wVue.AbstractVue;
import callevex.wVue.Vue;

/**
 * vue pour sql classique
 *
 */
public class S_themesVUE extends AbstractVue {
  private static final long serialVersionUID = 1L;

  public S_themesVUE(Sql sql, String t_seek, Vue vue) {
    // The view is built on sql.getSqlAbc(), not on the Sql passed in.
    super(sql.getSqlAbc(), t_seek, vue);
  }

  @Override
  public AbstractDbListe getDbListe() {
    AbstractDbListe ret = null;
    // si la liste est une liste join, il faut mettre à jour le join avant
    adapteJoin(this.sqlListe);
    // The list and the form each get their own Sql, sqlListe and sqlFiche; adapteJoin does nothing
    // here because the table has no join.
    ret = new ListeRecno(this.sqlListe);
    return ret;
  }

  @Override
  public AbstractDbFiche getDbFiche(Vue vue) {
    AbstractDbFiche ret = null;
    // forcer l'accesMode à recno
    this.sqlFiche.t_AccesMode = Sql.t_AccesModeRecno;
    // si la fiche est une fiche join, il faut mettre à jour le join avant
    this.adapteJoin(this.sqlFiche);
    // The access mode is set to recno and the join refreshed before the form is built, so this
    // form always opens in recno mode.
    ret = new S_themesSAISIE(this.sqlFiche);
    return ret;
  }

  @Override
  public AbstractFieldsDef getFieldsDefEcran(Vue vue) {
    AbstractFieldsDef ret = null;
    ret = new S_themesFICHE(this.sqlFiche, vue);
    return ret;
  }

  @Override
  public AbstractFieldsDef getFieldsDefListe(Vue vue) {
    AbstractFieldsDef ret = null;
    ret = new S_themesLISTE(this.sqlListe, vue);
    return ret;
  }

  @Override
  public AbstractFieldsDef getFieldsDefPrint(Vue vue) {
    // This view returns null for the print definition, and also for the break definition below.
    AbstractFieldsDef ret = null;
    return ret;
  }

  @Override
  public AbstractFieldsDef getFieldsDefRupture(Vue vue) {
    AbstractFieldsDef ret = null;
    return ret;
  }

  @Override
  public void adapteJoin(Sql sql) {
    // pas de jointure, c'est une table simple
  }
}
