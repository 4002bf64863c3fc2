/*
 * Covers the two ways of paying in the shop. The first test spends in-game plombium on a ship and
 * checks that the purchase holds after a restart. The second sets the online store's offers and
 * paid skus through OnlineServices, taps every offer twice and reads the results from the game's
 * fields and from the log the service writes.
 */
package de.belrivex.gravitymission.screens;

import com.badlogic.gdx.graphics.Texture;

import de.belrivex.gravitymission.GravityMission;
import de.belrivex.gravitymission.device.Device;
import de.belrivex.gravitymission.pojo.Offer;
import de.belrivex.gravitymission.stubs.OnlineServices;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Arrays;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ShopScreenTest {
    /**
     * Taps the four offer buttons; the log checked at the end shows them bought in the order gm10,
     * gm50, gm100, gm150.
     */
    private static final String BUY_ALL = "tap 360 350; tap 760 350; tap 360 240; tap 760 240; wait 1";

    @Test
    public void buyShipWithEnoughStars() {
        Device d = Device.launch().run("wait 6; tap 150 500; wait 2.5; back; wait 2.5");
        int textures = Texture.getNumManagedTextures();
        // the next visit releases the textures that the last one loaded
        d.run("tap 150 500; wait 2.5; back; wait 2.5");
        assertEquals(textures, Texture.getNumManagedTextures());
        // Five plombium cover the second ship but not Titan, whose dialog shows 500 with only a
        // back button.
        d.game().plombium = 5;
        String titan = d.run("tap 150 500; wait 2.5; tap 580 825; wait 1").show();
        assertTrue(titan.contains("text \"500\"") && titan.contains("button_back") && !titan.contains("button_buy"));
        assertTrue(d.run("tap 730 500; wait 1; tap 380 825; wait 1").show().contains("button_buy"));
        // Opening a dialog that offers buy spends nothing; the count drops only after the buy tap
        // at 730 500 returns to the menu.
        assertEquals(5, d.game().plombium);
        assertTrue(d.run("tap 730 500; wait 2.5").show().startsWith("screen MenuScreen"));
        // The restart starts a new launch on the same phone data, so the owned Hopper and the
        // spent plombium must come from what was saved.
        String hangar = d.run("restart; wait 6; tap 480 850; wait 2.5").show();
        assertTrue(hangar.contains("\"Hopper\"") && !hangar.contains("\"Titan\""));
        assertEquals(0, d.game().plombium);
    }

    @Test
    public void storeOffers() throws Exception {
        Device d = Device.launch().run("wait 6");
        OnlineServices s = d.launcher().services;
        s.setOffers(Arrays.asList(new Offer("gm10", "1 EUR"), new Offer("gm50", "5 EUR"),
                new Offer("gm100", "2 EUR"), new Offer("gm150", "9 EUR")));
        String shop = d.run("tap 150 500; wait 2.5").show();
        for (String p : new String[]{"1", "5", "2", "9"}) assertTrue(shop.contains("caption \"" + p + " EUR\""));
        // Nothing is set paid yet, so every purchase fails and the assertions below show that no
        // plombium, ad-free time or ship was granted.
        d.run(BUY_ALL);
        GravityMission g = d.game();
        // adFree is private, so it is read by reflection.
        Field adFree = GravityMission.class.getDeclaredField("adFree");
        adFree.setAccessible(true);
        assertEquals(0, g.plombium);
        assertEquals(0, adFree.getLong(g));
        assertFalse(g.ownsShip(g.getShips().get(2)));
        for (String sku : new String[]{"gm10", "gm50", "gm100", "gm150"}) s.setPaid(sku);
        d.run(BUY_ALL);
        // Once all four are paid, together they give 130 plombium, ad-free time ending more than 6
        // days ahead, and the ship at index 2.
        assertEquals(130, g.plombium);
        assertTrue(adFree.getLong(g) > System.currentTimeMillis() + 6 * 86400000L);
        assertTrue(g.ownsShip(g.getShips().get(2)));
        final boolean[] ran = {false};
        // The callback has already run by the time buyProduct returns.
        d.launcher().buyProduct("gm10", () -> ran[0] = true);
        assertTrue(ran[0]);
        String log = "";
        for (ShadowLog.LogItem i : ShadowLog.getLogsForTag(OnlineServices.TAG)) log += i.msg + ";";
        // Only gm10 and gm50 are followed by consume, so those two can be bought again, while
        // gm100 and gm150 stay owned; the second pattern begins inside "purchase gm10 paid", so it
        // matches no matter what comes before it.
        assertTrue(log.contains("purchase gm150 unpaid;") && log.contains("gm10 paid;consume gm10;purchase gm50 paid;consume gm50;purchase gm100 paid;purchase gm150 paid;"));
    }
}
