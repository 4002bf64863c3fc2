/*
 * Plays mission m1 through the Device driver twice. The first run is left to run out, so the
 * mission fails and no highscore is stored. The second run finishes the mission, then checks the
 * stored score, the wait set before the next mission, and the select grid that shows that wait.
 */
package de.belrivex.gravitymission.screens;

import de.belrivex.gravitymission.device.Device;
import de.belrivex.gravitymission.pojo.Database;
import de.belrivex.gravitymission.pojo.Highscore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class MissionPlayTest {
    @Test
    public void failedMissionStoresNothingWonMissionItsHighscore() {
        Device d = Device.launch();
        Database<Highscore> db = d.launcher().getHighscoreDAO();
        String s = d.run("wait 6; tap 480 275; wait 2.5; tap 205 975; wait 2.5; tap 480 800; wait 23").show();
        assertTrue(s.contains("\"Mission failed\"") && s.contains("\"Try again\""));
        assertNull(db.load("m1"));
        s = d.run("back; wait 2.5; tap 205 975; wait 2.5; tap 480 800; tap 480 800; wait 8").show();
        assertTrue(s.contains("\"Mission finished\"") && s.contains("\"Well done!\""));
        GameScreen game = (GameScreen) d.screen();
        assertTrue(game.remainingFuel > 0 && game.remainingTime > 0);
        // The stored score is remaining fuel times remaining time, cut to an int, so it is nonzero
        // only when both are positive.
        assertEquals((int) (game.remainingFuel * game.remainingTime), db.load("m1").getScore());
        // After a win, waitMission holds a wall-clock time in milliseconds that still lies ahead.
        assertTrue(d.game().waitMission > System.currentTimeMillis());
        s = d.run("back; wait 2.5").show();
        // Tile 2 at 330,900 turns green once m1 is won, and the countdown label appears because
        // waitMission is still in the future.
        assertTrue(s.contains("330,900 size 150x150 color 4ce54cff") && s.contains("\"Next mission in "));
    }
}
