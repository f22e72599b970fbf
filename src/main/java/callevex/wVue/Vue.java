/*
 * Lists view kinds, each with a fixed int code that value() returns instead of the ordinal. The
 * codes are not contiguous: for example, VUEINDEFINIE is 99 and TABLESTRUCT is 999.
 */
package callevex.wVue;

public enum Vue { 
	F3(0), F2F3(1), F3DETAIL(2), F3DETAILHIDDEN(3), 
	F3HIGHTDETAIL(4), F3POINTAGE(5), F2RECHERCHER(6), 
	F2(7), F2UNIQUE1(8), F2UNIQUE2(9),
	FICHEDETAIL(10),   FICHE(11), FICHEDEA(12),
	VUEINDEFINIE(99), TABLESTRUCT(999),
	PRINTLISTESPE0(80), PRINTLISTESPE1(81), PRINTLISTESPE2(82), PRINTLISTESPE3(83) ;
	int vue;
	Vue( int i ) { vue = i; }
	public int value() { return vue; }                         
}
