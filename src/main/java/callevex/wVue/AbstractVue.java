/*
 * Builds one Swing panel for a database table, choosing from the Vue mode whether it holds a list
 * component, a form component, or both linked as twins, and routes key-driven buttons (Enter,
 * Escape, F3, F5 print, F10 close) to view switches. Subclasses supply field definitions and the
 * list and form components through the abstract getters. The constructor runs a fixed chain:
 * initStart, then createModule, which calls initModule (title, list, form), then adapteLowLevel,
 * adapteGUI and validateDebut. Detail views reach their header view through vueParent and toggle
 * between header and detail with basculeVUEF3DETAILENTETE. dispose releases the components and Sql
 * objects the panel created.
 */
package callevex.wVue;

import sytaza.wComposant.JPopup;
import sytaza.wComposant.JTextButton;
import sytaza.wComposant.JTextLabel;
import sytaza.wPtime.TimeDelay;
import sytaza.wSaisieFormat.Fma;
import sytaza.wSaisieFormat.UserUpdate;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import nordavia.wImprime.JDialogPrint;

import persistance.wGlobalParam.AbstractDefaultParam;
import persistance.wGlobalParam.Gp;
import persistance.wSql.AbstractFieldsDef;
import persistance.wSql.Field;
import persistance.wSql.Sql;

import callevex.wFiche.AbstractDbFiche;
import callevex.wFiche.FicheIEditableColumns;
import callevex.wListe.AbstractDbListe;

/**
 * The panel is its own ActionListener for every button it creates, and its own
 * PropertyChangeListener for the form's "userupdate_update" event, registered in addFiche.
 */
public abstract class AbstractVue extends JPanel implements VueIBascule,ActionListener,VueIJoin,VueIEnter,PropertyChangeListener 
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * The caller's Sql, from which sqlListe and sqlFiche are each built with t_seek and vue in
	 * initListe and initFiche.
	 */
	public Sql sql=null;
	UserUpdate userupdate=null;
	public String t_seek=null;
	public String c_opt2=null;
	public String c_opt3=null;
	
	/**
	 * liste and fiche come from getFieldsDefListe and getFieldsDefEcran; each stays null when the
	 * mode has no list or no form.
	 */
	AbstractFieldsDef liste = null;
	AbstractFieldsDef fiche = null;
	/**
	 * Receives Enter-line updates in enterLigne; addEnterLigne sets it to dbFiche only for the
	 * twin modes.
	 */
	public FicheIEditableColumns ffe=null;
	
	public Sql sqlListe = null;
	public Sql sqlFiche = null;
	
	public AbstractDbListe dbListe = null;
	public AbstractDbFiche dbFiche = null;
	
	/**
	 * The header view whose list and form are disabled or hidden while this detail view is shown;
	 * the bascule methods dereference it, and F2RECHERCHER points it at this panel itself.
	 */
	public AbstractVue vueParent=null;
	
	public Vue vue;
	
	public JTextButton jbEscBascule = null;
	public JTextButton jbEnterLigne = null;
	public JTextButton jbF3 = null;
	public JTextButton jbImprimer = null;
	public JTextButton jbCloseClear = null;
	
	/**
	 * Returned as the ninth entry of the standard print header.
	 */
	String enteteEditionBorne="";
	
	public JPanel jpTitre=null;
	
	/**
	 * Read by the parent in basculeDetailVersEntete to choose which child view to show when
	 * returning to the header.
	 */
	boolean defaultBasculeChild=false;

	JTextLabel jlTitreDetail = null;
	JPanel jpDetail = null;
/*
 * CLASS ABSTRAITE
 */
	public abstract AbstractFieldsDef getFieldsDefEcran(Vue vue);
	public abstract AbstractFieldsDef getFieldsDefRupture(Vue vue);
	public abstract AbstractFieldsDef getFieldsDefListe(Vue vue);
	public abstract AbstractDbListe getDbListe();
	public abstract AbstractDbFiche getDbFiche(Vue vue);

	public abstract void adapteJoin(Sql sql);
	public abstract AbstractFieldsDef getFieldsDefPrint(Vue vue);
	
	/**
	 * traceDelay is read only when createModule builds td, so it must be set beforehand, for
	 * example from initStart.
	 */
	public TimeDelay td;boolean traceDelay=false;
	
	/**
	 * initStart runs before createModule, so an override sees c_opt2 and c_opt3 but not sql,
	 * t_seek or vue; fields declared in a subclass are not yet initialised at that point, since
	 * Java runs them after this constructor returns.
	 */
	public AbstractVue(Sql sql,String t_seek,Vue vue,String c_opt2,String c_opt3)
	{
		this.c_opt2=c_opt2;
		this.c_opt3=c_opt3;
		this.initStart();
		this.createModule(sql, t_seek, vue);
	}
	
	public AbstractVue(Sql sql,String t_seek,Vue vue,String c_opt2)
	{
		this.c_opt2=c_opt2;
		this.c_opt3="";
		this.initStart();
		this.createModule(sql, t_seek, vue);
	}
	
	public AbstractVue(Sql sql,String t_seek,Vue vue)
	{
		this.c_opt2="";
		this.c_opt3="";
		this.initStart();
		this.createModule(sql, t_seek, vue);
	}
	
	/**
	 * Hook for subclasses, run before any component exists.
	 */
	public void initStart()
	{
	}
	/**
	 * Order matters: fields are set before initModule, which reads sql, t_seek and vue; components
	 * are configured in adapteLowLevel before adapteGUI adds them; the validate hooks run last,
	 * once the panel is complete.
	 */
	private void createModule(Sql sql,String t_seek,Vue vue)
	{
		userupdate=new UserUpdate(this);
		this.td=new TimeDelay(vue+" "+sql.t_table,traceDelay);
		this.td.trace("1");
		this.setName(this.getClass().getSimpleName());
		this.sql=sql;
		this.t_seek=t_seek;
		this.vue=vue;
		
		this.setLayout(Gp.adaptePanelP());
		this.setFocusable(false);

		// Fills jpTitre, liste/dbListe and fiche/dbFiche depending on vue; in dev mode this may
		// also create or alter the form's table.
		this.initModule();
		// Without the fiche's table the view stops here, left empty.
		if((this.fiche!=null)&&(this.fiche.sql.isTableExist()==false))
		{
			this.td.close();
			return;
		}
		// The two methods handle disjoint sets of modes, so at most one of them does work for a
		// given vue.
		this.adapteLowLevel();
		this.adapteGUI();
		
		this.validateDebut();
		
		this.td.close();
	}
	
	private void initModule()
	{
		this.initTitre();
		this.initListe();
		this.initFiche();
	}
	private void adapteLowLevel()
	{
		this.adapteLowLevelDouble();
		this.adapteLowLevelSingle();
	}
	private void adapteGUI()
	{
		this.addTitre();
		this.addListe();
		this.addFiche();
		this.setOpaque(false);
	}
	/**
	 * The title turns light red when the Sql's Gp equals its GpAbc; the hooks then run in the
	 * order form, list, whole panel, each only when its component exists.
	 */
	private void validateDebut()
	{
		if(this.jpTitre!=null)
		{
			if(this.sql.getGp().equals(this.sql.getGpAbc()))
			{
				this.jpTitre.setBackground(Gp.MOVE_BG_LRED);
			}
		}
		if(this.dbFiche!=null)
		{
			this.validateAdapteFiche();
		}
		if(this.dbListe!=null)
		{
			this.validateAdapteListe();
		}
		this.validateAdapte();
	}
	
	/*
	 * INITS
	 */
	private void initTitre()
	{
		switch(this.vue)
		{
			case F3:
			case FICHEDETAIL:
				this.jpTitre = this.sql.getPanelTitleMenuOptionText();
				break;
			default:
				break;
		}
	}
	/**
	 * List-bearing modes; F2, F2UNIQUE1 and F2UNIQUE2 get a list and no form.
	 */
	private void initListe()
	{
		switch(this.vue)
		{		
			case F3:
			case F2F3:
			case F3DETAIL:
			case F3DETAILHIDDEN:
			case F3HIGHTDETAIL:
			case F3POINTAGE:
			case F2RECHERCHER:
			case F2:
			case F2UNIQUE1:
			case F2UNIQUE2:
				this.sqlListe=new Sql(this.sql,this.t_seek,this.vue);
				this.liste=this.getFieldsDefListe(this.vue);
				if(this.liste==null)
				{
					System.out.println("getFieldsListeDef() renvoi null, revoir le code du fichier appelé");
				}
				// In dev mode the list also carries the form's fields, hidden, before adapteFields
				// runs on it.
				if(this.sql.isDevFile())
				{
					this.adapteListeDEVAppendFieldFiche();
				}
				this.liste.adapteFields();
				// dbListe.vue is set before adapteAide so the component can reach this panel from
				// it.
				this.dbListe=this.getDbListe();
				this.dbListe.vue=this;
				this.dbListe.adapteAide();
				break;
			default:
				break;
		}
	}
	/**
	 * Form-bearing modes; FICHEDETAIL, FICHE and FICHEDEA get a form and no list.
	 */
	private void initFiche()
	{
		switch(this.vue)
		{
			case F3:
			case F2F3:
			case F3DETAIL:
			case F3DETAILHIDDEN:
			case F3HIGHTDETAIL:
			case F3POINTAGE:
			case F2RECHERCHER:
			case FICHEDETAIL:
			case FICHE:
			case FICHEDEA:
				this.sqlFiche=new Sql(this.sql,this.t_seek,this.vue);
				this.fiche=this.getFieldsDefEcran(this.vue);
				if(this.fiche==null)
				{
					System.out.println("getFieldsDefEcran(Vue vue) renvoi null, revoir le code du fichier appelé");
				}
				
				// Database help texts are loaded only when Gp.TOOLTIP is on and the mode is a twin
				// mode, and before adapteFields so the fields already carry them.
				if((Gp.TOOLTIP)&&((this.vue!=Vue.FICHEDEA)&&(this.vue!=Vue.FICHEDETAIL)&&(this.vue!=Vue.FICHE)))
				{
					this.loadFicheTooltipDb();
				}
				this.fiche.adapteFields();
				this.dbFiche=this.getDbFiche(this.vue);
				this.dbFiche.vue=this;
				this.dbFiche.adapteAide();
				// Also creates the Enter button for twin modes; autoUpdateTables then needs fiche
				// and its Sql in place.
				this.addEnterLigne(this.dbFiche);
				this.autoUpdateTables();
				break;
			default:
				break;
		}
	}
	/* Applique les champs de la Fiche à la Liste
	 * Seulement si c(creation, modification.. dev) 
	 */
	private void adapteListeDEVAppendFieldFiche()
	{
		AbstractFieldsDef tmpliste=this.getFieldsDefEcran(Vue.F3);
		Field tmpfield=null;
		for(int i=0;i<tmpliste.fieldsdef.size();i++)
		{
			tmpfield=tmpliste.fieldsdef.get(i);
			if(this.liste.isContainsField(tmpfield.t_field)==false)
			{
				tmpfield.t_Fma=Fma.CACHE;
				this.liste.addSqlField(tmpfield);
			}
		}
	}
	/**
	 * Reads help rows from s_field for this vue and table; each row updates the first form field
	 * whose t_field matches c_fiel. A blank c_aide leaves t_libHelp as it was; otherwise the text
	 * is stored with a "°" prefix.
	 */
	private void loadFicheTooltipDb()
	{
	    ResultSet rs=this.sqlFiche.getSqlAbc().dBExecuteQueryOpen("SELECT c_fiel,c_aide FROM s_field WHERE c_tvue='"+this.vue+"' AND c_code='"+this.fiche.t_table+"';");
    	try
		{	
	        String fiel="";
	        String aide="";
	        while(rs.next())
	        {
	        	fiel=rs.getString("c_fiel");
	        	aide=rs.getString("c_aide");
	   			for(int i=0;i<this.fiche.fieldsdef.size();i++)
	   			{
	   				if(this.fiche.fieldsdef.get(i).t_field.equals(fiel))
	   				{
	   					if(aide.trim().length()>0)
	   					{
	   						this.fiche.fieldsdef.get(i).t_libHelp="°"+aide;
	   					}
	   					break;
	   				}
	   			}
	        }
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		// Reached after the loop ends or after an SQLException is printed, so the result set is
		// closed in both cases.
		this.sqlFiche.dBExecuteQuerryClose(rs);
	}
	/**
	 * Dev files only: a missing table is created and a present table gets any new fields; the
	 * subclass hook autoUpdateTable runs in every case.
	 */
	private void autoUpdateTables()
	{
		if(this.sql.isDevFile())
		{
			if(this.fiche.sql.isTableExist()==false)
			{
				// For detail modes the form definition is swapped to the F3 one so the table is
				// created from the full field set, then swapped back to the mode's own definition
				// once createTable returns.
				switch(this.vue)
				{
					case F3DETAIL:
					case F3DETAILHIDDEN:
					case F3HIGHTDETAIL:
					case F3POINTAGE:
						this.fiche=this.getFieldsDefEcran(Vue.F3);
						this.fiche.adapteFields();
						break;
					default:
						break;
				}
				
				this.fiche.sql.createTable(true);
				
				switch(this.vue)
				{
					case F3DETAIL:
					case F3DETAILHIDDEN:
					case F3HIGHTDETAIL:
					case F3POINTAGE:
					this.fiche=this.getFieldsDefEcran(this.vue);
					this.fiche.adapteFields();
						break;
					default:
						break;
				}
				
			}
			
			// A table whose creation was declined gets no new fields: createModule stops the view.
			if(this.fiche.sql.isTableExist())
			{
				this.fiche.sql.alterNewTableField(true);
			}
		}
		this.autoUpdateTable();
	}
	/**
	 * Hook for subclasses, called at the end of autoUpdateTables whether or not the file is a dev
	 * file.
	 */
	protected void autoUpdateTable()
	{
	}

	
	
	/*
	 * MULTIFORMES
	 * F3
	 */
	private void adapteLowLevelDouble()
	{
		switch(this.vue)
		{
			case F3:
				this.mapTwin();
				this.addImprimer();
				this.dbListe.setTitleFiche();
				this.dbListe.setBorder(null);
				this.dbListe.validateDebut();
				this.dbFiche.validateDebut();
				this.dbListe.loadTwin(0);//important
				this.dbListe.initFocus();
				break;
			case F2F3:
				this.mapTwin();
				this.dbListe.setToolsVisible(true);
				// F2F3 starts with the list shown and the form hidden; the F3 button sits among
				// the list options and basculeF2F3 later moves it.
				this.jbF3= new JTextButton("F3");
				this.jbF3.setMnemonic(KeyEvent.VK_F3);		
				this.jbF3.setPreferredSize(new Dimension(this.dbListe.getHeightTextSeek(),this.dbListe.getHeightTextSeek()));
				this.jbF3.addActionListener(this);
				this.dbListe.addOption(this.jbF3);
				this.dbListe.jpListe.setBorder(Gp.getBorder(BorderFactory.createRaisedBevelBorder(),Gp.LABEL_FG_BLACK));
				this.dbListe.validateDebut();//obligatoire cocher escape
				this.dbFiche.setVisible(false);
				this.dbFiche.addMouseListener(this.dbListe);
				this.dbFiche.setBorder(Gp.getBorder(BorderFactory.createRaisedBevelBorder(),Gp.LABEL_FG_BLACK));
				this.dbFiche.validateDebut();
				this.dbFiche.sql.taParent=this.sql.taThis;
				this.dbListe.sql.taParent=this.sql.taThis;
				this.dbListe.initFocus();	
				break;
			case F3DETAIL:
				this.mapTwin();
				// In detail modes the F3 button sits at the form's east edge and starts disabled.
				this.jbF3=new JTextButton("F3",KeyEvent.VK_F3);
				this.jbF3.setPreferredSize(new Dimension(this.dbListe.getHeightTextSeek(),this.dbListe.getHeightTextSeek()));
				this.jbF3.addActionListener(this);
				this.dbFiche.add(this.jbF3,BorderLayout.EAST);
				this.jbF3.setEnabled(false);
				this.dbListe.validateDebut();
				this.dbFiche.validateDebut();
				this.dbListe.loadTwin(0);//important
				this.dbFiche.setVisible(false);
				this.dbFiche.setBorder(null);
				this.dbListe.initFocus();
				break;			
			case F3DETAILHIDDEN:
				this.mapTwin();
				this.jbF3=new JTextButton("F3",KeyEvent.VK_F3);
				this.jbF3.setPreferredSize(new Dimension(this.dbListe.getHeightTextSeek(),this.dbListe.getHeightTextSeek()));
				this.jbF3.addActionListener(this);
				this.dbFiche.add(this.jbF3,BorderLayout.EAST);
				this.jbF3.setEnabled(false);
				this.dbListe.validateDebut();
				this.dbFiche.validateDebut();
				this.dbListe.loadTwin(0);//important
				this.dbFiche.setVisible(false);
				// Unlike F3DETAIL, the hidden variant also hides its list until
				// basculeEnteteVersDetail shows it.
				this.dbListe.setVisible(false);
				this.dbFiche.setBorder(null);
				this.dbListe.initFocus();				
				break;
			case F3HIGHTDETAIL:
				this.mapTwin();
				this.dbListe.validateDebut();
				this.dbFiche.validateDebut();
				this.dbListe.loadTwin(0);//important
				this.dbFiche.setVisible(false);
				this.dbFiche.setBorder(null);
				this.dbListe.initFocus();
				break;			
			case F3POINTAGE:
				this.mapTwin();
				// Pointage lays the form's CRUD controls out vertically; addListe then moves them
				// into the list.
				this.dbFiche.setCrudVertical();
				this.dbListe.validateDebut();
				this.dbFiche.validateDebut();
				this.dbListe.loadTwin(0);//important
				this.setBorder(Gp.getBorder(BorderFactory.createRaisedBevelBorder(),Gp.LABEL_FG_BLACK));
				break;
			case F2RECHERCHER:
				this.mapTwin();
				this.dbListe.setToolsVisible(true);
				this.jbF3= new JTextButton("F3");
				this.jbF3.setMnemonic(KeyEvent.VK_F3);		
				this.jbF3.setPreferredSize(new Dimension(this.dbListe.getHeightTextSeek(),this.dbListe.getHeightTextSeek()));
				this.jbF3.addActionListener(this);
				this.dbListe.addOption(this.jbF3);
				this.dbListe.jpListe.setBorder(Gp.getBorder(BorderFactory.createRaisedBevelBorder(),Gp.LABEL_FG_BLACK));
				this.dbListe.validateAdapteListe();//obligatoire ne pas cocher escape
				this.dbFiche.setVisible(true);
				this.dbFiche.addMouseListener(this.dbListe);
				this.dbFiche.setBorder(Gp.getBorder(BorderFactory.createRaisedBevelBorder(),Gp.LABEL_FG_BLACK));	
				this.dbFiche.setFicheLibelle();					
				// F2RECHERCHER acts as its own header, so escBascule and the bascule methods work
				// on this panel's own list and form.
				this.vueParent = this;
				this.dbFiche.sql.taParent=this.sql.taThis;
				this.dbListe.sql.taParent=this.sql.taThis;
				this.dbListe.initFocus();
				break;
			default:
				break;	
		}
	}
	/**
	 * Cross-links the two Sql objects: each gets the other's component as taTwin and the other's
	 * Sql as sqlTwin. actionPerformed uses sqlListe.taTwin as the sign that F3 applies.
	 */
	private void mapTwin()
	{
		this.sqlFiche.taTwin=this.dbListe;
		this.sqlFiche.sqlTwin=this.sqlListe;
		this.sqlListe.taTwin=this.dbFiche;
		this.sqlListe.sqlTwin=this.sqlFiche;
	}
	
	/*
	 * MULTIFORMES
	 * F2, FICHE, FICHEDETAIL
	 */
	private void adapteLowLevelSingle()
	{
		switch(this.vue)
		{
			case F2:
			case F2UNIQUE1:
			case F2UNIQUE2:
				this.setBorder(Gp.getBorder(BorderFactory.createRaisedBevelBorder(),Gp.LABEL_FG_BLACK));
				this.dbListe.validateAdapteListe();//obligatoire ne pas cocher escape
				break;
			case FICHEDETAIL:
				// The first record is loaded before validation; focus is requested later through
				// invokeLater, after the current event ends and therefore after adapteGUI has
				// added the form to this panel.
				this.dbFiche.load(0);
				this.dbFiche.validateDebut();
				SwingUtilities.invokeLater(new Runnable()
				{
					@Override
					public void run()
					{
						dbFiche.initFocus();
					}
				});
				break;
			case FICHE:
				this.dbFicheNoBorder();
				this.dbFiche.setFicheLibelle();
				this.dbFiche.validateDebut();//a ne pas cocher
				break;
			case FICHEDEA:
				// FICHEDEA shows a bare form: no borders, no record navigation and no CRUD bar.
				this.dbFiche.setBorder(null);
				this.dbFiche.jpDbE.setBorder(null);
				this.dbFiche.setCrudRecordVisible(false);
				this.dbFiche.setCrudVisible(false);
				this.dbFiche.validateDebut();
				break;
			default:
			break;	
		}
	}
	/**
	 * Only F3 and FICHEDETAIL have a title and an "x" close button bound to F10.
	 */
	private void addTitre()
	{
		if((this.vue==Vue.F3)||(this.vue==Vue.FICHEDETAIL))
		{
			this.jbCloseClear = new JTextButton("x",KeyEvent.VK_F10);
			this.jbCloseClear.setNoBorder(true);
			this.jbCloseClear.setForeground(Color.GRAY);
			this.jbCloseClear.setColor();
			this.jbCloseClear.setFont(Gp.FONTTEXT12);
			this.jbCloseClear.addActionListener(this);
			
			this.add(this.jpTitre,Gp.getGbcTitre());
			
			if(Gp.TITLE)
			{
				JPanel jpCloseClear=new JPanel(new BorderLayout(0,0));
				jpCloseClear.add(this.jbCloseClear,BorderLayout.EAST);
				jpCloseClear.setOpaque(false);
				jpCloseClear.setFocusable(false);
				this.jpTitre.add(jpCloseClear,BorderLayout.NORTH);
			}
			else
			{
				// The returned constraints are discarded; the call resets the shared Gp.gbc to the
				// title cell, which setFill and the anchor then adjust so the button sits at the
				// top right of that cell.
				Gp.getGbcTitre();
				Gp.setFill(GridBagConstraints.NONE);
				Gp.gbc.anchor=GridBagConstraints.NORTHEAST;
				this.add(this.jbCloseClear,Gp.gbc);
			}
		}
	}
	private void addListe()
	{
		if(this.dbListe!=null)
		{
			switch(this.vue)
			{
				case F3DETAIL:
				case F3DETAILHIDDEN:
				case F3HIGHTDETAIL:
					// Detail list modes show a border titled with the list's table name.
					this.setBorder(new TitledBorder(null, "[ détail : "+this.sqlListe.t_table+" ]", TitledBorder.LEFT, TitledBorder.DEFAULT_POSITION));
					this.add(this.dbListe,Gp.getGbcListe());
					break;
				// Pointage swaps the cells: the list, with the form's CRUD panel on its west side,
				// takes the form cell, and addFiche puts the form in the list cell.
				case F3POINTAGE:
					this.dbListe.jpPlus.setEnabled(false);
					this.dbListe.setHeaderSouth();
					this.dbListe.add(this.dbFiche.jpCrud,BorderLayout.WEST);
					this.dbListe.setBorder(BorderFactory.createEtchedBorder());				
					this.add(this.dbListe,Gp.getGbcFiche());
					
					break;
				default:
					this.add(this.dbListe,Gp.getGbcListe());
					break;
			}
		}
	}
	/**
	 * Each branch that writes Gp.gbc directly modifies the shared constraints object before or
	 * after fetching them.
	 */
	private void addFiche()
	{
		if(this.dbFiche!=null)
		{
			switch(this.vue)
			{
				case F3DETAIL:
				case F3DETAILHIDDEN:
					Gp.getGbcFiche();
					Gp.gbc.anchor=GridBagConstraints.NORTHWEST;
					this.add(this.dbFiche,Gp.gbc);
					break;
				case F3HIGHTDETAIL:
					Gp.getGbcFiche();
					Gp.gbc.anchor=GridBagConstraints.NORTHEAST;
					this.add(this.dbFiche,Gp.gbc);
					break;
				case F3POINTAGE:
					this.add(this.dbFiche,Gp.getGbcListe());
					break;
				case FICHE:
					Gp.gbc.insets=new Insets(0,0,0,0);
					this.add(this.dbFiche,Gp.getGbcFiche());
					break;
				default:
					this.add(this.dbFiche,Gp.getGbcFiche());
					break;
			}
			// Routes the form's "userupdate_update" events to propertyChange; dispose removes this
			// listener.
			this.dbFiche.addPropertyChangeListener("userupdate_update",this);
		}
	}

	/**
	 * Empty hooks called from validateDebut, the form one only when dbFiche exists and the list
	 * one only when dbListe exists.
	 */
	public void validateAdapteFiche()
	{
	}
	public void validateAdapteListe()
	{
	}
	public void validateAdapte()
	{
	}

	/**
	 * Every event received comes from the form's "userupdate_update" registration and is forwarded
	 * to the UserUpdate built for this panel.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent arg0)
	{
		this.userupdate.userUpdate();
	}

	/**
	 * Keeps jpDetail's visibility in step with this panel when one is set.
	 */
	@Override
	public void setVisible(boolean enable)
	{
		super.setVisible(enable);
		if(this.jpDetail!=null)
		{
			this.jpDetail.setVisible(enable);
		}
	}
	/**
	 * Used for FICHE to strip the borders of the form and three of its inner panels.
	 */
	public void dbFicheNoBorder()
	{
		this.dbFiche.setBorder(null);
		this.dbFiche.jpFiche.setBorder(null);
		this.dbFiche.jpDbE.setBorder(null);
		this.dbFiche.jpLibeText.setBorder(null);
	}
	/**
	 * Called for F3 only; without a list nothing is created, so jbImprimer stays null and
	 * userF5Print does nothing.
	 */
	public void addImprimer()
	{
		if(this.dbListe!=null)
		{
			this.dbListe.setToolsVisible(true);
			this.jbImprimer = new JTextButton("F5 Imprimer");
			this.jbImprimer.setMnemonic('I');
			this.jbImprimer.addActionListener(this);
			this.jbImprimer.setImageIconPressed(this.sql.getImage(this.sql.getAppliParam().JBPRINT,true),true);
			this.dbListe.addOption(this.jbImprimer);
		}
	}
	/**
	 * Only twin modes get an Enter button; for other modes ffe and jbEnterLigne stay unset, so
	 * userEnterLigne does not click.
	 */
	public void addEnterLigne(FicheIEditableColumns ffe)
	{
		switch(this.vue)
		{
			case F3:
			case F2F3:
			case F3DETAIL:
			case F3DETAILHIDDEN:
			case F3HIGHTDETAIL:
			case F3POINTAGE:
			case F2RECHERCHER:
				this.ffe=ffe;
				this.jbEnterLigne = new JTextButton("EnterLigne");
				this.jbEnterLigne.setMnemonic(13);
				this.jbEnterLigne.addActionListener(this);
				
				break;
			default:
				break;
		}
	}
	/**
	 * Created only once; later calls keep the first button and listener.
	 */
	public void addEscBascule()
	{
		if(this.jbEscBascule==null)
		{
			this.jbEscBascule = new JTextButton("EscBascule");
			this.jbEscBascule.setMnemonic(KeyEvent.VK_ESCAPE);
			this.jbEscBascule.addActionListener(this);
		}
	}
	public void setDefaultBasculeChild(boolean enable)
	{
		this.defaultBasculeChild=enable;
	}
	public boolean getDefaultBasculeChild()
	{
		return this.defaultBasculeChild;
	}
	 /*
	  * LOWLEVEL
	  */	
	public void actionPerformed(ActionEvent event)
	{
		if (event.getSource()==this.jbEnterLigne){ //SINGLE
			String nameField=null;
			Object value=null;

			// Without a FIELDENTER client property, enterLigne receives null for both the field
			// name and the value.
			if(this.jbEnterLigne.getClientProperty(Sql.FIELDENTER)!=null)
			{
				nameField=(String) this.jbEnterLigne.getClientProperty(Sql.FIELDENTER);
				value=this.jbEnterLigne.getClientProperty(Sql.FIELDENTER+"VALUE");
			}
			
			this.enterLigne(nameField, value);
		} 
		else if (event.getSource()==this.jbEscBascule)
		{
			this.escBascule(); //SINGLE
		} 
		else if(event.getSource()==this.jbF3)
		{
			// F3 acts only when mapTwin has linked the twins, and only while the form is movable;
			// otherwise the user is told loading is impossible and focus returns to the form.
			if(this.sqlListe.taTwin!=null)
			{
				if(this.sqlFiche.isModeMovable())
				{
					switch(this.vue)
					{
						case F2F3:
							this.basculeF2F3();
							break;
						case F3DETAIL:
						case F3DETAILHIDDEN:
						case F3HIGHTDETAIL:
						case F2RECHERCHER:
							this.escBascule();
							break;
						default:
							break;
					}
				}
				else
				{
					this.notify("Chargement");
					this.sqlFiche.taThis.initFocus();
				}
			}
		} 
		else if(event.getSource() == this.jbImprimer)
		{
			// Right-click action commands on the print button are ignored.
			if(event.getActionCommand().contains("CLICK_RIGHT")==false)
			{
				this.impListe();
			}
		}
		else if(event.getSource() == this.jbCloseClear)
		{
			this.sql.removeDbVue(true);
		}
	}

	/**
	 * addEnterLigne leaves ffe unset for FICHEDETAIL, so there the call does nothing unless ffe is
	 * assigned directly; F2F3 instead toggles between list and form.
	 */
	@Override
	public void enterLigne(String nameField, Object value)
	{
		if((this.vue==Vue.F3)||(this.vue==Vue.F3POINTAGE)||(this.vue==Vue.F3DETAIL)||(this.vue==Vue.F3DETAILHIDDEN)||(this.vue==Vue.FICHEDETAIL)||(this.vue==Vue.F2RECHERCHER)||(this.vue==Vue.F3HIGHTDETAIL))
		{
			if(this.ffe!=null)
			{	
				this.ffe.fireEditableColumnUpdate(nameField,value);
			}
		}
		else if(this.vue==Vue.F2F3)
		{
			this.userF2F3();
		}
	}
	/**
	 * Focus moves to the twin first; the field name and value then travel as client properties so
	 * the click goes through actionPerformed.
	 */
	public void userEnterLigne(String nameField,Object value)
	{
		this.dbListe.focusOnTwin();
		if((this.jbEnterLigne!=null)&&(this.jbEnterLigne.isVisible()))
		{
			this.jbEnterLigne.putClientProperty(Sql.FIELDENTER,nameField);
			this.jbEnterLigne.putClientProperty(Sql.FIELDENTER+"VALUE",value);
			this.jbEnterLigne.doClick();
		}
	}
	/**
	 * Each user* method clicks its button only when that button exists and is visible.
	 */
	public void userEscBascule()
	{
		if((this.jbEscBascule!=null)&&(this.jbEscBascule.isVisible()))
		{
			this.jbEscBascule.doClick();
		}
	}
	public void userF5Print()
	{
		if((this.jbImprimer!=null)&&(this.jbImprimer.isVisible()))
		{
			this.jbImprimer.doClick();
		}
	}
	public void userF10CloseClear()
	{
		if((this.jbCloseClear!=null)&&(this.jbCloseClear.isVisible()))
		{
			this.jbCloseClear.doClick();
		}
	}
	public void userF2F3()
	{
		if((this.jbF3!=null)&&(this.jbF3.isVisible()))
		{
			this.jbF3.doClick(); 
		}
	}
	/**
	 * Toggles F2F3 between list and form by moving the list's scroll bar sb to whichever is shown.
	 * Form shown: height is (fields+3)*16, e.g. 5 fields give 128. List shown:
	 * t_nbLigne*16*t_height, e.g. 20 lines of height 1 give 320.
	 */
	private void basculeF2F3()
	{
		if(this.dbFiche.isVisible()==false)
		{
			this.dbListe.loadTwin(0);
			this.dbListe.setVisible(false);
			this.dbListe.sb.add(this.jbF3,BorderLayout.SOUTH);
			this.dbListe.sb.setHeight((this.sqlFiche.datas.size()+3)*16);
			this.dbFiche.add(this.dbListe.sb,BorderLayout.EAST);
			this.dbFiche.setVisible(true);
			this.dbFiche.initFocus();
		}
		else
		{
			this.dbFiche.loadTwin(0);
			this.dbFiche.setVisible(false);
			this.dbListe.sb.setHeight((this.sqlListe.t_nbLigne)*16*this.sqlListe.t_height);
			this.dbListe.jpDetail.add(this.dbListe.sb,BorderLayout.EAST);
			this.dbListe.addOption(this.jbF3);
			this.dbListe.setVisible(true);
			this.dbListe.initFocus();
		}
		// The PACK client property must already hold a value; each switch flips it between "pack"
		// and "repack".
		if(this.getClientProperty(JPopup.PACK).equals("pack"))
		{
			this.putClientProperty(JPopup.PACK,"repack");
		}
		else
		{
			this.putClientProperty(JPopup.PACK,"pack");
		}
	}
/*
 * VUE PARENT
 */
	public void escBascule()
	{
		if(this.dbFiche.isVisible())
		{
			this.basculeVUEF3DETAILENTETE();
		}
	}

	/**
	 * Toggles in either direction, whichever side is showing.
	 */
	public void userBasculeSL()
	{
		this.basculeVUEF3DETAILENTETE();
	}
	private void basculeVUEF3DETAILENTETE()
	{	
		//si la fiche parent n'est pas transformé
		if((this.sqlFiche.isModeMovable() == true) && (this.vueParent.sqlFiche.isModeMovable() == true))
		{
			if(this.dbFiche.isVisible()==false)
			{
				this.vueParent.dbFiche.beforeBasculeEnteteVersDetail();
				this.basculeEnteteVersDetail();
				this.vueParent.dbFiche.afterBasculeEnteteVersDetail();
			}
			else
			{
				// The parent form's before and after hooks wrap the switch in both directions.
				this.vueParent.dbFiche.beforeBasculeDetailVersEntete();
				this.basculeDetailVersEntete();
				this.vueParent.dbFiche.afterBasculeDetailVersEntete();
			}
		}
		else
		{
			this.notify("Chargement");
			this.sqlFiche.taThis.initFocus();
		}
	}
	/**
	 * Disables or hides the parent's parts per mode, then shows only the parent's bascule child
	 * equal to this view and hides the others.
	 */
	private void basculeEnteteVersDetail()
	{
		switch(this.vue)
		{
			case F3DETAIL:
			case F2RECHERCHER:
				this.vueParent.dbListe.setEnabled(false);
				this.vueParent.dbFiche.setEnabled(false);
				this.vueParent.dbFiche.setCrudVisible(true);
				this.vueParent.dbFiche.setCrudEnabled(false);
				break;
			case F3DETAILHIDDEN:
				this.vueParent.dbListe.setVisible(false);
				this.vueParent.dbFiche.setEnabled(false);
				this.vueParent.dbFiche.setCrudVisible(false);
				this.dbListe.setVisible(true);
				break;
			case F3HIGHTDETAIL:
				this.vueParent.dbListe.setVisible(false);
				this.vueParent.dbFiche.setEnabled(false);
				this.vueParent.dbFiche.setCrudVisible(false);
				break;
			default:
				break;
		}
		//recherche le detail
		for(int i=0;i<this.vueParent.dbFiche.jpCrud.bBascule.size();i++)
		{
			AbstractVue f=this.vueParent.dbFiche.jpCrud.bBascule.get(i).getVue();
			if(f!=this.dbFiche.vue)
			{
				f.setVisible(false);
			}
			else
			{
				f.setVisible(true);
			}
		}
		this.dbFiche.setVisible(true);
		// Focus goes to the form only when its Sql is not at end of file.
		if(this.dbFiche.sql.t_eof==false)
		{
			this.dbFiche.initFocus();
		}
	}
	/**
	 * Restores the parent, reloads its form (required by the existing note), then shows one child:
	 * this view if flagged default, else the first flagged child, else the first child. Example:
	 * children A, B (flagged), C, with this view being C unflagged, shows B.
	 */
	private void basculeDetailVersEntete()
	{
		switch(this.vue)
		{
			case F3DETAIL:
			case F2RECHERCHER:
				this.vueParent.dbListe.setEnabled(true);
				break;
			case F3DETAILHIDDEN:
				this.vueParent.dbFiche.setCrudVisible(true);
				this.vueParent.dbListe.setVisible(true);
				this.dbListe.setVisible(false);
				break;
			case F3HIGHTDETAIL:
				this.vueParent.dbFiche.setCrudVisible(true);
				this.vueParent.dbListe.setVisible(true);
				break;	
			default:
				break;
		}
		this.vueParent.dbFiche.setEnabled(true);
		this.vueParent.dbFiche.loadEAdapteGuiFiche();//obligatoire
		this.vueParent.dbFiche.updateContextualListener();
		this.dbFiche.setVisible(false);
		this.vueParent.dbListe.initFocus();
		
		AbstractVue f=null;
		
		AbstractVue basculeChild=null;
		AbstractVue firstBasculeChild=null;
		AbstractVue defaultBasculeChild=null;
		
		// The parent needs at least one bascule button, since firstBasculeChild is the fallback
		// and stays null otherwise.
		for(int i=0;i<this.vueParent.dbFiche.jpCrud.bBascule.size();i++)
		{
			f=this.vueParent.dbFiche.jpCrud.bBascule.get(i).getVue();
			f.setVisible(false);
			if(i==0)
			{
				firstBasculeChild=f;
			}
			if((defaultBasculeChild==null)&&(f.getDefaultBasculeChild())) //si null
			{
				defaultBasculeChild=f;
			}
			if((f==this.dbFiche.vue)&&(f.getDefaultBasculeChild()))
			{
				basculeChild=f;
			}
		}
		//visible ou pas
		if(basculeChild!=null)
		{
			basculeChild.setVisible(true);
		}
		else if(defaultBasculeChild!=null)
		{
			defaultBasculeChild.setVisible(true);
		}
		else
		{
			firstBasculeChild.setVisible(true);
		}
	}
	/**
	 * Names the form's code and table in the message and offers a single acknowledge option.
	 */
	private void notify(String action)
	{
		String titre="Attention "+action+" impossible !!!";
		String mess="La fiche : ["+this.sqlFiche.getCodeFiche()+"] du fichier : ["+this.sqlFiche.t_table+"] est encours de modification, Veuillez l'enregistrer";
		String[] option={"Je vérifie"};
		this.sqlFiche.notify(titre, mess, option, this.sql.getAppliParam().JBCANCEL,0);
	}

/*
 * code à barre
 */	
	public boolean isCbEnable()
	{
		return true;
	}
	
	/*
	 * voir MotherEnter
	 */
	 
	public void userCbSeek(String codeCb) //virtuel
	{
		// The scanned code is stored in the list's Sql before the lookup. isCb ignores its argument
		// and relies on dbListe.likeCb(), which searches with that Sql's v_index.
		this.dbListe.sql.v_index=codeCb;
		if(this.isCb(codeCb))
		{
			this.userCbOk(codeCb);
		}
		else
		{
			this.notifyCb(codeCb);
		}
	}
	public boolean isCb(String codeCb)
	{
		boolean ret=false;
		ret=this.dbListe.likeCb();
		return ret;
	}
	public void notifyCb(String codeCb)
	{
		String titre="Attention CODE BARRE impossible !!!";
		String mess="Le code barre : ["+codeCb+"] est introuvable";
		String[] option={"Je vérifie"};
		this.sql.notify(titre, mess, option, this.sql.getAppliParam().JBCANCEL,0);
	}
	/**
	 * Loads the form by the scanned code, syncs the twin list at position 0, then focuses the
	 * form.
	 */
	public void userCbOk(String codeCb)
	{
		this.dbFiche.load(codeCb);
		this.dbFiche.loadTwin(0);
		this.dbFiche.initFocus();
	}
	/**
	 * Adds a barcode option button bound to this panel to the form's options.
	 */
	public void setEditCb()
	{
		VueButtonCb fb=new VueButtonCb(this);
		this.dbFiche.userOptionAdd(fb);
	}	
 /*
  * IMPRIMER 
  */
	private void impListe()
	{
		AbstractFieldsDef print=this.getFieldsDefPrint(Vue.PRINTLISTESPE0);//on essai l'option spe 0
		if(print==null)
		{
			print=this.getFieldsDefListe(Vue.F3);//liste standard sans champs caché
			print.adapteRemoveInvisible();
		}
		print.adaptePrints(this.sqlListe);
		/*
		 * clauseFilter pour qu'il soit positionné sur l'impressionliste
		 * et clauseGroupBy pour la fiche
		 */
		if( this.sqlFiche != null )
		{
			print.sql.clauseFilter=this.sqlFiche.clauseFilter;
			print.sql.clauseGroupBy=this.sqlFiche.clauseGroupBy;
		}
		else
		{
			print.sql.clauseFilter =  this.sqlListe.clauseFilter;
			print.sql.clauseGroupBy =  this.sqlListe.clauseGroupBy;
		}
		//RUPTURES
		AbstractFieldsDef rupture=this.getFieldsDefRupture(Vue.PRINTLISTESPE0);
		if(rupture!=null)
		{
			rupture.adapteRuptures(this.sqlListe);
		}
		// The dialog's owner is this panel's root, cast to Window, so the panel must sit inside a
		// window when printing.
		new JDialogPrint((Window) SwingUtilities.getRoot(this),this);
	}
	/*
	 * surcharge optionnel pour les edition reservé à standard imprime standard
	 * pour personnalisé(tableau petit et renverse si paysage)
	 */
	public String[] getImpEntete()
	{
		return this.getImpEnteteStandard();
	}
	/**
	 * Entries: 0 application title, 1 option text, 2 version, 3 full-locale date, 4 time as
	 * HH'h'mm (14:05 gives " à 14h05"), 5 page label, 6 and 7 "true", 8 the bound range text.
	 */
	private String[] getImpEnteteStandard()
	{
		String[] ret=(String[])null;
		AbstractDefaultParam appliParam=this.sqlListe.getAppliParam();
		ret=new String[9];
		ret[0]=appliParam.TITRE_APPLI;
		String title=this.sqlListe.getOptionText();
		ret[1]=title;
		ret[2]="Version "+appliParam.VERSION;
		ret[3]="";
		Locale locale = Locale.getDefault();
		DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.FULL,locale);
		ret[3]="Edité le "+dateFormat.format(new Date());
		ret[4]="";
		DateFormat heureFormat=new SimpleDateFormat("HH'h'mm");
		ret[4]=" à "+heureFormat.format(new Date());
		ret[5]="Page n° ";
		ret[6]="true";
		ret[7]="true";
		ret[8]=this.getEnteteBorneaBorne();
		return ret;
	}
	/**
	 * Stored for entry 8 of the standard print header.
	 */
	public void setEnteteBorneaBorne(String borneaborne)
	{
		this.enteteEditionBorne =borneaborne;
	}
	public String getEnteteBorneaBorne()
	{
		return this.enteteEditionBorne;
	}
/*
 * optional classes detail
 */
	public AbstractVue getVueDEA(Sql sql,String t_seek,Vue vue)
	{
		return null;
	}
/*
 * tool
 */
	public void setTraceDelay(boolean enable)
	{
		this.traceDelay=enable;
	}
	/**
	 * Builds a new instance of the same subclass over avue's list Sql with an empty seek;
	 * avue.sqlListe is null for modes without a list.
	 */
	public static AbstractVue getVue(AbstractVue avue,Vue vue)
	{
		AbstractVue ret=null;
		String nomClasse=avue.getClass().getName();
		ret=AbstractVue.getVue(nomClasse,avue.sqlListe,"",vue);
		return ret;
	}
	/**
	 * Requires a public (Sql, String, Vue) constructor; any listed reflection failure is printed
	 * and null returned, while a class that is not an AbstractVue fails at the cast.
	 */
	public static AbstractVue getVue(String nomClasse,Sql sql,String t_seek,Vue vue)
	{
		AbstractVue ret=null;
        try
        {
			Class<?> classe;
			classe = Class.forName(nomClasse);
		
	        Constructor<?> cons = classe.getConstructor(new Class[] { Sql.class,String.class,Vue.class });
	        ret= (AbstractVue) cons.newInstance(new Object[] {sql,t_seek,vue});
        }
		catch (ClassNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (SecurityException e)
		{
			e.printStackTrace();
		}
		catch (NoSuchMethodException e)
		{
			e.printStackTrace();
		}
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		}
		catch (InstantiationException e)
		{
			e.printStackTrace();
		}
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
		}
		catch (InvocationTargetException e)
		{
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * The listener is removed and back-references cleared before each component is disposed; a
	 * second call finds the components null and only resets fields.
	 */
	public void dispose()
	{
		if(this.dbFiche!=null)
		{
			this.userupdate=null;
			this.dbFiche.removePropertyChangeListener("userupdate_update",this);
			this.dbFiche.vue=null;
			this.dbFiche.dispose();
			this.dbFiche=null;
		}
		if(this.sqlFiche!=null)
		{
			this.sqlFiche.dispose();
			this.sqlFiche=null;
		}
		if(this.dbListe!=null)
		{
			this.dbListe.vue=null;
			this.dbListe.dispose();
			this.dbListe=null;
		}	
		if(this.sqlListe!=null)
		{
			this.sqlListe.dispose();
			this.sqlListe=null;
		}	
		if(this.fiche!=null)
		{
			this.fiche.dispose();
			this.fiche=null;
		}
		if(this.liste!=null)
		{
			this.liste.dispose();
			this.liste=null;
		}
		this.t_seek=null;
		this.c_opt2=null;
		this.c_opt3=null;
		this.ffe=null;
		this.vueParent=null;
		this.jbEscBascule=null;
		this.jbEnterLigne=null;
		this.jbF3=null;
		this.jbImprimer=null;
		this.jbCloseClear=null;
		this.jpTitre=null;
		this.jlTitreDetail=null;
		this.jpDetail=null;
		this.sql=null;	
	}
	/**
	 * Delegates to the superclass and prints any Throwable it raises.
	 */
	protected void finalize()
	{
    	try
		{
    		super.finalize();
		} catch (Throwable e)
		{
			e.printStackTrace();
		}
	}	
}
