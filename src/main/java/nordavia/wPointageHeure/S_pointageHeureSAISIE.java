/*
 * Edits the time ranges recorded for one code and one day, and keeps a running count and total for
 * that day. setArgValue copies the code and day from its argument into the filters of both the
 * form and the list. It loads them, then sumRecord reads every matching row again to refill the
 * JPTime bar and the total label. A save first checks the entered range against the day's other
 * rows, and the total is recomputed after each update or delete. F4 and Esc end the popup by
 * putting a client property on the view.
 */
package nordavia.wPointageHeure;

import sytaza.wComposant.JPopup;
import sytaza.wComposant.JTextButton;
import sytaza.wComposant.JTextDb;
import sytaza.wComposant.JTextLabel;
import sytaza.wComposant.JTimeDelay;
import sytaza.wPtime.Day;
import sytaza.wPtime.JPTime;
import sytaza.wPtime.Time;
import sytaza.wSaisieFormat.Ccs;
import sytaza.wSaisieFormat.Fmt;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import persistance.wGlobalParam.Gp;
import persistance.wSql.Sql;

import callevex.wFiche.AbstractDbFiche;
import callevex.wFiche.FicheIEditableColumns;
import callevex.wListe.ListeIEditableColumn;

public class S_pointageHeureSAISIE extends AbstractDbFiche implements ActionListener {
	private static final long serialVersionUID = 1L;

	// Field database
	JTextDb lcode, ljour, ltimd;
	JTextDb code = null;
	JTextDb jour = null;
	public JTimeDelay timd = null;
	
	/**
	 * Sum of the duration parts of the day's rows, filled by sumRecord and turned back into time
	 * text by getReturnValue.
	 */
	int value;	// nb minutes dans la colonne timd
	
	/**
	 * Number of rows read by the last sumRecord.
	 */
	int nbPointage = 0;	// nombre de pointage pour le jour
	
	JTextLabel jlTitreDetail = null;
	JTextButton jbF4 = null;
	JTextButton jbEsc = null;

	JPTime jptime = null;
	
	JTextDb toth = null;
	
	@Override
	public void setArgValue(Object argValue){
		// Récupération du code et du jour dans les filtres de la fiche et de la liste
		vue.dbFiche.sql.v_index=vue.dbListe.sql.v_index = "";
		// Argument layout: characters 0-29 are the code and 30-39 the day. A shorter argument
		// throws StringIndexOutOfBoundsException. Form and list get the same filters, so both show
		// the same code and day.
		vue.dbFiche.sql.v_filtre[0]=vue.dbListe.sql.v_filtre[0]=argValue.toString().substring(0, 30);
		vue.dbFiche.sql.v_filtre[1]=vue.dbListe.sql.v_filtre[1]=argValue.toString().substring(30,40);
		// The loads run before sumRecord, which queries with the filters set just above.
		load(0);
		loadTwin(0);
		vue.dbListe.loadTwin(0); 
		initFocus();
		sumRecord();
	}
	
	@Override
	public Object getReturnValue(){
		return Day.parseMinTime(value);
	}

	@Override
	public void dispose() {
		jlTitreDetail = null;
		jbF4 = null;
		jbEsc = null;
		if( toth != null ){
			toth.dispose();
			toth = null;
		}
		if( jptime != null ){
			jptime.dispose();
			jptime = null;
		}

		super.dispose();
	}

	public S_pointageHeureSAISIE(Sql sql) {
		super(sql);
		initStart();
	}

	@Override
	public void initCreateLE() {
		// Libéllé
		lcode = new JTextDb();
		ljour = new JTextDb();
		ltimd = new JTextDb();
		// Edit
		code = new JTextDb();
		code.adapteTextLibe();
		jour = new JTextDb();
		jour.adapteTextLibe();
		timd = new JTimeDelay(sql, "", "");
	}

	@Override
	public void initMapLE() {
		// Mapping des Labels code et des edits code
		ccs.mapL(this, lcode, 0);
		ccs.mapL(this, ljour, 1);
		ccs.mapL(this, ltimd, 2);

		ccs.mapE(this, code, 0);
		// The day is mapped to column c_jour with width 10, the size of the day slice taken from
		// the argument.
		ccs.mapE(this, jour, "", 10, "c_jour");
		ccs.adapteE(this, timd, 2, Fmt.TIMEDELAY);
	}

	@Override
	public void initGuiLE() {
		ccs.alignL(4);
		jpDbL = new JPanel(Gp.adaptePanelL());
		jpDbL.add(ltimd, Gp.gety());
		
		jpDbE = new JPanel(Gp.adaptePanelE());
		jpDbE.add(timd, Gp.gety());
		
		toth = new JTextDb();
		toth.adapteTextLibe();
		toth.setHorizontalAlignment(JLabel.CENTER);
		toth.setFont(Gp.FONTTEXT14);
		
		jour.setFont(Gp.FONTTEXT12);
		jour.setHorizontalAlignment(JLabel.CENTER);
	}

	@Override
	public void initFocus() {
		setDefFocus(timd);
	}

	@Override
	public void setBaseListener() {
		// Mapping des Listeners
		ccs.addEditListener(timd, Ccs.TIMEDELAY);
	}

	@Override
	public void setEditableColumns(FicheIEditableColumns fe, ListeIEditableColumn fl) {
	}

	@Override
	public void fireEditableColumnUpdate(String nameField, Object value) {
	}

	@Override
	public void validateAdapteFicheCrud() {
		setModeAutoAppend(true);

		Gp.adaptePanelButtonVertical();
		Gp.sety(20);
		jlTitreDetail = new JTextLabel();
		jlTitreDetail.adapteTitre();
		vue.dbFiche.jpCrud.jpBoutonCenter.add(jlTitreDetail, Gp.gety());

		vue.dbListe.jpEntete.add(toth);
		
		JPanel jpButton = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
		// Création bouton ESC Abandon
		jbEsc = new JTextButton("Esc ", KeyEvent.VK_ESCAPE);
		jbEsc.addActionListener(this);
		jbEsc.setImageIconPressed(sql.getImage(sql.getAppliParam().JBCANCEL, true), true);

		// création Bouton validation F4
		jbF4 = new JTextButton("F4 Enregistrer Total Heures", KeyEvent.VK_F4);
		jbF4.addActionListener(this);
		jbF4.setImageIconPressed(sql.getImage(sql.getAppliParam().JBOPTIONDEF, true), true);

		jpButton.add(jbF4);
		jpButton.add(jbEsc);
    	
    	jpButton.setBorder(Gp.getBorder(BorderFactory.createRaisedBevelBorder(),Gp.LABEL_FG_BLACK));
		vue.dbListe.add(jpButton, BorderLayout.SOUTH);
		
		
		// Display-only bar with no clickable ranges, refilled by sumRecord. It must exist before
		// the sumRecord call below, because sumRecord starts with jptime.clearPlage.
		jptime = new JPTime();
		jptime.setOrientation(0);
		jptime.setPlage("00:00", "00:00" );
		jptime.setClickable(false);

		// toth was created in initGuiLE and jptime just above, so both are non-null when the total
		// is computed here.
		sumRecord();
		initFocus();
	}

	@Override
	public void loadEAdapteGuiLE() {
		jlTitreDetail.setText(jour.getText());
	}

	@Override
	public void fireBaseListener(JComponent jc) {
		if (jc == timd) {
			ccs.fireT(jc, Ccs.TIMEDELAY);
		}
	}

	@Override
	protected void fireContextualRange(JComponent jc) {
	}

	@Override
	protected void updateDependant(JComponent jc) {
	}

	@Override
	protected void updateContextualRangeAndEnable(JComponent jc) {
	}

	@Override
	public void setDependants() {
	}

	public JPanel getJTimeHours(){
		jptime.setBorder(null);
		return jptime;
	}
	
	// Validation du formulaire
	@Override
	public void actionPerformed(ActionEvent e) {
		if( e.getSource() == jbF4){
			userF4();
		} else if( e.getSource() == jbEsc ){
			userESCAPE();
		}
	}

	private void userF4(){
		// The current entry is recorded only when sql is not in movable mode. Then any auto-append
		// row is cancelled, and the total is published as the popup's return value.
		if( ! sql.isModeMovable()){
			userRecord();
		}
		if( isModeAutoAppend() ){
			userCancel();
		}
		vue.putClientProperty(JPopup.T_RETURN, getReturnValue() );
	}

	private void userESCAPE(){
		if( isModeAutoAppend() ){
			userCancel();
		}
		vue.putClientProperty(JPopup.ESCAPE, "ok" );
	}

	@Override
	public void setBufferDataBeforeSetEditsWithDatas() {
		// New rows are given the code and day from the filters, so they belong to the day being
		// shown.
		sql.setDataString(code.getName(), sql.v_filtre[0] );
		sql.setDataString(jour.getName(), sql.v_filtre[1] );
	}

	@Override
	public void dbDeleteAfterOtherTable(){
		sumRecord();
	}

	@Override
	public boolean dbUpdateAfterOtherTable() {
		sumRecord();
		return true;
	}
	
	/**
	 * c_timd layout: characters 0-4 are the start, 5-9 the end and 10-14 the duration. For
	 * "08:0012:0004:00" the bar gets 08:00-12:00 and the total gets "04:00" converted by
	 * Day.parseTimeMin. A value shorter than 15 characters throws.
	 */
	public void sumRecord(){
		nbPointage = 0;
		value = 0;
		String plag = "";
		jptime.clearPlage();
		ResultSet rs =
				sql.dBExecuteQueryOpen(
						"SELECT c_timd"
						+" FROM "+sql.t_table
						+" WHERE "+"c_code='"+sqlLiteral(sql.v_filtre[0])+"'"
						+" AND "+"c_jour ='"+sqlLiteral(sql.v_filtre[1])+"';");
		try {
			while (rs.next()) {
				plag = rs.getString("c_timd");
				jptime.addPlage(new Time(plag.substring(0, 5), plag.substring(5, 10)));
				value += Day.parseTimeMin(plag.substring(10, 15));
				nbPointage++;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		sql.dBExecuteQuerryClose(rs);
		toth.setText("Total H = "+Day.parseMinTime(value));
	}

	@Override
	public void userRecord() {
		// When the range overlaps another, the field is emptied and its check is fired, then the
		// typed text is restored. Otherwise the field is marked ok.
		if(! userPlageOk() ){
			String ancPlag = timd.getTimeDelay();
			timd.setTimeDelay("");
			ccs.fireT(timd, Ccs.TIMEDELAY);
			timd.setTimeDelay(ancPlag);
		} else {
			timd.setOk();
		}

		// A zero duration is not saved: the edit is cancelled and the F4 path closes the popup
		// with the current total.
		if( timd.getTimeDelayMinutes() == 0){
			super.userCancel();
			userF4();
		} else {
			super.userRecord();
		}
	}
	
	// Vérifie que la plage saisie ne chevauche aucune autre plage du jour
	private boolean userPlageOk(){
		// The row being edited is skipped by its rowid. In append modes "APPEND" matches no rowid,
		// so every row of the day is compared.
		String recno = "";
		if( sql.isModeAppendUpdated() || sql.isModeAppend()){
			recno = "APPEND";
		}else{
			recno = sql.t_Recno;
		}
		
		boolean ret = true;
		int debplag = Day.parseTimeMin(timd.getTimeDelay().substring(0, 5));
		int finplag = Day.parseTimeMin(timd.getTimeDelay().substring(5, 10));
		String plag = "";
		String rowid = "";
		int deb=0;
		int fin=0;
		ResultSet rs =
				sql.dBExecuteQueryOpen(
						"SELECT rowid AS RECNO , c_timd"
						+" FROM "+sql.t_table
						+" WHERE "+"c_code='"+sqlLiteral(sql.v_filtre[0])+"'"
						+" AND "+"c_jour ='"+sqlLiteral(sql.v_filtre[1])+"';");
		try {
			// The scan stops at the first overlap found.
			while (rs.next() && ret) {
				plag = rs.getString("c_timd");
				rowid = rs.getString("RECNO");
				deb = Day.parseTimeMin(plag.substring(0, 5));
				fin = Day.parseTimeMin(plag.substring(5, 10));
				if( ! recno.equals(rowid)){
					// Overlap happens when the new start is inside a row, the new end is inside
					// it, or the new range covers it. The bounds are inclusive. For example, a new
					// 08:00-10:00 against an existing 10:00-12:00 is refused because the new end
					// equals the existing start.
					if( debplag >= deb && debplag <= fin){
						ret = false;
					}
					if( finplag >= deb && finplag <= fin){
						ret = false;
					}
					if( debplag <= deb && finplag >=fin ){
						ret = false;
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		sql.dBExecuteQuerryClose(rs);
		return ret;
	}

	// Double les apostrophes pour une valeur placée dans un littéral SQL
	private static String sqlLiteral(String s) {
		// String.valueOf turns null into the text "null" instead of throwing.
		return String.valueOf(s).replace("'", "''");
	}

	public int getNbPointage() {
		return nbPointage;
	}
	
	public int getTimeDelayMinutes(){
		return value;
	}
}
