/*
 * Defines the columns, key and row count of the s_menus list views, chosen by the Vue passed to
 * adapteField. View F2 lists one menu's options through a c_code filter. F2UNIQUE1 and F2UNIQUE2
 * list the distinct sub-menu and file values, and any other view shows the full grid.
 * validateFields reads the view from sql.vue and adds the filter and grouping for the two distinct
 * views before the inherited validation runs.
 */
package alratec.wS_menus;

import sytaza.wSaisieFormat.Fma;

import persistance.wSql.AbstractFieldsDef;
import persistance.wSql.Sql;

import callevex.wVue.Vue;

/**
 *  Configuration des Listes
 */
public class S_menusLISTE extends AbstractFieldsDef {
		
		//CONSTRUCTEUR
		public S_menusLISTE(Sql sql,Vue vue) {
			super(sql,vue);
		}
		
	
		public Object adapteField(Vue vue) {
			        
	     // Defaults: 20 lines, height 3, key c_code plus c_cle2, no filter. Each case below may
	     // overwrite them.
	     t_table="s_menus";

	     t_nbLigne=20;
	     t_height=3;

			t_filtre = null;
			v_filtre = null;
			t_index=new String[] { "c_code","c_cle2" };
	
			switch (vue) {
			case F2:
				t_height=1;
				// options d'un menu, filtrees sur c_code
				t_index=new String[] { "c_cle2" };
				// t_filtre and v_filtre are parallel arrays. The empty value is set at run time:
				// S_menusSAISIE writes the current menu code into v_filtre[0] of its cle2 lookup.
				t_filtre = new String[] { "c_code" };
				v_filtre = new String[] { ""		  };
				addSqlField( "c_cle2",2,Fma.FIELD,"Cle 2");   
				addSqlField( "c_menu",40,Fma.FIELD,"Option");   
	            addSqlField( "c_smen",10,Fma.FIELD,"Sous menus");     
				addSqlField( "c_aide",60,Fma.FIELD,"Aide barre de Status");     
				
				break;
			case F2UNIQUE1:
				t_height=1;
				// Keyed on c_smen alone, since validateFields groups the rows of this view by that
				// column.
				t_index=new String[] { "c_smen" }; 
	            addSqlField( "c_code",10,Fma.GRAS,"Menu");  
	            addSqlField( "c_smen",10,Fma.FIELD,"Sous menus"); 
				addSqlField( "c_menu",40,Fma.FIELD," Option");   
				addSqlField( "c_aide",60,Fma.FIELD,"Aide barre de Status");     
				break;
			case F2UNIQUE2:  
	            t_height=1;
	            // Same pattern as F2UNIQUE1, keyed on the file column that addGroupbyOption2
	            // groups by.
	            t_index=new String[] {"c_opt1" };
	            addSqlField( "c_opt1",10,Fma.GRAS,"Menu");
	       		addSqlField( "c_aide",60,Fma.FIELD,"Aide barre de Status");     
	          break;
	     
			default:
				t_nbLigne=16;
				t_height=1;
				
				addSqlField( "c_code",10,Fma.GRAS,"Menu");  
				addSqlField( "c_smen",10,Fma.FIELD,"Sous menus"); 
				addSqlField( "c_cle2",2,Fma.GRAS,"Cle 2"); 
			    addSqlField( "c_menu",40,Fma.GRAS,"Option");
				addSqlField( "c_racc",1,Fma.GRAS,"R");
				addSqlField( "c_opt1",10,Fma.GRAS,"Fichier");   
	            addSqlField( "c_opt2",5,Fma.FIELD,"Detail");      
	            addSqlField( "c_opt3",5,Fma.INVISIBLE,"Param");      
	             addSqlField( "c_aide",50,Fma.LIBEMAX,"Aide barre de Status");     
	         
		    }
			
			return this; 
	   }
		
		public void validateFields() {

				Vue	vue= sql.vue ;
			switch (vue) {
			case F2UNIQUE1:
				// Both distinct views drop from the default 20 lines to 8 here, after adapteField
				// has run.
				t_nbLigne=8;
				addGroupbyOption1();
				break;
			case F2UNIQUE2:
				 t_nbLigne=8;
		         addGroupbyOption2();
				break;

			default:
				break;
			}

			// Called last so the filter and grouping set above are already in place for the
			// inherited validation.
			super.validateFields();


		}
		
		public void addGroupbyOption1() {


			// Skips rows with an empty sub-menu, then groups by c_smen. A sub-menu such as ACHAT
			// used by two menus therefore appears once.
			sql.clauseFilter="c_smen<> ''";
			sql.clauseGroupBy="c_smen";
		}
	
		public void addGroupbyOption2() {
			
			sql.clauseFilter="c_opt1<> ''";
			sql.clauseGroupBy="c_opt1";
		
		}

}
