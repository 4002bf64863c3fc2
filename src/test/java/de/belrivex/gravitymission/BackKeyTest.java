/*
 * Drives the running game with taps and back presses on a launched Device. It checks which screen
 * shows after each step and whether the activity finishes, and counts the showAd requests the
 * services log.
 */
package de.belrivex.gravitymission;

import de.belrivex.gravitymission.device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class BackKeyTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets a freshly launched
     * device.
     */
    private final Device d = Device.launch();

    @Test
    public void backClosesDialogLeavesScreensAndFinishesAtMenu() {
        // A six-second wait lets the splash reach the menu; the tap opens the volume dialog, and
        // back must close it.
        d.run("wait 6; tap 360 500; wait 1; back; wait 1");
        assertFalse(d.show().contains("VolumeDialog"));
        at("tap 150 500", "ShopScreen");
        at("back", "MenuScreen");
        at("tap 480 850", "ShipScreen");
        at("back", "MenuScreen");
        at("tap 480 275", "SelectLevelScreen");
        at("tap 205 975", "GameScreen");
        at("back", "SelectLevelScreen");
        at("back", "MenuScreen");
        at("tap 480 1100", "GameScreen");
        at("back", "MenuScreen");
        // Back at the menu is not used by the game, so only the next press lets the activity
        // finish.
        assertFalse(d.launcher().isFinishing());
        d.back();
        assertTrue(d.launcher().isFinishing());
    }

    @Test
    public void everyFifthBackFromAGameShowsAnAdUnlessAdFree() {
        d.run("wait 6");
        // Ten games are started from the menu and left with back. The log must show no showAd in
        // runs 1 to 4 and exactly one from run 5 on, because gm100 is bought before run 6 and the
        // game is then ad-free, so run 10 adds none.
        for (int i = 1; i <= 10; i++) {
            if (i == 6) {
                d.launcher().services.setPaid("gm100");
                d.launcher().buyProduct("gm100", null);
            }
            d.run("tap 480 1100; wait 2.5; tap 480 800; back; wait 2.5");
            assertEquals(i < 5 ? 0 : 1, ShadowLog.getLogsForTag("OnlineServices").stream().filter(l -> l.msg.equals("showAd")).count());
        }
    }

    /**
     * Performs the steps, waits 2.5 s for the screen change, and checks the screen's class name.
     */
    private void at(String steps, String screen) {
        d.run(steps + "; wait 2.5");
        assertEquals(screen, d.screen().getClass().getSimpleName());
    }
}
