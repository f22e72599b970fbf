/*
 * Draws its children scaled by a factor, 0.9 unless setScale changes it, and reports a preferred
 * size scaled the same way so layouts reserve the shrunk space.
 */
package sytaza.wComposant;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

import javax.swing.JPanel;

public class JScale extends JPanel {
	private static final long serialVersionUID = 1L;
	double        scale = 0.9;

	public JScale() {
		
	}
	
	public JScale(BorderLayout b) {
		super(b);
	}

	public void setScale(Double scale) {
		this.scale=scale;
	}
	
	@Override
	public void paint(Graphics g) {
	    Graphics2D g2 = (Graphics2D)g;
	    // The transform is restored so the caller's Graphics is not left scaled.
	    AffineTransform backup = g2.getTransform();

	    g2.scale(scale, scale);
	    super.paint(g);

	    g2.setTransform(backup);
	}
	
	@Override 
	public boolean isOptimizedDrawingEnabled() { return false; }

	@Override 
	public Dimension getPreferredSize() { 
	    // E.g. a 200 x 100 layout at 0.9 gives 180 x 90; fractions are truncated.
	    Dimension unscaled = getLayout().preferredLayoutSize(this);
	    Dimension scaled = new Dimension((int)(unscaled.width * scale),
	                                     (int)(unscaled.height * scale));
	    return scaled;
	}
}
