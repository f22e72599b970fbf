/*
 * Converts plain text to HTML entities and back, using one lazily built static table that maps
 * accented letters, a few symbols, the double quote and the newline to their entity or to <br>.
 * stringToHtml and htmlToString each build the table on first use and then apply it in opposite
 * directions, so text encoded by one is restored by the other.
 */
package nordavia.wToolTip;

import java.util.HashMap;
import java.util.Map;

public class ParserHtml {
  /**
   * No key occurs inside any value, so the unspecified HashMap iteration order does not change
   * either result.
   */
  private static HashMap<String, String> parser;
  private static boolean initialise = false;

  private static void initParser() {
    parser = new HashMap<String, String>();
    parser.put("á", "&aacute;");
    parser.put("â", "&acirc;");
    parser.put("æ", "&aelig;");
    parser.put("à", "&agrave;");
    parser.put("å", "&aring;");
    parser.put("ã", "&atilde;");
    parser.put("ä", "&auml;");
    parser.put("ç", "&ccedil;");
    parser.put("é", "&eacute;");
    parser.put("ê", "&ecirc;");
    parser.put("è", "&egrave;");
    parser.put("ë", "&euml;");
    parser.put("ÿ", "&yuml;");
    parser.put("\"", "&quot;");
    parser.put("í", "&iacute;");
    parser.put("î", "&icirc;");
    parser.put("ì", "&igrave;");
    parser.put("ï", "&iuml;");
    parser.put("ñ", "&ntilde;");
    parser.put("ó", "&oacute;");
    parser.put("ô", "&ocirc;");
    parser.put("ò", "&ograve;");
    parser.put("ø", "&oslash;");
    parser.put("õ", "&otilde;");
    parser.put("ö", "&ouml;");
    parser.put("ß", "&szlig;");
    parser.put("þ", "&thorn;");
    parser.put("ú", "&uacute;");
    parser.put("û", "&ucirc;");
    parser.put("ù", "&ugrave;");
    parser.put("ü", "&uuml;");
    parser.put("ý", "&yacute;");
    parser.put("€", "&euro;");
    parser.put("¥", "&yen;");
    parser.put("œ", "&oelig;");
    parser.put("¢", "&cent;");
    parser.put("°", "&deg;");
    parser.put("²", "&sup2;");
    parser.put("³", "&sup3;");
    parser.put("÷", "&divide;");
    parser.put("\n", "<br>");
  }

  /**
   * Escapes ampersands, then each mapped character, and turns newlines into <br>. For example,
   * "é\n" becomes "&eacute;<br>". A null src throws NullPointerException.
   */
  public static String stringToHtml(String src) {
    if (!initialise) {
      initParser();
      initialise = true;
    }
    // Escaping happens before the table runs, so the & that starts each inserted entity is not
    // escaped a second time.
    src = src.replace("&", "&amp");
    for (Map.Entry<String, String> entry : parser.entrySet()) {
      src = src.replace(entry.getKey(), entry.getValue());
    }
    return src;
  }

  public static String htmlToString(String src) {
    if (!initialise) {
      initParser();
      initialise = true;
    }
    for (Map.Entry<String, String> entry : parser.entrySet()) {
      src = src.replace(entry.getValue(), entry.getKey());
    }
    // Restoring & last means escaped input such as "&ampeacute;" comes back as "&eacute;" rather
    // than as "é".
    return src.replace("&amp", "&");
  }
}
