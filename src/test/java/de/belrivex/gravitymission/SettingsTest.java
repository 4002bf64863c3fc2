package de.belrivex.gravitymission;

import de.belrivex.gravitymission.device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/**
 * Sets the music and sound sliders in the volume dialog, closes it, and checks that both volumes
 * survive a restart.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Test
    public void sliderVolumesAreSavedAndReadBack() {
        // Opens the volume dialog and taps the music slider near 0.8 and the sound slider near
        // 0.1.
        Device d = Device.launch().run("wait 6; tap 360 500; wait 1; tap 680 970; tap 200 810");
        assertEquals(0.8f, d.game().getMusicManager().getVolume(), 0.01f);
        assertEquals(0.1f, d.game().getSoundManager().getVolume(), 0.01f);
        d.run("tap 730 575; wait 1");
        assertFalse(d.show().contains("VolumeDialog"));
        // The restart reloads the volumes from the save file, not from the managers.
        d.run("restart; wait 6");
        assertEquals(0.8f, d.game().getMusicManager().getVolume(), 0.01f);
        assertEquals(0.1f, d.game().getSoundManager().getVolume(), 0.01f);
    }
}
