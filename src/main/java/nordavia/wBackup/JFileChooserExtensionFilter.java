package nordavia.wBackup;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filtre de JFileChooserDb par extension(s), point compris (".txt"). Les dossiers restent
 * visibles pour naviguer ; une extension vide accepte tout.
 */
public class JFileChooserExtensionFilter extends FileFilter {

	private String description;
	private String[] extensions;

	public JFileChooserExtensionFilter(String description, String extension) {
		this(description, new String[] { extension });
	}

	public JFileChooserExtensionFilter(String description, String[] extensions) {
		this.description = description;
		this.extensions = extensions;
	}

	/** La première extension, ajoutée au nom saisi sans point. */
	public String getExtension() {
		return extensions.length > 0 ? extensions[0] : "";
	}

	@Override
	public boolean accept(File f) {
		if (f.isDirectory()) return true;
		for (String ext : extensions) {
			if (f.getName().toLowerCase().endsWith(ext.toLowerCase())) return true;
		}
		return false;
	}

	@Override
	public String getDescription() {
		return description;
	}
}
