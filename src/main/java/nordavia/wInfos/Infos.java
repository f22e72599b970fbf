/*
 * Builds the licence panel and handles licence registration. adapte reads a licence text resource
 * from this class's package path, puts the application title in place of Gp.ABCSOFT, and shows it
 * in a label added to the owning dialog's south region. It then builds label/value rows from
 * sql.getAppliParam() through the shared Gp grid constraints. sql.isTcetorp() decides the state
 * shown: when true, the code is masked, the key reads as verified and neither button gets a
 * listener. actionPerformed compares the typed key with sql.getdecah of the code and, on a match,
 * calls sql.setTcetorp and asks the dialog to close.
 */
package nordavia.wInfos;

import sytaza.wComposant.JTextButton;
import sytaza.wComposant.JTextDb;
import sytaza.wComposant.JTextLabel;
import sytaza.wSaisieFormat.Ccs;

import velmeria.wConteneur.AbstractJDialogDb;
import velmeria.wConteneur.AbstractJPanelDlg;
import velmeria.wConteneur.JDialogDlg;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import persistance.wGlobalParam.Gp;
import persistance.wSql.Sql;

public class Infos extends AbstractJPanelDlg implements ActionListener {
	
	private static final long serialVersionUID = 1L;
	
	JPanel jpText=null;
	
	JTextDb lsiteweb,lcontact,lforum,linfos,lversion,lcode,lkey;
	JTextDb siteweb,contact,forum,infos,version,code,key;
	JTextLabel lice = null;
	Sql sql=null;
	JTextButton jbCopy,jbValid;
	JTextDb jlSouth=null;
	
	public Infos(JDialogDlg jd, Sql sql) {
		super(jd);
		
		jlSouth=jd.jlSouth;
		
		
		this.sql=sql;
		adapte();
	}
	private void adapte(){
		
			lice = new JTextLabel();
			
			StringBuffer txt= new StringBuffer();
			
			
			try {
					// The name is built from the package, so the licence file must sit beside this
					// class on the classpath; if it is missing, is is null and the label stays
					// empty.
					String path = getClass().getPackage().getName().replace('.', '/');
					InputStream is = getClass().getClassLoader().getResourceAsStream(path+"/"+Gp.LICENCE);
 				if (is != null) {
					BufferedReader buffer = new BufferedReader(new InputStreamReader(is));	 				
 				    String ligne;
 				    while((ligne=buffer.readLine())!=null){
 				    	 // readLine strips line endings, so lines are joined with no separator.
 				    	 ligne=ligne.replace(Gp.ABCSOFT, sql.getAppliParam().TITRE_APPLI);
 				    	 txt.append(ligne);
 				    }		
 				    is.close();
					buffer.close();
 				}   
			} catch (FileNotFoundException e) {
				Gp.af(e.getMessage());
				e.printStackTrace();
			} catch (IOException e) {
				Gp.af(e.getMessage());				
				e.printStackTrace();
			}
 				

		

		lice.setBorder(BorderFactory.createLoweredBevelBorder());
		lice.setSizeChar(120, 24); 
		lice.append(txt.toString());
		lice.setBackground(Color.WHITE);
		lice.setForeground(Color.GRAY);
		lice.setOpaque(true);	

		lsiteweb = new JTextDb("Site Web ");
		Ccs.TexttoLibe(lsiteweb);
		
		lcontact = new JTextDb("Nous écrire ");
		Ccs.TexttoLibe(lcontact);
		
		lforum = new JTextDb("Participer au forum ");
		Ccs.TexttoLibe(lforum);
		
		linfos = new JTextDb("Logiciel ");
		Ccs.TexttoLibe(linfos);
		
		lversion = new JTextDb("Version ");
		Ccs.TexttoLibe(lversion);
		
		lcode = new JTextDb("Code ");
		Ccs.TexttoLibe(lcode);
		
		lkey = new JTextDb("Clé d'enregistrement");
		Ccs.TexttoLibe(lkey);
		
		
		
		
		siteweb = new JTextDb(); 
		siteweb.setWebBrowse(sql.getAppliParam().SITEWEB,sql.getAppliParam().SITEWEB);
		
		contact = new JTextDb(); 
		contact.setWebMailto(sql.getAppliParam().CONTACT);
		
		forum = new JTextDb();
		forum.setWebBrowse(sql.getAppliParam().FORUM,sql.getAppliParam().FORUM);
		

		infos = new JTextDb();
		infos.setText(sql.getAppliParam().TITRE_APPLI);
		infos.adapteTextLibe();
		
		version = new JTextDb();
		version.setText(sql.getAppliParam().VERSION);
		version.adapteTextLibe();
		
		code = new JTextDb();
		
		// Unregistered: the code from sql.geth() is selected and copied at once, before Copy is
		// pressed.
		if(!(sql.isTcetorp())){
			code.setText(sql.geth());
			code.selectAll();
			code.copy();
		}
		else{
			code.setText("####-####-####-####-####");
			code.adapteTextLibe();
		}
		
		key= new JTextDb();
		key.setText("");
		// Gives the key field the code field's width so both values line up.
		key.setPreferredSize(code.getPreferredSize());
		
		if(!(sql.isTcetorp()) && (sql.getAppliParam().VERSIONEVAL)){
			key.adapteTextLibe();
		}
		
		
		jbCopy = new JTextButton("Copier le code",'C');
		// Listeners are attached only when unregistered; within this branch both buttons stay
		// disabled whenever VERSIONEVAL is true.
		if(!(sql.isTcetorp())){
			jbCopy.addActionListener(this);
			
			if(sql.isTcetorp() ||  (sql.getAppliParam().VERSIONEVAL)){	
				jbCopy.setEnabled(false);
			}
			else{				
				jbCopy.setEnabled(true);
			}
		}
		else{
			jbCopy.setVisible(false);
		}
			
		jbValid= new JTextButton("Enregistrer votre licence",'E');
		if(!(sql.isTcetorp())){
			jbValid.addActionListener(this);
		
			if(sql.isTcetorp() ||  (sql.getAppliParam().VERSIONEVAL)){	
				jbValid.setEnabled(false);
			}
			else{				
				jbValid.setEnabled(true);
			}
		}
		else{
			// Registered: the key shows a verified message and the button, with no listener, only
			// carries a status label.
			key.setText(" Vérifiée. OK");
			key.setEnabled(false);
			jbValid.setText("Licence enregistrée");
		}
		
					
		jpText = new JPanel(Gp.adaptePanelE());

		// Gp.gbc is a static constraint whose anchor persists between adds; the site-web row
		// relies on this EAST anchor because its block sets only WEST.
		Gp.gbc.anchor=GridBagConstraints.EAST;
		

		// Link rows appear only for non-null parameters; each row adds its label with Gp.gety()
		// and its value with Gp.getx(), with Gp.setx(0) between rows.
		if(sql.getAppliParam().SITEWEB!=null){
			jpText.add(lsiteweb,Gp.gety());
			Gp.gbc.anchor=GridBagConstraints.WEST;
			jpText.add(siteweb,Gp.getx());		
		}
		
		Gp.setx(0);
		
		if(sql.getAppliParam().CONTACT!=null){
			Gp.gbc.anchor=GridBagConstraints.EAST;
			jpText.add(lcontact,Gp.gety());
			Gp.gbc.anchor=GridBagConstraints.WEST;
			jpText.add(contact,Gp.getx());
		}
		
		Gp.setx(0);
		
		if(sql.getAppliParam().FORUM!=null){
		
			Gp.gbc.anchor=GridBagConstraints.EAST;
			jpText.add(lforum,Gp.gety());
			Gp.gbc.anchor=GridBagConstraints.WEST;
			jpText.add(forum,Gp.getx());
		}
	
		
		
		Gp.setx(0);
		
	
		Gp.gbc.anchor=GridBagConstraints.EAST;
		jpText.add(linfos,Gp.gety());
		Gp.gbc.anchor=GridBagConstraints.WEST;
		jpText.add(infos,Gp.getx());
	
		Gp.setx(0);
		
	
		Gp.gbc.anchor=GridBagConstraints.EAST;
		jpText.add(lversion,Gp.gety());
		Gp.gbc.anchor=GridBagConstraints.WEST;
		jpText.add(version,Gp.getx());

		Gp.setx(0);
		
		
		Gp.gbc.anchor=GridBagConstraints.EAST;
		jpText.add(lcode,Gp.gety());
		Gp.gbc.anchor=GridBagConstraints.WEST;
		jpText.add(code,Gp.getx());
		
		jpText.add(jbCopy,Gp.getx());
		
		Gp.setx(0);
		
		
		
		Gp.gbc.anchor=GridBagConstraints.EAST;
		jpText.add(lkey,Gp.gety());
		Gp.gbc.anchor=GridBagConstraints.WEST;
		jpText.add(key,Gp.getx());
		
		Gp.setx(0);		
		
		// The register button spans the three columns of the code row; width goes back to 1 for
		// later adds through Gp.
		Gp.setWidth(3);
		Gp.setFill(GridBagConstraints.BOTH);
		jpText.add(jbValid,Gp.gety());;
		Gp.setWidth(1);

		add(jpText,BorderLayout.CENTER);
		setBorder(null);
		
		
		JPanel jplice = new JPanel(new FlowLayout(FlowLayout.LEFT,10,10));
		jplice.add(lice);
		jd.getContentPane().add(jplice,BorderLayout.SOUTH);
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {

		if(e.getSource()==jbValid){

			/* Génération de la Clef pour un code complet */
			String comp= code.getText();
			// Codes shorter than three characters are ignored with no message; the guard keeps
			// substring(0, 3) in range.
			if(comp!=null && comp.length()>=3){ 
				
				// This local code shadows the code field for the rest of the block.
				String code= comp.substring(0, 3);
				
				// With a dev file, input such as KEYABC is not checked: the key computed from ABC
				// is shown and selected for copying.
				if(code.equals("KEY") && (sql.isDevFile())){
					/*Affiche une clef d'activation à partir d'un code complet.*/
					code= comp.substring(3);
					String newcomp= sql.getdecah(code);
					key.setText(newcomp);
					key.selectAll();
					key.requestFocusInWindow();
				}
				else{
					/*****Vérification********/
					String newcomp= sql.getdecah(comp);
					
					// Exact comparison: extra spaces or a different case fail.
					if(newcomp.equals(key.getText())){
						// Stores the registered state, then the closedialog client property asks
						// the owning dialog to close.
						sql.setTcetorp();
						jbValid.setEnabled(false);
						JOptionPane.showMessageDialog(sql.getMf() ,
								"Ce code est valide, Merci de votre achat",  "Zetasoft vous remercie !!!",JOptionPane.INFORMATION_MESSAGE);
						putClientProperty(AbstractJDialogDb.action,AbstractJDialogDb.closedialog);
					}
					else{
						JOptionPane.showMessageDialog(sql.getMf() ,
								"Ce code n'est pas valide, Procurez-vous un code correct",  "Attention !!!",JOptionPane.INFORMATION_MESSAGE);
					}
				}
			}			
		}
		else if (e.getSource()==jbCopy){
			// Disabling the button makes copying one-shot per panel; the message goes to the
			// status line and to sql.setTextStatus.
			code.copy();
			jbCopy.setEnabled(false);
			jlSouth.setText(code.getText()+" Taper Ctrl+V dans votre Mail de demande de n° de licence");
			sql.setTextStatus(jlSouth.getText(),"","");
		}
	}

}
