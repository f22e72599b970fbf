/*
 * Builds the edit form for one s_field record from ten label components and ten editors. Four of
 * the editors are JTextDbF2 lookups, each given its own view object. Creation must come before
 * mapping and layout, which read the fields and would otherwise see null. Positions 0 to 9 in the
 * mapping follow the same column order as S_fieldFICHE. Lookup listeners are registered and fired
 * with a matching Ccs constant for each component.
 */
package alratec.wS_field;

import sytaza.wComposant.JTextDb;
import sytaza.wComposant.JTextDbF2;
import sytaza.wSaisieFormat.Ccs;

import javax.swing.JComponent;
import javax.swing.JPanel;

import persistance.wGlobalParam.Gp;
import persistance.wSql.Sql;

import alratec.wS_files.S_filesVUE;

import callevex.wFiche.AbstractDbFiche;
import callevex.wFiche.FicheIEditableColumns;
import callevex.wListe.ListeIEditableColumn;
import callevex.wVue.Vue;

public class S_fieldSAISIE extends AbstractDbFiche
{	private static final long serialVersionUID = 1L;
	
	/**
	 * Label components, one per column, filled in initCreateLE.
	 */
	JTextDb lcode;
	JTextDb ltvue;
	JTextDb lordr;
	JTextDb lfiel;
	JTextDb llenf;
	JTextDb ltaff;
	JTextDb llibe;
	JTextDb laide;
	JTextDb ltfie;
	JTextDb ldefa;

	/**
	 * Editors start null and are replaced in initCreateLE; the JTextDbF2 ones wrap a view object.
	 */
	JTextDbF2 code=null;
	JTextDbF2 tvue=null;
	JTextDb ordr=null;
	JTextDb fiel=null;
	JTextDb lenf=null;
	JTextDbF2 taff=null;
	JTextDb libe=null;
	JTextDb aide=null;
	JTextDbF2 tfie=null;
	JTextDb defa=null;
	

 	public S_fieldSAISIE(Sql sql)	// on donne la donnee
	{	super(sql);
 		initStart();
	}

	//--  declaration des Components		-------------------------------------

	@Override
	public void initCreateLE()
	{	lcode=new JTextDb();
		ltvue=new JTextDb();
		lordr=new JTextDb();
		lfiel=new JTextDb();
		llenf=new JTextDb();
		ltaff=new JTextDb();
		llibe = new JTextDb();
		laide = new JTextDb();
		ltfie= new JTextDb();
		ldefa = new JTextDb();

		// Each lookup view is built with the shared sql, an empty string and Vue.F2F3.
		code = 									new JTextDbF2(	new S_filesVUE(sql,"",Vue.F2F3));
		tvue = 									new JTextDbF2(	new S_fieldTvueVUE(sql,"",Vue.F2F3));
		ordr = new JTextDb();
		fiel = new JTextDb();
		lenf = new JTextDb();
		taff =  								new JTextDbF2(	new S_fieldTaffVUE(sql,"",Vue.F2F3));
		libe =new JTextDb();
		aide =new JTextDb();
		tfie =   								new JTextDbF2(	new S_fieldTypeVUE(sql,"",Vue.F2F3));
		defa =new JTextDb();
	
	}

	@Override
	public void initMapLE()                   // mapping dans mps galerie label
	{	ccs.mapL(this,lcode,0);
		ccs.mapL(this,ltvue,1);
		ccs.mapL(this,lordr,2);
		ccs.mapL(this,lfiel,3);
		ccs.mapL(this,llenf,4);
		ccs.mapL(this,ltaff,5);
		ccs.mapL(this,llibe,6);
		ccs.mapL(this,laide,7);
		ccs.mapL(this,ltfie,8);
		ccs.mapL(this,ldefa,9);

		
		// Editor indices mirror the label indices above, so label i and editor i describe the same
		// column.
		ccs.mapE(this,code,0);
		ccs.mapE(this,tvue,1);
		ccs.mapE(this,ordr,2);
		ccs.mapE(this,fiel,3);
		ccs.mapE(this,lenf,4);
		ccs.mapE(this,taff,5);
		ccs.mapE(this,libe,6);
		ccs.mapE(this,aide,7);
		ccs.mapE(this,tfie,8);
		ccs.mapE(this,defa,9);
	}
	
	
	@Override
	public void initGuiLE()
	{	initGuiLSimple();
		jpDbE=new JPanel(Gp.adaptePanelE());
		jpDbE.add(code, Gp.gety());
		// The three lookups other than code are wrapped by getThisInPanelsetLibe with column
		// c_libe and width 30; the code lookup and the plain editors are added directly.
		jpDbE.add(tvue.getThisInPanelsetLibe("c_libe",30), Gp.gety());
		jpDbE.add(ordr, Gp.gety());
		jpDbE.add(fiel, Gp.gety());
		jpDbE.add(lenf, Gp.gety());
		jpDbE.add(taff.getThisInPanelsetLibe("c_libe",30), Gp.gety());
		jpDbE.add(libe, Gp.gety());
		jpDbE.add(aide, Gp.gety());
		jpDbE.add(tfie.getThisInPanelsetLibe("c_libe",30), Gp.gety());
		jpDbE.add(defa, Gp.gety());
	}

	@Override
	public void initFocus()	// Important d'initialiser le focus en premier 
	{	setDefFocus(code);
	}																							


	//-- 	traitement des connections des BASIC callBack et dependances		-----

	public void setBaseListener()
	{	ccs.addF2Listener(code,		Ccs.CONSULTF2);

		// code uses CONSULTF2 while tvue, taff and tfie use CODEINF2; fireBaseListener must fire
		// the same constant for each component.
		ccs.addF2Listener(tvue,		Ccs.CODEINF2);
		
		ccs.addF2Listener(taff,		Ccs.CODEINF2);

		ccs.addF2Listener(tfie,		Ccs.CODEINF2);
	}
	/**
	 * Only tvue receives the editable-column setup; taff and tfie are not forwarded.
	 */
	@Override
	public void setEditableColumns(FicheIEditableColumns fe, ListeIEditableColumn fl)
	{	tvue.setEditableColumns(fe ,  fl );
	}
	
	@Override
	public void fireEditableColumnUpdate(String nameField, Object value)
	{	tvue.fireEditableColumnUpdate(nameField, value);
	}
	
	/**
	 * Dispatches by reference equality, so any component other than the four lookups is ignored.
	 */
	@Override
	public void fireBaseListener(JComponent jc)
	{	if(jc== code)	{	ccs.fireT(jc,Ccs.CONSULTF2	); }

		if(jc==tvue )
		{	ccs.fireT(jc,Ccs.CODEINF2	);
		}
		
		if(jc==taff)
		{	ccs.fireT(jc,Ccs.CODEINF2			);
		}
		
		if(jc==tfie)
		{	ccs.fireT(jc,Ccs.CODEINF2			);
		}
	}


	//--		Les gestions courantes		------------------------------

	public void loadEAdapteGuiLE()
	{	}

	/**
	 * These hooks are empty: this form adds no contextual range, dependency, enable or dependant
	 * logic.
	 */
	protected void fireContextualRange(JComponent jc)
		{	}

	protected void updateDependant(JComponent jc)	// cancelable	La motorisation central pour la majorite des cas on ajoute en mps customSet ou fireBase
	{	
	}
	protected void updateContextualRangeAndEnable(JComponent jc)			// avant activable
	{	
	}

	
	public void setDependants()						// ajoute dicoBasePre /Post if post, accepter le dicoBasePost
	{   
	}
}
