/*
 * Lets the user show or hide the columns of an AbstractDbListe. initData turns each non-INVISIBLE
 * field into a row whose name sits in the Visible or Cache column, and records in source the field
 * name and whether it started hidden. Double-clicks toggle a row through setColVisible, which
 * updates both the table and dbliste; Default restores the start state and Tous alternately shows
 * and hides all. Quitter, or a click on the panel outside the table, sets the action property to
 * closedialog for the owning dialog.
 */
package nordavia.wListChooser;

import sytaza.wComposant.JTableDb;
import sytaza.wComposant.JTextButton;
import sytaza.wSaisieFormat.Fma;

import velmeria.wConteneur.AbstractJDialogDb;
import velmeria.wConteneur.JDialogDlg;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import persistance.wGlobalParam.Gp;
import persistance.wSql.Sql;

import callevex.wListe.AbstractDbListe;
import callevex.wListe.HeaderCellRenderer;

public class ListChooser extends JPanel implements MouseListener,ActionListener {

	private static final long serialVersionUID = 1L;

	AbstractDbListe dbliste=null;
	Sql sql = null;
	JTableDb jt=null;

	Object[][] data = null;
	Object[][] source = null;
	
	JTextButton jbQuitter=null;
	JTextButton jbTous=null;
	JTextButton jbDefault=null;
	String Quitter="Quitter";
	String Tous="Tous";
	String Default="Default";
	boolean visibleAll=false;
	
	public ListChooser(JDialogDlg dlg,AbstractDbListe dbliste) {
		this.dbliste=dbliste;
		this.sql=dbliste.sql;
		adapte();
		// Starting at ok makes the later switch to closedialog a real change, so a property change
		// event reaches dlg.
		putClientProperty(AbstractJDialogDb.action,"ok");
		addPropertyChangeListener(AbstractJDialogDb.action,dlg);
		addMouseListener(this);
	}
	
	private void adapte(){	
		initData();
		initTable();
		initUI();
	}
	
	private void initData(){
		
		int field=0;
		int nbField=0;
		
		// Counting first sizes the arrays; rows then skip INVISIBLE fields, e.g. with fields A, B
		// (INVISIBLE) and C, field C is row 1.
		for(;field<sql.fields.size();field++){
			if(sql.fields.get(field).t_Fma!=Fma.INVISIBLE){
				nbField++;
			}
		}

		data=new Object[nbField][3];
		source=new Object[nbField][2];
		nbField=0;

		for(field=0;field<sql.fields.size();field++){
			if(sql.fields.get(field).t_Fma!=Fma.INVISIBLE){
				data[nbField][0]=sql.fields.get(field).t_lib;
				source[nbField][0]=sql.fields.get(field).t_field;
				int  i= dbliste.getCol(field).getPreferredWidth();
				// A preferred width of 0 means the column starts hidden, so its name goes to Cache
				// and source records true.
				if(i==0){
					data[nbField][1]="";
					data[nbField][2]=source[nbField][0];
					source[nbField][1]=true; // colonne cachée
				}
				else{
					data[nbField][1]=source[nbField][0];
					data[nbField][2]="";	
					source[nbField][1]=false; // colonne affichée
				}
				nbField++;
			}
		}
	}
	
	private void initTable(){
		jt = new JTableDb();
		String[] header={"Désignation", "Visible","Cache"};
		
		jt.setFont(Gp.FONTTEXT12);
				
		HeaderCellRenderer hcr = new HeaderCellRenderer(sql);
		jt.getTableHeader().setDefaultRenderer(hcr);
		jt.setModel(new ListChooserModele(data));
		// Needs at least one non-INVISIBLE field, since JTable rejects row 0 on an empty model.
		jt.setRowSelectionInterval(0,0);
		jt.adapteHeader(header);
		jt.addMouseListener(this);
	}
	
	public void initUI(){
		JPanel jpsouth=new JPanel(new FlowLayout());
		jbDefault = new JTextButton(Default);
		jbDefault.addActionListener(this);
		jbTous = new JTextButton(Tous);
		jbTous.addActionListener(this);
		jbQuitter= new JTextButton(Quitter);
		jbQuitter.addActionListener(this);
		jpsouth.add(jbDefault);
		jpsouth.add(jbTous);
		jpsouth.add(jbQuitter);
		setLayout(new BorderLayout(0, 0));
		setBorder(Gp.getBorder(BorderFactory.createRaisedBevelBorder(),Color.BLACK));
		
		// The header is added by hand because the table is not inside a scroll pane.
		add(jt.getTableHeader(),BorderLayout.NORTH);
		add(jt, BorderLayout.CENTER);
		add(jpsouth,BorderLayout.SOUTH);
	}	
	
	@Override
	public void mouseEntered(MouseEvent e) {	
	}

	@Override
	public void mouseExited(MouseEvent e) {	
	}

	@Override
	public void mousePressed(MouseEvent e) {	
	}

	@Override
	public void mouseReleased(MouseEvent e) {	
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		int row;
		if(e.getSource()==jt){
			if(SwingUtilities.isLeftMouseButton(e) && (e.getClickCount()==2)){
				
				// rowAtPoint gives -1 below the last row, which is ignored.
				row = jt.rowAtPoint(e.getPoint());
				if(row<0){
					return;
				}
				toogleVisibable(row);
				jt.setRowSelectionInterval(row,row);
			}
		}
		else{
			quitter();
		}
	}
	
	private void toogleVisibable(int row){
		setColVisible(row,!(isColVisible(row)));;
	}
	
	/**
	 * True when the Cache cell holds text, i.e. the column is currently hidden.
	 */
	private boolean isColVisible(int row){
		boolean ret=true;
		if(((String) data[row][2]).trim().length()==0){
			ret=false;
		}
		return ret;
	}
	
	/**
	 * visible true hides the column: name into Cache, false to dbliste; false shows it and then
	 * widens it with forceVisible.
	 */
	private void setColVisible(int row,boolean visible){
		if(visible){
			jt.getModel().setValueAt(source[row][0],row,2);
			data[row][1]="";
			dbliste.setColVisible((String)source[row][0],false);
		}
		else{
			jt.getModel().setValueAt(source[row][0],row,1);
			data[row][2]="";
			dbliste.setColVisible((String)source[row][0],true);
			forceVisible(row);
		}			
	}
	
	private void forceVisible(int row){ // pour que cela soit bien visible
		int numcol=dbliste.getCol((String)source[row][0]);
		if(sql.fields.get(numcol).t_Fma==Fma.CACHE){
			// For example, length 10 gives (10+2)*6+2 = 74; equal min, max and preferred widths
			// pin the column at that size.
			int width= ((sql.fields.get(numcol).t_fieldLength+2)*6)+2;
			dbliste.getCol(numcol).setMinWidth(width);
			dbliste.getCol(numcol).setMaxWidth(width);
			dbliste.getCol(numcol).setPreferredWidth(width);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Commands are matched against the strings the buttons were labelled with.
		if(e.getActionCommand().equals(Quitter)){
			quitter();
		}
		else if(e.getActionCommand().equals(Tous)){
			tous();
		}
		else if(e.getActionCommand().equals(Default)){
			Default();
		}
	}
	
	/**
	 * Resets visibleAll so the next Tous shows every column.
	 */
	private void Default(){
		visibleAll=false;
		for(int i=0;i<data.length;i++){			
			setColVisible(i,(Boolean)source[i][1]);
		}		
	}
	
	/**
	 * The first press passes false, which shows all; presses then alternate with hiding all.
	 */
	private void tous(){
		for(int i=0;i<data.length;i++){			
			setColVisible(i,visibleAll);
		}
		visibleAll=!visibleAll;
	}
	
	private void quitter(){
		putClientProperty(AbstractJDialogDb.action,AbstractJDialogDb.closedialog);
	}
}
