/*
 * Shows an undecorated dialog holding a panel just below an owning component, acting as a
 * drop-down. The owner, reached through JPopupIClicked, fills the panel before opening and
 * receives the chosen value. The panel talks back by firing the T_RETURN, ESCAPE and PACK
 * client-property changes that validateDebut subscribes to. Every open popup is appended to the
 * main frame's shared jpopup list, whose order gives the nesting used when another window becomes
 * active. Call addComposant, then validateDebut, before openPopup; disposePopup undoes the
 * listener registrations.
 */
package sytaza.wComposant;

import velmeria.wConteneur.MainFrame;

import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;

import persistance.wGlobalParam.Gp;

import callevex.wListe.AbstractDbListe;

public class JPopup extends JDialog implements PropertyChangeListener  {
	private static final long serialVersionUID = 1L; 

	/**
	 * Disposed and cleared by disposePopup; nothing else here reads it.
	 */
	public AbstractDbListe liste=null;
	JPanel jp=null;
	/**
	 * jcpopup and jc hold the same owner object, seen through its interface and as a Swing
	 * component; addComposant casts one to the other.
	 */
	JPopupIClicked jcpopup=null;
	JComponent jc=null;
	public static String T_RETURN="t_return";
	public static  String ESCAPE="escape";
	public static  String PACK="pack";
	/**
	 * While false, propertyChange ignores the panel's T_RETURN, ESCAPE and PACK events; openPopup
	 * clears it only while it resets those properties.
	 */
	public boolean userUpdateValue=true;
	/**
	 * Toggle for openPopup: true while the popup is open, and left true by setTriggerOnDispose
	 * when the popup closed while the mouse was on the owner's arrow, so the next openPopup only
	 * resets it instead of reopening.
	 */
	public boolean isTrigger=false;
	private KeyboardFocusManager fkm=null;
	MainFrame mf=null;


	public JPopup() {
		super();
		adapte();
	}
	
	private void adapte() {
		// Listens on the global focus manager so that every window activation reaches
		// propertyChange; disposePopup removes this listener.
		fkm=KeyboardFocusManager.getCurrentKeyboardFocusManager ();;
		this.setFocusable(false);
		fkm.addPropertyChangeListener("activeWindow", this);
		this.setUndecorated(true);
	}

	/**
	 * @param jp
	 * @param jcpopup
	 */
	public void addComposant(JPanel jp,JPopupIClicked jcpopup) {
		this.jp=jp;
		this.jcpopup=jcpopup;
		// Throws ClassCastException unless the owner is a JComponent; likewise getMainFrame must
		// return a MainFrame.
		this.jc=(JComponent)jcpopup;
		add(jp);
		mf=(MainFrame)jcpopup.getMainFrame();
		mf.gpAbc.setIcon(this);
	}

	/**
	 * La dimensions de la jpopup risque de changer et il faut pack dans ce cas
	 */
	public void validateDebut() {
		// Requires addComposant first, since jp is null until then.
		jp.addPropertyChangeListener(T_RETURN, this);
		jp.addPropertyChangeListener(ESCAPE, this);
		jp.addPropertyChangeListener(PACK, this);
	}


	public void openPopup() {
		if (jc.isEnabled()) {
			if (isTrigger==false) {
				isTrigger=true;
				// Each putClientProperty below may fire a change event; with userUpdateValue false
				// propertyChange ignores them, and the properties then hold known values, so a
				// later put of a different value by the panel fires a change.
				userUpdateValue=false;
				jp.putClientProperty(ESCAPE, "escape");
				jp.putClientProperty(T_RETURN, "t_return");
				jp.putClientProperty(PACK, "pack");
				userUpdateValue=true;
				// The owner loads its current value into the panel before pack, so the packed size
				// reflects that content.
				jcpopup.setValueChild();
				this.pack();
				this.setVisible(true);
				// Registered last, so its index in the frame's list comes after every popup
				// already open.
				addPopup(this);
			} else {
				// A second call while the popup is open, or one made after setTriggerOnDispose
				// left the flag set, only resets the flag.
				isTrigger=false;
			}
		}
	}

	private void addPopup( JPopup jpopup) {
		// The list is null whenever no popup is open; removeAndDispose and disposePopup set it
		// back to null when it empties.
		if (mf.jpopup==null) {
			mf.jpopup=new ArrayList<JPopup>();
		}
		mf.jpopup.add(jpopup);
	}

	@Override
	public void setVisible(boolean b) {
		if (b) {
			// Repositioned on every show because the owner may have moved since the last one.
			setRelativeLocation();
		}
		super.setVisible(b);
	}

	@Override
	public void pack() {
		super.pack();
		// Re-anchored after pack so a size change from a PACK event keeps the popup against its
		// owner.
		setRelativeLocation();
	}

	public void setRelativeLocation() {
		Point p=null;
		// Anchor is the owner's bottom-left corner on screen; e.g. an owner at (100, 200) that is
		// 20 high gives (100, 220). An owner not showing gives (0, 0), since getLocationOnScreen
		// would throw.
		if (jc.isShowing()) {
			p=jc.getLocationOnScreen();
			p.y+=jc.getHeight();
		} else {
			p=new Point(0,0);
		}
		Gp.setRelativeLocation(this, p,jp.getSize());
	}
	
	/**
	 * Only closes when visible, so a repeated ESCAPE or T_RETURN on a hidden popup does nothing.
	 */
	private void hidePopup() {
		if (this.isVisible()) {
			removeAndDispose(this);
			// Overrides what setTriggerOnDispose decided: a close coming from the panel never
			// leaves the flag set.
			isTrigger=false;
		}
	}

	private void removeAndDispose(JPopup jpopup) {
		// Identity match; only the first occurrence is removed.
		for(int i=0;i<mf.jpopup.size();i++) {
			if (mf.jpopup.get(i)== jpopup) {
				mf.jpopup.set(i,null);
				mf.jpopup.remove(i);
				// Decides isTrigger from the mouse position over the owner before the window is
				// hidden.
				jpopup.setTriggerOnDispose();
				jpopup.setVisible(false);
				jpopup.dispose();
				break;
			}
		}
		// With popups still open, focus returns to this owner; otherwise the list is dropped to
		// null, the state addPopup expects when starting afresh.
		if (mf.jpopup.size()>0) {
			jc.requestFocus();
		} else {
			mf.jpopup=null;
		}
	}
	
	private void setTriggerOnDispose() {
		// getMousePosition is null when the pointer is outside the owner, so the flag is cleared;
		// inside, it stays set only if the owner reports the point as on its arrow.
		if (jc.getMousePosition()==null) { //clique
			isTrigger=false; 
		} else {
			Point p =jc.getMousePosition().getLocation();
			if (jcpopup.clickedInFleche(p)==false) {
				isTrigger=false; 
			} else {
				isTrigger=true;
			}
		}
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent e) {
		if (userUpdateValue) {
			if(e.getPropertyName().equals(T_RETURN)) {
				jcpopup.setValueFromChild(e.getNewValue());
				hidePopup();
			} else if(e.getPropertyName().equals(ESCAPE)) {
				hidePopup();
			} else if(e.getPropertyName().equals(PACK)) {
				this.pack();
			}
		}
		// activeWindow events are handled whatever userUpdateValue holds.
		if (e.getPropertyName().equals("activeWindow")) {
			Object newValue = e.getNewValue();
			//positionne l'hirerarchie
			if (this.isVisible() && newValue!=null) {
				//c'est un popup
				if (newValue instanceof JDialog && !(newValue instanceof JPopup)) {
				}else {
					// Activating a window of another class, such as the main frame, closes this
					// popup; activating a plain JDialog falls into the empty branch above and
					// leaves it open.
					if (newValue.getClass()!=this.getClass()) {	
						this.removeAndDispose(this);
					} else {
						//est-ce une jpopup?
						if (newValue!=this) {
							//this enfant du JPopup ?
							if (getNum((JPopup)newValue) < getNum(this) && mf.jpopup.size()>0) {// enfant
								// A popup opened before this one became active, so the most
								// recently opened popup is closed; e.g. with list [A, B, C],
								// activating A makes C's handler see 0 < 2 and close C.
								JPopup jpp=mf.jpopup.get(mf.jpopup.size()-1);
								jpp.removeAndDispose(jpp);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * retourne le num de la jpopup ouverte
	 * @param jpopup
	 */
	private int getNum(JPopup jpopup) {
		// Position of the popup in the frame's list, or -1 when it is not there.
		int ret=-1;
		for(int i=0;i<mf.jpopup.size();i++) {
			if (mf.jpopup.get(i)== jpopup) {
				ret=i;
				break;
			}
		}
		return ret;
	}

	/**
	 * Takes this popup out of the shared list, drops the list when empty, disposes liste, removes
	 * the listeners added by validateDebut and the constructor, then disposes the window; every
	 * step is null-guarded, so a second call only repeats dispose.
	 */
	public void disposePopup() {
		if (mf!=null) {
			if (mf.jpopup!=null) {
				for(int i=0;i<mf.jpopup.size();i++) {
					if (mf.jpopup.get(i)== this) {
						mf.jpopup.set(i,null);
						mf.jpopup.remove(i);
					}
				}
				if (mf.jpopup.size()==0) {
					mf.jpopup=null;
				}
			}
			mf=null;
		}
		if (liste!=null) {
			liste.dispose();liste=null;
		}
		if (jp!=null) {
			jp.removePropertyChangeListener(JPopup.T_RETURN, this);
			jp.removePropertyChangeListener(JPopup.ESCAPE, this);
			jp.removePropertyChangeListener(JPopup.PACK, this);
			jp.remove(this);
			jp=null;
		}
		jcpopup=null;
		jc=null;
		if (fkm!=null) {
			fkm.removePropertyChangeListener("activeWindow", this);
			fkm=null;
		}
		dispose();
	}

	@Override
	protected void finalize() {
		try {
			super.finalize();
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
	}
}
