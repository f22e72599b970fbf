/*
 * Abstract "from/to" form holding two lookup fields of the same kind: code1 for the start value
 * and code2 for the end value, each with its caption above it. initCreateLE builds the captions
 * and fields, initMapLE maps both fields with an input length taken from the index definition, and
 * initGuiLE lays them out. load copies the view's filter clause into both lookups, then sets code1
 * to the first record and code2 to the last. setDe(true) hides the "to" half so that only a single
 * start value is shown.
 */
package callevex.wFiltre;

import sytaza.wComposant.JTextDb;
import sytaza.wComposant.JTextDbF2;
import sytaza.wSaisieFormat.Ccs;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import persistance.wGlobalParam.Gp;
import persistance.wSql.Sql;

import callevex.wFiche.AbstractDbFiche;
import callevex.wFiche.FicheIEditableColumns;
import callevex.wListe.ListeIEditableColumn;

public abstract class AbstractVueDEA extends AbstractDbFiche{
	

	private static final long serialVersionUID = 1L;
	/**
	 * lcode1 captions code1 and lcode2 captions code2; lcode0 only holds spacer text for setSpace
	 * and setDe and is not laid out by initGuiLE.
	 */
	JTextDb lcode1;
	JTextDb lcode0;	
	JTextDb lcode2;	

	public JTextDbF2 code1 = null;
	public JTextDbF2 code2 = null; 


	
	public AbstractVueDEA(Sql sql) {
		super(sql);
		initStart();
	}

	
	public abstract String getLibeDe(); 
	public abstract String getLibeA(); 
	


	/**
	 * Called once for code1 and once for code2, so it must return a fresh instance each time;
	 * fireBaseListener tells the two apart by identity.
	 */
	public abstract JTextDbF2 getNewF2();
	
	
	
	
  	public void initCreateLE()  {
		lcode1 = new JTextDb();
		lcode0 = new JTextDb();
		lcode2 = new JTextDb();
		lcode1.setText(getLibeDe());
		Ccs.TexttoLibe(lcode1);
		lcode1.setHorizontalAlignment(SwingConstants.LEADING);	
		lcode0.setText (" ");
		lcode2.setText(getLibeA());
		Ccs.TexttoLibe(lcode2);
		lcode2.setHorizontalAlignment(SwingConstants.LEADING);	
		code1 = getNewF2();
		code2 = getNewF2();		
	}

	
	  protected void initMapLE() {
		  // input length is the sum of the lengths of the index fields
		  int lenIndex = 0;
			// Example: an index on CODE (length 6) and SUF (length 2) gives lenIndex 8. An index
			// name that is not among sql.fields adds nothing to the length.
			for(int index=0; index<code1.sqlF2.t_index.length;index++)
				for(int field=0;field< sql.fields.size();field++)
					if(code1.sqlF2.t_index[index].equals(sql.fields.get(field).t_field))
						lenIndex += sql.fields.get(field).t_fieldLength;
			ccs.mapE(this, code1, "", lenIndex, "c_code");

		  	// Both fields get the same length, because both hold values of the same index.
		  	ccs.mapE(this, code2, "", lenIndex, "c_code");
		  }
  
 
	/**
	 * Captions go on one row and, after the column is reset to 0, the fields go on the next, so
	 * each field sits under its caption.
	 */
	public void initGuiLE() {
		jpDbE = new JPanel(Gp.adaptePanelE());
		jpDbE.add(lcode1, Gp.gety());
		jpDbE.add(lcode2, Gp.getx());
		Gp.setx(0);
		jpDbE.add(code1, Gp.gety()); 
		jpDbE.add(code2, Gp.getx()); 
	}
	
	public void setSpace(String string) {
		lcode0.setText(string);
	}
	
	@Override 
	public void initFocus() {
		setDefFocus(code1);
	}
	
	
	@Override
	public void setBaseListener() {
		ccs.addF2Listener(code1, Ccs.CODEINF2);
		ccs.addF2Listener(code2, Ccs.CODEINF2);
	}

	@Override 
	public void setEditableColumns(FicheIEditableColumns fe, ListeIEditableColumn fl) {
	}

	@Override  
	public void fireEditableColumnUpdate(String nameField, Object value) {}

	@Override
	public void validateAdapteFicheCrud() {
		load(0);
	}
	
	public void load(int load){
		// Outside movable or save mode the fields keep their current values.
		if(sql.isModeMovable() || sql.isModeSauve()){
			// Ccs is switched off while both lookups are repositioned and switched back on before
			// focus is set.
			setCcsEnable(false);
			// Both lookups take the filter clause of the view's own Sql, so the first and last
			// codes come from the same filtered set.
			code1.sqlF2.clauseFilter = vue.dbFiche.vue.sql.clauseFilter;
			code2.sqlF2.clauseFilter = vue.dbFiche.vue.sql.clauseFilter;
			code1.debut();
			code2.dbFin();
			setCcsEnable(true);
			initFocus();
			setModeUpdated();
		}
	}

	/**
	 * true shows only the start field; false shows the spacer, end caption and end field again.
	 */
	public void setDe(boolean d) {
		lcode0.setVisible(!d);
		lcode2.setVisible(!d);
		code2.setVisible(!d);
	}
	
	@Override
	public void fireBaseListener(JComponent jc) { 
		// Only the two code fields are checked as CODEINF2 lookups; any other component is ignored
		// here.
		if(jc == code1 || jc == code2)
			ccs.fireT(jc,Ccs.CODEINF2);
	}

	@Override
	protected void fireContextualRange(JComponent jc) {}

	
	@Override 
	public void loadEAdapteGuiLE() {
	}
	
	@Override
	public void setDependants() {
		
	}

	@Override
	protected void updateDependant(JComponent jc) {}
	
	@Override
	protected void updateContextualRangeAndEnable(JComponent jc) {}
	
	/**
	 * The caption is widened to the new text's length in characters before the text is set.
	 */
	public void setTextLibeDe(String string) {
		lcode1.setWidthChar(string.length());
		lcode1.setText(string);
	}
	public void setTextLibeA(String string) {
		lcode2.setWidthChar(string.length());
		lcode2.setText(string);
	}

}
