package de.belrivex.gravitymission.device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start here: launches AndroidLauncher on the device stand-in and runs the steps given with
 * -Dsteps (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        Device.launch().run(System.getProperty("steps", "wait 6; show"));
    }
}
