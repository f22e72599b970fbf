/*
 * Builds the editing form for one s_menus row. It creates paired label and input components and
 * maps them by position to the record's fields. It then lays them out and wires lookups, listeners
 * and dependencies through the inherited ccs helper. The code lookup uses view F2UNIQUE1, and
 * choosing a code narrows the cle2 lookup (view F2) to that menu's options. Sub-menu and file
 * fields exclude each other. Saving can rename codes across rows, an insert option clones the
 * current row under the next free key, and devSpe1 walks up or down the menu tree.
 */
package alratec.wS_menus;

import sytaza.wComposant.JArea;
import sytaza.wComposant.JTextDb;
import sytaza.wComposant.JTextDbF2;
import sytaza.wSaisieFormat.Ccs;

import javax.swing.JComponent;
import javax.swing.JPanel;

import persistance.wGlobalParam.Gp;
import persistance.wSql.Sql;

import callevex.wFiche.AbstractDbFiche;
import callevex.wFiche.FicheIEditableColumns;
import callevex.wListe.ListeIEditableColumn;
import callevex.wVue.Vue;

public class S_menusSAISIE extends AbstractDbFiche {

	private static final long serialVersionUID = 1L;
public S_menusSAISIE(Sql sql) { super(sql); initStart();} // CONSTRUCTEUR


 	/**
 	 * Label components, one per field, mapped by ccs.mapL at the same positions as the inputs
 	 * below.
 	 */
 	JTextDb	lcode		=null;	JTextDb	lcle2		=null;	JTextDb	lsmen	=null;	JTextDb	lopt1 	=null;		
 	JTextDb	lmenu 		=null;	JTextDb	lracc	=null;	JTextDb laide 	=null; JTextDb lopt2	=null; 	JTextDb	lopt3 	=null;	

    
 	/**
 	 * Inputs: code and cle2 carry lookups, aide is a multi-line area, and the rest are single-line
 	 * text fields.
 	 */
 	JTextDbF2 code		=null;	JTextDbF2 cle2		=null;	JTextDb smen	=null;	JTextDb opt1 	=null;			
	JTextDb menu 		=null;	JTextDb racc	=null;	JArea aide		=null;	JTextDb opt2	=null; 	JTextDb opt3 	=null;

	/**
	 * Caption of the extra form option. userOptionDo and setRemoveForParam match on this same
	 * string.
	 */
	String insert ="Insérer";
	
	public void initCreateLE(){
         lcode		= new JTextDb();  lcle2		= new JTextDb();  lsmen	= new JTextDb(); lopt1 	= new JTextDb();
         lmenu 		= new JTextDb();  lracc	= new JTextDb();  laide = new JTextDb(); lopt2	= new JTextDb();
         lopt3	 	= new JTextDb(); 
         
         code = new JTextDbF2(new S_menusVUE(sql,"",Vue.F2UNIQUE1));
         // The lookup views are built once here. Later, cle2's view has its first filter value
         // overwritten with the current code.
         cle2 = new JTextDbF2(new S_menusVUE(sql,"",Vue.F2));

         smen = new JTextDb();
         opt1 = new JTextDb();  
         menu = new JTextDb();  
         racc = new JTextDb();  
         aide = new JArea();
         opt2 = new JTextDb();opt3 = new JTextDb(); 

	} // initCreateLE
	
	/**
	 * mapL mapE
	 */
	public void initMapLE(){
        // Positions 0 to 8 follow the field order declared in S_menusFICHE: code, cle2, smen,
        // opt1, menu, racc, aide, opt2, opt3.
        ccs.mapL(this,lcode,0);	ccs.mapL(this,lcle2,1);	ccs.mapL(this,lsmen,2); ccs.mapL(this,lopt1,3);
        ccs.mapL(this,lmenu,4);	ccs.mapL(this,lracc,5);	ccs.mapL(this,laide,6); ccs.mapL(this,lopt2,7);
        ccs.mapL(this,lopt3,8);

		ccs.mapE(this,code ,0);	ccs.mapE(this,cle2 ,1);	ccs.mapE(this,smen ,2); ccs.mapE(this,opt1 ,3);
		ccs.mapE(this,menu ,4);	ccs.mapE(this,racc ,5); ccs.mapE(this,aide ,6); 
			// Sized from field index 6. With the length of 120 declared for c_aide in
			// S_menusFICHE, the area is 60 characters wide and 3 lines high.
			aide.setDimChar(sql.fields.get(6).t_fieldLength/2, 3);
		ccs.mapE(this,opt2 ,7);	ccs.mapE(this,opt3 ,8);

	} // initMapLE
	
	public void initGuiLE(){
        ccs.alignL(2);

		jpDbE = new JPanel(Gp.adaptePanelE());

			// Gp keeps a shared layout position: each row restarts at x 0, and the calls whose
			// result is discarded only advance that position.
			Gp.setx(0); 	jpDbE.add(lcode, Gp.gety()); jpDbE.add(lcle2,Gp.getx());jpDbE.add(lsmen,Gp.getx());jpDbE.add(lopt1,Gp.getx());jpDbE.add(lopt2, Gp.getx());
			Gp.setx(0); 	jpDbE.add(code, Gp.gety()); jpDbE.add(cle2,Gp.getx());jpDbE.add(smen ,Gp.getx());jpDbE.add(opt1,Gp.getx());jpDbE.add(opt2 ,Gp.getx()); 
			Gp.setx(0);  Gp.setWidth(3); jpDbE.add(lmenu, Gp.gety());
			    						 Gp.setWidth(1); Gp.getx(); Gp.getx(); jpDbE.add(lracc, Gp.getx());
			Gp.setx(0);  Gp.setWidth(3); jpDbE.add(menu , Gp.gety());
			             	             Gp.setWidth(1); Gp.getx(); Gp.getx(); jpDbE.add(racc , Gp.getx());	
			Gp.setx(0);  jpDbE.add(laide, Gp.gety());
		
			Gp.setx(0);  
			// aide spans 2 rows by 4 columns. The extra gety() and the reset to 1 by 1 keep that
			// span from carrying into later placements.
			Gp.setHeight(2);Gp.setWidth(4); 
			jpDbE.add(aide , Gp.gety());
			Gp.gety();
			Gp.setHeight(1);Gp.setWidth(1); 
	}

	/** Ajoute l'option d'insertion 				*/
	public void validateAdapteFicheCrud() {	this.userOptionAdd(insert, null); }

	public void setRemoveForParam() {

		// When setCrudOnlyUpdate() returns true, the code and sub-menu fields are locked and the
		// insert option is disabled.
		if (setCrudOnlyUpdate()) {
			
			code.setEnabled(false);
			smen.setEnabled(false);	

			this.setCrudOptionEnabled(insert, false);
		
		}
		// These removals happen whatever setCrudOnlyUpdate() returned, so the sub-menu, file and
		// detail fields and their labels leave the panel.
		jpDbE.remove(lsmen );jpDbE.remove(lopt1 );jpDbE.remove(lopt2 );jpDbE.remove(lopt3 );
		jpDbE.remove(smen); jpDbE.remove(opt1 ); jpDbE.remove(opt2 ); jpDbE.remove(opt3 );
		opt1.enableEditableColumn(false);;
		smen.removeEditableColumn(); opt2.enableEditableColumn(false);opt3.enableEditableColumn(false);

			
		
	} 
	public void initFocus() { setDefFocus(code); }
	
	/**
	 * Forwards to the same five components as fireEditableColumnUpdate, so a field added to one
	 * list belongs in the other.
	 */
	@Override
	public void setEditableColumns(FicheIEditableColumns fe, ListeIEditableColumn fl) {
		/** Les zones a activer@EditableColumns			*/
		 menu.setEditableColumns(fe, fl);
		 racc.setEditableColumns(fe, fl);
		 opt1.setEditableColumns(fe, fl);
		 aide.setEditableColumns(fe, fl);
		 smen.setEditableColumns(fe, fl);
	}
	
	@Override
	public void fireEditableColumnUpdate(String nameField, Object value) {
		menu.fireEditableColumnUpdate(nameField, value);			
		racc.fireEditableColumnUpdate(nameField, value);			
		opt1.fireEditableColumnUpdate(nameField, value);
		aide.fireEditableColumnUpdate(nameField, value);
		smen.fireEditableColumnUpdate(nameField, value);
	  }	

	@Override
	public void loadEAdapteGuiLE() {
		// Runs computeDependant for code and for the mutually exclusive smen and opt1 pair.
		computeDependant(code);
		computeDependant(smen);computeDependant(opt1);
	}

	public void setBaseListener() {
         // cle2 gets both a consult listener and a new-code listener, and fireBaseListener picks
         // between them by mode.
         ccs.addF2Listener(code, Ccs.CONSULTF2);  	 
         ccs.addF2Listener(cle2, Ccs.CONSULTF2);  	 
         ccs.addF2Listener(cle2, Ccs.NEWCODEF2);
	}

	public void fireBaseListener(JComponent jc) {

        if (jc == code) {
		    ccs.fireT(jc, Ccs.CONSULTF2);
		    // After consulting code, the cle2 lookup filter is refreshed so it lists only the
		    // options of the chosen menu.
		    updateContextualRangeAndEnable(code);
        } 
        if (jc == cle2) {
      	  // Outside append mode, cle2 consults existing options. While appending, it takes the
      	  // new-code path instead.
      	  if ((!sql.isModeAppendUpdated() && (!sql.isModeAppend())))  
           ccs.fireT(jc, Ccs.CONSULTF2);
           else 
           ccs.fireT(jc, Ccs.NEWCODEF2);
        }
	
	}	

	// smen et opt1 s'excluent mutuellement
public void updateDependant(JComponent jc) {
		
        // Example: with opt1 holding CLIENTS, editing smen empties smen. A field of only spaces
        // counts as empty because of trim().
        if ((jc == smen) && (opt1.getText().trim().length()>0)) 
            smen.setText("");

        if ((jc == opt1) && (smen.getText().trim().length()>0)) 
            opt1.setText("");
	} 

public void updateContextualRangeAndEnable(JComponent jc) {
  if ( jc == code) {
      // Index 0 pairs with the single c_code filter that S_menusLISTE declares for view F2. The
      // value is the code text as typed.
      cle2.sqlF2.v_filtre[0]=code.getText();
  }
  
}
	
public void fireContextualRange(JComponent jc) {
	
     // Enables smen only while opt1 is blank, and opt1 only while smen is blank: the enable side
     // of the rule in updateDependant.
     if ((jc == smen)) {
    	 if (opt1.getText().trim().length()>0)
    		 ccs.setEEnabled(jc, false);
    	 else
    		 ccs.setEEnabled(jc, true);
     }
     if ((jc == opt1)) {
    	 if (smen.getText().trim().length()>0)
    		 ccs.setEEnabled(jc, false);
    	 else
    		 ccs.setEEnabled(jc, true);
     }
         
}

public void setDependants() {      

        // Each field is registered as a dependant of the other, matching the two-way checks in
        // updateDependant and fireContextualRange.
        ccs.addDependant(smen, opt1);
        ccs.addDependant(opt1, smen);
}

	public boolean dbUpdateBeforeOtherTable() {

			// Both renames compare the stored value from sql.getDataString with the edited text.
			// Both always report success.
			dbReplaceCode();
			dbReplaceSmen();
		return true;	
	}	
		
	public boolean dbUpdateAfterOtherTable() {
		updateMenu();
		return true;
	}
	
	public void dbDeleteAfterOtherTable() {
		updateMenu();
	}

	private void dbReplaceCode() {

			String ancCode=sql.getDataString(code.getName());
			String newCode=code.getText();
		
			// Renames only when old and new codes are both non-blank and differ. For example, MAIN
			// to HOME rewrites c_code on every row whose c_code is MAIN, carrying all its options
			// along.
			if ((!ancCode.equals(newCode))&&(ancCode.trim().length()>0)&&(newCode.trim().length()>0))
				sql.writeValue(sql.t_table, " c_code='"+sql.setQuerydoubleCote(newCode)+"'", "c_code='"+sql.setQuerydoubleCote(ancCode)+"'")	;		
	
	}
	
	private void dbReplaceSmen() {
		
		String ancSmen=sql.getDataString(smen.getName());
		String newSmen=smen.getText();
	
		// Same rule for the sub-menu: rows whose c_code equals the old smen value take the new
		// smen value as c_code. The child menu then keeps the name this row points to.
		if ((!ancSmen.equals(newSmen))&&(ancSmen.trim().length()>0)&&(newSmen.trim().length()>0))
			sql.writeValue(sql.t_table, " c_code='"+sql.setQuerydoubleCote(newSmen)+"'", "c_code='"+sql.setQuerydoubleCote(ancSmen)+"'")	;		

	}
	
		/**
		 * Called after updates, deletes and inserts handled in this class.
		 */
		private void updateMenu() { sql.loadMenu(); }



		public void userOptionDo(String actionCommandOption) {

			if (actionCommandOption.equals(insert) )	{

					// Insere une option vide sous la premiere cle2 libre apres la courante
					sql.createTemporaryTable(false);		
					// The current row is copied into a temporary table, edited there and inserted
					// back. Columns not reset below keep the current row's values.
					sql.insertTemporarySinceTable("c_code='"+sql.setQuerydoubleCote(code.getText())+"' AND c_cle2='"+sql.setQuerydoubleCote(cle2.getText())+"'");
					
					String tmp="";
					// Finds the first free key after the current one. With cle2 at 03 and 04
					// taken, i=1 tries 04, which exists; i=2 tries 05, which is free, so tmp is
					// 05.
					for (int i=1; i<99; i++) {
						tmp=String.format("%02d",cle2.getInt()+i); 
						if (!sql.readSeek(sql.t_table,"c_code+c_cle2",code.getText()+tmp)) 
							break;
					}
					
					// Only the copy changes: its key becomes tmp and the text, sub-menu, file and
					// shortcut fields are emptied, while c_opt2 and c_opt3 stay as copied.
					sql.updateTemporarySinceTable("c_cle2='"+tmp+"',c_smen='',c_opt1='',c_menu='',c_aide='',c_racc='' ","c_code='"+sql.setQuerydoubleCote(code.getText())+"' AND c_cle2='"+sql.setQuerydoubleCote(cle2.getText())+"'");		
								
					sql.insertFromTemporaryTable("c_cle2='"+tmp+"'");
					// Dropped only after the copy is inserted back. The form then loads the new
					// row by code plus key and reloads the menu.
					sql.dropTemporaryTable(false);
					load(code.getText()+tmp);
					loadTwin(0);
					reloadAfterDb();
					updateMenu();
					
						return;
					
			}
				
		}

		/**
		 * Navigation dans l'arborescence : Shift remonte au menu parent, sinon descend dans le sous menu
		 */
public Object devSpe1(Object obj) {

	// With Shift held, moves up: it finds a row whose c_smen equals the current code and loads
	// that parent row by its c_code and c_cle2.
	if (sql.isShiftMask()) {
				
		if (sql.readSeek(sql.t_table, "c_smen", code.getText())) {
			
			String tmpcode=sql.readStringValue(sql.t_table, "c_smen", code.getText(),"c_code");
			String tmpcle2=sql.readStringValue(sql.t_table, "c_smen", code.getText(),"c_cle2");
			load(tmpcode+tmpcle2);
					loadTwin(0);
					reloadAfterDb();
		}
		else
		Gp.MB("Vous êtes, au plus haut de l'arborescence, Relacher le Shift pour Descendre, Merci");
		}
	else	{
		// Without Shift, moves down by loading the menu whose c_code equals this row's sub-menu. A
		// blank or unknown smen shows a message instead.
		if (sql.readSeek(sql.t_table, "c_code", smen.getText())) {
			load(smen.getText());
					loadTwin(0);
					reloadAfterDb();
		}
		else	
		Gp.MB("Vous êtes, au plus bas de l'arborescence, Faite Shift pour remonter, Merci");
	}
	// The argument is returned unchanged in every branch.
	return obj;
}

	
}
