/*
 * Free-text "from/to" panel: the same layout idea as the date version, but the two fields start
 * empty and a spacer column sits between the captions. Any insertion into or removal from either
 * field notifies through UserUpdate, and nothing else happens on an edit. setDe(true) hides the
 * spacer and the end half. setTextDe and setTextA fill the fields and size them to fit.
 */
package callevex.wFiltre;

import sytaza.wComposant.JTextDb;
import sytaza.wSaisieFormat.Ccs;
import sytaza.wSaisieFormat.UserUpdate;

import java.awt.FlowLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import persistance.wGlobalParam.Gp;

public class JPDeAText extends JPanel implements DocumentListener {

	private static final long serialVersionUID = 1L;
	UserUpdate userupdate = null;
	
	JTextDb jlspace = null;
	public JTextDb jlDebut = null;
	public JTextDb jlFin = null;
	JPanel jpDebutFin = null;
	public JTextDb debut = null;
	public JTextDb fin = null;

	public JPDeAText(){
		super(new FlowLayout(FlowLayout.LEFT,0,0));
		userupdate = new UserUpdate(this);
		adapte();
	}

	public void adapte() {
		initLT();
		initFiche();
		add(jpDebutFin);
		setBorder(BorderFactory.createEtchedBorder());
	}
	public void initLT() {
		jlspace = new JTextDb("  ");
		Ccs.TexttoLibe(jlspace);
		jlspace.setHorizontalAlignment(SwingConstants.LEFT);

		jlDebut = new JTextDb("Du ");
		Ccs.TexttoLibe(jlDebut);
		jlDebut.setHorizontalAlignment(SwingConstants.LEFT);

		jlFin = new JTextDb("Au ");
		Ccs.TexttoLibe(jlFin);
		jlFin.setHorizontalAlignment(SwingConstants.LEFT);

		debut = new JTextDb("");
		debut.getDocument().addDocumentListener(this);
		debut.setFont(Gp.FONTTEXT12);
		debut.setBorder(Gp.getBorder(Gp.LABEL_BORDER));
		debut.setBackground(Gp.UPDATE_BG_JAUNE);
		
		fin = new JTextDb("");
		fin.getDocument().addDocumentListener(this);
		fin.setFont(Gp.FONTTEXT12);
		fin.setBorder(Gp.getBorder(Gp.LABEL_BORDER));
		fin.setBackground(Gp.UPDATE_BG_JAUNE);
	}

	

	public void initFiche() {

		jpDebutFin = new JPanel(Gp.adaptePanelE());
		// These insets are set on the shared Gp.gbc, so they stay in place for any later layout
		// that uses it; captions get 3 px on every side.
		Gp.gbc.insets = new Insets(3,3,3,3);
		jpDebutFin.add(jlDebut, Gp.gety());
		jpDebutFin.add(jlspace, Gp.getx());
		jpDebutFin.add(jlFin, Gp.getx());
		Gp.setx(0);
		// Fields get only 1 px above and below, so the two rows sit closer together.
		Gp.gbc.insets = new Insets(1,3,1,3);
		jpDebutFin.add(debut, Gp.gety());
		// skip the column under the spacer
		Gp.getx();
		jpDebutFin.add(fin, Gp.getx());
	}
	
	public void setDe(boolean d) {
		jlspace.setVisible(!d);
		jlFin.setVisible(!d);
		fin.setVisible(!d);
	}
	
	@Override
	public void changedUpdate(DocumentEvent arg0) {}

	@Override
	public void insertUpdate(DocumentEvent arg0) {
		userUpdate();
	}

	@Override
	public void removeUpdate(DocumentEvent arg0) {
		userUpdate();
	}

	private void userUpdate() {
		userupdate.userUpdate();
	}
	
	/**
	 * The field is widened to the string's length in characters, so a longer value is not clipped.
	 */
	public void setTextDe(String string) {
		debut.setWidthChar(string.length());
		debut.setText(string);
	}

	public void setTextA(String string) {
		fin.setWidthChar(string.length());
		fin.setText(string);
	}
	
	public void setTextLibeDe(String string) {
		jlDebut.setWidthChar(string.length());
		jlDebut.setText(string);
	}

	public void setTextLibeA(String string) {
		jlFin.setWidthChar(string.length());
		jlFin.setText(string);
	}
	
	/**
	 * Disposes both fields before dropping them, so nothing should use debut or fin afterwards.
	 */
	public void dispose(){	
		fin.dispose();fin = null;
		debut.dispose();debut = null;
		userupdate = null;
	}
}
