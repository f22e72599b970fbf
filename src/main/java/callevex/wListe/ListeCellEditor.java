/*
 * In-place table cell editor. It picks a check box, numeric or text field, or an F2 lookup field
 * from the column's Edit type held by the model's ListeFastEdit, and binds text editors through a
 * Ccs. One UserUpdate notifier fires each time an editor is requested; the other fires after an
 * edit is written back. Enter or the check box action writes the value into the table. Up or Down
 * restores the saved original into sql.datas. isInEdit and cancel carry an edit's state from its
 * first request to its validation or cancel.
 */
package callevex.wListe;

import sytaza.wComposant.JTextCheck;
import sytaza.wComposant.JTextDb;
import sytaza.wComposant.JTextDbF2;
import sytaza.wSaisieFormat.Ccs;
import sytaza.wSaisieFormat.UserIUpdate;
import sytaza.wSaisieFormat.UserUpdate;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableCellEditor;

import persistance.wGlobalParam.Gp;
import persistance.wSql.Edit;
import persistance.wSql.Sql;

import callevex.wVue.AbstractVue;

public class ListeCellEditor extends AbstractCellEditor implements TableCellEditor, KeyListener, DocumentListener, ActionListener, UserIUpdate
{
	private static final long serialVersionUID = 1L;

	private JComponent jc = null;
    private JTextCheck jtc = null;
    private JTextDbF2 jf2 = null;
    private JTextDb jtext = null;
    private Ccs ccs = null;
    private String cancel = "";

    private Sql sql = null;
    private JTable jt = null;
    
    /**
     * isEnclencheEdit marks the first request of a new edit so the text field is not reset from
     * value. isInEdit stays true until stopCellEditing or cancelCellEditing.
     */
    private boolean isEnclencheEdit = false;
    private boolean isInEdit = false;

    private int rowHasEdit = -1;
    private int colHasEdit = -1;
    
    private ListeFastEdit fastedit = null;

    /**
     * Action command given to the check box; actionPerformed compares against it.
     */
    private String validEditing = "validediting";
    
    private UserUpdate userupdate = null;
    private UserUpdate userupdate2 = null;
    
    
    
    public ListeCellEditor(Sql sql)
    {
        this.sql = sql;

        userupdate = new UserUpdate(UserUpdate.COL_LISTECELLEDITOR);
        userupdate2 = new UserUpdate(UserUpdate.CELLEDIT);
        
        jtext = new JTextDb();
        jtext.setSelectAllOnFocus(false);

        jtc = new JTextCheck("");
        jtc.setFont(Gp.FONTTEXT12);
        // When sql.t_height is not 1, the check box aligns to the top of the cell.
        if (sql.t_height != 1) jtc.setVerticalAlignment(SwingConstants.TOP);
        jtc.setHorizontalAlignment(SwingConstants.CENTER);

        
    }

    /**
     * Listeners are routed by property name: COL_LISTECELLEDITOR goes to userupdate, and any other
     * name goes to userupdate2.
     */
    public void addPropertyChangeListener(String propertie,PropertyChangeListener pcl)
    {
    	if  (propertie.equals(UserUpdate.COL_LISTECELLEDITOR)) userupdate.addPropertyChangeListener(propertie,pcl);
        else userupdate2.addPropertyChangeListener(propertie,pcl);
    }
    
    public void removePropertyChangeListener(String propertie,PropertyChangeListener pcl)
    {
    	if  (propertie.equals(UserUpdate.COL_LISTECELLEDITOR)) userupdate.removePropertyChangeListener(propertie,pcl);
        else userupdate2.removePropertyChangeListener(propertie,pcl);
    }

    
    @Override
	public Component getTableCellEditorComponent(JTable jt, Object value, boolean isSelected, int row, int column)
    {
		// The table model must be a ListeModele, otherwise this cast throws ClassCastException.
		fastedit = ((ListeModele)jt.getModel()).getFastedit();           

    	this.jt = jt;
        this.rowHasEdit = row;
        this.colHasEdit = column;
        
    	// COL_LISTECELLEDITOR listeners are notified on every call, before the value is checked.
    	userupdate.userUpdate();

        // With a null value no editor is built, and the component from the previous call is
        // returned (null on the first call).
        if (value != null)
        {
	        if (fastedit.isFastListeEnable(column))
	        {
	    		// A second request while an edit is open ends that edit. Otherwise the original
	    		// text is kept in cancel for cancelCellEditing.
	    		if (isInEdit())
	    		{
	    			stopCellEditing();
				}
				else
				{
		    		isEnclencheEdit = true;
		    		isInEdit = true;
		    		cancel = (String)value;
				}
	        }
	
	        jc = activateCtf((String)value);
        }

        return jc;
    }
    
    
    private JComponent activateCtf(String value) 
    {
    	JComponent ret = null;

        if (fastedit.getTypeEdit(colHasEdit).equals(Edit.CHECK))
        {
        	// The check box is selected for any text other than "0".
        	if (value.equals("0")) jtc.setSelected(false);	           
            else jtc.setSelected(true);

            jtc.setActionCommand(validEditing);
            // Removing before adding keeps exactly one listener on the shared check box across
            // calls.
            jtc.removeActionListener(this);
            jtc.addActionListener(this);

            ret = jtc;
        }
        else if (fastedit.getTypeEdit(colHasEdit).equals(Edit.INT) || fastedit.getTypeEdit(colHasEdit).equals(Edit.DOUBLE))
        {
            ccs = new Ccs(sql.sqlTwin);
	        
	        String def_value = sql.sqlTwin.getFieldDef(fastedit.getName(colHasEdit)).t_fieldDefaultValue;
	        String format = sql.sqlTwin.getFieldDef(fastedit.getName(colHasEdit)).t_fieldFormat;
	        // Without a field format, INT columns use "####" and DOUBLE columns use "####.##".
	        if (format == null)
	        {
	        	if (fastedit.getTypeEdit(colHasEdit).equals(Edit.INT)) format = "####";
        		else format = "####.##";
	        }

	        String name = fastedit.getName(colHasEdit);
	        ccs.adapteE(this,jtext,def_value,format,name);
	        
	        // On the first request of an edit the text is left as it is; on later requests it is
	        // reset to value.
	        if (isEnclencheEdit) isEnclencheEdit = false;
	        else jtext.setText(value);
	        ret = jtext;
        }
        else if (fastedit.getTypeEdit(colHasEdit).equals(Edit.TEXT)) ret = setJText(value);
        else if (fastedit.getTypeEdit(colHasEdit).equals(Edit.F2))
        {
	        // Only a component of exactly class JTextDbF2 gets a fresh lookup field on the same
	        // view; subclasses and other components fall back to a plain text field.
	        if (fastedit.getComponent(colHasEdit).getClass() == JTextDbF2.class)
	        {
	        	jf2 = (JTextDbF2)fastedit.getComponent(colHasEdit);
	        	AbstractVue fic = AbstractVue.getVue(jf2.jpVueF2, jf2.sqlF2.vue );

	            jf2 = new JTextDbF2(fic);
		        	        	        
	            ccs = new Ccs(sql.sqlTwin);
		    	String def_value = sql.sqlTwin.getFieldDef(fastedit.getName(colHasEdit)).t_fieldDefaultValue;
		    	int len = sql.sqlTwin.getFieldDef(fastedit.getName(colHasEdit)).t_fieldLength;
		    	String name = fastedit.getName(colHasEdit);
		    	ccs.mapE(this,jf2,def_value,len,name);	        
		    	
		    	jf2.setValueFromChild(value);
		        ret = jf2;
	        }
	        else ret = setJText(value);
        }
        
    	// Each returned editor gets a black matte border, two pixels on the left and bottom and
    	// one on the top and right.
    	if (ret != null) ret.setBorder(BorderFactory.createMatteBorder(1, 2, 2, 1, Color.BLACK));
        isEnclencheEdit = false;
        
        return ret;
    }

    
    private JTextDb setJText(String value)
    {
        ccs = new Ccs(sql.sqlTwin);
        
        int numField = sql.sqlTwin.getNumField(fastedit.getName(colHasEdit));
        ccs.mapE(this,jtext,numField);

        if (isEnclencheEdit) isEnclencheEdit = false;
        else jtext.setText(value);
        
        return jtext;
    }

    
    @Override
	public Object getCellEditorValue()
    {
        Object ret = null;
        String value;
        
        // The Edit type comes from the current editor's type_field client property; types other
        // than CHECK, TEXT and F2 give null.
        Edit type_field = (Edit)jc.getClientProperty("type_field");
        switch (type_field)
        {
            case CHECK:
            {
                value = "0";
                if (((JTextCheck)jc).isSelected()) value = "1";
                ret = value;
                break;
            }
            case TEXT: ret = ((JTextDb)jc).getText(); break;
            case F2:   ret = ((JTextDbF2)jc).getText(); break;
            default: break;
        }
        
        return ret;
    }

    
    
    
    private void validEditing()
    {
    	if (isInEdit)
    	{
    		// Editing is stopped first. The value is then written explicitly, the edited row is
    		// reselected and CELLEDIT listeners are notified.
    		stopCellEditing();

    		jt.setValueAt((String)getCellEditorValue(), rowHasEdit, colHasEdit);
    		
    		jt.setRowSelectionInterval(rowHasEdit, rowHasEdit);

    		userupdate2.userUpdate();
    	}
    }

    
    @Override
	public void cancelCellEditing()
    {
    	// Nothing happens unless an edit is open, so the base cancel and its listeners are skipped
    	// otherwise.
    	if (isInEdit)
    	{
            super.cancelCellEditing();

            // The text saved when the edit began is put straight into sql.datas, without going
            // through the table's setValueAt.
            sql.datas.get(rowHasEdit)[colHasEdit] = cancel;
            
            isInEdit = false;	    		
    	}
    }

    
    @Override
	public boolean stopCellEditing()
    {
    	boolean ret = super.stopCellEditing();
		if (isInEdit) isInEdit = false;
        return ret;
    }

    public boolean isInEdit() { return isInEdit; }
    
    public int getColHasEdit() { return colHasEdit; }


    @Override
	public void changedUpdate(DocumentEvent e) {}
    @Override
	public void insertUpdate(DocumentEvent e) {}
    @Override
	public void removeUpdate(DocumentEvent e) {}

    
    @Override
	public void keyReleased(KeyEvent e) {}
    @Override
	public void keyTyped(KeyEvent e) {}
 
    
    @Override
	public void keyPressed(KeyEvent e)
    {
    	// Keys pressed with Ctrl held are not handled here.
    	if (!e.isControlDown())
    	{
	        switch (e.getKeyCode())
	        {
				case KeyEvent.VK_ENTER:	validEditing();	e.consume();break;
	            case KeyEvent.VK_UP:
	            // Up and Down cancel the edit, so leaving by arrow key discards text that was not
	            // validated.
	            case KeyEvent.VK_DOWN:	cancelCellEditing();	e.consume();break;
	            
	        }
    	}
    }
    

    
    @Override
	public void actionPerformed(ActionEvent e)
    {
        if (e.getActionCommand().equals(validEditing)) validEditing();
    }


    
    /**
     * This also disposes the Ccs and the ListeFastEdit taken from the model, so that model's
     * fast-edit object is disposed as well.
     */
    public void dispose()
    {
    	jc = null;
    	
        jtc = null;
    	jf2 = null;
    	jtext = null;
    	userupdate = null;
    	userupdate2 = null;
    	    	
    	if (ccs != null)
    	{
    		ccs.dispose();
    		ccs = null;
    	}
    	
    	cancel = null;
    	jt = null;
    	
    	if (fastedit != null)
    	{
    		fastedit.dispose();
    		fastedit = null;
    	}
    	
    	sql = null;
    }
    

    @Override
	protected void finalize () 
    {  
        try { super.finalize(); } catch (Throwable t) { t.printStackTrace(); }
    }

}
