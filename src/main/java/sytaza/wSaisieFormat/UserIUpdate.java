/*
 * Lets callers register and drop property-change listeners for a named property.
 */
package sytaza.wSaisieFormat;

import java.beans.PropertyChangeListener;

public interface UserIUpdate {
	  public void removePropertyChangeListener(String propertie,PropertyChangeListener pcl);
	  public void addPropertyChangeListener(String propertie,PropertyChangeListener pcl);
}
