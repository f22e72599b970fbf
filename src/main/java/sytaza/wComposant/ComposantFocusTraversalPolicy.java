package sytaza.wComposant;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.util.ArrayList;

/**
 * Politique de focus suivant l'ordre d'ajout des composants, en boucle.
 */
public class ComposantFocusTraversalPolicy extends FocusTraversalPolicy {

	ArrayList<Component> list = null;

	Component defaultc = null;

	/**
	 * @param c Component par défaut
	 */
	public ComposantFocusTraversalPolicy(Component c) {
		super();
		defaultc = c;
		list = new ArrayList<>(100);
	}

	/**
	 * @param c Container 
	 * @param c2 Component 
	 * @return Component 
	 */
	public Component getComponentAfter(Container c, Component c2) {
		int i;
		Component ret = null;

		// Order is list order with wrap-around. A component not in the list gives -1 here, so the
		// next one is the first.
		i = list.indexOf(c2);
		if (i + 1 <= list.size() - 1) {
			ret = list.get(i + 1);
		} else {
			ret = getFirstComponent(c);
		}
		return ret;
	}

	/**
	 * @param c Container 
	 * @param c2 Component 
	 * @return Component 
	 */
	public Component getComponentBefore(Container c, Component c2) {
		int i;
		Component ret = null;

		// A component not in the list gives -2 here, so traversal wraps to the last one.
		i = list.indexOf(c2);
		if (i - 1 >= 0) {
			ret = list.get(i - 1);
		} else {
			ret = getLastComponent(c);
		}
		return ret;
	}

	/**
	 * @param c Container 
	 * @return Component 
	 */
	public Component getDefaultComponent(Container c) {
		Component ret = null;
		// Without an explicit default, the first added component is the default.
		if (defaultc == null) {
			ret = getFirstComponent(c);
		} else {
			ret = defaultc;
		}
		return ret;
	}

	/**
	 * @param c Container 
	 * @return Component 
	 */
	public Component getFirstComponent(Container c) {
		// Needs at least one added component; an empty list throws IndexOutOfBoundsException, also
		// from the after and before lookups.
		return list.get(0);
	}

	/**
	 * @param c Container 
	 * @return Component 
	 */
	public Component getLastComponent(Container c) {
		return list.get(list.size() - 1);
	}

	/**
	 * @param c Component 
	 */
	public void add(Component c) {
		// Duplicates are allowed; indexOf then finds the first occurrence.
		list.add(c);
	}

	/**
	 * @param c Component 
	 */
	public void remove(Component c) {
		list.remove(c);
	}

	/**
	 * @param c Component 
	 */
	public void setDefaultComponent(Component c) {
		defaultc = c;
	}

	public void dispose() {
		if (list != null) {
			list.clear();
			list = null;
		}
		defaultc = null;
	}

	protected void finalize() {
		try {
			super.finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

}
