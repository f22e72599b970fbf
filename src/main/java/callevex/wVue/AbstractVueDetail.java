/*
 * Base for a view that embeds itself as a detail pane inside a parent view.
 * validateInitSaisieEnLigneDetail builds the layout and cross-links the two views.
 * loadfAdapteSaisieEnLigneDetail then sets the title and reloads the list. The second call writes
 * to jlTitreDetail, which the first assigns, so the calls must run in that order. Each constructor
 * only forwards its arguments to AbstractVue.
 */
package callevex.wVue;

import sytaza.wComposant.JTextLabel;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import persistance.wGlobalParam.Gp;
import persistance.wSql.Sql;

public abstract class AbstractVueDetail extends AbstractVue {

	private static final long serialVersionUID = 1L;

	public AbstractVueDetail(final Sql t_sql, final String t_seek, final Vue t_vue) {
		super(t_sql, t_seek, t_vue);
	}
	public AbstractVueDetail(final Sql t_sql, final String t_seek, final Vue t_vue, final String c_opt2) {
        super(t_sql, t_seek, t_vue, c_opt2);
	}
	public AbstractVueDetail(final Sql t_sql, final String t_seek, final Vue t_vue, final String c_opt2, final String c_opt3) {
        super(t_sql, t_seek, t_vue, c_opt2, c_opt3);
	}
	public void validateInitSaisieEnLigneDetail(AbstractVue vue, String parentOption, String childOption) { 
		// Uses no initial toggle state and index 0 for the placement constraint passed to
		// Gp.getGbcDetailPied.
		validateInitSaisieEnLigneDetail(vue, parentOption, childOption, false, 0) ; 
	}
	public void validateInitSaisieEnLigneDetail(AbstractVue vue, String parentOption, String childOption, boolean defChildVisible, int indice) {
		if (defChildVisible) { setDefaultBasculeChild(true) ;  /* pour donner un état initial à la bascule de la fiche child*/ }
		// Links the parent view and its fiche as taParent of this view's sql before any toggle is
		// built.
		vueParent = vue	;				
		dbFiche.sql.taParent = vue.dbFiche ;
		dbListe.setForcedFocus(false);
		// This view's own toggle is labelled with parentOption and hidden (enable false). Both
		// toggles receive this view as their VueIBascule, so either button calls this view's
		// userBasculeSL.
		dbFiche.jpBascule = new VueButtonSLBascule(this,parentOption,"",false);
		dbFiche.jpCrud.addFicheBascule(dbFiche.jpBascule);
		dbFiche.jpBascule.jbBascule.setImageIconPressed(sql.getImage(sql.getAppliParam().JBBASCULE, true), true);
		dbFiche.jpCrud.setVertical();
		jlTitreDetail = new JTextLabel();
		jlTitreDetail.adapteTitre();
		dbFiche.jpCrud.addTitre(jlTitreDetail);
		dbFiche.jpCrud.addFB(dbFiche.jpBascule.jbBascule);	
		setBorder(null);
		dbFicheNoBorder();
		dbFiche.setBorder(BorderFactory.createEtchedBorder());
		// The fiche sits south of the list. Below, the crud bar goes west and this view goes in
		// the centre of jpDetail, which is added to the parent view.
		dbListe.add(dbFiche, BorderLayout.SOUTH) ;
		jpDetail = new JPanel(new BorderLayout(0,0)) ;
		// The parent's fiche gets a visible toggle labelled childOption.
		vue.dbFiche.jpBascule = new VueButtonSLBascule(this,childOption,"",true);
		vue.dbFiche.jpCrud.addFicheBascule(vue.dbFiche.jpBascule);
		vue.dbFiche.jpCrud.basculeAdd(vue.dbFiche.jpBascule.jbBascule);
		vue.dbFiche.jpBascule.jbBascule.setImageIconPressed(sql.getImage(sql.getAppliParam().JBBASCULE, true), true);	
		jpDetail.add(dbFiche.jpCrud,BorderLayout.WEST) ;
		jpDetail.add(this,BorderLayout.CENTER) ;
		vue.add(jpDetail,Gp.getGbcDetailPied(indice)) ;
	}
	public void loadfAdapteSaisieEnLigneDetail(final String titreDetail) {
		jlTitreDetail.setText(titreDetail) ;
		// v_index is blanked before the two loads, and loadTwin receives the t_Recno they leave in
		// dbListe.sql.
		dbListe.sql.v_index = "" ;
		dbListe.load(99);
		dbListe.load(0) ;
		dbListe.loadTwin(dbListe.sql.t_Recno);
		addEscBascule();
	}
}
