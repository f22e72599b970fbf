package nordavia.wToolTip;

/**
 * @apiNote
 * Fonctionne avec ToolTip personnalisé
 */

public @interface A_doc {

}
