/*
 * Paints table header cells with one shared, non-editable, centred JTextDb. Its text is replaced
 * on each call, so one object paints every header cell. The constructor styles it once,
 * setHeaderSouth can restyle it later, and dispose drops the references.
 */
package callevex.wListe;

import sytaza.wComposant.JTextDb;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

import persistance.wGlobalParam.Gp;
import persistance.wSql.Sql;

public class HeaderCellRenderer implements TableCellRenderer
{
	private static final long serialVersionUID = 1L;

	Sql sql = null;

    private JTextDb jl = null;

    
    public HeaderCellRenderer(Sql sql)
    {
        this.sql = sql;
        
        jl = new JTextDb("");
        jl.setFont(Gp.FONTTEXT12);
        jl.reduceHeightDim(16);
        jl.setOpaque(false);
        jl.setEditable(false);

        jl.setHorizontalAlignment(SwingConstants.CENTER);
        jl.setBorder(Gp.getBorder(BorderFactory.createRaisedBevelBorder(),Gp.FILIGRANE_LGRAY));   
    }

    @Override
	public Component getTableCellRendererComponent(JTable jt, Object cellule, boolean isSelected,
            boolean hasFocus, int row, int column)
    {
        JComponent ret = null;
        
        // The header value is cast to String, so a header value of any other type throws
        // ClassCastException; the same jl instance is returned for every column.
        jl.setText((String)cellule);
        ret = jl;

        return ret;
    }

    
    public void setHeaderSouth()
    {
        jl.setBackground(Gp.MOVE_BG_LVERT);
        jl.setBorder(BorderFactory.createLineBorder(Gp.LABEL_BORDER));     
    }

    
    public void dispose()
    {
    	jl = null;
    	sql = null;
    }
    @Override
	protected void finalize () 
    {  
        try { super.finalize(); } catch (Throwable t) { t.printStackTrace(); }
    }
}
