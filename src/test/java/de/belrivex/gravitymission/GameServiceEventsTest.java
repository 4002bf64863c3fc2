/*
 * Buys coins, places a star and a barrel emitter at the ship's spot, and plays runs until it sets
 * a highscore. It then shares, buys a ship in the shop, and checks the order of the service
 * requests in the log.
 */
package de.belrivex.gravitymission;

import de.belrivex.gravitymission.device.Device;
import de.belrivex.gravitymission.pojo.Emitter;
import de.belrivex.gravitymission.pojo.Star;
import de.belrivex.gravitymission.screens.GameScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GameServiceEventsTest {
    @Test
    public void starBarrelAchievementScoreAndBoughtShipReachTheServices() {
        Device d = Device.launch().run("wait 6");
        d.launcher().services.setPaid("gm50");
        // gm50 grants 110 coins, enough to buy a ship later.
        d.launcher().buyProduct("gm50", null);
        d.run("tap 480 1100; wait 2.5; tap 480 800");
        // a star and barrels where the ship stands on the planet
        GameScreen game = (GameScreen) d.screen();
        Star star = new Star();
        star.x = 480;
        star.y = 400;
        game.getStars().add(star);
        Emitter barrels = new Emitter();
        barrels.type = "barrel";
        barrels.x = 480;
        barrels.y = 350;
        game.getEmitters().add(barrels);
        d.run("wait 0.5");
        // runs until one beats the best score, whose die dialog offers the share button
        for (int run = 0; run < 20 && !d.show().contains("New Highscore"); run++) {
            d.run("tap 480 800; wait 3; tap 480 800; tap 480 800; wait 1; tap 480 800; wait 1; tap 480 800; wait 20");
        }
        // Taps share on the die dialog, goes back to the menu, opens the shop and buys a ship.
        d.run("tap 780 700; back; wait 2.5; tap 150 500; wait 2.5; tap 380 825; wait 1; tap 730 500");
        String log = GooglePlayTest.log();
        // The \1 backreference requires publishLevelScore to carry the same score as the earlier
        // submitScore; the log must end with the ship purchase followed by spending 5 coins.
        assertTrue(log, log.matches(".*event star 1,achieve 100stars,.*event barrel 1,.*submitScore (\\d+),.*publishLevelScore 0 \\1,.*event buyShip 1,event spendCoins 5"));
    }
}
