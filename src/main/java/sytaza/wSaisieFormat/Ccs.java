package sytaza.wSaisieFormat;

import sytaza.wCalculator.JTextDbCalc;
import sytaza.wComposant.JPlageTimes;
import sytaza.wComposant.JRadio;
import sytaza.wComposant.JTextCheck;
import sytaza.wComposant.JTextDb;
import sytaza.wComposant.JTextDbDate;
import sytaza.wComposant.JTextDbF2;
import sytaza.wComposant.JTextDbTime;
import sytaza.wComposant.JTimeDelay;
import sytaza.wPtime.Day;
import sytaza.wPtime.Time;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

import nordavia.wToolTip.JDialogToolTip;

import persistance.wGlobalParam.Gp;
import persistance.wSql.Edit;
import persistance.wSql.Sql;

import callevex.wListe.AbstractDbListe;

/**
 * Couche de sécurité sur les composants de saisie.
 * Avec toute logique pour alléger le code applicatif. 
 * Avec contrôle de saisie en temps réel. 
 * Avec logique de positionnement du fucus.
 * Avec logique d'alimentation de la saisie dans une base de donnée JTable.
 * Avec mode saisie ou mode visu.
 * Compose les jedit d'une saisie en un jpanel ou chaque objet est mis en forme.
 */
public class Ccs implements PropertyChangeListener, MouseListener, FocusListener {

    /**
     * table
     */
    public static Color COLOR_TABLE_SELECTIONBACKGROUND = null;
    /**
     * Message d'alerte commun
     */
    public static String alerte = "Voir la zone encadrée en rouge\n\n ";

    /**
     * Constante et variable internes.
     */
    public static String DISPOSE_PCL = "PCL";

    public static String DISPOSE_KL = "KL";

    public static String PCLTYPE = "PCLTYPE";

    public static String CCS_UPDATE = "ccsupdate";

    public static String CCS_TYPE = "CCSTYPE";

    public static String CCS_NOTIFIER = "ccsnotifier";

    public static String DEFAULTVALUE = "defaultValue";

    public static String MSG_CTRL_FALSE = "msg_ctrl_false";

    public static String NOTEMPTY = "notempty";

    /**
     * Vérification type de date JJ/MM/AAAA
     */
    public static String DATE = "date";

    /**
     * Vérification type de date JJ/MM/AAAA
     */
    public static String DATEEMPTY = "dateempty";

    /**
     * Vérification type de date MM/AAAA
     */
    public static String MONTH = "month";

    /**
     * Vérification type de date AAAA
     */
    public static String YEAR = "year";

    /**
     * Vérification type d'heure HH:MM
     */
    public static String TIME = "time";

    public static String PHONE = "phone";

    public static String SECU = "secu";

    public static String URSS = "urss";

    public static String POSTAL = "postal";

    public static String JTPARENTDOC = "Parent";

    /**
     * Vérification type d'intero et sa vérification
     */
    public static String INTERO = "intero";

    /**
     * Vérification type de code dans une base SqlF2
     */
    public static String CODEINF2 = "codeinF2";

    /**
     * Vérification type nouveau code dans une base SqlF2
     */
    public static String NEWCODEF2 = "newcodef2";

    /**
     * Vérification type code existant dans une base SqlF2
     */
    public static String LIKEINF2 = "likeinF2";

    /**
     * Vérification type code dans une base SqlF2
     */
    public static String CONSULTF2 = "consultF2";

    /**
     * Vérification type check
     */
    public static String CHECKED = "checked";

    public static String RADIO = "radiochecked";
    /*
     * Vérification heure de début à + durée = heure de fin
     */
    public static String TIMEDELAY = "timedelay";

    /**
     * Vérification des plages d'heures
     */
    public static String PLAGETIMES = "plagetimes";

    /**
     * Vérification type de dimension de double borné
     */
    public static String RANGEDOUBLE = "rangedouble";

    /**
     * Vérification type de dimension entier borné
     */
    public static String RANGEINT = "rangeint";

    /**
     * Vérification type de dimension longueur de mot bornée
     */
    public static String RANGELEN = "rangelen";

    /**
     * Vérification type de dimension de date borné
     */
    public static String RANGEDATE = "rangedate";

    public static String RANGEDATEEMPTY = "rangedateempty";

    /**
     * Vérification type de dimension d'heure bornée
     */
    public static String RANGETIME = "rangetime";

    /**
     * Vérification valeur différent de 0
     */
    public static String NOTZERO = "notzero";

    public int indicecol = 0;

    /**
     * Champs de saisie éditable
     */
    private ArrayList<JComponent> textFields = null;

    /**
     * Libellés non éditables d'une saisie
     */
    private ArrayList<JComponent> textLibes = null;

    /**
     * Liste de dépendance entre 2 composants
     * [0] Source
     * [1] Destination
     * [2] Final
     * [3] Compute
     */
    private ArrayList<JComponent[]> dependant = null;

    boolean debug = false;

    boolean debugDependant = false;

    boolean modeUpdatable = false;

    String status = "";

    Sql sql = null;

    /*
     * Dépendance table indice d'entier
     */
    private int SOURCE = 0;

    private int DEST = 1;

    private int FINAL = 2;

    private int COMPUTE = 3;

    public Ccs(Sql sqlTable) {
        sql = sqlTable;
        textFields = new ArrayList<JComponent>(100);
        textLibes = new ArrayList<JComponent>(100);
        dependant = new ArrayList<JComponent[]>(100);
    }

    /**
     * Met en place le libelle Jlabel
     *
     * @param jp JPanel identitié
     * @param jt JTextDb
     * @param numField int
     */
    public void mapL(JPanel jp, JTextDb jt, int numField) {
        jt.setText(sql.fields.get(numField).t_lib);
        jt.setName(sql.fields.get(numField).t_field);
        jt.setLibelleHelpText(sql.fields.get(numField).t_libHelp);
        // The " °" mark shows that the label has help, which a right click opens. It is added
        // before adapteL so that TexttoLibe sizes the label including it.
        if (Gp.TOOLTIP && jt.libelleHelpText.length() > 0)
            jt.setText(jt.getText() + " °");
        adapteL(jp, jt);
    }

    /**
     * La gestion des contraintes des libelles
     * @param jp JPanel
     * @param jt JTextDb
     */
    public void adapteL(JPanel jp, JTextDb jt) {
        jt.putClientProperty("type_field", Edit.LIBE);
        jt.addMouseListener(this); //Libélé avec Aide
        jt.setBackground(jp.getBackground());
        TexttoLibe(jt);
        textLibes.add(jt);
    }

    /**
     * 
     * @param sc int
     */
    public void alignL(int sc) {
        // textLibes holds only JTextDb labels added by adapteL, so the cast holds.
        for (int i = 0; i < textLibes.size(); i++) ((JTextDb) textLibes.get(i)).setHorizontalAlignment(sc);
    }

    /**
     * 
     * @param jpDbL JPanel
     */
    public void addL(JPanel jpDbL) {
        for (int i = 0; i < textLibes.size(); i++) jpDbL.add(textLibes.get(i), Gp.gety());
    }

    /**
     * 
     * @param jpDbE JPanel
     */
    public void addE(JPanel jpDbE) {
        for (int i = 0; i < textFields.size(); i++) jpDbE.add(textFields.get(i), Gp.gety());
    }

    /**
     * 
     * @param jpDbE JPanel
     */
    public void addEDetail(JPanel jpDbE) {
        for (int i = 0; i < textFields.size(); i++) jpDbE.add(textFields.get(i), Gp.getx());
    }

    /**
     * Détermine la taille des éditeurs comme celle des listes
     * @param dbListe AbstractDbListe
     */
    public void setPreferredSizeELikeListe(AbstractDbListe dbListe) {
        // A null list leaves the sizes unchanged.
        if (dbListe != null)
            for (int i = 0; i < textFields.size(); i++) textFields.get(i).setPreferredSize(dbListe.getSizeCol(textFields.get(i)));
    }

    /**
     *
     * @param height int
     */
    public void reduceLHeight(int height) {
        for (int i = 0; i < textLibes.size(); i++) ((JTextDb) textLibes.get(i)).reduceHeightDim(height);
    }

    /**
     * Met en place le composant de saisie dans le conteneur Jpanel jpDbE à l'index d'un numField
     *
     * @param pcl PropertyChangeListener génére une fire quand à col change
     * @param jc JcheckBox
     * @param field int
     * @param defaultValue String
     */
    public void mapE(PropertyChangeListener pcl, JTextCheck jc, int field, String defaultValue) {
        adapteE(pcl, jc, defaultValue, sql.getFieldDef(field).t_fieldLength, sql.getFieldDef(field).t_field);
    }

    /**
     *
     * @param pcl PropertyChangeListener
     * @param jc JTextCheck
     * @param defaultValue String
     * @param length int
     * @param name String
     */
    public void adapteE(PropertyChangeListener pcl, JTextCheck jc, String defaultValue, int length, String name) {
        //Mise en avant du composant
        jc.putClientProperty(Ccs.PCLTYPE, "userupdate_update");
        jc.putClientProperty(Ccs.DISPOSE_PCL, pcl);
        jc.addPropertyChangeListener((String) jc.getClientProperty(Ccs.PCLTYPE), pcl);
        adapteComponent(jc, name, defaultValue, length);
        // pcl must implement DocumentListener and KeyListener as well, because setEListener casts
        // it to both.
        setEListener((DocumentListener) pcl, (JComponent) jc);
    }

    /**
     * 
     * @param pcl PropertyChangeListener
     * @param jc JTimeDelay
     * @param field int
     * @param fmt Fmt
     */
    public void adapteE(PropertyChangeListener pcl, JTimeDelay jc, int field, Fmt fmt) {
        //Mise en avant du composant
        jc.putClientProperty(Ccs.PCLTYPE, "userupdate_update");
        jc.putClientProperty(Ccs.DISPOSE_PCL, pcl);
        jc.addPropertyChangeListener((String) jc.getClientProperty(Ccs.PCLTYPE), pcl);
        adapteComponent(jc, sql.getFieldDef(field).t_field, sql.getFieldDef(field).t_fieldDefaultValue, sql.getFieldDef(field).t_fieldLength);
        setEListener((DocumentListener) pcl, (JComponent) jc);
    }

    /**
     * 
     * @param pcl PropertyChangeListener
     * @param jc JPlageTimes
     * @param field int
     * @param fmt Fmt
     */
    public void adapteE(PropertyChangeListener pcl, JPlageTimes jc, int field, Fmt fmt) {
        //Mise en avant du composant
        jc.putClientProperty(Ccs.PCLTYPE, "userupdate_update");
        jc.putClientProperty(Ccs.DISPOSE_PCL, pcl);
        jc.addPropertyChangeListener((String) jc.getClientProperty(Ccs.PCLTYPE), pcl);
        adapteComponent(jc, sql.getFieldDef(field).t_field, sql.getFieldDef(field).t_fieldDefaultValue, sql.getFieldDef(field).t_fieldLength);
        setEListener((DocumentListener) pcl, (JComponent) jc);
    }

    /**
     * Mise en place d'une variable de saisie dans la fiche DB
     *
     * @param dl DocumentListener génére une fire quand à col change
     * @param jt JtextField
     * @param field int
     * @param defaultValue String
     */
    public void mapE(DocumentListener dl, JTextDbF2 jt, int field, String defaultValue) {
        mapE(dl, jt, defaultValue, sql.getFieldDef(field).t_fieldLength, sql.getFieldDef(field).t_field);
    }

    /**
     * Mise en place d'une variable de saisie dans la fiche DB
     *
     * @param dl DocumentListener
     * @param jt JTextDb
     * @param field int
     */
    public void mapE(DocumentListener dl, JTextComponent jt, int field) {
        mapE(dl, jt, sql.getFieldDef(field).t_fieldDefaultValue, sql.getFieldDef(field).t_fieldLength, sql.getFieldDef(field).t_field);
    }
    /**
     * 
     * @param dl DocumentListener
     * @param jt JTextDb
     * @param defaultValue String
     * @param length int
     * @param name String
     */
    public void mapE(DocumentListener dl, JTextComponent jt, String defaultValue, int length, String name) {
        jt.setDocument(new CcsFmt(jt, length));
        adapteEF(dl, jt, name, defaultValue, length);
    }

    /**
     * Mise en place d'une variable de saisie dans la fiche DB
     *
     * @param dl DocumentListener
     * @param jt JTextDb
     * @param field int
     * @param fmt Fmt
     */
    public void mapE(DocumentListener dl, JTextComponent jt, int field, Fmt fmt) {
        String defaultValue = "";
        adapteE(dl, jt, defaultValue, fmt, sql.getFieldDef(field).t_field);
    }

    /**
     * Mise en place d'une variable de saisie dans la fiche DB
     *
     * @param dl DocumentListener
     * @param jt JTextDb
     * @param name String
     * @param fmt Fmt
     */
    public void adapteT(DocumentListener dl, JTextComponent jt, String name, Fmt fmt) {
        String defaultValue = "";
        adapteE(dl, jt, defaultValue, fmt, name);
    }

    /**
     * Mise en place d'une variable de saisie dans la fiche DB
     *
     * @param dl DocumentListener
     * @param jt JTextDb
     * @param field int
     * @param dFormat String force le formatage à dFormat
     */
    public void mapE(DocumentListener dl, JTextComponent jt, int field, String dFormat) {
        // The shared field definition's format is changed, so anything else that reads
        // t_fieldFormat for this field sees dFormat.
        sql.getFieldDef(field).t_fieldFormat = dFormat;
        String defaultValue = "";
        adapteE(dl, jt, defaultValue, dFormat, sql.getFieldDef(field).t_field);
    }

    /**
     * Mise en place d'une variable de saisie dans la fiche DB
     *
     * @param dl DocumentListener
     * @param jt JTextDb
     * @param field int
     * @param defaultValue String
     * @param dFormat String
     */
    public void mapE(DocumentListener dl, JTextComponent jt, int field, String defaultValue, String dFormat) {
        adapteE(dl, jt, defaultValue, dFormat, sql.getFieldDef(field).t_field);
    }

    /**
     * Mise en place d'une variable de saisie dans la fiche DB
     *
     * @param dl DocumentListener
     * @param jt JTextDb
     * @param defaultValue String
     * @param dFormat String force le formatage à dFormat
     * @param name String
     */
    public void adapteE(DocumentListener dl, JTextComponent jt, String defaultValue, String dFormat, String name) {
        if (sql.getFieldDef(name) != null) sql.getFieldDef(name).t_fieldFormat = dFormat;
        jt.setDocument(new CcsFmt(jt, dFormat));
        // The field length is the length of the format string, for example 10 for a JJ/MM/AAAA
        // pattern.
        adapteEF(dl, jt, name, defaultValue, dFormat.length());
    }

    /**
     * Mise en place d'une variable de saisie dans la fiche DB
     *
     * @param dl DocumentListener génére une fire quand à col change
     * @param jt JTextDb
     * @param defaultValue value par défaut si mode création
     * @param fmt Fmt force le formatage
     * @param name String
     */
    public void adapteE(DocumentListener dl, JTextComponent jt, String defaultValue, Fmt fmt, String name) {
        if (sql.getFieldDef(name) != null) sql.getFieldDef(name).t_fieldFormat = fmt.getFmt();
        jt.setDocument(new CcsFmt(jt, fmt.getFmt()));
        adapteEF(dl, jt, name, defaultValue, fmt.getFmt().length());
    }

    /**
     * 
     * @param dl DocumentListener
     * @param jt JTextComponent
     * @param name String
     * @param defaultValue String
     * @param length int
     */
    private void adapteEF(DocumentListener dl, JTextComponent jt, String name, String defaultValue, int length) {
        jt.setName(name);
        //Mise en avant du composant
        jt.getDocument().putProperty(Ccs.JTPARENTDOC, jt);
        // The listener is added after setDocument in the calling mapE or adapteE, so it is
        // attached to the new CcsFmt document. Adding it earlier would leave it on the discarded
        // document. JTPARENTDOC lets document-level listeners find their way back to this
        // component.
        jt.getDocument().addDocumentListener(dl);
        adapteComponent(jt, name, defaultValue, length);
        setEListener(dl, (JComponent) jt);
    }

    /**
     * Mise en place des listeners sur le composant nommé
     *
     * @param dl DocumentListener
     * @param jc JComponent
     */
    private void setEListener(DocumentListener dl, JComponent jc) {
        //Permettre l'update à l'attribut
        jc.putClientProperty(Ccs.CCS_UPDATE, "ok");
        // CCS_UPDATE is given "ok" before this object starts listening, so the first value does
        // not trigger colouring. dl must also implement KeyListener, and it is kept under
        // DISPOSE_KL so that dispose can remove it.
        jc.addPropertyChangeListener(Ccs.CCS_UPDATE, this);
        jc.putClientProperty(Ccs.DISPOSE_KL, dl);
        jc.addKeyListener((KeyListener)dl);
        jc.addFocusListener(this);
        //Mémorisation du composant.
        textFields.add(jc);
    }

    /**
     * Mise en place des propriétés du composant.
     * @param jc JComponent
     * @param name String
     * @param defaultValue String
     * @param length int
     */
    private void adapteComponent(JComponent jc, String name, String defaultValue, int length) {
        jc.setName(name);
        jc.putClientProperty(Ccs.DEFAULTVALUE, defaultValue);
        /*
         * traitement spécifique de la taille en fonction du format.
         */
        int align = 1;
        Edit fieldType = null;
        Fma fma = null;
        if(sql.getFieldDef(name) != null){
            align= getHorizontalAlignement(sql.getFieldDef(name).t_Fma);
            fieldType = sql.getFieldDef(name).t_EditType;
            fma = sql.getFieldDef(name).t_Fma;
        }
        if (fieldType == null){
            fieldType = (Edit) jc.getClientProperty("type_field");
            // When the field is not in the table, the type comes from the "type_field" client
            // property, which must then be set. fma is only given a value for F2 and TIME, and the
            // switch below needs it to be non-null.
            if (fieldType.equals(Edit.F2))
                fma = Fma.F2;
            if (fieldType.equals(Edit.TIME))
                fma = Fma.TIME;
        }

        boolean isSetFont = true;
        if (fieldType.equals(Edit.LIBE)) {
            ((JTextDb) jc).adapteTextLibe();
            if(sql.getFieldDef(name) != null)
                ((JTextDb) jc).setHorizontalAlignment(align);
            // Labels keep their own font, so the text font is applied to editors only.
            isSetFont = false;
        }
        int widthchar = 6;
        // The default width is (length + 3) chars of 6 px at 20 px high; a length of 10 gives 78 ×
        // 20. The cases below add 20 px for the component's extra part.
        Dimension dim = new Dimension((length + 3) * widthchar, 20);
        switch (fma) {
            case CHECK:
                // The width counts the check text too: length 1 with the text "Actif" gives (1 + 5
                // + 1) × 6 + 20 = 62. The default is normalised so that anything other than "0",
                // including an empty string, is stored as "1".
                dim = new Dimension((length + ((JTextCheck) jc).getText().length() + 1) * widthchar + 20, 20);
                if (defaultValue.equals("0"))
                    jc.putClientProperty(Ccs.DEFAULTVALUE, "0");
                else
                    jc.putClientProperty(Ccs.DEFAULTVALUE, "1");
                break;
            case F2:
            case INTERO:
                dim = new Dimension((length + 2) * widthchar + 20, 20);
                break;
            case NUM:
            case NUMGRAS:
            case NUMSPACE:
            case NUMGRASSPACE:
                ((JTextDb) jc).setHorizontalAlignment(align);
                dim = new Dimension((length + 2) * widthchar + 20, 20);
                break;
            case RADIO:
                dim = new Dimension((length + ((JRadio) jc).getWidthChar()) * widthchar + 20, 20);
                break;
            case DATE:
                dim = new Dimension((length + 3) * widthchar + 20, 20);
                break;
            case MONTH:
            case YEAR:
            case TIME:
                dim = new Dimension((length + 3) * widthchar + 20, 20);
                break;
            case PHONE:
                dim = new Dimension((length + 0) * widthchar + 20, 20);
                break;
            case SECU:
                dim = new Dimension((length + 0) * widthchar + 20, 20);
                break;
            case URSS:
                dim = new Dimension((length + 2) * widthchar + 20, 20);
                break;
            case POSTAL:
                dim = new Dimension((length + 0) * widthchar + 20, 20);
                break;
            case TIMEDELAY:
            case PLAGETIMES:
                // The panel takes the width of the parts it already holds, on one row.
                dim = new Dimension(jc.getPreferredSize().width, 20);
                break;
        }
        // Preferred, maximum and minimum are all set to the same size, so layouts cannot stretch
        // or shrink the field.
        jc.setPreferredSize(dim);
        jc.setMaximumSize(dim);
        jc.setMinimumSize(dim);
        if (isSetFont) jc.setFont(Gp.FONTTEXT12);
        jc.setBorder(Gp.getBorder(Gp.LABEL_BORDER));
    }

    /**
     * Défini l'alignement d'une cellule d'une table en fonction de son format de style
     *
     * @param fma Fma
     * @return int CENTER, RIGHT ou LEFT
     */
    public static int getHorizontalAlignement(Fma fma) {
        // fma must be non-null. Types not listed are aligned left.
        int ret = JLabel.CENTER;
        switch (fma) {
            case CHECK:
            case INTERO:
            case RADIO:
            case TIMEDELAY://Forçage à partir d'une colonne de texte
                ret = JLabel.CENTER; 
                break;
            case NUM:
            case NUMGRAS:
            case NUMSPACE:
            case NUMGRASSPACE:
            case DATE:
            case MONTH:
            case YEAR:
            case TIME:
            case PHONE:
            case SECU:
            case URSS:
            case POSTAL:
            case PLAGETIMES:
                ret = JLabel.RIGHT;
                break;
            default:
                ret = JLabel.LEFT;
                break;

        }
        return ret;
    }

    /**
     * Ajout de CCS sur le composant ok
     *
     * @param jc JtextComponent
     */
    public void addTextCheckListener(JRadio jc) {
        setCcsListener(jc, Ccs.RADIO);
    }

    /**
     * Ajout de CCS sur le composant ok
     *
     * @param jc JtextComponent
     */
    public void addTextCheckListener(JTextCheck jc) {
        setCcsListener(jc, Ccs.CHECKED);
    }

    /**
     * Ajout de CCS sur le composant
     *
     * @param jt JtextComponent
     * @param choix JCB
     */
    public void addInteroListener(JTextComponent jt, String choix) {
        this.setCcsListener(jt, INTERO);
        jt.putClientProperty(INTERO + "Param", choix);
    }

    /**
     * Ajout de notifier sur le composant typé F2
     *
     * @param jt JtextComponent
     * @param ccs String
     */
    public void addF2Listener(JTextComponent jt, String ccs) {
        this.setCcsListener(jt, ccs);
        // The component must be a JTextDbF2, and ccs must be one of the F2 types. The checks read
        // the table back from ccs + "Param".
        jt.putClientProperty(ccs + "Param", ((JTextDbF2) jt).sqlF2);
    }

    /**
     * Ajout d'un contrôle de valeur double bornée
     *
     * @param jc JComponent
     * @param min double
     * @param max double
     */
    public void addRangeDoubleListener(JComponent jc, double min, double max) {
        this.setCcsListener(jc, Ccs.RANGEDOUBLE);
        setRangeDoubleListener(jc, min, max);
    }

    /**
     * Modification à chaud
     *
     * @param jc JComponent
     * @param min double
     * @param max double
     */
    public void setRangeDoubleListener(JComponent jc, double min, double max) {
        double[] param = {
            min, max
        };
        // Only the parameters are replaced. The message and the check in propertyChange read them
        // again on every event, so new bounds take effect at the next check.
        jc.putClientProperty(Ccs.RANGEDOUBLE + "Param", param);
    }

    /**
     * Ajout d'un contrôle de valeur entière bornée
     *
     * @param jc JComponent
     * @param min int
     * @param max int
     */
    public void addRangeIntListener(JComponent jc, int min, int max) {
        this.setCcsListener(jc, Ccs.RANGEINT);
        setRangeIntListener(jc, min, max);
    }

    /**
     *
     * @param jc JComponent
     * @param min int
     * @param max int
     */
    public void setRangeIntListener(JComponent jc, int min, int max) {
        int[] param = {
            min, max
        };
        jc.putClientProperty(Ccs.RANGEINT + "Param", param);
    }

    /**
     * Ajout d'un contrôle de longueur bornée
     *
     * @param jc JComponent
     * @param min int
     * @param max int
     */
    public void addRangeLenListener(JComponent jc, int min, int max) {
        this.setCcsListener(jc, Ccs.RANGELEN);
        setRangeLenListener(jc, min, max);
    }

    /**
     * Modification à chaud
     *
     * @param jc JComponent
     * @param min int
     * @param max int
     */
    public void setRangeLenListener(JComponent jc, int min, int max) {
        int[] param = {
            min, max
        };
        jc.putClientProperty(Ccs.RANGELEN + "Param", param);
    }

    /**
     * Ajout d'un contrôle de date bornée, max en nombre de jours après min
     *
     * @param jc JComponent
     * @param min date
     * @param max nombre de jours
     */
    public void addRangeDateListener(JComponent jc, String min, int max) {
        // The upper date is derived from min plus max days, for example "01/01/2024" plus 30 gives
        // "31/01/2024".
        Day maxday = new Day();
        maxday.setSDate(min);
        maxday.addDay(max);
        addRangeDateListener(jc, min, maxday.getSDate());
    }

    /**
     * Ajout d'un contrôle de date bornée
     *
     * @param jc JComponent
     * @param min date
     * @param max date
     */
    public void addRangeDateListener(JComponent jc, String min, String max) {
        this.setCcsListener(jc, Ccs.RANGEDATE);
        setRangeDateListener(jc, min, max);
    }

    /**
     *
     * @param jc JComponent
     * @param min date
     * @param max date
     */
    public void setRangeDateListener(JComponent jc, String min, String max) {
        String[] param = {
            min, max
        };
        jc.putClientProperty(Ccs.RANGEDATE + "Param", param);
    }

    /**
     * Ajout d'un contrôle de date bornée ou vide
     *
     * @param jc JComponent
     * @param min date
     * @param max date
     */
    public void addRangeDateEmptyListener(JComponent jc, String min, String max) {
        this.setCcsListener(jc, Ccs.RANGEDATEEMPTY);
        setRangeDateEmptyListener(jc, min, max);
    }

    /**
     *
     * @param jc JComponent
     * @param min date
     * @param max date
     */
    public void setRangeDateEmptyListener(JComponent jc, String min, String max) {
        String[] param = {
            min, max
        };
        jc.putClientProperty(Ccs.RANGEDATEEMPTY + "Param", param);
    }

    /**
     * Ajout de notifier sur le composant typé Time
     *
     * @param jc JComponent
     * @param min time
     * @param max time
     */
    public void addRangeTimeListener(JComponent jc, String min, String max) {
        this.setCcsListener(jc, Ccs.RANGETIME);
        setRangeTimeListener(jc, min, max);
    }

    /**
     *
     * @param jc JComponent
     * @param min time
     * @param max time
     */
    public void setRangeTimeListener(JComponent jc, String min, String max) {
        String[] param = {
            min, max
        };
        jc.putClientProperty(Ccs.RANGETIME + "Param", param);
    }

    /**
     *
     * @param jc JComponent
     */
    public void addNotZeroListener(JComponent jc) {
        this.setCcsListener(jc, NOTZERO);
    }

    /**
     * Ajout de notifier sur le composant
     *
     * @param jc JComponent
     * @param ccsType String
     */
    public void addEditListener(JComponent jc, String ccsType) {
        this.setCcsListener(jc, ccsType);
    }

    /**
     * Ajout d'un CCSList
     *
     * @param jc JComponent
     * @param ccsType String
     */
    private void setCcsListener(JComponent jc, String ccsType) {
        jc.putClientProperty(Ccs.MSG_CTRL_FALSE, "La fiche n'est pas correcte" + alerte);
        jc.putClientProperty(ccsType, "basculeOn");
        jc.putClientProperty(CCS_TYPE, ccsType);
        // The listener is registered under the property name equal to ccsType, read back from
        // CCS_TYPE just above, so fireT(jc, ccsType) reaches propertyChange. CCS_TYPE keeps only
        // the latest type given for the component.
        jc.addPropertyChangeListener((String) jc.getClientProperty("CCSTYPE"), this);
    }

    /**
     * Active le mode debug.
     *
     * @param enable boolean
     */
    public void setDebug(boolean enable) {
        debug = enable;
    }

    /**
     * envoit un PropertyChange sur l'écoute de la notification seulement si le composant est en mode update
     * @param jc JComponent
     * @param ccsType String
     */
    public void fireT(JComponent jc, String ccsType) {
        if (isModeUpdate() && jc.isEnabled()) {
            if (jc.getClientProperty(ccsType) == null)
                Gp.af(1, ccsType + " " + jc.getName());
            if (debug)
                if (jc instanceof JTextComponent)
                    Gp.af(1, "Debug " + jc.getName() + " !" + ((JTextComponent) jc).getText() + "! " + ccsType);
                else
                    Gp.af(1, "Debug " + jc.getName() + " " + ccsType);
            // Toggling between "basculeOn" and "basculeOff" makes every call an actual change of
            // value, so putClientProperty always fires the event and propertyChange runs the check
            // registered under ccsType. Writing the same value twice would fire nothing. The key
            // must have been set by setCcsListener before this is called.
            if (jc.getClientProperty(ccsType).equals("basculeOn"))
                jc.putClientProperty(ccsType, "basculeOff");
            else
                jc.putClientProperty(ccsType, "basculeOn");
        }
    }

    /**
     * Contrôle de la saisie selon le type notifié
     *
     * @param evt PropertyChangeEvent
     */
    public void propertyChange(PropertyChangeEvent evt) {
        String property = evt.getPropertyName();
        JComponent jc = (JComponent) evt.getSource();
        Edit type_field = (Edit) jc.getClientProperty("type_field");
        switch (type_field) {
            case RADIO:
            case CHECK:
            case LIBE:
                property = "nocontrol";
            default:
                break;
        }
        // RADIO, CHECK and LIBE components had their property replaced by "nocontrol" above. They
        // skip every check here and also the CCS_UPDATE colouring below, because the replaced name
        // can no longer equal CCS_UPDATE. Every component that reaches this method must carry a
        // non-null "type_field", or the switch above cannot run.
        if (!property.equals("nocontrol"))
            if (property.equals(Ccs.NOTEMPTY))
                setEUpdate(isNotEmpty(jc), jc, "Saisie Obligatoire");
            else if (property.equals(Ccs.DATE))
                setEUpdate(isDate(jc), jc, "Saisie d'une date JJ/MM/AAAA, (Date du jour click droit)");
            else if (property.equals(Ccs.DATEEMPTY))
                setEUpdate(isDateEmpty(jc), jc, "Saisie d'une date JJ/MM/AAAA ou vide, (Date du jour click droit)");
            else if (property.equals(Ccs.MONTH))
                setEUpdate(isMonth(jc), jc, "Saisie d'un mois pour une année MM/AAAA");
            else if (property.equals(Ccs.YEAR))
                setEUpdate(isYear(jc), jc, "Saisie d'une année AAAA");
            else if (property.equals(Ccs.TIME))
                setEUpdate(isTime(jc), jc, "Saisie d'un temps HH:MM , (Heure actuelle click droit)");
            else if (property.equals(Ccs.TIMEDELAY))
                setEUpdate(isTimeDelay(jc), jc, "Saisie de l'heure de début HH:MM à l'heure de fin HH:MM temps total HH:MM");
            else if (property.equals(Ccs.PLAGETIMES))
                setEUpdate(isPlageTimes(jc), jc, "Saisie d'un temps HH:MM");
            else if (property.equals(Ccs.PHONE))
                setEUpdate(isPhone(jc), jc, "Saisie d'un numéro de téléphone");
            else if (property.equals(Ccs.SECU))
                setEUpdate(isSecu(jc), jc, "Saisie d'un numéro de Sécurité Social S-AA-MM-DP-COM-ORD-CL");
            else if (property.equals(Ccs.URSS))
                setEUpdate(isUrss(jc), jc, "Saisie d'un numéro URSSAF ORG-999999999999999");
            else if (property.equals(Ccs.POSTAL))
                setEUpdate(isPostal(jc), jc, "Saisie d'un code postal DDCCC");
            else if (property.equals(Ccs.INTERO)) {
                String string = (String) jc.getClientProperty(Ccs.INTERO + "Param");
                String mes = "";
                String virgule = "";
                // Builds the choice list with commas between the characters: "ONX" becomes
                // "O,N,X".
                for (int i = 0; i < string.length(); i++) {
                    mes = mes + virgule + string.charAt(i);
                    virgule = ",";
                }
                setEUpdate(isIntero(jc), jc, "Saisie Obligatoire, Choix possible '" + mes + "'");
            } else if (property.equals(Ccs.RANGEDOUBLE)) {
                double[] param = (double[]) jc.getClientProperty(Ccs.RANGEDOUBLE + "Param");
                setEUpdate(isRangeDouble(jc), jc, "Saisie Obligatoire, la valeur doit être comprise entre : '" + param[0] + "' et '" + param[1] + "'");
            } else if (property.equals(Ccs.RANGEINT)) {
                int[] param = (int[]) jc.getClientProperty(Ccs.RANGEINT + "Param");
                setEUpdate(isRangeInt(jc), jc, "Saisie Obligatoire, la valeur doit être comprise entre : '" + param[0] + "' et '" + param[1] + "'");
            } else if (property.equals(Ccs.RANGELEN)) {
                int[] param = (int[]) jc.getClientProperty(Ccs.RANGELEN + "Param");
                String str = "";
                // When min equals max and is non-zero, an exact length is required, for example
                // exactly 5 characters. When both are 0 the check is off, and the message stays
                // empty.
                if ((param[0] == param[1]) && (param[0] != 0)) {
                    str = "Saisie Obligatoire, Nombre de caractères obligatoires : '" + param[0] + "'";
                } else if ((param[0] + param[1] == 0)) {
                } else {
                    str = "Saisie Obligatoire, Le nombre de caratères être compris entre : '" + param[0] + "' et '" + param[1] + "'";
                }
                setEUpdate(isRangeLen(jc), jc, str);
            } else if (property.equals(Ccs.RANGEDATE)) {
                String[] param = (String[]) jc.getClientProperty(Ccs.RANGEDATE + "Param");
                setEUpdate(isRangeDate(jc), jc, "Saisie Obligatoire, la date doit être comprise entre : '" + param[0] + "' et '" + param[1] + "'");
            } else if (property.equals(Ccs.RANGEDATEEMPTY)) {
                String[] param = (String[]) jc.getClientProperty(Ccs.RANGEDATEEMPTY + "Param");
                setEUpdate(isRangeDateEmpty(jc), jc, "Saisie Obligatoire, la date doit être comprise entre : '" + param[0] + "' et '" + param[1] + "' ou vide");
            } else if (property.equals(Ccs.RANGETIME)) {
                String[] param = (String[]) jc.getClientProperty(Ccs.RANGETIME + "Param");
                setEUpdate(isRangeTime(jc), jc, "Saisie Obligatoire, l'heure doit être comprise entre : '" + param[0] + "' et '" + param[1] + "'");
            } else if (property.equals(Ccs.NOTZERO))
                setEUpdate(isNotZero(jc), jc, "Saisie Obligatoire, la valeur doit être différente de 0");
            else if (property.equals(Ccs.CODEINF2)) {
                JTextDbF2 jt = (JTextDbF2) jc;
                // reactivateLibeSeek runs before isEof, and the label is repainted at the end, so
                // it follows the lookup result.
                jt.reactivateLibeSeek();
                String table = jt.sqlF2.t_table;
                if (isEof(jc)) {
                    String str = "";
                    // Codes from "s_intero" get their own wording, and every other table is named
                    // in the message.
                    if (table.equals("s_intero"))
                        str = "Saisie Obligatoire, F2 pour choisir,  Ctrl+Flèche pour trouver le code Suivant Précédent";
                    else
                        str = "F2, Choix d'un code '" + table + "' existant,  Ctrl+Flèche pour trouver le code Suivant Précédent";
                    setEUpdateFalse(jc, str);
                } else
                    setEUpdateTrue(jc, "F2 liste");
                jt.repaintLibe();
            } else if (property.equals(Ccs.NEWCODEF2))
                if (isCodeNewAble(jc))
                    setEUpdateTrue(jc, "F2 liste");
                else
                    setEUpdateFalse(jc, "Création d'un nouveau code '" + ((JTextDbF2) jc).sqlF2.t_table + "'");
            else if (property.equals(Ccs.LIKEINF2))
                if (isCodeUpdatable(jc))
                    setEUpdateTrue(jc, "F2 liste");
                else
                    setEUpdateFalse(jc, "Modification d'un nouveau code '" + ((JTextDbF2) jc).sqlF2.t_table + "'");
            else if (property.equals(Ccs.CONSULTF2))
                setEUpdate(true, jc, "F2 consultation de liste");
        // This branch handles the event fired by setEUpdate. "ok" restores black text with the
        // normal border and "notok" turns the text and border red. "reinit" changes nothing but
        // the repaint.
        if (property.equals(Ccs.CCS_UPDATE)) {
            if (evt.getNewValue().equals("ok")) {
                jc.setForeground(Gp.LABEL_FG_BLACK);
                jc.setBorder(Gp.getBorder(Gp.LABEL_BORDER));
            } else if (evt.getNewValue().equals("notok")) {
                jc.setForeground(Gp.INVALIDE_FG_RED);
                jc.setBorder(Gp.getBorder(Gp.INVALIDE_FG_RED));
            } else
                evt.getNewValue().equals("null");

            jc.repaint();
        }
    }

    /**
     * Ajout de CCS sur un composant
     * @param ok boolean
     * @param jc JComponent
     * @param status String
     */
    private void setEUpdate(boolean ok, JComponent jc, String status) {
        if (Gp.TOOLTIP)
            jc.setToolTipText(status);
        // Setting "reinit" first means the following "ok" or "notok" always differs from the
        // stored value. The CCS_UPDATE event therefore fires, and the component is recoloured even
        // when the verdict is the same as last time.
        jc.putClientProperty(Ccs.CCS_UPDATE, "reinit");
        if (ok)
            jc.putClientProperty(Ccs.CCS_UPDATE, "ok");
        else
            jc.putClientProperty(Ccs.CCS_UPDATE, "notok");
    }

    /**
     *
     * @param jc JComponent
     * @param status String
     */
    private void setEUpdateTrue(JComponent jc, String status) {
        setEUpdate(true, jc, status);
    }

    /**
     *
     * @param jc JComponent
     * @param status String
     */
    private void setEUpdateFalse(JComponent jc, String status) {
        setEUpdate(false, jc, status);
    }

    /**
     * Mettre à jour un composant en appliquant la colorisation.
     * @param jc JtextField
     * @param enable boolean
     */
    public void setEEnabled(JComponent jc, boolean enable) {
        jc.setEnabled(enable);
        if (isModeUpdate()) {
            if (enable) {
                jc.setBackground(Gp.UPDATE_BG_JAUNE);
                jc.setBorder(Gp.getBorder(Gp.LABEL_FG_BLACK));
            } else {
                // Disabling a field in update mode forces it back to "ok", so a greyed-out field
                // cannot stay "notok" and be returned by isUpdatable.
                setEUpdate(jc, true);
                jc.setBackground(Gp.MOVE_BG_LVERT);
                jc.setBorder(Gp.getBorder(Gp.LABEL_BORDER));
            }
        } else {
            jc.setBackground(Gp.MOVE_BG_LVERT);
            jc.setBorder(Gp.getBorder(Gp.LABEL_BORDER));
        }
    }

    /**
     * Initialise le composant pour ne pas réagir au controle qui vient d'être exécuté.
     * @param jc JComponent
     * @param enable boolean
     */
    public void setEUpdate(JComponent jc, boolean enable) {
        if (enable)
            setEUpdateTrue(jc, "Saisie conforme");
        else
            setEUpdateFalse(jc, "Saisie incorrecte");
    }

    /**
     * 
     * @return boolean
     */
    public boolean isModeUpdate() {
        return modeUpdatable;
    }

    /**
     *
     * @param updatable boolean
     */
    public void setModeUpdate(boolean updatable) {
        modeUpdatable = updatable;
    }

    /**
     * Permet l'interception de la modification du composant sans gestion de controle
     * @param jc JComponent
     */
    public void setCcsNotifier(JComponent jc) {
        // A marker only: its value is the key itself, and isENotifier checks only that it is
        // present.
        jc.putClientProperty(Ccs.CCS_NOTIFIER, Ccs.CCS_NOTIFIER);
    }

    /**
     *
     * @param jc JComponent
     * @return boolean
     */
    public boolean isENotifier(JComponent jc) {
        boolean ret = false;
        if (jc.getClientProperty(Ccs.CCS_NOTIFIER) != null)
            ret = true;
        return ret;
    }

    /**
     * Composant n'est plus updatable si l'un des propertychange est notok
     * @param jc JComponent
     * @return boolean
     */
    public boolean isEUpdatable(JComponent jc) {
        boolean ret = true;
        // CCS_UPDATE must be set on the component.
        if (jc.getClientProperty(Ccs.CCS_UPDATE).equals("notok"))
            ret = false;
        return ret;
    }

    /**
     * HH:MM
     * Je regarde si la chaine est conforme
     *
     * @param jc JComponent
     * @return boolean
     */
    public boolean isTime(JComponent jc) {
        JTextDbTime jt = (JTextDbTime) jc;
        String[] tab = jt.getText().split(Fmt.TIME.splitter());
        String test = CcsFmt.formatStrTime(jt.getText(), true);
        // The time is accepted only when reformatting the typed text gives the component's own
        // time string, and the text splits into exactly the number of parts TIME expects.
        if (!test.equals(jt.getSTime()) || tab.length != Fmt.TIME.nbPart()) {
            jc.putClientProperty(Ccs.MSG_CTRL_FALSE, "Saisie incorrecte !\n " + alerte + "Cette heure n'est pas conforme");
            return false;
        } else
            return true;
    }

    /**
     * Le total d'heure ne doit pas être à 00:00
     *
     * @param jc JComponent
     * @return boolean
     */
    public boolean isTimeDelay(JComponent jc) {
        JTimeDelay jt = (JTimeDelay) jc;
        if (jt.getTimeDelayMinutes() == 0) {
            jc.putClientProperty(Ccs.MSG_CTRL_FALSE, "Saisie incorrecte !\n " + alerte + "le total d'heure à 00:00 n'est pas conforme\n");
            return false;
        } else
            return true;
    }

    /**
     * HH:MM
     * Zéro temps interdit et rien ne sert de controler le chevauchage
     *
     * @param jc JComponent
     * @return boolean
     */
    public boolean isPlageTimes(JComponent jc) {
        JPlageTimes jt = (JPlageTimes) jc;
        String[] tab = jt.getSTime().split(Fmt.TIME.splitter());
        // Rejected when the two parts of the parsed time add up to zero, meaning a total of 00:00,
        // or when the time string does not split into the expected number of parts.
        if (Day.parseTime(jt.getSTime()).x + Day.parseTime(jt.getSTime()).y == 0 || tab.length != Fmt.TIME.nbPart()) {
            jc.putClientProperty(Ccs.MSG_CTRL_FALSE, "Saisie incorrecte !\n " + alerte + "le total d'heure à 00:00 n'est pas conforme\n Cette plage d'heure chevauche une autre plage d'heure");
            return false;
        } else
            return true;
    }

    /**
     * JJ/MM/AAAA
     * Je regarde si la chaine est conforme
     *
     * @param jc JComponent
     * @return boolean
     */
    public boolean isDate(JComponent jc) {
        JTextComponent jt = (JTextComponent) jc;
        String[] tab = jt.getText().split(Fmt.DATE.splitter());
        String test = CcsFmt.formatStrDate(jt.getText(), true);
        Day day = new Day();
        day.setSDate(jt.getText());
        // The date is accepted only when the formatted text matches what Day reads back from the
        // raw text, and the text splits into the number of parts DATE expects. On success the
        // component must be a JTextDbDate, because setValueChild is called on it.
        if (!test.equals(day.getSDate()) || tab.length != Fmt.DATE.nbPart()) {
            jc.putClientProperty(Ccs.MSG_CTRL_FALSE, "Saisie incorrecte !\n " + alerte + "Cette date n'est pas conforme");
            return false;
        } else {
            JTextDbDate jd = (JTextDbDate) jc;
            jd.setValueChild();
            return true;
        }
    }

    /**
     * JJ/MM/AAAA
     * Je regarde si la chaine est conforme mais peut être vide
     *
     * @param jc JComponent
     * @return boolean
     */
    public boolean isDateEmpty(JComponent jc) {
        JTextDbDate jt = (JTextDbDate) jc;
        String[] tab = jt.getText().split(Fmt.DATE.splitter());
        String test = CcsFmt.formatStrDate(jt.getText(), true);
        Day day = new Day();
        day.setSDate(jt.getText());
        // Blank input passes just as a valid date does, and both cases call setValueChild.
        if ((test.equals(day.getSDate()) && tab.length == Fmt.DATE.nbPart()) || jt.isEmpty()) {
            JTextDbDate jd = (JTextDbDate) jc;
            jd.setValueChild();
            return true;
        } else {
            jc.putClientProperty(Ccs.MSG_CTRL_FALSE, "Saisie incorrecte !\n " + alerte + "Cette date n'est pas conforme");
            return false;
        }
    }

    /**
     * MM/AAAA
     * Je regarde si la chaine est conforme
     *
     * @param jc JComponent
     * @return boolean
     */
    public boolean isMonth(JComponent jc) {
        JTextComponent jt = (JTextComponent) jc;
        String[] tab = jt.getText().split(Fmt.MONTH.splitter());
        // "01/" is put in front so that the month can be checked with date parsing: "03/2024" is
        // tested as "01/03/2024".
        String test = "01/" + CcsFmt.formatStrMonth(jt.getText(), true);
        Day day = new Day();
        day.setSDate("01/" + jt.getText());
        if (!test.equals(day.getSDate()) || tab.length != Fmt.MONTH.nbPart()) {
            jc.putClientProperty(Ccs.MSG_CTRL_FALSE, "Saisie incorrecte !\n " + alerte + "Ce mois n'est pas conforme");
            return false;
        } else {
            JTextDbDate jd = (JTextDbDate) jc;
            jd.setValueChild();
            return true;
        }
    }

    /**
     * AAAA
     * Je regarde si la chaine est conforme
     *
     * @param jc JComponent
     * @return boolean
     */
    public boolean isYear(JComponent jc) {
        JTextComponent jt = (JTextComponent) jc;
        // The year is checked as 1 January of that year, so "2024" is tested as "01/01/2024".
        String test = "01/01/" + CcsFmt.formatStrYear(jt.getText(), true);
        Day day = new Day();
        day.setSDate("01/01/" + jt.getText());
        if (!test.equals(day.getSDate())) {
            jc.putClientProperty(Ccs.MSG_CTRL_FALSE, "Saisie incorrecte !\n " + alerte + "Cette année n'est pas conforme");
            return false;
        } else {
            JTextDbDate jd = (JTextDbDate) jc;
            jd.setValueChild();
            return true;
        }
    }

    /**
     * 06/05/04/03/02/
     * Je regarde si la chaine est conforme
     *
     * @param jc JComponent
     * @return boolean
     */
    public boolean isPhone(JComponent jc) {
        JTextComponent jt = (JTextComponent) jc;
        String[] tab = jt.getText().split(Fmt.PHONE.splitter());
        if (tab.length != Fmt.PHONE.nbPart() || CcsFmt.formatStrPhone(jt.getText(), false).length() != Fmt.PHONE.length()) {
            jc.putClientProperty(Ccs.MSG_CTRL_FALSE, "Saisie incorrecte !\n " + alerte + "Ce numéro de téléphone n'est pas conforme");
            return false;
        } else
            return true;
    }

    /**
     * 2-AA-MM-DP-COM-ORD-CL
     * Je regarde si la chaine est conforme
     *
     * @param jc JComponent
     * @return boolean
     */
    public boolean isSecu(JComponent jc) {
        JTextComponent jt = (JTextComponent) jc;
        String[] tab = jt.getText().split(Fmt.SECU.splitter());
        if (tab.length != Fmt.SECU.nbPart() || CcsFmt.formatStrSecu(jt.getText(), false).length() != Fmt.SECU.length()) {
            jc.putClientProperty(Ccs.MSG_CTRL_FALSE, "Saisie incorrecte !\n " + alerte + "Ce numéro de sécurité sociale n'est pas conforme");
            return false;
        } else
            return true;
    }

    /**
     * ORG-999999999999999
     * Je regarde si le nombre de parties est conforme
     *
     * @param jc JComponent
     * @return boolean
     */
    public boolean isUrss(JComponent jc) {
        JTextComponent jt = (JTextComponent) jc;
        String[] tab = jt.getText().split(Fmt.URSS.splitter());
        if (tab.length != Fmt.URSS.nbPart()) {
            jc.putClientProperty(Ccs.MSG_CTRL_FALSE, "Saisie incorrecte !\n " + alerte + "Ce numéro d'urssaf n'est pas conforme");
            return false;
        } else
            return true;
    }

    /**
     * DDCCC
     * Je regarde si la chaine est conforme
     *
     * @param jc JComponent
     * @return boolean
     */
    public boolean isPostal(JComponent jc) {
        JTextComponent jt = (JTextComponent) jc;
        String tmp = jt.getText();
        if (tmp == null) tmp = "";
        tmp = CcsFmt.getDigit(tmp);
        // Exactly five digits must remain once non-digits are stripped, so "75 001" counts as
        // "75001". A null text is treated as empty.
        if (tmp.length() != 5 || CcsFmt.formatStrPostal(jt.getText(), true).length() != Fmt.POSTAL.length()) {
            jc.putClientProperty(Ccs.MSG_CTRL_FALSE, "Saisie incorrecte !\n " + alerte + "Ce numéro de code postal n'est pas conforme");
            return false;
        } else
            return true;
    }

    /**
     * La valeur JTextComponent n'est pas vide.
     * Je regarde si la chaine n'est pas vide
     *
     * @param jc JComponent
     * @return boolean
     */
    public boolean isNotEmpty(JComponent jc) {
        boolean ret = true;
        JTextComponent jt = (JTextComponent) jc;
        if (jt.getText().trim().isEmpty()) {
            jc.putClientProperty(Ccs.MSG_CTRL_FALSE, "Saisie incorrecte !\n " + alerte + "La saisie est obligatoire");
            ret = false;
        }
        return ret;
    }

    /**
     * La valeur JTextComponent est un seul caractère parmi les choix possibles.
     *
     * @param jc JComponent
     * @return boolean
     */
    public boolean isIntero(JComponent jc) {
        boolean ret = false;
        JTextComponent jt = (JTextComponent) jc;
        String interoParam = (String) jc.getClientProperty(INTERO + "Param");
        String value = jt.getText().trim();
        String mes = "";
        String virgule = "";
        for (int i = 0; i < interoParam.length(); i++) {
            mes = mes + virgule + interoParam.charAt(i);
            virgule = "],[";
        }
        // The trimmed value must be exactly one character, so a longer substring of the choices
        // cannot pass contains. With choices "ONX" the message lists "[O],[N],[X]".
        if ((value.length() == 1) && (interoParam.contains(value)))
            ret = true;
        else {
            jc.putClientProperty(Ccs.MSG_CTRL_FALSE, "Saisie incorrecte !\n " + alerte + "Choix possible :   [" + mes + "]  ");
            ret = false;
        }
        return ret;
    }

    /**
     * [Mini,Maxi]
     * Je regarde si la chaine est conforme
     *
     * @param jc JComponent
     * @return boolean
     */
    private boolean isRangeDouble(JComponent jc) {
        JTextDb jt = (JTextDb) jc;
        //Faire des contrôle de range standard
        double[] param = (double[]) jc.getClientProperty(Ccs.RANGEDOUBLE + "Param");
        if ((jt.getDouble() >= param[0]) && (jt.getDouble() <= param[1]))
            return true;
        else {
            jc.putClientProperty(Ccs.MSG_CTRL_FALSE, "la valeur doit être comprise entre : \n\t[" + param[0] + "] et [" + param[1] + "]\n " + alerte);
            return false;
        }
    }

    /**
     * [Mini,Maxi]
     * Je regarde si la chaine est conforme
     *
     * @param jc JComponent
     * @return boolean
     */
    private boolean isRangeInt(JComponent jc) {
        JTextDb jt = (JTextDb) jc;
        //Faire des contrôle de range standard
        int[] param = (int[]) jc.getClientProperty(Ccs.RANGEINT + "Param");
        if (debug)
            Gp.MB(jt.getInt() + ">=" + param[0] + " && <=" + param[1]);
        if ((jt.getInt() >= param[0]) && (jt.getInt() <= param[1]))
            return true;
        else {
            jc.putClientProperty(Ccs.MSG_CTRL_FALSE, "la valeur doit être comprise entre : \n\t[" + param[0] + "] et [" + param[1] + "]\n " + alerte);
            return false;
        }
    }

    /**
     * [Mini,Maxi]
     * Je regarde si la longueur de la chaine est conforme
     *
     * @param jc JComponent
     * @return boolean
     */
    private boolean isRangeLen(JComponent jc) {
        JTextDb jt = (JTextDb) jc;
        //Faire des contrôle de range standard
        int[] param = (int[]) jc.getClientProperty(Ccs.RANGELEN + "Param");
        if (debug)
            Gp.MB(jt.getInt() + ">=" + param[0] + " && <=" + param[1]);
        String test = jt.getText().trim();
        // The length is measured after trimming, and both bounds are inclusive. A range of 0 and 0
        // always passes.
        if ((test.length() >= param[0]) && (test.length() <= param[1]))
            return true;
        else if ((param[0] + param[1] == 0))
            return true;
        else {
            jc.putClientProperty(Ccs.MSG_CTRL_FALSE, "la longuer doit être comprise entre : \n\t[" + param[0] + "] et [" + param[1] + "]\n " + alerte);
            return false;
        }
    }

    /**
     * [Mini,Maxi]
     * Je regarde si la chaine est conforme
     *
     * @param jc JComponent
     * @return boolean
     */
    private boolean isRangeDate(JComponent jc) {
        boolean ret = true;
        JTextDbDate jt = (JTextDbDate) jc;
        //Faire des contrôle de range standard
        String[] param = (String[]) jc.getClientProperty(Ccs.RANGEDATE + "Param");
        Day day1 = new Day();
        Day day2 = new Day();
        Day day = new Day();
        day1.setSDate(param[0]);
        day2.setSDate(param[1]);
        day.setSDate(CcsFmt.formatStrDate(jt.getText(), true));
        // Both bounds are inclusive, and isDate must also pass. The range message written
        // afterwards replaces any message isDate set.
        if (day.getTime() >= day1.getTime() && day.getTime() <= day2.getTime() && isDate(jt))
            ret = true;
        else {
            jc.putClientProperty(Ccs.MSG_CTRL_FALSE, "la valeur doit être comprise entre : \n\t[" + param[0] + "] et [" + param[1] + "]\n " + alerte);
            ret = false;
        }
        return ret;
    }

    /**
     * [Mini,Maxi]
     * Je regarde si la chaine est conforme ou vide
     *
     * @param jc JComponent
     * @return boolean
     */
    private boolean isRangeDateEmpty(JComponent jc) {
        boolean ret = true;
        JTextDbDate jt = (JTextDbDate) jc;
        //Faire des contrôle de range standard
        String[] param = (String[]) jc.getClientProperty(Ccs.RANGEDATEEMPTY + "Param");
        Day day1 = new Day();
        Day day2 = new Day();
        Day day = new Day();
        day1.setSDate(param[0]);
        day2.setSDate(param[1]);
        day.setSDate(CcsFmt.formatStrDate(jt.getText(), true));
        // A blank text is accepted whatever the range.
        if ((day.getTime() >= day1.getTime() && day.getTime() <= day2.getTime() && isDate(jt)) || jt.getText().trim().length() == 0)
            ret = true;
        else {
            jc.putClientProperty(Ccs.MSG_CTRL_FALSE, "la valeur doit être comprise entre : \n\t[" + param[0] + "] et [" + param[1] + "]\n ou vide \n" + alerte);
            ret = false;
        }
        return ret;
    }

    /**
     * [Mini,Maxi]
     * Je regarde si la chaine est conforme
     *
     * @param jc JComponent
     * @return boolean
     */
    private boolean isRangeTime(JComponent jc) {
        boolean ret = true;
        JTextDbTime jt = (JTextDbTime) jc;
        //Faire des contrôle de range standard
        String[] param = (String[]) jc.getClientProperty(Ccs.RANGETIME + "Param");
        Time time1 = new Time();
        Time time2 = new Time();
        Time time0 = new Time();
        time1.setSTime(param[0]);
        time2.setSTime(param[1]);
        time0.setSTime(CcsFmt.formatStrTime(jt.getText(), true));
        // Both bounds are inclusive, and isTime must also pass.
        if (time0.getTime() >= time1.getTime() && time0.getTime() <= time2.getTime() && isTime(jt))
            ret = true;
        else {
            jc.putClientProperty(Ccs.MSG_CTRL_FALSE, "la valeur doit être comprise entre : \n\t[" + param[0] + "] et [" + param[1] + "]\n " + alerte);
            ret = false;
        }
        return ret;
    }

    /**
     * <>0
     * Je regarde si la chaine est conforme
     *
     * @param jc JComponent
     * @return boolean
     */
    private boolean isNotZero(JComponent jc) {
        boolean ret = true;
        JTextDb jt = (JTextDb) jc;
        //Faire des contrôle de range standard
        if (jt.getDouble() == 0.0) {
            jc.putClientProperty(Ccs.MSG_CTRL_FALSE, "la valeur doit être différente de 0, " + alerte);
            ret = false;
        }
        return ret;
    }

    /**
     * Valide si l'enregistrement est en Eof dans une table define dans
     * le jedit
     *
     * @param jc JComponent
     * @return boolean
     */
    private boolean isEof(JComponent jc) {
        boolean ret = false;
        JTextDbF2 jt = (JTextDbF2) jc;
        Sql sql = (Sql) jc.getClientProperty(CODEINF2 + "Param");
        // approche positions the F2 table on the typed code before t_eof is read. End of file
        // means no matching code, which the caller treats as an error. The table is the one stored
        // under CODEINF2 + "Param" by addF2Listener.
        jt.approche();
        if (sql.t_eof) {
            jc.putClientProperty(Ccs.MSG_CTRL_FALSE, "F2 pour choisir un code [" + sql.t_table + "], " + alerte);
            ret = true;
        }
        return ret;
    }

    /**
     * Valide si l'enregistrement existe pas dans une table define dans
     * le jedit
     *
     * @param jc JComponent
     * @return boolean
     */
    private boolean isCodeNewAble(JComponent jc) {
        JTextComponent jt = (JTextComponent) jc;
        Sql sql = (Sql) jc.getClientProperty(NEWCODEF2 + "Param");
        String value = jt.getText().trim();
        // A blank code is refused without a lookup. Otherwise the code is seeked by index, and
        // only a miss (end of file) allows the new code.
        if (value.length() == 0) {
            jc.putClientProperty(Ccs.MSG_CTRL_FALSE, alerte + "Saisie obligatoire");
            return false;
        } else {
            sql.dBSeekByIndex(value);
            if (sql.t_eof)
                return true;
            else {
                jc.putClientProperty(Ccs.MSG_CTRL_FALSE, alerte + "Ce code éxiste déjà, dans le fichier [" + sql.t_table + "]");
                return false;
            }
        }
    }

    /**
     * Valide si le code n'est pas vide, après recherche dans la table
     * define dans le jedit
     *
     * @param jc JComponent
     * @return boolean
     */
    private boolean isCodeUpdatable(JComponent jc) {
        JTextComponent jt = (JTextComponent) jc;
        Sql sql = (Sql) jc.getClientProperty(LIKEINF2 + "Param");
        String value = jt.getText().trim();
        if (value.length() == 0) {
            jc.putClientProperty(Ccs.MSG_CTRL_FALSE, alerte + "Code vide interdit");
            return false;
        } else {
            sql.dBSeekByIndex(value);
            if (sql.t_eof)
                return true;
            else
                return true;
        }
    }

    /**
     * focusGained
     * @param e FocusEvent
     */
    public void focusGained(FocusEvent e) {
        // On focus, the status line shows the field's help text, or its label when the help text
        // is empty. The tooltip is added after it, and setEUpdate sets the tooltip to the last
        // check message when tooltips are on.
        setStatusFicheEdit((JComponent) e.getComponent());
    }

    /**
     * focusLost
     * @param e FocusEvent
     */
    public void focusLost(FocusEvent e) {
        // Leaving the field clears the status line.
        setStatusFicheEdit(null);
    }

    /**
     * setStatusFicheEdit
     * @param jc JComponent
     */
    public void setStatusFicheEdit(JComponent jc) {
        if (sql != null) {
            String txt = "";
            if (jc != null) {
                if (sql.getFieldDef(jc.getName()) != null) {
                    txt = sql.getFieldDef(jc.getName()).t_libHelp;
                    if (txt.length() == 0)
                        txt = sql.getFieldDef(jc.getName()).t_lib;
                }
                if (jc.getToolTipText() != null)
                    txt = txt + ", " + jc.getToolTipText();
            }
            sql.setTextStatusFicheEdit(txt);
        }
    }

    //Seulement si JTextDb
    public void mousePressed(MouseEvent e) {
    }

    /**
     * mouseReleased 
     * @param e MouseEvent
     */
    public void mouseReleased(MouseEvent e) {

    }

    /**
     * mouseEntered 
     * @param e MouseEvent
     */
    public void mouseEntered(MouseEvent e) {

    }

    /**
     * mouseExited 
     * @param e MouseEvent
     */
    public void mouseExited(MouseEvent e) {
    }

    /**
     * mouseClicked
     */
    public void mouseClicked(MouseEvent e) {
        // Opens the help dialog only on a right click over a component whose class is exactly
        // JTextDb, so subclasses are left out, and whose "type_field" is LIBE. Those are the
        // labels set up by adapteL, which registers this object as their mouse listener.
        if (SwingUtilities.isRightMouseButton(e) && e.getComponent().getClass() == JTextDb.class && ((JTextDb) e.getComponent()).getClientProperty("type_field").equals(Edit.LIBE))
            updateToolTip((JTextDb) e.getComponent());
    }

    /**
     * @param jt JComponent
     */
    private void updateToolTip(JTextDb jt) {
        if (jt.getName() == null || sql == null) return;
        new JDialogToolTip((Window) SwingUtilities.getRoot(jt), sql, jt);
    }

    /**
     * Positionne toutes les zones
     * @param movable boolean
     */
    public void setModeMovable(boolean movable) {
        // Movable means read-only viewing, so update mode is the inverse of the flag.
        setModeUpdate(!movable);
        JComponent jc = null;
        Edit edit = null;
        for (int field = 0; field < textFields.size(); field++) {
            jc = textFields.get(field);
            edit = (Edit) jc.getClientProperty("type_field");
            if (edit != Edit.LIBE) {
                // Every non-label field is reset to "ok" before it is recoloured. The CCS_UPDATE
                // event this fires sets the default border, and the border set below then
                // overrides it. In update mode, disabled fields keep their current background.
                jc.putClientProperty(Ccs.CCS_UPDATE, "ok");
                if (isModeUpdate()) {
                    if (jc.isEnabled()) {
                        jc.setBackground(Gp.UPDATE_BG_JAUNE);
                        jc.setBorder(Gp.getBorder(Gp.LABEL_FG_BLACK));
                    }
                } else {
                    jc.setBackground(Gp.MOVE_BG_LVERT);
                    jc.setBorder(Gp.getBorder(Gp.LABEL_BORDER));
                }
            }
        }
    }

    /**
     * Positionne default value dans les zones de saisies
     */
    public void setDefaultDatas() {
        JComponent jc = null;
        int numfield = -1;
        for (int field = 0; field < textFields.size(); field++) {
            jc = textFields.get(field);
            numfield = sql.getNumField(jc.getName());
            // Defaults go into row 0 of the table data. Every registered field name must be a
            // column of sql, because getNumField is used directly as an index.
            sql.datas.get(0)[numfield] = jc.getClientProperty(Ccs.DEFAULTVALUE);
        }
    }

    /**
     * Positionne un nombre de champs en disabled
     * @param enable boolean
     */
    public void setEEnable(boolean enable) {
        JComponent jc = null;
        //Pour tous les champs éditables
        for (int field = 0; field < textFields.size(); field++) {
            jc = textFields.get(field);
            jc.setEnabled(enable);
        }
    }

    /**
     * getESize     
     * @return int
     */
    public int getESize() {
        return textFields.size();
    }

    /**
     * getE 
     * @param field int
     * @return JComponent
     */
    public JComponent getE(int field) {
        return textFields.get(field);
    }

    /**
     * @param jc JComponent
     */
    public void addE(JComponent jc) {
        textFields.add(jc);
    }

    /**
     * Déplace le focus sur le prochain composant focusable, en reprenant au début si besoin
     * @param jt JComponent
     */
    public void moveFocus(JComponent jt) {
        JComponent jc = null;
        // Focus goes to the first focusable field after jt. Only if none is found does the search
        // wrap to the start, up to and including jt. Setting n and i to the list size ends both
        // loops once focus has been requested. If jt is not in the list, nothing happens.
        for (int i = 0; i < textFields.size(); i++) {
            jc = textFields.get(i);
            if (jt == jc) {
                //Pour tous les zones de saisies suivantes
                for (int n = i + 1; n < textFields.size(); n++) {
                    jc = textFields.get(n);
                    if (isFocusable(jc)) {
                        jc.requestFocus();
                        n = textFields.size();
                        i = textFields.size();
                    }
                }
                if (i < textFields.size())
                    //Pour tous les zones de saisies précédentes
                    for (int n = 0; n <= i; n++) {
                        jc = textFields.get(n);
                        if (isFocusable(jc)) {
                            jc.requestFocus();
                            n = textFields.size();
                            i = textFields.size();
                        }
                    }
            }
        }
    }

    /**
     * Recherche le dernier composant focusable.
     * @return ret JComponent
     */
    public JComponent findLastFocus() {
        JComponent jt = null;
        // Returns the last focusable field, or null if there is none.
        for (int i = 0; i < textFields.size(); i++) if (isFocusable(textFields.get(i))) jt = textFields.get(i);
        return jt;
    }

    /**
     * setDefFocus
     * @param jc JComponent
     */
    public void setDefFocus(JComponent jc) {
        if (jc.isEnabled())
            jc.requestFocus();
        else
            moveFocus(jc);
    }

    /**
     * isFocusable 
     * @param jc JComponent
     * @return boolean
     */
    private boolean isFocusable(JComponent jc) {
        boolean ret = false;
        // All four conditions are needed. A field can be enabled and visible yet not showing when
        // its parent is hidden.
        if (jc.isShowing() && jc.isVisible() && jc.isEnabled() && jc.isFocusable())
            ret = true;
        return ret;
    }

    /**
     * isUpdatable
     * @return JComponent
     */
    public JComponent isUpdatable() {
        JComponent ret = null;
        // Returns the first field marked "notok", or null when the whole form is valid. Every
        // field in the list must carry CCS_UPDATE, which setEListener sets but addE does not.
        for (int i = 0; i < textFields.size(); i++)
            if (textFields.get(i).getClientProperty(Ccs.CCS_UPDATE).equals("notok")) {
                ret = textFields.get(i);
                break;
            }
        return ret;
    }

    public void addDependant(JComponent child, JComponent parent) {
        // The pair is stored as {parent, child}, so SOURCE holds the parent and DEST the child,
        // the reverse of the argument order. FINAL and COMPUTE start empty and are filled only by
        // setDependant.
        dependant.add(new JComponent[]{
            parent, child, null, null});
    }

    public boolean isDependant(JComponent jc) {
        boolean ret = false;
        for (int i = 0; i < dependant.size(); i++)
            if (dependant.get(i)[SOURCE] == jc) {
                ret = true;
                break;
            }
        return ret;
    }

    public int getDependantSize() {
        return dependant.size();
    }

    public JComponent getDependantSour(int i) {
        return dependant.get(i)[SOURCE];
    }

    public JComponent getDependantDest(int i) {
        return dependant.get(i)[DEST];
    }

    public JComponent getDependantFinal(int i) {
        return dependant.get(i)[FINAL];
    }

    public JComponent getDependantCompute(int i) {
        return dependant.get(i)[COMPUTE];
    }

    private String getDependantNSour(int i) {
        String ret = null;
        if (dependant.get(i)[SOURCE] != null) ret = dependant.get(i)[SOURCE].getName();
        return ret;
    }

    private String getDependantNDest(int i) {
        String ret = null;
        if (dependant.get(i)[DEST] != null) ret = dependant.get(i)[DEST].getName();
        return ret;
    }

    private String getDependantNFinal(int i) {
        String ret = null;
        if (dependant.get(i)[FINAL] != null) ret = dependant.get(i)[FINAL].getName();
        return ret;
    }

    public String getDependantNCompute(int i) {
        String ret = null;
        if (dependant.get(i)[COMPUTE] != null) ret = dependant.get(i)[COMPUTE].getName();
        return ret;
    }

    public void setDependantDest(int i, JComponent jc) {
        dependant.get(i)[DEST] = jc;
    }

    public void setDependantFinal(int i, JComponent jc) {
        dependant.get(i)[FINAL] = jc;
    }

    public void setDependantCompute(int i, JComponent jc) {
        dependant.get(i)[COMPUTE] = jc;
    }

    /**
     * Grace au tableau de dépendance j'envoi des fires de calculs en fonction de l'initiateur
     *
     * @param jc JComponent
     */
    public void setDependant(JComponent jc) {
        //1-Source,Parent,Child
        //2-Recherche des enfants à partir de la source,Parent,Child
        //3-Flag Initiator jusqu'à bouclage propre du calcul
        //4-Compilation Puis enregistrement
        if (debugDependant) System.out.println("Initial");
        if (debugDependant) this.debugListDependantSource(jc);
        // FINAL and COMPUTE are cleared first because flagDependantFinal only stamps rows whose
        // FINAL is null. Values left over from the previous initiator would otherwise block the
        // walk.
        this.setDependantClearFinalCompute();
        if (debugDependant) System.out.println("clear");
        if (debugDependant) this.debugListDependantSource(jc);
        this.flagDependantFinal(jc, jc);
        if (debugDependant) System.out.println("flag");
        if (debugDependant) this.debugListDependantFinale(jc);
        this.dedoubleDependantCompute(jc);
        if (debugDependant) System.out.println("dedouble");
        if (debugDependant) this.debugListDependantFinale(jc);
    }

    /**
     * Positionne destination et finale à null
     */
    private void setDependantClearFinalCompute() {
        for (int i = 0; i < dependant.size(); i++) {
			//Le Déplaceur
            dependant.get(i)[FINAL] = null;
			//Le Déplacé
            dependant.get(i)[COMPUTE] = null;
        }
    }

    /**
     * Flag Initiator jusqu'à bouclage propre du calcul
     *
     * @param jcOrg  JComponent
     * @param jcRech JComponent
     */
    private void flagDependantFinal(JComponent jcOrg, JComponent jcRech) {
        if (jcRech != null)
            for (int i = 0; i < getDependantSize(); i++)
                if ((getDependantSour(i) == jcRech) && (getDependantFinal(i) == null)) {
                    setDependantFinal(i, jcOrg);
                    // Depth-first walk from the initiator along source to destination. Each row is
                    // stamped with the initiator only while its FINAL is still null, so a cycle
                    // such as A→B, B→C, C→A stops once it comes back to an already stamped row.
                    flagDependantFinal(jcOrg, getDependantDest(i));
                }
    }

    /**
     * Je vais passer une fois de trop dedans j'en suis sur mais au moins c'est propre!!!
     * #see flagDependantFinal 
     * @param jc JComponent
     */
    private void dedoubleDependantCompute(JComponent jc) {
        // Among the rows stamped with the initiator, COMPUTE receives each destination once. A
        // destination that is already some row's COMPUTE, or that is the initiator itself, is
        // skipped. With rows A→B, A→C, B→C and initiator A, COMPUTE becomes B, C and null.
        for (int i = 0; i < getDependantSize(); i++)
            if (getDependantFinal(i) == jc) {
                JComponent dest = getDependantDest(i);
                boolean unique = true;
                for (int j = 0; j < getDependantSize(); j++)
                    if (getDependantCompute(j) == dest) {
                        unique = false;
                        break;
                    }
                if (unique)
                    if (dest == jc)
                        unique = false;
                if (unique)
                    setDependantCompute(i, dest);
            }
    }

    public void setDebugDependant(boolean debugDependant) {
        this.debugDependant = debugDependant;
    }

    public boolean isDebugDependant() {
        return debugDependant;
    }

    public void debugListDependantSource(JComponent jc) {
        System.out.println("Source ! SOURCE DESTIN!FINALE COMPUT");
        for (int i = 0; i < getDependantSize(); i++)
            if (getDependantSour(i) == jc)
                System.out.println("Source ! " + getDependantNSour(i) + " " + getDependantNDest(i) + "!" + getDependantNFinal(i) + " " + getDependantNCompute(i));
    }

    public void debugListDependantFinale(JComponent jc) {
        System.out.println("Finale ! SOURCE DESTIN!FINALE COMPUT");
        for (int i = 0; i < getDependantSize(); i++)
            if (getDependantFinal(i) == jc)
                System.out.println("Finale ! " + getDependantNSour(i) + " " + getDependantNDest(i) + "!" + getDependantNFinal(i) + " " + getDependantNCompute(i));
    }

    /**
     * dispose 
     */
    public void dispose() {
        if (textFields != null) {
            for (int i = 0; i < textFields.size(); i++) {
                // Only the first matching type has its dispose called. The specific types are
                // tested before JTextDb.
                if (textFields.get(i) instanceof JTextDbF2)
                    ((JTextDbF2) textFields.get(i)).dispose();
                else if (textFields.get(i) instanceof JPlageTimes)
                    ((JPlageTimes) textFields.get(i)).dispose();
                else if (textFields.get(i) instanceof JTextDbCalc)
                    ((JTextDbCalc) textFields.get(i)).dispose();
                else if (textFields.get(i) instanceof JTextDbDate)
                    ((JTextDbDate) textFields.get(i)).dispose();
                else if (textFields.get(i) instanceof JTextDbTime)
                    ((JTextDbTime) textFields.get(i)).dispose();
                else if (textFields.get(i) instanceof JTextDb)
                    ((JTextDb) textFields.get(i)).dispose();
                else if (textFields.get(i) instanceof JTimeDelay)
                    ((JTimeDelay) textFields.get(i)).dispose();

                // Listeners are removed using the objects and names stored as client properties at
                // registration. After this the instance has no lists and no table and cannot be
                // used again.
                textFields.get(i).removeKeyListener((KeyListener) textFields.get(i).getClientProperty(Ccs.DISPOSE_KL));
                textFields.get(i).removePropertyChangeListener(Ccs.CCS_UPDATE, this);
                textFields.get(i).removePropertyChangeListener((String) textFields.get(i).getClientProperty(Ccs.CCS_TYPE), this);
                textFields.get(i).removePropertyChangeListener((String) textFields.get(i).getClientProperty(Ccs.PCLTYPE), (PropertyChangeListener) textFields.get(i).getClientProperty(Ccs.DISPOSE_PCL));
                textFields.get(i).removePropertyChangeListener(this);
                textFields.get(i).removeFocusListener(this);
                textFields.get(i).putClientProperty(Ccs.MSG_CTRL_FALSE, null);
                textFields.set(i, null);
            }
            textFields.clear();
            textFields = null;
        }

        if (textLibes != null) {
            for (int i = 0; i < textLibes.size(); i++)
                textLibes.set(i, null);
            textLibes.clear();
            textLibes = null;
        }

        if (dependant != null) {
            for (int i = 0; i < dependant.size(); i++) {
                dependant.get(i)[0] = null;
                dependant.get(i)[1] = null;
                dependant.get(i)[2] = null;
                dependant.get(i)[3] = null;
                dependant.set(i, null);
            }
            dependant.clear();
            dependant = null;
        }

        status = null;
        sql = null;
    }

    protected void finalize() {
        try {
            super.finalize();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static JPanel getFlow(JComponent jl, JComponent jt, int hgap) {
        JPanel ret = new JPanel(new FlowLayout(FlowLayout.LEFT, hgap, 0));
        // FlowLayout does not use the Float constraints. The label goes left of the field only
        // because of the order of the add calls. The vertical gap is 0.
        ret.add(jl, new Float(1));
        ret.add(jt, new Float(0));
        return ret;
    }

    public static JPanel getFlow(JComponent jl, JComponent jt) {
        // The horizontal gap defaults to 5 px.
        return getFlow(jl, jt, 5);
    }

    /**
     * Transforme un JTextDb en Label
     * @param jt JTextDb
     */
    public static void TexttoLibe(JTextDb jt) {
        jt.setOpaque(false);
        jt.setBorder(null);
        jt.setDisabledTextColor(Gp.LABEL_FG_BLACK);
        jt.setEditable(false);
        jt.setHorizontalAlignment(JTextDb.TRAILING);
        // The width is taken from the current text, so the text must be set before this is called.
        jt.setWidthChar(jt.getText().length());
    }

}
