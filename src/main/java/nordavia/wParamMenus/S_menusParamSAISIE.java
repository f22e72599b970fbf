/*
 * Builds the menu entry form; its CRUD adaptation only calls the parent's setRemoveForParam.
 */
package nordavia.wParamMenus;

import persistance.wSql.Sql;

import alratec.wS_menus.S_menusSAISIE;

public class S_menusParamSAISIE extends S_menusSAISIE {


    private static final long serialVersionUID = 1L;

    public S_menusParamSAISIE(Sql sql) {
        super(sql);
    }

    @Override
    public void validateAdapteFicheCrud() {
       super.setRemoveForParam();
    }




} // fin class
