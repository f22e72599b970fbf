/*
 * Connects the s_menus detail entry to the view framework. The list side wraps sqlListe in a
 * ListeRecno and uses the S_menusDetailLISTE columns. The form side switches sqlFiche to
 * record-number access and builds an S_menusDetailSAISIE with the S_menusDetailFICHE fields. Print
 * and break definitions are null and adapteJoin adds no join. S_menusDetailSAISIE itself creates
 * instances of this class with views F2UNIQUE1 and F2 for its code and cle2 lookups.
 */
package alratec.wS_menusDetail;

import persistance.wSql.AbstractFieldsDef;
import persistance.wSql.Sql;

import callevex.wFiche.AbstractDbFiche;
import callevex.wListe.AbstractDbListe;
import callevex.wListe.ListeRecno;
import callevex.wVue.AbstractVue;
import callevex.wVue.Vue;

/** Classe principale de l'entite */
public class S_menusDetailVUE extends AbstractVue {

  private static final long serialVersionUID = 1L;

  /** Constructeur */
  public S_menusDetailVUE(final Sql sql, final String t_seek, final Vue vue) {
    super(sql.getSqlAbc(), t_seek, vue);

  }

  @Override
  public AbstractDbListe getDbListe() {
    adapteJoin(sqlListe);
    return new ListeRecno(sqlListe);
  }

  @Override
  public AbstractDbFiche getDbFiche(final Vue vue) {
    sqlFiche.t_AccesMode = Sql.t_AccesModeRecno;
    adapteJoin(sqlFiche);
    return new S_menusDetailSAISIE(sqlFiche);
  }

  /**
   * GESTION DES FIELDS
   */
  @Override
  public AbstractFieldsDef getFieldsDefEcran(final Vue vue) {
    return new S_menusDetailFICHE(sqlFiche, vue);

  }

  @Override
  public AbstractFieldsDef getFieldsDefListe(final Vue vue) {
    return new S_menusDetailLISTE(sqlListe, vue);
  }

  @Override
  public AbstractFieldsDef getFieldsDefPrint(final Vue vue) {

    return null;

  }

  @Override
  public AbstractFieldsDef getFieldsDefRupture(final Vue vue) {

    return null;

  }

  /**
   * GESTION DES LIENS ENTRE TABLES
   */
  @Override
  public void adapteJoin(final Sql sql) {
  }

}
