/*
 * Panel that paints a background chosen by mode: 0 draws the image centred, 1 tiles it, 2
 * stretches it, and 3 paints a gradient. Any other mode, including the initial 99, leaves only the
 * standard panel painting. setImage loads the image through Gp and prepares a normal and a grayed
 * buffered image, each with a matching tiling texture. paintComponent uses the grayed variants
 * whenever the panel is disabled.
 */
package sytaza.wComposant;

import java.awt.AlphaComposite;
import java.awt.BorderLayout;
import java.awt.Composite;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import persistance.wGlobalParam.Gp;

public class JPanelImage extends JPanel {

	private static final long serialVersionUID = 1L;

	Gp gp = null;

	String image = null;

	/**
	 * 99 matches no case in paintComponent, so nothing is drawn over the standard background.
	 */
	private int mode = 99;

	private boolean gradientSens = false;
	
	private int gradientValue = 45;

	private TexturePaint texture;

	private TexturePaint textureGrayed;

	private BufferedImage bufferedImage;

	private BufferedImage bufferedImageGrayed;

	public JPanelImage() {
		super();
		setFocusable(false);
	}

	/**
	 * @param borderLayout BorderLayout 
	 */
	public JPanelImage(BorderLayout borderLayout) {
		super(borderLayout);
		setFocusable(false);
	}

	/**
	 * @param gridbaglayout GridBagLayout 
	 */
	public JPanelImage(GridBagLayout gridbaglayout) {
		super(gridbaglayout);
		setFocusable(false);
	}

	/**
	 * @param flowLayout FlowLayout 
	 */
	public JPanelImage(FlowLayout flowLayout) {
		super(flowLayout);
		setFocusable(false);
	}

	/**
	 * @param gp Gp 
	 * @param image String 
	 * @param mode int 
	 */
	public JPanelImage(Gp gp, String image, int mode) {
		super();
		setFocusable(false);
		setImage(gp, image, mode);
	}

	/**
	 * @param mode int 
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * @param value int 
	 * @param sens boolean 
	 */
	public void setModeGradient(int value, boolean sens) {
		// Switches to mode 3; value and sens are later passed as-is to Gp.setBackgroundGradient.
		mode = 3;
		gradientSens = sens;
		gradientValue = value;
	}

	/**
	 * @param gp Gp 
	 * @param image String 
	 * @param mode int 
	 */
	public void setImage(Gp gp, String image, int mode) {
		Image jpg;
		this.gp = gp;
		this.image = image;
		this.mode = mode;
		jpg = gp.getImage(image, false);
		if (jpg != null) {
			this.bufferedImage = gp.toBufferedImage(jpg);
			// The grayed copy is built from a second conversion of the image, so the normal
			// bufferedImage is left unchanged.
			this.bufferedImageGrayed = gp.grayedImage(gp.toBufferedImage(jpg));
			// Each texture anchors one whole image tile at the origin, so mode 1 repeats the image
			// from the top-left corner.
			this.texture = new TexturePaint(bufferedImage,
					new Rectangle(0, 0, bufferedImage.getWidth(), bufferedImage.getHeight()));
			this.textureGrayed = new TexturePaint(bufferedImageGrayed, new Rectangle(0, 0,
					bufferedImageGrayed.getWidth(), bufferedImageGrayed.getHeight()));
			jpg = null;
		} else {
			// With no image all buffers and textures are null, so modes 0 to 2 skip their drawing
			// because of their null checks.
			mode = 99;
			texture = null;
			textureGrayed = null;
			bufferedImage = null;
			bufferedImageGrayed = null;
		}
	}

	// mode 0 : image centrée, 1 : mosaïque, 2 : image étirée, 3 : dégradé
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		double w;
		double h;
		Graphics2D g2d;
		Composite c;

		switch (mode) {
		default:
			break;
		case 0:
			if (bufferedImage != null) {
				g.setColor(getBackground());
				g.fillRect(0, 0, getWidth(), getHeight());
				if (isEnabled()) {
					// A 200x100 panel with a 50x40 image draws it at (75, 30). An image larger
					// than the panel gets negative offsets and is cropped evenly on both sides.
					g.drawImage(bufferedImage, (getWidth() - bufferedImage.getWidth()) / 2,
							(getHeight() - bufferedImage.getHeight()) / 2, null);
				} else {
					g.drawImage(bufferedImageGrayed, (getWidth() - bufferedImageGrayed.getWidth()) / 2,
							(getHeight() - bufferedImageGrayed.getHeight()) / 2, null);
				}
			}
			break;
		case 1:
			if (texture != null) {
				g.setColor(getBackground());
				g.fillRect(0, 0, getWidth(), getHeight());
				g2d = (Graphics2D) g;
				// An opaque SRC_OVER composite is set before the fill and again after it, so the
				// tiles fully cover the background.
				c = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f);
				g2d.setComposite(c);
				if (isEnabled()) {
					g2d.setPaint(texture);
				} else {
					g2d.setPaint(textureGrayed);
				}
				g2d.fillRect(0, 0, getWidth(), getHeight());
				c = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f);
				g2d.setComposite(c);
			}
			break;
		case 2:
			if (bufferedImage != null) {
				g.setColor(getBackground());
				g.fillRect(0, 0, getWidth(), getHeight());
				g2d = (Graphics2D) g;
				// Scale factors map image pixels to the panel size: a 300x150 panel with a 100x50
				// image gives 3 by 3. After drawing, the inverse scale (1/3) restores the
				// transform for later painting on the same Graphics.
				w = (double) getWidth() / (double) bufferedImage.getWidth();
				h = (double) getHeight() / (double) bufferedImage.getHeight();
				g2d.scale(w, h);
				if (isEnabled()) {
					g2d.drawImage(bufferedImage, 0, 0, null);
				} else {
					g2d.drawImage(bufferedImageGrayed, 0, 0, null);
				}
				w = (double) bufferedImage.getWidth() / (double) getWidth();
				h = (double) bufferedImage.getHeight() / (double) getHeight();
				g2d.scale(w, h); 
			}
			break;
		case 3:
			// Only when Gp.USEPANELGRADIENT is set is the fill done in the background colour;
			// otherwise it uses the colour the Graphics already holds. The gradient itself is
			// drawn only while the panel is enabled.
			if (Gp.USEPANELGRADIENT)
				g.setColor(getBackground());
			g.fillRect(0, 0, getWidth(), getHeight());
			if (isEnabled()) {
				Gp.setBackgroundGradient(g, this, gradientValue, gradientSens);
			}
			break;
		}

	}

}
