/*
 * Checks the mission select grid. The helper stores highscores as if missions had been played, and
 * the tests then read the tiles' colors and numbers, the captions and the countdown from
 * Device.show. They also check which tile taps open a GameScreen, and which are held shut by a
 * pending waitMission.
 */
package de.belrivex.gravitymission.screens;

import de.belrivex.gravitymission.device.Device;
import de.belrivex.gravitymission.pojo.Highscore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class MissionSelectTest {
    /**
     * Size and color text as Device.show prints it for a mission tile; the color is libGDX's
     * RRGGBBAA hex.
     */
    static final String GREEN = "size 150x150 color 4ce54cff", GREY = "size 150x150 color 999999ff";

    /**
     * Stores score 9 for m1 to mN after the 6 second start, so N missions count as played and
     * mission N+1 is the first open one; with 0 nothing is stored.
     */
    static Device played(int missions) {
        Device d = Device.launch().run("wait 6");
        for (int i = 1; i <= missions; i++) {
            Highscore h = new Highscore();
            h.setLevel("m" + i);
            h.setScore(9);
            d.launcher().getHighscoreDAO().store(h);
        }
        return d;
    }

    @Test
    public void gridShowsStoredHighscores() {
        Device d = played(1);
        String s = d.run("tap 480 275; wait 2.5").show();
        // With one mission played, tiles 1 and 2 are green and numbered, and tile 3 is grey with
        // no number.
        assertTrue(s.contains("130,900 " + GREEN) && s.contains("text \"1\""));
        assertTrue(s.contains("330,900 " + GREEN) && s.contains("text \"2\""));
        assertTrue(s.contains("530,900 " + GREY) && !s.contains("text \"3\""));
        assertTrue(s.contains("\"Missions\"") && s.contains("\"Scout\"") && s.contains("\"5.0k\""));
        assertTrue(s.contains("ships/ship1.png") && s.contains("\"Finish a mission to unlock the next one\""));
        // 405 975 lies inside tile 2, which spans 330 to 480 across, so the game opens level 2.
        d.run("tap 405 975; wait 2.5");
        assertTrue(d.screen() instanceof GameScreen);
        assertEquals(2, d.game().selectedLevel.getNumber());
    }

    @Test
    public void waitShutsOnlyTheNextMission() throws InterruptedException {
        Device d = played(2);
        // Puts the next mission one hour ahead on the wall clock.
        d.game().waitMission = System.currentTimeMillis() + 3600000;
        String s = d.run("tap 480 275; wait 2.5").show();
        assertTrue(s.contains("530,900 " + GREEN) && s.contains("text \"3\""));
        // Slightly less than an hour is left, so the hour part is zero and left out, and the text
        // begins with minutes.
        assertTrue(s.contains("\"Next mission in 59m "));
        // After more than a second, one more frame must draw the countdown with a different value.
        Thread.sleep(1100);
        d.frame();
        assertNotEquals(s, d.show());
        // 605 920 lies in tile 3, which is green and numbered, yet the tap leaves the grid open
        // while the wait runs; tile 2 still starts its mission.
        d.run("tap 605 920; wait 2.5");
        assertTrue(d.screen() instanceof SelectLevelScreen);
        d.run("tap 405 975; wait 2.5");
        assertEquals(2, d.game().selectedLevel.getNumber());
    }
}
