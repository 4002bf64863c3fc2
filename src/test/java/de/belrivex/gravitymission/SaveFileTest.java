/*
 * Checks that purchases, coins and the mission wait are saved and survive a restart, and that a
 * launch without a save file gets the MBSettings defaults.
 */
package de.belrivex.gravitymission;

import de.belrivex.gravitymission.device.Device;
import de.belrivex.gravitymission.pojo.MBSettings;
import de.belrivex.gravitymission.pojo.Ship;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SaveFileTest {
    @Test
    public void starsShipsAndMissionWaitSurviveRestart() {
        Device d = Device.launch().run("wait 6");
        d.launcher().services.setPaid("gm150");
        d.launcher().buyProduct("gm150", null);
        // Plays the first level, then restarts; the values below are read back from the save file.
        d.run("tap 480 275; wait 2.5; tap 205 975; wait 2.5; tap 480 800; tap 480 800; wait 8; restart; wait 6");
        GravityMission g = d.game();
        assertEquals(3, g.plombium);
        // A mission wait still in the future shows that the timer was saved.
        assertTrue(g.waitMission > System.currentTimeMillis());
        for (Ship s : g.getShips()) assertTrue(g.ownsShip(s));
    }

    @Test
    public void noFileGivesTheDefaults() {
        // Waits one second only, so the launch has no save file.
        GravityMission g = Device.launch().run("wait 1").game();
        MBSettings s = new MBSettings();
        assertEquals(s.lives, g.lives);
        assertEquals(s.plombium, g.plombium);
        assertEquals(s.musicVolume, g.getMusicManager().getVolume(), 0);
        assertEquals(s.soundVolume, g.getSoundManager().getVolume(), 0);
        assertEquals(s.waitingMission, g.waitMission);
        assertFalse(g.signedin);
    }
}
