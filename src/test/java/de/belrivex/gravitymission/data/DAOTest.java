package de.belrivex.gravitymission.data;

import de.belrivex.gravitymission.AndroidLauncher;
import de.belrivex.gravitymission.device.Device;
import de.belrivex.gravitymission.pojo.Database;
import de.belrivex.gravitymission.pojo.Highscore;
import de.belrivex.gravitymission.pojo.Level;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/**
 * Stores highscores and levels twice under the same key and checks that the second store replaces
 * the first. It also checks that keys and query parameters containing quotes match nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class DAOTest {
    @Test
    public void storeReplacesLoadAndQueriesBindParameters() {
        AndroidLauncher l = Device.launch().launcher();
        Database<Highscore> hs = l.getHighscoreDAO();
        // Two stores for "m1": the second, score 20 and timestamp 21, must replace the first.
        for (long score : new long[]{10, 20}) {
            Highscore h = new Highscore();
            h.setLevel("m1");
            h.setScore(score);
            h.setTimestamp(score + 1);
            hs.store(h);
        }
        assertEquals(1, hs.findListByQuery("_id = ?", "m1").size());
        assertEquals("20 21", hs.load("m1").getScore() + " " + hs.load("m1").getTimestamp());
        // The quoted string is only a key, so no row matches.
        assertNull(hs.load("x' or '1'='1"));
        assertNull(hs.load("m2"));

        Database<Level> lv = l.getLevelDAO();
        // Stores level "t4" twice; only the second JSON, {time:3}, must remain.
        for (String json : new String[]{"{}", "{time:3}"}) {
            Level v = new Level();
            v.setId("t4");
            v.setJson(json);
            v.setGrp("t");
            v.setNumber(4);
            lv.store(v);
        }
        Level v = lv.findListByQuery("grp = ?", "t").get(0);
        assertEquals("t4 {time:3} t 4", v.getId() + " " + v.getJson() + " " + v.getGrp() + " " + v.getNumber());
        assertEquals(1, lv.findListByQuery("grp = ?", "t").size());
        assertTrue(lv.findListByQuery("grp = ?", "t' or '1'='1").isEmpty());
    }
}
