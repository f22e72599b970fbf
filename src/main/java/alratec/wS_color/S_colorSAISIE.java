/*
 * Builds the entry form for one color record over the given Sql. Three label and editor pairs are
 * created, then mapped to positions 0 to 2. The code editor gets F2 lookup behaviour backed by an
 * S_colorVUE in the F2UNIQUE1 view. When that editor fires, the current Sql mode picks which F2
 * behaviour runs. The remaining hooks are empty overrides.
 */
package alratec.wS_color;

import sytaza.wComposant.JTextDb;
import sytaza.wComposant.JTextDbF2;
import sytaza.wSaisieFormat.Ccs;

import javax.swing.JComponent;

import persistance.wSql.Sql;

import callevex.wFiche.AbstractDbFiche;
import callevex.wFiche.FicheIEditableColumns;
import callevex.wListe.ListeIEditableColumn;
import callevex.wVue.Vue;

public class S_colorSAISIE extends AbstractDbFiche
{
	private static final long serialVersionUID = 1L;

	public S_colorSAISIE(Sql sql) {
		super(sql);
		initStart();
	}	
	
	@Override
	public void initCreateLE() {
		lcode = new JTextDb();
		llibe = new JTextDb();
		lcolo = new JTextDb();

		// The code editor's lookup view is built on this form's Sql with an empty seek string.
		code = new JTextDbF2(new S_colorVUE(sql,"",Vue.F2UNIQUE1));
		libe = new JTextDb();
		colo = new JTextDb();
	}

	@Override
	public void initMapLE() {
		// Each label and its editor share an index: 0 for code, 1 for libe, 2 for colo.
		ccs.mapL(this,lcode, 0);
		ccs.mapL(this,llibe, 1);
		ccs.mapL(this,lcolo, 2);
		
		ccs.mapE(this,code, 0);
		ccs.mapE(this,libe, 1);
		ccs.mapE(this,colo, 2);
	}

	@Override
	public void initFocus() {
		setDefFocus(code);
	}
	

	@Override
	public void setBaseListener()
	{
		// Both F2 behaviours are registered on the code editor, and fireBaseListener chooses which
		// one to fire.
		ccs.addF2Listener(code,Ccs.NEWCODEF2);
		ccs.addF2Listener(code,Ccs.CODEINF2);
	}
	
	@Override
	public void fireBaseListener(JComponent jc)
	{
		if (jc== code)
		{
			// When neither append state is set, the code is looked up as an existing one. In
			// either append state, the new-code behaviour fires instead.
			if (!sql.isModeAppendUpdated() && !sql.isModeAppend()) ccs.fireT(jc,Ccs.CODEINF2);
			else ccs.fireT(jc,Ccs.NEWCODEF2);
		}		
	}

	@Override
	public void setEditableColumns(FicheIEditableColumns fe,ListeIEditableColumn fl)
	{
	}

	@Override
	public void fireEditableColumnUpdate(String nameField,Object value)
	{
	}

	@Override
	public void loadEAdapteGuiLE()
	{
	}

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

	/**
	 * Labels are assigned in initCreateLE; the editors stay null until that method runs.
	 */
	JTextDb lcode,llibe,lcolo;
	JTextDbF2  code   = null;
	JTextDb  libe   = null;
	JTextDb  colo   = null;
}
