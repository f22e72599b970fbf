/*
 * Wraps one JDBC connection, to SQLite or MySQL depending on gp.sqltype, and builds SQL text for
 * one table plus optional LEFT JOINs. A screen can use it to browse that table by a composite key,
 * load a page of rows into datas, and insert, update or delete rows by rowid. Navigation state
 * lives in shared fields: v_index holds the current key as the concatenated text of the t_index
 * columns, t_Recno holds the current rowid, and t_eof tells whether a row is positioned. Seek and
 * page methods build a WHERE that compares that concatenated key with v_index, run it on t_stat
 * and leave the result in rs, which rsSetDatas then copies into datas. Callers must set the table
 * (setTable), t_index and the field list (initFields) before navigating, and call initData before
 * loading rows, because the column positions used by rsSetDatas and getField come from those
 * lists.
 */
package persistance.wSql;

import sytaza.wComposant.JPlageTimes;
import sytaza.wComposant.JPopup;
import sytaza.wComposant.JTextDbF2;
import sytaza.wSaisieFormat.Fma;

import velmeria.wConteneur.AbstractJDialogDb;

import java.awt.Image;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import nordavia.wSerial.Ms1204;

import persistance.wGlobalParam.AbstractDefaultParam;
import persistance.wGlobalParam.Gp;

import callevex.wVue.Vue;
import callevex.wVue.VueIAcces;


/**
 * Accès simple à la base avec analyse des requêtes pour optimisation<BR>
 * Navigation dans la base via index<BR>
 * Les jointures sont ajoutées par addJoin<BR>
 *
 */
public class Sql {
    // gestion du super Sql
    Gp         gp             = null;
    /**
     * Connection used for every query; the Sql(Sql) constructor copies this reference instead of
     * opening its own, so closing it through closeCx closes it for every Sql that shares it.
     */
    Connection cx             = null;
    /**
     * Result of the last navigation or page query run on t_stat. A JDBC Statement keeps only one
     * open result, so each new query on t_stat closes the previous rs.
     */
    public ResultSet  rs             = null;
    /**
     * Result of dBExecuteQueryTmp or of the last readValue, held apart from rs so that a side
     * lookup does not replace the navigation cursor.
     */
    ResultSet         rsTmp          = null;
    Statement         statTmp        = null;

    // Gestion de stocke dans la base
    String    sqlPipe        ="||";
    /**
     * SELECT prefix for navigation queries. setCx switches it to SELECT STRAIGHT_JOIN for MySQL,
     * which makes MySQL join tables in the order they are written. The sqlPipe just above is the
     * column separator set at the same time: || on SQLite, a comma inside CONCAT( ) on MySQL.
     */
    String    t_select       ="SELECT ";
    /**
     * When true, concatenated keys are wrapped in CONCAT(...), or in plain parentheses for a
     * single column. When false, columns are chained with ||. For index code,nom on table client
     * this gives CONCAT(client.code,client.nom) versus client.code||client.nom.
     */
    boolean   sqlconcat      = false;
    public  final static String CONCAT = "CONCAT(";
    /**
     * Initial capacity passed to the StringBuilders that assemble query fragments; some builders
     * double it.
     */
    public  final static int STR_BUILD = 80;
    /** Type Erreur de connexion base */
    public final static int SQL_ERROR_HARD=0;
    /** Type Erreur de connexion base */
    public final static int SQL_ERROR_SOFT=1;


    public VueIAcces   taThis        = null;
    public VueIAcces   taTwin        = null;
    public VueIAcces   taParent      = null;
    public Sql         sqlTwin       = null;

    /**
     * Main statement, created in Sql(Sql). Navigation, updates and table DDL all run on it, so
     * almost any call here replaces the open rs.
     */
    public Statement t_stat        =null;

    // Les données pour la table ou la jointure
    public String t_table          =null;
    /**
     * Table name as written after FROM and in INSERT/UPDATE/DELETE. It equals t_table on SQLite
     * and is prefixed with the database name on MySQL (see setTable).
     */
    public String baseTable        =null;

    // Gestion de l'aide sur module
    public String t_moduleIdAide  =null;
    /**
     * Column definitions in SELECT order. Position i in fields is also slot i in every datas row
     * and column i+2 of a field select, because RECNO comes first.
     */
    public ArrayList<Field> fields         =null;
    /**
     * One Object[] per displayed row, t_nbFieldWithRowidForData long. Its last slot (t_recnoCol)
     * holds the rowid, and values are stored as Strings, with SQL NULL turned into an empty
     * string.
     */
    public ArrayList<Object[]> datas          =null;
    // Pour les print
    public ArrayList<Field> prints         =null;
    // Pour les print sous total
    public ArrayList<Field> ruptures       =null;

    // Liaison avec les autres tables
    public static final String JoinTableName = ".";
    /**
     * Joined tables. Names containing a dot refer to them, which is why dotted names are left
     * unqualified in selects and skipped in INSERT, UPDATE and CREATE.
     */
    public ArrayList<FieldsJoin> joins          =null;


    // Liaison avec le filtre si null pas de filtre
    public String[] v_filtre        =null; // Valeurs du filtre
    /**
     * Parallel to v_filtre: t_filtre[i] is a column that must equal v_filtre[i]. These pairs feed
     * the WHERE, lead the ORDER BY expression, open the unique key, and supply column values in
     * dBInsert.
     */
    public String[] t_filtre        =null; // Champs du filtre

    // Clauses libres de filtre et de regroupement
    public String clauseFilter      =null;
    /**
     * clauseFilter, when set, is raw SQL placed before the filter pairs in the WHERE.
     * clauseGroupBy, when set, is emitted as GROUP BY just before ORDER BY.
     */
    public String clauseGroupBy     =null;

    // Liaison avec la varible d'index de navigation
    public int[]  t_indexOrder  =null;
    /**
     * Key columns. Their values concatenated without separator form v_index; for t_index
     * {code,nom} and a row with code=A1, nom=X, v_index is A1X. t_indexOrder maps each entry to
     * its position in fields.
     */
    public String[]  t_index       =null;
    /**
     * Current key text compared with the concatenated key expression in every seek; an empty
     * string together with t_eof marks no current row.
     */
    public String v_index        =null;

    public String t_seek              =null;
    /**
     * Reverses navigation direction. Change it only through setDesc, which swaps superieur and
     * inferieur to match.
     */
    private boolean    t_desc=false;
    /**
     * Comparison operators used for next/soft-seek (superieur) and previous (inferieur); setDesc
     * exchanges them.
     */
    public String superieur =">";
    public String inferieur="<";

    // Liaison avec les F2
    public boolean t_showSearch      = true;        // Show the serch tag
    public static String t_bottom          =  "\u00a0\u00a0\u00a0\u00fe\u00d5\u00b5\u00f5";
    public static String t_top             =  "";
    /**
     * Rowid of the current row as text. It is empty when no row is positioned (see dbSetIndexEof),
     * and dBInsert sets it to t_insert in recno access mode.
     */
    public String      t_Recno      ="";
    public int         t_nbFieldWithRowidForData=0;   // Nombre de champs plus la colonne RECNO
    /**
     * Slot of the rowid in each datas row. Only initData sets it, to t_nbFieldWithRowidForData-1;
     * with 5 fields, rows have 6 slots and the rowid sits in slot 5.
     */
    public int         t_recnoCol=0;
    public boolean t_eof         = true;
    public int     t_FirstFieldInSelectForRsGet=1;  // RECNO occupe la première colonne du select
    /**
     * Page size: rsSeek fetches LIMIT t_nbLigne rows, initData preallocates that many, and
     * dBUpPageByIndex steps back t_nbLigne-1 keys.
     */
    public int t_nbLigne         =0;
    /**
     * Single-level copy of t_Recno, t_eof and v_index taken by saveRecno and put back by
     * restoreRecno; t_saveRecno tells whether a copy is pending.
     */
    public String      t_TmpRecno   ="";
    public boolean t_TmpEof      = true;
    public String      v_TmpIndex    =null;
    public boolean t_saveRecno   = false;
    public JTextDbF2 t_F2            =null;
    public JPlageTimes t_PLAGETIMES     =null;
    public JPopup      t_F2Popup     = null;
    /**
     * Optional extra column appended after the key columns in index selects. Before a read it
     * holds the column name, and after a read it holds that column's value; getLibeF2 returns the
     * value and resets the field to null.
     */
    public String      t_F2fieldLibe =null;
    /**
     * First and last key values. dBTopByIndex and dBBottomByIndex fill them, and dBSkavantByIndex
     * or dBSkapresByIndex set them when moving past either end.
     */
    public String      t_F2Debut =null;
    public String      t_F2Fin   =null;
    public String t_moduleIdF2Color="";

    public static final int t_F2DebutFin =99;
    public static final int t_LoadAllField =0;
    public static final int t_LoadRowid   =2;
    public static String FIELDENTER = "fieldenter";
    public int    t_height;


    // Gestion mode d'édition
    private int[] Mode=null;
    public  int UPDATED     =0;
    public static int MODE          =1;
    public static int MODE_MOVABLE  =0;
    public static int MODE_UPDATED  =1;
    public static int MODE_APPEND   =2;
    public static int MODE_APPENDUPDATED=3;
    public static int MODE_SAUVE    =9999;
    /**
     * Compared with t_AccesModeRecno in dBInsert to decide whether t_Recno receives the t_insert
     * marker after a successful insert.
     */
    public int     t_AccesMode;
    public static  int t_AccesModeIndex=0;
    public static  int t_AccesModeRecno=1;
    public static String t_insert ="INSERT";

    // Gestion des Prints
    public Vue vue=Vue.VUEINDEFINIE;
    public int g_nbList = 1;
    public int g_orientation =1;
    public int g_choicePrinter  = 0;
    public static int DEFPRINTER =0;
    public static int CHOICEPRINTER =1;
    public AbstractFieldsDef printsFilter;
    public  static int LANDSCAPE =0;
    public  static int PORTRAIT  =1;
    public String  g_optionRupture       ="Rupture";
    public int g_rupture    =0;
    public static final int RUPTURE_TOUS=0;
    public static final int RUPTURE_DETAIL=1;
    public static final int RUPTURE_TOTAL=2;

    public boolean debugPrint    =false;
    public boolean debugF2       =false;
    
    /**
     * Table for which query logging is enabled. Queries print only when t_debugQuery is on and
     * this equals t_table; setDebugQuery sets both.
     */
    private String debugReadTable="";
    public boolean t_debugQuery=false;

    // Constructeur Table
    public Sql( Gp gp) {
        super();
        this.gp=gp;
        gp.addSql(this);
        // This constructor only opens the connection: t_stat, statTmp, fields, joins and Mode stay
        // null. Sql(Sql) is the constructor that creates those.
        setCx();
    }

    // Constructeur Table
    public Sql( Sql sql,String t_table) {
        this(sql);
        // Shares the connection through Sql(Sql), then sets t_table and baseTable for the current
        // dialect.
        setTable(t_table);
    }

    public Sql( Sql sql,String t_seek,Vue vue) {
        this(sql);
        // Stores the seek value and view as given; nothing in this class reads t_seek afterwards.
        this.t_seek=t_seek;
        this.vue   = vue;
    }

    // Constructeur Sql partageant la connexion du Sql donné
    public Sql( Sql sql) {
        super();
        this.gp=sql.gp;
        this.gp.addSql(this);
        // The connection object is shared rather than reopened. sqlPipe and sqlconcat are copied
        // so SQL built here matches that connection's dialect, while t_select keeps its plain
        // SELECT default unless setCx runs below.
        this.cx=sql.cx;
        this.sqlPipe=sql.sqlPipe;
        this.sqlconcat=sql.sqlconcat;
        try {
            // A closed shared connection is replaced by a fresh one through setCx, which also
            // resets the dialect fields.
            if (cx.isClosed()) setCx();
            // Two statements: t_stat carries rs and updates, and statTmp carries rsTmp, so a query
            // on one does not close the other's result.
            this.t_stat=cx.createStatement();
            this.statTmp=cx.createStatement();
        } catch (SQLException e1) {
            e1.printStackTrace();
        }
        this.joins   = new ArrayList<FieldsJoin>(10);

        this.fields    = new ArrayList<Field>(100);
        Mode=new int[2];
        setMode(Sql.MODE_MOVABLE);
    }

    /**
     * Chooses the JDBC driver class and URL from gp.sqltype (0 SQLite, 1 MySQL), loads the driver,
     * sets the dialect fields and opens cx. The wait cursor is turned on first and turned off on
     * success and on SQLException alike. The URL is jdbc:sqlite: or jdbc:mysql: followed by gp.url
     * and gp.base.
     */
    private void setCx() {
        String driver = "";
        String urlbase    = "";
        gp.gpAbc.setCursorWait(true);
        try {
            switch (gp.sqltype) {
            case 0: // SQLite
                driver                = "org.sqlite.JDBC";
                urlbase  = "jdbc:sqlite:"+gp.url+gp.base;
                break;
            case 1: // MySQL
                driver                ="com.mysql.jdbc.Driver";
                // retainStatementAfterResultSetClose asks the MySQL driver to keep a result set's
                // Statement open when that result set is closed.
                urlbase  = "jdbc:mysql:"+gp.url+gp.base+"?retainStatementAfterResultSetClose=true";
                break;
            }
            Class.forName(driver);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }


        try {
            switch (gp.sqltype) {
            case 0: // SQLite
                sqlPipe          ="||";
                t_select         ="SELECT ";
                sqlconcat       =false;
                break;
            case 1: // MySQL
                sqlPipe          =",";
                t_select         ="SELECT STRAIGHT_JOIN ";
                sqlconcat       =true;
                break;
            }
            // User and password are passed only when a user name is configured; an empty USER_BASE
            // connects with the URL alone, as SQLite needs.
            if (gp.gpAbc.appliParam.USER_BASE.length() == 0) {
                this.cx = DriverManager.getConnection(urlbase);
            } else {
                this.cx = DriverManager.getConnection(urlbase, gp.gpAbc.appliParam.USER_BASE, gp.gpAbc.appliParam.PASSWORD);
            }
            gp.gpAbc.setCursorWait(false);
            // A connection that opened but fails the SELECT 1 check is only logged; cx is kept as
            // opened.
            if (!isValid(cx)) {
                System.out.println("base introuvable : "+urlbase);
            }
        } catch (SQLException e) {
            gp.gpAbc.setCursorWait(false);
            System.out.println("base introuvable : "+urlbase);
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when SELECT 1 on the connection returns a row. Any SQLException gives
     * false, and the ping result and statement are closed in every case.
     */
    private boolean isValid(Connection cx2) {
        boolean ret=true;
        if (cx2==null)ret=false;
        ResultSet ping = null;
        Statement pingStat = null;
        try {
            if (cx2.isClosed()) {
                ret=false;
            }
            pingStat = cx2.createStatement();
            ping = pingStat.executeQuery("SELECT 1");
            ret=ping.next();
        } catch (SQLException sqle) {
            ret=false;
        } finally {
            try {
                if (ping != null) {
                    ping.close();
                }
            } catch (Exception e) {}
            try {
                if (pingStat != null) {
                    pingStat.close();
                }
            } catch (Exception e) {}
        }
        return ret;
    }

    /**
     * Empties and drops the join, field, data, print and break lists, closes results and
     * statements through closeT_stat, then closes cx if it is still open. After this call the
     * instance has no lists left.
     */
    public void closeCx() {
        try {
            if (joins!=null) {
                joins.clear();
                joins=null;
            }
            if (fields!=null) {
                fields.clear();
                fields=null;
            }
            if (datas!=null) {
                datas.clear();
                datas=null;
            }
            if (prints!=null) {
                prints.clear();
                prints=null;
            }
            if (ruptures!=null) {
                ruptures.clear();
                ruptures=null;
            }
            closeT_stat();
            if (cx!=null) if (!cx.isClosed()) cx.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes rs, rsTmp, t_stat and statTmp in that order, all inside one try, so a SQLException on
     * one skips the closes after it.
     */
    public void closeT_stat() {
        try {
            if (rs!=null)      rs.close();
            if (rsTmp!=null)   rsTmp.close();
            if (t_stat!=null)  t_stat.close();
            if (statTmp!=null) statTmp.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * initIndexOrder runs again after each join, so t_index must already be set when the first
     * join is added.
     */
    public void addJoin(FieldsJoin join) {
        joins.add(join);
        initIndexOrder();
    }

    // get Fields de la table.
    public void initFields(){
        // Reads the columns from the table only when no field is declared yet. It runs SELECT *,
        // rowid AS RECNO FROM baseTable LIMIT 1; and adds one Field per column label, with RECNO
        // added as the last field.
        if (fields.size()==0) {
            String query = getQueryFrom()+getQueryLimit()+1+";";
            query="SELECT *, rowid AS RECNO FROM "+query;
            ResultSet rs = executeQuery(query);
            try {
                for (int field=0;field<rs.getMetaData().getColumnCount();field++) {
                    fields.add(new Field(rs.getMetaData().getColumnLabel(field+1)));
                }
                rs.close();
            } catch (SQLException e) {
                System.out.println(getQueryFrom()+" : initField : "+query);
                e.printStackTrace();
            }
        }
        // Runs in both cases, so index positions and default labels, lengths and masks are also
        // filled for fields declared by hand.
        initIndexOrder();
        initNameTextField();
    }

    /**
     * For each t_index name, finds its position in fields. A name with no matching field keeps
     * position 0, and a name matching twice takes the last match. With fields code,nom,ville and
     * t_index {ville,code}, t_indexOrder is {2,0}.
     */
    private void initIndexOrder() {
        t_indexOrder = new int[t_index.length];
        // on remonte les index dans le tableau t_indexOrder

        for (int index =0;index<t_index.length;index++) {
            for (int field=0;field< fields.size();field++) {
                if (t_index[index].equals(fields.get(field).t_field)) t_indexOrder[index]=field;
            }
        }
    }

    /**
     * Each default is decided by looking at the first field only. If its label is empty, every
     * label becomes the column name; if its length is -1, every length becomes the label length;
     * if its mask is null, every mask becomes Fma.FIELD. At least one field must exist.
     */
    private void initNameTextField() {
        // Si les label pour les champs text ne sont pas définis alors on prend le nom du champ
        if (fields.get(0).t_lib.length()==0) {
            for (int field=0;field< fields.size();field++) {
                fields.get(field).t_lib=fields.get(field).t_field;
            }
        }
        // Si la longueur des champs nest pas définie prend la longeur du lib
        if (fields.get(0).t_fieldLength==-1) {
            for (int field=0;field< fields.size();field++) {
                fields.get(field).t_fieldLength=fields.get(field).t_lib.length();
            }
        }
        // Si pas de masque de saisie alors le champ ne cotient que des F pour la saisie
        if (fields.get(0).t_Fma==null) {
            for (int field=0;field< fields.size();field++) {
                fields.get(field).t_Fma=Fma.FIELD;
            }
        }
    }

    public void initData() {
        // One slot per field plus one for the rowid; with 5 fields each row has 6 slots and
        // t_recnoCol is 5.
        t_nbFieldWithRowidForData=fields.size()+1;
        t_recnoCol=t_nbFieldWithRowidForData-1;
        // Preallocates t_nbLigne empty rows so the display has rows before any load; rsSetDatas
        // clears and refills the list.
        datas = new ArrayList<Object[]>(100);
        for (int lig=0; lig<t_nbLigne;lig++) {
            datas.add(new Object[t_nbFieldWithRowidForData]);
        }
    }

    public String getDataString(String sfield){
        String ret="";
        ret=getData(sfield);
        return ret;
    }

    public double getDataDouble(String sfield){
        double ret=0;
        ret=Gp.parseDouble(getData(sfield));
        return ret;
    }

    public int getDataInt(String sfield){
        int ret=0;
        ret=Gp.parseInt(getData(sfield));
        return ret;
    }

    /**
     * Looks up the column by exact name and returns row 0's value. When no field matches, or the
     * slot is null, ret stays null and Gp.af is called with the name; getDataDouble and getDataInt
     * pass that result to the Gp parsers.
     */
    private String getData(String sfield){
        String ret=null;
        for (int field=0;field< fields.size();field++) {
            if (fields.get(field).t_field.equals(sfield)) {
                ret=(String) datas.get(0)[field];
                break;
            }
        }
        if (ret==null) Gp.af("Nom de champs Intouvable : ["+sfield+"]");
        return ret;
    }

    public void setDataString(String sfield,String value){
        setData(sfield,value);
    }

    public void setDataDouble(String sfield,double value){
        setData(sfield,""+value);
    }

    public void setDataInt(String sfield,int value){
        setData(sfield,""+value);
    }

    /**
     * Writes the value as a String into row 0 only; datas must hold at least one row. An unknown
     * name writes nothing and calls Gp.af with the name and value.
     */
    private void setData(String sfield,String value){
        boolean ok=false;
        for (int field=0;field< fields.size();field++) {
            if (fields.get(field).t_field.equals(sfield)) {
                datas.get(0)[field]=value;
                ok=true;
                break;
            }
        }
        if (!ok) Gp.af("Nom de champs Intouvable : ["+sfield+"]["+value+"]");
    }

    /**
     * Position of the named field in fields and in datas rows, or -1 with a Gp.af call when
     * absent.
     */
    public int getNumField(String sfield){
        int ret=-1;
        for (int field=0;field< fields.size();field++) {
            if (fields.get(field).t_field.equals(sfield)) {
                ret=field;
                break;
            }
        }
        if (ret==-1) Gp.af("Nom de champs Intouvable : ["+sfield+"]");
        return ret;
    }

    /**
     * Returns null both when fields is null and when no field has that name, so callers can test
     * for absence without a message.
     */
    public Field getFieldDef(String nameField){
        Field ret=null;
        if (this.fields!=null) {
            for (int field=0;field< fields.size();field++) {
                if (fields.get(field).t_field.equals(nameField)) {
                    ret=fields.get(field);
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * Returns null for a position at or beyond the end of fields.
     */
    public Field getFieldDef(int field){
        Field ret=null;
        if (field < fields.size()) ret=fields.get(field);
        return ret;
    }

    /** Retourne un RecordSet, ne pas oublier de le fermer */
    public ResultSet dBExecuteQueryOpen(String query) {
        // Creates a new Statement for each call, so the returned result is not closed by later
        // queries on t_stat or statTmp. The caller closes both through dBExecuteQuerryClose; on
        // SQLException the method returns null.
        ResultSet ret = null;
        Statement stat = null;
        try {
            stat=cx.createStatement();
            if (t_debugQuery&&debugReadTable.equals(t_table)) System.out.println("Open : "+getQueryFrom()+query);
            ret = stat.executeQuery(query);
        } catch (SQLException e) {
            System.out.println(getQueryFrom()+query);
            e.printStackTrace();
        }
        return ret;
    }

    /** Retourne un RecordSet, ne pas oublier de le fermer */
    public ResultSet dBExecuteQueryTmp(String query) {
        // Reuses statTmp, so calling it again closes the previous rsTmp. On SQLException rsTmp
        // keeps its earlier value, and that is what is returned.
        try {
            if (t_debugQuery&&debugReadTable.equals(t_table)) System.out.println("Open : "+getQueryFrom()+query);
            rsTmp = statTmp.executeQuery(query);
        } catch (SQLException e) {
            System.out.println(getQueryFrom()+query);
            e.printStackTrace();
        }
        return rsTmp;
    }

    /** Close un RecordSet */
    public void dBExecuteQuerryClose(ResultSet rs) {
        // Closes the result and then the Statement that produced it. Use it for results of
        // dBExecuteQueryOpen; for a result of t_stat or statTmp it would close that shared
        // statement as well.
        try {
            rs.close();
            rs.getStatement().close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * Keeps one level only: a second saveRecno before restoreRecno overwrites the first copy.
     */
    public void saveRecno() {
        t_TmpRecno  = t_Recno;
        t_TmpEof    = t_eof;
        v_TmpIndex  = v_index;
        t_saveRecno  = true;
    }

    /**
     * Puts back the saved position once and clears the flag. Without a pending save it changes
     * nothing, calls Gp.af and returns false.
     */
    public boolean restoreRecno() {
        boolean ret=false;
        if (t_saveRecno) {
            t_Recno =  t_TmpRecno;
            t_eof   =  t_TmpEof;
            v_index =  v_TmpIndex;
            t_saveRecno  = false;
            ret=true;
        } else Gp.af();
        return ret;
    }

    // Controle l'index avant et après update
    public boolean v_indexEqualData(int row) {
        // Rebuilds the key from the row's index columns, stores it into v_index, and returns
        // whether it equals the key held before. If v_index is A1X and the row now holds code=A2,
        // nom=X, v_index becomes A2X and the result is false. With datas empty, v_index is left
        // alone and the result is true.
        StringBuilder tmp  = new StringBuilder();
        String ancV_index = v_index;
        // es ce que l'index à changé
        if (!datas.isEmpty()) {
            for (int index =0;index<t_index.length;index++) {
                tmp.append(datas.get(row)[t_indexOrder[index]].toString());
            }
            v_index= tmp.toString();
        }
        if (ancV_index.equals(v_index)) return true;
        else return false;
    }

    /**
     * Same comparison but v_index is not changed: returns true when the row's key text differs
     * from v_index. With datas empty the built key is empty, so the result is true unless v_index
     * is empty.
     */
    public boolean isV_indexUpdated(int row) {
        StringBuilder tmp =new StringBuilder();
        // es ce que le champ est dans lindex
        if (!datas.isEmpty()) {
            for (int index =0;index<t_index.length;index++) {
                tmp.append(datas.get(row)[t_indexOrder[index]].toString());
            }
        }
        if (tmp.toString().equals(v_index)) return false;
        else return true;
    }

    /**
     * True as soon as one index column of the row is non-empty; false when all are empty or datas
     * has no rows.
     */
    public boolean isEmptyV_indexUpdated(int row) {
        boolean ret=false;
        // es ce que l'index contient une valeur
        if (!datas.isEmpty()) {
            for (int index =0;index<t_index.length;index++) {
                if (!datas.get(row)[t_indexOrder[index]].toString().equals("")) {
                    ret = true;
                    break;
                }
            }
        }
        return ret;
    }


    /**
     * Read-once: returns the label value left by the last index read and resets t_F2fieldLibe to
     * null, so the next index select carries no extra column.
     */
    public String getLibeF2() {
        String ret=t_F2fieldLibe;
        t_F2fieldLibe=null;
        return ret;
    }

    // Is the field have a index
    public boolean isFieldInIndex(int numfield) {
        // True when the field position appears in t_indexOrder, meaning it is one of the key
        // columns.
        boolean ret=false;
        for (int index =0;index<t_indexOrder.length;index++) {
            if (t_indexOrder[index]==numfield) {
                ret=true;
                break;
            }
        }
        return ret;
    }

    public String getField(int numField) {
        String ret="";

        try {
            // Column offset: RECNO is column 1 of every field select, so field 0 is JDBC column 2
            // when t_FirstFieldInSelectForRsGet is 1.
            ret=rs.getString(numField+1+t_FirstFieldInSelectForRsGet);
        } catch (SQLException e) {
            System.out.println(getQueryFrom()+" : "+"getField : numField "+numField);
            e.printStackTrace();
        }
        return ret;
    }

    public String getField(String t_field) {
        String ret="";
        try {
            // Reads by column label, so it works whatever the column order, but for joined columns
            // the label must match what the select produced.
            ret=rs.getString(t_field);
        } catch (SQLException e) {
            System.out.println(getQueryFrom()+" : "+"getField : t_field "+t_field);
            e.printStackTrace();
        }
        return ret;
    }

    public void setMode(int mode) {
        // Writes only slot MODE; the isMode tests below compare that same slot with one constant
        // each.
        Mode[MODE]=mode;
    }

    public boolean isModeUpdated() {
        boolean ret=false;
        if (Mode[MODE]==MODE_UPDATED) ret=true;
        return ret;
    }

    public boolean isModeAppend() {
        boolean ret=false;
        if (Mode[MODE]==MODE_APPEND) ret=true;
        return ret;
    }

    public boolean isModeAppendUpdated() {
        boolean ret=false;
        if (Mode[MODE]==MODE_APPENDUPDATED) ret=true;
        return ret;
    }

    public boolean isModeMovable() {
        boolean ret=false;
        if (Mode[MODE]==MODE_MOVABLE) ret=true;
        return ret;
    }

    public boolean isModeSauve() {
        boolean ret=false;
        if (Mode[MODE]==MODE_SAUVE) ret=true;
        return ret;
    }

    // SECTION WAR___________________________________________________

    private String getQuerySelect(ArrayList<Field> alField){
        // Unlike getQuerySelect(), this returns the RECNO-prefixed, table-qualified select list
        // built by getQuerySelectField, not a parenthesised column list.
        String[] field = new String[alField.size()];
        for (int i =0;i<field.length;i++) {
            field[i]=alField.get(i).t_field;
        }
        return getQuerySelectField(field);

    }

    private String getQuerySelect(){
        // Returns the parenthesised, unqualified column list, e.g. (code,nom,ville), used by
        // INSERT ... SELECT between the table and its _tmp copy.
        String[] field = new String[fields.size()];
        for (int i =0;i<field.length;i++) {
            field[i]=fields.get(i).t_field;
        }
        return getQuerySelect(field);
    }

    /**
     * Builds (a,b,c) from the names, skipping joined (dotted) names and placing commas only
     * between the names kept; t_champ {code,v.lib,nom} gives (code,nom).
     */
    private String getQuerySelect(String[] t_champ){
        StringBuilder values = new StringBuilder(STR_BUILD);
        String parantheseouvrante   = "(";
        String paranthesefermente   = ")";
        String virgule              = "";

        values.append(parantheseouvrante);
        // Les noms des champs à updater
        for (int i = 0; i < t_champ.length; i++) {
            if (!t_champ[i].contains(JoinTableName)) {
                values.append(virgule+t_champ[i]);
                virgule = ",";
            }
        }
        values.append(paranthesefermente);

        return values.toString();
    }

    /**
     * Select list for key-only navigation: RECNO followed by the t_index columns, so
     * rsReadIndexByIndex can read them by position.
     */
    private String getQuerySelectIndex(){
        return getQuerySelectField(t_index);
    }

    /**
     * For table client and names {code,v.lib} the result is client.rowid AS RECNO,
     * client.code,v.lib. Names without a dot are qualified with t_table, and a set t_F2fieldLibe
     * is appended last. RECNO is always column 1, which is why t_FirstFieldInSelectForRsGet is 1.
     */
    private String getQuerySelectField(String[] field){
        StringBuilder select = new StringBuilder(STR_BUILD);
        select.append(t_table);
        select.append(".rowid AS RECNO, ");
        String virgule ="";
        for (int i =0;i<field.length;i++) {
            select.append(virgule);
            if (!field[i].contains(JoinTableName)) {
                select.append(t_table);
                select.append(JoinTableName);
            }
            select.append(field[i]);
            virgule =",";
        }
        if (this.t_F2fieldLibe!=null) {
            select.append(virgule);
            if (!this.t_F2fieldLibe.contains(JoinTableName)) {
                select.append(this.t_table);
                select.append(JoinTableName);
            }
            select.append(this.t_F2fieldLibe);
        }
        return select.toString();
    }

    private String getQueryFrom(){
        return baseTable;
    }

    /**
     * Emits a LEFT JOIN only for joins whose alias followed by a dot appears in the text passed
     * in, or that report isNotSpeedable. For that reason every caller passes its select, where and
     * order text concatenated. A join with alias v is added when the text contains v.lib and
     * omitted otherwise.
     */
    private String getOptimisedQueryJoin(String select) {
        StringBuilder ret = new StringBuilder(STR_BUILD);
        if (!joins.isEmpty()) {
            for (int i =0;i<joins.size();i++) {
                if (select.contains(joins.get(i).aliasTable+JoinTableName)||joins.get(i).isNotSpeedable()) {
                    ret.append(" LEFT JOIN ");
                    ret.append(joins.get(i).getJoin());
                    ret.append(" ON ");
                    ret.append(joins.get(i).getOnjoin(t_table,sqlPipe,sqlconcat));
                } else {
                    if (t_debugQuery) System.out.println("Sql.getQueryJoin() exclude : "+joins.get(i).joinTable+"/"+t_table+" "+select);
                }
            }
        }
        return ret.toString();
    }

    public String getQueryWhereCurrentRowid() {
        return getQueryWhereRowid(t_Recno);
    }

    /**
     * With no joins this gives rowid=12. With joins it gives client.rowid=12, qualified so the
     * joined tables' own rowid does not make the column ambiguous.
     */
    private String getQueryWhereRowid(String recno) {
        String whereRowid="";
        if (this.joins.isEmpty()){
            whereRowid="rowid"+"="+recno;
        } else {
            whereRowid=t_table+JoinTableName+"rowid"+"="+recno;
        }
        return whereRowid;
    }

    /**
     * Key expression compared with v_index. For t_index {code,nom} on client, SQLite gives
     * client.code||client.nom and MySQL CONCAT(client.code,client.nom); a single MySQL key column
     * gives (client.code).
     */
    private String getIndexPipe(){
        String pipe="";
        StringBuilder wherepipe = new StringBuilder(STR_BUILD*2);
        if (sqlconcat) {
            if (t_index.length>1) wherepipe.append(Sql.CONCAT);
            else wherepipe.append("(");
        }
        for (int i =0;i<t_index.length;i++) {
            wherepipe.append(pipe);
            if (!t_index[i].contains(JoinTableName)) {
                wherepipe.append(t_table+JoinTableName);
            }
            wherepipe.append(t_index[i]);
            pipe=sqlPipe;
        }
        if (sqlconcat) wherepipe.append(")");
        return wherepipe.toString();
    }

    /**
     * Sort expression: filter columns first, then index columns, as one concatenation. For
     * t_filtre {soc} and t_index {code} this is client.soc||client.code. On MySQL CONCAT is used
     * when the two lists hold more than one column in total.
     */
    private String getOrderBy(){
        String pipe="";
        StringBuilder wherepipe = new StringBuilder(STR_BUILD*2);
        if (sqlconcat) {
            int nbOrderField =0;
            if ( t_filtre!=null) nbOrderField += t_filtre.length;
            nbOrderField +=t_index.length;
            if (nbOrderField > 1) wherepipe.append(Sql.CONCAT);
            else wherepipe.append("(");
        }
        if (t_filtre!=null)for (int i =0;i<t_filtre.length;i++) {
            wherepipe.append(pipe);
            if (!t_filtre[i].contains(JoinTableName)) {
                wherepipe.append(t_table+JoinTableName);
            }
            wherepipe.append(t_filtre[i]);
            pipe=sqlPipe;
        }
        for (int i =0;i<t_index.length;i++) {
            wherepipe.append(pipe);
            if (!t_index[i].contains(JoinTableName)) {
                wherepipe.append(t_table+JoinTableName);
            }
            wherepipe.append(t_index[i]);
            pipe=sqlPipe;
        }
        if (sqlconcat) wherepipe.append(")");
        return wherepipe.toString();
    }

    private String getQueryWhereIndexFilter(String vv_index){
        String cote="'";
        // Exact key match: for v_seek A1X this gives client.code||client.nom = 'A1X', with quotes
        // escaped by setQuerydoubleCote.
        String wherefilter       = getIndexPipe()+" = "+cote+setQuerydoubleCote(vv_index)+cote;
        return wherefilter;
    }

    /**
     * Joins column='value' pairs with and. For t_filtre {soc} and v_filtre {01} this is
     * client.soc='01'. A clauseFilter of actif=1 is placed before it as actif=1 and
     * client.soc='01', or is used alone when there are no pairs.
     */
    private String getQueryFilter(String[] vt_index,String[] vv_index){
        String and="";
        String cote="'";
        StringBuilder filter= new StringBuilder(STR_BUILD*2);
        for (int i =0;i<vt_index.length;i++) {
            filter.append(and);
            if (!vt_index[i].contains(JoinTableName)) {
                filter.append(t_table+JoinTableName);
            }
            filter.append(vt_index[i]);
            filter.append("=");
            filter.append(cote);
            filter.append(setQuerydoubleCote(vv_index[i]));
            filter.append(cote);
            and=" and ";
        }
        if (this.clauseFilter!=null) {
            if (filter.length()>0) {
                filter.insert(0,this.clauseFilter+and);
            } else {
                filter.setLength(0);
                filter.append(this.clauseFilter);
            }
        }
        return filter.toString();
    }

    /**
     * Full WHERE for queries with no other condition, or an empty string when neither filter pairs
     * nor clauseFilter are set.
     */
    private String getQueryWhereFilter(){
        String whereFilter ="";
        if (t_filtre!=null) {
            whereFilter = "WHERE "+getQueryFilter(t_filtre,v_filtre);
        } else {
            if (this.clauseFilter!=null) {
                whereFilter = "WHERE "+this.clauseFilter;
            }
        }
        return whereFilter;
    }

    /**
     * Same condition with a leading AND, for appending after a key comparison; empty when there is
     * nothing to filter.
     */
    private String getQueryAndFilter(){
        String andFiltre ="";
        if (t_filtre!=null) {
            andFiltre = " AND "+getQueryFilter(t_filtre,v_filtre);
        } else {
            if (this.clauseFilter!=null) {
                andFiltre = " AND "+this.clauseFilter;
            }
        }
        return andFiltre;
    }


    /**
     * Builds col='value' pairs for UPDATE from fields and the values at the same positions. Joined
     * fields are skipped, but their positions still count in v_champ. A blank first value is
     * replaced by a single space in the caller's array before the pairs are built.
     */
    private String getQuerySet(ArrayList<Field> t_champ,String[] v_champ){
        if ( v_champ[0].trim().length() == 0) v_champ[0]=" ";
        StringBuilder set= new StringBuilder(STR_BUILD*2);
        String cote="'";
        String virgule="";
        for (int i =0;i<t_champ.size();i++) {
                if (!t_champ.get(i).t_field.contains(JoinTableName)) {
                    set.append(virgule);
                    set.append(t_champ.get(i).t_field);
                    set.append("=");
                    set.append(cote);
                    set.append(setQuerydoubleCote(v_champ[i]));
                    set.append(cote);
                    virgule=" , ";
                }
        }
        return set.toString();
    }

    private String getQueryWhereReste(String v_index) {
        String cote="'";
        // Soft seek: the first key greater than or equal to the value (less than or equal to it
        // after setDesc(true)), e.g. client.code >= 'A1'.
        String wherereste       = getIndexPipe()+" "+superieur+"= "+cote+setQuerydoubleCote(v_index)+cote;
        return wherereste;
    }

    /**
     * Builds a word search over one concatenation of key and field columns. A v_index of dup mar
     * gives (expr like '%dup%' AND expr like '%mar%'), so every word must appear somewhere in the
     * row.
     */
    private String getQueryLike(){
        StringBuilder wherelike = new StringBuilder(STR_BUILD*2);
        StringBuilder whereBeforelike = new StringBuilder(STR_BUILD*2);
        String cote="'";
        char speeder ='@';
        StringBuilder textspeed =new StringBuilder(setQuerydoubleCote(v_index));

        StringBuilder value =new StringBuilder("");
        // Un '@' étend la recherche aux champs des jointures
        boolean speed=true;
        for (int i=0;i<textspeed.length();i++) {
            if (textspeed.charAt(i)==speeder) {
                speed=false;
            } else {
                value.append(textspeed.charAt(i));
            }
        }

        // Words are split on single spaces and empty pieces are ignored. With no non-empty word
        // the result is an empty string, which rsSeek replaces with TRUE.
        String[] values = value.toString().split(" ");
        boolean bval=false;
        for (int i=0;i<values.length;i++) {
            if (values[i].trim().length()>0) {
                bval=true;
                break;
            }
        }
        if (bval) {
            whereBeforelike.append(getQueryBeforeLike(speed));
            String and="";
            wherelike.append("(");
            for (int i=0;i<values.length;i++) {
                if (values[i].trim().length()>0) {
                    wherelike.append(and);
                    wherelike.append(whereBeforelike);
                    wherelike.append(" like ");
                    wherelike.append(cote+"%");
                    wherelike.append(values[i]);
                    wherelike.append("%"+cote);
                    and=" AND ";
                }
            }
            wherelike.append(")");
        }
        return wherelike.toString();
    }

    /**
     * Concatenates the key columns and then every field except aggregates (MAX, MIN, COUNT) and
     * aliased joined expressions. When speed is true, joined columns are dropped too, so their
     * joins can stay out of the query. Key columns also appear again among the fields.
     */
    private String getQueryBeforeLike(boolean speed){
        String pipe="";
        StringBuilder wherelikereste = new StringBuilder(STR_BUILD*2);

        if (sqlconcat) {
            if (t_index.length+fields.size()>1) wherelikereste.append(Sql.CONCAT);
            else wherelikereste.append("(");
        }
        for (int i = 0; i < t_index.length; i++) {
            wherelikereste.append(pipe);
            if (!t_index[i].contains(JoinTableName)) {
                wherelikereste.append(t_table+JoinTableName);
            }
            wherelikereste.append(t_index[i]);
            pipe =sqlPipe;
        }
        boolean isfieldlikable=true;

        for (int i = 0; i < fields.size(); i++) {
            isfieldlikable=true;
            if (fields.get(i).t_field.contains(JoinTableName)&&fields.get(i).t_field.contains(" AS ")) isfieldlikable=false;
            if (fields.get(i).t_field.contains("MAX(")) isfieldlikable=false;
            if (fields.get(i).t_field.contains("MIN(")) isfieldlikable=false;
            if (fields.get(i).t_field.contains("COUNT(")) isfieldlikable=false;
            if (fields.get(i).t_field.contains(JoinTableName)&&speed) isfieldlikable=false;
            if (isfieldlikable) {
                wherelikereste.append(pipe);
                if (!fields.get(i).t_field.contains(JoinTableName)) {
                    wherelikereste.append(t_table+JoinTableName);
                }
                wherelikereste.append(fields.get(i).t_field);
                pipe =sqlPipe;
            }
        }
        if (sqlconcat) wherelikereste.append(")");
        return wherelikereste.toString();
    }

    private String getQueryWhereNext(){
        String cote="'";
        // Next key: client.code||client.nom > 'A1X', or < after setDesc(true).
        // getQueryWherePrevious below is the mirror.
        String wherenext        = getIndexPipe()+" "+superieur+" "+cote+setQuerydoubleCote(v_index)+cote;
        return wherenext;
    }

    private String getQueryWherePrevious(){
        String cote="'";
        String whereprevious    = getIndexPipe()+" "+inferieur+" "+cote+setQuerydoubleCote(v_index)+cote;
        return whereprevious;
    }

    /**
     * GROUP BY, when set, must come before ORDER BY in SQL, so it is placed in front of the order
     * clause.
     */
    public String getQueryGroupOrderby(){
        String orderby = " ORDER BY "+getOrderBy();
        if (clauseGroupBy!=null) {
            orderby = " GROUP BY "+clauseGroupBy+orderby;
        }
        return orderby;
    }


    /**
     * Swaps the operators so next, previous and soft seek follow a descending order. With desc
     * true, next uses < and previous uses >.
     */
    public void setDesc(boolean desc) {
        t_desc = desc;
        if (t_desc) {
            inferieur=">";
            superieur="<";
        }  else {
            inferieur="<";
            superieur=">";
        }
    }

    /**
     * The ORDER BY is one expression, so a DESC placed before LIMIT reverses it. Ascending top
     * queries end ORDER BY expr LIMIT 1 and bottom or previous queries end ORDER BY expr DESC
     * LIMIT 1; setDesc(true) swaps the two suffixes.
     */
    private String getQueryLimit(){
        if (!t_desc) return " LIMIT " ;
        else return " DESC LIMIT ";
    }

    private String getQueryDescLimit(){
        if (!t_desc) return " DESC LIMIT " ;
        else return  " LIMIT " ;
    }

    // Création des tables, et des index
    private String getQueryDefField(ArrayList<Field> t_champ){
        // Type field : VARCHAR NUMBER
        String virgule ="";
        String fieldType="";
        String def="";
        Field field;

        StringBuilder defField = new StringBuilder(STR_BUILD);
        defField.append(" ");
        // MySQL gets an explicit auto-increment ROWID column first, because unlike SQLite it has
        // no implicit rowid; getPrimaryKey then declares it the key.
        switch (gp.sqltype) {
        case 1: defField.append("ROWID int(10) unsigned NOT NULL AUTO_INCREMENT");
        virgule =" , ";
                    break;
        }
        for (int i = 0; i < t_champ.size(); i++) {
            field=t_champ.get(i);
            // Joined (dotted) fields are not columns of this table and are left out of the
            // definition.
            if (!field.t_field.contains(Sql.JoinTableName)) {
                if (fieldType != null ) {
                    def=getTypeField(field);
                    defField.append(virgule+def);
                    virgule =" , ";
                } else {
                    i=t_champ.size();defField.setLength(0); // clear
                }
            }
        }

        return defField.toString();
    }

    /**
     * Maps the field's edit type to an SQL type and a NOT NULL default that matches the field's
     * empty input mask. For example, INT becomes INTEGER NOT NULL DEFAULT 0 and DATE becomes
     * VARCHAR with a blank date pattern.
     */
    private String getTypeField(Field field) {
        String def=""; String dvalue="";
        String fieldDefaultValue=field.t_fieldDefaultValue;
        Edit fieldType =field.t_EditType;

        switch (fieldType) {
        case INT: def ="INTEGER";
        dvalue=" NOT NULL DEFAULT 0";
        break;
        case DOUBLE: def ="DOUBLE";
        dvalue=" NOT NULL DEFAULT 0.0";
        break;
        case TEXT: def ="VARCHAR";
        dvalue=" NOT NULL DEFAULT ''";
        break;
        case LIBE: def ="VARCHAR";
        dvalue=" NOT NULL DEFAULT ''";
        break;
        case DATE: def ="VARCHAR";
        dvalue=" NOT NULL DEFAULT '  /  /    '";
        break;
        case TIME: def ="VARCHAR";
        dvalue=" NOT NULL DEFAULT '00:00'";
        break;
        case PHONE: def ="VARCHAR";
        dvalue=" NOT NULL DEFAULT '  -  -  -  -  '";
        break;
        case SECU: def ="VARCHAR";
        dvalue=" NOT NULL DEFAULT ' -  -  -  -   -   -  '";
        break;
        case URSS: def ="VARCHAR";
        dvalue=" NOT NULL DEFAULT '   -               '";
        break;
        case F2: def = "VARCHAR";
        dvalue=" NOT NULL DEFAULT ''";
        break;
        case MONTH: def = "VARCHAR";
        dvalue=" NOT NULL DEFAULT '  /    '";
        break;
        case YEAR:  def = "VARCHAR";
        dvalue=" NOT NULL DEFAULT '    '";
        break;
        case PLAGETIMES:  def = "VARCHAR";
        dvalue=" NOT NULL DEFAULT '00:00'";
        break;
        case RADIO: def = "INTEGER";
        dvalue=" NOT NULL DEFAULT 0";
        break;
        case CHECK: def = "INTEGER";
        dvalue=" NOT NULL DEFAULT 0";
        break;
        case TIMEDELAY: def = "VARCHAR";
        dvalue=" NOT NULL DEFAULT '00:0000:0000:00'";
        break;
        case POSTAL: def = "VARCHAR";
        dvalue=" NOT NULL DEFAULT ''";
        break;
        case AREA: def = "BLOB";
        dvalue=" NOT NULL DEFAULT ''";
        break;
        }

        switch (gp.sqltype) {
        // MySQL requires a length on VARCHAR, taken from the field: a 30-character TEXT field nom
        // becomes nom VARCHAR(30) NOT NULL DEFAULT ''.
        case 1: if (def.equals("VARCHAR")) def +="("+field.t_fieldLength+")";
        break;
        }
        // A non-empty field default replaces the type's default and is always quoted, e.g. NOT
        // NULL DEFAULT 'X'.
        if (fieldDefaultValue.length()==0) def +=dvalue;
        else def +=" NOT NULL DEFAULT '"+fieldDefaultValue+"'";
        return (field.t_field+" "+def);
    }

    /**
     * Reorders a text date column for sorting by taking substr at positions 7 (4 chars), 3 (4
     * chars) and 1 (2 chars). For a value laid out dd/mm/yyyy the pieces are yyyy, /mm/ and dd,
     * giving yyyy/mm/dd, which sorts in calendar order as text.
     */
    public String getReverseSubstDate(String table, String date) {
        StringBuilder ret = new StringBuilder();
        String anne = "substr("+table+JoinTableName+date+",7,4)";
        String mois = "substr("+table+JoinTableName+date+",3,4)";
        String jour = "substr("+table+JoinTableName+date+",1,2)";
        if (sqlconcat) ret.append(Sql.CONCAT);
        ret.append(anne);
        ret.append(sqlPipe);
        ret.append(mois);
        ret.append(sqlPipe);
        ret.append(jour);
        if (sqlconcat) ret.append(")");
        return ret.toString();
    }

    /**
     * For names {code,nom} and values {A1,X} this gives (code,nom) VALUES ('A1','X'). Joined names
     * are skipped in both lists, so values stay aligned with the column list.
     */
    private String getQueryValues(String[] t_champ,String[] v_champ){
        StringBuilder values = new StringBuilder(STR_BUILD);
        String parantheseouvrante   = "(";
        String paranthesefermente   = ")";

        values.append(getQuerySelect(t_champ));
        values.append(" VALUES ");
        values.append(parantheseouvrante);
        String cote="'";
        String cotevirgulecote="";
        values.append(cote);
        // Les champs à updater
        for (int i = 0; i < t_champ.length; i++) {
            if (!t_champ[i].contains(JoinTableName)) {

                values.append(cotevirgulecote + setQuerydoubleCote(v_champ[i]));
                cotevirgulecote = "','";
            }
        }
        values.append(cote);
        values.append(paranthesefermente);
        return values.toString();
    }

    /**
     * Prepares a value for a quoted SQL literal: a quote is doubled, a semicolon becomes a dot,
     * and a backslash is doubled. l'a;b becomes l''a.b.
     */
    public String setQuerydoubleCote(String string) {
        StringBuilder tmp = new StringBuilder(STR_BUILD);
        String quot = "'";
        char quoteChar = quot.charAt(0);
        String antislash = "\\";
        char antislashChar = antislash.charAt(0);
        for ( int len = 0; len < string.length(); len++ ) {
            if (string.charAt(len) == quoteChar) {
                tmp.append("''");
            } else {
                if (string.charAt(len) == ';') tmp.append(".");
                else {
                    if (string.charAt(len) == antislashChar) {
                        tmp.append(antislashChar+""+antislashChar);
                    } else {
                        tmp.append(string.charAt(len));
                    }
                }
            }
        }
        return tmp.toString();
    }

    // SECTION DE READ___________________________________________________
    // Navigation dans la base de donnée

    // UTIL pour le F2____ et la navigation
    public void dbSetDebutFinByIndex() {
        // Fills t_F2Fin with the last key and t_F2Debut with the first, then restores v_index, so
        // the current position is kept. Both are cleared first, so they stay empty when no row
        // matches.
        String sauve_index=v_index;

        t_F2Fin  =  "";
        dBBottomByIndex();

        t_F2Debut =  "";
        dBTopByIndex();

        v_index=sauve_index;
    }

    /**
     * Runs on t_stat, which closes any rs still open. Returns null on SQLException after printing
     * the query.
     */
    private ResultSet executeQuery(String query) {
        ResultSet ret = null;
        if (t_debugQuery&&debugReadTable.equals(t_table)) {
            Gp.af();
            System.out.println(t_nbLigne+" "+getQueryFrom()+" ==> "+query);
        }
        try {
            ret = t_stat.executeQuery(query);
        } catch (SQLException e) {
            System.out.println(getQueryFrom()+query);
            e.printStackTrace();
        }
        return ret;
    }

    // Navigation dans la base Mode Index
    public void dBTopByIndex() {
        // First key under the current filter. For client with t_filtre {soc}, this runs SELECT
        // client.rowid AS RECNO, client.code FROM client WHERE client.soc='01' ORDER BY
        // client.soc||client.code LIMIT 1;
        String select = getQuerySelectIndex();

        String whereFilter = getQueryWhereFilter();

        String orderby = getQueryGroupOrderby();

        String query = t_select+select+" FROM "+getQueryFrom()+" "+getOptimisedQueryJoin(select+whereFilter+orderby)+" "+whereFilter+orderby+getQueryLimit()+"1;";
        rs = executeQuery(query);
        try {
            if (rs!=null) {
                // A row sets v_index, t_Recno and t_F2Debut; no row sets eof and an empty key.
                if (rs.next()){
                    v_index=rsReadIndexByIndex(false);
                    t_F2Debut =  v_index;
                } else {
                    v_index=dbSetIndexEof();
                }
            }
            if (t_debugQuery) System.out.println("dbTopByIndex, v_index =!"+ v_index+"!");
        } catch (SQLException e) {
            System.out.println(getQueryFrom()+" : "+"indexTopDb : "+query);
            e.printStackTrace();
        }
    }

    /**
     * Mirror of dBTopByIndex using the reversed limit suffix, so the single row returned is the
     * last key, which goes into t_F2Fin.
     */
    public void dBBottomByIndex() {
        String select = getQuerySelectIndex();

        String whereFilter = getQueryWhereFilter();

        String orderby = getQueryGroupOrderby();

        String query = t_select+select+" FROM "+getQueryFrom()+" "+getOptimisedQueryJoin(select+whereFilter+orderby)+" "+whereFilter+orderby+
                getQueryDescLimit()+"1;";
        rs     = executeQuery(query);
        try {
            if (rs.next()){
                v_index=rsReadIndexByIndex(false);
                t_F2Fin =  v_index;
            } else {
                v_index=dbSetIndexEof();
            }
        } catch (SQLException e) {
            System.out.println(getQueryFrom()+" : "+"indexBottomDb : "+query);
            e.printStackTrace();
        }
    }

    // On cherche en fonction de l'index celle d'après et on passe à l'index de cette ligne
    // si pas de next eof.
    // supérieur = seek next
    public void dBSkapresByIndex() {
        // Moves to the next key after v_index within the filter. Past the last row, t_F2Fin
        // records the current key and eof is set, but v_index keeps its value because the empty
        // key returned by dbSetIndexEof is not stored.
        String select = getQuerySelectIndex();

        String whereNext = getQueryWhereNext();
        String andFiltre = getQueryAndFilter();

        String orderby = getQueryGroupOrderby();
        String query = t_select+select+" FROM "+getQueryFrom()+" "
                +getOptimisedQueryJoin(select+whereNext+andFiltre+orderby)+
                " WHERE "+whereNext+andFiltre+orderby+getQueryLimit()+"1;";

        rs     = executeQuery(query);
        try {
            if (rs.next()){
                v_index=rsReadIndexByIndex(true);
            } else {
                t_F2Fin =  v_index;
                dbSetIndexEof();
            }
        } catch (SQLException e) {
            System.out.println(getQueryFrom()+" : "+"SeekNextDb : "+query);
            e.printStackTrace();
        }
    }

    // inferieur
    public void dBSkavantByIndex() {
        // Moves to the previous key by ordering in reverse and keeping one row. Past the first
        // row, t_F2Debut records the current key, and v_index is kept just as in dBSkapresByIndex.
        String select = getQuerySelectIndex();

        String wherePrevious = getQueryWherePrevious();
        String andFiltre = getQueryAndFilter();

        String orderby = getQueryGroupOrderby();

        String query = t_select+select+" FROM "+getQueryFrom()+" "+
                getOptimisedQueryJoin(select+wherePrevious+andFiltre+orderby)+
                " WHERE "+wherePrevious+andFiltre+orderby+getQueryDescLimit()+"1;";
        rs = executeQuery(query);
        try {
            if (rs.next()){
                v_index=rsReadIndexByIndex(true);
            } else {
                t_F2Debut =  v_index;
                dbSetIndexEof();
            }
        } catch (SQLException e) {
            System.out.println(getQueryFrom()+" : "+"SeekPreviousDb : "+query);
            e.printStackTrace();
        }
    }

    // Se place au RECNO
    public void dBGoRecnoByRecno(String recno) {
        // An empty rowid leaves the position unchanged. Otherwise the row is located by rowid
        // alone, with no filter or ordering, and its key becomes v_index.
        if (!recno.equals("")) {
            String select = getQuerySelectIndex();

            String whereRowid = getQueryWhereRowid(recno);

            String query = t_select+select+" FROM "+getQueryFrom()+" "+
                    getOptimisedQueryJoin(select)+" WHERE "+whereRowid+";";
            executeQueryIndexSeek(query);

        }
    }

    // Se place sur l'index
    public void dBSeekByIndex(String v_seek) {
        // Exact key match within the filter; when the key is absent, v_index becomes empty and eof
        // is set.
        String select = getQuerySelectIndex();

        String whereFilter = getQueryWhereIndexFilter(v_seek);
        String andFiltre = getQueryAndFilter();

        String orderby = getQueryGroupOrderby();

        String query = t_select+select+" FROM "+getQueryFrom()+" "+
                getOptimisedQueryJoin(select+whereFilter+andFiltre+orderby)+
                " WHERE "+whereFilter+andFiltre+orderby+getQueryLimit()+"1;";
        executeQueryIndexSeek(query);
    }

    // UTILE POUR F2____ et la navigation
    // Se place sur le premier index supérieur ou égal à v_seek
    public void dBSoftSeekByIndex(String v_seek) {
        // Positions on the first key greater than or equal to v_seek within the filter, so a
        // partial key such as A lands on the first key starting at or after A.
        String select = getQuerySelectIndex();

        String whereFilter       = getQueryWhereReste(v_seek);
        String andFiltre = getQueryAndFilter();

        String orderby = getQueryGroupOrderby();
        String query = t_select+select+" FROM "+getQueryFrom()+" "+
                getOptimisedQueryJoin(select+whereFilter+andFiltre+orderby)+
                " WHERE "+whereFilter+andFiltre+orderby+getQueryLimit()+"1;";

        executeQueryIndexSeek(query);
    }

    // UTILITE PRIVATE________
    private void executeQueryIndexSeek(String query) {
        // Shared ending of the seek methods: a found row sets v_index, t_Recno and t_eof and
        // closes rs, while no row or a failed query sets eof and an empty key.
        rs     = executeQuery(query);
        try {
            if (rs!=null) {
                if (rs.next()){
                    v_index=rsReadIndexByIndex(true);
                } else {
                    v_index=dbSetIndexEof();
                }
            } else {
                v_index=dbSetIndexEof();
            }
        } catch (SQLException e) {
            System.out.println(getQueryFrom()+" : "+"indexSeekDb : "+query);
            e.printStackTrace();
        }
    }

    // Remonte d'une page, v_index prend l'index le plus haut de la page
    public void dBUpPageByIndex() {
        // Reads up to t_nbLigne-1 previous keys in reverse order. The last one read is the
        // furthest back, so it becomes the top of the new page; with t_nbLigne 10 this steps back
        // 9 keys. With no previous row v_index is unchanged.
        String select = getQuerySelectIndex();

        String wherePrevious = getQueryWherePrevious();
        String andFiltre = getQueryAndFilter();

        String orderby = getQueryGroupOrderby();

        String query = t_select+select+" FROM "+getQueryFrom()+" "+
                getOptimisedQueryJoin(select+wherePrevious+andFiltre+orderby)+
                " WHERE "+wherePrevious+andFiltre+orderby+getQueryDescLimit()+(t_nbLigne-1)+";";
        rs = executeQuery(query);
        try {
            while (rs.next()){
                v_index=rsReadIndexByIndex(false);
            }
            rs.close();
        } catch (SQLException e) {
            System.out.println(getQueryFrom()+query);
            e.printStackTrace();
        }
    }

    /**
     * Same query as dBSkapresByIndex, but at the end the key is emptied through
     * executeQueryIndexSeek and t_F2Fin is not touched.
     */
    public void dBNextPageByIndex() {
        String select = getQuerySelectIndex();

        String whereNext = getQueryWhereNext();
        String andFiltre = getQueryAndFilter();

        String orderby = getQueryGroupOrderby();

        String query = t_select+select+" FROM "+getQueryFrom()+" "+
                getOptimisedQueryJoin(select+whereNext+andFiltre+orderby)+
                " WHERE "+whereNext+andFiltre+orderby+getQueryLimit()+"1;";
        executeQueryIndexSeek(query);
    }

    // Pour déplacer l'index
    public void rsSkip(boolean close) {
        v_index=rsReadIndex(close);
    }

    // UTILITAIRE RS___________________________________________
    // UTILITAIRE SYSTEME_______________________
    private String dbSetIndexEof() {
        // Marks no current row: sets t_eof, clears t_Recno and returns the empty key for the
        // caller to store.
        t_eof=true;
        t_Recno="";
        return "";
    }

    /**
     * Advances rs by one row before reading. Key columns are read by name, except joined ones,
     * which are read by position t_indexOrder[i]+1+t_FirstFieldInSelectForRsGet as in a full field
     * select. On a row it updates t_eof, t_Recno and the label; with no row it sets eof.
     */
    private String rsReadIndex(boolean close) {
        StringBuilder ret = new StringBuilder(STR_BUILD);
        try {
            if ( rs != null ) rs.next();
            if ( rs != null&&!rs.isAfterLast()&&!rs.isBeforeFirst()&&rs.getRow()!=0 ){
                for ( int i = 0; i < t_index.length; i++ ) {
                    if ( t_index[i].contains(JoinTableName) ) {
                        ret.append(rs.getString(t_indexOrder[i]+1+t_FirstFieldInSelectForRsGet));
                    } else {
                        ret.append(rs.getString(t_index[i]));
                    }
                }
                t_eof=false;
                t_Recno =rs.getString("RECNO");
                if (t_F2fieldLibe!=null) t_F2fieldLibe =rs.getString(t_F2fieldLibe);
            } else {
                v_index = dbSetIndexEof();
            }
            if ( close && rs != null ) rs.close();
        } catch ( SQLException e ) {
            System.out.println(getQueryFrom()+" "+"rsReadIndex :"+ret+":");
            e.printStackTrace();
        }

        return ret.toString();
    }

    /**
     * Reads the current row without moving. Key columns are taken by position, columns 2 onward,
     * matching getQuerySelectIndex. close=false lets dBUpPageByIndex keep iterating on the same
     * rs.
     */
    public String rsReadIndexByIndex(boolean close) {
        StringBuilder ret = new StringBuilder(STR_BUILD);
        try {
            if ( rs != null&&!rs.isAfterLast()&&!rs.isBeforeFirst()&&rs.getRow()!=0 ){
                for ( int i = 0; i < t_index.length; i++ ) {
                    ret.append(rs.getString(1+i+t_FirstFieldInSelectForRsGet));
                }
                t_eof=false;
                t_Recno =rs.getString("RECNO");
                if (t_F2fieldLibe!=null) t_F2fieldLibe =rs.getString(t_F2fieldLibe);
            } else {
                v_index = dbSetIndexEof();
            }
            if ( close ) rs.close();
        } catch ( SQLException e ) {
            System.out.println(getQueryFrom()+" "+"rsReadIndex :"+ret+":");
            e.printStackTrace();
        }

        return ret.toString();
    }

    // test si il ya un next dans le rs
    public boolean isRs() {
        // Advances rs, so the row it finds is consumed; a later rsSetDatas starts from the
        // following row.
        boolean ret =false;
        try {
            if ( rs != null ){
                if ( rs.next() )  ret =true;
            }
        } catch ( SQLException e ) {
            System.out.println(getQueryFrom()+" : "+"isRs");
            e.printStackTrace();
        }
        return ret;
    }


    // UTIL pour le F2 une page par page__________
    public String rsSoftSeekIndex(String index) {
        // Runs a page-sized key query starting at index and returns the first key found, closing
        // rs. t_eof and t_Recno are updated, and when nothing is found v_index is emptied as well.
        String ret="";
        String select = getQuerySelectIndex();
        String whereReste =  getQueryWhereReste(index);
        String andFiltre = getQueryAndFilter();

        String orderby = getQueryGroupOrderby();
        rsSeek(select, whereReste, andFiltre, orderby);

        ret=rsReadIndex(true);
        return ret;
    }

    // UTILITAIRE pour mesSet; Tous les champs donc les obets champ doivent exister
    // Le Rs n'est pas fermer il est réutilisé dans rsSetData.
    public void rsSoftSeek() {
        // Leaves rs open on up to t_nbLigne full rows starting at v_index, for rsSetDatas to copy.
        String select = getQuerySelect(fields);

        String whereReste =  getQueryWhereReste(v_index);
        String andFiltre = getQueryAndFilter();

        String orderby = getQueryGroupOrderby();
        rsSeek(select, whereReste, andFiltre, orderby);
    }

    public void rsLoadRecno() {
        // Loads rows from the current rowid when one is set, otherwise from v_index onward. Either
        // way rs stays open for rsSetDatas.
        String select = getQuerySelect(fields);

        String whereRowid = getQueryWhereRowid(t_Recno);

        String whereReste =  getQueryWhereReste(v_index);
        String andFiltre = getQueryAndFilter();

        String orderby = getQueryGroupOrderby();

        if ( t_Recno.equals("")) rsSeek(select, whereReste, andFiltre, orderby);
        else rsSeek(select, whereRowid, andFiltre, orderby);
    }

    public void rsSeekByLike(){
        // Loads up to t_nbLigne rows matching every word of v_index (see getQueryLike); v_index
        // itself is not changed.
        String select = getQuerySelect(fields);

        String likeReste = getQueryLike();
        String andFiltre = getQueryAndFilter();

        String orderby = getQueryGroupOrderby();

        rsSeek(select, likeReste, andFiltre, orderby);
    }



    /**
     * The likeReste parameter receives any condition (soft seek, rowid or word search). The join
     * list is chosen from the complete text so that joins referenced only in conditions are still
     * included.
     */
    private void rsSeek(String select, String likeReste, String andFiltre, String orderby) {
        StringBuilder query = new StringBuilder();

        query.append(t_select);
        query.append(select);
        query.append(" FROM ");
        query.append(getQueryFrom());
        query.append(" ");
        query.append(getOptimisedQueryJoin(select+likeReste+andFiltre+orderby));
        // An empty condition becomes TRUE so that WHERE followed by the AND filter stays valid
        // SQL.
        if (likeReste.trim().length() == 0) {
            likeReste   = "TRUE";
        }
        query.append(" WHERE ");
        query.append(likeReste);
        query.append(andFiltre);
        query.append(orderby);
        query.append(getQueryLimit());
        query.append(t_nbLigne);
        query.append(";");
        rs = executeQuery(query.toString());
    }


    /**
     * Replaces datas with the rows of rs, turning NULL into an empty string and storing the rowid
     * in the last slot, then closes rs. Afterwards t_Recno is the first row's rowid. No row sets
     * eof and returns false.
     */
    public boolean rsSetDatas() {
        int nbrecords=0;
        datas.clear();

        try {
            while (rs.next()){
                datas.add(new Object[t_nbFieldWithRowidForData]);
                for ( int field = 0; field < fields.size(); field++ ) {
                    datas.get(nbrecords)[field] = rs.getString(field+1+t_FirstFieldInSelectForRsGet);
                    if (datas.get(nbrecords)[field]==null) datas.get(nbrecords)[field]="";
                }
                datas.get(nbrecords)[t_recnoCol]=rs.getString("RECNO");
                nbrecords++;

            }
            rs.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (nbrecords==0) {
            v_index=dbSetIndexEof();
            t_showSearch=false;
            return false;
        }
        // Fewer rows than a page means the whole match is shown, so the search marker is hidden; a
        // full page shows it because more rows may follow.
        if (nbrecords<t_nbLigne) {
            t_showSearch=false;
        } else {
            t_showSearch=true;
        }
        t_eof=false;
        t_Recno =(String) datas.get(0)[t_recnoCol];
        return true;
    }


    // Met à jour le contenue de la ligne
    public boolean rsSetDatas(int lastSelectRow) {
        // Refreshes one existing row in place from the next row of rs, used after reloading the
        // current record. An empty t_Recno or no row sets eof and returns false; rs is closed in
        // both cases.
        int nbrecords=0;
        try {
            if (!t_Recno.equals("")&&rs.next()){
                for ( int field = 0; field < fields.size(); field++ ) {
                    datas.get(lastSelectRow)[field] = rs.getString(field+1+t_FirstFieldInSelectForRsGet);
                    if (datas.get(lastSelectRow)[field]==null) datas.get(lastSelectRow)[field]="";
                }
                datas.get(lastSelectRow)[t_recnoCol]=rs.getString("RECNO");
                nbrecords++;
            }
            rs.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (nbrecords==0) {
            v_index=dbSetIndexEof();
            return false;
        }
        t_eof=false;
        t_Recno =(String) datas.get(lastSelectRow)[t_recnoCol];
        return true;
    }
    // SECTION DE WRITE___________________________________________________
    // Operation Edit Acces

    // Insertion de la première ligne de datas, les champs du filtre prennent les valeurs du filtre
    public boolean dBInsert(){
        // Builds the insert values from row 0 of datas. Any field named in t_filtre takes its
        // filter value instead, so a new record always belongs to the current filter.
        boolean ret =true;
        String[] v_champ=null;
        v_champ 	= new String[fields.size()];
        boolean filtre =false;
        for ( int i = 0; i < fields.size(); i++ ) {
            if ( t_filtre != null ) {
                filtre =false;
                for ( int j = 0; j < t_filtre.length; j++ ) {
                    if ( fields.get(i).t_field.equals(t_filtre[j])) {
                        v_champ[i] = v_filtre[j];
                        filtre =true;
                        break;
                    }
                }
            }
            if (!filtre) v_champ[i] = (String)datas.get(0)[i];
        }

        ret=dBInsert(v_champ);
        return ret;
    }

    /**
     * On failure the dialog lists the key columns joined by + and every column=value pair, and the
     * method returns false. In recno access mode, success sets t_Recno to the t_insert marker.
     */
    public boolean dBInsert(String[] v_champ){
        boolean ret =true;
        String[] t_champ=null;
        t_champ 	= new String[fields.size()];
        for ( int i = 0; i < fields.size(); i++ ) {
            t_champ[i]=fields.get(i).t_field;
        }
        String values  =  getQueryValues(t_champ,v_champ);
        String query  =  "INSERT INTO "+getQueryFrom()+" "+values+";";
        try {
            t_stat.executeUpdate(query);
            if (this.t_AccesMode==this.t_AccesModeRecno) {
                t_Recno =this.t_insert;
            }
        } catch ( SQLException e ) {
            StringBuilder mess= new StringBuilder("\n "+getQueryFrom()+" CLE UNIQUE : "+v_index+"\n"+"\n");
            String plus="";
            for (int i=0; i<t_index.length;i++) {
                mess.append(plus+t_index[i].toUpperCase());
                plus="+";
            }
            mess.append("\n");
            for (int i=0; i<t_champ.length;i++) {
                mess.append("\n" + t_champ[i]+"="+v_champ[i].toString());
            }
            mess.append("\n");
            dBMessNotInsert(0,mess.toString());

            ret =false;
        }
        return ret;
    }

    // Mise à jour de la sélection précédente
    public boolean dBUpdateByRecno(String[] v_champ){
        // With no current rowid this inserts instead. Otherwise it updates every non-joined column
        // of the current row, and a failure shows the query and returns false.
        boolean ret =true;
        if (this.t_Recno.trim().length()==0){
            ret=dBInsert(v_champ);
        } else {

            String set = getQuerySet(fields,v_champ);
            String whereRowid = getQueryWhereRowid(t_Recno);
            String query = "UPDATE "+getQueryFrom()+" SET "+set+" WHERE "+whereRowid+";";
            if (t_debugQuery) System.out.println(query);
            try {
                t_stat.executeUpdate(query);
            } catch ( SQLException e ) {
                dBMessNotUpdate(0,query);

                ret =false;
                e.printStackTrace();
            }
        }
        return ret;
    }

    // Effacement de la ligne courante
    public boolean dBDeleteByRecno(){
        // Deletes the row with the current rowid; a failure shows the query and returns false.
        boolean ret =true;

        String whereRowid = getQueryWhereRowid(t_Recno);
        String query = "DELETE FROM "+getQueryFrom()+" WHERE "+whereRowid+";";
        try {
            t_stat.executeUpdate(query);
        } catch ( SQLException e ) {
            dBMessNotDelete(0,query);
            ret =false;
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Type 0 shows the given detail text, type 1 a fixed message built from v_index; other types
     * show nothing. The two methods below follow the same pattern.
     */
    public void dBMessNotInsert(int type,String mess) {
        switch (type) {
        case 0: JOptionPane.showMessageDialog(getMf(),"Création impossible, (existe déjà) :\n"+mess, "Attention !!!", JOptionPane.INFORMATION_MESSAGE);
        break;
        case 1: JOptionPane.showMessageDialog(getMf(),"Cette fiche : ["+v_index+"] est déjà créée, Il convient de la modifier, ou de changer de code", "Attention !!!", JOptionPane.INFORMATION_MESSAGE);
        break;
        }
    }

    public void dBMessNotUpdate(int type,String mess) {
        switch (type) {
        case 0: JOptionPane.showMessageDialog(getMf(),"Mise à jour impossible :\n["+mess+"]", "Attention !!!", JOptionPane.INFORMATION_MESSAGE);
        break;
        case 1: JOptionPane.showMessageDialog(getMf(),"Cette fiche : ["+v_index+"] est déjà créée, Il convient de la modifier, ou de changer de code", "Attention !!!", JOptionPane.INFORMATION_MESSAGE);
        break;
        }
    }

    public void dBMessNotDelete(int type,String mess) {

        switch (type) {
        case 0: JOptionPane.showMessageDialog(getMf(),"Effacement impossible :\n["+mess+"]", "Attention !!!", JOptionPane.INFORMATION_MESSAGE);
        break;
        case 1: JOptionPane.showMessageDialog(getMf(),"Cette fiche : ["+v_index+"] n'existe pas, Il convient de la modifier, ou de changer de code", "Attention !!!", JOptionPane.INFORMATION_MESSAGE);
        break;
        }
    }

    /**
     * Runs any update on t_stat. A null t_stat only passes a message to Gp.MB and still returns
     * true; a SQLException returns false.
     */
    public boolean dBExecuteUpdate(String query) {
        boolean ret =true;
        try {
            if (t_stat==null){
                Gp.MB("Opération impossible t_stat est Null");
            } else{
                t_stat.executeUpdate(query);
            }
        } catch (SQLException e) {
            System.out.println( getQueryFrom()+query);
            ret =false;
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * True when the query returns no row. A SQLException gives false, the same as finding a row,
     * and running on t_stat closes the open rs.
     */
    public boolean dBExecuteSeekEof(String query) {
        boolean ret = false;
        try {
            ResultSet rs = t_stat.executeQuery(query);
            if (!rs.next()){
                ret =true;
            }
            rs.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return ret;
    }

    // READ DATA VALUE
    /** Retourne le champ (value) de la table (table) où la clé (where)
     * est identique à (index), renvoie une chaine
     * @param table
     * @param where
     * @param index
     * @param value
     * @return la valeur lue
     */
    public String readFOStringValue(String table,String where,String index,String filter,String order,String value) {
        return (String)readValue(table,where,index,filter,order,0,value);
    }

    /**
     * F variants add a raw filter, O variants an ORDER BY and FO both; the number passed chooses
     * the result type in readValue.
     */
    public String readFStringValue(String table,String where,String index,String filter,String value) {
        return (String)readValue(table,where,index,filter,null,0,value);
    }

    public String readOStringValue(String table,String where,String index,String order,String value) {
        return (String)readValue(table,where,index,null,order,0,value);
    }

    public String readStringValue(String table,String where,String index,String value) {
        return (String)readValue(table,where,index,null,null,0,value);
    }

    /** Retourne le champ (value) de la table (table) où la clé (where)
     * est identique à (index), renvoie un entier
     * @param table
     * @param where
     * @param index
     * @param value
     * @return la valeur lue
     */
    public int readFOIntValue(String table,String where,String index,String filter,String order,String value) {
        // Type 1 always returns an Integer, 0 when no row is found, so the unboxing cast is safe
        // to apply.
        return (Integer)readValue(table,where,index,filter,order,1,value);
    }

    public int readFIntValue(String table,String where,String index,String filter,String value) {
        return (Integer)readValue(table,where,index,filter,null,1,value);
    }

    public int readOIntValue(String table,String where,String index,String order,String value) {
        return (Integer)readValue(table,where,index,null,order,1,value);
    }

    public int readIntValue(String table,String where,String index,String value) {
        return (Integer)readValue(table,where,index,null,null,1,value);
    }


    /** Retourne le champ (value) de la table (table) où la clé (where)
     * est identique à (index), renvoie un double
     * @param table
     * @param where
     * @param index
     * @param value
     * @return la valeur lue
     */
    public double readFODoubleValue(String table,String where,String index,String filter,String order,String value) {
        return (Double)readValue(table,where,index,filter,order,2,value);
    }

    public double readFDoubleValue(String table,String where,String index,String filter,String value) {
        return (Double)readValue(table,where,index,filter,null,2,value);
    }

    public double readODoubleValue(String table,String where,String index,String order,String value) {
        return (Double)readValue(table,where,index,null,order,2,value);
    }

    public double readDoubleValue(String table,String where,String index,String value) {
        return (Double)readValue(table,where,index,null,null,2,value);
    }

    /** Retourne le champ (value) de la table (table) où la clé (where)
     * est identique à (index), renvoie un booléen
     * @param table
     * @param where
     * @param index
     * @param value
     * @return la valeur lue
     */
    public boolean readFOBooleanValue(String table,String where,String index,String filter,String order,String value) {
        return (Boolean)readValue(table,where,index,filter,order,3,value);
    }

    public boolean readFBooleanValue(String table,String where,String index,String filter,String value) {
        return (Boolean)readValue(table,where,index,filter,null,3,value);
    }

    public boolean readOBooleanValue(String table,String where,String index,String order,String value) {
        return (Boolean)readValue(table,where,index,null,order,3,value);
    }

    public boolean readBooleanValue(String table,String where,String index,String value) {
        return (Boolean)readValue(table,where,index,null,null,3,value);
    }

    /**
     * Type 9 ignores value and returns true only when a row matches the key, filter and order.
     */
    public boolean readFOSeek(String table,String where,String index,String filter,String order) {
        return (Boolean)readValue(table,where,index,filter,order,9,null);
    }

    public boolean readFSeek(String table,String where,String index,String filter) {
        return (Boolean)readValue(table,where,index,filter,null,9,null);
    }

    public boolean readOSeek(String table,String where,String index,String order) {
        return (Boolean)readValue(table,where,index,null,order,9,null);
    }

    public boolean readSeek(String table,String where,String index) {
        return (Boolean)readValue(table,where,index,null,null,9,null);
    }


    // Fonction privée, 0 string 1 int 2 double 3 boolean 9 existence
    private Object readValue(String table,String where,String index,String filter,String order,int type,String value) {
        // Returns the requested column of the first matching row, or the type's default ("", 0,
        // 0.0, false) when no row matches or SQL fails.
        // readStringValue("client","code+soc","A1X","nom") runs SELECT nom FROM client WHERE
        // client key expression code||soc = ? LIMIT 1 with A1X bound.
        Object ret=null;
        // Valeur rendue sans ligne trouvée ou sur erreur SQL
        switch (type) {
        case 0: ret="";break;
        case 1: ret=0;break;
        case 2: ret=0.0;break;
        case 3: ret=false;break;
        case 9: ret=false;break;
        }
        StringBuilder squery= new StringBuilder(STR_BUILD);
        PreparedStatement pstat = null;
        try {
        	// Only the key value is bound as a parameter; value, table, filter and order are
        	// inserted into the text as given.
        	squery.append(t_select+value+
        			" FROM  "+table+
        			" WHERE "+getKey(where)+"=?");
            if (filter!=null) squery.append(" AND ("+filter+")");
            if (order!=null) squery.append(" ORDER BY "+order);
            squery.append(" LIMIT 1;");
            if (t_debugQuery&&debugReadTable.equals(t_table)) System.out.println("Open : "+getQueryFrom()+squery.toString());
            pstat = cx.prepareStatement(squery.toString());
            pstat.setString(1, index);
            rsTmp= pstat.executeQuery();
            // Only the first row is read; the ORDER BY in the O variants decides which row that
            // is.
            if (rsTmp.next()) {
                switch (type) {
                case 0: ret=rsTmp.getString(value);
                break;
                case 1: ret=rsTmp.getInt(value); break;
                case 2: ret=rsTmp.getDouble(value); break;
                case 3: ret=rsTmp.getBoolean(value);
                break;
                case 9: ret = true;break;
                }
            }
        } catch (SQLException e) {

        	System.out.println(getQueryFrom()+squery.toString());
            e.printStackTrace();
        } finally {
            // Closing pstat also closes its result set, so rsTmp is closed when this method
            // returns.
            try {
                if (pstat != null) {
                    pstat.close();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    // Mise à jour dans une table

    public void writeValue(String table,String values,String where) {
        // Runs UPDATE table SET values WHERE where with both parts as raw SQL; errors are only
        // printed.
        String query="UPDATE "+table+" SET "+values+" WHERE "+where+";";
        try {
            t_stat.executeUpdate(query);
        } catch (SQLException e) {
            System.out.println(query);
            e.printStackTrace();
        }
    }

    public void writeValueAll(String table,String values) {
        // Same as writeValue but without WHERE, so every row of the table is updated.
        String query="UPDATE "+table+" SET "+values+";";
        try {
            t_stat.executeUpdate(query);
        } catch (SQLException e) {
            System.out.println(query);
            e.printStackTrace();
        }

    }

    /**
     * Turns a + separated key into one concatenation: code+soc gives code||soc on SQLite and
     * CONCAT(code,soc) on MySQL; a single name on MySQL gives (code).
     */
    private String getKey(String key) {
        StringBuilder ret = new StringBuilder(STR_BUILD);
        // concaténation des clés séparées par +

        String[] tmpkey  =  key.split("\\+");
        if ( sqlconcat ) {
            if ( tmpkey.length > 1 ) ret.append(CONCAT);
            else ret.append("(");
        }
        String pipe="";
        for ( int i = 0; i < tmpkey.length; i++ ) {
            ret.append(pipe+tmpkey[i]);
            pipe =sqlPipe;
        }
        if ( sqlconcat ) ret.append(")");
        return ret.toString();
    }

    // SECTION DE CREATION DELETION OU MODIFICATION DE TABLE__________________________

    // UTILS : Retour si la tableExiste sous le nom t_table
    public boolean isTableExist() {
        boolean ret  =  false;
        ret  =  isTable(t_table);
        return ret;
    }

    // UTILS : Retour si la table str existe
    public boolean isTable(String name) {
        // Lists all tables through the driver metadata and compares names case-insensitively; a
        // SQLException returns false.
        boolean ret  =  false;
        //      null pour afficher tous les types
        String[] mask  =  {"TABLE"};
        try {
            DatabaseMetaData dbmd  =  cx.getMetaData();
            ResultSet rs  =  dbmd.getTables(null,null,null,mask);

            while ( rs.next() ) {
                if (rs.getString("TABLE_NAME").toUpperCase().equals(name.toUpperCase())) ret = true;
            }
            rs.close();
        } catch ( SQLException e ) {
            System.out.println(getQueryFrom()+" "+"isT_table "+ret);
            e.printStackTrace();
        }
        return ret;
    }

    // UTILS : Création de la t_table, un message s'affiche pour la confirme.
    public void createTable() {
        createTable(false);
    }

    /**
     * Creates the table only when isTableExist reports it absent, asking first when confirm is
     * true. For fields code and nom indexed on code, SQLite gets CREATE TABLE client( code VARCHAR
     * NOT NULL DEFAULT '' , nom VARCHAR NOT NULL DEFAULT '', UNIQUE (code));
     */
    public void createTable(boolean confirm) {
        if ( !isTableExist() ) {
            int retour = JOptionPane.YES_OPTION;
            if (confirm) retour = JOptionPane.showConfirmDialog(getMf(),"Créer cette table :'"+t_table+"'", "Attention la table n'éxiste pas !!!", JOptionPane.YES_NO_OPTION);
            else retour = JOptionPane.YES_OPTION;
            
            if ( retour == JOptionPane.YES_OPTION ) {
                String defField = getQueryDefField(fields);
                if ( defField != null ) {
                    String query ="";

                    String uniquekey = getUniqueKey();
                    String primarykey = getPrimaryKey();
                    // SQLite keeps its implicit rowid, while MySQL also receives PRIMARY KEY
                    // (ROWID) for the column added by getQueryDefField.
                    switch (gp.sqltype) {
                    case 0:
                        query = "CREATE TABLE "+getQueryFrom() + "("+defField+","+uniquekey+");";
                    break;
                    case 1:
                        query = "CREATE TABLE "+getQueryFrom() + "("+defField+","+uniquekey+","+primarykey+");";
                    break;
                    }
                    try {
                        t_stat.executeUpdate(query);
                    } catch ( SQLException e ) {
                        System.out.println(query);
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    // UTILS : Création de la table temporaire, un message s'affiche pour la confirme.
    public void createTemporarySinceTable() {
        createTemporaryTable(false);
    }

    /**
     * Same definition as createTable, under the name t_table followed by _tmp. The existence check
     * uses that bare name, while the CREATE uses baseTable followed by _tmp, which on MySQL
     * includes the database prefix.
     */
    public void createTemporaryTable(boolean confirm) {
        String tmptable = t_table+"_tmp";
        if ( !isTable(tmptable) ) {
            int retour = JOptionPane.YES_OPTION;
            if (confirm) retour = JOptionPane.showConfirmDialog(getMf(),"Créer cette table temporaire :'"+tmptable+"'", "Attention la table n'éxiste pas !!!", JOptionPane.YES_NO_OPTION);
            else retour = JOptionPane.YES_OPTION;
            
            if ( retour == JOptionPane.YES_OPTION ) {
                String defField = getQueryDefField(fields);
                if ( defField != null ) {
                    String query ="";

                    String uniquekey = getUniqueKey();
                    String primarykey = getPrimaryKey();
                    switch (gp.sqltype) {
                    case 0:
                        query = "CREATE TEMPORARY TABLE "+getQueryFrom() + "_tmp "+"(" + defField+","+uniquekey+");";
                    break;
                    case 1:
                        query = "CREATE TEMPORARY TABLE "+getQueryFrom() + "_tmp "+"(" + defField+","+uniquekey+","+primarykey+");";
                    break;
                    }
                    try {
                        t_stat.executeUpdate(query);
                    } catch ( SQLException e ) {
                        System.out.println(query);
                        e.printStackTrace();
                    }

                }
            }
        }
    }

    public void dropTemporaryTable() {
        dropTemporaryTable(false);
    }

    public void dropTemporaryTable(boolean confirm) {
        String tmptable = t_table+"_tmp";
        if ( !isTable(tmptable) ) {
            int retour = JOptionPane.YES_OPTION;
            if (confirm) retour = JOptionPane.showConfirmDialog(getMf(),"Supprimer cette table :'"+tmptable+"'", "Attention cette table va être supprimer !!!", JOptionPane.YES_NO_OPTION);
            else retour = JOptionPane.YES_OPTION;
            
            if ( retour == JOptionPane.YES_OPTION ) {
                // Runs through dBExecuteUpdate, so a failure is only printed and the boolean
                // result is discarded here.
                dBExecuteUpdate("DROP TABLE "+ getQueryFrom()+"_tmp"+";");
            }
        }
    }

    /**
     * Copies the rows matching where into the _tmp table. The column list (code,nom) serves as the
     * INSERT target, and the same list without its parentheses, code,nom, is the SELECT list.
     */
    public void insertTemporarySinceTable(String where) {
        String select = getQuerySelect();
        String selectCol  =  select.substring(1, select.length()-1);
        String query="INSERT INTO "+getQueryFrom() + "_tmp  "+select+" SELECT "+selectCol+" FROM " +getQueryFrom()+" WHERE "+where+";";
        try {
            t_stat.executeUpdate(query);
        } catch ( SQLException e ) {
            System.out.println(query);
            e.printStackTrace();
        }
    }

    /**
     * Reverse of insertTemporarySinceTable: copies rows matching where from the _tmp table back
     * into the main table.
     */
    public void insertFromTemporaryTable(String where) {
        String select = getQuerySelect();
        String selectCol  =  select.substring(1, select.length()-1);
        String query="INSERT INTO "+getQueryFrom()+select+" SELECT "+selectCol+" FROM " +getQueryFrom()+"_tmp "+" WHERE "+where+";";
        try {
            t_stat.executeUpdate(query);
        } catch ( SQLException e ) {
            System.out.println(query);
            e.printStackTrace();
        }

    }

    /**
     * Updates rows of the _tmp table with raw SET and WHERE text; errors are only printed.
     */
    public void updateTemporarySinceTable(String values,String where) {
        String query="UPDATE "+getQueryFrom() + "_tmp SET "+values+" WHERE "+where+";";
        try {
            t_stat.executeUpdate(query);
        } catch ( SQLException e ) {
            System.out.println(query);
            e.printStackTrace();
        }

    }

    // UTILS : retourne true si un champ de Sql n'existe pas dans la table
    public boolean isNewTableField() {
        // True when at least one non-joined field has no column of the same name in the table; the
        // table is not changed.
        boolean ret  =  false;
        ret = isOrAltertable(false);
        return ret;
    }
    // Si isNewTableField alors ajoute les champs à la table en testant.
    public void alterNewTableField() {
        alterNewTableField(false);
    }

    /**
     * Adds the missing columns only when some are missing, asking first when confirm is true.
     */
    public void alterNewTableField(boolean confirm) {
        boolean alterTable  =  false;
        alterTable = isNewTableField();
        if ( alterTable ) {
          int retour = JOptionPane.YES_OPTION;
          if (confirm) retour = JOptionPane.showConfirmDialog(getMf(),"Modifier cette table :'"+t_table+"'", "Attention cette table va être modifier !!!", JOptionPane.YES_NO_OPTION);
          else retour = JOptionPane.YES_OPTION;
          
          if ( retour == JOptionPane.YES_OPTION ) isOrAltertable(true);
        }
    }

    /**
     * Reads the table's column names and types from a one-row query, then compares them with
     * fields by exact, case-sensitive name. In check mode it stops at the first missing column; in
     * alter mode it issues ALTER TABLE ADD with getTypeField for each missing column.
     */
    private boolean isOrAltertable(boolean alterTable) {
        boolean ret  =  false;
        ArrayList<String[]> tablefield =new ArrayList<String[]>(100);
        String query ="";
        query= t_select+" * FROM "+getQueryFrom()+getQueryLimit()+"1;";
        ResultSet rs = executeQuery(query);
        try {
            ResultSetMetaData rsmd =rs.getMetaData();
            for (int i=0;i<rsmd.getColumnCount();i++) {
                tablefield.add(new String[3]);
                tablefield.get(i)[0]=rsmd.getColumnName(i+1);
                tablefield.get(i)[1]=rsmd.getColumnTypeName(i+1);
            }
            rs.close();
        } catch ( SQLException e ) {
            e.printStackTrace();
        }

        boolean newfield  =  false;
        boolean fieldexist  =  false;
        for ( int field = 0; field < fields.size(); field++ ) {
            fieldexist  =  false;
            // Dotted names belong to joined tables and are never added to this table.
            if ( !fields.get(field).t_field.contains(".") ) {
                for (int table=0;table<tablefield.size();table++) {
                    if ( fields.get(field).t_field.equals(tablefield.get(table)[0])){
                        fieldexist=true;
                        table=tablefield.size();
                    }
                }
                if ( !fieldexist ) {
                    newfield  = true;
                    if ( alterTable ) {
                        String defField = getTypeField(fields.get(field));
                        try {
                            t_stat.executeUpdate("ALTER TABLE "+getQueryFrom()+" ADD "+defField+";");
                        } catch ( SQLException e ) {
                            e.printStackTrace();
                        }
                    } else field  =  fields.size();
                }
            }
        }
        if ( newfield ) ret  =  true;
        return ret;
    }

    public void dropTable() {
        dropTable(false);
    }

    /**
     * Drops the table only when it exists, asking first when confirm is true. The name used is
     * t_table, not baseTable.
     */
    public void dropTable(boolean confirm) {
        if ( isTableExist() ) {
            int retour = JOptionPane.YES_OPTION;
            if (confirm) retour = JOptionPane.showConfirmDialog(getMf(),"Supprimer cette table :'"+t_table+"'", "Attention cette table va être supprimer !!!", JOptionPane.YES_NO_OPTION);
            else retour = JOptionPane.YES_OPTION;
            
            if ( retour == JOptionPane.YES_OPTION ) {
                dBExecuteUpdate("DROP TABLE "+t_table);
            }
        }
    }

    public void renameTable(String name) {
        renameTable(name,false);
    }

    /**
     * Renames only when the table exists, the new name is not blank, and it differs from t_table.
     * Messages appear only when confirm is true, and t_table keeps the old name afterwards.
     */
    public void renameTable(String name,boolean confirm) {
        boolean rename  =  true;
        if ( rename ) {
            if ( !isTableExist() ) {
                if (confirm) Gp.MB("La table "+t_table+" n'existe pas !");
                rename  =  false;
            }
        }
        if ( rename ) {
            if ( name.trim().length() == 0 ) {
                if (confirm) Gp.MB("Mettre un nom conforme, merci");
                rename  =  false;
            }
        }
        if ( rename ) {
            if ( t_table.equals(name) ) {
                if (confirm) Gp.MB("Les noms doivent-être différent, merci");
                rename  =  false;
            }
        }
        if ( rename ) {
            int retour = JOptionPane.YES_OPTION;
            if (confirm) retour = JOptionPane.showConfirmDialog(getMf(),"Renommer cette table :'"+t_table+"' en :'"+name+"'", "Attention cette table va être renommer !!!", JOptionPane.YES_NO_OPTION);
            else retour = JOptionPane.YES_OPTION;
            
            if ( retour == JOptionPane.YES_OPTION ) {
                boolean notify=false;
                notify = dBExecuteUpdate("ALTER TABLE "+t_table+" RENAME TO "+name+";");
                if (confirm) {
                    if (notify) Gp.MB("La table à été renommée");
                    else Gp.MB("La table n'a pas été renommée");
                }
            }
        }
    }

    // DEFINITION____
    private String getUniqueKey() {
        // For t_filtre {soc} and t_index {code} this gives UNIQUE (soc,code) on SQLite and UNIQUE
        // code (soc,code) on MySQL, where code names the index. Joined columns are skipped.
        StringBuilder uniquekey = new StringBuilder(STR_BUILD);
        switch (gp.sqltype) {
            case 0:uniquekey.append(" UNIQUE (");
                break;
            case 1: uniquekey.append(" UNIQUE code (");
                break;
        }

        String virgule="";
        if ( t_filtre != null ) {
            for ( int i = 0; i < t_filtre.length; i++ ) {
                if ( !t_filtre[i].contains(JoinTableName) ) {
                    uniquekey.append(virgule + t_filtre[i]);
                    virgule=",";
                }
            }
        }
        for ( int i = 0; i < t_index.length; i++ ) {
            if ( !t_index[i].contains(JoinTableName) ) {
                uniquekey.append(virgule + t_index[i]);
                virgule=",";
            }
        }
        uniquekey.append(")");
        return uniquekey.toString();
    }

    /**
     * Primary key on the ROWID column that getQueryDefField adds for MySQL; only the MySQL create
     * statements use it.
     */
    private String getPrimaryKey() {
        String primary=" PRIMARY KEY (ROWID)";
        return primary;
    }

    // Vide la table
    public void dBTruncate() {
        // Deletes every row but keeps the table and its definition.
        try {
            t_stat.executeUpdate("DELETE FROM "+getQueryFrom()+";");
        } catch ( SQLException e ) {
            System.out.println(getQueryFrom()+" : "+"Dbtruncate : "+"DELETE FROM "+getQueryFrom()+";");
            e.printStackTrace();
        }
    }

    /**
     * Builds a record code from the filter values followed by a dot and the key: v_filtre {01,A}
     * and v_index X give 01A.X. With no filter values the result is just v_index.
     */
    public String getCodeFiche() {
        StringBuilder ret = new StringBuilder(STR_BUILD);
        if (v_filtre!=null) {
            for ( int i = 0; i < v_filtre.length; i++ ){
                ret.append(v_filtre[i]);
            }
            if (v_filtre.length>0) ret.append("."+v_index);
            else { ret.setLength(0);ret.append(v_index);}
        } else { ret.setLength(0);ret.append(v_index);}
        return ret.toString();
    }

    /**
     * Text dump of the filter, grouping, key columns and navigation state. Key columns are listed
     * between ! marks, e.g. !code!nom!.
     */
    public String debugSql() {
        String ret ="\n";
        if (clauseFilter!=null) ret +=("\n ClauseFilter->"+clauseFilter+"<-");
        if (clauseGroupBy!=null) ret +=("\n clauseGroupBy->"+clauseGroupBy+"<-");
        if (t_index!=null) {
            ret +="\n t_index->"+"<-->";
            for ( int i = 0; i < t_index.length; i++ ){
             ret +="!"+t_index[i] ;
            }
            ret +="!";
        }
        if (v_index!=null) ret +=("\n v_index->"+v_index+"<-");
        if (t_F2Debut!=null) ret +=("\n t_F2Debut->"+t_F2Debut+"<-");
        if (t_F2Fin!=null) ret +=("\n t_F2Fin->"+t_F2Fin+"<-");
        if (t_Recno!=null) ret +=("\n t_Recno->"+t_Recno+"<-");
        ret +=("\n t_eof->"+t_eof+"<-");
        return ret;
    }


    /**
     * Records the current table so that only its queries are printed, even when other Sql
     * instances also have t_debugQuery on.
     */
    public void setDebugQuery(boolean enable) {
        this.t_debugQuery=enable;
        if (t_debugQuery) debugReadTable=t_table;
        else debugReadTable="";
    }


    /**
     * Only drops references so the lists and UI parts can be released. It calls no close, so
     * statements and the connection are closed only by closeCx or closeT_stat.
     */
    public void dispose() {
        gp              = null;
        cx              = null;
        rs              = null;
        rsTmp           = null;
        statTmp         = null;

        taThis          = null;
        taTwin          = null;
        taParent        = null;
        sqlTwin         = null;

        t_stat     = null;
        if (fields!=null) { fields.clear(); fields=null;}
        if (datas!=null) { datas.clear(); datas=null;}

        if (prints!=null) { prints.clear(); prints=null;}
        if (ruptures!=null) { ruptures.clear(); ruptures=null;}
        if (printsFilter!=null) {printsFilter=null; }

        if (joins!=null) {joins.clear();joins=null;}

        t_F2            = null;
        t_PLAGETIMES    = null;
        t_F2Popup       = null;
    }

    @Override
    protected void finalize() {
        try {
            super.finalize();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void debugDatas() {
        for (int field=0;field< fields.size();field++) {
            Gp.af(fields.get(field).t_field+" ["+datas.get(0)[field]+"]");
        }
    }

    /**
     * Returns the Gp given to the constructor or copied from the Sql this one was built from.
     */
    public Gp getGp() {
    	return gp;
    }
    
    /**
     * From here to isShiftMask, every method reads, writes or forwards to a member of gp.gpAbc, so
     * they all need gp to be set.
     */
    public Gp getGpAbc() {
        return gp.gpAbc;
    }

    /**
     * Parent frame for all the confirmation and message dialogs of this class.
     */
    public JFrame getMf() {
    	return gp.gpAbc.f_mf;
    }

    public boolean isDevFile() {
        return gp.gpAbc.ISDEVFILE;
    }

    public Sql getSqlAbc() {
        return gp.gpAbc.sqlAbc;
    }

    public String getUser() {
        return gp.gpAbc.m_user;
    }

    public String getOption() {
        return gp.gpAbc.m_option;
    }

    public String getOptionText() {
        return gp.gpAbc.m_optionText;
    }

    public String getMenu() {
        return gp.gpAbc.m_menu;
    }

    public void setUser(String m_user) {
        gp.gpAbc.m_user = m_user;
    }

    public void setCursorWait(boolean enabled) {
        gp.gpAbc.setCursorWait(enabled);
    }

    /**
     * In development-file mode the west text is prefixed with the current option and a |
     * separator.
     */
    public void setTextStatusFiche(String west, String east) {
        if (isDevFile()) {
            gp.gpAbc.f_mjStatusBar.setTextStatusFiche(gp.gpAbc.m_option+"|"+west, east);
        } else {
            gp.gpAbc.f_mjStatusBar.setTextStatusFiche(west, east);
        }
    }

    public void setTextStatusFicheEdit(String txt) {
        gp.gpAbc.f_mjStatusBar.setTextStatusFicheEdit(txt);
    }

    public void setTextStatus(String west, String center, String east) {
        gp.gpAbc.f_mjStatusBar.setTextStatus(west, center, east);
    }

    public void setIcon(AbstractJDialogDb abstractJDialogDb) {
        gp.gpAbc.setIcon(abstractJDialogDb);
    }

    public void clearMainFrame(boolean enable) {
         gp.gpAbc.clearMainFrame(enable);
    }

    public void loadMenu() {
        gp.gpAbc.loadMenu();
    }

    public void applyPreferences(String user) {
        gp.gpAbc.applyPreferences(user);
    }

    public AbstractDefaultParam getAppliParam() {
        return gp.gpAbc.appliParam;
    }

    public boolean isTcetorp() {
        return gp.gpAbc.isTcetorp();
    }

    public Image getImage(String name, boolean transp) {
        return gp.gpAbc.getImage(name, transp);
    }

    public Icon ImageIcon( Image img, int coef ) {
        return gp.gpAbc.ImageIcon(img, coef);
    }

    public int notify(String titre, String mess, Object[] option, String nameImage, int defOption) {
        return gp.gpAbc.notify(titre, mess, option, nameImage, defOption);
    }

    public void removeDbVue(boolean enable) {
        gp.gpAbc.removeDbVue(enable);
    }

    public JPanel getPanelTitleMenuOptionText() {
        return gp.gpAbc.getPanelTitleMenuOptionText();
    }

    public String restoreLastUserFromSystem() {
        return gp.gpAbc.restoreLastUserFromSystem();
    }

    public Sql getSql() {
        return gp.gpAbc.sql;
    }

    public String geth() {
        return gp.gpAbc.geth();
    }

    public String getdecah(String decamehex) {
        return gp.gpAbc.getdecah(decamehex);
    }

    public void setTcetorp() {
        gp.gpAbc.setTcetorp();
    }

    public JPanel getMjpc() {
        return gp.gpAbc.f_mjpc;
    }

	public String getOpt2() {
		return gp.gpAbc.m_c_opt2;
	}

	public String getOpt3() {
		return gp.gpAbc.m_c_opt3;
	}

	public boolean isCodeBarre(int num) {
		return gp.gpAbc.isCodeBarre(num);
	}

	public Ms1204  getCbMS1204(int num) {
		return gp.gpAbc.getCodeBarreMs1204(num);
	}
	
	public boolean isImpDot(int num) {
		return gp.gpAbc.isImpDot(num);
	}

	public boolean isCtrlMask() {
		return gp.gpAbc.isCtrlMask();
	}
	
	public boolean isShiftMask() {
		return gp.gpAbc.isShiftMask();
	}

	/**
	 * Sets t_table and derives baseTable for the dialect. On MySQL, table client in database
	 * gestion is written gestion.client; on SQLite it stays client. Other sqltype values leave
	 * baseTable unchanged.
	 */
	public void setTable(String t_table) {
		this.t_table=t_table;
		switch (gp.sqltype) {
	    case 0:baseTable=t_table;
	        break;
	    case 1:baseTable=gp.base+"."+t_table;
	        break;
	    }
	}
}
