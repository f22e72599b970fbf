package sytaza.wComposant;

import sytaza.wSaisieFormat.CcsFmt;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.font.TextAttribute;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.TransferHandler;

import nordavia.wSerial.AbstractMS1204;

import persistance.wGlobalParam.Gp;
import persistance.wSql.Edit;

import callevex.wFiche.FicheIEditableColumns;
import callevex.wListe.ListeIEditableColumn;

/**
 * JTextDb is a simple ccs JTextField.<br>
 * It supports:<br>
 * Font {@link Gp#FONTTEXT12}, superText painted when the field is empty, help text tooltip,
 * web and mailto links, barcode reading through an {@link AbstractMS1204}.<br>
 * Contains simple, easy method to apply color or backGround in function of the need.<br>
 */
public class JTextDb extends JTextField implements FicheIEditableColumns, FocusListener, MouseListener, KeyListener, Runnable {

    private static final long serialVersionUID = 1L;

    int rotation = -1;
    int x = 0;
    int y = 0;
    int alignX = 0;
    int alignY = 0;
    Color colorBorderHeader = Gp.LABEL_FG_BLACK;
    
    Color color = Gp.LABEL_FG_BLACK;
    String superText = "";
    
    public String libelleHelpText = "";

    FicheIEditableColumns fe;
    ListeIEditableColumn fl;

    boolean selectAllOnFocus = true;

    public boolean borderHeader = false;
    public boolean libelleFiche = false;
    boolean web = false;
    boolean mailTo = false;
    String mail = "";
    String subject = "";
    String body = "";

    String urlsiteWeb;
    private AbstractMS1204 ms1204 = null;

    boolean debugSetText = false;
    boolean debugSetTextTrace = false;

    boolean debugDisposeTrace = false;

    TransferHandler th = null;

    /**
     * A JTextDb
     */
    public JTextDb() {
        adapte();
    }

    /**
     * A JTextDb with a String value
     * @param txt The String value
     */
    public JTextDb(String txt) {
        super(txt);
        adapte();
    }

    private void adapte() {
        this.putClientProperty("type_field", Edit.TEXT);
        this.setDisabledTextColor(Gp.VERTFONCE_FG);
        this.setFont(Gp.FONTTEXT12);
        this.addFocusListener(this);
        this.addKeyListener(this);
    }

    @Override
    public void setText(String string) {
        super.setText(string);
        if (debugSetText) {
            Gp.af(this.getName() + ":" + string);
        }
        if (debugSetTextTrace) {
            Gp.af();
        }

    }

    public boolean isSelectAllOnFocus() {
        return selectAllOnFocus;
    }

    public boolean isEmpty() {
        boolean ret = true;
        // Whitespace-only text counts as empty.
        if (this.getText() != null && this.getText().trim().length() > 0) {
            ret = false;
        }
        return ret;
    }

    public void setEnableClipboard(boolean enable) {
        // The original handler is captured on the first call, before it can be nulled, so it can
        // be restored later.
        if (th == null) {
            th = this.getTransferHandler();
        }
        if (enable) {
            this.setTransferHandler(th);
        } else {
            this.setTransferHandler(null);
        }
    }

    public boolean isEnableClipboard() {
        boolean ret = true;
        if (this.getTransferHandler() == null) {
            ret = false;
        }
        return ret;
    }

    public void setSelectAllOnFocus(boolean selectAllOnFocus) {
        this.selectAllOnFocus = selectAllOnFocus;
    }

    /**
     * Enable this JTextDb to print its name and each text set by Gp.af(this.getName()+":"+string) method
     * @param enable True to use this feature
     */
    public void setDebugSetText(boolean enable) {
        this.debugSetText = enable;
    }
    /**
     * Enable this JTextDb print stackTrace by Gp.af() method
     * @param enable True to use this feature
     */
    public void setDebugSetTextTrace(boolean enable) {
        this.debugSetTextTrace = enable;
    }

    /**
     * Enable this JTextDb to trace initialize and finalize by Gp.ad(...) method
     * @param enable True to use this feature
     */
    public void setDebugDisposeTrace(boolean enable) {
        this.debugDisposeTrace = enable;

        // The "initialize" trace is logged when the option is enabled, not at construction.
        if (this.debugDisposeTrace) {
            Gp.ad("initialize : " + this.getClass().getSimpleName());
        }
    }

    /**
     * Add a superText, painted when the field is empty:<br>
     * Rotation: quarter turns applied while painting <code>(-1 is default)</code>
     * x, y: position, or a code for left/center/right and top/center/bottom alignment (see {@link #surPaint(Graphics, String, int, int)})
     * color
     * @param txt The superText
     * @param rotation
     * @param x
     * @param y
     * @param color
     */
    public void setSuperText(String txt, int rotation, int x, int y, Color color) {
        this.superText = txt;
        this.rotation = rotation;
        this.color = color;
        this.y = y;
        this.x = x;
        this.alignY = y;
        this.alignX = x;
        this.repaint();
    }

    /**
     * Set the help text of the field.<br>
     * A non empty text marks the field as a libelle and, when tooltips are enabled, is shown as an html tooltip.
     * @param libelleHelpText
     */
    public void setLibelleHelpText(String libelleHelpText) {

        this.putClientProperty("type_field", Edit.LIBE);

        // An empty text does not clear libelleFiche once set, and the field is marked LIBE in
        // every case; a null text throws.
        if (libelleHelpText.length() > 0) {
            libelleFiche = true;
        }

        this.libelleHelpText = libelleHelpText;

        if (libelleFiche) {
            if (Gp.TOOLTIP) {
                // These delays belong to the shared ToolTipManager and apply to every component;
                // with an initial delay of 0.5 s the values are 500 ms initial and 50 ms reshow.
                ToolTipManager.sharedInstance().setInitialDelay((int) (Gp.TOOLTIPINITIALDELAY * 1000));
                ToolTipManager.sharedInstance().setDismissDelay((int) (Gp.TOOLTIPDELAY * 1000));
                ToolTipManager.sharedInstance().setReshowDelay((int) (Gp.TOOLTIPINITIALDELAY * 1000 / 10));
                ToolTipManager.sharedInstance().registerComponent(this);

                String s = "&#160;";
                this.setToolTipText("<html><b><br>"
                        + "<FONT  color=#000000 size=3>" + s + s + s + s + libelleHelpText + s + s + s + s + "<FONT/>"
                        + "<br>"
                        + "<FONT  color=#C0C0C0 size=2>Aide, exemple<FONT/>"
                        + "<html/>");

            }
        }
    }

    /**
     * Get the help text associated with the data field.<br>
     * see {@link #setLibelleHelpText(String)}
     * @return the help text
     */
    public String getLibelleHelpText() {

        return libelleHelpText;
    }

    public void setUnderline(boolean enable) {
        Font font = this.getFont();
        @SuppressWarnings("unchecked")
        Map<TextAttribute, Object> map = (Map<TextAttribute, Object>) font.getAttributes();

        if (enable) {
            map.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
        } else {
            // Removing the underline also turns off the web and mailTo actions in mouseClicked.
            web = false;
            mailTo = false;
            map.put(TextAttribute.UNDERLINE, null);
        }
        this.setFont(font.deriveFont(map));
    }

    /**
     * Change the width of the field in characters.
     * width is (width + 2) * 6 pixels.<br>
     * height is forced to 20<br>
     * @param width The size in characters of the JTextDb
     */
    public void setWidthChar(int width) {
        // Example: 10 characters give (10 + 2) * 6 = 72 px by 20 px; equal minimum, preferred and
        // maximum sizes pin the field in layouts that respect them.
        Dimension dim = new Dimension((width + 2) * 6, 20);
        this.setPreferredSize(dim);
        this.setMaximumSize(dim);
        this.setMinimumSize(dim);
        this.validate();
    }

    /**
     * Change the height of the field, keeping its preferred width.
     * @param height The new height
     */
    public void reduceHeightDim(int height) {
        Dimension dim = new Dimension(this.getPreferredSize().width, height);
        this.setPreferredSize(dim);
        this.setMaximumSize(dim);
        this.setMinimumSize(dim);
        this.validate();
    }

    @Override
    public void setEnabled(boolean enable) {

        // A field that is not editable is always disabled, whatever value is passed, so a
        // read-only field can only be re-enabled through setEditable(true).
        if (isEditable() == false) {//If is not editable enable is set to false
            enable = false;
        }
        super.setEnabled(enable);
    }

    @Override
    public void setEditable(boolean enable) {

        // super.setEditable must run before setEnabled, because the setEnabled override reads
        // isEditable() and would otherwise force the old state.
        super.setEditable(enable);
        this.setFocusable(enable);
        this.setEnabled(enable);
    }

    @Override
    public void setEditableColumns(FicheIEditableColumns fe, ListeIEditableColumn fl) {

        this.fe = fe;
        this.fl = fl;
        if (fl != null) {
            fl.addEditableColumn(this);
        }
    }

    @Override
    public void removeEditableColumn() {
        if (fl != null) {
            // Removal is by name, so the name must not change after registration.
            fl.removeEditableColumn(this.getName());
        }
    }

    @Override
    public void enableEditableColumn(boolean enable) {
        // Without a list editor this does nothing, not even setEditable.
        if (fl != null) {
            setEditable(enable);
            fl.enableEditableColumn(this.getName(), enable);
        }
    }

    @Override
    public void fireEditableColumnUpdate(String nameField, Object value) {
        // Updates are matched on the component name; a non-null value must be a String, a null
        // value only requests focus.
        if (nameField != null && nameField.equals(this.getName())) {
            if (value != null) {
                setText((String) value);
                userRecordByFireEditableColumn();
            } else {
                this.requestFocus();
            }
        }
    }

    @Override
    public void userRecordByFireEditableColumn() {


        if (fe != null) {
            fe.userRecordByFireEditableColumn();
        }
    }

    public double getDouble() {
        double ret = 0;
        String strret;
        strret = CcsFmt.clearStringDigit((this.getText()));
        ret = Gp.parseDouble(strret);

        return ret;
    }

    public int getInt() {
        int ret = 0;
        String strret;
        strret = CcsFmt.clearStringDigit((this.getText()));
        ret = Gp.parseInt(strret);

        return ret;
    }

    public String getSSeparator(String separator) {
        String strret;
        strret = CcsFmt.clearStringDigit((this.getText()));
        // The text goes through a double and Double.toString, so 1234.5 becomes "1234.5", and
        // values of 10^7 or more reach clearStringDigit in exponent form such as "1.0E7".
        strret = "" + Gp.parseDouble(strret);

        strret = CcsFmt.clearStringDigit(strret, separator);

        return strret;
    }

    public void adapteTextLibe() {
        this.putClientProperty("type_field", Edit.LIBE);
        this.setForeground(Gp.VERTFONCE_FG);
        this.setBackground(Gp.MOVE_BG_LVERT);
        this.setBorder(Gp.getBorder(Gp.LABEL_BORDER));
        // Through the overrides this also makes the field non-focusable and disabled.
        this.setEditable(false);
    }

    public void adapteTextField() {
        this.putClientProperty("type_field", Edit.TEXT);
        this.setForeground(Gp.LABEL_FG_BLACK);
        this.setBackground(Gp.UPDATE_BG_JAUNE);
        this.setBorder(Gp.getBorder(Gp.LABEL_FG_BLACK));
        this.setEditable(true);
    }

    /**
     * Method css for the JTextField<br>
     * only the disabled text color is changed
     * @param color Disabled text Color
     */
    public void setColor(Color color) {
        // Fields made non-editable are also disabled, and Swing paints disabled text with the
        // disabled text color, so this is the color the user actually sees on a libelle.
        super.setDisabledTextColor(color);
    }

    /**
     * Put the colors to red (alert) or green (no alert) when the field is not editable
     */
    public void setAlert(boolean alert) {

        Color colorF = null;
        Color colorB = null;

        if (alert) {
            colorF = Gp.INVALIDE_FG_RED;
            colorB = Gp.MOVE_BG_LRED;
        } else {
            colorF = Gp.VERTFONCE_FG;
            colorB = Gp.MOVE_BG_LVERT;
        }

        // Editable fields keep their colors; only read-only fields switch to red or green.
        if (this.isEditable() == false) {

            setColor(colorF);
            super.setBackground(colorB);
        }
    }

    @Override
    public void paint(Graphics g) {
        // Painted after the normal field so the superText and header lines overlay it.
        super.paint(g);

        Graphics2D g2 = (Graphics2D) g;
        //Rotate by rotation quarter turns
        if (rotation != -1) {
            g2.rotate(Math.toRadians(90 * rotation));
        }
        if (borderHeader) {
            headerBorderPaint(g);
        }

        surPaint(g, superText, alignX, alignY);
        surPaintText(g, superText, color);

        //Need to rotate back to paint other components
        if (rotation != -1) {
            g2.rotate(Math.toRadians(90 * (rotation * -1)));
        }


    }

    @Override
    public Point getToolTipLocation(MouseEvent event) {
        // Places the tooltip's corner at mid-width, 8 px below the field.
        return new Point(this.getWidth() / 2, this.getHeight() + 8);
    }

    public void headerBorderPaint(Graphics g) {
        Color saveColor = g.getColor();
        g.setColor(colorBorderHeader);
        g.drawLine(0, 0, getWidth(), 0);
        g.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1);
        g.drawLine(getWidth() - 1, 1, getWidth() - 1, getHeight());
        g.setColor(saveColor);
    }

    public void surPaint(Graphics g, String txt, int x, int y) {

        int width = g.getFontMetrics(g.getFont()).stringWidth(txt);
        int height = g.getFontMetrics(g.getFont()).getHeight();

        // x: 0 center, 2 left, 4 right, otherwise the position itself
        switch (x) {
            case 0:
                // Example: width 100, text 40 wide, left inset 2 gives x = (100 - 40) / 2 - 2 =
                // 28.
                this.x = (this.getWidth() - width) / 2 - getInsets().left;
                break;
            case 2:
                this.x = 0 + getInsets().left;
                break;
            case 4:
                this.x = this.getWidth() - (width + getInsets().right);
                break;
            default:
                this.x = x;
                break;
        }
        // y: 0 center, 1 top, 3 bottom, otherwise the position itself
        switch (y) {
            case 0:
                // y is the text baseline for drawString, so center is half the height plus the top
                // inset.
                this.y = this.getHeight() / 2 + getInsets().top;
                break;
            case 1:
                this.y = getInsets().top + g.getFontMetrics(g.getFont()).getAscent();
                break;
            case 3:
                this.y = this.getHeight() - getInsets().top - height;
                break;
            default:
                this.y = y;
                break;
        }
    }

    public void surPaintText(Graphics g, String txt, Color color) {
        Color saveColor = g.getColor();
        // Only a truly empty text shows the superText; spaces hide it even though isEmpty()
        // reports true.
        if (getText().length() == 0) {
            g.setColor(color);
            if (txt.length() > 0) {
                // Each character is budgeted 6 px: a 10-character superText needs a field wider
                // than 60 px, otherwise it is drawn at the left inset.
                if (this.getWidth() > txt.length() * 6) {
                    g.drawString(txt, x, y);
                } else {
                    g.drawString(txt, getInsets().left, y);
                }
            }
        }
        g.setColor(saveColor);
    }

    public void setWebBrowse(String nondusite, String urlsiteweb) {
        if (urlsiteweb != null) {
            if (web == false) {
                if (mailTo == false) {
                    this.addMouseListener(this);
                }
                web = true;
            }
            setUrlWebBrowse(urlsiteweb);

            // The field shows the site name while the click opens the stored URL.
            setText(nondusite);
            adapteTextLibe();
            setUnderline(true);
        }
    }

    public void setUrlWebBrowse(String urlsiteweb) {
        if (urlsiteweb != null) {
            this.urlsiteWeb = urlsiteweb;
        }
    }

    /**
     * Configure a mailTo link (RFC2368: The 'mailto' URL scheme).<br>
     * The text of the field is the address; subject and body are added on click.<br>
     * @param mailto The mail address
     */
    public void setWebMailto(String mailto) {
        if (mailto != null) {
            if (mailTo == false) {
                if (web == false) {
                    this.addMouseListener(this);
                }
                mailTo = true;
            }


            setText(mailto);
            adapteTextLibe();
            setUnderline(true);
        }

    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
    boolean clicked = false;

    @Override
    public void mouseClicked(MouseEvent e) {
        if (web && Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
            try {
                URI uri;
                if (urlsiteWeb.contains("http://") || urlsiteWeb.contains("https://")) {
                    uri = new URI(urlsiteWeb);
                } else {
                    uri = new URI("http://" + urlsiteWeb);
                }
                Desktop.getDesktop().browse(uri);
                uri = null;
            } catch (URISyntaxException ex) {
                ex.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        // A field set up both as web link and mail link triggers both actions on one click.
        if (mailTo && Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.MAIL)) {
            try {
                mail = getText();
                // The three-argument URI constructor quotes characters that are illegal in a URI,
                // so spaces in subject or body are percent-encoded; empty values still give
                // "?SUBJECT=&BODY=".
                URI uri = new URI("mailto", mail + "?SUBJECT=" + subject + "&BODY=" + body, null);
                Desktop.getDesktop().mail(uri);
                uri = null;
            } catch (IOException ex) {
                ex.printStackTrace();
            } catch (URISyntaxException ex) {
                ex.printStackTrace();
            }

        }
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
    public void keyPressed(KeyEvent e) {
    }

    @Override
    public void keyReleased(KeyEvent e) {
    }

    @Override
    public void keyTyped(KeyEvent e) {
    }

    public void dispose(){

        ms1204 = null;
        fe = null;
        fl = null;

    }

    public void setCbMS1204(AbstractMS1204 ms1204) {
        // A null reader is ignored and any previous reader is kept.
        if (ms1204 != null) {
            this.ms1204 = ms1204;
            setUnderline(true);
        }
    }

    @Override
    public void focusGained(FocusEvent e) {

        if (selectAllOnFocus) {
            selectAll();
        }
        if (ms1204 != null) {
            startWaitCodeCb();
        }
    }

    public boolean startWaitCodeCb() {
        boolean ret = true;

        // Each focus gain that passes these checks starts a new waiting thread; the method always
        // returns true.
        if (ms1204 != null && isEditable() && isEnabled() && isShowing()) {

            ms1204.setCbOn(true);

            Thread tWaitCodeCb = new Thread(this);

            tWaitCodeCb.start();

            if (selectAllOnFocus) {
                selectAll();
            }
        }
        return ret;
    }

    @Override
    public void run() {

        // This runs on its own thread and polls every getSleepSerial() ms until the reader stops
        // waiting; an interrupt is only printed and does not end the loop, so focusLost calling
        // stopWaitCodeCb is what releases it.
        AbstractMS1204 reader = ms1204;
        if (reader == null) {
            return;
        }
        reader.waitCodeCb();

        while (reader.isWaitCodeCb()) {

            try {
                Thread.sleep(reader.getSleepSerial());
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }

        String codeCb = reader.readCodeCb();

        // A null code leaves the current text untouched. The text is set on the event thread.
        if (codeCb != null) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    setText(codeCb);
                }
            });
            reader.setCbOff(false);
        }

    }

    @Override
    public void focusLost(FocusEvent e) {
        Color saveColor = getBackground();
        // The background is restored right after clearing the selection, so the field keeps its
        // color.
        setBackground(Gp.MOVE_BG_LVERT);
        setSelectionStart(0);
        setSelectionEnd(0);
        setBackground(saveColor);


        if (ms1204 != null) {
            // Stops the wait, which lets run() leave its polling loop.
            ms1204.stopWaitCodeCb();
            ms1204.setCbOff(false);
        }
    }

    @Override
    protected void finalize() {

        if (debugDisposeTrace) {
            Gp.ad("finalize : " + this.getName());
        }

        try {
            super.finalize();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }
}
