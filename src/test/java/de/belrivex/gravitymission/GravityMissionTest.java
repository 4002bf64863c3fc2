/*
 * Checks ship ownership and buying and the ad-free time on a launched GravityMission. The private
 * adFree field is read and written through reflection.
 */
package de.belrivex.gravitymission;

import de.belrivex.gravitymission.device.Device;
import de.belrivex.gravitymission.pojo.Ship;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class GravityMissionTest {
    @Test
    public void shipsOwnedAndBought() {
        GravityMission g = Device.launch().run("wait 6").game();
        List<Ship> ships = g.getShips();
        Ship part = new Ship();
        // A made-up ship named "Scou" must not count as owned.
        part.name = "Scou";
        assertTrue(g.ownsShip(ships.get(0)));
        assertFalse(g.ownsShip(ships.get(1)) || g.ownsShip(part));
        g.plombium = 7;
        // Seven coins minus the ship's price of 5 leaves 2.
        g.buyShip(ships.get(1));
        assertEquals(2, g.plombium);
        assertTrue(g.ownsShip(ships.get(0)) && g.ownsShip(ships.get(1)));
        assertFalse(g.ownsShip(ships.get(2)));
    }

    @Test
    public void adFreeAddsAWeek() throws Exception {
        GravityMission g = Device.launch().run("wait 6").game();
        Field adFree = GravityMission.class.getDeclaredField("adFree");
        adFree.setAccessible(true);
        long now = System.currentTimeMillis(), week = 7 * 86400000L;
        // With an expired time, the first purchase counts one week from now; the second adds a
        // week to the current end, giving two weeks. Both checks allow 1000 ms of slack.
        adFree.setLong(g, now - 1000);
        g.buyAdFree();
        assertEquals(now + week, adFree.getLong(g), 1000);
        g.buyAdFree();
        assertEquals(now + 2 * week, adFree.getLong(g), 1000);
    }
}
