/*
 * Base for the application's dialogs that hold an Sql context. It sets the window icon when built,
 * repositions itself through Gp each time it is shown, and can place itself at a screen corner or
 * centre. It closes itself when it receives a property change named by action whose new value
 * equals closedialog; dispose drops the Sql reference before the normal Swing teardown.
 */
package velmeria.wConteneur;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;

import persistance.wGlobalParam.Gp;
import persistance.wSql.Sql;

public abstract class AbstractJDialogDb extends JDialog implements PropertyChangeListener {
	private static final long serialVersionUID = 1L;
	public Sql sql = null;


	/**
	 * Property name and value that child panels use to ask this dialog to close; see
	 * propertyChange and AbstractJPanelDlg.
	 */
	public static String action 					  = "action";
	public static String closedialog			  = "closedialog";
	
	public AbstractJDialogDb(Window wdn , Sql sql){
		super(wdn);
		this.sql = sql;
		adapte();
	}

	private void adapte() {
		sql.setIcon(this);
	}
    public void setVisible(boolean enable){
    	if(enable){
			Gp.setRelativeLocation(this, getLocation(),getSize());
    	}
    	super.setVisible(enable);
    }

	/**
	 * Position 0 places the dialog at the top-left inside the screen insets, 1 at the
	 * bottom-right, other values centre it; e.g. a 1920x1080 screen with a 40-pixel bottom inset
	 * and a 400x300 panel gives (1520, 740) for position 1.
	 */
	public void computeSizeLocation(float position, Dimension panelDim){
		
        /* XY reference ------------------------------------------------------ */
		setLocationRelativeTo ( null );
		Dimension tailleEcran = Gp.getScreenSize();
		Insets insetsEcran = Gp.getScreenInsets();
		if (position==0) {
			this.setLocation(insetsEcran.left, insetsEcran.top);
		} else if (position==1) {
			this.setLocation(tailleEcran.width-panelDim.width-insetsEcran.right,
							 tailleEcran.height-panelDim.height-insetsEcran.bottom);
		} else if ((position==1.0f)) {
			this.setLocation(tailleEcran.width-panelDim.width-insetsEcran.left,
							(tailleEcran.height-panelDim.height)/2);
		} else if ((position==0.0f)) {
			this.setLocation(insetsEcran.left,
							(tailleEcran.height-panelDim.height)/2);
		} else {
			this.setLocation((tailleEcran.width-panelDim.width)/2, 
						    (tailleEcran.height-panelDim.height)/2);
		}    

	}    
	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equals(action)) {
			boolean dispose = false;
			// Any value other than closedialog, such as the initial "ok", leaves the dialog open.
			dispose = evt.getNewValue().equals(closedialog);
			if (dispose ){
				this.dispose();
			}
		}
	}
  @Override
  public void dispose()
  {
  	// Subclasses that still need sql while disposing must use it before calling super.dispose, as
  	// AbstractJDialogDlgClearMainFrame does.
  	sql = null;  	
  	super.dispose();
  }

  @Override
  protected void finalize()
  {
	try
	{
		super.finalize();
	}
	catch (Throwable t)
	{
		t.printStackTrace();
	}
}

}
