package de.belrivex.gravitymission.components;

/**
 * Handles a back press; MBDialog's version hides the dialog and returns true.
 */
public interface BackListener {
    boolean onBackPressed();
}
