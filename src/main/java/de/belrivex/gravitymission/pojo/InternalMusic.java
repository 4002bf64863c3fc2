package de.belrivex.gravitymission.pojo;

/**
 * A tune or sound, read from an internal (asset) file.
 */
public class InternalMusic {
	private final String file;

	public InternalMusic(String file) {
		this.file = file;
	}

	public String getFile() {
		return file;
	}
}
