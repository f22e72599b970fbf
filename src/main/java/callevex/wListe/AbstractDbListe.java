/*
 * Shows one page of rows from an Sql object in a JTableDb, with a header, two JSb side bars and a
 * tools strip that can be hidden, and lets the user move through the rows by keys, mouse wheel,
 * clicks and a text search. Each move sets sql.v_index and calls load(int), which has Sql position
 * and read a page into sql.datas, then refreshes the ListeModele and reselects a row through the
 * ListeSelectionListener. The header button, tools strip, selection listener, cell renderer and
 * cell editor all report back through propertyChange. After a page move, a linked twin list in
 * sql.taTwin, when set, is reloaded from the same index, and an optional AbstractMS1204 reader
 * waits for codes on a background thread and hands each one to the vue on the Swing event thread.
 */
package callevex.wListe;

import sytaza.wComposant.JPopup;
import sytaza.wComposant.JSb;
import sytaza.wComposant.JTableDb;
import sytaza.wComposant.JTextButton;
import sytaza.wSaisieFormat.Ccs;
import sytaza.wSaisieFormat.Fma;
import sytaza.wSaisieFormat.UserUpdate;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableColumn;
import javax.swing.text.Document;

import nordavia.wAide.Aide;
import nordavia.wAide.JDialogAide;
import nordavia.wListChooser.JListChooser;
import nordavia.wSerial.AbstractMS1204;

import persistance.wGlobalParam.Gp;
import persistance.wSql.Sql;

import callevex.wVue.AbstractVue;
import callevex.wVue.VueIAcces;
import callevex.wVue.VueIMoveListener;

/**
 * The instance registers itself as a listener on its own children, so key, mouse, focus and
 * property events all end up in the handlers below. vue starts as null and is dereferenced by key
 * handling, setEnabled and the selection-return paths, so it has to be assigned before those run.
 */
public abstract class AbstractDbListe extends JPanel implements VueIMoveListener, KeyListener, MouseWheelListener, MouseListener, VueIAcces, PropertyChangeListener, ListeIEditableColumn, Runnable, FocusListener {

  private static final long serialVersionUID = 1L;
  /**
   * Shared state for every method here: v_index is the current index key, datas holds the loaded
   * rows as arrays, and fields holds the column metadata, where field i matches table column i.
   */
  public Sql     sql           = null;
  public AbstractVue   vue           = null;
  public JTableDb      jt            = null;

  public ListeButtonPlus      jpPlus           = null;
  /**
   * Created only by userPlus when sql.debugF2 is set.
   */
  public JLabel                 jDebug           = null;

  public JPanel                 jpEntete         = null;
  public JPanel                 jpDetail         = null;
  public ListeButtonTools                 jpListeTools     = null;
  JPanel                 jpJTable         = null;
  ListeGridTable                 jpGridTable      = null;
  public JPanel                 jpListe          = null;

  public ListeModele       lm;
  ListeSelectionListener lsl = null;
  ListeCellEditor lce = null;
  HeaderCellRenderer        hcr            = null;
  ListeCellRenderer         lcr            = null;

  /**
   * The east bar is built with this as owner; setScroolBarPos sets it to 0, 45 or 90 as a rough
   * position hint.
   */
  public JSb                  sb  = null;
  public JSb                  sbTable = null;

  /**
   * Mirrors the last value passed to setEnabled, for isEnable().
   */
  boolean                     isEnable         = true;
  /**
   * Selection colours read from the freshly built table, restored by setEnabled(true) after a
   * disable has greyed them.
   */
  Color colorSelectedRowBackground    = null;
  Color colorSelectedRowForeground    = null;

  /**
   * Column to keep selected across reloads; -1 until a renderer, editor or selection event reports
   * a column.
   */
  int                         colSelected      = -1;

  /**
   * Guards against re-entry: each flag is cleared while its move runs and set back afterwards, so
   * a second call of the same move that arrives meanwhile does nothing.
   */
  boolean                     pageprecedente   = true;
  boolean                     pagesuivante     = true;
  boolean                     precedent        = true;
  boolean                     suivant          = true;

  /**
   * initGlobal has to run first, because initComponent reads sql.t_nbLigne, sql.t_height and
   * sql.fields to size the bars and the columns.
   */
  public AbstractDbListe(final Sql sqlListe)
  {
    sql = sqlListe;
    initGlobal();
    initComponent();
  }
  
  /**
   * A row count of 0 becomes 4. v_index is cleared so that initFields and initData start from an
   * empty key, and the starting key is then taken from sql.t_seek.
   */
  private void initGlobal()
  {
    if (sql.t_nbLigne == 0) 
    {
      sql.t_nbLigne = 4;
    }
    sql.taThis = this;
    sql.v_index = "";
    sql.initFields();
    sql.initData();
    sql.v_index = sql.t_seek;
  }
  
  /**
   * Layout: jpListe holds jpJTable in the centre (header row on top, then the west bar, the grid
   * and the east bar) and the tools strip at the bottom.
   */
  protected void initComponent()
  {
    jpListe = new JPanel(new BorderLayout(0, 0));

    jpGridTable = new ListeGridTable();

    jt = new JTableDb();
    // Builds the model, renderers, editors and selection listener; the selection colours read just
    // after are the table's own defaults.
    adapteTable(jt);
    colorSelectedRowBackground = jt.getSelectionBackground();
    colorSelectedRowForeground = jt.getSelectionForeground();
    jpGridTable.add(jt);

    jpJTable = new JPanel(new BorderLayout(0, 0));

    jpEntete = new JPanel(new BorderLayout(0, 0));
    jpEntete.setFocusable(false);
    jpEntete.add(jt.getTableHeader(), BorderLayout.CENTER);

    jpPlus = new ListeButtonPlus();
    // The header button is square, with each side being the header height plus 4; a 20-pixel
    // header gives 24 by 24.
    jpPlus.setPreferredSize(new Dimension(jt.getTableHeader().getPreferredSize().height + 4, jt.getTableHeader().getPreferredSize().height + 4));
    jpPlus.addPropertyChangeListener("userupdate_update", this);
    jpPlus.addPropertyChangeListener(UserUpdate.PLUS_RIGHT, this);
    jpEntete.add(jpPlus, BorderLayout.EAST);

    jpDetail = new JPanel(new BorderLayout(0, 0));
    sb = new JSb(this, 1);
    sb.setPlayButton();
    // Bar height is t_nbLigne * 16 * t_height; for example 4 rows with t_height 1 give 64.
    sb.setHeight(sql.t_nbLigne * 16 * sql.t_height);

    sbTable = new JSb(1);
    sbTable.setHeight(sql.t_nbLigne * 16 * sql.t_height);
    sbTable.setWidth(-4);

    jpDetail.add(sbTable, BorderLayout.WEST);
    jpDetail.add(jpGridTable, BorderLayout.CENTER);
    jpDetail.add(sb, BorderLayout.EAST);

    jpJTable.add(jpEntete, BorderLayout.NORTH);
    jpJTable.add(jpDetail, BorderLayout.CENTER);
    jpJTable.setBorder(BorderFactory.createEtchedBorder());

    // The wheel listener sits on the whole table panel, so scrolling over the header or the side
    // bars also moves the selection.
    jpJTable.addMouseWheelListener(this);

    jpListeTools = new ListeButtonTools(this);
    // lsl already exists here because adapteTable created it; a list that is not movable leaves
    // the strip as it is.
    setToolsVisible(false);
    jpListeTools.addPropertyChangeListener("userupdate_update", this);

    jpListe.add(jpJTable, BorderLayout.CENTER);
    jpListe.add(jpListeTools, BorderLayout.SOUTH);

    setLayout(new BorderLayout(0, 0));
    add(jpListe, BorderLayout.CENTER);
    addMouseListener(this);

    // Runs last because column and row colours go through lcr and the table's columns, which exist
    // only from this point.
    adapteColor();
  }

  /**
   * Toggles the tools strip. In debug mode it first adds a south label that shows the index and
   * filter state, with each array value between ! marks; for example t_index {A,B} gives " t_index
   * : !A!B!".
   */
  public void userPlus() {
    if(sql.debugF2)
    {
      jDebug = new JLabel();
      add(jDebug, BorderLayout.SOUTH);

      String debug = "";
      if(sql.t_index!=null)
      {
        debug += " t_index : ";
        for (int i = 0; i < sql.t_index.length; i++) {
          debug += "!" + sql.t_index[i];
        }
        debug += "!";
      }

      if(sql.v_index!=null)
      {
        debug += " v_index : !" + sql.v_index + "!";
      }

      if(sql.v_filtre!=null)
      {
        debug += " v_filtre : ";
        for (int i = 0; i < sql.v_filtre.length; i++) {
          debug += "!" + sql.v_filtre[i];
        }
        debug += "!";
      }

      if(sql.clauseFilter!=null)
      {
        debug += " clausfilter : !" + sql.clauseFilter+ "!";
      }

      if(sql.clauseGroupBy!=null)
      {
        debug += " clausgroup : !" + sql.clauseGroupBy+ "!";
      }
      jDebug.setText(debug);
    }

    setToolsVisible(!isToolsVisible());
    // Repacks the popup, because showing or hiding the tools strip changes the list's height.
    if(sql.t_F2!=null) sql.t_F2Popup.pack();
  }
  
  public boolean isToolsVisible() {
    return jpListeTools.isVisible();
  }
  
  /**
   * Only a movable list shows or hides the strip, which is why F1 and the +/- keys have no effect
   * on a list that is not movable.
   */
  public void setToolsVisible(final boolean enable) {
    if (lsl.isMovable()) {
      jpListeTools.setVisible(enable);
    }
  }
  /**
   * Deferred to the Swing event queue; the help button is shown only when Aide.isAide(sql) reports
   * help for this sql.
   */
  public void adapteAide()
  {
 
    SwingUtilities.invokeLater(new Runnable() {
        public void run() {
        	if(Aide.isAide(sql))
            setAideVisible(true);
        }
      });
  }
  
  public void setAideVisible(final boolean enable) {
    jpListeTools.setAideVisible(enable);
  }
  
  public void userAide()
  {
    new JDialogAide(sql.getMf(), sql, JDialogAide.READ_AIDE);
  }
  
  public void userSetAide()
  {
    new JDialogAide(sql.getMf(), sql, JDialogAide.SET_AIDE);
    // Recomputes the help button from Aide.isAide after the editing dialog, so it stays in step
    // with whether help now exists.
    setAideVisible(Aide.isAide(sql));
  }
  
  public void addOption(final JTextButton jb) {
    jpListeTools.addOption(jb);
  }

  public int getHeightTextSeek() {
    return jpListeTools.getHeightTextSeek();
  }
  
  public void setTitleFiche()
  {
    setBorder(new TitledBorder(null, "[ Fichier : " + sql.t_table + " ]", TitledBorder.LEFT, TitledBorder.DEFAULT_JUSTIFICATION));
  }
  
  /**
   * The columns must be built first, because adapteColumn installs the model that the selection
   * listener and header work on.
   */
  private void adapteTable(final JTableDb jt)
  {
    adapteColumn();

    lsl = new ListeSelectionListener(sql, jt);
    lsl.addPropertyChangeListener(UserUpdate.COL_LISTESELECTION, this);
    lsl.addPropertyChangeListener(UserUpdate.RELOADTWIN, this);

    jt.putClientProperty(Ccs.COLOR_TABLE_SELECTIONBACKGROUND, colorSelectedRowBackground);
    jt.addKeyListener(this);
    jt.addMouseListener(this);

    // Scales the default row height; for example t_height 2 doubles it.
    jt.setRowHeight(sql.t_height * jt.getRowHeight());

    jt.adapteHeader();
    jt.getTableHeader().addMouseListener(this);
  }
 
  /**
   * A field whose label is longer than its length is widened to the label length; for example
   * length 3 with an 8-character label becomes 8. Only columns of positive length get the shared
   * renderer and editor, and their width is then set by setColSize.
   */
  private void adapteColumn()
  {
    lm = new ListeModele(sql);
    jt.setModel(lm);

    for (int field = 0; field < sql.fields.size(); field++) 
    {
      if (sql.fields.get(field).t_fieldLength < sql.fields.get(field).t_lib.length()) {
    	  sql.fields.get(field).t_fieldLength = sql.fields.get(field).t_lib.length();
      }
    }

    lcr = new ListeCellRenderer(sql);
    // Model column i is matched to sql.fields index i, so the model must expose the fields in the
    // same order.
    int nbCol = jt.getModel().getColumnCount();
    for (int i = 0; i < nbCol; i++) 
    {
      if (sql.fields.get(i).t_fieldLength > 0) 
      {
        jt.getColumnModel().getColumn(i).setCellRenderer(lcr);
      }
    }
    lcr.addPropertyChangeListener(UserUpdate.COL_LISTECELLRENDERER, this);

    lce = new ListeCellEditor(sql);
    int nbCol1 = jt.getModel().getColumnCount();
    for (int i = 0; i < nbCol1; i++) 
    {
      if (sql.fields.get(i).t_fieldLength > 0) 
      {
        jt.getColumnModel().getColumn(i).setCellEditor(lce);
      }
    }
    lce.addPropertyChangeListener(UserUpdate.CELLEDIT, this);
    lce.addPropertyChangeListener(UserUpdate.COL_LISTECELLEDITOR, this);

    hcr = new HeaderCellRenderer(sql);
    jt.getTableHeader().setDefaultRenderer(hcr);
    setColSize();
  }

  public void setHeaderSouth()
  {
    hcr.setHeaderSouth();
    // Adding jpEntete again to the same container moves it from the north to the south of the
    // rows.
    jpJTable.add(jpEntete, BorderLayout.SOUTH);
  }
  

  @Override
  public void addEditableColumn(final JComponent jc) {
    lm.addEditableColumn(jc);
  }


  @Override
  public void enableEditableColumn(final String name, final boolean enable) {
    lm.enableEditableColumn(name, enable);
  }

  @Override
  public void removeEditableColumn(final String name)
  {
    lm.removeEditableColumn(name);
  }
  
  /**
   * Columns of length 0 are not touched and keep the table's default width.
   */
  private void setColSize()
  {
    int nbCol = jt.getTableHeader().getColumnModel().getColumnCount();
    for (int i = 0; i < nbCol; i++) 
    {
      if (sql.fields.get(i).t_fieldLength > 0) 
      {
        setColVisible(i, true);
      }
    }
  }
  
  /**
   * An unknown name gives -1, which setColVisible ignores.
   */
  public void setColVisible(final String name, final boolean visible)
  {
    int numcol = getCol(name);
    setColVisible(numcol, visible);
  }
  
  public void setColColor(final String name, final boolean b, final Color background, final Color foreground)
  {
    setColBackground(name, b, background);
    setColForeground(name, b, foreground);
  }
  
  /**
   * getCol returns -1 for an unknown name, and that value is passed to the renderer unchanged.
   */
  public void setColBackground(final String name, final boolean background, final Color color)
  {
    int numcol = getCol(name);
    lcr.setColBackground(numcol, background, color);
  }
  
  public void setColForeground(final String name, final boolean foreground, final Color color)
  {
    int numcol = getCol(name);
    lcr.setColForeground(numcol, foreground, color);
  }
  
  public void setRowForeground(final String name, final boolean foreground, final Color color, final String value)
  {
    int numcol = getCol(name);
    lcr.setRowForeground(numcol, foreground, color, value);
  }
  
  public void setRowBackground(final String name, final boolean foreground, final Color color, final String value)
  {
    int numcol = getCol(name);
    lcr.setRowBackground(numcol, foreground, color, value);
  }
  
  /**
   * Width is 0 for a CACHE or INVISIBLE field or when visible is false; otherwise it is
   * (t_fieldLength + 2) * 6 + 2, so length 10 gives 74. Minimum, maximum and preferred widths are
   * all set to the same value, which stops the user from resizing the column.
   */
  public void setColVisible(final int numcol, final boolean visible) {
    if (numcol > -1)
    {
      int width = 0;
      if (sql.fields.get(numcol).t_Fma == Fma.CACHE)
      {
        width = 0;
      }
      else if (sql.fields.get(numcol).t_Fma == Fma.INVISIBLE)
      {
        width = 0;
      }
      else if (!visible)
      {
        width = 0;
      } else
      {
        width = (sql.fields.get(numcol).t_fieldLength + 2) * 6 + 2;
      }

      if (isGetCol(numcol))
      {
        getCol(numcol).setMinWidth(width);
        getCol(numcol).setMaxWidth(width);
        getCol(numcol).setPreferredWidth(width);
      }
    }
  }
  
  /**
   * True only for an index inside the header's column count, which shields getCol(int) from
   * out-of-range indexes.
   */
  private boolean isGetCol(final int num) {
    boolean ret = false;
    if (num >= 0 && num < jt.getTableHeader().getColumnModel().getColumnCount()) {
      ret = true;
    }
    return ret;
  }
  
  public TableColumn getCol(final int num) {
    return jt.getTableHeader().getColumnModel().getColumn(num);
  }
  
  /**
   * Linear search on sql.fields by t_field that returns the first match, or -1; it relies on field
   * i being column i.
   */
  public int getCol(final String name) {
    int ret = -1;
    int nbCol = jt.getTableHeader().getColumnModel().getColumnCount();
    for (int i = 0; i < nbCol; i++) {
      if (sql.fields.get(i).t_field.equals(name)) {
        ret = i;
        break;
      }
    }

    return ret;
  }
  

  /**
   * Height is always 20; width is 0 for a column index out of range.
   */
  protected Dimension getSizeCol(final int col) {
    int width = 0;
    if (isGetCol(col)) {
      width = getCol(col).getPreferredWidth();
    }
    return new Dimension(width, 20);
  }


  /**
   * The column is looked up by the component's name, so the component's name must equal a field's
   * t_field.
   */
  public Dimension getSizeCol(final JComponent jc) {
    int width = 0;
    int numCol = getCol(jc.getName());
    if (numCol != -1) {
      width = getCol(numCol).getPreferredWidth();
    }
    return new Dimension(width, 20);
  }

  protected int getWidthCol(final JComponent jc) {
    int width = 0;
    int numCol = getCol(jc.getName());
    if (numCol != -1) {
      width = getCol(getCol(jc.getName())).getPreferredWidth();
    }
    return width;
  }
  
  /**
   * Disabling greys the table's text and selection and disables the bars, tools, header button and
   * table, plus the vue's print and F3 buttons when they exist.
   */
  @Override
  public void setEnabled(final boolean enable) {
    if (enable) {
      jt.setSelectionBackground(colorSelectedRowBackground);
      jt.setSelectionForeground(colorSelectedRowForeground);
      jt.setForeground(Gp.LABEL_FG_BLACK);
    } else {
      jt.setSelectionBackground(Gp.FILIGRANE_LGRAY);
      jt.setSelectionForeground(Gp.VERTFONCE_FG);
      jt.setForeground(Gp.FILIGRANE_LGRAY);
    }
    super.setEnabled(enable);
    isEnable = enable;
    sb.setEnabled(enable);
    jpListeTools.setEnabled(enable);
    jpPlus.setEnabled(enable);
    jt.setEnabled(enable);

    if(vue.jbImprimer!=null) vue.jbImprimer.setEnabled(enable);
    if(vue.jbF3!=null)  vue.jbF3.setEnabled(enable);
  }
  
  @Override
  public void setVisible(final boolean enable){
    super.setVisible(enable);
  }
  
  @Override
  public boolean isEnable() {
    return isEnable;
  }
  
  public void setForcedFocus(final boolean forced) {
    jt.setForcedFocus(forced);
  }
  
  public boolean getForcedFocus() {
    return jt.getForcedFocus();
  }
  
  /**
   * Grows by t_height rows while t_nbLigne * t_height + t_height < 40; with t_height 1, 38 rows
   * become 39 and 39 rows stay at 39.
   */
  public void incrListe() {
    if (sql.t_nbLigne * sql.t_height + sql.t_height < 40) {
    	sql.t_nbLigne = sql.t_nbLigne + sql.t_height;
      resizeListe();
    }
  }

  /**
   * Shrinks while t_nbLigne * t_height - t_height > 6; with t_height 1, 8 rows become 7 and 7 rows
   * stay at 7.
   */
  public void decrListe() {
    if (sql.t_nbLigne * sql.t_height - sql.t_height > 6) {
    	sql.t_nbLigne = sql.t_nbLigne - sql.t_height;
      resizeListe();
    }
  }

  public void minListe() {
    // Integer division; for example t_height 4 gives 1 row, and maxListe below would give 10.
    sql.t_nbLigne = 6 / sql.t_height;
    resizeListe();
  }

  public void maxListe() {
    sql.t_nbLigne = 40 / sql.t_height;
    resizeListe();
  }

  /**
   * Both bars take the new height, validate lays the panel out again, and load(0) rereads the page
   * from the current key so the number of rows read matches the new size.
   */
  public void resizeListe() {

    sb.setHeight(sql.t_nbLigne * 16 * sql.t_height);
    sbTable.setHeight(sql.t_nbLigne * 16 * sql.t_height);
    validate();
    load(0);

    if(sql.t_F2!=null) sql.t_F2Popup.pack();
  }

  /**
   * After the like search the key is taken from the first loaded row, the kept column is
   * reselected and the bar is updated.
   */
  private void like() {

    search();

    sql.v_indexEqualData(0);

    lsl.selectRow(colSelected);

    setScroolBarPos();
  }
  
  public void search() {
	  sql.rsSeekByLike();
    rsLoad();
  }
  
  /**
   * Runs the like seek once to test for a result set. Only on a match does it search again, load
   * and select; it returns whether a match was found.
   */
  public boolean likeCb() {
    boolean ret = false;
    sql.rsSeekByLike();
    if (sql.isRs()) ret = true;

    if (ret) {
      search();

      sql.v_indexEqualData(0);

      lsl.selectRow(colSelected);

      setScroolBarPos();
    }
    return ret;
  }
  
  /**
   * Does nothing without a selected row. The key is built by joining, in t_indexOrder, the index
   * columns of the last loaded row; for example values "01" and "AB" give "01AB". If that key
   * equals t_F2Fin, it jumps to the bottom instead, unless the last row is already selected.
   */
  private void goPagenext() {
    if (jt.getSelectedRow() >= 0) 
    {
    	sql.v_index = "";
      for (int index = 0; index < sql.t_index.length; index++) {
    	  sql.v_index += (String) sql.datas.get(lm.getRowCount() - 1)[sql.t_indexOrder[index]];
      }

      if (!sql.v_index.equals(sql.t_F2Fin)) {
    	  sql.dBNextPageByIndex();

        load(0);
        loadTwin(0);
      } else {
        if (jt.getSelectedRow() != lm.getRowCount() - 1) {
        	sql.dBBottomByIndex();

          load(0);
          loadTwin(0);
        }
      }
    }
  }
  
  /**
   * The key comes from the first loaded row only when a row is selected; the page-up read and
   * reload run in either case.
   */
  private void goPageup() {
    if (jt.getSelectedRow() >= 0) 
    {
    	sql.v_index = "";
      for (int index = 0; index < sql.t_index.length; index++) {
    	  sql.v_index += (String) sql.datas.get(0)[sql.t_indexOrder[index]];
      }
    }

    sql.dBUpPageByIndex();

    load(0);
    loadTwin(0);
  }
  
  public void goBottom() {
	  // Sentinel keys that loadPageSinceIndex recognises and turns into a bottom read or a top
	  // read.
	  sql.v_index = Sql.t_bottom;

    load(0);
    loadTwin(0);
  }
  
  public void goTop() {
	  sql.v_index = Sql.t_top;

    load(0);
    loadTwin(0);
  }
  
  /**
   * The bar gives only a position hint: 0 at t_F2Debut, 90 at t_F2Fin and 45 for anything in
   * between.
   */
  private void setScroolBarPos() {
    if (sql.v_index.equals(sql.t_F2Debut)) {
      sb.setValue(0);
    } else if (sql.v_index.equals(sql.t_F2Fin)) {
      sb.setValue(90);
    } else {
      sb.setValue(45);
    }
  }
  @Override
  public void keyTyped(final KeyEvent evt) {}
  @Override
  public void keyReleased(final KeyEvent evt) {}
  /**
   * Ignored while the table is disabled. Handled keys are consumed, so the JTable's own key
   * bindings do not act on them as well.
   */
  @Override
  public void keyPressed(final KeyEvent evt) {
    if (jt.isEnabled()) {
      if (evt.isControlDown()) {
        switch (evt.getKeyCode()) {

        case KeyEvent.VK_R:
          jpListeTools.searchActivate(true);
          evt.consume();
          break;

        case KeyEvent.VK_M:
          focusOnTwin();
          evt.consume();
          break;

        case KeyEvent.VK_K:
        	changeColor();
        	evt.consume(); 
        	break;
          
          default : break;

        }
      }
      else {
        switch (evt.getKeyCode()) {

        case KeyEvent.VK_F5:
          vue.userF5Print();
          evt.consume();
          break;

        // Enter and F2 both return the current selection.
        case KeyEvent.VK_ENTER:
          exitAndReturnSel(null);
          evt.consume();
          break;

        case KeyEvent.VK_ESCAPE:
          exitAndAbortSel();
          evt.consume();
          break;

        // Toggles help; when the tools strip is hidden, userPlus also shows it.
        case KeyEvent.VK_F1:
          jpListeTools.toggleVisibleAide();
          if (isToolsVisible()) {
          } else {
            userPlus();
          }
          evt.consume();
          break;

        case KeyEvent.VK_F2:
          exitAndReturnSel(null);
          evt.consume();
          break;

        // In a time-range list F3 returns the selection; otherwise it is left to the vue.
        case KeyEvent.VK_F3:
          if (sql.t_PLAGETIMES != null) {
            exitAndReturnSel(null);
          } else {
            vue.userF2F3();
          }
          evt.consume();
          break;

        case KeyEvent.VK_PAGE_DOWN:
          pageSuivante();
          evt.consume();
          break;

        case KeyEvent.VK_PAGE_UP:
          pagePrecedente();
          evt.consume();
          break;

        case KeyEvent.VK_END:
          dbFin();
          evt.consume();
          break;

        case KeyEvent.VK_HOME:
          debut();
          evt.consume();
          break;

        case KeyEvent.VK_INSERT:
          incrListe();
          evt.consume();
          break;

        case KeyEvent.VK_DELETE:
          decrListe();
          evt.consume();
          break;

        case KeyEvent.VK_DOWN:
          suivant(1);
          evt.consume();
          break;

        case KeyEvent.VK_UP:
          precedent(1);
          evt.consume();
          break;

        // Space moves down one row, like the down arrow.
        case KeyEvent.VK_SPACE:
          suivant(1);
          evt.consume();
          break;
          default :
            // Keys with no key-code case are matched by character: '-' only hides a shown strip
            // and '+' only shows a hidden one.
            switch (evt.getKeyChar()) {

            case '-':
              if (isToolsVisible()) {
                userPlus();
                evt.consume();
              }
              break;

            case '+':
              if (!isToolsVisible()) {
                userPlus();
                evt.consume();
              }
              break;
              default : break;
            }
            break;
        }
      }
    }
  }
  
  private void changeColor() 
  {
    if (sql.t_moduleIdF2Color.equals("color")) {
    	System.out.println("Couleur");
    }
  }
  /**
   * Events are matched by property name and, for userupdate_update, by source, so a search
   * submitted from the tools strip and a click on the header button lead to different actions.
   */
  @Override
  public void propertyChange(final PropertyChangeEvent evt) 
  {
    if (evt.getPropertyName().equals("userupdate_update")) {
      if (evt.getSource() == jpListeTools) {
        seekLike();
      }
      if (evt.getSource() == jpPlus) {
        userPlus();
      }
    }
    if (evt.getPropertyName().equals(UserUpdate.RELOADTWIN)) {
      // Any cell edit is dropped before the twin reloads, and the selection is then applied again.
      lce.cancelCellEditing();
      userUpdateEdit(null);
      
      selectionChanged(colSelected);
    }
    if (evt.getPropertyName().equals(UserUpdate.COL_LISTESELECTION)) {
      lce.cancelCellEditing();
      colSelected = lsl.getColHasSelection();
      // The user-action flag is off during the programmatic reselect, so the listener does not
      // take the reselect as a new user selection.
      lsl.setUserAction(false);
      selectionChanged(colSelected);
      lsl.setUserAction(true);
    }
    if (evt.getPropertyName().equals(UserUpdate.COL_LISTECELLRENDERER)) {
      lce.cancelCellEditing();
      colSelected = lcr.getColHasFocus();
    }
    if (evt.getPropertyName().equals(UserUpdate.COL_LISTECELLEDITOR)) {
      lce.cancelCellEditing();
      colSelected = lce.getColHasEdit();
    }
    // The edited column's field name and the selected row's value in that column go to
    // vue.userEnterLigne.
    if (evt.getPropertyName().equals(UserUpdate.CELLEDIT)) {

      colSelected = lce.getColHasEdit();

      String nameField = lm.getName(colSelected);

      vue.userEnterLigne(nameField, jt.getValueAt(jt.getSelectedRow(), colSelected));
    }
    if (evt.getPropertyName().equals(UserUpdate.PLUS_RIGHT)) {
      chooseliste();
    }
  }
  
  /**
   * The column chooser opens only when sql.isDevFile() is true.
   */
  private void chooseliste() {

    if (sql.isDevFile()) {
      new JListChooser(this);
    }
  }

  /**
   * In popup mode (t_F2 set) t_Recno is taken from the selected row's recno column, or "" when no
   * row is selected, and v_index is posted as JPopup.T_RETURN. In time-range mode the fiche's
   * value is posted. Otherwise the passed name is replaced, when a row is selected, by the edited
   * column, or by the renderer's focused cell if fast-list is enabled for it. A name toggles
   * editing: an edit in progress is cancelled, or else the selected cell starts editing. Without a
   * name, vue.userEnterLigne(null, null) runs.
   */
  public void exitAndReturnSel(String nameField) {
    if (sql.t_F2 != null)
    {
    	sql.t_Recno = "";
      if (jt.getSelectedRow() >= 0) 
      {
    	  sql.t_Recno = (String) sql.datas.get(jt.getSelectedRow())[sql.t_recnoCol];
      }
      vue.putClientProperty(JPopup.T_RETURN, sql.v_index);
    } else if (sql.t_PLAGETIMES != null) {
      vue.putClientProperty(JPopup.T_RETURN, vue.dbFiche.getReturnValue());
    } else if (sql.t_F2 == null && vue != null) {

      if (jt.getSelectedRow() >= 0) {
        nameField = lm.getName(lce.getColHasEdit());
        if (nameField == null && lm.isFastListeEnable(lcr.getColHasFocus())) {
          nameField = lcr.getCellHasFocus();
        }
      }

      if (nameField != null) {
        if (lce.isInEdit()) {
          lce.cancelCellEditing();
        }
        else {
          jt.editCellAt(jt.getSelectedRow(), jt.getSelectedColumn());
        }
      }
      else {
        vue.userEnterLigne(null, null);
      }
    }
  }

  /**
   * Popup and time-range lists signal escape through a client property on the vue; a plain list
   * lets the vue handle it.
   */
  public void exitAndAbortSel() {
    if (sql.t_F2 != null || sql.t_PLAGETIMES != null) {
      vue.putClientProperty(JPopup.ESCAPE, "ok");
    }
    else if (sql.t_F2 == null && vue != null) {
      vue.userEscBascule();
    }
  }
  
  public void userF2F3() 
  {
    vue.userF2F3();
  }
  
  public void userF5Print() 
  {
    vue.userF5Print();
  }
  
  /**
   * Applies the selection listener's row, when one is set, together with the given column, then
   * updates the bar.
   */
  private void selectionChanged(final int col) {

    if (lsl.getRowHasSelection() >= 0) {
      jt.setRowSelectionInterval(lsl.getRowHasSelection(), lsl.getRowHasSelection());
      jt.changeSelection(lsl.getRowHasSelection(), col, false, false);
    }
    setScroolBarPos();
  }
  @Override
  public void focusOnTwin()
  {
    // Only a visible twin gets focus; the cast means taTwin must be a JPanel.
    if (sql.taTwin != null && ((JPanel) sql.taTwin).isVisible()) {
    	sql.taTwin.initFocus();
    }
  }
  /**
   * A positive rotation moves forward by that many rows, a negative one backward by its absolute
   * value; for example -3 calls precedent(3).
   */
  @Override
  public void mouseWheelMoved(final MouseWheelEvent evt) {
    if (jt.isEnabled()) {
      if (evt.getWheelRotation() > 0) {
        suivant(evt.getWheelRotation());
      } else {
        precedent(evt.getWheelRotation() * -1);
      }
    }
  }
  @Override
  public void mouseEntered(final MouseEvent evt) {}
  @Override
  public void mouseExited(final MouseEvent evt) {}
  @Override
  public void mousePressed(final MouseEvent evt) {}
  @Override
  public void mouseReleased(final MouseEvent evt) {}
  /**
   * A double left-click on the enabled table returns the selection; a right-click on the header
   * opens the column chooser.
   */
  @Override
  public void mouseClicked(final MouseEvent evt) {
    if (evt.getSource() == jt) {
      if (!SwingUtilities.isLeftMouseButton(evt) || !jt.isEnabled()) {
        return;
      }

      if (evt.getClickCount() == 2) {
        exitAndReturnSel(null);
      }
    } else if (evt.getSource() == jt.getTableHeader()) {

      if (SwingUtilities.isRightMouseButton(evt)) {
        chooseliste();
      }
    }
  }
  @Override
  public boolean isMovable()
  {
    return lsl.isMovable();
  }
  @Override
  public void debut()
  {
    if (lsl.isMovable()) 
    {
      goTop();
      setScroolBarPos();
    }
  }
  @Override
  public void dbFin()
  {
    if (lsl.isMovable())
    {
      goBottom();
      setScroolBarPos();
    }
  }
  /**
   * Skips the page move when the key already equals t_F2Debut, but still updates the bar.
   */
  @Override
  public void pagePrecedente()
  {
    if (lsl.isMovable() && pageprecedente)
    {
      pageprecedente = false;
      if (!sql.v_index.equals(sql.t_F2Debut)) {
        goPageup();
      }
      setScroolBarPos();
      pageprecedente = true;
    }
  }
  @Override
  public void pageSuivante()
  {
    if (lsl.isMovable() && pagesuivante) {
      pagesuivante = false;
      if (!sql.v_index.equals(sql.t_F2Fin)) {
        goPagenext();
      }
      setScroolBarPos();
      pagesuivante = true;
    }
  }
  /**
   * Moves the selection within the page when it fits, otherwise pages back and selects the last
   * row; for example row 1 with nb 3 pages up. The wait cursor is shown only for moves of more
   * than one row, such as wheel moves.
   */
  @Override
  public void precedent(final int nb)
  {
    if (lsl.isMovable() && precedent) 
    {
      if (nb > 1) {
        sql.setCursorWait(true);
      }
      precedent = false;
      if (!sql.v_index.equals(sql.t_F2Debut)) {
        int selected = jt.getSelectedRow();
        if (selected - nb >= 0) {
          jt.setRowSelectionInterval(selected - nb, selected - nb);
        } else {
          pagePrecedente();
          if (jt.getRowCount() > 0) {
            jt.setRowSelectionInterval(jt.getRowCount() - 1, jt.getRowCount() - 1);
          }
        }
      }
      setScroolBarPos();
      precedent = true;
      if (nb > 1) {
        sql.setCursorWait(false);
      }
    }
  }
  /**
   * With 4 rows (last index 3) and row 2 selected, nb 1 selects row 3 and nb 2 pages forward;
   * after the page move, the row is the one chosen by the reload's selectRow.
   */
  @Override
  public void suivant(final int nb)
  {
    if (lsl.isMovable() && suivant)
    {
      if (nb > 1) {
        sql.setCursorWait(true);
      }
      suivant = false;
      if (!sql.v_index.equals(sql.t_F2Fin)) {
        int selected = jt.getSelectedRow();
        if (selected + nb <= jt.getRowCount() - 1) {
          jt.setRowSelectionInterval(selected + nb, selected + nb);
        } else {
          pageSuivante();
        }
      }
      setScroolBarPos();
      suivant = true;
      if (nb > 1) {
        sql.setCursorWait(false);
      }
    }
  }
  @Override
  public void initFocus() 
  {
    jt.requestFocusInWindow();
  }
  /**
   * Compares (t_fieldLength + 7) * 6 with the column's current maximum width and widens only when
   * that is larger. For length 10 this gives 102 against 74, and the new width is (10 + 5) * 6 + 2
   * = 92.
   */
  public void setResizeCol(final int numCol) {
    if (numCol > -1) {
      TableColumn tc = jt.getTableHeader().getColumnModel().getColumn(numCol);
      int pixlenField = (sql.fields.get(numCol).t_fieldLength + 2 + 5) * 6;
      int pixlenLibe = tc.getMaxWidth();
      if (pixlenField > pixlenLibe) {
        int newWidth = (sql.fields.get(numCol).t_fieldLength + 2 + 3) * 6 + 2;
        tc.setMinWidth(newWidth);
        tc.setMaxWidth(newWidth);
        tc.setPreferredWidth(newWidth);
      }
    }
  }
  /**
   * The trimmed search text becomes the key. After the like search, the twin is reloaded from the
   * key found, under a wait cursor.
   */
  public void seekLike()
  {
    if (lsl != null && lsl.isMovable()) 
    { 
      sql.setCursorWait(true);
      sql.v_index = jpListeTools.getTextSeek().trim();
      like();
      loadTwin(0);
      sql.setCursorWait(false);
    }
  }
  /**
   * Only code 0 is passed on: the twin's Sql receives this list's key and reloads its page from
   * it.
   */
  @Override
  public void loadTwin(final int load)
  {
    if (sql.taTwin != null && (load == 0)) 
    {
    	sql.sqlTwin.v_index = sql.v_index;
    	sql.taTwin.load(0);
    }
  }
  /**
   * Positions the twin on the given recno, then load(2) refreshes only the twin's selected row.
   */
  public void loadTwin(final String recno)
  {
    if (sql.taTwin != null) 
    {
    	sql.taTwin.dbGoRecno(recno);
      loadTwinSUIL();
    }
  }
  private void loadTwinSUIL() 
  {
	  sql.taTwin.load(2);
  }
  @Override
  public void dbGoRecno(final String recno) {
    sql.dBGoRecnoByRecno(recno);
  }
  @Override
  public void loadSeek(final String v_seek)
  {
	  // The page is reloaded from sql.v_index only when the seek did not reach eof.
	  sql.dBSeekByIndex(v_seek);

    if (!sql.t_eof) {
      load(sql.v_index);
    }
  }
  /**
   * Runs sql.dbSetDebutFinByIndex before the first page is read, then hides the tools strip when
   * sql.t_showSearch is false.
   */
  @Override
  public void validateDebut()
  {
    load(99);

    load(0);

    if (!sql.t_showSearch && isToolsVisible()) {
      userPlus();
    }
  }
  public void validateAdapteListe()
  {
  }
  @Override
  public void load(final String v_index) 
  {
	  sql.v_index = v_index;
    load(0);
  }
  /**
   * Code 0 reads a page from the current key, 2 rereads the selected row, and 99 runs
   * dbSetDebutFinByIndex; any other code does nothing.
   */
  @Override
  public void load(final int load)
  {
    switch (load) 
    {
    
    case 0:
      loadPageSinceIndex();
      break;

    case 2:
      loadRowByRowId(); 
      break;

    case 99:
    	sql.dbSetDebutFinByIndex();
      break;
      
      default : break;
    }
  }
  
  /**
   * Rereads the selected row into sql.datas and copies every element except the last two into the
   * table; for a 12-element row, fields 0 to 9 are written. Row and column selection are then
   * restored.
   */
  private void loadRowByRowId()
  {
    int row = lsl.getRowHasSelection();

    if (row >= 0) {
      colSelected = jt.getSelectedColumn();

      sql.rsSoftSeek();
      sql.rsSetDatas(row);
      for (int field = 0; field < sql.datas.get(row).length - 2; field++) {
        jt.setValueAt((String) sql.datas.get(row)[field], row, field);
      }
      jt.setRowSelectionInterval(row, row);
      jt.changeSelection(row, colSelected, false, false);
    }
    setScroolBarPos();
  }
  
  /**
   * The bottom key reads from the bottom of the index, and the top key sets eof. On eof the page
   * is read and the key is taken from row 0. Otherwise Sql skips ahead; on eof it seeks the key
   * again and takes it from row 0, else it takes the key and t_Recno from row 1 when the page has
   * 2 or more rows. The resulting key is saved in t_seek.
   */
  private void loadPageSinceIndex() 
  {
    if (sql.v_index.equals(Sql.t_bottom)) {
    	sql.dBBottomByIndex();
    }
    else if (sql.v_index.equals(Sql.t_top)) {
    	sql.t_eof = true;
    }

    if (sql.t_eof) 
    {
      rsLoadPage();
      sql.v_indexEqualData(0);
    }
    else 
    {
      if (!sql.v_index.equals(Sql.t_top)) {
    	  sql.dBSkavantByIndex();
      }
      if (sql.t_eof) 
      {
    	  sql.dBSeekByIndex(sql.v_index);
        rsLoadPage();
        sql.v_indexEqualData(0);
      }
      else 
      {
        rsLoadPage();
        if (sql.datas.size() > 1) {
          sql.v_indexEqualData(1);
          sql.t_Recno = sql.datas.get(1)[sql.t_recnoCol].toString();
        }
        else {
          sql.v_indexEqualData(0);
        }
      }
    }
    lsl.selectRow(colSelected);
    sql.t_seek = sql.v_index;
    setScroolBarPos();
  }
  
  private void rsLoadPage() 
  {
	  sql.rsSoftSeek();
    rsLoad();
  }
  
  /**
   * Copies the result set into sql.datas. The model is refreshed with user action off, so the
   * selection listener does not react, and the kept column is then reselected.
   */
  private void rsLoad() 
  {
	  sql.rsSetDatas();
      if (lm != null) 
      {
        colSelected = jt.getSelectedColumn();
        lsl.setUserAction(false);
        lm.fireTableDataChanged();
        lsl.setUserAction(true);
        lsl.selectRow(colSelected);
      }
  }
  @Override
  public void userUpdateEdit(Document jdct) 
  {   
    // The document argument is not used; only the twin reload takes effect.
    jdct = null;

    loadTwin(0);
  }
  
  /**
   * Removes this object as a listener from the children it registered on, disposes them and nulls
   * the references, and stops any code reader. After this call the instance must not be used,
   * because jt, sql and vue are null.
   */
  public void dispose() {
    jt = null;
    if (jpPlus!=null) {
      jpPlus.removePropertyChangeListener("userupdate_update", this);
      jpPlus.dispose();
      jpPlus = null;
    }
    jDebug = null;
    jpEntete = null;
    jpDetail = null;
    if (jpListeTools!=null) {
      jpListeTools.removePropertyChangeListener("userupdate_update", this);
      jpListeTools = null;
    }
    if (jpGridTable!=null) {
      jpGridTable.dispose();
      jpGridTable = null;
    }
    jpJTable = null;
    jpListe = null;
    if (sb!=null) {
      sb.dispose();
      sb = null;
    }
    if (sbTable!=null) {
      sbTable.dispose();
      sbTable = null;
    }
    if (lm!=null) {
      lm.dispose();
      lm = null;
    }
    if (lsl!=null) {
      lsl.removePropertyChangeListener(UserUpdate.COL_LISTESELECTION, this);
      lsl.removePropertyChangeListener(UserUpdate.RELOADTWIN, this);
      lsl.dispose();
      lsl = null;
    }
    if (lce!=null) {
      lce.removePropertyChangeListener(UserUpdate.CELLEDIT, this);
      lce.removePropertyChangeListener(UserUpdate.COL_LISTECELLEDITOR, this);
      lce.dispose();
      lce = null;
    }
    if (hcr!=null) {
      hcr.dispose();
      hcr = null;
    }
    if (lcr!=null) {
      lcr.removePropertyChangeListener(UserUpdate.COL_LISTECELLRENDERER, this);
      lcr.dispose();
      lcr = null;
    }
    
    if (ms1204!=null) {
      stopCb();
      ms1204= null;
    }
    sql = null;
    vue = null;
  }

  @Override
  protected void finalize() 
  {
    try 
    {
      super.finalize();
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }
  /**
   * Optional code reader; when set, focus on the table starts a wait for a code and losing focus
   * stops it.
   */
  private AbstractMS1204 ms1204 = null;
  
  public void setCbMS1204(final AbstractMS1204 ms1204)
  {
    this.ms1204 = ms1204;
    if (this.ms1204!=null) jt.addFocusListener(this);
  }
  @Override
  public void focusGained(final FocusEvent evt) 
  {
    startWaitCodeCb();
  }
  @Override
  public void focusLost(final FocusEvent evt) 
  {
    stopCb();
  }
  
  /**
   * Starts a wait only when a reader is set, the list is movable and the vue reports that reading
   * is enabled; each such focus gain starts a new thread. It always returns true.
   */
  public boolean startWaitCodeCb()
  {
    boolean ret = true;
    if (ms1204!=null && 
        lsl!=null && 
        lsl.isMovable() && 
        vue.isCbEnable()){
      ms1204.setCbOn(false);
      new Thread(this).start();
    }
    return ret;
  }
  
  /**
   * Runs on the thread started by startWaitCodeCb, not on the Swing event thread. It polls every
   * getSleepSerial() ms until the wait ends. A null code means nothing was read, and then no seek
   * runs; otherwise the seek runs on the Swing event thread.
   */
  public void run()
  {
    // A local copy keeps the loop working on the same reader even if dispose nulls the field
    // meanwhile.
    final AbstractMS1204 ms1204 = this.ms1204;
    if (ms1204 == null) return;
    ms1204.waitCodeCb();
    while (ms1204.isWaitCodeCb())
 
    {
      try 
      {
        Thread.sleep(ms1204.getSleepSerial());
      } 
      catch (InterruptedException ex) 
      {
        ex.printStackTrace();
      }
    }

    String codeCb = ms1204.readCodeCb();
    if (codeCb != null) 
    {
      
      ms1204.setCbOff(false);
      // sql and vue are read when this runs on the event thread, not when the code was read.
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          sql.setCursorWait(true);
          vue.userCbSeek(codeCb);
          sql.setCursorWait(false);
        }
      });
    }
  }
  /**
   * Ends a pending wait so that the polling loop in run can finish, and switches the reader off.
   */
  public void stopCb() 
  {
    if (ms1204!=null) 
    {
      ms1204.stopWaitCodeCb();
      ms1204.setCbOff(false);
    }
  }
  
  private void adapteColor()
  {
    setSlcol(sql.t_moduleIdF2Color);
  }
  
  /**
   * For each s_slcol row of the module code, a non-blank c_cle2 applies row colours through
   * setColorCond and a blank one applies column colours through setColorCol. c_wari names the
   * target column, and the result set is closed in finally.
   */
  private void setSlcol(final String code)
  {
    Sql sqlAbc = sql.getSqlAbc();
    if (sqlAbc.isTable("s_slcol"))
    {
      String cle2 = "";
      String wari = "";
      String colo = "";
      String fond = "";
      // quotes doubled so the code cannot break out of the SQL literal
      String safeCode = code == null ? null : code.replace("'", "''");
      ResultSet rsSlcol = sqlAbc.dBExecuteQueryOpen("SELECT c_cle2,c_wari,c_colo,c_fond FROM s_slcol WHERE c_code='" + safeCode + "';");

      try 
      {
		
        while (rsSlcol.next())
        {         
		  cle2 = rsSlcol.getString("c_cle2");
		  wari = rsSlcol.getString("c_wari");
		  colo = rsSlcol.getString("c_colo");
		  fond = rsSlcol.getString("c_fond");
          if (cle2.trim().length() != 0){
           setColorCond(cle2,wari,colo,fond);
          }
          else{
        	setColorCol(wari,colo,fond);
          }        
        }
      } catch (SQLException e) {
        e.printStackTrace();
      } finally {
        sqlAbc.dBExecuteQuerryClose(rsSlcol);
      }
    }
  }
  
  /**
   * colo and fond may be s_color codes; when a code is found, its c_colo replaces it. Values left
   * non-empty go through Color.decode, so they must be numbers that Color.decode accepts, such as
   * "#FF0000". cle2 is passed as the row value.
   */
  private void setColorCond(final String cle2, final String wari, String colo, String fond){
    Sql sqlAbc = new Sql(sql.getSqlAbc());  
    String tmpcolo = sqlAbc.readStringValue("s_color", "c_code", colo, "c_colo");
	String tmpfond = sqlAbc.readStringValue("s_color", "c_code", fond, "c_colo");    	
    if (tmpcolo.length() > 0) {colo = tmpcolo;}
    if (tmpfond.length() > 0) {fond = tmpfond;}
    if (colo.length()>0) {setRowForeground(wari,true,Color.decode(colo), cle2);}
    if (fond.length()>0) {setRowBackground(wari,true,Color.decode(fond), cle2);}
  }
  /**
   * Same lookup and decode as setColorCond, applied to the whole column named by wari.
   */
  private void setColorCol(final String wari, String colo, String fond){
    Sql sqlAbc = new Sql(sql.getSqlAbc());  
    String tmpcolo = sqlAbc.readStringValue("s_color", "c_code", colo, "c_colo");
	String tmpfond = sqlAbc.readStringValue("s_color", "c_code", fond, "c_colo");
	if (tmpcolo.length() > 0) {colo = tmpcolo;} 
	if (tmpfond.length() > 0) {fond = tmpfond;}
		   
	if (colo.length()>0){setColForeground(wari,true,Color.decode(colo));}
    if (fond.length()>0){setColBackground(wari,true,Color.decode(fond));}
  }

}
