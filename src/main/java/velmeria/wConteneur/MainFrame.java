/*
 * Main application window built around the global Gp: it records itself, its central image panel
 * and its status bar in Gp, applies user preferences, takes its size from Gp and shows itself,
 * then hooks the keyboard and maps the user. A file named "dev.rlw" turns on dev mode; otherwise
 * error and debug console output is enabled. Closing goes only through windowClosing, which stops
 * helper processes, clears and hides the frame outside dev mode, may open a feedback dialog and
 * then ends the process.
 */
package velmeria.wConteneur;

import sytaza.wComposant.JPanelImage;
import sytaza.wComposant.JPopup;
import sytaza.wComposant.JScrollPaneAuto;
import sytaza.wComposant.JStatusBar;

import java.awt.BorderLayout;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JPanel;

import nordavia.wFeedback.JDialogFeedBack;

import persistance.wGlobalParam.Gp;
import persistance.wSql.Sql;

public class MainFrame extends JFrame implements WindowListener {

	private static final long serialVersionUID = 1L;
	public Gp gpAbc = null ;
  
    JPanel jpFrame = null;
	JPanelImage jpCenter = null;
	JStatusBar jstatusbar = null;
	JScrollPaneAuto jscrollpane = null ;
	public ArrayList<JPopup> jpopup = null;

    public MainFrame (Gp gpAbc)
    {
    	this.gpAbc = gpAbc;
    	// Recorded before adapte runs, so Gp methods called during construction can reach this
    	// frame.
    	gpAbc.f_mf = this;
    	
		if (Gp.isFileExists("dev.rlw"))
		{ 
			gpAbc.ISDEVFILE = true;
		} else {
			Gp.setConsoleErr(true);
			Gp.setConsoleDebug(true);
		}
    	
		adapte();
    }
    
    public void adapte() 
    {
    	
		gpAbc.applyPreferences(gpAbc.m_user);
		
		jpFrame = new JPanel(new BorderLayout(5,0));
			jpFrame.setFocusable(false);
		jpCenter = new JPanelImage();
			gpAbc.f_mjpc = jpCenter;
			gpAbc.setFrameTexture();
			jpFrame.add(jpCenter,BorderLayout.CENTER);
		jstatusbar = new JStatusBar();
			gpAbc.f_mjStatusBar = jstatusbar;
			jpFrame.add(jstatusbar,BorderLayout.SOUTH);
		// The whole frame panel is wrapped in a scroll pane that becomes the content pane.
		jscrollpane = new JScrollPaneAuto(jpFrame);
		
		gpAbc.setIcon(this);
		gpAbc.setMainTitle();
		this.setSize(gpAbc.f_mfWidth
					,gpAbc.f_mfHeight );
		if (gpAbc.ISDEVFILE){
			this.setLocation(200, 0);
		} else {
			this.setLocationRelativeTo ( null );
		}
		this.setContentPane(jscrollpane);
		
		// With the default close disabled, every close request goes through windowClosing.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);		//fermeture gérée par windowClosing
		this.addWindowListener(this);
		this.setVisible(true);
		
		gpAbc.catchKeyboard();
		
		gpAbc.mapUser();
    }
  

	@Override
	public void windowActivated(WindowEvent e) {
	}

	@Override
	public void windowClosed(WindowEvent e) {
	}

	@Override
	public void windowDeactivated(WindowEvent e) {
	}

	@Override
	public void windowDeiconified(WindowEvent e) {
	}

	@Override
	public void windowIconified(WindowEvent e) {
	}

	@Override
	public void windowOpened(WindowEvent e) {
	}

	@Override
	public void windowClosing(WindowEvent e) {

		/**
		 * KILL PROCESS s'il existe
		 */
		gpAbc.closeCodeBarre();
		gpAbc.closeImpdot();
		
			// In dev mode, cleanup and feedback are skipped and the process exits at once.
			if (!gpAbc.ISDEVFILE ){
					gpAbc.clearMainFrame(true);
					gpAbc.clearContainer(this.getContentPane(),true);

					gpAbc.zoomIn(this,6);
					this.setVisible(false);

					
					/**
					 * LANCE LE FEEDBACK SI CONFIGURE
					 */
					if ( gpAbc.appliParam.VERSIONEVAL && gpAbc.appliParam.CONTACT != null ){
						// These texts are set before the feedback dialog is built; it gets a new
						// Sql on the same sqlAbc.
						gpAbc.m_menu = "Votre avis nous intéresse";
						gpAbc.m_optionText = "Merci d'évaluer ce logiciel";
						new JDialogFeedBack(this , new Sql(gpAbc.sqlAbc));
					}
			}
			// Reached on every path, so closing the window always ends the process.
			System.exit(0);
	}

}
