/*
 * Text button that, after normal painting, draws a triangle in dark green when enabled or gray
 * when disabled, shaped by the orientation and type given to setFleche.
 */
package sytaza.wComposant;

import java.awt.Color;
import java.awt.Graphics;

import persistance.wGlobalParam.Gp;

public class JButtonArrow extends JTextButton {

	private static final long serialVersionUID = 1L;

	public static int NEXT = 0;

	public static int PAGE = 1;

	public static int END = 2;

	private int type = NEXT;

	private int orientation;

	public JButtonArrow() {
		super();
		setName(this.getClass().getSimpleName());
	}

	public void setFleche(int orientation, int type) {
		setHideActionText(true);
		this.orientation = orientation;
		this.type = type;
	}

	public void paint(Graphics g) {
		super.paint(g);
		int carre;
		int x;
		int y;
		int size;
		Color save;
		// Geometry comes from the larger side: a 20x18 button gives carre 17, centre x 8, size 5
		// and y 5.
		carre = Math.max(getWidth(), getHeight());
		if (carre > 17) {
			carre -= 3;
		} else {
			carre -= 2;
		}
		x = carre / 2;
		size = carre / 3;
		y = (carre) / 3;
		save = g.getColor();
		if (isEnabled()) {
			g.setColor(Gp.VERTFONCE_FG);
		} else {
			g.setColor(Color.GRAY);
		}
		Gp.paintTriangle(g, x, y, size, orientation, type);
		g.setColor(save);
	}

}
