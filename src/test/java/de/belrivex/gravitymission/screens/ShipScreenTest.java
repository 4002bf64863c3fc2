/*
 * Buys every ship and checks that repeated hangar visits do not add to the count of managed
 * textures. It then picks Titan in its dialog and follows that choice to the menu icon, the
 * mission select caption and the fuel a new game starts with.
 */
package de.belrivex.gravitymission.screens;

import com.badlogic.gdx.graphics.Texture;

import de.belrivex.gravitymission.device.Device;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ShipScreenTest {
    @Test
    public void chooseOwnedShip() {
        Device d = Device.launch().run("wait 6");
        d.game().buyAllShips();
        d.run("tap 480 850; wait 2.5; back; wait 2.5");
        int textures = Texture.getNumManagedTextures();
        // the next visit releases the textures that the last one loaded
        d.run("tap 480 850; wait 2.5; back; wait 2.5");
        assertEquals(textures, Texture.getNumManagedTextures());
        String hangar = d.run("tap 480 850; wait 2.5").show();
        // Once all ships are bought, the hangar lists Titan next to the default Scout.
        assertTrue(hangar.contains("\"Scout\"") && hangar.contains("\"Titan\"") && hangar.contains("text \"0\""));
        String dialog = d.run("tap 580 825; wait 1").show();
        assertTrue(dialog.contains("ShipDialog") && dialog.contains("text \"60\"") && dialog.contains("button_ok"));
        // A tap at 230 500 closes the dialog and, as the next lines show, picks the ship: the menu
        // icon becomes ship3 and the mission select shows Titan.
        assertFalse(d.run("tap 230 500; wait 1").show().contains("ShipDialog"));
        assertTrue(d.run("back; wait 2.5").show().contains("icon data/ships/ship3.png"));
        assertTrue(d.run("tap 480 275; wait 2.5").show().contains("text \"Titan\""));
        d.run("back; wait 2.5; tap 480 1100; wait 2.5");
        // The 60 shown in the dialog is the fuel the chosen ship brings into a new mission.
        assertEquals(60, ((GameScreen) d.screen()).remainingFuel);
    }
}
