/*
 * Reformats what the user types into a Swing text component so it either stays within a character
 * count or follows a format string. The format is a decimal pattern, an upper-case string or one
 * of the Fmt layouts (date, month, year, time, phone, SECU, URSS, postal). Each edit builds the
 * candidate text in sbTest, and isTest passes it to a static formatter chosen by typeOfTest. valid
 * then length-checks the result and rewrites newoffset, newstr and newlength, so the super call
 * swaps the whole content for the formatted text. Edits call the formatters with the completion
 * flag false, so separators appear as groups fill. textFormat calls them with true to pad a
 * finished value.
 */
package sytaza.wSaisieFormat;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

import persistance.wGlobalParam.Gp;

public class CcsFmt extends PlainDocument
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Check kinds stored in typeOfTest; the constructors pick one, and isTest switches on it.
	 */
	private static final int MAXLENGTH = 1;
	private static final int FORMATNUMBER = 2;
	private static final int FORMATSTRING = 3;
	private static final int FORMATDATE = 4; 
	private static final int FORMATMONTH = 5;
	private static final int FORMATYEAR = 6; 
	private static final int FORMATTIME = 7;
	private static final int FORMATPHONE = 8;
	private static final int FORMATSECU = 9;
	private static final int FORMATURSS = 10;
	private static final int FORMATPOSTAL = 11;
	
	int typeOfTest = 0;

	/**
	 * Edit handed to the PlainDocument super call, first set from the caller's arguments; valid
	 * overwrites it to replace the whole content.
	 */
	String newstr;
	int newoffset;
	int newlength;
	int maxLength;
	/**
	 * Scratch buffer holding the candidate text: current content plus the edit, then the formatted
	 * result once valid has run.
	 */
	StringBuffer sbTest = null;
	/**
	 * Format string, whose length is the maximum text length in every format mode; null in
	 * max-length mode.
	 */
	public String format = null;
	
	JTextComponent jt = null;

	/**
	 * Static, so setDebug switches rejection logging for every instance at once.
	 */
	static boolean debug = false;

	/**
	 * Max-length mode: format stays null, and only the MAXLENGTH branch of isTest runs, which
	 * never reads format.
	 */
	public CcsFmt(JTextComponent jt, int maxLength)
	{
		this.jt = jt;
		this.maxLength = maxLength;
		sbTest = new StringBuffer("");
		typeOfTest = MAXLENGTH;
	}

	/**
	 * Picks the check by exact equality with the Fmt layout strings, tested in order. Any other
	 * format is a string format if it contains "!", otherwise a decimal pattern whose digit counts
	 * come from the parts before and after '.'.
	 */
	public CcsFmt(JTextComponent jt, String format)
	{
		this.jt = jt;
		this.format = format;
		sbTest = new StringBuffer("");
		if (format.equals(Fmt.DATE.getFmt()))
			typeOfTest = FORMATDATE;
		else
			if (format.equals(Fmt.MONTH.getFmt()))
				typeOfTest = FORMATMONTH;
			else
				if (format.equals(Fmt.YEAR.getFmt()))
					typeOfTest = FORMATYEAR;
				else
					if (format.equals(Fmt.TIME.getFmt()))
						typeOfTest = FORMATTIME;
					else
						if (format.equals(Fmt.PHONE.getFmt()))
							typeOfTest = FORMATPHONE;
						else
							if (format.equals(Fmt.SECU.getFmt()))
								typeOfTest = FORMATSECU;
							else
								if (format.equals(Fmt.URSS.getFmt()))
									typeOfTest = FORMATURSS;
								else 
									if (format.equals(Fmt.POSTAL.getFmt()))
										typeOfTest = FORMATPOSTAL;
									else
										if (format.contains("!"))
											typeOfTest = FORMATSTRING;
										else
											typeOfTest = FORMATNUMBER;
	}

	@Override
	public void insertString(int	offset, String	str, AttributeSet	attrs) {
		// The "loc" document property reads "true" while this edit is in progress and is set back
		// to "false" at the end.
		putProperty("loc", "true");
		newoffset = offset;
		newstr = str;
		newlength = 0;
		// Builds the candidate text (current content with str inserted) for isTest to judge.
		setSbTestWithGetText();
		sbTest.insert(offset, str);
		if (isTest()) {
			try {
				// After valid(), the old content is removed and the formatted text takes its place.
				super.remove(newoffset, newlength);
				// In max-length mode valid is not called, so this is a plain insert of str at
				// offset after removing nothing (newlength 0).
				super.insertString(newoffset, newstr, attrs);
			} catch (BadLocationException e){
				e.printStackTrace();
			}
		} else {
			// The edit was rejected; in max-length mode the insertion is applied only as far as it
			// fits instead of being dropped. In format modes a rejected insertion leaves the text
			// unchanged.
			if (typeOfTest == MAXLENGTH) {
				setSbTestWithGetText();
				// Inserts str one character at a time until the buffer reaches maxLength. For
				// example, maxLength 5, text "abc" and str "xyz" gives "abcxy".
				for (int i = 0; i < str.length(); i++) {
					if (sbTest.length() >= maxLength)
						break;
					sbTest.insert(offset+i, str.subSequence(i, i+1));
				}
				try {
					// sbTest is at least maxLength long here because isTest only fails when
					// content plus str exceeds maxLength, so the substring cannot overrun.
					super.replace(0, getLength(), sbTest.substring(0, maxLength), attrs);
				} catch (BadLocationException e){
					e.printStackTrace();
				}
			}
		}
		putProperty("loc", "false");
	}		

	@Override
	public void replace(int offset, int length, String str, AttributeSet attrs) {
		putProperty("loc", "true");
		newoffset = offset;
		newstr = str;
		newlength = length;
		setSbTestWithGetText();
		sbTest.replace(offset, offset+length, str);
		// Length before formatting, kept so the caret can be shifted by the separators or padding
		// that formatting adds or removes.
		int lenFirst = sbTest.length();
		if (isTest()) {
			try {
				super.replace(newoffset, newlength, newstr, attrs);
			} catch (BadLocationException e){
				e.printStackTrace();
			}
		} else {
			if (typeOfTest == MAXLENGTH) {
				setSbTestWithGetText();
				// Keeps only as many characters of str as fit. With maxLength 5, text "abc",
				// length 0 and str "xyz", the count is 5-3+0 = 2, so "xy" goes in.
				sbTest.replace(offset, offset+length, str.substring(0, (maxLength-sbTest.length()+length)));
				try {
					super.replace(0, getLength(), sbTest.substring(0, Math.min(maxLength, sbTest.length())), attrs);
				} catch (BadLocationException e){
					e.printStackTrace();
				}
			}
		}
		// move the caret past the inserted text, taking reformatting into account
		int lenAfter = sbTest.length();
		// Caret offset after the edit. Typing "2" at offset 1 after "1" in date mode gives
		// candidate "12" (length 2); formatting appends the splitter (length 3), so pos = 1+1+1 =
		// 3, past the separator.
		int pos = offset + str.length() + (lenAfter - lenFirst);
		jt.getCaret().setDot(pos);
		putProperty("loc", "false");
	}

	/**
	 * Reloads sbTest with the document's current text; errors are only printed, leaving sbTest
	 * empty.
	 */
	private void setSbTestWithGetText()
	{
		sbTest.setLength(0);
		try {
			sbTest.append(getText(0, getLength()));
		} catch (BadLocationException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * In format modes the raw candidate must first fit format.length(), then the formatted text
	 * must fit again inside valid. Number and string formats skip the first check. True means
	 * newoffset, newstr and newlength describe the edit to apply.
	 */
	public boolean isTest()
	{	
		boolean ret = false;
		String stmp = null;
		switch (typeOfTest)
		{
		case MAXLENGTH:
			ret = isLengthUnderMaxLength(sbTest, maxLength);
			break;
		case FORMATNUMBER:
			stmp = formatStrDecimal(sbTest.toString(), format, false);
			ret = valid(stmp);
			break;
		case FORMATSTRING:
			stmp = formatString(sbTest.toString(), format);
			ret = valid(stmp);
			break;
		case FORMATDATE:
			ret = isLengthUnderMaxLength(sbTest, format.length());
			if (ret) {
				stmp = formatStrDate(sbTest.toString(), false);
				ret = valid(stmp);
			}
			break;
		case FORMATMONTH:
			ret = isLengthUnderMaxLength(sbTest, format.length());
			if (ret) {
				stmp = formatStrMonth(sbTest.toString(), false);
				ret = valid(stmp);
			}
			break;
		case FORMATYEAR:
			ret = isLengthUnderMaxLength(sbTest, format.length());
			if (ret) {
				stmp = formatStrYear(sbTest.toString(), false);
				ret = valid(stmp);
			}
			break;
		case FORMATTIME:
			ret = isLengthUnderMaxLength(sbTest, format.length());
			if (ret) {
				stmp = formatStrTime(sbTest.toString(), false);
				ret = valid(stmp);
			}
			break;
		case FORMATPHONE:
			ret = isLengthUnderMaxLength(sbTest, format.length());
			if (ret) {
				stmp = formatStrPhone(sbTest.toString(), false);
				ret = valid(stmp);
			}
			break;
		case FORMATSECU:
			ret = isLengthUnderMaxLength(sbTest, format.length());
			if (ret) {
				stmp = formatStrSecu(sbTest.toString(), false);
				ret = valid(stmp);
			}
			break;
		case FORMATURSS:
			ret = isLengthUnderMaxLength(sbTest, format.length());
			if (ret) {
				stmp = formatStrUrss(sbTest.toString(), false);
				ret = valid(stmp);
			}
			break;
		case FORMATPOSTAL:
			ret = isLengthUnderMaxLength(sbTest, format.length());
			if (ret) {
				stmp = formatStrPostal(sbTest.toString(), false);
				ret = valid(stmp);
			}
			break;
		}
		if (!ret && debug)
			System.out.println(jt.getName());
		return ret;
	}

	public void setDebug(boolean enable)
	{
		debug = enable;
	}
	
	/**
	 * On success sets newoffset 0 and newlength to the full current length, so the caller removes
	 * or replaces everything and inserts the formatted text. On failure the edit fields are left
	 * as the caller set them. sbTest is overwritten either way.
	 */
	private boolean valid(String stmp)
	{
		boolean ret = false;
		sbTest.setLength(0);
		sbTest.append(stmp);
		ret = isLengthUnderMaxLength(sbTest, format.length());
		if (ret) {
			// the whole document content gets replaced by the formatted text
			newoffset = 0;
			newstr = sbTest.toString();
			newlength = getLength();
		}
		return ret;
	}


	/**
	 * Completes a stored or finished value for display: every formatter gets flag true, so partial
	 * groups are padded. The four NUM variants share the decimal formatter, and any other Fma
	 * value is returned unchanged.
	 */
	public static String textFormat(String str, Fma fma, String format)
	{
		String ret = null;
		switch (fma)
		{
		case NUM:
		case NUMGRAS:
		case NUMSPACE:
		case NUMGRASSPACE:
			ret = formatStrDecimal(str, format, true);
			break;
		case DATE:
			ret = formatStrDate(str, true);
			break;
		case MONTH:
			ret = formatStrMonth(str, true);
			break;
		case YEAR:
			ret = formatStrYear(str, true);
			break;
		case TIME:
			ret = formatStrTime(str, true);
			break;
		case PHONE:
			ret = formatStrPhone(str, true);
			break;
		case SECU:
			ret = formatStrSecu(str, true);
			break;
		case URSS:
			ret = formatStrUrss(str, true);
			break;
		case POSTAL:
			ret = formatStrPostal(str, true);
			break;
		default:
			ret = str;
			break;
		}
		return ret;
	}


	/**
	 * Null becomes empty. String.split drops trailing empty parts, so "12" plus the splitter
	 * splits to one part; the endsWith checks keep a separator the user typed. A separator is also
	 * appended once a day or month has two digits. With completion, "5", "3", "7" become "05",
	 * "03", "2007".
	 */
	public static String formatStrDate(String str, boolean complementZero)
	{
		if (str == null)
			str = "";
		String splitter = Fmt.DATE.splitter();
		String[] tab = str.split(splitter);
		String day = "";
		String month = "";
		String year = "";
		for (int i = 0; i < tab.length; i++) {
			if (i == 0)
				day = getDigit(tab[0]);
			if (i == 1)
				month = getDigit(tab[1]);
			if (i == 2)
				year = getDigit(tab[2]);
		}

		String ret = "";

		if (complementZero) {
			day = ligLig(day, 2);
			month = ligLig(month, 2);
			// Year completion follows formatStrYear: four digits kept, empty becomes 2000,
			// otherwise 2000 is added.
			year = formatStrYear(year, complementZero);
			ret = day + splitter + month + splitter + year;
		} else {
			if (tab.length == 3)
				ret = day + splitter + month + splitter + year;
			if (tab.length == 2) {
				ret = day + splitter + month;
				if (month.length() == 2 || str.endsWith(splitter))
					ret += splitter;
			}
			if (tab.length == 1) {
				ret = day;
				if (day.length() == 2 || str.endsWith(splitter))
					ret += splitter;
			}
		}
		// an empty date is shown as blanks
		if (ret.equals("00/00/2000"))
			ret = "          ";
		return ret;
	}

	/**
	 * Same scheme as formatStrDate with two parts; the splitter is added after a two-digit month
	 * or when typed.
	 */
	public static String formatStrMonth(String str, boolean complementZero)
	{
		String splitter = Fmt.MONTH.splitter();
		String[] tab = str.split(splitter);
		String month = "";
		String year = "";
		for (int i = 0; i < tab.length; i++) {
			if (i == 0)
				month = getDigit(tab[0]);
			if (i == 1)
				year = getDigit(tab[1]);
		}

		String ret = "";

		if (complementZero) {
			month = ligLig(month, 2);
			year = formatStrYear(year, complementZero);
			ret = month + splitter + year;
		} else {
			if (tab.length == 2)
				ret = month + splitter + year;
			if (tab.length == 1) {
				ret = month;
				if (month.length() == 2 || str.endsWith(splitter))
					ret += splitter;
			}
		}
		return ret;
	}

	/**
	 * Only digits are kept. With completion, a four-digit year is kept as is, no digits gives
	 * 2000, and anything else is parsed and has 2000 added, e.g. "7" gives 2007 and "123" gives
	 * 2123.
	 */
	public static String formatStrYear(String str, boolean complement2000)
	{
		String ret = "";

		if (complement2000) {
			if (getDigit(str).length() == 4)
				ret = getDigit(str);
			else {
				int value = 0;
				if (getDigit(str).length() == 0)
					value = 2000;
				else
					value = Gp.parseInt(getDigit(str)) +2000;
				ret = value + ""; 
			}
		} else {
			ret = getDigit(str);
		}
		return ret;
	}

	/**
	 * Five groups of digits. While typing, the splitter is added after a full two-digit group.
	 * Completion left-pads each group to two characters with "?", e.g. an empty group becomes
	 * "??". More than five parts yields an empty string.
	 */
	public static String formatStrPhone(String str, boolean complementCheck)
	{
		String splitter = Fmt.PHONE.splitter();
		String tab[] = str.split(splitter);
		String un = "";
		String deux = "";
		String trois = "";
		String quatre = "";
		String cinq = "";
		for (int i = 0; i < tab.length; i++) {
			if (i == 0)
				un = getDigit(tab[i]);
			if (i == 1)
				deux = getDigit(tab[i]);
			if (i == 2)
				trois = getDigit(tab[i]);
			if (i == 3)
				quatre = getDigit(tab[i]);
			if (i == 4)
				cinq = getDigit(tab[i]);
		}
		String ret = "";
		if (complementCheck) {
			un = ligLig(un, 2, "?");
			deux = ligLig(deux, 2, "?");
			trois = ligLig(trois, 2, "?");
			quatre = ligLig(quatre, 2, "?");
			cinq = ligLig(cinq, 2, "?");
			ret = un + splitter + deux + splitter + trois + splitter + quatre + splitter + cinq;
		} else {
			if (tab.length == 5)
				ret = un + splitter + deux + splitter + trois + splitter + quatre + splitter + cinq;
			if (tab.length == 4) {
				ret = un + splitter + deux + splitter + trois + splitter + quatre;
				if (quatre.length() == 2 || str.endsWith(splitter))
					ret += splitter;
			}
			if (tab.length == 3) {
				ret = un + splitter + deux + splitter + trois;
				if (trois.length() == 2 || str.endsWith(splitter))
					ret += splitter;
			}
			if (tab.length == 2 ) {
				ret = un + splitter + deux;
				if (deux.length() == 2 || str.endsWith(splitter))
					ret += splitter;
			}
			if (tab.length == 1 ) {
				ret = un;
				if (un.length() == 2 || str.endsWith(splitter))
					ret += splitter;
			}
		}
		return ret;
	}

	/**
	 * The hour is left-padded with zeros, but the minute is right-padded via ligSpace, so
	 * completion turns hour "9" and minute "5" into "09" and "50".
	 */
	public static String formatStrTime(String str, boolean complementZero)
	{
		String splitter = Fmt.TIME.splitter();
		String[] tab = str.split(splitter);
		String hour = "";
		String minute = "";
		for (int i = 0; i < tab.length; i++) {
			if (i == 0)
				hour = getDigit(tab[0]);
			if (i == 1)
				minute = getDigit(tab[1]);
		}
		String ret = "";
		if (complementZero) {
			hour = ligLig(hour, 2);
			minute = ligSpace(minute, 2, "0");
			ret = hour + splitter + minute;
		} else {
			if (tab.length == 2)
				ret = hour + splitter + minute;
			if (tab.length == 1) {
				ret = hour;
				if (hour.length() == 2 || str.endsWith(splitter))
					ret += splitter;
			}
		}
		return ret;
	}

	/**
	 * Completion pads only the first part to three digits with leading zeros; the second part
	 * keeps its digits unpadded.
	 */
	public static String formatStrUrss(String str, boolean complementZero) {
		String splitter = Fmt.URSS.splitter();
		String[] tab = str.split(splitter);
		String organisme = "";
		String numero = "";
		for (int i = 0; i< tab.length; i++) {
			if (i == 0)
				organisme = getDigit(tab[0]);
			if (i == 1)
				numero = getDigit(tab[1]);
		}
		String ret = "";
		if (complementZero) {
			organisme = ligLig(organisme, 3);
			ret = organisme + splitter + numero;
		} else {
			if (tab.length == 2)
				ret = organisme + splitter + numero;
			if (tab.length == 1) {
				ret = organisme;
				if (organisme.length() == 3 || str.endsWith(splitter))
					ret += splitter;
			}
		}
		return ret;
	}

	/**
	 * Seven digit groups of widths 1, 2, 2, 2, 3, 3 and 2. While typing, the splitter is added
	 * when the last typed group reaches its width or is typed. Completion left-pads each group
	 * with "?".
	 */
	public static String formatStrSecu(String str, boolean complementCheck)
	{
		String splitter = Fmt.SECU.splitter();
		String[] tab = str.split(splitter);
		String sexe = "";
		String annee = "";
		String mois = "";
		String departement = "";
		String commune = "";
		String ordre = "";
		String cle = "";

		for (int i = 0; i < tab.length; i++) {
			if (i == 0)
				sexe = getDigit(tab[i]);
			if (i == 1)
				annee = getDigit(tab[i]);
			if (i == 2)
				mois = getDigit(tab[i]);
			if (i == 3)
				departement = getDigit(tab[i]);
			if (i == 4)
				commune = getDigit(tab[i]);
			if (i == 5)
				ordre = getDigit(tab[i]);
			if (i == 6)
				cle = getDigit(tab[i]);
		}

		String ret = "";
		if (complementCheck) {
			sexe = ligLig(sexe, 1, "?");
			annee = ligLig(annee, 2, "?");
			mois = ligLig(mois, 2, "?");
			departement = ligLig(departement, 2, "?");
			commune = ligLig(commune, 3, "?");
			ordre = ligLig(ordre, 3, "?");
			cle = ligLig(cle, 2, "?");
			ret = sexe + splitter + annee + splitter + mois + splitter + departement + splitter + commune + splitter + ordre + splitter + cle;
		} else {
			if (tab.length == 7)
				ret = sexe + splitter + annee + splitter + mois + splitter + departement + splitter + commune + splitter + ordre + splitter + cle;
			if (tab.length == 6) {
				ret = sexe + splitter + annee + splitter + mois + splitter + departement + splitter + commune + splitter + ordre;
				if (ordre.length() == 3 || str.endsWith(splitter))
					ret += splitter;
			}
			if (tab.length == 5) {
				ret = sexe + splitter + annee + splitter + mois + splitter + departement + splitter + commune;
				if (commune.length() == 3 || str.endsWith(splitter))
					ret += splitter;
			}
			if (tab.length == 4 ) {
				ret = sexe + splitter + annee + splitter + mois + splitter + departement;
				if (departement.length() == 2 || str.endsWith(splitter))
					ret += splitter;
			}
			if (tab.length == 3 ) {
				ret = sexe + splitter + annee + splitter + mois;
				if (mois.length() == 2 || str.endsWith(splitter))
					ret += splitter;
			}
			if (tab.length == 2 ) {
				ret = sexe + splitter + annee;
				if (annee.length() == 2 || str.endsWith(splitter))
					ret += splitter;
			}
			if (tab.length == 1 ) {
				ret = sexe;
				if (sexe.length() == 1 || str.endsWith(splitter))
					ret += splitter;
			}
		}
		return ret;
	}

	/**
	 * While typing keeps only digits; completion also left-pads them with zeros to
	 * Fmt.POSTAL.length().
	 */
	public static String formatStrPostal(String str, boolean decimalEndedZero)
	{
		String ret = "";
		if (decimalEndedZero) {
			ret = ligLig(getDigit(str), Fmt.POSTAL.length());
		} else {
			ret = getDigit(str);
		}
		return ret;
	}

	/**
	 * Null format returns the input unchanged. Otherwise the text is cleaned, its decimal part is
	 * dropped if the format has no '.', a lone "." becomes "0.", and integer and decimal widths
	 * are cut to the format's. An empty result becomes "0". Example: "-12,345" with three integer
	 * and two decimal places gives "-12.34"; the minus sign counts toward the integer width.
	 */
	public static String formatStrDecimal(String str, String format, boolean decimalEndedZero)
	{
		String separator = ".";
		String ret = null;
		if (format != null) {
			String stmp = clearStringDigit(str);
			stmp = outPoint(stmp, format);
			if (stmp.length() == 1 && stmp.equals(separator))
				stmp = "0" + separator;
			stmp = keepMaxIntMaxDec(stmp, format, decimalEndedZero);
			if (stmp.length() == 0)
				stmp = "0";
			ret = stmp;
		} else
			ret = str;
		return ret;
	}

	/**
	 * Cuts the part before the first '.' to the number of format characters before its first '.'.
	 * Only counts matter, not which characters the format uses.
	 */
	public static String keepMaxInt(String stmp, String format)
	{
		String ret = "";
		String strmaxint = "";
		for (int i = 0; i < stmp.length(); i++) {
			if (stmp.charAt(i) == '.')
				break;
			else
				strmaxint += stmp.charAt(i);
		}
		String maxint = "";
		for (int i = 0; i < format.length(); i++) {
			if (format.charAt(i) == '.')
				break;
			else
				maxint += format.charAt(i);
		}

		if (strmaxint.length() > maxint.length())
			ret = strmaxint.substring(0, maxint.length());
		else
			ret = strmaxint;
		return ret;
	}

	/**
	 * Upper-cases the text; the length limit is applied afterwards by valid.
	 */
	private static String formatString(String string, String format)
	{
		return string.toUpperCase();
	}

	public static String clearStringDigit(String strgetTxt, String separator)
	{
		return clearStringDigitSeparator(strgetTxt, separator);
	}

	public static String clearStringDigit(String strgetTxt)
	{
		return clearStringDigitSeparator(strgetTxt, ".");
	}

	/**
	 * Keeps ASCII digits, turns the first ',' or '.' into separator and drops later ones, and
	 * keeps '-' only when nothing has been kept yet. Everything else is dropped, e.g. "a-1,2.3"
	 * gives "-1.23". Null or empty input gives "".
	 */
	private static String clearStringDigitSeparator(String strgetTxt, String separator)
	{
		String strret = "";
		String digit = "0123456789";
		char ctest;
		boolean isDigit = false;
		String moins = "-";
		if (strgetTxt != null && !strgetTxt.isEmpty()) {
			for (int i = 0; i < strgetTxt.length(); i++) {
				isDigit = false;
				ctest = strgetTxt.charAt(i);
				for (int j = 0; j < digit.length(); j++) {
					if (digit.charAt(j) == ctest) {
						isDigit = true;
						break;
					}
				}
				if (isDigit) {
					strret += ctest;
				} else {
					if (ctest == ',' || ctest == '.') {
						// only the first decimal separator is kept
						strret += separator;
						separator = "";
					} else {
						if ((ctest == '-') && (strret.length() == 0)) {
							strret += moins;
							moins = "";
						}
					}
				}
			}
		}
		return strret;
	}

	public static String ligLig(String value, int length)
	{
		return ligLig(value, length, "0");
	}

	/**
	 * Left-pads with complement until length is reached; longer values are returned unchanged and
	 * null is treated as "".
	 */
	public static String ligLig(String value, int length, String complement)
	{
		String ret = "";
		if (value != null)
			ret = value;
		else
			ret = "";
		while (ret.length() < length) {
			ret = complement + ret;
		}
		return ret;
	}


	public static String ligSpace(String value, int length)
	{
		return ligSpace(value, length, " ");
	}


	/**
	 * Right-pads by appending complement once per missing character; unlike ligLig, the padding
	 * goes at the end.
	 */
	public static String ligSpace(String str, int length, String complement)
	{
		String ret = str;
		for (int i = str.length(); i < length; i++) {
			ret += complement;
		}
		return ret;
	}


	/**
	 * Keeps only the characters 0 to 9, in order.
	 */
	public static String getDigit(String str)
	{
		String ret = "";
		String strtemp = "";
		for (int i = 0; i < str.length(); i++) {
			strtemp = "" + str.charAt(i);
			if ("0123456789".contains(strtemp)) 
				ret += strtemp;
		} return ret;
	} 

	/**
	 * A length equal to the maximum passes; anything longer beeps and fails.
	 */
	private boolean isLengthUnderMaxLength(StringBuffer sb, int maxLength)
	{
		if (sb.length() > maxLength) {
			Toolkit.getDefaultToolkit().beep();
			return false;
		}
		return true;
	}

	/**
	 * When the format has no '.', drops the candidate's '.' and everything after it, so
	 * integer-only fields ignore a decimal part.
	 */
	private static String outPoint(String stmp, String format)
	{
		String separator = ".";
		String ret = stmp;
		if (!format.contains(separator) && stmp.contains(separator)) {
			ret = "";
			for (int i = 0; i < stmp.length(); i++) {
				if (stmp.charAt(i) == '.')
					break;
				else
					ret += stmp.charAt(i);
			}
		}
		return ret;
	}

	/**
	 * With a decimal format, a candidate without '.' keeps only its integer part while typing, so
	 * the user can still type the point. Completion always adds the point and the zero-padded
	 * decimals, e.g. "5" becomes "5.00" for two decimals.
	 */
	private static String keepMaxIntMaxDec(String stmp, String format,boolean decimalEndedZero)
	{
		String separator = ".";
		String ret = "";
		if (format.contains(separator)) {
			if (!stmp.contains(separator) && !decimalEndedZero) {
				ret = keepMaxInt(stmp, format);
			} else
				ret = keepMaxInt(stmp, format) + separator + keepMaxDec(stmp, format, decimalEndedZero);
		} else
			ret = keepMaxInt(stmp, format);
		return ret;
	}

	/**
	 * Collects the characters after the first '.' in the candidate and in the format. Extra
	 * decimals are cut; when completing, missing ones are filled with zeros by endDecimalZero.
	 */
	private static String keepMaxDec(String stmp, String format, boolean decimalEndedZero)
	{
		String ret = "";
		String strmaxdec = "";
		boolean isDec = false;
		for (int i = 0; i < stmp.length(); i++) {
			if (stmp.charAt(i) == '.') {
				isDec = true;
			} else if (isDec) {
				strmaxdec += stmp.charAt(i);
			}
		}
		String maxdec = "";
		isDec = false;
		for (int i = 0; i < format.length(); i++) {
			if (format.charAt(i) == '.') {
				isDec = true;
			} else if (isDec) {
				maxdec += format.charAt(i);
			}
		}
		if (strmaxdec.length() > maxdec.length())
			ret = strmaxdec.substring(0, maxdec.length());
		else {
			ret = strmaxdec;
			if (decimalEndedZero)
				ret += endDecimalZero(strmaxdec, maxdec);
		}
		return ret;
	}

	/**
	 * Returns one "0" per decimal place the format allows beyond those present; none if dec is
	 * already as long.
	 */
	private static String endDecimalZero(String dec, String decFormat)
	{
		String ret = "";
		for (int i = dec.length(); i < decFormat.length(); i++) {
			ret += "0";
		}
		return ret;
	}

	/**
	 * Inserts dots by length. For nine characters: six, a dot, then two. For eight: 2, 3 and 2
	 * characters, e.g. "12345678" gives "12.345.67". For seven: 2, 3 and 1. In each case the last
	 * character is not copied, and other lengths are returned unchanged.
	 */
	public static String formatEstampille(String v_esta) 
	{
		String ret = "";
		if (v_esta.length() == 9) {
			ret = v_esta.substring(0, 6) + "." + v_esta.substring(6, 8);
		} else if (v_esta.length() == 8) {
			ret = v_esta.substring(0, 2) + "." + v_esta.substring(2, 5) + "." + v_esta.substring(5, 7);
		} else if (v_esta.length() == 7) {
			ret = v_esta.substring(0, 2) + "." + v_esta.substring(2, 5) + "." + v_esta.substring(5, 6);
		} else
			ret = v_esta;
		return ret;
	}
}
