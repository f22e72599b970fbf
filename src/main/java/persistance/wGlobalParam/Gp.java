/*
 * Central state shared by the whole program. Its statics hold the UI settings that
 * applyPreferences rewrites (colours, fonts, tooltip and title flags) and one shared
 * GridBagConstraints that every layout helper mutates and returns. They also hold the console
 * redirection, parsing helpers and window placement. Each instance describes one base: the system
 * instance is built from the param and is its own gpAbc, while the data instance points back to
 * it. The system instance also carries the main frame, the status bar, the menu state, the open
 * DbVue, the serial devices and the cached licence check. It reads and writes per-user values in
 * java.util.prefs under the base name.
 */
package persistance.wGlobalParam;

import sytaza.wComposant.JPanelImage;
import sytaza.wComposant.JStatusBar;

import java.awt.AWTEvent;
import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.awt.image.FilteredImageSource;
import java.awt.image.RGBImageFilter;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.GrayFilter;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;

import nordavia.wDebug.Console;
import nordavia.wSerial.CodeBarre;
import nordavia.wSerial.ImpDot;
import nordavia.wSerial.Ms1204;
import nordavia.wSerial.Serial;

import persistance.wSql.Sql;

import velmeria.wMenu.DbVue;
import velmeria.wMenu.MainMenuBar;

/**
 * Paramètres globaux : le pivot que toutes les parties appellent.
 * Statique : mise en page GridBag, couleurs, polices, console, utilitaires.
 * Instance : une base (système, gpAbc == this ; données, gpAbc == le Gp système), la fenêtre
 * principale, le menu, la vue ouverte, l'utilisateur et ses préférences, les périphériques, la licence.
 */
public class Gp {

	// ----------------------------------------------------------------------------
	// STATIQUES
	// ----------------------------------------------------------------------------
	public static final String USERDIR = "user.dir";
	public static final String LICENCE = "licence.html";
	public static final String ABCSOFT = "ABCSOFT";
	public static final String ConsoleErr = "Console Erreurs";
	private static final String ConsoleDebug = "Console Debug";
	/**
	 * Keeps the streams that were current when the class loaded, so disabling a console puts back
	 * the original System.err or System.out.
	 */
	private static final PrintStream ERR = System.err, OUT = System.out;

	/**
	 * Set by DefaultParam.lance before any Gp exists; while it is null, MB shows an empty dialog
	 * title.
	 */
	public static AbstractDefaultParam APPLIPARAM = null;

	/**
	 * A single mutable object: each helper changes some fields and returns it, so unset fields
	 * carry over from the previous component. GridBagLayout copies the constraints when a
	 * component is added, so reusing it between adds is sound, but only from one thread at a time.
	 */
	public static final GridBagConstraints gbc = new GridBagConstraints();

	public static Color VERTFONCE_FG = new Color(0, 100, 0);
	public static Color LABEL_FG_BLACK = Color.BLACK;
	public static Color LABEL_BORDER = Color.GRAY;
	public static Color MOVE_BG_LVERT = new Color(225, 245, 225);
	public static Color MOVE_BG_LRED = new Color(255, 225, 225);
	public static Color FILIGRANE_LGRAY = Color.LIGHT_GRAY;
	public static Color UPDATE_BG_JAUNE = new Color(255, 255, 200);
	public static Color INVALIDE_FG_RED = Color.RED;
	public static Color ORANGE_FG = new Color(255, 140, 0);
	public static Color BLEU_FG = Color.BLUE;
	public static Color PANELVUE_BG = new Color(240, 240, 230);

	public static int FONTTEXTTYPE = Font.BOLD;
	/**
	 * The family is picked at class load as the first installed one in the list, else the logical
	 * SansSerif; every size below is derived from it.
	 */
	public static Font FONTTEXT = new Font(famille(new String[] { "Arial", "Liberation Sans", "Nimbus Sans" }), Font.PLAIN, 12);
	public static Font FONTNORMAL, FONTMENU, FONTTEXT9, FONTTEXT10, FONTTEXT11, FONTTEXT12, FONTTEXT13,
			FONTTEXT14, FONTTEXT15, FONTTEXT16, FONTTEXT18;

	public static boolean TITLE = true;
	public static boolean TOOLTIP = false;
	public static double TOOLTIPINITIALDELAY = 1.0;
	public static double TOOLTIPDELAY = 12.0;
	public static float TOTAUXSIZE = 24;
	public static boolean USEBUTTONICONE = true;
	public static boolean USEROUNDEDBORDER = false;
	public static boolean USEPANELVUE = false;
	public static boolean USEPANELGRADIENT = true;

	static {
		// Runs after FONTTEXT because static initialisers run in textual order. Until a user's
		// preferences are applied, text is bold and menus are plain.
		setFonts(true, false);
	}

	// Les largeurs des libellés comptent 6 points par lettre : une police étroite si la machine en a une.
	private static String famille(String[] noms) {
		// Installed family names are matched exactly, case included.
		java.util.List<String> l = java.util.Arrays.asList(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
		for (String nom : noms) {
			if (l.contains(nom)) return nom;
		}
		return Font.SANS_SERIF;
	}

	// Les polices dérivent de FONTTEXT : texte et boutons en gras selon c_gras, menus selon c_mgra.
	private static void setFonts(boolean gras, boolean menuGras) {
		// FONTTEXTTYPE itself is rewritten, so code that derives fonts from it later, such as the
		// view title, follows the same bold setting. FONTNORMAL stays plain whatever the setting.
		FONTTEXTTYPE = gras ? Font.BOLD : Font.PLAIN;
		FONTNORMAL = FONTTEXT.deriveFont(Font.PLAIN, 12f);
		FONTMENU = FONTTEXT.deriveFont(menuGras ? Font.BOLD : Font.PLAIN, 12f);
		FONTTEXT9 = FONTTEXT.deriveFont(FONTTEXTTYPE, 9f);
		FONTTEXT10 = FONTTEXT.deriveFont(FONTTEXTTYPE, 10f);
		FONTTEXT11 = FONTTEXT.deriveFont(FONTTEXTTYPE, 11f);
		FONTTEXT12 = FONTTEXT.deriveFont(FONTTEXTTYPE, 12f);
		FONTTEXT13 = FONTTEXT.deriveFont(FONTTEXTTYPE, 13f);
		FONTTEXT14 = FONTTEXT.deriveFont(FONTTEXTTYPE, 14f);
		FONTTEXT15 = FONTTEXT.deriveFont(FONTTEXTTYPE, 15f);
		FONTTEXT16 = FONTTEXT.deriveFont(FONTTEXTTYPE, 16f);
		FONTTEXT18 = FONTTEXT.deriveFont(FONTTEXTTYPE, 18f);
	}

	// ---- Mise en page : un seul GridBagConstraints partagé, pré-incrémenté ----
	public static GridBagConstraints getx() {
		// Pre-increment: after adaptePanel* sets gridx to 0, the first getx() places a component
		// in column 1. Use setx(-1) or setxy first to start at column 0.
		gbc.gridx++;
		return gbc;
	}

	public static GridBagConstraints gety() {
		gbc.gridy++;
		return gbc;
	}

	public static void setx(int x) {
		gbc.gridx = x;
	}

	public static void sety(int y) {
		gbc.gridy = y;
	}

	public static void setxy(int x, int y) {
		gbc.gridx = x;
		gbc.gridy = y;
	}

	public static void setWidth(int w) {
		gbc.gridwidth = w;
	}

	public static void setHeight(int h) {
		gbc.gridheight = h;
	}

	public static void setFill(int f) {
		gbc.fill = f;
	}

	// Nouveau GridBagLayout et remise à zéro de gbc ; seule l'ancre change selon le panneau.
	private static GridBagLayout adaptePanel(int anchor) {
		// Resets every field the helpers touch, including insets, so no value leaks from the
		// previous panel's layout.
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.weightx = 0;
		gbc.weighty = 0;
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = anchor;
		gbc.insets = new Insets(1, 2, 1, 2);
		return new GridBagLayout();
	}

	public static GridBagLayout adaptePanelE() {
		return adaptePanel(GridBagConstraints.WEST);
	}

	public static GridBagLayout adaptePanelL() {
		return adaptePanel(GridBagConstraints.EAST);
	}

	public static GridBagLayout adaptePanelC() {
		return adaptePanel(GridBagConstraints.CENTER);
	}

	public static GridBagLayout adaptePanelP() {
		return adaptePanel(GridBagConstraints.NORTH);
	}

	public static GridBagLayout adaptePanelButtonVertical() {
		// The NORTH anchor and HORIZONTAL fill stack the buttons at the top and stretch each one
		// to the column width.
		GridBagLayout ret = adaptePanel(GridBagConstraints.NORTH);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		return ret;
	}

	// Cellules d'une vue : une colonne, titre 0, entête de liste 1, liste 2, fiche 3, détails 4+n
	private static GridBagConstraints getGbc(int y, int fill, double weight) {
		// Insets are not reset here: those set by getGbcTitre (0,0,2,0) stay for the following
		// list, fiche and detail cells until an adaptePanel* call.
		gbc.gridx = 0;
		gbc.gridy = y;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.gridheight = 1;
		gbc.fill = fill;
		gbc.weightx = weight;
		gbc.weighty = weight;
		gbc.anchor = GridBagConstraints.NORTH;
		return gbc;
	}

	public static GridBagConstraints getGbcTitre() {
		gbc.insets = new Insets(0, 0, 2, 0);
		return getGbc(0, GridBagConstraints.HORIZONTAL, 0);
	}

	public static GridBagConstraints getGbcListeEntete() {
		return getGbc(1, GridBagConstraints.HORIZONTAL, 0);
	}

	public static GridBagConstraints getGbcListe() {
		// Both the list row and the detail rows get weight 1, so they share any extra space while
		// the title, header and fiche keep their preferred height.
		return getGbc(2, GridBagConstraints.BOTH, 1);
	}

	public static GridBagConstraints getGbcFiche() {
		return getGbc(3, GridBagConstraints.NONE, 0);
	}

	public static GridBagConstraints getGbcDetailPied(int indice) {
		// Detail rows follow the fiche: indice 0 gives row 4 and indice 2 gives row 6.
		return getGbc(4 + indice, GridBagConstraints.BOTH, 1);
	}

	public static void addSeparator(JPanel panel, String titre) {
		// fill is saved and restored so the separator's horizontal stretch does not apply to the
		// next components; gridy stays advanced by one. titre must not be null, and an empty title
		// means no titled border.
		int fill = gbc.fill;
		JSeparator sep = new JSeparator();
		if (titre.length() > 0) sep.setBorder(BorderFactory.createTitledBorder(titre));
		gbc.fill = GridBagConstraints.HORIZONTAL;
		panel.add(sep, gety());
		gbc.fill = fill;
	}

	// ---- Bordures et dessin ----
	public static Border getBorder(Color color) {
		return BorderFactory.createLineBorder(color, 1, USEROUNDEDBORDER);
	}

	public static Border getBorder(Border border, Color color) {
		// The given border is the outer one and the 1-pixel line border sits inside it.
		return BorderFactory.createCompoundBorder(border, getBorder(color));
	}

	public static Color getPanelBackground() {
		return UIManager.getColor("Panel.background");
	}

	public static void setLabelTitre(JLabel jl) {
		jl.setOpaque(true);
		jl.setFont(FONTTEXT12);
		jl.setHorizontalAlignment(SwingConstants.CENTER);
		jl.setForeground(VERTFONCE_FG);
		jl.setBackground(getPanelBackground());
		jl.setBorder(getBorder(LABEL_BORDER));
	}

	/**
	 * Flèche dans la couleur courante de g, dans le carré (x,y,size). orientation : SwingConstants
	 * NORTH, EAST, SOUTH, WEST ; type : 0 une flèche, 1 double flèche, 2 flèche et barre.
	 */
	public static void paintTriangle(Graphics g, int x, int y, int size, int orientation, int type) {
		// For type 1 the second triangle is shifted by half its size toward the tip. With size 10
		// pointing NORTH at y 0, the first spans y 0 to 10 and the second y -5 to 5, so the
		// drawing leaves the square.
		int n = type == 1 ? 2 : 1;
		for (int i = 0; i < n; i++) {
			int d = i * size / 2;
			Polygon p = new Polygon();
			switch (orientation) {
			case SwingConstants.NORTH:
				p.addPoint(x, y + size - d); p.addPoint(x + size, y + size - d); p.addPoint(x + size / 2, y - d);
				break;
			case SwingConstants.SOUTH:
				p.addPoint(x, y + d); p.addPoint(x + size, y + d); p.addPoint(x + size / 2, y + size + d);
				break;
			case SwingConstants.WEST:
				p.addPoint(x + size - d, y); p.addPoint(x + size - d, y + size); p.addPoint(x - d, y + size / 2);
				break;
			// EAST and any unknown orientation both draw a right-pointing arrow.
			default:
				p.addPoint(x + d, y); p.addPoint(x + d, y + size); p.addPoint(x + size + d, y + size / 2);
				break;
			}
			g.fillPolygon(p);
		}
		// The bar is 2 pixels thick, placed just beyond the tip side of the square.
		if (type == 2) {
			switch (orientation) {
			case SwingConstants.NORTH: g.fillRect(x, y - 2, size + 1, 2); break;
			case SwingConstants.SOUTH: g.fillRect(x, y + size + 1, size + 1, 2); break;
			case SwingConstants.WEST: g.fillRect(x - 2, y, 2, size + 1); break;
			default: g.fillRect(x + size + 1, y, 2, size + 1); break;
			}
		}
	}

	// Dégradé depuis le fond du composant ; sens vrai : vertical. Sans USEPANELGRADIENT, rien.
	public static void setBackgroundGradient(Graphics g, JComponent jc, int value, boolean sens) {
		if (!USEPANELGRADIENT) return;
		Color c = jc.getBackground();
		// Each channel is darkened by value and floored at 0: background (240,240,230) with value
		// 20 ends at (220,220,210).
		Color fin = new Color(Math.max(0, c.getRed() - value), Math.max(0, c.getGreen() - value),
				Math.max(0, c.getBlue() - value));
		((Graphics2D) g).setPaint(new GradientPaint(0, 0, c, sens ? 0 : jc.getWidth(), sens ? jc.getHeight() : 0, fin));
		g.fillRect(0, 0, jc.getWidth(), jc.getHeight());
	}

	// ---- Console et messages ----
	// La console lit octet par octet : un caractère, un octet (ISO-8859-1).
	public static void setConsoleErr(boolean enable) {
		// Autoflush is on, so each println reaches the console at once. Characters outside
		// ISO-8859-1 are written as '?'.
		System.setErr(enable ? new PrintStream(new Console(ConsoleErr, new JTextArea()), true, StandardCharsets.ISO_8859_1) : ERR);
	}

	public static void setConsoleDebug(boolean enable) {
		System.setOut(enable ? new PrintStream(new Console(ConsoleDebug, new JTextArea()), true, StandardCharsets.ISO_8859_1) : OUT);
	}

	public static void ad(String s) {
		System.out.println(s);
	}

	public static void af() {
		// Prints the current call stack to System.err, which may be the error console, with no
		// message.
		new Throwable().printStackTrace();
	}

	public static void af(String s) {
		System.err.println(s);
	}

	// n : rang de l'appelant à citer (1 = celui qui appelle af).
	public static void af(int n, String s) {
		StackTraceElement[] st = new Throwable().getStackTrace();
		// Frame 0 is af itself and 1 its caller. n is capped at the last frame, so a large n names
		// the outermost call.
		System.err.println(s + " (" + st[Math.min(n, st.length - 1)] + ")");
	}

	public static void MB(String message) {
		JOptionPane.showMessageDialog(null, message, APPLIPARAM == null ? "" : APPLIPARAM.TITRE_APPLI,
				JOptionPane.INFORMATION_MESSAGE);
	}

	// ---- Conversions et comparaisons ----
	public static int parseInt(String s) {
		try {
			// Any failure gives 0: null (NullPointerException), "12a", or "3000000000", which
			// overflows int. " 42 " gives 42 because the text is trimmed.
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	public static double parseDouble(String s) {
		try {
			// Same fallback to 0; "1,5" also gives 0 because only a dot is accepted as the decimal
			// mark.
			return Double.parseDouble(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private static int compare(String a, String b) {
		// null counts as "", so null equals "" and sorts before any text. The comparison is by
		// character code, so "10" comes before "9".
		return (a == null ? "" : a).compareTo(b == null ? "" : b);
	}

	public static boolean isSup(String a, String b) {
		return compare(a, b) > 0;
	}

	public static boolean isSupOrEqual(String a, String b) {
		return compare(a, b) >= 0;
	}

	public static boolean isInfOrEqual(String a, String b) {
		return compare(a, b) <= 0;
	}

	// ---- Fichiers, écran, clavier ----
	public static boolean isFileExists(String name) {
		return new File(name).exists();
	}

	/**
	 * Les n premières lignes du fichier, sans espaces autour ("" pour une ligne absente), ou null si
	 * le fichier ne se lit pas.
	 */
	public static String[] readParamFromFile(String name, int n) {
		// The array always has n entries: lines missing from a short file are "". An unreadable or
		// absent file gives null, since FileNotFoundException is an IOException.
		String[] ret = new String[n];
		BufferedReader br = null;
		try {
			// FileReader decodes with the platform default charset.
			br = new BufferedReader(new FileReader(name));
			for (int i = 0; i < n; i++) {
				String ligne = br.readLine();
				ret[i] = ligne == null ? "" : ligne.trim();
			}
		} catch (IOException e) {
			return null;
		} finally {
			try {
				if (br != null) br.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	public static Dimension getScreenSize() {
		return Toolkit.getDefaultToolkit().getScreenSize();
	}

	public static Insets getScreenInsets() {
		return Toolkit.getDefaultToolkit().getScreenInsets(GraphicsEnvironment.getLocalGraphicsEnvironment()
				.getDefaultScreenDevice().getDefaultConfiguration());
	}

	// Place la fenêtre en p, ramenée dans l'écran pour une taille d.
	public static void setRelativeLocation(Window w, Point p, Dimension d) {
		Dimension s = getScreenSize();
		Insets i = getScreenInsets();
		// The window is clamped to the usable screen. On 1080 pixels of height with a 40-pixel
		// bottom inset, a 600-pixel window asked at y 700 lands at y 440. A window taller than the
		// usable area goes to the top inset.
		int x = Math.max(i.left, Math.min(p.x, s.width - i.right - d.width));
		int y = Math.max(i.top, Math.min(p.y, s.height - i.bottom - d.height));
		w.setLocation(x, y);
	}

	// Renvoie une touche consommée comme venant du composant c (le formulaire qui l'écoute).
	public static void dispatchEvent(Component c, KeyEvent e) {
		// Copies ID, time, modifiers, key code, char and location into a new event whose source is
		// c, and dispatches it at once to c.
		c.dispatchEvent(new KeyEvent(c, e.getID(), e.getWhen(), e.getModifiersEx(), e.getKeyCode(),
				e.getKeyChar(), e.getKeyLocation()));
	}

	public static void keyb(int[] keys) {
		try {
			Robot robot = new Robot();
			for (int key : keys) robot.keyPress(key);
			// Keys are released in reverse order, so {CTRL, C} gives Ctrl down, C down, C up, Ctrl
			// up. If the Robot cannot be created, the trace is printed and no key is sent.
			for (int i = keys.length - 1; i >= 0; i--) robot.keyRelease(keys[i]);
		} catch (AWTException e) {
			e.printStackTrace();
		}
	}

	// ----------------------------------------------------------------------------
	// INSTANCE
	// ----------------------------------------------------------------------------
	public Gp gpAbc;
	public AbstractDefaultParam appliParam;
	public int sqltype;
	public String url;
	public String base;
	/**
	 * Both are set by DefaultParam.lance right after the Gp is built.
	 */
	public Sql sqlAbc = null;
	public Sql sql = null;

	public JFrame f_mf = null;
	public JPanelImage f_mjpc = null;
	public JStatusBar f_mjStatusBar = null;
	/**
	 * Set only by the system constructor: 1024 by 768, reduced to the screen size. A data Gp
	 * leaves them at 0.
	 */
	public int f_mfWidth, f_mfHeight;
	public boolean ISDEVFILE = false;

	public String m_user = "";
	public String m_menuMain = "m_menuMain";
	public String m_menu = "";
	public String m_option = "";
	public String m_optionText = "";
	public String m_c_opt2 = "";
	public String m_c_opt3 = "";
	public char m_a = ' ';
	public JMenuBar m_jmenubar = null;
	public JMenu m_jmemu = null;
	public int m_flagMenuMain = 0;

	private DbVue dbVue = null;
	/**
	 * Font size of the view title; 22 until applyPreferences reads c_titr.
	 */
	private int tailleTitre = 22;
	/**
	 * Per-instance copy of c_fond, pushed into the static USEPANELGRADIENT by setFrameTexture, so
	 * it then governs every gradient panel.
	 */
	private boolean fond = true;
	private boolean ctrlMask = false, shiftMask = false;
	private CodeBarre codeBarre = null;
	private ImpDot impDot = null;
	/**
	 * Cached result of isTcetorp; null means it has not been computed yet.
	 */
	private Boolean tcetorp = null;

	/** Gp de la base système : gpAbc est lui-même. */
	public Gp(AbstractDefaultParam appliParam) {
		this.gpAbc = this;
		this.appliParam = appliParam;
		sqltype = appliParam.SQL_DRIVER_ABC;
		url = appliParam.URL_BASE_ABC;
		base = appliParam.getNameBaseABC();
		Dimension d = getScreenSize();
		// Example: on a 1366 by 768 screen the frame starts at 1024 by 768.
		f_mfWidth = Math.min(1024, d.width);
		f_mfHeight = Math.min(768, d.height);
	}

	/** Gp de la base de données, rattaché au Gp système. */
	public Gp(Gp gpAbc) {
		this.gpAbc = gpAbc;
		this.appliParam = gpAbc.appliParam;
		sqltype = appliParam.SQL_DRIVER_DATA;
		url = appliParam.URL_BASE_DATA;
		base = appliParam.getNameBaseDATA();
	}

	// Chaque Sql s'annonce ici en naissant ; le socle n'en tient pas registre.
	public void addSql(Sql s) {
	}

	public void setCursorWait(boolean enabled) {
		// Does nothing until the main frame is set.
		if (f_mf != null) f_mf.setCursor(Cursor.getPredefinedCursor(enabled ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR));
	}

	public void setIcon(Window w) {
		Image icon = getImage(appliParam.APPLIICON, true);
		if (icon != null) w.setIconImage(icon);
	}

	public void setMainTitle() {
		if (f_mf == null) return;
		StringBuilder titre = new StringBuilder(appliParam.TITRE_APPLI.trim());
		// With title "Stock", version 2 and user ADMIN, the title reads "Stock Version 2 - ADMIN".
		// The user part is dropped when m_user is blank.
		if (appliParam.TITRE_VERSIONABLE) titre.append(" Version ").append(appliParam.VERSION);
		if (appliParam.TITRE_USERABLE && m_user.trim().length() > 0) titre.append(" - ").append(m_user.trim());
		f_mf.setTitle(titre.toString());
	}

	// Texture de fond (c_fond) : l'image FRAMETEXTURE en mosaïque, sinon un dégradé.
	public void setFrameTexture() {
		if (f_mjpc == null) return;
		// Pushes this user's c_fond into the static flag before the repaint, so the gradient
		// panels follow it.
		USEPANELGRADIENT = fond;
		f_mjpc.setImage(this, appliParam.FRAMETEXTURE, 1);
		if (appliParam.FRAMETEXTURE == null) f_mjpc.setModeGradient(45, true);
		f_mjpc.repaint();
	}

	// ---- Utilisateur et préférences (ligne de s_prefs) ----
	public void applyPreferences(String user) {
		Sql s = new Sql(sqlAbc);
		// row is true only for a non-empty user whose s_prefs row is found. Otherwise every value
		// below takes the default written in its call.
		boolean row = user != null && user.length() > 0 && s.readSeek("s_prefs", "c_code", user);
		TITLE = pref(s, row, user, "c_atit", 1) == 1;
		tailleTitre = pref(s, row, user, "c_titr", 22);
		TOTAUXSIZE = pref(s, row, user, "c_tota", 24);
		setFonts(pref(s, row, user, "c_gras", 1) == 1, pref(s, row, user, "c_mgra", 0) == 1);
		TOOLTIP = pref(s, row, user, "c_tool", 0) == 1;
		// The two delays are read as doubles, not through pref, and default to 1.0 and 12.0.
		TOOLTIPINITIALDELAY = row ? s.readDoubleValue("s_prefs", "c_code", user, "c_dela") : 1.0;
		TOOLTIPDELAY = row ? s.readDoubleValue("s_prefs", "c_code", user, "c_time") : 12.0;
		fond = pref(s, row, user, "c_fond", 1) == 1;
		USEBUTTONICONE = pref(s, row, user, "c_butt", 1) == 1;
		// Without a row, VERSIONPRO defaults to true.
		appliParam.VERSIONPRO = pref(s, row, user, "c_vpro", 1) == 1;
		// UIManager defaults only reach menus created afterwards, so the bar has to be rebuilt for
		// a font change to show.
		UIManager.put("Menu.font", FONTMENU);
		UIManager.put("MenuItem.font", FONTMENU);
		// Only with a row is the user stored under the base name plus "User", which
		// restoreLastUserFromSystem reads back. Only then are devices opened for the non-blank
		// c_1204 and c_idot ports, in slot 0.
		if (row) {
			Preferences.userRoot().put(appliParam.getNameBase() + "User", user);
			String port = s.readStringValue("s_prefs", "c_code", user, "c_1204");
			if (port.trim().length() > 0) {
				// Each device object is created once and reused when preferences are applied
				// again.
				if (codeBarre == null) codeBarre = new CodeBarre(this);
				codeBarre.setLecteur(port, 0, true);
			}
			port = s.readStringValue("s_prefs", "c_code", user, "c_idot");
			if (port.trim().length() > 0) {
				if (impDot == null) impDot = new ImpDot(this);
				impDot.setPrinter(port, 0, s.readStringValue("s_prefs", "c_code", user, "c_driv"));
			}
		}
		s.closeT_stat();
		// A status bar means the main frame exists; before that only the fields and statics
		// change.
		if (f_mjStatusBar != null) {
			setFrameTexture();
			f_mjStatusBar.setFontStatus(FONTMENU);
			setMainTitle();
		}
	}

	private int pref(Sql s, boolean row, String user, String col, int def) {
		return row ? s.readIntValue("s_prefs", "c_code", user, col) : def;
	}

	public String restoreLastUserFromSystem() {
		// Gives "" when no user was ever stored for this base name.
		return Preferences.userRoot().get(appliParam.getNameBase() + "User", "");
	}

	// Au démarrage : la vue de connexion.
	public void mapUser() {
		m_option = "ChangeUser";
		m_optionText = "Connexion";
		addDbVue();
	}

	// ---- Menu et vues ----
	public void loadMenu() {
		// DbMenu écrit m_option, m_menu et m_a pendant la construction : ceux de la vue ouverte sont rendus.
		String option = m_option, menu = m_menu;
		char a = m_a;
		// Replaces the whole bar; the saved values are restored right after.
		f_mf.setJMenuBar(new MainMenuBar(this));
		m_option = option;
		m_menu = menu;
		m_a = a;
		// Lays out the root pane again so the new bar takes its place.
		f_mf.getRootPane().revalidate();
	}

	public void addDbVue() {
		// dbVue keeps the DbVue just added so that removeDbVue can dispose of it.
		dbVue = new DbVue(sqlAbc);
		f_mjpc.add(dbVue);
		f_mjpc.revalidate();
		f_mjpc.repaint();
	}

	public void removeDbVue(boolean enable) {
		// The DbVue is disposed before it is removed, and the field is cleared so a second call
		// skips this part.
		if (dbVue != null) {
			dbVue.dispose();
			f_mjpc.remove(dbVue);
			dbVue = null;
		}
		f_mjpc.setEnabled(enable);
		f_mjpc.revalidate();
		f_mjpc.repaint();
	}

	public void clearMainFrame(boolean enable) {
		removeDbVue(enable);
		// Requires f_mjStatusBar to be set.
		f_mjStatusBar.setTextStatus(" ", "", "");
	}

	public void clearContainer(Container c, boolean enable) {
		// Depth first: every nested container is emptied before its parent drops its own children.
		// The repaint happens only when enable is true.
		for (Component child : c.getComponents()) {
			if (child instanceof Container) clearContainer((Container) child, enable);
		}
		c.removeAll();
		if (enable) c.repaint();
	}

	// Réduit la fenêtre vers son centre en n étapes.
	public void zoomIn(Window w, int n) {
		Dimension d = w.getSize();
		Point p = w.getLocation();
		for (int i = 1; i < n; i++) {
			// With n 4 and width 800, steps give widths 600, 400 and 200, always centred. The loop
			// stops before step n, so the window never reaches size 0, and n of 1 or less does
			// nothing. An interrupt ends the animation early.
			int dw = d.width * i / (2 * n), dh = d.height * i / (2 * n);
			w.setBounds(p.x + dw, p.y + dh, d.width - 2 * dw, d.height - 2 * dh);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	public JPanel getPanelTitleMenuOptionText() {
		JPanelImage jp = new JPanelImage(new BorderLayout());
		// The background image comes from TITRETEXTETURE; the label is added only when TITLE is
		// set, with the c_titr size.
		jp.setImage(this, appliParam.TITRETEXTETURE, 1);
		jp.setOpaque(true);
		if (TITLE) {
			JLabel jl = new JLabel(m_optionText, SwingConstants.CENTER);
			jl.setFont(FONTTEXT.deriveFont(FONTTEXTTYPE, (float) tailleTitre));
			jl.setForeground(VERTFONCE_FG);
			jp.add(jl, BorderLayout.CENTER);
		}
		return jp;
	}

	// Dialogue modal à options : l'indice choisi, -1 si fermé.
	public int notify(String titre, String mess, Object[] option, String nameImage, int defOption) {
		Image img = getImage(nameImage, true);
		// Returns the chosen index or -1 when closed. With option null a single OK button is
		// shown, and otherwise defOption must be a valid index.
		return JOptionPane.showOptionDialog(f_mf, mess, titre, JOptionPane.DEFAULT_OPTION,
				JOptionPane.QUESTION_MESSAGE, img == null ? null : ImageIcon(img, 32), option,
				option == null ? null : option[defOption]);
	}

	// ---- Clavier ----
	public void catchKeyboard() {
		// Registers a global listener for every key event of the application; each call adds
		// another listener.
		Toolkit.getDefaultToolkit().addAWTEventListener(new AWTEventListener() {
			public void eventDispatched(AWTEvent e) {
				// The cast holds because KEY_EVENT_MASK delivers only key events.
				KeyEvent k = (KeyEvent) e;
				ctrlMask = k.isControlDown();
				shiftMask = k.isShiftDown();
				// The status shows "Ctrl ", "Ctrl Maj ", "Maj " or " ", from the last key event
				// seen.
				if (f_mjStatusBar != null) f_mjStatusBar.setTextKeyboard((ctrlMask ? "Ctrl " : "") + (shiftMask ? "Maj " : " "));
			}
		}, AWTEvent.KEY_EVENT_MASK);
	}

	public boolean isCtrlMask() {
		return ctrlMask;
	}

	public boolean isShiftMask() {
		return shiftMask;
	}

	// ---- Images : ressource persistance/aImages, sinon fichier ; null si absente ----
	public Image getImage(String name, boolean transp) {
		if (name == null) return null;
		// The classpath resource comes first, under the absolute path /persistance/aImages/.
		// Otherwise name is tried as a file path relative to the working directory.
		URL res = Gp.class.getResource("/persistance/aImages/" + name);
		ImageIcon icon = res != null ? new ImageIcon(res) : isFileExists(name) ? new ImageIcon(name) : null;
		// A width of 0 or less means the image did not load, and null is returned as when it is
		// not found.
		if (icon == null || icon.getIconWidth() <= 0) return null;
		if (!transp) return icon.getImage();
		// Le blanc devient transparent.
		return Toolkit.getDefaultToolkit().createImage(new FilteredImageSource(icon.getImage().getSource(),
				new RGBImageFilter() {
					public int filterRGB(int x, int y, int rgb) {
						// Only pure white, whatever its alpha, becomes fully transparent;
						// near-white pixels keep their colour.
						return (rgb & 0xFFFFFF) == 0xFFFFFF ? 0 : rgb;
					}
				}));
	}

	// Icône de coef pixels de côté.
	public Icon ImageIcon(Image img, int coef) {
		// Scaled to a coef by coef square, so the aspect ratio is not kept.
		return img == null ? null : new ImageIcon(img.getScaledInstance(coef, coef, Image.SCALE_SMOOTH));
	}

	public BufferedImage toBufferedImage(Image img) {
		// Passing through ImageIcon waits for the image to load, so the width and height used
		// below are known.
		Image loaded = new ImageIcon(img).getImage();
		BufferedImage bi = new BufferedImage(loaded.getWidth(null), loaded.getHeight(null), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = bi.createGraphics();
		g.drawImage(loaded, 0, 0, null);
		g.dispose();
		return bi;
	}

	public BufferedImage grayedImage(BufferedImage bi) {
		return toBufferedImage(GrayFilter.createDisabledImage(bi));
	}

	// ---- Périphériques série (emplacement 0 : ceux de l'utilisateur) ----
	public boolean isCodeBarre(int num) {
		return codeBarre != null && codeBarre.isPort(num);
	}

	public Ms1204 getCodeBarreMs1204(int num) {
		return codeBarre == null ? null : codeBarre.getMs1204(num);
	}

	public void closeCodeBarre() {
		if (codeBarre != null) codeBarre.close();
	}

	public boolean isImpDot(int num) {
		return impDot != null && impDot.isPort(num);
	}

	public Serial getImpDotSerial(int num) {
		return impDot == null ? null : impDot.getSerial(num);
	}

	public String getImpDotDriver(int num) {
		String ret = impDot == null ? null : impDot.getDriver(num);
		// Gives "" rather than null when no printer or driver is set.
		return ret == null ? "" : ret;
	}

	public void closeImpdot() {
		if (impDot != null) impDot.close();
	}

	// ---- Licence ----
	private static String hex(String s, int n) {
		try {
			StringBuilder sb = new StringBuilder();
			// SHA-256 of the UTF-8 bytes. Each of the first n bytes becomes two uppercase hex
			// digits, with a dash every two bytes. n 10 gives five groups of four digits, n 8
			// gives four; n must not exceed 32.
			byte[] h = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
			for (int i = 0; i < n; i++) {
				if (i > 0 && i % 2 == 0) sb.append('-');
				sb.append(String.format("%02X", h[i]));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Code d'installation XXXX-XXXX-XXXX-XXXX-XXXX, fixe pour un utilisateur, un dossier et une application. */
	public String geth() {
		// Changes whenever the OS user, the working directory or the base name changes.
		return hex(System.getProperty("user.name") + System.getProperty(USERDIR) + appliParam.getNameBase(), 10);
	}

	/** Clé attendue pour un code d'installation. */
	public String getdecah(String code) {
		// Dashes are removed and the code is trimmed, reversed and followed by the base name
		// before hashing. "AB12-CD34" becomes "43DC21BA" plus the base name, and the result is
		// four groups of four hex digits.
		return hex(new StringBuilder(code.replace("-", "").trim()).reverse() + appliParam.getNameBase(), 8);
	}

	public boolean isTcetorp() {
		if (tcetorp == null) {
			// Compared with the key stored under the base name plus "Licence". When none is stored
			// the default "" never matches. The result is cached for later calls.
			tcetorp = getdecah(geth()).equals(Preferences.userRoot().get(appliParam.getNameBase() + "Licence", ""));
		}
		return tcetorp;
	}

	public void setTcetorp() {
		Preferences.userRoot().put(appliParam.getNameBase() + "Licence", getdecah(geth()));
		// Clearing the cache makes the next isTcetorp compare again with the key just stored.
		tcetorp = null;
	}
}
