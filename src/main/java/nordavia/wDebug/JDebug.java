/*
 * Dialog that shows a text component in a scroll pane under a row of buttons. Effacer empties the
 * text and hides the dialog. Fermer turns off the console mode named by the title and disposes the
 * dialog. When the desktop supports mail and a contact is set, a third button opens the mail
 * client once with the text as the body.
 */
package nordavia.wDebug;

import sytaza.wComposant.JTextButton;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.text.JTextComponent;

import persistance.wGlobalParam.Gp;

/**
 *
 <i>Fenêtre de debuggage interne, affiche les messages systeme/d'erreurs.</i>=<br>
 */
public class JDebug extends JDialog implements ActionListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Console passes its own text area here, so clearing it also empties what Console writes into.
	 */
	private JTextComponent jc=null;

	/**
	 * Compared with Gp.ConsoleErr on close to choose which mode to switch off.
	 */
	private String titre=null;

	JTextButton jbclear, jbclose, jbreport;

	// ----------------------------------------------------------------------------
	// CONSTRUCTEUR
	// ----------------------------------------------------------------------------
	public JDebug(String titre, JTextComponent jc) {
		this.jc = jc;
		this.titre=titre;
		adapte();
	}

	private void adapte() {
		setName(this.getClass().getSimpleName());
		add(new JScrollPane(jc));
		getContentPane().setPreferredSize(new Dimension(600,600));
		getContentPane().setSize(new Dimension(600,600));
		setTitle(new StringBuilder("Mode : ").append(titre).append(", Enclenché").toString());
		JPanel jpbutton=new JPanel(new FlowLayout());
		// ajout d'un bouton pour purger l'affichage
		jbclear = new JTextButton("Effacer");
		jbclear.addActionListener(this);
		jpbutton.add(jbclear);
		jbclose = new JTextButton("Fermer");
		jbclose.addActionListener(this);
		jpbutton.add(jbclose);
		// If any condition fails, jbreport stays null and no event source matches it.
		if(Desktop.isDesktopSupported()){
			if(Desktop.getDesktop().isSupported(Desktop.Action.MAIL)){
				if(Gp.APPLIPARAM.CONTACT!=null)	{
			jbreport = new JTextButton("Envoyer un mail, pour recevoir une Mise à jour rapide");
			jbreport.setFont(Gp.FONTTEXT13);
			jbreport.setForeground(Gp.INVALIDE_FG_RED);
			jbreport.setColor();
			jbreport.addActionListener(this);
			jpbutton.add(jbreport);
				}
			}
		}
		add(jpbutton,BorderLayout.NORTH);
	}
	
@Override
	public void setVisible(boolean enable) {
    // Placement is computed only when showing, before the superclass makes the dialog visible.
    if (enable) {
	    //La position relative
	    Gp.setRelativeLocation(this,getLocation(), getSize());
		}
		super.setVisible(enable);
	}
	
@Override
	public void actionPerformed(ActionEvent e) {
		if(e.getSource()==jbclear) {
			jc.setText("");
			// The dialog hides after clearing, and Console shows it again on its next write.
			setVisible(false);
		}
		if(e.getSource()==jbreport){
			String mail=Gp.APPLIPARAM.CONTACT;
			String subject="Demande de Mise à jour, "+Gp.APPLIPARAM.TITRE_APPLI+" Version "+Gp.APPLIPARAM.VERSION;
			String attention="Profitez du programme de Mise à jour rapide en envoyant ce Mail, Merci.";
			// The body is the notice, two blank lines, then the text passed through parseMail.
			String body=attention+"\n"+"\r"+"\n"+"\r"+parseMail(jc.getText());
			URI uri;
			try{
				// The three-argument URI constructor quotes illegal characters in the mailto part
				// built as address?SUBJECT=...&BODY=...
				uri=new URI("mailto",
										mail+"?SUBJECT="+subject+"&"+"BODY="+body,
										null);
				Desktop.getDesktop().mail(uri);
			} catch(IOException ex){
				ex.printStackTrace();
			} catch(URISyntaxException ex){
				ex.printStackTrace();
			}
			// The button is disabled even when opening the mail client failed, so one report is
			// possible per dialog.
			jbreport.setEnabled(false);
		}
		if(e.getSource()==jbclose) {
			if(titre.equals(Gp.ConsoleErr))
				Gp.setConsoleErr(false);
			else
				Gp.setConsoleDebug(false);
			dispose();
		}
	}

	/**
	 * Only ':' is changed, to '!', while backslash and double quote are copied unchanged. The loop
	 * stops after index 1022, so "a:b" gives "a!b" and at most 1023 characters are kept.
	 */
	public  String parseMail(String string) {
		String tmp = "";
		String lettre = "\\";
		char backslash = lettre.charAt(0);

		for (int len = 0; len < string.length(); len++) {
			if (string.charAt(len) == backslash)
				tmp += "\\";
			else if (string.charAt(len) == ':')
				tmp += "!";
			else if (string.charAt(len) == '"')
				tmp += "\"";
			else
				tmp += string.charAt(len);
			if (len >= 1022)
				break;
		}
		return tmp;
	}

	// ----------------------------------------------------------------------------
	// class de base FINALISE
	// ----------------------------------------------------------------------------

	@Override
	public void dispose() {
		// References are cleared before the superclass releases the window.
		jc=null;
		titre=null;
		jbreport=null;;
		jbclose=null;
		jbclear=null;;
		super.dispose();
	}


@Override
protected void finalize() {
		// Only delegates to the superclass, printing anything it throws.
		try {
			super.finalize();
		} catch(Throwable ex) {
			ex.printStackTrace();
		}
}

}
