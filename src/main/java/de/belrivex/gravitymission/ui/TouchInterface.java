/*
 * Declares one setup hook that receives the Android Activity.
 */
package de.belrivex.gravitymission.ui;

import android.app.Activity;

public interface TouchInterface {
	public void initialize(Activity activity);
}
