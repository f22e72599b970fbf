package callevex.wFiche;

import sytaza.wComposant.JPlageTimes;
import sytaza.wComposant.JRadio;
import sytaza.wComposant.JTextCheck;
import sytaza.wComposant.JTextDbDate;
import sytaza.wComposant.JTextDbF2;
import sytaza.wComposant.JTextDbTime;
import sytaza.wComposant.JTimeDelay;
import sytaza.wSaisieFormat.Ccs;
import sytaza.wSaisieFormat.CcsFmt;
import sytaza.wSaisieFormat.Fma;
import sytaza.wSaisieFormat.UserUpdate;

import java.awt.BorderLayout;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

import nordavia.wAide.Aide;
import nordavia.wAide.JDialogAide;

import persistance.wGlobalParam.Gp;
import persistance.wSql.Edit;
import persistance.wSql.Sql;

import callevex.wVue.AbstractVue;
import callevex.wVue.Vue;
import callevex.wVue.VueButtonSLBascule;
import callevex.wVue.VueIAcces;

/**
 * Classe de gestion d'une Fiche de base de données
 * <br>La fiche est vue comme une partie du contenu de la vue
 * <li> une partie Base De Données de la fiche = les composants liés à un champ
 * <li> une partie libellée de la fiche, non liée aux champs
 * <li> une partie globale aux deux parties avec les boutons Crud
 * @see Ccs,CcsFmt,UserUpdate
 */
public abstract class AbstractDbFiche extends JPanel implements DocumentListener,PropertyChangeListener,KeyListener,VueIAcces,FicheIAction,FicheIEditableColumns{
	private static final long serialVersionUID=1L;

	/** sql de la fiche */
	public Sql sql=null;
	/** Composants de saisie de la fiche (libellés et edits) */
	public Ccs ccs=null;
	/** Gére les modifications utilisateur */
	UserUpdate userupdate=null;
	/** Permet d'accéder à la vue de travail et ainsi à la gestion des boutons F2,F3 et F5 */
	public AbstractVue vue=null;
	/** Panel boutons Crud et Options */
	public FicheButton jpCrud=null;
	/** Panel boutons Bascule */
	public VueButtonSLBascule jpBascule=null;
	/** Panel de la fiche contenant les libellés */
	public JPanel jpDbL=null;
	/** Panel de la fiche contenant les edits */
	public JPanel jpDbE=null;
	/** Panel contenant les libellés et les edits */
	public JPanel jpLibeText=null;
	/** Panel de la fiche = jpLibeText + jpCrud */
	public JPanel jpFiche=null;
	/** si false, les événements de saisie ne sont pas traités */
	private boolean ccsEnable;
	/** si false = grisement et désactivation des composants de la fiche */
	boolean isEnable=true;

	/** mode restauré après un passage en mode sauve */
	int sauveMode=9999;

	/** si true, enchaîne un nouvel ajout après un enregistrement en création */
	boolean autoAppend=false;

	/** clé d'association sur une base de donnée secondaire */
	public String c_opt2=null;

	/** true une fois validateDebut effectué */
	boolean validFicheComponent=false;
	/** active la trace de création, dispose et finalize */
	boolean debugDisposeTrace=false;

	public AbstractDbFiche(Sql sqlFiche,String c_opt2) {
		this.c_opt2=c_opt2;
		this.sql=sqlFiche;
	}
	public AbstractDbFiche(Sql sqlFiche) {
		this.sql=sqlFiche;
	}

	/**
	 * Order matters: ccs must exist before the create and map steps, and the sql globals must be
	 * set before components are mapped. initGuiFicheCrud creates jpCrud, which setModeMovable and
	 * the crud setters rely on.
	 */
	protected void initStart() {
		userupdate=new UserUpdate(this);
		setDebugDisposeTrace(debugDisposeTrace);
		ccs=new Ccs(sql);

		initGlobalSql();

		initCreateLE();
		initMapLE();
		initGuiLE();
		initGuiFicheCrud();

	}
	/**
	 * Initialisation Globale des variables sql pour une Edition : passe dans chaque fiche d'affichage
	 */
	protected void initGlobalSql() {
		// A fiche holds a single data row, so index 0 of datas is the only row used.
		sql.t_nbLigne=1; //une fiche n'est composée que d'une ligne de datas
		sql.taThis=this;
		// The working index starts from the last seek position.
		sql.v_index=sql.t_seek;
		sql.initFields();
		sql.initData();
		setCcsEnable(true);
	}
	/** création dynamiques de(s) composants */
	protected abstract void initCreateLE();
	/**
	 * Mapping Dynamique edit/data/champs
	 */
	protected abstract void initMapLE();

	/** initialisation dynamique du gui */
	protected void initGuiLE() {
		initGuiLSimple();
		initGuiESimple();
	}
	/** mise en place des composants dans la fiche */
	protected void initGuiLSimple() {
		ccs.alignL(4);
		jpDbL=new JPanel(Gp.adaptePanelL());
		ccs.addL(jpDbL);
	}
	protected void initGuiESimple() {
		jpDbE=new JPanel(Gp.adaptePanelE());
		ccs.addE(jpDbE);
	}
	protected void initGuiEDetail() {
		jpDbE=new JPanel(Gp.adaptePanelC());
		ccs.addEDetail(jpDbE);
	}
	protected void initGuiFicheCrud() {
		jpFiche=new JPanel(Gp.adaptePanelC());
		jpLibeText=new JPanel(Gp.adaptePanelC());
		if(jpDbL!=null) {
			// Gp.gbc is shared constraint state. Each add sets its cell first, and fill is reset
			// to 0 after the crud panel so later layouts are not affected.
			Gp.setxy(0,0);
			jpLibeText.add(jpDbL,Gp.gbc);
		}
		if(jpDbE!=null) {
			Gp.setxy(1,0);
			jpDbE.setBorder(BorderFactory.createLoweredBevelBorder());
			jpLibeText.add(jpDbE,Gp.gbc);
		}
		//panel des boutons Crud sous les libellés et edits
		Gp.setxy(0,0);
		jpFiche.add(jpLibeText,Gp.gbc);
		jpCrud=new FicheButton(this,sql);
		// The crud panel sits in row 1, under the labels and edits in row 0, and is stretched by
		// fill 1.
		Gp.setxy(0,1);Gp.setFill(1);
		jpFiche.add(jpCrud,Gp.gbc);Gp.setFill(0);
		jpFiche.setBorder(BorderFactory.createEtchedBorder());
		this.setLayout(new BorderLayout(0,0));
		this.add(jpFiche,BorderLayout.CENTER);
		setModeMovable();
	}
	/** setup des listeners après heritage de createLE + mapping + initGuiLE */
	public void validateDebut() {
		setBaseListener();
		setDependants();
		// vue must be assigned before validateDebut, because vue.dbListe is read here.
		setEditableColumns(this,vue.dbListe);
		validateAdapteFicheCrud();
		if (sql.taTwin!=null) {validateAdapteListe();}
		validateInitSaisieEnLigne();
		validFicheComponent=true;
	}
	/**
	 * Adapte le crud
	 * <br>Implémenter dans le validate de la fiche
	 */
	protected void validateAdapteFicheCrud() {
	}

	/**
	 * Adapte la jListe
	 * <br>Implémenter dans le validate de la fiche
	 */
	protected void validateAdapteListe() {
	}

	/**
	 * Validate spécifique à la saisie en ligne
	 * <br>Implémenter dans le validate de la fiche
	 */
	protected void validateInitSaisieEnLigne() {
	}
	/** setup des listeners initiaux des edits */
	protected abstract void setBaseListener();
	/** setup des dépendances entre composants */
	protected abstract void setDependants();
	/** active la trace des dépendances */
	public void setDebugDependant(boolean debugDependant) {
		ccs.setDebugDependant(debugDependant);
	}

	/** setup des listeners dynamiques après un chargement */
	public void updateContextualListener() {
		//init listener
		for (int i=0;i<ccs.getESize();i++) {
			updateContextualRangeAndEnable(ccs.getE(i));
		}
	}
	protected abstract void updateContextualRangeAndEnable(JComponent jc);

	/**
	 * Chargement de la fiche pour un affichage à l'écran
	 * <br>load 0 = par index, 2 = par rowid
	 * <br>Refusé si la fiche est en cours de modification
	 */
	public void load(int load) {
		// A load is accepted only in consultation or sauve mode. In any other mode the user is
		// told the fiche is being modified and focus is reset.
		if ((sql.isModeMovable())||(sql.isModeSauve())) {
			switch(load) {
			case (0):loadRecordSinceIndex();break;
			case (1):break;
			case (2):loadRecordByRowId();break;
			case (3):break;default:break;
			}
			// GUI adaptation is skipped until validateDebut has set validFicheComponent. Early
			// loads only fill data and edits.
			if (validFicheComponent) {
				setCcsEnable(false);
				loadEAdapteGuiFiche();
				updateContextualListener();
				loadEAdapteGuiSaisieEnLigne();
				setCcsEnable(true);
			}
		} else {
			notifyModifEncours("chargement");initFocus();
		}
	}

	private void loadRecordByRowId() {
		//BY RECNO
		sql.rsLoadRecno();
		rsLoad(2);
		sql.t_seek=sql.v_index;
	}
	private void loadRecordSinceIndex() {
		//BY INDEX
		if (sql.v_index.equals(Sql.t_bottom)) {
			sql.dBBottomByIndex(); //index est modifié
		} else if (sql.v_index.equals (Sql.t_top)) {
			sql.dBTopByIndex(); //index est modifié
		}
		sql.rsSoftSeek();
		rsLoad(0);

		sql.t_seek=sql.v_index;
	}

	/**
	 * Chargement de la fiche par l'index donné
	 * <br>Si l'index est vide, chargement de la dernière fiche
	 */
	public void load(String v_index) {
		// An empty string loads the last record. A null argument throws a NullPointerException.
		if (v_index.length()>0) {
			sql.v_index=v_index;
		} else {
			sql.v_index=Sql.t_bottom;
		}
		load(0);
	}

	private void rsLoad(int load) {
		boolean recordExist=false;
		recordExist=sql.rsSetDatas();
		if (recordExist) {
			sql.v_indexEqualData(0);
		} else {
			//pas d'enregistrement : ligne de datas vide
			sql.datas.add(new Object[sql.t_nbFieldWithRowidForData]);
			softSetDatasWithNewEmpty();
		}
		softSetEditsWithDatas(load);

	}//rsLoad
	/**
	 * Adapte le gui de la fiche après un chargement
	 */
	public void loadEAdapteGuiFiche() {
		loadEAdapteGuiLE();
		loadEAdapteGuiCrud();
	}
	public abstract void loadEAdapteGuiLE();
	/**
	 * Adapte les boutons Crud après un chargement
	 */
	public void loadEAdapteGuiCrud() {
	}
	/** Apparition ou masquage panel saisie en ligne */
	protected void loadEAdapteGuiSaisieEnLigne() {
	}
	/** si besoin de redéfinir une autre init que celle par défaut lors d'un ajout */
	public void loadEAdapteGuiFicheOnAppend() {
	}

	/**
	 * Alimente les composants Edits avec les datas
	 * <br>load 0 : les champs de l'index sont aussi alimentés
	 */
	protected void softSetEditsWithDatas(int load) {
		// Input events are switched off while the edits are filled, so that setText on a listened
		// Document is not taken as a user change and does not switch the fiche into a modified
		// mode. They are switched back on at the end.
		setCcsEnable(false);
		setBufferDataBeforeSetEditsWithDatas();
		boolean bIndex=false;
		JComponent jc=null;
		JTextComponent jt=null;
		JTextCheck jk=null;
		JRadio jr=null;
		JTimeDelay jpl=null;
		JPlageTimes jpls=null;
		JTextDbDate jpd=null;
		JTextDbTime jpt=null;

		Edit edit=null;String format=null;
		int numfield=-1;
		for (int field=0;field<ccs.getESize();field++) { //for field
			jc=ccs.getE(field);numfield=sql.getNumField(jc.getName());
			Fma fma=sql.fields.get(numfield).t_Fma;
			format=sql.fields.get(numfield).t_fieldFormat;
			edit=(Edit)jc.getClientProperty("type_field");
			//si champs en Index
			if (sql.t_AccesMode==Sql.t_AccesModeIndex) {bIndex= sql.isFieldInIndex(numfield);}
			// Index fields are written only for load 0 (by index). For load 2 (by rowid) and for
			// any other value, the displayed key is left as it is and only non-index fields are
			// refreshed.
			if (load==0 && bIndex) {

				switch (edit) {
				case TIMEDELAY: //timedelay
					jpl=(JTimeDelay)ccs.getE(field);
					jpl.setTimeDelay(sql.datas.get(0)[numfield].toString());
					break;
				case RADIO: //radio
					jr=(JRadio)ccs.getE(field);
					jr.setButton(sql.datas.get(0)[numfield].toString(),true);
					break;
				case DATE:jpd=(JTextDbDate)ccs.getE(field);jpd.setSDate( sql.datas.get(0)[numfield].toString());break;
				case TIME:jpt=(JTextDbTime)ccs.getE(field);jpt.setSTime( sql.datas.get(0)[numfield].toString());break;
				case MONTH:jpd=(JTextDbDate)ccs.getE(field);jpd.setSDate( sql.datas.get(0)[numfield].toString());break;
				case YEAR:jpd=(JTextDbDate)ccs.getE(field);jpd.setSDate( sql.datas.get(0)[numfield].toString());break;
				case PLAGETIMES:jpls=(JPlageTimes)ccs.getE(field);jpls.setSTime( sql.datas.get(0)[numfield].toString());break;
				case CHECK:
					jk=(JTextCheck)ccs.getE(field);
					// A CHECK value is selected only for the exact string "1". Writing back stores
					// "1" or "0".
					if (sql.datas.get(0)[numfield].toString().equals("1")) {
						jk.setSelected(true);
					} else {
						jk.setSelected(false);
					}
					break;

				default:
					jt=((JTextComponent)ccs.getE(field));
					// A Document whose "loc" property equals "true" keeps its text. This applies
					// to index fields only, because the non-index branch always overwrites.
					if (jt.getDocument().getProperty("loc")!=null && jt.getDocument().getProperty("loc").equals("true")) {
						;//document verrouillé : pas de setText
					} else {
						jt.setText(CcsFmt.textFormat(sql.datas.get(0)[numfield].toString(),fma,format));
					}
					break;
				} //end_switch
			} //end_if bIndex
			if (!bIndex) {
				switch (edit) {
				case TIMEDELAY: //timedelay
					jpl=(JTimeDelay)ccs.getE(field);
					jpl.setTimeDelay(sql.datas.get(0)[numfield].toString());
					break;
				case RADIO: //radio
					jr=(JRadio)ccs.getE(field);
					jr.setButton(sql.datas.get(0)[numfield].toString(),true);
					break;
				case DATE:jpd=(JTextDbDate)ccs.getE(field);jpd.setSDate( sql.datas.get(0)[numfield].toString());break;
				case TIME:jpt=(JTextDbTime)ccs.getE(field);jpt.setSTime( sql.datas.get(0)[numfield].toString());break;
				case MONTH:jpd=(JTextDbDate)ccs.getE(field);jpd.setSDate( sql.datas.get(0)[numfield].toString());break;
				case YEAR:jpd=(JTextDbDate)ccs.getE(field);jpd.setSDate( sql.datas.get(0)[numfield].toString());break;
				case PLAGETIMES:jpls=(JPlageTimes)ccs.getE(field);jpls.setSTime( sql.datas.get(0)[numfield].toString());break;
				case CHECK:
					jk=(JTextCheck)ccs.getE(field);
					if (sql.datas.get(0)[numfield].toString().equals("1")) {
						jk.setSelected(true);
					} else {
						jk.setSelected(false);
					}
					break;

				default:
					jt=((JTextComponent)ccs.getE(field));
					jt.setText(CcsFmt.textFormat(sql.datas.get(0)[numfield].toString(),fma,format));
					break;
				}
				// Components tagged CODEINF2 are cast to JTextDbF2 and refreshed after their value
				// is set. This happens only for non-index fields.
				if (jc.getClientProperty(Ccs.CODEINF2)!=null) {
					jt=(JTextComponent)ccs.getE(field);
					((JTextDbF2)jt).userUpdate();
				}
			} // end if !bIndex
		} //end for field
		setCcsEnable(true);
		softSetEditsWithDatasLoaded();
	}//end softSetEditsWithDatas
	/** appelé après l'alimentation des edits par les datas */
	protected void softSetEditsWithDatasLoaded() {
	}

	/** appelé avant l'alimentation des edits par les datas */
	protected void setBufferDataBeforeSetEditsWithDatas() {
	}


	/**
	 * Alimente les datas avec les valeurs des Edits
	 * <br>Internal call only
	 */
	private void softSetDatasWithGetEdits() {
		setBufferEditsBeforeSetDatasWithGetEdits();
		JComponent jc=null;
		Edit edit=null;
		int numfield=-1;
		for (int field=0;field<ccs.getESize();field++) { //for field
			jc=ccs.getE(field);
			edit=(Edit)jc.getClientProperty("type_field");
			numfield=sql.getNumField(jc.getName());
			switch (edit) {
			case TIMEDELAY: //timedelay
				sql.datas.get(0)[numfield]=((JTimeDelay)jc).getTimeDelay();
				break;
			case RADIO: //radio
				sql.datas.get(0)[numfield]=((JRadio)jc).getButton();
				break;
			// Formatted types are converted back from display text before storing. Other types
			// store the component value or the raw text.
			case DATE:sql.datas.get(0)[numfield]=CcsFmt.formatStrDate( ((JTextComponent)ccs.getE(field)).getText(),true);break;
			case TIME:sql.datas.get(0)[numfield]=CcsFmt.formatStrTime( ((JTextComponent)ccs.getE(field)).getText(),true);break;
			case PHONE:sql.datas.get(0)[numfield]=CcsFmt.formatStrPhone( ((JTextComponent)ccs.getE(field)).getText(),true);break;
			case SECU:sql.datas.get(0)[numfield]=CcsFmt.formatStrSecu( ((JTextComponent)ccs.getE(field)).getText(),true);break;
			case URSS:sql.datas.get(0)[numfield]=CcsFmt.formatStrUrss( ((JTextComponent)ccs.getE(field)).getText(),true);break;
			case POSTAL:sql.datas.get(0)[numfield]=CcsFmt.formatStrPostal( ((JTextComponent)ccs.getE(field)).getText(),true);break;
			case MONTH:sql.datas.get(0)[numfield]=CcsFmt.formatStrMonth( ((JTextComponent)ccs.getE(field)).getText(),true);break;
			case YEAR:sql.datas.get(0)[numfield]=CcsFmt.formatStrYear( ((JTextComponent)ccs.getE(field)).getText(),true);break;
			case PLAGETIMES:sql.datas.get(0)[numfield]=((JPlageTimes)jc).getSTime();break;
			case CHECK:
				if (((JTextCheck)jc).isSelected()) {
					sql.datas.get(0)[numfield]="1";
				} else {
					sql.datas.get(0)[numfield]="0";
				}
				break;
			default:
				sql.datas.get(0)[numfield]=((JTextComponent)ccs.getE(field)).getText();
				break;
			}
		}//end for field
	}
	/**
	 * appelé avant l'alimentation des datas par les edits
	 * internal call only
	 */
	protected void setBufferEditsBeforeSetDatasWithGetEdits() {
	}

	/**
	 * Init de la ligne de datas avec des valeurs vides
	 */
	protected void softSetDatasWithNewEmpty() {
		//alimente le dataZero avec des blancs
		for (int i=0;i<sql.datas.get(0).length;i++) {
			sql.datas.get(0)[i]="";
		}
	}
	/**
	 * true si l'index de la ligne vide a été modifié par les valeurs par défaut
	 * <br>usage interne userAppend
	 */
	private boolean softIsDatasNewEmptyUpdateByDefault() {
		boolean ret=false;
		ret=sql.isEmptyV_indexUpdated(0);
		return ret;
	}

	/** si true autorise le traitement des événements de saisie */
	protected void setCcsEnable(boolean enable) {
		ccsEnable=enable;
	}
	/** si false, les événements de saisie ne sont pas traités */
	protected boolean isCcsEnable() {
		return ccsEnable;
	}

	/**
	 * Procède aux traitements appliqués par les composants qui ne sont pas des Document
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		// isEnabled reflects setEnabled. A disabled fiche ignores both document and property
		// events.
		if (isEnabled()) { //pas de traitement si la fiche est désactivée
			if (evt.getPropertyName().equals("userupdate_update")){userUpdateNOTEdit((JComponent)evt.getSource());}
		}
	}
	public void changedUpdate(DocumentEvent evt) {
	}
	public void removeUpdate(DocumentEvent evt) {
		if (isEnabled() && isCcsEnable()) {userUpdateEdit(evt.getDocument());}
	}
	public void insertUpdate(DocumentEvent evt) {
		if (isEnabled()) {userUpdateEdit(evt.getDocument());}
	}
	/** recherche le jtext propriétaire du document if isCcsEnable */
	public void userUpdateEdit(Document jdct) {
		// The Document must carry its owning text component under JTPARENTDOC. That component is
		// what receives the mode update.
		if (isCcsEnable()) {userUpdateMode((JTextComponent)jdct.getProperty(Ccs.JTPARENTDOC));}
	}
	/**
	 * Composants qui ne sont pas des Document
	 */
	private void userUpdateNOTEdit(JComponent jc) {
		if (isCcsEnable()) {userUpdateMode(jc);}
	}
	/**
	 * Traitement d'une modification utilisateur sur jc
	 * <br>calcul du mode, listeners, status et dépendances
	 */
	private void userUpdateMode(JComponent jc) {
		boolean updatable=true;
		if (sql.isModeMovable() || sql.isModeSauve()) {
			boolean t_eof=sql.t_eof;
		}
		if (updatable) {
			userupdate.userUpdate();
			computeMode();
			fireEditListener(jc);
			ccs.setStatusFicheEdit(jc);
			ccs.setDependant(jc);
			fireDependant(jc);
		}
	}
	/**
	 * Lance le calcul des composants dépendants de jc
	 */
	private void fireDependant(JComponent jc) {
		// Dependants are computed with events off, so values set by computeDependant do not start
		// a new user-update cycle. Events are turned back on before returning.
		if (ccs.isEUpdatable(jc) || ccs.isENotifier(jc)) { //isEdit ou notifier
			sql.setCursorWait(true);setCcsEnable(false);
			if (ccs.isDependant(jc)) {
				for (int i=0;i<ccs.getDependantSize();i++) {
					// Only entries whose final component is jc are computed. An entry with a null
					// compute component is skipped.
					if (ccs.getDependantFinal(i)==jc) {//si la final est le jc courant
						if (ccs.getDependantCompute(i)!=null) { // si il existe un composant à modifier
							computeDependant(ccs.getDependantCompute(i));//lance les computations dependantes
						}
					}
				}
			}
			setCcsEnable(true);
			sql.setCursorWait(false);
		}
	}
	/** rampe utilisateur pour gérer la propagation des dépendances */
	protected void computeDependant(JComponent jc) {
		updateDependant(jc);
		updateContextualRangeAndEnable(jc);
		fireEditListener(jc);
	}
	private void fireEditListener(JComponent jc) {
		fireBaseListener(jc);
		fireContextualRange(jc);
	}
	protected abstract void updateDependant(JComponent jc);
	protected abstract void fireBaseListener(JComponent jc);
	protected abstract void fireContextualRange(JComponent jc);

	/**
	 * Si une fiche est liée à une autre fiche par la variable taTwin
	 * le focus est donné à celle-ci si elle est visible
	 */
	public void focusOnTwin() {
		if (sql.taTwin!=null) { //si une table liée ds vue
			if (((JPanel)sql.taTwin).isVisible()) {
				sql.taTwin.initFocus();
			}
		}
	}
	/**
	 * set the default focus field
	 */
	protected void setDefFocus(JComponent jc) {
		ccs.setDefFocus(jc);
	}

	public boolean setCrudOnlyAppend() {
		return jpCrud.setOnlyAppend();
	}

	public boolean setCrudOnlyUpdate() {
		return jpCrud.setOnlyUpdate();
	}

	public boolean setCrudOnlyOption() {
		return jpCrud.setOnlyOption();
	}

	public void setCrudOptionEnabled(String option,boolean enable) {
		jpCrud.setOptionEnabled(option, enable);
	}

	public void setCrudBasculeEnabled(String bascule,boolean enable) {
		jpCrud.setBasculeEnabled(bascule, enable);
	}

	public void setCrudVertical() {
		jpCrud.setVertical();
	}

	public void setCrudVisible(boolean enable) {
		jpCrud.setVisible(enable);
	}
	public void setCrudEnabled(boolean enable) {
		jpCrud.setEnabled(enable);
	}

	public void setCrudRecordVisible(boolean enable) {
		jpCrud.setRecordVisible(enable);
	}
/**
 * option ou bascule
 */
	public void userOptionAdd(String option,String fileIcon) {
		jpCrud.userOptionAdd(option, fileIcon);
	}
	public void userOptionAdd(JComponent jcOption) {
		jpCrud.userOptionAdd( jcOption);
	}
//-----------------------------------------------------------------------------------------------------
// GESTION DES BOUTONS
//-----------------------------------------------------------------------------------------------------
	/**
	 * Annulation
	 * <br>*en cours de mise à jour ou en pointage : retour en consultation
	 * <br>*sinon bascule de la vue
	 */
	public void userCancel() {
		if (sql.isModeMovable()) {
			// In consultation, Escape reloads in pointage view and switches the view everywhere
			// else.
			if (sql.vue ==Vue.F3POINTAGE) {
				userCancelOnF2();
			} else {
				vue.userEscBascule();
			}
		} else {
			userCancelOnF2();
		}
	}
	/**
	 * retour en consultation en abandonnant les modifications
	 */
	private void userCancelOnF2() {
		// The mode is forced back to movable before load(0), because load refuses to run in a
		// modified mode. The record is then reread from the database, discarding the edits.
		sql.setMode(Sql.MODE_MOVABLE);
		load(0);
		loadTwin(2);
		setModeMovable();
		userRetOnF2();
	}

	/**
	 * Ajouter : initialise une nouvelle fiche avec les valeurs par défaut
	 * <br>Refusé si la fiche est en cours de modification
	 */
	public void userAppend() {
		if (sql.isModeMovable()) {
			softSetDatasWithNewEmpty();
			userAppendSetDefaultDatasStruct();
			softSetEditsWithDatas(0); //to ccs
			// If default values have already filled the index, the fiche starts in modified
			// creation, so it can be recorded without further typing.
			if (softIsDatasNewEmptyUpdateByDefault()) {  //si l'index a des valeurs par défaut
				setModeAppendUpdated();
			} else {
				setModeAppend();
			}
			// The GUI hooks run with events off, so their programmatic updates do not change the
			// mode that was just set.
			setCcsEnable(false);
			loadEAdapteGuiFiche();
			updateContextualListener();
			loadEAdapteGuiFicheOnAppend();
			loadEAdapteGuiSaisieEnLigne();
			setCcsEnable(true);
		} else {notifyModifEncours("ajout");}
		// Focus is reset whether or not the append was accepted.
		initFocus();
	}
	/**
	 * Valeurs par défaut de la fiche puis des composants
	 */
	private void userAppendSetDefaultDatasStruct() {
		userAppendSetDefaultDatas();
		ccs.setDefaultDatas();
	}
	/**
	 * Valeurs par défaut pour userAppend, à redéfinir dans les classes filles
	 */
	protected void userAppendSetDefaultDatas() {
	}

	/**
	 * sera appelé à chaque click de bouton option
	 * <li>force l'init du focus
	 */
	public void userOption(String actionCommandOption) {
		initFocus();
		if (sql.isModeMovable()) {
			userOptionDo(actionCommandOption);
		} else {
			notifyModifEncours("option");
		}
	}
	/** traitement de l'option, à redéfinir dans les classes filles */
	protected void userOptionDo(String actionCommandOption) {
	}

	public void userRecord() {
		/* si des champs saisis sont incorrects, l'utilisateur choisit d'enregistrer ou de corriger */
		if (isUpdatableMode()) {
			// Editing at end of file counts as a creation. Recording there inserts rather than
			// updates.
			if ((sql.t_eof) && (! sql.isModeAppendUpdated())) {
				setModeAppendUpdated();
			}
			if (sql.isModeAppendUpdated()) {// modeappend
				// isModeAppendKeyUnique returns true by default. Subclasses override it to block a
				// duplicate key before any insert is attempted.
				if (isModeAppendKeyUnique()) {
					// dbInsertFail is called when the insert chain returns false. The flow then
					// continues to auto-append or to the return step either way.
					if (! dbInsert()) dbInsertFail();
					if (isModeAutoAppend()) {
						userAppend();
					} else {
						userRetOnF2();
					}
				} else {//msg
					sql.setTextStatusFiche("Ajouter","Fichier : "+sql.t_table+" ~ Fiche : "+sql.getCodeFiche());
					String titre="Attention AJOUTER Impossible !!!";
					String mess="La fiche :'" + sql.getCodeFiche() + "' existe déjà, Veuillez changer de code";
					Object[] option={"Je corrige"};
					sql.notify(titre,mess,option,sql.getAppliParam().JBCANCEL,0);
				}
			} else if (sql.isModeUpdated()) {// mode update
				dbUpdate();
				userRetOnF2();
			}
		}
	}
	/** default action if error on db operation */
	protected void dbInsertFail() {
	}
	public void userDelete() {
		if ((isUpdatableMode()) && (! sql.t_eof)) {
			sql.setTextStatusFiche("Effacement","Fichier : "+sql.t_table+" ~ Fiche : "+sql.getCodeFiche());
			//demande confirmation
			String titre="Attention !!!";
			String mess="Effacer la fiche :'" + sql.getCodeFiche() + "'";
			Object[] option={"Oui, j'efface définitivement","Non, je garde"};
			// Answer 0 deletes. Any other answer keeps the record. In both cases the fiche returns
			// to consultation.
			int reponse=sql.notify(titre,mess,option,sql.getAppliParam().JBDELETE,1);
			switch (reponse) {
			case 0: //efface définitivement
				dbDelete();userRetOnF2();break;
			case 1: //garde
				break;default:break;
			} //switch
			setModeMovable();
		} else {
			initFocus();
		}
	}
	public void adapteAide() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (Aide.isAide(sql)) {
					setAideVisible(true);
				}

			}
		});
	}

	public void setAideVisible(boolean enable) {
		jpCrud.setAideVisible(enable);
	}

	public void userAide() {
		new JDialogAide(sql.getMf(),sql,JDialogAide.READ_AIDE);
	}
	public void userSetAide() {
		new JDialogAide(sql.getMf(),sql,JDialogAide.SET_AIDE);
		setAideVisible(Aide.isAide(sql));
	}
	/** false si on ne peut pas ajouter (doublon de clé) */
	public boolean isModeAppendKeyUnique() {
		return true;
	}

//-----------------------------------------------------------------------------------------------------
//				DB DATA UTILITIES
//-----------------------------------------------------------------------------------------------------
	/**
	 * Si la fiche a des champs non corrects à l'enregistrement
	 * <br>l'utilisateur choisit d'enregistrer en l'état ou de corriger
	 */
	protected boolean isUpdatableMode() {
		JComponent jc=null;
		boolean updatable=true;
		jc=ccs.isUpdatable();
		if (jc!=null) {
			updatable=false;
			String titre="Attention !!!";
			String mess="Fiche mal renseignée \n\n J'enregistre maintenant et je corrigerai plus tard \n\n     OU  \n\n"
				+"Je corrige la fiche \n\n"+jc.getClientProperty(Ccs.MSG_CTRL_FALSE)+"\n\n";
			Object[] option= {"J'enregistre en l'état","Je corrige immédiatement"};
			int reponse=sql.notify(titre,mess,option,sql.getAppliParam().APPLIICON,1);
			// Only answer 0 allows saving as is. Answer 1 moves focus to the first incorrect
			// component, and any other answer also refuses.
			switch (reponse) {
			case 0: //sauve tel quel
				updatable=true;break;
			case 1: //corrige
				jc.requestFocus();break;default:break;
			} //switch
		} //if null
		return updatable;
	}

	private void userRetOnF2() {
		if (sql.vue==Vue.F2F3) {
			vue.userF2F3();
		} else if (sql.vue==Vue.F3) {
			focusOnTwin();
		} else if (sql.vue==Vue.F3POINTAGE) {
			focusOnTwin();
		} else if (sql.vue==Vue.F3DETAIL) {
			focusOnTwin();
		} else if (sql.vue==Vue.F3HIGHTDETAIL) {
			focusOnTwin();
		}
	}

	public void userRecordByFireEditableColumn() {
		userRecord();
		sql.sqlTwin.taThis.initFocus();
	}
	public void removeEditableColumn() {
	}
	public void enableEditableColumn(boolean enable) {
	}

	private void userEnterMoveFocus(KeyEvent evt) {
		JComponent jc=null;
		jc=((JComponent)evt.getComponent());
		userSetEFormatAfterEnter(jc);
		// Enter on the last focusable edit offers to record when recording is possible. Otherwise
		// focus moves to the twin.
		if (jc==ccs.findLastFocus()) {
			if (jpCrud.isRecordable()) {
				String titre="Fin de saisie";
				String mess="Enregistrer cette fiche ?";
				Object[] option={"Oui, j'enregistre définitivement","Non, je ne garde pas"};
				int reponse=sql.notify(titre,mess,option,sql.getAppliParam().JBRECORD,0);
				switch (reponse) {
				case 0: //enregistre
					jpCrud.doRecordClick();
					break;default:break;
				} //switch
			} else {
				focusOnTwin();
			}
		} else {
			ccs.moveFocus(jc);
		}
	}

	/**
	 * Formate le texte du composant jc après la touche Entrée
	 * <br>selon le format du champ associé
	 */
	protected void userSetEFormatAfterEnter(JComponent jc) {
		setCcsEnable(false);
		JTextComponent jt=null;
		Edit type_field=null;String format=null;
		int numfield=-1;
		int afield=-1;
		for (int field=0;field<ccs.getESize();field++) { //for field
			if (jc==ccs.getE(field)) {
				// Setting field to the size ends the loop at the first match.
				afield=field;field=ccs.getESize();
				numfield=sql.getNumField(jc.getName());
			}
		}
		// numfield stays -1 when jc is not one of the fiche edits. No formatting is done in that
		// case.
		if (numfield!=-1) {//format possible ds composant
			Fma fma=sql.fields.get(numfield).t_Fma;
			format=sql.fields.get(numfield).t_fieldFormat;
			type_field=(Edit)jc.getClientProperty("type_field");
			// Non-text components are skipped. Every other type is reformatted in place with
			// events off.
			switch (type_field) {
			case TIMEDELAY:
			case RADIO:
			case PLAGETIMES:
			case CHECK:
				break;
			default:
				jt=((JTextComponent)ccs.getE(afield));
				jt.setText(CcsFmt.textFormat(jt.getText(),fma,format));break;
			}
		}
		setCcsEnable(true);
	}

	public void keyTyped(KeyEvent evt) {
	}
	public void keyReleased(KeyEvent evt) {
	}
	public void keyPressed(KeyEvent evt) {
		if (evt.isControlDown()) {
			switch (evt.getKeyCode()) {
			case KeyEvent.VK_M:  	 	focusOnTwin();evt.consume();break;
			default:break;
			} //switch
		} else {
			switch (evt.getKeyCode()) {
			case KeyEvent.VK_ENTER:		userEnterMoveFocus(evt);evt.consume();break;
			case KeyEvent.VK_ESCAPE: 	userCancel();evt.consume();break;
			case KeyEvent.VK_F3:		vue.userF2F3();evt.consume();break;
			case KeyEvent.VK_F5:		vue.userF5Print();evt.consume();break;
			default:break;
			} //switch
		}
	}
	/** calcule le nouveau mode suite à une modification utilisateur */
	private void computeMode() {
		// In consultation at end of file with append allowed, typing only shows a warning and the
		// mode stays movable. The user must press the new button to create a record.
		if (sql.isModeMovable()) {
			if ((sql.t_eof) && (jpCrud.isAppendable())) {
				String[] option={"   Attention !!!  "};
				sql.notify("Nouvelle Fiche : "+sql.t_table,"  Utiliser le bouton NOUVEAU, Merci  ",
						option,sql.getAppliParam().JBAPPEND,0);
			} else {
				setModeUpdated();
			}
		} else if (sql.isModeAppend()) {
			setModeAppendUpdated();
		} else if (sql.isModeSauve()) {
			setModeRestaure();
		}
	}
	//-----------------------------------------------------------------------------------------------------
	//				STATUS UTILITIES
	//-----------------------------------------------------------------------------------------------------
	public void setModeMovable() {
		sql.setMode(Sql.MODE_MOVABLE);
		jpCrud.setModeMovable();
		setCcsModeMavable(true);
		setTextStatus();
	}
	public boolean isMovable() {
		return sql.isModeMovable();
	}
	/** Status fiche principale en consultation */
	public void setTextStatus() {
		sql.setTextStatusFiche("Consultation","Fichier : "+sql.t_table);
	}
	/** passe en mode modification et met à jour le status */
	public void setModeUpdated() {
		sql.setMode(Sql.MODE_UPDATED);
		jpCrud.setModeUpdated();
		setCcsModeMavable(false);
		sql.setTextStatusFiche("Modification","Fichier : "+sql.t_table+" ~ Fiche : "+sql.getCodeFiche());
	}
	/** passe en mode création et met à jour le status */
	public void setModeAppend() {
		sql.setMode(Sql.MODE_APPEND);
		jpCrud.setModeAppend();
		setCcsModeMavable(false);
		sql.setTextStatusFiche("Création","Fichier : "+sql.t_table);
	}
	/** passe en mode création modifiée et met à jour le status */
	public void setModeAppendUpdated() {
		sql.setMode(Sql.MODE_APPENDUPDATED);
		jpCrud.setModeAppendUpdated();
		setCcsModeMavable(false);
		sql.setTextStatusFiche("Création","Fichier : "+sql.t_table);
	}

	protected void setModeAutoAppend(boolean enable) {
		autoAppend=enable;
	}
	protected boolean isModeAutoAppend() {
		return autoAppend;
	}

	/**
	 * Passe les composants en mode consultation ou saisie
	 * <br>en saisie, les listeners des composants sont relancés
	 */
	private void setCcsModeMavable(boolean movable) {
		ccs.setModeMovable(movable);
		if (! movable) {
			activateModeCcs();
		}
	}
	private void setModeRestaure(){
		sql.setMode(sauveMode);
	}

	/**
	 * Lance les listeners de tous les composants sauf les libellés
	 */
	private void activateModeCcs() {
		JComponent jc=null;Edit type_field=null;
		for (int field=0;field<ccs.getESize();field++) { //for field
			jc=ccs.getE(field);
			type_field=(Edit)jc.getClientProperty("type_field");
			// Labels have no listeners to run. All other edits have their base and contextual
			// listeners fired.
			if (type_field!=Edit.LIBE) {
				fireEditListener(jc);
			}
		}
	}
//-----------------------------------------------------------------------------------------------------
//				ACTION MULTI FICHES UTILITIES
//-----------------------------------------------------------------------------------------------------
	/**
	 * Chargement de la fiche liée (twin) sur l'enregistrement en cours
	 * <li>* par index : le twin prend l'index en cours
	 * <li>* par recno : le twin se positionne sur le recno en cours
	 */
	public void loadTwin(int load) {

		if (sql.taTwin!=null) { //si une fiche liée ds vue
			if (sql.t_AccesMode==Sql.t_AccesModeIndex) {
				// In index mode the twin simply takes the same key. No recno positioning is
				// needed.
				sql.sqlTwin.v_index=sql.v_index;
				loadTwinSUIL(load);
			} else {//si recno
				// After an insert the recno holds the t_insert marker. It must be recovered by
				// seeking the current index before the twin can go to it.
				if (sql.t_Recno.equals(Sql.t_insert)) {
					sql.dBSeekByIndex(sql.v_index); //recale le recno sur l'index en cours après une insertion
					sql.taTwin.dbGoRecno(sql.t_Recno
							);
					loadTwinSUIL(load);
				} else {

					sql.taTwin.dbGoRecno(sql.t_Recno
							);
					loadTwinSUIL(load);
				}
			} //si recno
		}
	}
	/**
	 * load(99) reads no record and only reruns the GUI adaptation of the twin, or notifies if the
	 * twin is being modified. The real load is queued on the event thread, so it runs after the
	 * current event has finished.
	 */
	private void loadTwinSUIL(int load) {
		sql.taTwin.load(99);
		switch (load) {
		case 0:SwingUtilities.invokeLater(new Runnable(){
			public void run(){sql.taTwin.load(0);}});break;
		case 2:SwingUtilities.invokeLater(new Runnable(){
			public void run(){sql.taTwin.load(2);}});break;
		default:break;
		}
	}
	/**
	 * Se positionner sur la fiche du recno donné
	 */
	@Override
	public void dbGoRecno(String recno) {
		sql.dBGoRecnoByRecno(recno);
	}

	@Override
	public void dbFin() {
		sql.dBBottomByIndex();
	}

	@Override
	public void loadSeek(String v_seek) {
		sql.dBSeekByIndex(v_seek);
		// At end of file the fiche shows an empty row, with the key fields also blanked by load 0.
		// Otherwise it loads by the index that was found.
		if (sql.t_eof) {softSetDatasWithNewEmpty();softSetEditsWithDatas(0);}
		else load(sql.v_index);
	}
	/**
	 * Insertion de la fiche puis rechargement
	 * @return insertOk
	 */
	private boolean dbInsert() {
		boolean ret=true;
		dbInsertBeforeUpdateSetDatas();
		softSetDatasWithGetEdits(); //prendre les valeurs des champs saisis
		ret=dbInsertBeforeOtherTable();
		// Each step runs only if the previous one returned true. The fiche is reloaded only when
		// the before-hook, the insert and the after-hook all succeed.
		if (ret) {ret=sql.dBInsert();}
		if (ret) {ret=dbInsertAfterOtherTable();}
		if (ret) {reloadAfterDbOperation();}
		return ret;
	}
	/** appelé avant l'alimentation des datas par les edits, en insert et en update */
	protected void dbInsertBeforeUpdateSetDatas() {
	}
	/** user insert avant et après le sql.dBInsert() */
	protected boolean dbInsertBeforeOtherTable() {
		return true;
	}
	protected boolean dbInsertAfterOtherTable() {
		return true;
	}
	/**
	 * Mise à jour de la fiche par son recno puis rechargement
	 */
	private void dbUpdate() {
		// When dbUpdateBeforeOtherTable returns false, nothing is written and the fiche is not
		// reloaded.
		if (dbUpdateBeforeOtherTable()) {
			dbInsertBeforeUpdateSetDatas();
			softSetDatasWithGetEdits();//alimenter les datas avec les saisies user
			dbUpdateBeforeSetDatas();
			// Every cell of the row is cast to String. A non-String value left in datas by a hook
			// throws a ClassCastException here.
			String[] v_champ=new String[sql.datas.get(0).length];
			for (int i=0;i<v_champ.length;i++) {v_champ[i]=(String)sql.datas.get(0)[i];}
			sql.dBUpdateByRecno(v_champ);
			reloadAfterDbOperation();
		}
	}
	/**
	 * Permet de recharger la fiche après une opération db externe
	 */
	public void reloadAfterDb() {
		reloadAfterDbOperation();
	}
	/**
	 * specifique de la fiche, avant update
	 */
	public boolean dbUpdateBeforeOtherTable() {
		return true;
	}
	/**
	 * specifique de la fiche, après l'alimentation des datas et avant l'update
	 */
	protected void dbUpdateBeforeSetDatas() {
	}
	public boolean dbUpdateAfterOtherTable() {
		return true;
	}
	/**
	 * Efface l'enregistrement en cours et se positionne sur le suivant
	 */
	private void dbDelete() {
		if (dbDeleteBeforeOtherTable()) {
			// After a successful delete, the fiche moves to the next record by index. When that
			// reaches end of file, it moves to the first record, so the fiche never stays on the
			// deleted record.
			if (sql.dBDeleteByRecno()) {
				sql.dBSkapresByIndex();
				if (sql.t_eof) {sql.dBTopByIndex();}
				load(0);
				loadTwin(0);
				dbDeleteAfterOtherTable();
				reloadAfterDbOperationFinal();
			}
		}
	}

	public boolean dbDeleteBeforeOtherTable() {
		return true;
	}
	public void dbDeleteAfterOtherTable() {
	}

	public void refreshUIWithNewIndex(String v_index) {
		load(v_index);
		loadTwin(0);
	}
	/**
	 * Runs only when dbUpdateAfterOtherTable returns true. Otherwise the fiche keeps its current
	 * mode and display. Without a filter, a changed key repositions on the new index, and an
	 * unchanged key reloads by recno (loadTwin 2).
	 */
	private void reloadAfterDbOperation() {
		if (dbUpdateAfterOtherTable()) {
			sql.setMode(Sql.MODE_MOVABLE);
			if (sql.clauseFilter==null) { //normal
				if (sql.isV_indexUpdated(0)) {
					sql.v_indexEqualData(0);
					loadTwin(0);
				} else {
					loadTwin(2);
				}
			} else { //avec filtre
				// With a filter, the saved record may fall outside it. The fiche seeks its own key
				// and, when nothing is found, repositions from the twin or from the index.
				sql.v_indexEqualData(0);
				sql.dBSeekByIndex(sql.v_index);
				if (! sql.t_eof) { //si il existe une fiche à notre index
					load(0);
					loadTwin(0);
				} else { //aucune fiche à l'index
					if (sql.t_AccesMode==Sql.t_AccesModeRecno) {
						if (sql.taTwin!=null) {
							// In recno mode the twin is positioned first, falling back to its top.
							// The master then adopts the twin's recno, so both show the same
							// record.
							sql.sqlTwin.rsSoftSeek();loadTwin(0);
							if (sql.sqlTwin.t_eof) {sql.sqlTwin.dBTopByIndex();loadTwin(0);}
							sql.t_Recno=sql.sqlTwin.t_Recno;//le recno de la fiche maître == le recno trouvé dans le twin
							sql.dBGoRecnoByRecno(sql.t_Recno);
							load(0);
						}
					} else {
						load(0);loadTwin(0);
					}
				}
			}
			// The GUI adaptation runs with events off, so updates made by listeners are not taken
			// as user input. setModeMovable comes after it, so the final mode is consultation.
			setCcsEnable(false);
			loadEAdapteGuiFiche();
			updateContextualListener();
			loadEAdapteGuiSaisieEnLigne();
			setCcsEnable(true);
			setModeMovable();
			reloadAfterDbOperationFinal();
		}
	}
	/**
	 * Sauve le recno de la fiche et du twin
	 */
	protected void reloadSaveRecno() {
		sql.saveRecno();
		if (sql.taTwin!=null) {sql.sqlTwin.saveRecno();}
	}
	protected boolean reloadRestoreRecno() {
		boolean ret=false;
		ret=sql.restoreRecno();
		// The twin is restored only if the fiche itself was restored, and the result is false if
		// either fails.
		if (ret && sql.taTwin!=null) {ret=sql.sqlTwin.restoreRecno();}
		return ret;
	}
	protected void reloadAfterDbOperationFinal() {
	}
	/**
	 * Bascules entre la fiche enTête et les détails
	 */
	public void beforeBasculeEnteteVersDetail() {
	}
	public void afterBasculeEnteteVersDetail() {
	}
	public void beforeBasculeDetailVersEntete() {
	}
	public void afterBasculeDetailVersEntete() {
	}

//-----------------------------------------------------------------------------------------------------
//				DEVSPE UTILITIES LAUNCHED
//-----------------------------------------------------------------------------------------------------
	public Object devSpe1(Object obj) {
		return obj;
	}
	public Object devSpe2(Object obj) {
		return obj;
	}
	public Object devSpe3(Object obj) {
		return obj;
	}
	private void notifyModifEncours(String action) {
		String titre="Attention "+action+" impossible !!!";
		String mess="La fiche : ["+sql.getCodeFiche()+"] du fichier : ["+sql.t_table+"] est en cours de modification, Veuillez l'enregistrer";
		String option[]={"Je vérifie"};
		sql.notify(titre,mess,option,sql.getAppliParam().JBCANCEL,0);
	}
//-----------------------------------------------------------------------------------------------------
//				REMOTE UTILITIES
//-----------------------------------------------------------------------------------------------------
	/** Argument passé à la fiche */
	public void setArgValue(Object argValue) {
	}
	/** valeur retournée par la fiche */
	public Object getReturnValue() {
		return null;
	}
//-----------------------------------------------------------------------------------------------------
//				ENABLED/VISIBLE UTILITIES
//-----------------------------------------------------------------------------------------------------
	/** active ou désactive la fiche (les composants) et grise les éléments  */
	public void setEnabled(boolean enable) {
		isEnable=enable;
		super.setEnabled(enable);
		ccs.setEEnable(enable);
		jpCrud.setEnabled(enable);
	}
	/** return is fiche Enabled */
	public boolean isEnable() {
		return isEnable;
	}
	public void setVisible(boolean enable) {
		super.setVisible(enable);
		jpCrud.setVisible(enable);
		// Focus is requested both as temporary and as permanent before initFocus places it on the
		// default field.
		requestFocusInWindow(true);
		requestFocusInWindow();
		initFocus();
	}

//-----------------------------------------------------------------------------------------------------
//				DISPOSE UTILITIES
//-----------------------------------------------------------------------------------------------------
/** active la trace de création, dispose et finalize */
	public void setDebugDisposeTrace(boolean enable) {
		debugDisposeTrace=enable;
		if (debugDisposeTrace)Gp.ad("initialize : " +this.getClass().getSimpleName()+" "+this.getClass().hashCode());
	}
	/**
	 * Libère les composants et les objets externes
	 */
	public void dispose() {
		// Editable columns are released before the component references are cleared. After
		// dispose, sql, ccs and jpCrud are null, so any later call that uses them throws.
		setEditableColumns(null,null);
		validFicheComponent=false;
		if (ccs!=null) {ccs.dispose();ccs=null;}
		if (jpCrud!=null) {jpCrud.dispose();jpCrud=null;}
		jpBascule=null;
		jpDbL=null;jpDbE=null;
		jpLibeText=null;jpFiche=null;
		c_opt2=null;
		sql=null;
		vue=null;
		if (debugDisposeTrace)Gp.ad("dispose : " +this.getClass().getSimpleName()+" "+this.getClass().hashCode());
	}
	/**
	 * Exceptions from super.finalize are printed and not rethrown.
	 */
	protected void finalize() {
		if (debugDisposeTrace)Gp.ad("finalize : " +this.getClass().getSimpleName()+" "+this.getClass().hashCode());
		try {super.finalize();
		} catch (Throwable e) {
			e.printStackTrace();} }

	/**
	 * Fiche en libellé seul : boutons Crud masqués et composants désactivés
	 */
	public void setFicheLibelle() {
		// Only the crud panel and the edits are affected. The isEnable flag is left unchanged.
		setCrudVisible(false);
		this.ccs.setEEnable(false);
	}
}
