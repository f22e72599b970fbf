/*
 * Builds the body of a feedback dialog: a read-only invitation message above a row that pairs a
 * "write to us" label with a contact field. The contact field is set up from the Sql handle's
 * application parameters and given a subject built from the global application title and version.
 * The constructor keeps the dialog's south text and the Sql handle, then calls adapte, which needs
 * sql already set because it reads the contact parameter through it.
 */
package nordavia.wFeedback;

import sytaza.wComposant.JTextButton;
import sytaza.wComposant.JTextDb;
import sytaza.wSaisieFormat.Ccs;

import velmeria.wConteneur.AbstractJPanelDlg;
import velmeria.wConteneur.JDialogDlg;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

import persistance.wGlobalParam.Gp;
import persistance.wSql.Sql;

public class FeedBack extends AbstractJPanelDlg{

	private static final long 	serialVersionUID		= 1L;

	Sql							sql						= null;
	JTextDb						lmess					= null;

	JTextDb						lcontact				= null;
	JTextDb						jtContact				= null;
	JTextButton					jbQuit					= null;
	JTextDb						jlSouth					= null;

	JPanel						jpLibe					= null,
								jpText					= null,
								jpCenter				= null;

	/**
	 * sql must be assigned before adapte runs, since adapte calls sql.getAppliParam() for the
	 * contact value.
	 */
	public FeedBack(JDialogDlg jd,final Sql $sql){
		super(jd);
		jlSouth = jd.jlSouth;
		sql = $sql;
		adapte();
	}

	private void adapte(){

		// The message is made transparent, borderless and non-editable, with a black disabled-text
		// colour, so it reads as a label rather than an input.
		lmess = new JTextDb("Soucieux d'amméliorer ce logiciel n'hésitez pas à nous faire part de vos remarques et commentaires");
		lmess.setFont(Gp.FONTTEXT14);
		lmess.setOpaque(false);
		lmess.setBorder(null);
		lmess.setDisabledTextColor(Gp.LABEL_FG_BLACK);
		lmess.setEditable(false);
		lmess.setHorizontalAlignment(SwingConstants.TRAILING);

		lcontact = new JTextDb("Merci de nous écrire à : ");
		Ccs.TexttoLibe(lcontact);
		jtContact = new JTextDb();
		// The contact value comes from the Sql handle's parameters, while the subject reads the
		// title and version from the global Gp.APPLIPARAM.
		jtContact.setWebMailto(sql.getAppliParam().CONTACT);
		jtContact.setSubject("Retours Utilisateurs, " + Gp.APPLIPARAM.TITRE_APPLI + " Version " + Gp.APPLIPARAM.VERSION);


		// The label panel sits west at its preferred width and the field panel takes the centre,
		// so any extra width goes to the contact field.
		jpCenter = new JPanel(new BorderLayout());

		jpLibe = new JPanel(Gp.adaptePanelL());
		jpLibe.add(lcontact,Gp.gety());

		jpText = new JPanel(Gp.adaptePanelE());
		jpText.add(jtContact,	 Gp.gety());

		jpCenter.add(jpLibe,BorderLayout.WEST);
		jpCenter.add(jpText,BorderLayout.CENTER);


		add(lmess,BorderLayout.NORTH);
		add(jpCenter,BorderLayout.CENTER);



	}






}
