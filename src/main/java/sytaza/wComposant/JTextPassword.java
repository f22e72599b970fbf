/*
 * A password field that selects all of its content on focus and clears the selection on focus
 * loss, with its enabled and focusable state tied to editability.
 */
package sytaza.wComposant;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JPasswordField;

import persistance.wGlobalParam.Gp;
import persistance.wSql.Edit;

public class JTextPassword extends JPasswordField implements FocusListener
	{
	private static final long serialVersionUID = 1L;
	
	public JTextPassword()
		{
		super();
		adapte();
		}
	
	public JTextPassword(String txt)
		{
		super(txt);
		adapte();
		}

	private void adapte()
		{
		this.putClientProperty("type_field",Edit.TEXT);
		this.setDisabledTextColor(Gp.VERTFONCE_FG);
		this.addFocusListener(this);
		}

	/**
	 * convertir char[] en String
	 */
	@Override
	public String getText()
		{
		// Builds the password as a String, or returns an empty string when getPassword returns
		// null.
		String ret="";
		if (getPassword()!=null)
			{
			char[] pass=getPassword();
			for (int i = 0; i < pass.length; i++) 
				{
				ret+=pass[i];
				}
			return ret;
			}
		return ret;
		}

	@Override
	public void setEnabled(boolean enable)
		{
		// A non-editable field stays disabled whatever is asked.
		if (isEditable()==false) enable=false;
		super.setEnabled(enable);
		}

	@Override
	public void setEditable(boolean bln)
		{
		// Editability is set first so that the setEnabled check sees the new value.
		super.setEditable(bln);
		setFocusable(bln);
		setEnabled(bln);
		}

	@Override
	public void focusGained(FocusEvent e)
		{
		this.selectAll();
		}

	@Override
	public void focusLost(FocusEvent e)
		{
		this.setSelectionStart(0);
		this.setSelectionEnd(0);
		}
	}
