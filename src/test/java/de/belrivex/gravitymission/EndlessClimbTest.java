/*
 * Plays one endless run from the menu until it crashes. It then checks the die dialog's score
 * texts, the saved highestLevel in state.sav, the submitScore request and that back closes the
 * dialog and returns to the menu.
 */
package de.belrivex.gravitymission;

import com.badlogic.gdx.math.MathUtils;

import de.belrivex.gravitymission.device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The endless climb as a player plays it: PLAY on the menu, a start tap, thrusts, a crash, the die dialog. */
@RunWith(RobolectricTestRunner.class)
public class EndlessClimbTest {
    @Test
    public void runClimbsCrashesAndSavesTheBest() {
        Device d = Device.launch().run("wait 6");
        // Seeded after the splash, so the run's random draws are the same on every test run and
        // the crash is repeatable.
        MathUtils.random.setSeed(3);
        d.run("tap 480 1075; wait 2");
        assertTrue(d.show().contains("\"Tap to thrust, climb as high as you can\""));
        d.run("tap 480 800; tap 480 800; tap 480 800; tap 480 800");
        // Steps up to 3600 frames, stopping as soon as the die dialog appears.
        for (int f = 0; f < 3600 && !d.show().contains("MBDialog"); f++) d.frame();
        int best = d.game().highestLevel;
        String dialog = d.show();
        assertTrue(best > 0);
        assertTrue(dialog.contains("\"Score:" + best + "\""));
        // A fresh install has no earlier best, so the dialog shows Highscore:0 and announces a new
        // highscore.
        assertTrue(dialog.contains("\"Highscore:0\""));
        assertTrue(dialog.contains("\"New Highscore !\""));
        assertTrue(d.game().readFile("state.sav").contains("highestLevel:" + best));
        assertTrue(ShadowLog.getLogsForTag("OnlineServices").toString().contains("submitScore " + best));
        d.run("back; wait 0.5");
        assertFalse(d.show().contains("MBDialog"));
        d.run("wait 1");
        assertEquals("MenuScreen", d.screen().getClass().getSimpleName());
    }
}
