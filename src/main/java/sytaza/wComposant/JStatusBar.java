package sytaza.wComposant;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import persistance.wGlobalParam.Gp;

/**
 * Barre de statu basee du document
 */
public class JStatusBar extends JPanel {
	private static final long	serialVersionUID	= 1L;
	private JLabel	jlStatusWest	= null;
	private JLabel	jlStatusCenter	= null;
	private JLabel	jlStatusEast	= null;
	private JPanel	jpEast			= null;
	private JLabel	jlKeyboard		= null;

	/**
	 * Constructeur
	 */
	public JStatusBar() {
		setFocusable(false);
		setLayout(new BorderLayout(5, 0));
		// A single space rather than an empty string gives the label a line height from the start,
		// so the bar does not collapse before any status is set.
		jlStatusWest = new JLabel(" ");
		jlStatusWest.setFont(Gp.FONTMENU);
		jlStatusCenter = new JLabel("");
		jlStatusCenter.setFont(Gp.FONTMENU);
		jlStatusCenter.setHorizontalTextPosition(SwingConstants.CENTER);
		jlStatusCenter.setHorizontalAlignment(SwingConstants.CENTER);
		// The east panel keeps the record information and the keyboard state side by side at the
		// right edge.
		jpEast = new JPanel();
		jlStatusEast = new JLabel("");
		jlStatusEast.setFont(Gp.FONTMENU);
		jlKeyboard = new JLabel(" ");
		jlKeyboard.setFont(Gp.FONTMENU);
		jlKeyboard.setForeground(Gp.VERTFONCE_FG);
		jpEast.add(jlStatusEast);
		jpEast.add(jlKeyboard);
		add(jlStatusWest, BorderLayout.WEST);
		add(jlStatusCenter, BorderLayout.CENTER);
		add(jpEast, BorderLayout.EAST);
		setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(1, 0, 1, 0, Color.GRAY),
				BorderFactory.createMatteBorder(0, 0, 1, 0, Color.LIGHT_GRAY)));
	}

	/**
	 * Adapte la taille de la barre
	 */
	public void adapte() {
		// Freezes the bar at its current size, once it has been laid out, so that later text changes
		// do not make the layout resize it. Every text setter calls this first.
		if (getWidth() == 0 || getHeight() == 0) {
			return;
		}
		setPreferredSize(getSize());
		setMaximumSize(getSize());
	}

	/**
	 * Affiche les 3 comportements possibles de la barre
	 *
	 * @param west
	 *            Description de la fiche
	 * @param center
	 *            Descriptif des statut de la fiche (Fichier, Saisie, Erreur)
	 * @param east
	 *            Information de record courant et dernier pour la fiche
	 */
	public void setTextStatus(final String west, final String center, final String east) {
		adapte();
		setTextStatusFiche(west, east);
		setTextStatusFicheEdit(center);
	}

	/**
	 * Paramettre d'affichage si le fichier n'est pas en edition
	 *
	 * @param west
	 *            Description de la fiche
	 * @param east
	 *            Information de record courant et dernier pour la fiche
	 */
	public void setTextStatusFiche(final String west, final String east) {
		adapte();
		// The added spaces keep the text off the bar's edges.
		jlStatusWest.setText(" " + west);
		jlStatusEast.setText(east + " ");
	}

	/**
	 * Paramettre d'affichage si le fichier est en edition
	 *
	 * @param center
	 *            Descriptif des statut de la fiche (Fichier, Saisie, Erreur)
	 */
	public void setTextStatusFicheEdit(final String center) {
		adapte();
		// An empty center removes the framed border so no empty box shows. A null center throws
		// here.
		if (center.length() == 0) {
			jlStatusCenter.setBorder(null);
		} else {
			jlStatusCenter.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 1, 0, 1, Color.GRAY),
					BorderFactory.createMatteBorder(0, 1, 0, 1, Color.LIGHT_GRAY)));
		}
		jlStatusCenter.setText(center);
	}

	public void setFontStatus(final Font font) {
		// The keyboard label keeps its own font.
		jlStatusWest.setFont(font);
		jlStatusCenter.setFont(font);
		jlStatusEast.setFont(font);
	}

	/**
	 * Information sur le comportement du clavier (insert, numlock,...)
	 *
	 * @param value
	 *            Information a afficher
	 */
	public void setTextKeyboard(final String value) {
		jlKeyboard.setText(value);
	}
}
