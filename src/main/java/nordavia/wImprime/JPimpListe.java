/*
 * Renders a Sql result set as a paged, scaled listing drawn on a Swing panel, and exports the same
 * records to HTML or semicolon-delimited text. validateDebut stores the record source, page format
 * and start and end bounds, then compute derives column pixel offsets, scale and rows per list.
 * paintComponent saves the Sql cursor state and walks records from debut to fin, drawing headers,
 * detail lines, break subtotals and page frames, then restores that state. Several lists sit side
 * by side on each page, tracked by numlist, while prow is the current row and panelHeight
 * accumulates page offsets. Break handling compares break values read before and after each skip
 * and emits a subtotal line when they differ or the data ends.
 */
package nordavia.wImprime;

import sytaza.wSaisieFormat.CcsFmt;
import sytaza.wSaisieFormat.Fma;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.print.PageFormat;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;

import persistance.wGlobalParam.Gp;
import persistance.wSql.Field;
import persistance.wSql.Sql;

public class JPimpListe extends JPanel implements Scrollable {
	private static final long serialVersionUID = 1L;
	Sql sql = null;
	PageFormat pf = null;
	Graphics2D g2d = null;
	int[] pixCol = null;
	double PaperWidth, PaperHeight, panelWidth, panelHeight, panelHeightEntete, pageHeight, pageWidth;
	int listWidth;
	double scale;
	JPEntete jpentete = null;
	/**
	 * With charWidth 10, charHeight is 15, decax is 2 and decay is -5, so text drawn at
	 * (prow+1)*charHeight + decay sits 5 pixels above the bottom of its row box.
	 */
	int charWidth = 10, charHeight = charWidth + charWidth / 2;
	int decax = charWidth / 2 - 3, decay = (charHeight / 2 - 2) * -1;
	/**
	 * g_fflg is the number of rows per list, set in compute; prow is the row inside the current
	 * list, numpage counts pages and numlist is the index of the side-by-side list being filled.
	 */
	int g_fflg, prow, numpage, numlist;
	String[] libemax = null;

	boolean isPrintRuptureEnable = false, isPrintDetailEnable = true;
	/**
	 * Each list holds one Field per sql.ruptures entry: t_field carries the break value,
	 * t_fieldDefaultValue the running sum, and element 0's t_fieldLength doubles as the record
	 * counter.
	 */
	ArrayList<Field> beforeRupture = null;
	ArrayList<Field> afterRupture = null;
	ArrayList<Double> cumul = null, total = null;
	String debut = null, fin = null;
	boolean printWithIndex = false;
	boolean computeSize = false;
	boolean isligneLimited = false;

	/**
	 * Snapshot of the cursor and filter state taken by saveSql and written back by restoreSql
	 * around each paint.
	 */
	String sauveT_Recno, sauveV_index;
	boolean sauveT_eof;
	String[] sauveT_filtre, sauveV_filtre;
	int sauveT_nbLigne;
	String sauveClauseFilter, sauveClauseGroupBy;

	boolean debug = false;

	/**
	 * Equal to charHeight (15), so unit scrolling snaps to row boundaries.
	 */
	private int maxUnitIncrement = charHeight;

	// Export
	String debHtml = "<html><head></head><body link=blue vlink=purple><Table border><col>",
			finHtml = "</col></Table></body></html>";
	/**
	 * The record and field tags are written only when typeExport is HTML; delimited separates
	 * fields in TXT mode.
	 */
	String debRec = "<tr>", finRec = "</tr>";
	String debField = "<td>", finField = "</td>";
	String delimited = ";";
	int typeExport;
	public static final int HTML = 0, TXT = 1;

	/**
	 * jpentete may be null, in which case printEntete draws only the column labels.
	 */
	public JPimpListe(JPEntete jpentete) {
		this.jpentete = jpentete;
		adapte();
	}

	/**
	 * Must run before the panel is painted or exported, since compute reads sql and pf to build
	 * pixCol, scale and g_fflg. debut and fin are index keys when printWithIndex is true and
	 * record numbers otherwise.
	 */
	public void validateDebut(Sql sql, PageFormat pf, String debut, String fin, boolean printWithIndex) {
		this.sql = sql;
		this.pf = pf;
		this.debut = debut;
		this.fin = fin;
		this.printWithIndex = printWithIndex;
		compute();
	}

	public void adapte() {
		setDoubleBuffered(false);
		setBackground(Color.WHITE);
		setLayout(null);
	}

	public void compute() {
		// When sql.isTcetorp() is false, isligneLimited makes printLigne replace some code fields
		// with a marker text.
		if (!sql.isTcetorp()) {
			isligneLimited = true;
		}
		// RUPTURE_TOUS and RUPTURE_TOTAL both turn on break handling, but only when sql.ruptures
		// exists; RUPTURE_TOTAL also turns off detail lines, so only break lines print. Any other
		// mode prints details alone.
		switch (sql.g_rupture) {
		case Sql.RUPTURE_TOUS:
		case Sql.RUPTURE_TOTAL:
			if (sql.ruptures != null) {
				if (sql.g_rupture == Sql.RUPTURE_TOTAL) {
					isPrintDetailEnable = false;
				}
				isPrintRuptureEnable = true;
				// One placeholder per break definition keeps indexes aligned with sql.ruptures.
				beforeRupture = new ArrayList<Field>(100);
				afterRupture = new ArrayList<Field>(100);
				for (int i = 0; i < sql.ruptures.size(); i++) {
					beforeRupture.add(new Field("", 0, Fma.FIELD, "", ""));
					afterRupture.add(new Field("", 0, Fma.FIELD, "", ""));
				}
			}
			break;
			default:
				break;
		}

		// Holds one string per physical line of a record that spans t_height rows, filled by
		// wrapLibemax.
		libemax = new String[sql.t_height];

		PaperWidth = pf.getImageableWidth();
		PaperHeight = pf.getImageableHeight();
		pageHeight = PaperHeight;
		pixCol = initPrintPixCol();
		// The last pixCol entry is the right edge of the last column, so listWidth is the full
		// width of one list.
		listWidth = pixCol[pixCol.length - 1] + decax;

		pageWidth = 0;
		int colWidthSpace=0;
		for (int i = 0; i < sql.g_nbList; i++) {
			// Lists are separated by one charWidth gap: with listWidth 400 and g_nbList 2,
			// pageWidth is 400 + 10 + 400 = 810.
			pageWidth += colWidthSpace + listWidth;
			colWidthSpace = charWidth;
		}
		// The listing is only ever shrunk to fit: PaperWidth 405 against pageWidth 810 gives scale
		// 0.5, while a narrower listing keeps scale 1 and is widened to the paper.
		scale = PaperWidth / pageWidth;
		if (scale > 1) {
			scale = 1;
			pageWidth = PaperWidth;
		}
		// Rows fit on the paper, enlarged because scaled rows take less room, minus one:
		// PaperHeight 720 gives 48 rows, at scale 0.5 it becomes 96, and g_fflg ends at 95.
		g_fflg = (int) (PaperHeight / charHeight);
		if (scale < 1) {
			g_fflg = (int) (g_fflg / scale);
		}
		g_fflg--;
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);

		// Initialise le context 2D
		g2d = (Graphics2D) g;
		g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
		g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		// From here on every coordinate is in unscaled listing units; the transform maps them onto
		// the panel.
		g2d.scale(scale, scale);
		g2d.setFont(g2d.getFont().deriveFont(g2d.getFont().getStyle(), charWidth));

		panelHeight = 0;
		panelHeightEntete = 0;
		panelWidth = pageWidth;
		setDebug(sql.debugPrint);

		// Painting walks the whole result set from debut on every repaint, so the cursor state is
		// saved first and put back afterwards.
		saveSql();
		imprimeDb();
		restoreSql();
		setDebug(false);

		// The panel takes the total drawn height, and computeSize makes getPreferredSize report
		// this size from then on.
		setSize((int) ((panelWidth + decax) * scale), (int) ((panelHeight + decay) * scale));
		computeSize = true;
	}

	private void imprimeDb() {
		openDbImpression();
		// An empty range gets a header and the empty-edition message; the loop then does not run.
		if (sql.t_eof) {
			printEntete();
			printEditionVide();
		}
		while (!sql.t_eof) {
			// prow 0 means a fresh list that needs a header; the page number advances only when
			// the first list of a page starts.
			if (prow == 0) {
				if (numlist == 0) {
					numpage++;
				}
				printEntete();
			}
			if (isPrintDetailEnable) {
				printLigne();
			}
			if (isPrintRuptureEnable) {
				// Break values of the current record are captured before the skip, and the counter
				// and sums are added to both the subtotal list and the running total in
				// afterRupture.
				setRupture(beforeRupture);
				incrCountSumRupture(beforeRupture, afterRupture);
			}

			// skipLigne sets t_eof once the record past fin is reached.
			skipLigne();

			if (isPrintRuptureEnable) {
				// afterRupture now holds the next record's break values; any difference closes the
				// group with beforeRupture's subtotal. At end of data ligneReadFieldDb returns
				// empty strings, so the final line shows afterRupture's totals accumulated since
				// the start.
				setRupture(afterRupture);
				if (!isRuptureEquals(beforeRupture, afterRupture)) {
					printRupture(beforeRupture);
					razCountSumRupture(beforeRupture);
				}
				if (sql.t_eof) {
					printRupture(afterRupture);
					razCountSumRupture(afterRupture);
				}
			}

			// A list ends when fewer than t_height rows remain or data ends; the last list of a
			// page, or the end, also advances panelHeight by one page, otherwise the next list
			// starts beside it. printCadrePage resets prow to 0.
			if (prow >= g_fflg - sql.t_height || sql.t_eof) {
				// Fin d'une liste
				if (numlist == sql.g_nbList - 1 || sql.t_eof) {
					printCadrePage();
					setEndHeight();
					numlist = 0;
				} else {
					printCadrePage();
					numlist++;
				}
			}
		}
		// Any loop run ends on a record with t_eof set, which frames the page and zeroes prow, so
		// this only frames the page drawn for an empty edition.
		if (prow != 0) {
			printCadrePage();
			setEndHeight();
		}
		closeDbImpression();
	}

	private void printEditionVide() {
		// Drawn below the header row without advancing prow; panelHeight is still zero here.
		int y = (prow + 1) * charHeight;
		g2d.drawString("Edition vide", decax + charWidth, y + decay + charHeight);
	}

	private void printEntete() {
		panelHeightEntete = 0;
		String str = "";
		int posx, posy, rx, ry, rwidth, rheight;
		if (jpentete != null) {
			if (jpentete.entete != null) {
				// The row count returned for the page header is divided by scale to get listing
				// rows, so 4 rows at scale 0.5 become 8.
				prow = jpentete.drawEntete(g2d, PaperWidth / scale, (int) (charHeight / scale), panelHeight, numpage,
						numlist);

				// Attention : conversion liée à la dimension du papier
				prow = (int) (prow / scale);
				panelHeightEntete = prow * charHeight;
			}
		}
		g2d.setFont(g2d.getFont().deriveFont(Font.BOLD));
		Fma fma = null;
		for (int field = 0; field < sql.prints.size(); field++) {
			fma = sql.prints.get(field).t_Fma;
			if (fma != Fma.INVISIBLE && fma != Fma.CACHE) {
				str = sql.prints.get(field).t_lib;
				if (str.length() > sql.prints.get(field).t_fieldLength) {
					str = str.substring(0, sql.prints.get(field).t_fieldLength);
				}
				// Each list is offset by listWidth plus the one-charWidth gap, matching the
				// pageWidth sum in compute.
				posx = (listWidth + charWidth) * numlist;
				posx += pixCol[field];
				posy = (prow + 1) * charHeight;
				g2d.drawString(str, posx + decax, (int) (panelHeight) + posy + decay);
			}
		}

		// on dessine une boite
		rx = (listWidth + charWidth) * numlist;
		rwidth = pixCol[pixCol.length - 1];
		ry = prow * charHeight;
		rheight = charHeight;
		// A double rectangle frames the header row; prow then moves below it.
		g2d.drawRect(rx, (int) (panelHeight) + ry, rwidth, rheight);
		g2d.drawRect(rx + 1, (int) (panelHeight) + ry + 1, rwidth - 2, rheight - 2);

		g2d.setFont(g2d.getFont().deriveFont(Font.PLAIN));
		prow++;
	}

	private void printLigne() {
		String str = "", format;
		int x, y, posy;
		Fma fma = null;

		for (int field = 0; field < sql.prints.size(); field++) {
			format = sql.prints.get(field).t_fieldFormat;
			fma = sql.prints.get(field).t_Fma;
			if (fma != Fma.INVISIBLE && fma != Fma.CACHE) {
				// Le champ
				str = ligneReadFieldDb(field, sql.prints);
				// The parity test is true on even rows; for the table named by PROTECTTABLE,
				// fields whose name contains "code" past row 10 show the marker text instead.
				if (isligneLimited && prow - ((prow / 2) + (prow / 2)) == 0) {
					if (sql.getAppliParam().PROTECTTABLE != null && (sql.t_table.toLowerCase()).equals(sql.getAppliParam().PROTECTTABLE.toLowerCase())
							&& sql.prints.get(field).t_field.toLowerCase().contains(("code").toLowerCase()) && prow > 10) {
						str = "V E R S I O N  LIMITEE";
					}
				}
				// Text is capped at t_fieldLength characters per row of the record.
				if (str.length() > sql.prints.get(field).t_fieldLength * sql.t_height) {
					str = str.substring(0, sql.prints.get(field).t_fieldLength * sql.t_height);
				}

				// on tronque le champ a la taille du pixCol
				if (sql.t_height == 1) {
					int width = g2d.getFontMetrics(g2d.getFont()).stringWidth(str);
					while (width > pixCol[field + 1] - pixCol[field]) {
						str = str.substring(0, str.length() - 1);
						width = g2d.getFontMetrics(g2d.getFont()).stringWidth(str);
					}

				}
				str = CcsFmt.textFormat(str, fma, format);

				// Position le texte sur la feuille
				x = (listWidth + charWidth) * numlist;
				x += pixCol[field];
				y = (prow + 1) * charHeight;

				// Selon le type : format et dessin
				switch (fma) {
				case CHECK:
				case F2:
				case INTERO:
				case GRAS:
				case NUMGRAS:
				case NUMGRASSPACE:
				case RADIO:
				case TIMEDELAY:
					g2d.setFont(g2d.getFont().deriveFont(Font.BOLD));
					break;
					default:
						g2d.setFont(g2d.getFont().deriveFont(Font.PLAIN));
						break;
				}

				switch (fma) {
				// Draws a small box and, when the formatted value contains "1", a cross inside it.
				case CHECK:
					int rx = x + decax;
					int ry = (int) (panelHeight) + y - charWidth - 1;
					g2d.drawRect(rx, ry, charWidth - 2, charWidth - 2);
					if (str.contains("1")) {
						g2d.drawLine(rx, ry, rx + charWidth - 2, ry + charWidth - 2);
						g2d.drawLine(rx + charWidth - 2, ry, rx, ry + charWidth - 2);
					}
					break;
				case LIBEMAX:
					for (int i = 0; i < sql.t_height; i++) {
						libemax[i] = "";
					}
					wrapLibemax(str, field);
					for (int nbligne = 0; nbligne < sql.t_height; nbligne++) {
						posy = nbligne * charHeight;
						g2d.drawString(libemax[nbligne], x + decax, (int) (panelHeight) + y + decay + posy);
					}
				break;
				// A zero value ("0" or "0.0") leaves the cell blank; otherwise NUMSPACE falls
				// through and draws like NUMGRASSPACE.
				case NUMSPACE:
					if (str.trim().equals("0.0") || str.trim().equals("0")) {
						break;
					}
				case NUMGRASSPACE:
					if (!str.trim().equals("0.0") && !str.trim().equals("0")) {
						g2d.drawString(str, x + decax, (int) (panelHeight) + y + decay);
					}
					break;
				default:
					g2d.drawString(str, x + decax, (int) (panelHeight) + y + decay);
					break;
				}
			}
		}
		// on dessine une boite
		int rx = (listWidth + charWidth) * numlist;
		int rwidth = pixCol[pixCol.length - 1];
		int ry = prow * charHeight;
		int rheight = charHeight * sql.t_height;
		g2d.setFont(g2d.getFont().deriveFont(Font.PLAIN));
		g2d.drawRect(rx, (int) (panelHeight) + ry, rwidth, rheight);

		prow = prow + sql.t_height;
	}

	private void printRupture(ArrayList<Field> soustotal) {
		int posx, posy;
		String str = "";

		g2d.setFont(g2d.getFont().deriveFont(Font.ITALIC));
		for (int nsoustotal = 0; nsoustotal < soustotal.size(); nsoustotal++) {
			// Selon le type : format et dessin
			if (sql.ruptures.get(nsoustotal).t_Fma == Fma.PRINTCOUNT) {
				str = soustotal.get(0).t_fieldLength + ""; // le compteur est du 0
			} else if (sql.ruptures.get(nsoustotal).t_Fma == Fma.PRINTSOMME) {
				str = soustotal.get(nsoustotal).t_fieldDefaultValue;
				int numInRs = -1;
				for (int nfield = 0; nfield < sql.prints.size(); nfield++) {
					if (sql.prints.get(nfield).t_field.equals(sql.ruptures.get(nsoustotal).t_field)) {
						numInRs = nfield;
						break;
					}
				}
				String format = sql.prints.get(numInRs).t_fieldFormat;
				Fma fma = sql.prints.get(numInRs).t_Fma;
				str = CcsFmt.textFormat(str, fma, format);
			} else if (sql.ruptures.get(nsoustotal).t_Fma == Fma.PRINTRUPTUREINVISIBLE) {
				str = "";
			} else {
				str = soustotal.get(nsoustotal).t_field;
			}
			posx = (listWidth + charWidth) * numlist;
			// Break i is drawn under print column i.
			posx += pixCol[nsoustotal];
			posy = (prow + 1) * charHeight;
			g2d.drawString(str, posx + decax, (int) (panelHeight) + posy + decay);
		}
		g2d.setFont(g2d.getFont().deriveFont(Font.PLAIN));
		// on dessine une boite
		int rx = (listWidth + charWidth) * numlist;
		int rwidth = pixCol[pixCol.length - 1];
		int ry = prow * charHeight;
		int rheight = charHeight;
		g2d.drawRect(rx, (int) (panelHeight) + ry, rwidth, rheight);
		g2d.setFont(g2d.getFont().deriveFont(Font.PLAIN));
		prow++;
	}

	/**
	 * Filter arrays are read from sql.printsFilter here, while restoreSql writes them into
	 * sql.t_filtre and sql.v_filtre.
	 */
	private void saveSql() {
		this.sauveT_Recno = sql.t_Recno;
		this.sauveV_index = sql.v_index;
		this.sauveT_eof = sql.t_eof;
		this.sauveT_filtre = sql.printsFilter.t_filtre;
		this.sauveV_filtre = sql.printsFilter.v_filtre;
		this.sauveT_nbLigne = sql.t_nbLigne;
		this.sauveClauseFilter = sql.clauseFilter;
		this.sauveClauseGroupBy = sql.clauseGroupBy;
	}

	private void restoreSql() {
		sql.t_Recno = this.sauveT_Recno;
		sql.v_index = this.sauveV_index;
		sql.t_eof = this.sauveT_eof;
		sql.t_filtre = this.sauveT_filtre;
		sql.v_filtre = this.sauveV_filtre;
		sql.t_nbLigne = this.sauveT_nbLigne;
		sql.clauseFilter = this.sauveClauseFilter;
		sql.clauseGroupBy = this.sauveClauseGroupBy;
	}

	private void openDbImpression() {
		// Before reopening, t_nbLigne is raised to 9999999; positioning then uses debut as an
		// index key or as a record number, and the soft seek plus first skip loads the first row.
		sql.t_nbLigne = 9999999;

		if (printWithIndex) {
			sql.v_index = debut;
		} else {
			sql.dBGoRecnoByRecno(debut);
		}
		sql.rsSoftSeek();
		sql.rsSkip(false);
		prow = 0;
		numlist = 0;
		numpage = 0;
	}

	private void closeDbImpression() {
		try {
			// A failure to close is printed and not thrown further.
			sql.rs.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	private int[] initPrintPixCol() {
		// Calcul de la largeur du texte en pixels et case mémoire pour le listing

		String magicStr = "LMMJVSDCECI EST LA phrase Magique afin de calculer la largeur moyenne des chaines de caractères";
		String magicStrmax = "";
		String magicStrfield = "";
		int width = 0;
		int[] tmpPixCol = new int[sql.prints.size() + 1];
		int pixWidth = 0;

		for (int field = 0; field < sql.prints.size(); field++) {
			tmpPixCol[field] = pixWidth;
			// The sample is repeated until it is at least as long as the field.
			while (sql.prints.get(field).t_fieldLength > magicStrmax.length()) {
				magicStrmax += magicStr;
			}
			// The prefix has t_fieldLength - 1 characters, so each t_fieldLength must be at least
			// 1.
			magicStrfield = magicStrmax.substring(0, sql.prints.get(field).t_fieldLength - 1);
			Graphics g = sql.getMf().getGraphics();
			// Offsets are cumulative with one charWidth of padding: sample widths 30 and 65 give
			// pixCol {0, 40, 115}, the extra last entry being the total width.
			width = charWidth + g.getFontMetrics(g.getFont()).stringWidth(magicStrfield);
			g.dispose();
			g = null;
			pixWidth += width;
		}
		tmpPixCol[sql.prints.size()] = pixWidth;
		return tmpPixCol;
	}

	private void setEndHeight() {
		// Adds one page in unscaled units: 720 at scale 0.5 adds 1440.
		panelHeight = panelHeight + pageHeight / scale;
	}

	private void incrCountSumRupture(ArrayList<Field> soustotal, ArrayList<Field> total) {
		// Both lists share the count: the subtotal counts the current group, while the total in
		// afterRupture is reset only at end of data.
		soustotal.get(0).t_fieldLength++;
		total.get(0).t_fieldLength++;
		String tmpSoustotal = "", tmptotal = "";
		double vchamp = 0.0D, vcumulsoustotal = 0.0D, vcumultotal = 0.0D;
		for (int nrupture = 0; nrupture < sql.ruptures.size(); nrupture++) {
			if (sql.ruptures.get(nrupture).t_Fma == Fma.PRINTSOMME) {
				int numInRs = -1;
				for (int nfield = 0; nfield < sql.fields.size(); nfield++) {
					if (sql.fields.get(nfield).t_field.equals(sql.ruptures.get(nrupture).t_field)) {
						numInRs = nfield;
						break;
					}
				}
				// The value is found by name in sql.fields; sums are kept as text padded by
				// ligSpace and cut to t_fieldLength characters, so a subtotal of 12.5 plus 3 is
				// stored as "15.5" padded.
				vchamp = Gp.parseDouble(ligneReadFieldDb(numInRs, sql.fields));
				vcumulsoustotal = Gp.parseDouble((soustotal.get(nrupture).t_fieldDefaultValue));
				vcumultotal = Gp.parseDouble((total.get(nrupture).t_fieldDefaultValue));
				tmpSoustotal = CcsFmt.ligSpace(vcumulsoustotal + vchamp + "", sql.ruptures.get(nrupture).t_fieldLength);
				tmptotal = CcsFmt.ligSpace(vcumultotal + vchamp + "", sql.ruptures.get(nrupture).t_fieldLength);
				soustotal.get(nrupture).t_fieldDefaultValue = tmpSoustotal.substring(0, sql.ruptures.get(nrupture).t_fieldLength);
				total.get(nrupture).t_fieldDefaultValue = tmptotal.substring(0, sql.ruptures.get(nrupture).t_fieldLength);
			}
		}
	}

	private void razCountSumRupture(ArrayList<Field> rupture) {
		// Clears the counter and PRINTSOMME sums but keeps the break values in t_field.
		rupture.get(0).t_fieldLength = 0;
		for (int field = 0; field < sql.ruptures.size(); field++) {
			if (sql.ruptures.get(field).t_Fma == Fma.PRINTSOMME) {
				rupture.get(field).t_fieldDefaultValue = "";
			}
		}
	}

	private boolean isRuptureEquals(ArrayList<Field> rupture1, ArrayList<Field> rupture2) {
		boolean ret = true;
		// Compares by index; both lists are built with sql.ruptures.size() entries.
		for (int i = 0; i < rupture1.size(); i++) {
			if (!rupture1.get(i).t_field.equals(rupture2.get(i).t_field)) {
				ret = false;
				break;
			}
		}
		return ret;
	}

	private void setRupture(ArrayList<Field> ruptures) {
		String str = "";
		for (int nrupture = 0; nrupture < sql.ruptures.size(); nrupture++) {
			// The value read here is kept for any format not listed below.
			str = ligneReadFieldDb(nrupture, sql.ruptures);
			switch (sql.ruptures.get(nrupture).t_Fma) {
			// Count and sum columns become spaces of their length, so they never make two records
			// differ.
			case PRINTSPACE:
			case PRINTSOMME:
			case PRINTCOUNT:
				str = "";
				for (int i = 0; i < sql.ruptures.get(nrupture).t_fieldLength; i++) {
					str += " ";
				}
				break;
			case PRINTLIBE:
				str = sql.ruptures.get(nrupture).t_lib;
				break;
			case PRINTCHAMP:
				int numInRs = -1;
				for (int champ = 0; champ < sql.fields.size(); champ++) {
					if (sql.fields.get(champ).t_field.equals(sql.ruptures.get(nrupture).t_field)) {
						numInRs = champ;
						break;
					}
				}
				str = ligneReadFieldDb(numInRs, sql.fields);
				break;
			case PRINTRUPTURE:
			case PRINTRUPTUREINVISIBLE:
				str = ligneReadFieldDb(nrupture, sql.ruptures);
				break;
				default:
					break;
			}
			// Values are cut to t_fieldLength so comparisons and output share one width.
			if (str.length() > sql.ruptures.get(nrupture).t_fieldLength) {
				str = str.substring(0, sql.ruptures.get(nrupture).t_fieldLength);
			}
			ruptures.get(nrupture).t_field = str;
		}
	}

	private void wrapLibemax(String str, int field) {
		int lenwidth = sql.prints.get(field).t_fieldLength;
		String wrap;
		int cut = lenwidth;
		// Each row takes up to t_fieldLength + 1 characters, breaking after the last space or
		// newline in that window and dropping it: for length 10, "alpha beta gamma" gives "alpha
		// beta" then "gamma". Text left after t_height rows is not shown.
		for (int nbligne = 0; nbligne < sql.t_height; nbligne++) {
			lenwidth = sql.prints.get(field).t_fieldLength + 2;
			if (str.length() < lenwidth) {
				cut = lenwidth = str.length();
			}
			if ((((str.length() > lenwidth) && str.contains(" ")) || (str.contains("\n"))) && (str.length() > 0)) {
				wrap = str.substring(0, lenwidth - 1);
				if (((str.length() > lenwidth) && str.contains(" ")) || (str.contains("\n"))) {
					for (int i = wrap.length(); i > 1; i--) {
						if (wrap.substring(i - 1, i).equals("\n")
								|| ((str.length() > lenwidth) && wrap.substring(i - 1, i).equals(" "))) {
							cut = i - 1;
							i = 0;
						}
					}
				} else {
					cut = lenwidth;
				}

				libemax[nbligne] = str.substring(0, cut);
				if (cut != lenwidth) {
					str = str.substring(cut + 1);
				} else {
					if (str.length() - 1 >= cut) {
						str = str.substring(cut);
					} else {
						str = "";
					}
				}
			} else {
				libemax[nbligne] = str;
				str = "";
			}
		}
	}

	private void printCadrePage() {
		// Traçage du cadre de la page
		int rx, ry, rwidth, rheight;
		Fma libType = null;
		// Separators start at column 1, since column 0's left edge is the border drawn below, and
		// run from below the page header to the last used row.
		for (int i = 1; i < pixCol.length - 1; i++) {
			libType = sql.prints.get(i).t_Fma;
			if (libType != Fma.INVISIBLE && libType != Fma.CACHE) {
				rx = (listWidth + charWidth) * numlist;
				rx = rx + pixCol[i];
				rwidth = rx;
				rheight = prow * charHeight;
				g2d.drawLine(rx, (int) panelHeight + (int) panelHeightEntete, rwidth, (int) panelHeight + rheight);
			}
		}
		// traçage du bord gauche
		rx = (listWidth + charWidth) * numlist;
		rx += 1;
		rwidth = rx;
		rheight = prow * charHeight;
		g2d.drawLine(rx, (int) panelHeight + (int) panelHeightEntete, rwidth, (int) panelHeight + rheight);

		// traçage du bord droit
		rx = (listWidth + charWidth) * numlist;
		rx = rx + pixCol[pixCol.length - 1] - 1;
		rwidth = rx;
		rheight = prow * charHeight;
		g2d.drawLine(rx, (int) panelHeight + (int) panelHeightEntete, rwidth, (int) panelHeight + rheight);

		rx = (listWidth + charWidth) * numlist;
		rwidth = pixCol[pixCol.length - 1];
		ry = prow * charHeight;
		g2d.drawLine(rx, (int) panelHeight + ry - 1, rx + rwidth, (int) panelHeight + ry - 1);
		// Resetting prow makes the next loop iteration start a new list with its header.
		prow = 0;
	}

	private String ligneReadFieldDb(int field, ArrayList<Field> fieldsdef) {
		String ret = "";
		int i;
		if (sql.t_eof) {
			return ret;
		}
		// An index of -1, as left by a failed name lookup, yields an empty string.
		if (field == -1) {
			return ret;
		}
		if (fieldsdef.get(field).t_Fma == Fma.PRINTSPACE) {
			for (i = 0; i < fieldsdef.get(field).t_fieldLength; i++) {
				ret += " ";
			}
			return ret;
		}
		// on recherche le numéro du champ dans le recordset
		int numInRs = -1;
		for (int champ = 0; champ < sql.fields.size(); champ++) {
			if (sql.fields.get(champ).t_field.equals(fieldsdef.get(field).t_field)) {
				numInRs = champ;
				break;
			}
		}
		// The column is found by name in sql.fields; with no match, the definition's own index is
		// used as the recordset position.
		if (numInRs == -1) {
			ret = sql.getField(field);
		} else {
			ret = sql.getField(numInRs);
		}
		if (ret == null) {
			ret = "";
		}

		return ret;
	}

	private void skipLigne() {
		// In both modes fin is inclusive: indexed reading stops after moving past a key greater
		// than fin, and record reading stops right after printing the record whose number equals
		// fin.
		if (printWithIndex) {
			sql.rsSkip(false);
			if (!sql.t_eof && (Gp.isSup(sql.v_index, fin))) {
				sql.t_eof = true;
			}
		} else {
			if (sql.t_Recno.equals(fin)) {
				sql.t_eof = true;
			} else {
				sql.rsSkip(false);
			}
		}
	}

	// Size de l'objet panel : dimension de départ calculée dans le compute
	@Override
	public Dimension getPreferredSize() {
		// Before the first paint the computed page size is used; afterwards the size set in
		// paintComponent.
		if (computeSize) {
			return getSize();
		} else {
			return new Dimension((int) pageWidth, (int) pageHeight);
		}
	}

	@Override
	public Dimension getPreferredScrollableViewportSize() {
		return new Dimension((int) pageWidth, (int) pageHeight);
	}

	@Override
	public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
		int currentPosition = 0;
		if (orientation == SwingConstants.HORIZONTAL) {
			currentPosition = visibleRect.x;
		} else {
			currentPosition = visibleRect.y;
		}
		if (direction < 0) {
			// Snaps to row boundaries: at y 40, scrolling up returns 10 and down returns 5; at y
			// 45 scrolling up returns a full 15.
			int newPosition = currentPosition - (currentPosition / maxUnitIncrement) * maxUnitIncrement;
			return (newPosition == 0) ? maxUnitIncrement : newPosition;
		} else {
			return ((currentPosition / maxUnitIncrement) + 1) * maxUnitIncrement - currentPosition;
		}
	}

	@Override
	public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
		if (orientation == SwingConstants.HORIZONTAL) {
			// A page scroll keeps one row of overlap with the previous view.
			return visibleRect.width - maxUnitIncrement;
		} else {
			return visibleRect.height - maxUnitIncrement;
		}
	}

	@Override
	public boolean getScrollableTracksViewportWidth() {
		// Both methods return false, so the panel keeps its own size and the viewport scrolls
		// instead of stretching it.
		return false;
	}

	@Override
	public boolean getScrollableTracksViewportHeight() {
		return false;
	}

	public void setDebug(boolean enable) {
		debug = enable;

	}

	public void exportDb(int typeExport, File fExport) {
		// Stored in the field because writeHeader, writeLine and writeRupture read it.
		this.typeExport = typeExport;

		PrintWriter sortie = null;
		boolean ok = false;
		try {
			sortie = new PrintWriter(new FileWriter(fExport));
			ok = true;
		} catch (IOException e) {
			ok = false;
			String[] option = { "Je vérifie, le chemin ou je libère le fichier" };
			// When the file cannot be opened the user is notified and nothing is written.
			sql.notify("Attention !!!", "L'exportation est impossible, \n le fichier n'est pas accessible", option, sql.getAppliParam().JBCANCEL, 0);
		}

		if (ok) {
			// Uses the same record walk and break logic as imprimeDb, without paging or page
			// frames.
			openDbImpression();
			if (typeExport == HTML) {
				sortie.println(debHtml);
			}
			writeHeader(sortie);
			while (!sql.t_eof) {
				if (isPrintDetailEnable) {
					writeLine(sortie);
				}
				if (isPrintRuptureEnable) {
					setRupture(beforeRupture);
					incrCountSumRupture(beforeRupture, afterRupture);
				}
				skipLigne();

				if (isPrintRuptureEnable) {
					setRupture(afterRupture);
					if (!isRuptureEquals(beforeRupture, afterRupture)) {
						writeRupture(beforeRupture, sortie);
						razCountSumRupture(beforeRupture);
					}
					if (sql.t_eof) {
						writeRupture(afterRupture, sortie);
						razCountSumRupture(afterRupture);
					}
				}
			}
			if (typeExport == HTML) {
				sortie.println(finHtml);
			}
			closeDbImpression();
			sortie.close();
		}
		sortie = null;

	}

	private void writeHeader(PrintWriter sortie) {
		if (typeExport == HTML) {
			sortie.println(debRec);
		}
		String record = "";
		String separateur = "";

		String str = "";
		Fma fma = null;

		for (int field = 0; field < sql.prints.size(); field++) {
			fma = sql.prints.get(field).t_Fma;
			if (fma != Fma.INVISIBLE && fma != Fma.CACHE) {
				str = sql.prints.get(field).t_lib;
				if (str.length() > sql.prints.get(field).t_fieldLength) {
					str = str.substring(0, sql.prints.get(field).t_fieldLength);
				}
				switch (this.typeExport) {
				case HTML:
					record += debField + str + finField;
					break;
				case TXT:
					record += separateur + str;
					// The separator is set after the first field, so "Nom" and "Ville" become
					// "Nom;Ville" with no leading delimiter.
					separateur = delimited;
					break;
					default:
						break;
				}
			}
		}
		sortie.println(record);
		if (typeExport == HTML) {
			sortie.println(finRec);
		}
	}

	private void writeLine(PrintWriter sortie) {

		if (typeExport == HTML) {
			sortie.println(debRec);
		}
		String record = "";
		String separateur = "";

		String format = "";
		Fma fma = null;
		String str = "";

		for (int field = 0; field < sql.prints.size(); field++) {
			format = sql.prints.get(field).t_fieldFormat;
			fma = sql.prints.get(field).t_Fma;
			if (fma != Fma.INVISIBLE && fma != Fma.CACHE) {
				// Le champ
				str = ligneReadFieldDb(field, sql.prints);
				str = CcsFmt.textFormat(str, fma, format);
				// Rajoute un signe ' à la date en HTML
				if (typeExport == HTML && fma == Fma.DATE) {
					// A trailing apostrophe is added to dates in HTML output.
					str += "'";
				}
				switch (typeExport) {
				case HTML:
					record += debField + escapeHtml(str) + finField;
					break;
				case TXT:
					record += separateur + str;
					separateur = delimited;
					break;
					default:
						break;
				}
			}
		}
		sortie.println(record);
		if (typeExport == HTML) {
			sortie.println(finRec);
		}
	}

	private String escapeHtml(String s) {
		// The ampersand is replaced first so the entities added by later replacements are not
		// escaped again: "a<b" becomes "a&lt;b".
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private void writeRupture(ArrayList<Field> soustotal, PrintWriter sortie) {
		if (typeExport == HTML) {
			sortie.println(debRec);
		}

		String record = "";
		String separateur = "";
		String str = "";

		for (int nsoustotal = 0; nsoustotal < soustotal.size(); nsoustotal++) {
			// Selon le type : format et dessin
			if (sql.ruptures.get(nsoustotal).t_Fma == Fma.PRINTCOUNT) {
				str = soustotal.get(0).t_fieldLength + ""; // le compteur est du 0
			} else if (sql.ruptures.get(nsoustotal).t_Fma == Fma.PRINTSOMME) {
				str = soustotal.get(nsoustotal).t_fieldDefaultValue;
				int numInRs = -1;
				for (int nfield = 0; nfield < sql.prints.size(); nfield++) {
					if (sql.prints.get(nfield).t_field.equals(sql.ruptures.get(nsoustotal).t_field)) {
						numInRs = nfield;
						break;
					}
				}
				String format = sql.prints.get(numInRs).t_fieldFormat;
				Fma fma = sql.prints.get(numInRs).t_Fma;
				str = CcsFmt.textFormat(str, fma, format);
				if (typeExport == HTML && fma == Fma.DATE) {
					str += "'";
				}

			} else if (sql.ruptures.get(nsoustotal).t_Fma == Fma.PRINTRUPTUREINVISIBLE) {
				str = "";
			} else {
				str = soustotal.get(nsoustotal).t_field;
			}

			switch (typeExport) {
			case HTML:
				record += debField + str + finField;
				break;
			case TXT:
				record += separateur + str;
				separateur = delimited;
				break;
				default:
					break;
			}

		}
		sortie.println(record);
		if (typeExport == HTML) {
			sortie.println(finRec);
		}
	}
}
