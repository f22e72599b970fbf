/*
 * Login form that asks for a user code and password, counts attempts, and on a match sets the
 * session user and reloads preferences and the menu. initCreateLE and initMapLE build the three
 * labels, initGuiLE creates the panel jpDbE, and validateAdapteFicheCrud registers the quit and
 * accept options before initT builds the fields into that panel. An attempt starts either through
 * userOptionDo with the accept option or by pressing Enter in the password field. Both paths share
 * nbTent, which is shown as "n/max" in tent and closes the main frame once it passes maxTent.
 */
package nordavia.wConnectPreference;

import sytaza.wComposant.JTextDb;
import sytaza.wComposant.JTextDbF2;
import sytaza.wComposant.JTextPassword;
import sytaza.wSaisieFormat.Ccs;

import velmeria.wConteneur.MainFrame;

import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;

import persistance.wGlobalParam.Gp;
import persistance.wSql.Sql;

import alratec.wS_prefs.S_prefsSAISIE;
import alratec.wS_prefs.S_prefsVUE;

import callevex.wFiche.FicheIEditableColumns;
import callevex.wListe.ListeIEditableColumn;
import callevex.wVue.Vue;

public class S_prefsConnectSAISIE extends S_prefsSAISIE {

	private static final long 	serialVersionUID	= 1L;

	/**
	 * Caption fields for the user, password and attempt lines, created and styled in initCreateLE.
	 */
	JTextDb 					luser 				= null, lword = null, ltent = null;
	/**
	 * The user field is built over an S_prefsVUE opened in F2 mode.
	 */
	JTextDbF2 					user 				= null;
	JTextPassword 				word 				= null;
	JTextDb 					tent 				= null;

	String 						optionQuit 			= "Quitter le logiciel";
	String 						optionOk 			= "Utiliser ce code utilisateur";
	/**
	 * Counts attempts for the life of this form and is never reset in this code. With maxTent 3,
	 * the fourth attempt quits.
	 */
	int 						nbTent 				= 0;
	int 						maxTent 			= 3;

	public S_prefsConnectSAISIE(Sql sql) {
		super(sql);
	}

@Override
	public void initCreateLE() {
		luser = new JTextDb("Utilisateur");
		lword = new JTextDb("Mot de passe");
		ltent = new JTextDb("Nombre de tentatives");

		Ccs.TexttoLibe(luser);
		Ccs.TexttoLibe(lword);
		Ccs.TexttoLibe(ltent);
	}

@Override
	public void initMapLE() {
		ccs.adapteL(this, luser);
		ccs.adapteL(this, lword);
		ccs.adapteL(this, ltent);
	}

@Override
	public void initGuiLE() {
		initGuiLSimple();
		// jpDbE must exist before initT adds the three fields to it.
		jpDbE = new JPanel(Gp.adaptePanelE());
	}

@Override
	public void initFocus() {
		setDefFocus(user);
	}

@Override
	public void setEditableColumns(FicheIEditableColumns fe, ListeIEditableColumn fl) {

	}

@Override
	public void fireEditableColumnUpdate(String nameField, Object value) {

	}

@Override
	public void validateAdapteFicheCrud() {
		// Quit is bound to the JBDELETE slot and accept to JBRECORD, and userOptionDo matches on
		// these same strings.
		userOptionAdd(optionQuit, sql.getAppliParam().JBDELETE);
		userOptionAdd(optionOk, sql.getAppliParam().JBRECORD);
		setCrudOnlyOption();
		initT();
	}

	private void initT() {
		user = new JTextDbF2(new S_prefsVUE(sql, "", Vue.F2));
		user.setWidthChar(12);
		// Pre-fills the user field with the last user restored from the system.
		user.setText(sql.restoreLastUserFromSystem());
		// The password starts as eight spaces, which the trimmed comparison in userOptionOk
		// ignores.
		word = new JTextPassword("        ");
		// Starts as "0/3" with the default counts.
		tent = new JTextDb(new StringBuilder("").append(nbTent).append("/").append(maxTent).toString());
		tent.setFont(Gp.FONTTEXT16);
		tent.adapteTextLibe();
		tent.setWidthChar(3);

		user.addKeyListener(this);
		// Field names match the s_prefs columns read in userOptionOk.
		user.setName("c_code");
		ccs.addE(user);

		word.addKeyListener(this);
		word.setName("c_pass");
		ccs.addE(word);

		Gp.adaptePanelE();
		jpDbE.add(user, Gp.gety());
		jpDbE.add(word, Gp.gety());
		jpDbE.add(tent, Gp.gety());
	}

@Override
	public void loadEAdapteGuiLE() {
	}

@Override
	public void setBaseListener() {
	}

@Override
	public void fireBaseListener(JComponent jc) {
	}

@Override
	public void userOptionDo(String actionCommandOption) {
		// Commands other than the two registered options are ignored.
		if(actionCommandOption.equals(optionQuit)) {
			userOptionQuit();
		} else if(actionCommandOption.equals(optionOk)) {
			userOptionOk();
		}
	}

	private void userOptionQuit() {
		((MainFrame)sql.getMf()).windowClosing(null);
	}

	private void userOptionOk() {
		boolean acces = true;
		// The counter rises before the limit check. Attempts 1 to 3 are checked, and the fourth
		// shows "4/3" and then quits.
		nbTent++;
		tent.setText(new StringBuilder("").append(nbTent).append("/").append(maxTent).toString());
		if(nbTent > maxTent) {
			userOptionQuit();
			return;
		}
		if(acces)
			acces = sql.readSeek("s_prefs", "c_code", user.getText());
		if(acces) {
			String pass = sql.readStringValue("s_prefs", "c_code", user.getText(), "c_pass");
			// An empty stored password grants access whatever was typed.
			if(pass.trim().length() == 0)				// pas de mot de passe ?
				acces = true;
			else {
				// Both sides are trimmed, so "abc " typed against "abc" is accepted.
				if(word.getText().trim().length() != pass.trim().length())
					acces = false;
				if(!word.getText().trim().equals(pass.trim()))
					acces = false;
			}
		}
		// A failed attempt changes nothing but the counter.
		if(acces) //Lancement Appli
			reloadAppli();
	}

	private void reloadAppli() {
		// setUser must come first because the next call reads the user back through getUser.
		sql.setUser(user.getText().trim());
		sql.applyPreferences(sql.getUser()); // les paramètres utilisateurs ici également
		sql.getAppliParam().setUserParamFromDb(sql.getGpAbc());
		sql.loadMenu();
		sql.removeDbVue(true);
	}

@Override
	public void keyPressed(KeyEvent e) {
		// Enter without Ctrl in the password field counts as an attempt and is consumed so the
		// superclass never sees it. Every other key goes to the superclass.
		if(!e.isControlDown() && e.getKeyCode() == KeyEvent.VK_ENTER && e.getSource() == word) {
			e.consume();
			userOptionOk();
		} else
			super.keyPressed(e);
	}

}
