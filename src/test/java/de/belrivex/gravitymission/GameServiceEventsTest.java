package de.belrivex.gravitymission;

import com.badlogic.gdx.math.MathUtils;

import de.belrivex.gravitymission.device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GameServiceEventsTest {
    @Test
    public void starBarrelAchievementScoreAndBoughtShipReachTheServices() {
        Device d = Device.launch().run("wait 5");
        d.launcher().services.setPaid("gm50");
        d.launcher().buyProduct("gm50", null);
        MathUtils.random.setSeed(107);
        d.run("tap 480 1100; wait 2.5; tap 480 800; tap 480 800; wait 1; tap 480 800; wait 1; tap 480 800; wait 1; tap 480 800; wait 2");
        d.run("tap 780 700; back; wait 2.5; tap 150 500; wait 2.5; tap 380 825; wait 1; tap 730 500");
        String log = GooglePlayTest.log();
        assertTrue(log, log.matches(".*event star 1,achieve 100stars,.*event barrel 1,.*submitScore (\\d+),.*publishLevelScore 0 \\1,.*event buyShip 1,event spendCoins 5"));
    }
}
