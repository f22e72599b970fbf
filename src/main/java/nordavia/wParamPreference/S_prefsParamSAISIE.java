/*
 * Builds the preference entry form; its CRUD adaptation only calls the parent's setRemoveForParam.
 */
package nordavia.wParamPreference;

import persistance.wSql.Sql;

import alratec.wS_prefs.S_prefsSAISIE;

public class S_prefsParamSAISIE extends S_prefsSAISIE {


    private static final long serialVersionUID = 1L;

    public S_prefsParamSAISIE(Sql sql) {
        super(sql);
    }

    @Override
    public void validateAdapteFicheCrud() {
       super.setRemoveForParam();
    }


} // fin class
