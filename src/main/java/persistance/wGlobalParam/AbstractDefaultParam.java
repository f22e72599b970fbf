package persistance.wGlobalParam;

import persistance.wSql.Sql;

import callevex.wVue.AbstractVue;

public abstract class AbstractDefaultParam {

	//Version de l'application en cours
	public String VERSION = "1.00";

	//UID de l'editeur
	public String SOC = "ABC";

	//Nom du produit
	public String APPLI = "Projet";

	//Titre de cette version
	public String PRO = "";

	/**
	 * Built once from the default values of SOC, APPLI and PRO, before any subclass constructor
	 * runs. Later changes to those fields do not update it. With the defaults it is "ABC Projet "
	 * (the trailing space comes from the empty PRO).
	 */
	public String TITRE_APPLI = SOC+" "+APPLI+" "+PRO;
	public boolean TITRE_VERSIONABLE = true;
	public boolean TITRE_USERABLE = true;


	//Nom base ABC
	public String BASE_ABC  = ".abc" ;
	public String BASE_DATA = ".data";

	public String PATH_HELP;
	
	//Type driver SQL pour base abc
	public int SQL_DRIVER_ABC = 0;

	//Type driver SQL pour base data
	public int SQL_DRIVER_DATA = 0;

	//Adresse web de l'éditeur
	public String SITEWEB = "www.editeur.example";

	//Adresse mail du support
	public String CONTACT = "contact@editeur.example";

	//Adresse web du forum en support
	public String FORUM = "forum.editeur.example";

	public String FRAMETEXTURE = null;

	public String TITRETEXTETURE= null;

	public String LIBELLETEXTETURE = null;

	public String BUTTONTEXTURE= null;

	public String APPLIICON = null;

	public String JBCANCEL = null;

	public String JBAPPEND  = null;

	public String JBPAPPEND = null;

	public String JBDELETE  = null;

	public String JBRECORD  = null;

	public String JBPRINT   = null;

	public String JBBASCULE = null;

	public String JBAIDE    = null;

	public String JBOPTIONDEF = null;
	
	public String JBOPTION  = null;

	public String PROTECTTABLE = null;

	public String PROTECTTEXT = null;
	
	/** 
	 * Option PRO
	 */
	public boolean VERSIONPRO = true;

	/** 
	 * Option EVAL
	 */
	public boolean VERSIONEVAL = true;

	/**
	 *  Option PRO DATE DE
	 */
	public String VERSIONPRONUM_DE = "99999999";

	/**
	 * Option PRO DATE A
	 */
	public String VERSIONPRONUM_A = "99999999";

	/**
	 * Option PRO OPTION 1
	 */
	public String VERSIONPROOPT1 = "null";

	/**
	 * Preferences
	 */
	public String PREF= "map";

	/**
	 * Empty until setBaseParamFromFileRLW reads the .RLW file.
	 */
	public String URL_BASE_ABC="";
	
	public String URL_BASE_DATA="";

	public String USER_BASE = "";

	public String PASSWORD = "";
				
	public abstract AbstractVue getAbstractVue(Sql vgp,String typ,String start, String run);
	
	/**
	 * Empty hook for subclasses to override.
	 */
	public void setAppliParamFromDb(Gp Gp_statique){}
	
	/**
	 * Empty hook for subclasses to override.
	 */
	public void setUserParamFromDb(Gp Gp_statique){}
	
	public AbstractDefaultParam(){}
	
	public String getNameBaseABC(){
		return getNameBase() + BASE_ABC;
	}

	public String getNameBaseDATA(){
		return getNameBase() + BASE_DATA;
	}

	/**
	 * The three parts are joined with no separator. With the defaults this gives "ABCProjet", and
	 * getNameBaseABC gives "ABCProjet.abc".
	 */
	public String getNameBase(){
		return SOC + APPLI + PRO ;
	}

	/**
	 * Reads the file named getNameBase()+".RLW" and expects 5 entries in this order: abc URL, data
	 * URL, user, password, help path. If the read returns null, every current value is kept.
	 */
	public void setBaseParamFromFileRLW(){
		//Ceci est pour fichier wpas & wuid & wpath
		String tmp[] = Gp.readParamFromFile(getNameBase()+".RLW", 5); 
		if (tmp!=null) {
			URL_BASE_ABC = tmp[0];
			URL_BASE_DATA = tmp[1];
			USER_BASE = tmp[2];
			PASSWORD = tmp[3];
			PATH_HELP = tmp[4];
			// A blank data URL falls back to the abc URL, so both bases point at the same place.
			if (URL_BASE_DATA.trim().length() == 0) {
				URL_BASE_DATA = URL_BASE_ABC;
			}
		}
	}

	public void setExtraParam() {
	}

	/**
	 * A null or blank help path falls back to getAppDirectory().
	 */
	public String getPathHelp(){
		String ret = PATH_HELP;
		if (PATH_HELP==null){
			ret = getAppDirectory();
		} else if (PATH_HELP.trim().length()==0){
			ret = getAppDirectory();
		}
		return ret;
	}

	public String getAppDirectory(){
		return System.getProperty(Gp.USERDIR);
	}

}
