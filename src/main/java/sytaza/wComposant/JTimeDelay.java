/*
 * Panel for entering a time range as three time fields (start, end, total) separated by two
 * non-focusable labels, laid out left to right. Enter records the field being edited: it reformats
 * it, recomputes the total from start and end (or start and end from the total), then moves focus
 * on. Escape cancels. Document events from the fields count as user edits only while
 * updatableValue is true, which code clears around its own writes. Edits set valueChanged and
 * lastFocus, notify Ccs and the UserUpdate owner, and two one-shot flags change what the next
 * requestFocus does.
 */
package sytaza.wComposant;

import sytaza.wSaisieFormat.Ccs;
import sytaza.wSaisieFormat.CcsFmt;
import sytaza.wSaisieFormat.Fmt;
import sytaza.wSaisieFormat.UserUpdate;

import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

import persistance.wGlobalParam.Gp;
import persistance.wSql.Edit;
import persistance.wSql.Sql;

/**
 * Saisie d'une plage horaire : debut, fin et duree.
 */
public class JTimeDelay extends JPanel
implements
DocumentListener, // prend en compte les modifs apportee au document via code
KeyListener,
FocusListener
{
  private static final long serialVersionUID = 1L;
  /**
   * Built only by setComposentFocusTraversalPolicy; stays null until then, which dispose checks.
   */
  ComposantFocusTraversalPolicy cftp = null;

  Ccs ccs = null;

  JTextDbTime deb = null;
  JTextDb espace = null; // separateur
  JTextDbTime fin = null;
  JTextDb egale = null; // separateur
  JTextDbTime tot = null;

  
  /**
   * Snapshot of the three fields taken each time requestFocus sends focus to the start field.
   */
  String ancdeb = "";
  String ancfin = "";
  String anctot = "";
  
  // anti boucle
  boolean updatableValue = true;
  /**
   * Set by any user edit in userUpdateTextField and cleared only by the two flagged branches of
   * requestFocus; it decides whether recording a field fires Ccs and notifies the parent.
   */
  boolean valueChanged = false;
  
  /**
   * Lets userActionRecordFocusListe still find the edited field after real focus has left it.
   */
  JTextDbTime lastFocus = null; // dernier composant modifie par l'utilisateur
  
  Sql sql = null;
  
  public JTimeDelay(Sql sql,String sdeb, String sfin){
    super();
    this.sql = sql;
    adapte(sdeb,sfin);
  }
  
  /**
   * userupdate is created first because the field setup below can reach the document listeners,
   * which call userUpdateParent.
   */
  private void adapte(String sdeb, String sfin){
    userupdate = new UserUpdate(this);
    // Tags the panel with its edit type for code that reads this client property.
    putClientProperty("type_field",Edit.TIMEDELAY);

    deb = new JTextDbTime(sql);
    deb.setOrientation(1);
    
    
    // The separators cannot take focus, so keyboard traversal moves only between the three time
    // fields.
    espace = new JTextDb("  à "); 
    espace.adapteTextLibe();
    espace.setOpaque(false);
    espace.setBorder(null);
    espace.setForeground(Color.black);
    espace.setFocusable(false);

    fin = new JTextDbTime(sql);
    fin.setOrientation(1);
    
    egale = new JTextDb("  = "); 
    egale.adapteTextLibe();
    egale.setOpaque(false);
    egale.setBorder(null);
    egale.setForeground(Color.black);
    egale.setFocusable(false);
    
    tot = new JTextDbTime(sql);
    tot.setOrientation(0);

    ccs = new Ccs(sql);
    ccs.adapteT(this,deb,"deb",Fmt.TIME);
    ccs.adapteT(this,fin,"fin",Fmt.TIME);
    ccs.adapteT(this,tot,"plag",Fmt.TIME);
    
    deb.setSTime(sdeb);
    fin.setSTime(sfin);
    // The total starts out derived from the two initial bounds rather than set directly.
    tot.setDEA(sdeb,sfin);
    
    ccs.addEditListener(deb,Ccs.TIME);
    ccs.addEditListener(fin,Ccs.TIME);
    ccs.addEditListener(tot,Ccs.TIME);
    setLayout(new FlowLayout(FlowLayout.LEFT,0 ,0));
    add(deb);
    add(espace);
    add(fin);
    add(egale);
    add(tot);
    setOpaque(false);
    // The panel itself is not focusable; key handlers and flagged requestFocus calls make it
    // focusable briefly, and focusLost turns that off again.
    setFocusable(false);
    setRequestFocusEnabled(true);
    addFocusListener(this);
  }

  /**
   * Super is not called, so the panel has no border of its own; only the three time fields get it.
   * The null check covers calls made by the JPanel constructor before adapte runs, and any call
   * after dispose.
   */
  public void setBorder(Border border){
    if(deb!=null){
      deb.setBorder(border);
      fin.setBorder(border);
      tot.setBorder(border);
    }
  }
  
  /**
   * The separators are left out so they keep the colours set in adapte.
   */
  public void setBackground(Color color){
    super.setBackground(color);
    if(deb!=null){
      deb.setBackground(color);
      fin.setBackground(color);
      tot.setBackground(color);
    }
  }

  public void setForeground(Color color){
    super.setForeground(color);
    if(deb!=null){
      deb.setForeground(color);
      fin.setForeground(color);
      tot.setForeground(color);
    }
  }
  
  public void setFont(Font font){
    super.setFont(font);
    if(deb!=null){
      deb.setFont(font);
      fin.setFont(font);
      tot.setFont(font);
    }
  }
  
  public void setEnabled(boolean enable){
    super.setEnabled(enable);
    if(deb!=null){
      deb.setEnabled(enable);
      fin.setEnabled(enable);
      tot.setEnabled(enable);
    }
  }
  
  
  // la valeur du champ en cours a ete saisie
  public void setOk(JComponent jc){
    if(jc!=null){
      jc.setForeground(Gp.LABEL_FG_BLACK);
      jc.setBorder(Gp.getBorder(Gp.LABEL_BORDER));
    }
  }
  
  /**
   * Public entry point that records the current field exactly as Enter does.
   */
  public void setOk(){
    userActionRecordFocusListe();
  }

  public void focusGained(FocusEvent e){} 

  public void focusLost(FocusEvent e){
    setFocusable(false);

  }
  
  /**
   * One-shot flags that requestFocus consumes and resets on its next call.
   */
  private boolean jtimedelayrequestfocusenter = false;
  
  private boolean jtimedelayrequestfocuscancel = false;
  
  /**
   * With either flag set, the panel takes focus itself, clears valueChanged and resets the three
   * fields' styles. Otherwise focus goes to the start field with its text selected, and the
   * current values are saved.
   */
  public void requestFocus(){
    if(jtimedelayrequestfocusenter){
      jtimedelayrequestfocusenter = false;
      setFocusable(true);
      super.requestFocus();
      valueChanged = false;
      setOk(deb);
      setOk(fin);
      setOk(tot);
    }else if(jtimedelayrequestfocuscancel){
      jtimedelayrequestfocuscancel = false;
      setFocusable(true);
      super.requestFocus();
      valueChanged = false;
      setOk(deb);
      setOk(fin);
      setOk(tot);
    }else{
      deb.requestFocus();
      deb.selectAll();
      ancdeb = deb.getSTime();
      ancfin = fin.getSTime();
      anctot = tot.getSTime();
    }
  }

  public void keyReleased(KeyEvent e){}

  public void keyTyped(KeyEvent e){}

 
  
  /**
   * Ctrl+M, F3 and F5 first move focus to the panel, then forward the key through
   * Gp.dispatchEvent. Enter is forwarded only when it comes from the total field, so on start or
   * end it just advances.
   */
  public void keyPressed(KeyEvent e){
    if(e.isControlDown()){
      switch(e.getKeyCode()){
      case KeyEvent.VK_M:
        e.consume();
        setFocusable(true);
        super.requestFocus();
        Gp.dispatchEvent(this,e);
        break;
      }
    }else{
      switch(e.getKeyCode()){
      
      case  KeyEvent.VK_ENTER :
        e.consume();
        userActionRecordFocusListe();
        if(e.getSource()==tot){
          Gp.dispatchEvent(this,e);
        }
        break;
      case  KeyEvent.VK_ESCAPE :
        e.consume();
        userActionCancelFocusSaisie();
        Gp.dispatchEvent(this,e);
        break;
      case  KeyEvent.VK_F3 :
        e.consume();
        setFocusable(true);
        super.requestFocus();
        Gp.dispatchEvent(this,e);
        break;
      case  KeyEvent.VK_F5 :
        e.consume();
        setFocusable(true);
        super.requestFocus();
        Gp.dispatchEvent(this,e);
        break;
      }
    }

  }
  
  /**
   * Cancelling does not reformat or restore any field; it only takes focus to the panel, clears
   * valueChanged and resets styles.
   */
  private void userActionCancelFocusSaisie(){
    jtimedelayrequestfocuscancel = true;
    requestFocus();
  }
   
  /**
   * Three separate checks use either real focus or lastFocus. Each writes with updatableValue
   * false so its own setSTime and setDEA are not taken as user edits.
   */
  private void userActionRecordFocusListe(){
    if(deb.isFocusOwner()||(lastFocus==deb)){
      fin.requestFocus();
      updatableValue = false;
      deb.setSTime(CcsFmt.formatStrTime(deb.getText(),true));
      tot.setDEA(deb.getText(),fin.getText());
      updatableValue = true;
      setOk(deb);
      if(valueChanged){
        ccs.fireT(deb,Ccs.TIME);
        userUpdateParent();
      }
    }
    if(fin.isFocusOwner()||(lastFocus==fin)){
      tot.requestFocus();
      updatableValue = false;
      fin.setSTime(CcsFmt.formatStrTime(fin.getText(),true));
      tot.setDEA(deb.getText(),fin.getText());
      updatableValue = true;
      setOk(fin);
      if(valueChanged){
        ccs.fireT(fin,Ccs.TIME);
        userUpdateParent();
      }
    }
    // Here the total drives the bounds: start and end are rebuilt from tot. If nothing changed,
    // focus goes back to the start field instead.
    if(tot.isFocusOwner()||(lastFocus==tot)){
      updatableValue = false;
      tot.setPlage(CcsFmt.formatStrTime(tot.getText(),true));
      deb.setSTime(tot.getDebSTime());
      fin.setSTime(tot.getFinStime());
      updatableValue = true;
      setOk(tot);
      if(valueChanged){
        ccs.fireT(tot,Ccs.TIME); 
        jtimedelayrequestfocusenter = true;
        requestFocus();
        userUpdateParent();
      }else{
        deb.requestFocus();
      }
    }
  }
  

  public String getTimeDelay(){
    return tot.getTimeDelay();
  }

  public String getSTimeDelay(){
    return tot.getSTimeDelay();
  }

  public void setTimeDelay(String timedelay){
    // Any length other than 15, including empty, is replaced by the all-zero value; a null
    // argument throws NullPointerException. For "08:0012:0004:00", start is "08:00", end is
    // "12:00", and the last five characters are not read here.
    if(timedelay.length()!=15)timedelay = "00:0000:0000:00";    
    updatableValue = false;
    tot.setDEA(timedelay.substring(0,5),timedelay.substring(5,10));
    deb.setSTime(tot.getDebSTime());
    fin.setSTime(tot.getFinStime());
    updatableValue = true;
  }
  
  public int getTimeDelayMinutes() {
    return tot.getTimeDelayMinutes();
  }

  public String getSTime() {
    return tot.getSTime();
  }



  
  // Ecouteurs du document
  
  public void changedUpdate(DocumentEvent de){}

  /**
   * Appele apres un retrait d'une portion de document.
   */
  public void removeUpdate(DocumentEvent de){
      // Insertions and removals take the same path, so typing, deleting and pasting all count as
      // edits; changedUpdate is left empty.
      userUpdateTextField(de.getDocument());
  }

  /**
   * Appele apres l'insertion d'une portion de document.
   */
  public void insertUpdate(DocumentEvent de){
      userUpdateTextField(de.getDocument());
  }

  /**
   * Interception des modif du texte du composant.
   * Uniquement utiliser si le document est associe au composant.
   * Methodes possibles du composant a interceptes
   *   setTextField()
   *   setText()
   *   modifications directe du document (insert,delete,)
   *   copie,coller
   *   recherche remplacer
   *   
   * @param jctd document modifie
   */
  private void userUpdateTextField(Document jctd){
    // The document carries its owning text component under Ccs.JTPARENTDOC. updatableValue is
    // cleared while handling the edit so that changes triggered by fireT do not re-enter this
    // method.
    JTextComponent jc = (JTextComponent)jctd.getProperty(Ccs.JTPARENTDOC);
    if(jc.isValid()
        && isEnabled()
        && updatableValue){
      updatableValue = false;
      // Each field's own userUpdate flag must also be true before the change counts as a user
      // edit.
      if(jc==deb && deb.userUpdate){
        userUpdateParent();
        valueChanged = true;
        ccs.fireT(jc,Ccs.TIME);
        lastFocus = deb;
      }
      if(jc==fin && fin.userUpdate){
        userUpdateParent();
        valueChanged = true;
        ccs.fireT(jc,Ccs.TIME);
        lastFocus = fin;
      }
      if(jc==tot && tot.userUpdate){
        userUpdateParent();
        valueChanged = true;
        ccs.fireT(jc,Ccs.TIME);
        lastFocus = tot;
      }
      updatableValue = true;
    }

  }
 
  UserUpdate userupdate = null;
  private void userUpdateParent(){
    userupdate.userUpdate();
  }
  
  /**
   * Tab order is start, end, total, seeded with the start field; the container is made focusable
   * so the policy can take effect.
   */
  public void setComposentFocusTraversalPolicy(Container container){
    cftp = new ComposantFocusTraversalPolicy(deb);
    cftp.add(deb);
    cftp.add(fin);
    cftp.add(tot);
    container.setFocusable(true);
    container.setFocusTraversalPolicy(cftp);
 }
  
  
  /**
   * Each helper and child is released if present and its reference nulled; afterwards the
   * overridden setters skip the children because deb is null.
   */
  public void dispose(){
    if(cftp!=null){
      cftp.dispose();
      cftp = null;
    }    
    if(ccs!=null){
      ccs.dispose();
      ccs = null;
    }
    if(deb!=null){
      deb.dispose();
      deb = null;
    }
    if(espace!=null){
      espace.dispose();
      espace = null;
    }
    if(fin!=null){
      fin.dispose();
      fin = null;
    }
    if(egale!=null){
      egale.dispose();
      egale = null;
    }
    if(tot!=null){
      tot.dispose();
      tot = null;
    }
    
    if(lastFocus!=null){
      lastFocus.dispose();
      lastFocus = null;
    }
    if(userupdate!=null){
      userupdate = null;
    }
    sql = null;
   }
  
  /**
   * Only delegates to super, printing anything thrown instead of propagating it.
   */
  protected void finalize(){
    try{
      super.finalize();
    }catch(Throwable e){e.printStackTrace();}
  }
  
  
}
