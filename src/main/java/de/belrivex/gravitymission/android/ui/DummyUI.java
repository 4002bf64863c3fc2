/*
 * An Android touch interface whose initialize accepts an activity and does nothing.
 */
package de.belrivex.gravitymission.android.ui;

import android.app.Activity;

import de.belrivex.gravitymission.ui.TouchInterface;

public class DummyUI implements TouchInterface {
    @Override
    public void initialize(Activity activity) {

    }
}
