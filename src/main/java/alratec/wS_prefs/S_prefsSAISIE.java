/*
 * Builds the preferences form: seventeen label and editor pairs bound to the s_prefs columns,
 * placed in two parallel panels. Listeners tie two check boxes to the fields they govern. The
 * constructor calls initStart(), and the init* overrides supply the components, their binding by
 * column index, the layout, the focus and the listeners. The user and theme codes are picker
 * fields backed by S_prefsVUE and S_themesVUE in their F2 form. dbUpdateAfterOtherTable reapplies
 * preferences for the connection's user and reloads the menu.
 */
package alratec.wS_prefs;

import sytaza.wComposant.JTextCheck;
import sytaza.wComposant.JTextDb;
import sytaza.wComposant.JTextDbF2;
import sytaza.wSaisieFormat.Ccs;

import javax.swing.JComponent;
import javax.swing.JPanel;

import persistance.wGlobalParam.Gp;
import persistance.wSql.Sql;

import alratec.wS_themes.S_themesVUE;

import callevex.wFiche.AbstractDbFiche;
import callevex.wFiche.FicheIEditableColumns;
import callevex.wListe.ListeIEditableColumn;
import callevex.wVue.Vue;

public class S_prefsSAISIE extends AbstractDbFiche
{
	private static final long serialVersionUID = 1L;

	/**
	 * Label components, one per column, shown in jpDbL in the same column order as the editors in
	 * jpDbE.
	 */
	JTextDb lcode;
	JTextDb lthem;
	JTextDb latit;
	JTextDb ltitr;
	JTextDb ltota;
	JTextDb lgras;
	JTextDb lmgra;
	JTextDb ltool;
	JTextDb ldela;
	JTextDb ltime;
	JTextDb lfond;
	JTextDb lbutt;
	JTextDb lvpro;
	JTextDb lpass;
	JTextDb lidot;
	JTextDb ldriv;
	JTextDb l1204;

	/**
	 * Editor components: check boxes use JTextCheck, the two codes use JTextDbF2, and the rest use
	 * plain JTextDb.
	 */
	JTextDbF2 code = null;
	JTextDbF2 them = null;
	JTextCheck atit = null;
	JTextDb titr = null;
	JTextDb tota = null;
	JTextCheck gras = null;
	JTextCheck mgra = null;
	JTextCheck tool = null;
	JTextDb dela = null;
	JTextDb time = null;
	JTextCheck fond = null;
	JTextCheck butt = null;
	JTextCheck vpro = null;
	JTextDb pass = null;
	JTextDb idot = null;
	JTextDb driv = null;
	JTextDb ms1204 = null;

	public S_prefsSAISIE(Sql sql) {
		super(sql);
		this.initStart();
	}

	@Override
	public void initCreateLE()
	{
		lcode = new JTextDb();
		lthem = new JTextDb();
		latit = new JTextDb();
		ltitr = new JTextDb();
		ltota = new JTextDb();
		lgras = new JTextDb();
		lmgra = new JTextDb();
		ltool = new JTextDb();
		ldela = new JTextDb();
		ltime = new JTextDb();
		lfond = new JTextDb();
		lbutt = new JTextDb();
		lvpro = new JTextDb();
		lpass = new JTextDb();
		lidot = new JTextDb();
		ldriv = new JTextDb();
		l1204 = new JTextDb();

		// code is backed by a new S_prefsVUE in F2 mode, for which S_prefsLISTE defines only the
		// c_code column.
		code = new JTextDbF2(new S_prefsVUE(sql, "", Vue.F2));
		them = new JTextDbF2(new S_themesVUE(sql, "", Vue.F2));
		// Each JTextCheck gets two captions, for example Afficher and Masquer for atit.
		atit = new JTextCheck("Afficher", "Masquer");
		titr = new JTextDb();
		tota = new JTextDb();
		gras = new JTextCheck("Gras", "Fin");
		mgra = new JTextCheck("Gras", "Fin");
		tool = new JTextCheck("ToolTips", "Sans");
		dela = new JTextDb();
		time = new JTextDb();
		fond = new JTextCheck("Actif", "Sans fond");
		butt = new JTextCheck("Actives", "Texte");
		vpro = new JTextCheck("Active", "Basic");
		pass = new JTextDb();
		idot = new JTextDb();
		driv = new JTextDb();
		ms1204 = new JTextDb();
	}

	@Override
	public void initMapLE()
	{
		// Indices 0 to 16 follow the addSqlField order in S_prefsFICHE; for example, 8 is c_dela.
		// A column added or moved there must be renumbered here, for labels and editors alike.
		ccs.mapL(this, lcode, 0);
		ccs.mapL(this, lthem, 1);
		ccs.mapL(this, latit, 2);
		ccs.mapL(this, ltitr, 3);
		ccs.mapL(this, ltota, 4);
		ccs.mapL(this, lgras, 5);
		ccs.mapL(this, lmgra, 6);
		ccs.mapL(this, ltool, 7);
		ccs.mapL(this, ldela, 8);
		ccs.mapL(this, ltime, 9);
		ccs.mapL(this, lfond, 10);
		ccs.mapL(this, lbutt, 11);
		ccs.mapL(this, lvpro, 12);
		ccs.mapL(this, lpass, 13);
		ccs.mapL(this, lidot, 14);
		ccs.mapL(this, ldriv, 15);
		ccs.mapL(this, l1204, 16);

		ccs.mapE(this, code, 0);
		ccs.mapE(this, them, 1);
		// The extra strings give a preset and, for numbers, a pattern such as ## or ##.##; for
		// example, titr starts at 22.
		ccs.mapE(this, atit, 2, "1");
		ccs.mapE(this, titr, 3, "22", "##");
		ccs.mapE(this, tota, 4, "24", "##");
		ccs.mapE(this, gras, 5, "1");
		ccs.mapE(this, mgra, 6, "1");
		ccs.mapE(this, tool, 7, "1");
		ccs.mapE(this, dela, 8, "1.00", "##.##");
		ccs.mapE(this, time, 9, "12.00", "##.##");
		ccs.mapE(this, fond, 10, "1");
		ccs.mapE(this, butt, 11, "1");
		ccs.mapE(this, vpro, 12, "1");
		ccs.mapE(this, pass, 13);
		ccs.mapE(this, idot, 14);
		ccs.mapE(this, driv, 15);
		ccs.mapE(this, ms1204, 16);
	}

	@Override
	public void initGuiLE()
	{
		// jpDbL holds the labels and jpDbE the editors, added in the same column order, with each
		// position taken from Gp.gety().
		jpDbL = new JPanel(Gp.adaptePanelL());

		jpDbL.add(lcode, Gp.gety());
		jpDbL.add(lthem, Gp.gety());
		Gp.addSeparator(jpDbL, "");
		jpDbL.add(latit, Gp.gety());
		jpDbL.add(ltitr, Gp.gety());
		Gp.addSeparator(jpDbL, "");
		jpDbL.add(ltota, Gp.gety());
		jpDbL.add(lgras, Gp.gety());
		jpDbL.add(lmgra, Gp.gety());
		Gp.gety();
		Gp.addSeparator(jpDbL, "");
		jpDbL.add(ltool, Gp.gety());
		jpDbL.add(ldela, Gp.gety());
		jpDbL.add(ltime, Gp.gety());
		Gp.addSeparator(jpDbL, "");
		jpDbL.add(lfond, Gp.gety());
		jpDbL.add(lbutt, Gp.gety());
		jpDbL.add(lvpro, Gp.gety());
		jpDbL.add(lpass, Gp.gety());
		jpDbL.add(lidot, Gp.gety());
		jpDbL.add(ldriv, Gp.gety());
		jpDbL.add(l1204, Gp.gety());

		jpDbE = new JPanel(Gp.adaptePanelE());

		jpDbE.add(code, Gp.gety());
		jpDbE.add(them, Gp.gety());
		Gp.addSeparator(jpDbE, "");
		jpDbE.add(atit, Gp.gety());
		jpDbE.add(titr, Gp.gety());
		Gp.addSeparator(jpDbE, "");
		jpDbE.add(tota, Gp.gety());
		jpDbE.add(gras, Gp.gety());
		jpDbE.add(mgra, Gp.gety());
		Gp.addSeparator(jpDbE, "");
		jpDbE.add(tool, Gp.gety());
		jpDbE.add(dela, Gp.gety());
		jpDbE.add(time, Gp.gety());
		Gp.addSeparator(jpDbE, "");
		jpDbE.add(fond, Gp.gety());
		jpDbE.add(butt, Gp.gety());
		jpDbE.add(vpro, Gp.gety());
		jpDbE.add(pass, Gp.gety());
		jpDbE.add(idot, Gp.gety());
		jpDbE.add(driv, Gp.gety());
		jpDbE.add(ms1204, Gp.gety());
	}

	public void setRemoveForParam()
	{
		// When setCrudOnlyUpdate() returns true, the user code is disabled, so only the other
		// preferences can be changed.
		if ( setCrudOnlyUpdate()) {
			code.setEnabled(false);
		}
	}

	@Override
	public void initFocus()
	{
		// Focus starts on the user code, the index column of the record.
		this.setDefFocus(code);
	}

	@Override
	public void setBaseListener()
	{
		// code gets both NEWCODEF2 and CODEINF2, and fireBaseListener picks which to fire from the
		// record mode; them needs only CODEINF2.
		ccs.addF2Listener(code, Ccs.NEWCODEF2);
		ccs.addF2Listener(code, Ccs.CODEINF2);
		ccs.addF2Listener(them, Ccs.CODEINF2);

		// Registers all seven check boxes; of these, only atit and tool have branches in
		// fireBaseListener.
		ccs.addTextCheckListener(atit);
		ccs.addTextCheckListener(tool);
		ccs.addTextCheckListener(gras);
		ccs.addTextCheckListener(mgra);
		ccs.addTextCheckListener(fond);
		ccs.addTextCheckListener(butt);
		ccs.addTextCheckListener(vpro);
	}

	/**
	 * No editable-column setup or update is handled for this form.
	 */
	@Override
	public void setEditableColumns(FicheIEditableColumns fe, ListeIEditableColumn fl)
	{
	}

	@Override
	public void fireEditableColumnUpdate(String nameField, Object value)
	{
	}

	@Override
	public void loadEAdapteGuiLE()
	{
		// On load, titr is editable only when atit is checked, and dela and time only when tool is
		// checked; fireBaseListener follows the same rule when the boxes are toggled.
		if ( atit.isSelected()) {
			titr.setEditable(true);
		} else {
			titr.setEditable(false);
		}
		if ( tool.isSelected()) {
			dela.setEditable(true);
			time.setEditable(true);
		} else {
			dela.setEditable(false);
			time.setEditable(false);
		}
	}

	@Override
	public void fireBaseListener(JComponent jc)
	{
		if ( jc == code)
		{
			// In either append mode the code goes through NEWCODEF2, otherwise through CODEINF2.
			if ( sql.isModeAppendUpdated() || sql.isModeAppend()) {
				ccs.fireT(jc, Ccs.NEWCODEF2);
			} else {
				ccs.fireT(jc, Ccs.CODEINF2);
			}
		}
		if ( jc == atit)
		{
			// Switches titr between its adapteTextField and adapteTextLibe forms to follow the
			// box, in line with the editability set in loadEAdapteGuiLE.
			if ( atit.isSelected()) {
				titr.adapteTextField();
			} else {
				titr.adapteTextLibe();
			}
		}
		if ( jc == them)
		{
			ccs.fireT(jc, Ccs.CODEINF2);
		}
		if ( jc == tool)
		{
			// Same rule for the two tooltip timings, which both follow tool.
			if ( tool.isSelected()) {
				dela.adapteTextField();
				time.adapteTextField();
			} else {
				dela.adapteTextLibe();
				time.adapteTextLibe();
			}
		}
	}

	/**
	 * The range, dependant and enable hooks do nothing for this form.
	 */
	@Override
	protected void fireContextualRange(JComponent jc)
	{
	}

	@Override
	protected void updateDependant(JComponent jc)
	{
	}

	@Override
	protected void updateContextualRangeAndEnable(JComponent jc)
	{
	}

	@Override
	public void setDependants()
	{
	}

	@Override
	public boolean dbUpdateAfterOtherTable()
	{
		// Uses sql.getUser(), not the c_code of the edited row, so editing another user's row
		// reapplies the current user's preferences. The menu is then reloaded, and true is
		// returned in every case.
		sql.applyPreferences(sql.getUser());
		sql.loadMenu();
		return true;
	}
}
