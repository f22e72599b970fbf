/*
 * Non-focusable button styled from Gp, whose font and border depend on its action command's length
 * and its enabled state. Keyboard accelerators go into the window-wide input map keyed by the
 * action command, each paired with a TouchAction on this button. setActionCommand moves those
 * bindings when the command changes. A right click fires the action with CLICK_RIGHT prefixed to
 * the command. Icons are always stored but shown only while Gp.USEBUTTONICONE is set.
 */
package sytaza.wComposant;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.awt.image.ImageProducer;
import java.awt.image.RGBImageFilter;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import persistance.wGlobalParam.Gp;

/**
 * Class Bouton permettant la gestion des interfaces jusqu'au fiche, menu
 */
public class JTextButton extends JButton implements MouseListener {
	private static final long	serialVersionUID	= 1L;
	public static final String	CLICK_RIGHT			= "CLICK_RIGHT";
	/**
	 * font and color are recomputed by setColor; colorForeground is the enabled colour, set
	 * through setForeground.
	 */
	Font						font				= null;
	Color						colorForeground		= Gp.VERTFONCE_FG;
	Color						color				= Gp.VERTFONCE_FG;
	/**
	 * Last icons given, kept even when Gp.USEBUTTONICONE hides them.
	 */
	Icon						icon				= null;
	Icon						iconp				= null;

	public JTextButton(final String ActionCommand) {
		super(ActionCommand);
		adapte();
	}

	public JTextButton() {
		adapte();
	}

	/**
	 * KeyStroke.getKeyStroke(char) builds a key-typed stroke, so the accelerator fires on the
	 * typed character.
	 */
	public JTextButton(final String ActionCommand, final char keyChar) {
		super(ActionCommand);
		setMnemonic(keyChar);
		setAccelerator(KeyStroke.getKeyStroke(keyChar), getActionCommand());
		adapte();
	}

	public JTextButton(final String ActionCommand, final int keyCode) {
		super(ActionCommand);
		setMnemonic(keyCode);
		// Digits 0 and 7 bind both the top-row and the numpad key, so either fires the action; any
		// other code binds only itself, on key press.
		switch (keyCode) {
			case KeyEvent.VK_0:
			case KeyEvent.VK_NUMPAD0: {
				setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_0, 0), getActionCommand());
				setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_NUMPAD0, 0), getActionCommand());
				break;
			}
			case KeyEvent.VK_7:
			case KeyEvent.VK_NUMPAD7: {
				setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_7, 0), getActionCommand());
				setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_NUMPAD7, 0), getActionCommand());
				break;
			}
			default: {
				setAccelerator(KeyStroke.getKeyStroke(keyCode, 0, false), getActionCommand());
				break;
			}
		}
		adapte();
	}

	private void adapte() {
		setFont(Gp.FONTTEXT12);
		setFocusable(false);
		setColor();
		addMouseListener(this);
	}

	@Override
	public void setEnabled(final boolean enable) {
		super.setEnabled(enable);
		setColor();
	}

	@Override
	public void setForeground(final Color color) {
		// Only stored: the colour is applied by the next setColor, for example through setEnabled.
		colorForeground = color;
	}

	/**
	 * Permet de définir une icone pour le bouton
	 *
	 * @param img
	 *            image de l'icone
	 * @param rotate
	 *            si true applique une rotation de l'image
	 */
	public void setImageIconPressed(final Image img, final boolean rotate) {
		// These locals shadow the fields; setIcon and setPressedIcon store them. A null img clears
		// both icons.
		Icon icon = null;
		Icon iconp = null;
		Image tmpIm;
		if (img != null) {
			tmpIm = img.getScaledInstance(16, 16, java.awt.Image.SCALE_AREA_AVERAGING);
			if (tmpIm != null) {
				icon = new ImageIcon(tmpIm);
				if (rotate) {
					// The pressed icon is a 17x17 copy turned 90 degrees with its white background
					// made transparent; if any step gives null, the button has no pressed icon.
					tmpIm = img.getScaledInstance(17, 17, java.awt.Image.SCALE_AREA_AVERAGING);
					if (tmpIm != null) {
						tmpIm = RotateImage(tmpIm);
						if (tmpIm != null) {
							tmpIm = makeColorTransparent(tmpIm, Color.WHITE);
							if (tmpIm != null) {
								iconp = new ImageIcon(tmpIm);
							}
						}
					}
				} else {
					iconp = icon;
				}
			}
		}
		setIcon(icon);
		setPressedIcon(iconp);
	}

	@Override
	public void setIcon(final Icon icon) {
		this.icon = icon;
		Icon icn = null;
		if (Gp.USEBUTTONICONE) {
			icn = this.icon;
		}
		super.setIcon(icn);
		if (icn != null) {
			// The text gap is two thirds of the icon width in integer arithmetic: 16 / 3 = 5,
			// times 2 = 10.
			setIconTextGap(icn.getIconWidth() / 3 * 2);
		}
	}

	@Override
	public void setPressedIcon(final Icon icon) {
		this.iconp = icon;
		Icon icn = null;
		if (Gp.USEBUTTONICONE) {
			icn = this.iconp;
		}
		super.setPressedIcon(icn);
	}

	/**
	 * Enabled: a 1-character command gets FONTTEXT18, 2 or 3 characters FONTTEXT12, both with an
	 * empty border and 1-pixel bottom margin; longer commands get FONTTEXT11 and keep their
	 * border. Disabled: LABEL_BORDER colour and FONTTEXT11. A later command change does not
	 * restyle until setColor runs again.
	 */
	public void setColor() {
		if (isEnabled()) {
			color = colorForeground;
			font = Gp.FONTTEXT11;
			if (getActionCommand().length() == 1) {
				setBorder(BorderFactory.createEmptyBorder());
				setMargin(new Insets(0, 0, 1, 0));
				font = Gp.FONTTEXT18;
			} else if (getActionCommand().length() == 2) {
				setBorder(BorderFactory.createEmptyBorder());
				setMargin(new Insets(0, 0, 1, 0));
				font = Gp.FONTTEXT12;
			} else if (getActionCommand().length() == 3) {
				setBorder(BorderFactory.createEmptyBorder());
				setMargin(new Insets(0, 0, 1, 0));
				font = Gp.FONTTEXT12;
			}
		} else {
			color = Gp.LABEL_BORDER;
			font = Gp.FONTTEXT11;
		}
		super.setForeground(color);
		setFont(font);
	}

	/**
	 * Rend transparent l'image avec la couleur donnee
	 *
	 * @param im
	 *            image a modifier
	 * @param color
	 *            couleur a rendre transparente
	 * @return Image nouvelle image modifiee
	 */
	public Image makeColorTransparent(Image im, final Color color) {
		ImageFilter filter = new RGBImageFilter() {
			// the color we are looking for... Alpha bits are set to opaque
			public int	markerRGB;

			{
				// Forcing full alpha on the marker makes the comparison ignore the source pixel's
				// alpha.
				markerRGB = color.getRGB() | 0xFF000000;
			}

			@Override
			public final int filterRGB(final int x, final int y, final int rgb) {
				if ((rgb | 0xFF000000) == markerRGB) {
					// Mark the alpha bits as zero - transparent
					return 0x00FFFFFF & rgb;
				} else {
					// nothing to do
					return rgb;
				}
			}
		};
		ImageProducer ip = new FilteredImageSource(im.getSource(), filter);
		im = null;
		filter = null;
		return Toolkit.getDefaultToolkit().createImage(ip);
	}

	/**
	 * Applique une rotation à 90° à une image
	 *
	 * @param colorimage
	 *            Image à faire pivoter
	 * @return BufferedImage image modifiee par la rotation
	 */
	public BufferedImage RotateImage(Image colorimage) {
		BufferedImage ret = null;
		// Wrapping in ImageIcon waits for the image to load, so the width and height read next are
		// known rather than -1.
		Image colorImage = new ImageIcon(colorimage).getImage();
		colorimage = null;
		if ((colorImage != null) && (colorImage.getWidth(null) > 0) && (colorImage.getHeight(null) > 0)) {
			// TYPE_INT_RGB has no alpha, so uncovered areas stay white; the caller then turns that
			// white transparent.
			ret = new BufferedImage(colorImage.getWidth(null), colorImage.getHeight(null), BufferedImage.TYPE_INT_RGB);
			final Graphics2D g2d = ret.createGraphics();
			g2d.setColor(Color.white);
			g2d.fillRect(0, 0, colorImage.getWidth(null), colorImage.getHeight(null));
			// A point (x, y) ends at (h - y, x): a clockwise quarter turn kept inside the canvas
			// for a square image such as the 17x17 one given by setImageIconPressed.
			g2d.rotate(Math.PI / 2);
			g2d.translate(0, -colorImage.getHeight(null));
			g2d.drawImage(colorImage, 0, 0, null);
			g2d.dispose();
			colorImage = null;
		}
		return ret;
	}

	/**
	 * Each call adds a new TouchAction under the command; several keystrokes can share one
	 * command, and the latest action replaces any earlier one.
	 */
	public void setAccelerator(final KeyStroke ks, final String actionCommand) {
		final InputMap inputMap = getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		inputMap.put(ks, actionCommand);
		final ActionMap actionMap = getActionMap();
		actionMap.put(actionCommand, new TouchAction(this));
	}

	@Override
	public void setActionCommand(final String actioncommand) {
		// Only when an action is bound under the old command: it is moved to the new key, and
		// every keystroke pointing at the old command is repointed.
		final String ancAC = getActionCommand();
		if (getActionMap().get(ancAC) != null) {
			final TouchAction ancTA = (TouchAction) getActionMap().get(ancAC);
			getActionMap().put(ancAC, null);
			getActionMap().put(actioncommand, ancTA);
			final InputMap inputMap = getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
			final KeyStroke[] ks = inputMap.allKeys();
			for (int i = 0; i < ks.length; i++) {
				if (inputMap.get(ks[i]).equals(ancAC)) {
					inputMap.put(ks[i], actioncommand);
				}
			}
		}
		super.setActionCommand(actioncommand);
	}

	public void setNoBorder(final boolean disabled) {
		setBorder(null);
		setContentAreaFilled(!disabled);
	}

	@Override
	public void mouseClicked(final MouseEvent e) {
		// The command is swapped only for the doClick, so listeners see CLICK_RIGHT plus the
		// command; setActionCommand carries the accelerator bindings over and back with it.
		if (SwingUtilities.isRightMouseButton(e) && isEnabled()) {
			final String ancAc = getActionCommand();
			setActionCommand(JTextButton.CLICK_RIGHT + ancAc);
			doClick();
			setActionCommand(ancAc);
		}
	}

	@Override
	public void mouseEntered(final MouseEvent e) {
	}

	@Override
	public void mouseExited(final MouseEvent e) {
	}

	@Override
	public void mousePressed(final MouseEvent e) {
	}

	@Override
	public void mouseReleased(final MouseEvent e) {
	}
}
