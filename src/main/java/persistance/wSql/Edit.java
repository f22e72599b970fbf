/*
 * Lists the kinds of input a field can use; each constant's stored code equals its position, from
 * 0 to 17.
 */
package persistance.wSql;

public enum Edit {

    TIMEDELAY(0),
    RADIO(1),
    AREA(2),
    DATE(3),
    TIME(4),
    PHONE(5),
    SECU(6),
    URSS(7),
    POSTAL(8),
    MONTH(9),
    YEAR(10),
    PLAGETIMES(11),
    CHECK(12),
    TEXT(13),

    F2(14),
    INT(15),
    DOUBLE(16),
    LIBE(17);

	public static final String TYPE_FIELD = "type_field";
	int edit;
    private Edit(int edit) {
        this.edit = edit;
    }

}
