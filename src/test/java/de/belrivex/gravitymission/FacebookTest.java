/*
 * Connects to Facebook from the menu, wins the first level and taps share on the win dialog.
 */
package de.belrivex.gravitymission;

import de.belrivex.gravitymission.device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest {
    @Test
    public void menuButtonConnectsAndWinShareSendsScore() {
        Device.launch().run("wait 6; tap 780 500; tap 480 275; wait 2.5; tap 205 975; wait 2.5; tap 480 800; tap 480 800; wait 8; tap 780 800");
        String log = GooglePlayTest.log();
        // The log must contain fbConnect and end with publishLevelScore for level 1 with a score
        // of at least 1.
        assertTrue(log, log.matches(".*,fbConnect,.*,publishLevelScore 1 [1-9]\\d*"));
    }
}
