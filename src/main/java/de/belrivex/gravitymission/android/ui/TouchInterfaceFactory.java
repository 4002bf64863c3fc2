/*
 * Supplies the Android touch interface, which is always a new DummyUI.
 */
package de.belrivex.gravitymission.android.ui;

import de.belrivex.gravitymission.ui.TouchInterface;

public class TouchInterfaceFactory {
    public static TouchInterface createInterface() {
        return new DummyUI();
    }
}
