package alratec.wS_slcol;

import sytaza.wComposant.JTextDb;
import sytaza.wComposant.JTextDbF2;
import sytaza.wSaisieFormat.Ccs;

import javax.swing.JComponent;

import persistance.wSql.Sql;

import alratec.wS_menus.S_menusVUE;
import alratec.wS_slcolDetail.S_slcolDetailVUEDETAIL;

import callevex.wFiche.AbstractDbFiche;
import callevex.wFiche.FicheIEditableColumns;
import callevex.wListe.ListeIEditableColumn;
import callevex.wVue.Vue;

/**
 * Entry form for one colour option. The code is picked by F2 from the menus, the field name is
 * typed, and colours are edited in an inline detail list.
 */
public class S_slcolSAISIE extends AbstractDbFiche {

    private static final long serialVersionUID = 1L;
    /**
     * Declaration des composants graphiques
     */
    JTextDb lcode; //option de menu
    JTextDb lwari; // nom de champs

    JTextDbF2 code = null; //code de l'option de menu
    JTextDb wari = null;

    public S_slcolSAISIE(Sql sql) {
        super(sql);
        initStart();
    }

    /*
    Ci après les composants graphiques à faire apparaître dans la fiche GUI 
     */
    @Override
    public void initCreateLE() {
        lcode = new JTextDb();
        lwari = new JTextDb();
        // The code field looks up s_menus through its F2UNIQUE2 vue.
        code = new JTextDbF2(new S_menusVUE(sql, "", Vue.F2UNIQUE2));
        wari = new JTextDb();
    }

    @Override
    public void initMapLE() {
        ccs.mapL(this, lcode, 0);
        ccs.mapL(this, lwari, 2);
        ccs.mapE(this, code, 0);
        ccs.mapE(this, wari, 2);
    }

    @Override
    public void initFocus() {
        setDefFocus(code);
    }

    /**
     * Positionne les listener au niveau composant correspondant au champs
     * table
     */
    @Override
    public void setBaseListener() {
        ccs.addF2Listener(code, Ccs.CONSULTF2);
        // wari must not be empty. code is checked by the F2 lookup instead.
        ccs.addEditListener(wari, Ccs.NOTEMPTY); // possible car F2 pour option

    }

    /*
    techniquement il faudrait utiliser un swicth sur le conteneur
    et declencher en consequence
     */
    @Override
    public void fireBaseListener(JComponent jc) {
        if (jc == code) {
            ccs.fireT(jc, Ccs.CONSULTF2);
            updateContextualRangeAndEnable(code);
        }

        if (jc == wari) {
            ccs.fireT(jc, Ccs.NOTEMPTY);
        }
    }

    @Override
    protected void fireContextualRange(JComponent jc) {
        //We must avoid to fire again others who are fired by current jc
    }

    @Override
    protected void updateDependant(JComponent jc) {
        //name of next dependent field (disappear if null)
    }

    @Override
    protected void updateContextualRangeAndEnable(JComponent jc) {
        //Do contextual range & enable dependent key regarding loaded table  
    }

    @Override
    public void loadEAdapteGuiLE() {
        //Do contextual range/enable & do not disable last key fired...
        updateContextualRangeAndEnable(code);
    }

    @Override
    public void setEditableColumns(FicheIEditableColumns fe, ListeIEditableColumn fl) {
    }

    @Override
    public void fireEditableColumnUpdate(String nameField, Object value) {
        //Raw set (No database access, no runnable, to get data changed in the line to edit)...
    }

    @Override
    public boolean dbUpdateBeforeOtherTable() {
        // Renames the option on all its rows before the form's own write. It returns true in every
        // case.
        dbReplaceCode();
        return true;
    }

    @Override
    public void setDependants() {
        //use ccs.put(this,c,copy)
        //possible to disable current info & changeable field if required
    }

    /**
     * detail des couleurs de l'option, saisi en ligne
     */
    S_slcolDetailVUEDETAIL dcol = null;

    @Override
    public void dispose() {
        // The detail list exists only after validateInitSaisieEnLigne has run. It is released once
        // and then cleared.
        if (dcol != null) {
            dcol.dispose();
            dcol = null;
        }
        super.dispose();
    }

    @Override
    public void validateInitSaisieEnLigne() {
        dcol = new S_slcolDetailVUEDETAIL(sql, "", Vue.F3DETAIL);
        dcol.validateInitSaisieEnLigneDetail(vue, "Liste", "Modifier couleur");
    }

    @Override
    public void loadEAdapteGuiSaisieEnLigne() {
        // Both detail queries filter on their first value. Each must hold the current code before
        // loading, or the detail shows another option's colours.
        dcol.sqlFiche.v_filtre[0] = dcol.sqlListe.v_filtre[0] = code.getText();
        dcol.loadfAdapteSaisieEnLigneDetail(code.getText());
    }

    private void dbReplaceCode() {
        String ancCode = sql.getDataString(code.getName());
        String newCode = code.getText();
        // No rename happens when the code is unchanged or either side is blank. A blank code
        // therefore never rewrites or matches rows.
        if (!ancCode.equals(newCode) && ancCode.trim().length() > 0 && newCode.trim().length() > 0) {
            // Single quotes are doubled so a code containing an apostrophe stays inside the SQL
            // literal. Every row with the old code gets the new one.
            sql.writeValue(sql.t_table, " c_code='" + newCode.replace("'", "''") + "'",
                    "c_code='" + ancCode.replace("'", "''") + "'");
        }
    }

    /**
     * supprime toutes les lignes de l'option puis recharge la fiche
     */
    @Override
    public void dbDeleteAfterOtherTable() {
        String ancCode = sql.getDataString(code.getName());
        // Deletes every row sharing the old code, not just the current one. Afterwards it moves to
        // the first row by index and reloads both views.
        sql.dBExecuteUpdate("DELETE FROM " + sql.t_table + " WHERE c_code='" + ancCode.replace("'", "''") + "';");
        sql.dBTopByIndex();
        load(0);
        loadTwin(0);
    }
}
