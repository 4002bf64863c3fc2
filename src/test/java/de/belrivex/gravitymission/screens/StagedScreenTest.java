/*
 * Checks that onBackPressed asks the registered BackListeners in the order they were added, stops
 * at the first that returns true, and returns false when none does.
 */
package de.belrivex.gravitymission.screens;

import com.badlogic.gdx.scenes.scene2d.Stage;

import de.belrivex.gravitymission.components.BackListener;

import org.junit.Test;

import static org.junit.Assert.*;

public class StagedScreenTest {
    @Test
    public void backListenersAskedInOrderUntilOneTakesIt() {
        StringBuilder s = new StringBuilder();
        StagedScreen screen = new StagedScreen() {
            public Stage getStage() {
                return null;
            }
        };
        // no appends n and returns false, and yes appends y and returns true, because append gives
        // back the builder, which is never null.
        BackListener no = () -> s.append("n") == null, yes = () -> s.append("y") != null;
        screen.registerBackListener(no);
        screen.registerBackListener(yes);
        // Registering no a second time adds it again, as the later "nn" shows.
        screen.registerBackListener(no);
        assertTrue(screen.onBackPressed());
        assertEquals("ny", s.toString());
        screen.unregisterBackListener(yes);
        assertFalse(screen.onBackPressed());
        // With yes gone, both registrations of no are asked and the result is false.
        assertEquals("nynn", s.toString());
    }
}
