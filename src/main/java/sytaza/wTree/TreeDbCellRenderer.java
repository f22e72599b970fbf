/*
 * Draws each tree node as a panel with two text fields, the menu label and its help text, reusing
 * the same components for every cell. Labels of nodes without children use a 12-point font and the
 * others 16. Selection colours are borrowed from a DefaultTreeCellRenderer, which also draws any
 * node that is not a DefaultMutableTreeNode.
 */
package sytaza.wTree;

import sytaza.wComposant.JTextDb;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;

import persistance.wGlobalParam.Gp;

public class TreeDbCellRenderer implements TreeCellRenderer {
	
	JTextDb menu,aide;
	JPanel renderer;
	/**
	 * Serves both as the source of the standard selection colours and as the fallback renderer.
	 */
	DefaultTreeCellRenderer defaultRenderer = new DefaultTreeCellRenderer();
	Color backgroundSelectionColor;
	Color backgroundNonSelectionColor;
	public TreeDbCellRenderer(){
		 
		renderer = new JPanel();
	    menu = new JTextDb();
	    menu.setBorder(null);
	    menu.setFont(Gp.FONTTEXT14);
	    menu.setForeground(Gp.VERTFONCE_FG);
	    aide = new JTextDb();
	    aide.setBorder(null);
	    aide.setFont(Gp.FONTTEXT10);
	    renderer.add(menu);
	    renderer.add(aide);
	    backgroundSelectionColor = defaultRenderer.getBackgroundSelectionColor();
	    backgroundNonSelectionColor = defaultRenderer.getBackgroundNonSelectionColor();
	  }

	public Component getTreeCellRendererComponent(
							JTree tree, 
							Object value,
							boolean selected, 
							boolean expanded, 
							boolean leaf, 
							int row, 
							boolean hasFocus)
	{
		 
		Component returnValue = null;
		if ((value != null) && (value instanceof DefaultMutableTreeNode))
		{
			// The user object must be a String array with at least two entries, as JTreeDb builds
			// it.
			String [] userObject = (String []) ((DefaultMutableTreeNode) value).getUserObject();
			menu.setText(userObject[0]);
			aide.setText(userObject[1]);
			// Child count rather than the leaf flag decides the font, so a submenu node with no
			// rows gets the leaf font; the font is set on every call because the same field is
			// shared by all cells.
			if (((DefaultMutableTreeNode) value).getChildCount() == 0)	menu.setFont(Gp.FONTTEXT12);		//leaf == true
			else 																menu.setFont(Gp.FONTTEXT16);
			// Backgrounds are reset on each call because the shared components keep the previous
			// cell's colours.
			if (selected)
			{
				menu.setBackground(backgroundSelectionColor);
				aide.setBackground(backgroundSelectionColor);
				renderer.setBackground(backgroundSelectionColor);
			} 
			else
			{
				menu.setBackground(backgroundNonSelectionColor);
				aide.setBackground(backgroundNonSelectionColor);
				renderer.setBackground(backgroundNonSelectionColor);
			}
				
			renderer.setEnabled(tree.isEnabled());
			returnValue = renderer;
		}
		
		if (returnValue == null)				//noeud d'un autre type : rendu par défaut
		{ returnValue = defaultRenderer.getTreeCellRendererComponent(tree, value, selected,expanded, leaf, row, hasFocus); }
		return returnValue;
	  }
}
