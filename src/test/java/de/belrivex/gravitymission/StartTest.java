/*
 * Checks the start-up: the splash screen shows while loading and is then replaced by the menu. It
 * checks that each level file was stored unchanged, that the ship list and the first saved state
 * are correct, and what the menu draws.
 */
package de.belrivex.gravitymission;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import de.belrivex.gravitymission.device.Device;
import de.belrivex.gravitymission.pojo.Level;
import de.belrivex.gravitymission.pojo.MBSettings;
import de.belrivex.gravitymission.pojo.ValueFormatter;
import de.belrivex.gravitymission.screens.MenuScreen;
import de.belrivex.gravitymission.screens.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashLoadsLevelsShipsAndStateThenOpensTheMenu() {
        Device d = Device.launch();
        // The splash must still show at 3.5 s and the menu by 5 s.
        d.run("wait 3.5");
        assertTrue(d.screen() instanceof SplashScreen);
        assertTrue(d.show().contains("text \"Loading...\""));
        d.run("wait 1.5");
        assertTrue(d.screen() instanceof MenuScreen);

        int levels = 0;
        // Counts the level files 1.json, 2.json and so on, stopping at the first missing number.
        while (Gdx.files.internal("data/level/" + (levels + 1) + ".json").exists()) {
            levels++;
            String json = Gdx.files.internal("data/level/" + levels + ".json").readString();
            JsonValue jv = ValueFormatter.fromJson(json);
            // Stored levels are keyed by group plus number; group "t" with number 4 gives "t4".
            Level stored = d.launcher().getLevelDAO().load(jv.getString("group") + jv.getInt("number"));
            assertEquals(json, stored.getJson());
        }
        assertTrue(levels >= 3);
        assertEquals(levels, d.launcher().listLevels().size());
        assertTrue(d.game().getShips().size() >= 3);
        assertEquals(d.game().getShips().get(0), d.game().currentShip);

        MBSettings state = new Json().fromJson(MBSettings.class, d.game().readFile("state.sav"));
        // At start only the current ship is owned, so ownedShips holds just its name.
        assertEquals(d.game().currentShip.name, state.ownedShips);
    }

    @Test
    public void menuShowsTitleStarsAndButtonsAndSyncsFriends() {
        Device d = Device.launch();
        d.run("wait 6");
        d.game().plombium = 42;
        // One frame is drawn so that the menu shows the new coin count of 42.
        d.frame();
        String menu = d.show();
        assertTrue(menu.contains("text \"Gravity Mission\""));
        assertTrue(menu.contains("text \"42\""));
        for (String b : new String[]{"button_play", "missions", "button", "button_shop", "button_options", "button_gplay", "button_facebook"}) {
            assertTrue(b, menu.contains("image data/" + b + ".png"));
        }
        // Getting to the menu also synced the friend scores.
        assertNotNull(d.game().getFriendScores());
    }
}
