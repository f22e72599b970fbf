/*
 * Builds a one-record entry form on AbstractDbFiche with three labelled editors: a code, a label
 * text and a help text. The constructor passes sql to the superclass and then calls initStart. The
 * overridden hooks create the components, map each label and editor by index through ccs, put the
 * initial focus on the code editor and register two F2 actions on it. When the code editor fires,
 * the current sql mode picks which of those actions runs.
 */
package alratec.wS_field;

import sytaza.wComposant.JTextDb;
import sytaza.wComposant.JTextDbF2;
import sytaza.wSaisieFormat.Ccs;

import javax.swing.JComponent;

import persistance.wSql.Sql;

import callevex.wFiche.AbstractDbFiche;
import callevex.wFiche.FicheIEditableColumns;
import callevex.wListe.ListeIEditableColumn;
import callevex.wVue.Vue;

/**
 * Fiche de saisie
 */
public class S_fieldTaffSAISIE extends AbstractDbFiche {

    private static final long serialVersionUID = 1L;

    JTextDb lcode, llibe, laide;
    JTextDbF2 code = null;
    JTextDb libe = null;
    JTextDb aide = null;

    public S_fieldTaffSAISIE(Sql sql) {
        super(sql);
        initStart();
    }

    @Override
    public void initCreateLE() {
        lcode = new JTextDb();
        llibe = new JTextDb();
        laide = new JTextDb();

        // The code editor gets its own S_fieldTaffVUE over the same sql, opened in F2 mode with an
        // empty seek string.
        code = new JTextDbF2(new S_fieldTaffVUE(sql, "", Vue.F2));
        libe = new JTextDb();
        aide = new JTextDb();
    }

    @Override
    public void initMapLE() {
        // Labels and editors share indices 0 to 2, in the order code, label text, help.
        ccs.mapL(this, lcode, 0);
        ccs.mapL(this, llibe, 1);
        ccs.mapL(this, laide, 2);
        ccs.mapE(this, code, 0);
        ccs.mapE(this, libe, 1);
        ccs.mapE(this, aide, 2);
    }

    @Override
    public void initFocus() {
        setDefFocus(code);
    }

    @Override
    public void setBaseListener() {
        ccs.addF2Listener(code, Ccs.NEWCODEF2);
        ccs.addF2Listener(code, Ccs.CODEINF2);
    }

    @Override
    public void setDependants() {
    }

    @Override
    public void setEditableColumns(FicheIEditableColumns fe,
            ListeIEditableColumn fl) {
    }

    @Override
    public void fireEditableColumnUpdate(String nameField, Object value) {
    }

    @Override
    public void fireBaseListener(JComponent jc) {
        if (jc == code) {
            // CODEINF2 fires only when neither append flag is set; in append mode, updated or not,
            // NEWCODEF2 fires instead.
            if (!sql.isModeAppendUpdated() && !sql.isModeAppend()) {
                ccs.fireT(jc, Ccs.CODEINF2);
            } else {
                ccs.fireT(jc, Ccs.NEWCODEF2);
            }
        }
    }

    @Override
    public void loadEAdapteGuiLE() {
    }

    @Override
    protected void fireContextualRange(JComponent jc) {
    }

    @Override
    protected void updateDependant(JComponent jc) {
    }

    @Override
    protected void updateContextualRangeAndEnable(JComponent jc) {
    }
}
