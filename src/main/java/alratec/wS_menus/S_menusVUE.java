/*
 * Connects the s_menus screen to the view framework. The constructor passes sql.getSqlAbc(), the
 * seek text and the view kind to AbstractVue, whose sqlListe and sqlFiche the get methods then
 * hand to ListeRecno and to the S_menus form, screen-field and list-field classes. Print and break
 * definitions are null, and adapteJoin adds no join.
 */
package alratec.wS_menus;

import persistance.wSql.AbstractFieldsDef;
import persistance.wSql.Sql;

import callevex.wFiche.AbstractDbFiche;
import callevex.wListe.AbstractDbListe;
import callevex.wListe.ListeRecno;
import callevex.wVue.AbstractVue;
import callevex.wVue.Vue;

public class S_menusVUE extends AbstractVue {

  private static final long serialVersionUID = 1L;

  public S_menusVUE(Sql sql, String t_seek, Vue vue) {
    super(sql.getSqlAbc(), t_seek, vue);
  }

  @Override
  public AbstractDbListe getDbListe() {
    adapteJoin(sqlListe);
    return new ListeRecno(sqlListe);
  }

  @Override
  public AbstractDbFiche getDbFiche(Vue vue) {
    // The access mode is set to Sql.t_AccesModeRecno before adapteJoin and the form constructor
    // run, so both see it.
    sqlFiche.t_AccesMode = Sql.t_AccesModeRecno;
    adapteJoin(sqlFiche);
    return new S_menusSAISIE(sqlFiche);
  }

  /**
   * GESTION DES FIELDS
   */
  @Override
  public AbstractFieldsDef getFieldsDefEcran(final Vue vue) {
    return new S_menusFICHE(sqlFiche, vue);

  }

  @Override
  public AbstractFieldsDef getFieldsDefListe(final Vue vue) {
    return new S_menusLISTE(sqlListe, vue);
  }

  @Override
  public AbstractFieldsDef getFieldsDefPrint(final Vue vue) {

    // No print layout is defined; null is returned whatever the view kind.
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

  /**
   * || SPECIFIQUE APPLICATION || surcharge spécifique pour fenetre saisie ||
   */
  @Override
  public void userEnterLigne(final String nameField, final Object value) {
    // sans nom de champ, traitement specifique de la fiche avant le traitement standard
    if (nameField == null) {
      dbFiche.devSpe1(null);
    }
    // Reached on every call, with or without a field name, after any form-specific pass.
    super.userEnterLigne(nameField, value);
  }

}
