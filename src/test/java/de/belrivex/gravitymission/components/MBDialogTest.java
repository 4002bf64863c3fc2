package de.belrivex.gravitymission.components;

import de.belrivex.gravitymission.device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/**
 * Shows an MBDialog on the menu, hides it, and checks that its close callback ran.
 */
@RunWith(RobolectricTestRunner.class)
public class MBDialogTest {
    @Test
    public void hideRunsOnCloseAndStopsTakingBack() {
        Device d = Device.launch().run("wait 6");
        boolean[] closed = {false};
        MBDialog m = new MBDialog(d.game(), d.screen(), 100, 100, true);
        m.setOnClose(() -> closed[0] = true);
        m.show();
        m.hide();
        assertTrue(closed[0]);
        // Once the dialog is hidden, the screen no longer uses the back key.
        assertFalse(d.screen().onBackPressed());
    }
}
