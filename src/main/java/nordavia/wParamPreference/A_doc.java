package nordavia.wParamPreference;

/**
 * Empty marker annotation with no elements; it stores no values.
 */
public @interface A_doc {

}
