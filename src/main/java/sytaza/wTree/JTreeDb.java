/*
 * Builds a Swing tree of the application's menus from the s_menus table, starting from the main
 * menu code held in the global parameters, and draws each node with TreeDbCellRenderer. menuTree
 * queries the rows for one menu code and recurses into every row whose c_smen is not blank, so
 * each submenu becomes a subtree; other rows become plain nodes. Every node's user object is a
 * two-string array of label and help text. Outside dev mode, rows whose c_smen starts with "9000"
 * are left out.
 */
package sytaza.wTree;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import persistance.wSql.Sql;

public class JTreeDb extends JTree
{
	private static final long serialVersionUID = 1L;
	Sql sql = null;
	
	public JTreeDb( Sql sql )
	{
		super ();
		this.sql = sql;
		adapte();
	}
	
	private void adapte()
	{
		DefaultTreeModel treeModel = 
			new	DefaultTreeModel(
					menuTree( 
								sql.getGpAbc().m_menuMain , 
								new String[]{"Menu général","Arborescence des menus de l'application"}
							)
				);	
		setModel(treeModel);
		// A row height of zero makes JTree ask the renderer for each row's own height, which
		// varies here because labels use different font sizes.
		setRowHeight ( 0 );
		
		setCellRenderer(new TreeDbCellRenderer());
	}
  
  public void expandAll()
  {
    // getRowCount is read again on every pass, so rows revealed by expanding a node are visited
    // too and the whole tree opens top-down.
    for (int i=0; i<getRowCount(); i++)
    { expandRow(i); }
  }

  public void collapseAll()
  {
    // Collapsing from the last row upward keeps the indices of rows not yet visited from shifting.
    for (int i=getRowCount()-1; i>=0; i--)
    { collapseRow(i); }
  }
  
  private DefaultMutableTreeNode menuTree( String c_code , String [] menu )
  {
	String tmpOpt1 = "",tmpAide = "";
	DefaultMutableTreeNode racine = new DefaultMutableTreeNode( menu );
	
	Sql sqlAbcMenu = new Sql(sql.getSqlAbc());
	sqlAbcMenu.setTable("s_menus");
	
	ResultSet rs = null;
	try {
		String where = "";
		if (sql.isDevFile()){
			where = "c_code = '" + c_code.replace("'", "''") + "'";				//ON AFFICHE TOUT
		} else {
			// masque les sous-menus de développement
			where = "c_code = '" + c_code.replace("'", "''") + "' AND substr(c_smen,1,4) <> substr('" + "9000DEVE" + "',1,4)";
		}
		// Sibling order in the tree follows c_cle2.
		String query = "SELECT c_code,c_cle2,c_smen,c_menu,c_racc,c_opt1,c_opt2,c_opt3,c_aide FROM s_menus WHERE " + where + " ORDER BY  c_cle2;";
		rs = sqlAbcMenu.dBExecuteQueryOpen(query);
				while ( rs.next() )
				{
					boolean sousmenu = false;
					// A null, empty or all-blank c_smen marks a plain entry; any other value is
					// the menu code of a submenu to load.
					if ( rs.getString("c_smen")!=null && rs.getString("c_smen").trim().length() > 0 )
						sousmenu = true ;
					
					tmpAide = "";
					if (sql.isDevFile()) {
						tmpOpt1 = rs.getString("c_opt1");
						// In dev mode the option code is shown in brackets before the help text,
						// e.g. c_opt1 "X" and c_aide "Help" give "[X] Help".
						if ( tmpOpt1.trim().length() > 0	)
						{
							tmpOpt1 = "[" + tmpOpt1 + "] ";
						}
						tmpAide  = tmpOpt1 + rs.getString("c_aide");
					} else {
						tmpAide  = rs.getString("c_aide");
					}
					
					String[] value ={ rs.getString("c_menu"), tmpAide }; 		//Forme de la donnée de cellule 
					if ( sousmenu )
					{
						// The row's c_smen becomes the code for the child query and this row's
						// label and help become that subtree's root.
						racine.add( menuTree( rs.getString("c_smen"), value ));
					}
					else 
					{
						racine.add(new DefaultMutableTreeNode(value));
					}
				}
		sqlAbcMenu.dBExecuteQuerryClose(rs);
		rs = null;
		sqlAbcMenu = null;
	} 
	catch (SQLException e) 
	{
		// On an SQL error the root is still returned, holding any children added before the
		// failure.
		e.printStackTrace();
		if ( rs != null )
		{
			try { sqlAbcMenu.dBExecuteQuerryClose(rs); } catch (Exception e2) { e2.printStackTrace(); }
		}
	}

	return racine;
  }


}
