/*
 * Checks Emitter.emit for each type with random seed 7. Every emitter has its box at y 2000, 10
 * wide and 350 high, with amount 0.25. Each test checks the spawn position, force and kind, the
 * emitTimer left after each emit, and the wait before an emitter fires again.
 */
package de.belrivex.gravitymission.pojo;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Emitter.emit per type and the emitter's timer. The ship stands at x 380. */
public class EmitterTest {
    private final Sprite ship = new Sprite();

    @Before
    public void seed() {
        // Reseeded before each test so that every test sees the same random draws.
        MathUtils.random.setSeed(7);
        ship.setPosition(380, 500);
    }

    /**
     * Builds an emitter with only the type, x and horizontal force range chosen by the test; the
     * vertical force is always between -5 and 5.
     */
    private static Emitter emitter(String type, int x, int minDx, int maxDx) {
        Emitter e = new Emitter();
        e.type = type;
        e.x = x;
        e.y = 2000;
        e.width = 10;
        e.height = 350;
        e.minDx = minDx;
        e.maxDx = maxDx;
        e.minDy = -5;
        e.maxDy = 5;
        e.amount = 0.25f;
        return e;
    }

    private static void within(float v, float lo, float hi) {
        assertTrue(v + " in " + lo + ".." + hi, v >= lo && v <= hi);
    }

    @Test
    public void asteroidsComeFromTheEmitterSideWithForceInRange() {
        for (int x : new int[]{0, 960}) {
            Emitter e = emitter("asteroid", x, -100, -25);
            for (int i = 0; i < 50; i++) {
                Asteroid a = e.emit(ship);
                // On both sides x lands between the emitter's x minus 100 and that plus the width
                // of 10: -100 to -90 for x 0, and 860 to 870 for x 960.
                within(a.x, x < 100 ? -100 : 860, x < 100 ? -90 : 870);
                within(a.y, 2000, 2350);
                within(a.force.x, -100, -25);
                within(a.force.y, -5, 5);
                assertTrue(Arrays.asList(e.asteroids).contains(a.kind));
                // Each emit sets the timer to 1 / amount: 1 / 0.25 = 4.
                assertEquals(4f, e.emitTimer, 0f);
            }
        }
    }

    @Test
    public void lasersSnapToRowsAndFlyInward() {
        Emitter e = emitter("laser", 960, 25, -25);
        // at ship x 700 the lasers from the left spawn at x 120
        for (int x : new int[]{380, 700}) {
            ship.setX(x);
            boolean left = false, right = false;
            for (int i = 0; i < 50; i++) {
                Asteroid a = e.emit(ship);
                assertTrue(a instanceof Laser);
                // A laser spawns either at ship x minus 580 or at ship x plus 520, so ship x 380
                // gives -200 or 900.
                assertTrue(a.x == x - 580 || a.x == x + 520);
                left |= a.x < x;
                right |= a.x > x;
                // Lasers from the left move right at 25, and lasers from the right move left at
                // 25.
                assertEquals(a.x < x ? 25 : -25, a.force.x, 0f);
                // y snaps to rows 100 apart, from 2000 up to 2300 within the 350-high box.
                assertEquals(0, (a.y - 2000) % 100, 0f);
                within(a.y, 2000, 2300);
                assertTrue(Arrays.asList(e.laser).contains(a.kind));
            }
            assertTrue(left && right);
        }
    }

    @Test
    public void bombsBurstTenThenSixQuietCallsThenAgain() {
        Emitter e = emitter("bomb", 0, 20, 50);
        // The timer is reset before each of 17 calls: calls 1 to 10 give bombs, 11 to 16 give
        // null, and 17 gives a bomb again. The timer is 4 after every call, including those that
        // return null.
        for (int i = 1; i <= 17; i++) {
            e.emitTimer = 0;
            Asteroid a = e.emit(ship);
            assertEquals(4f, e.emitTimer, 0f);
            if (i > 10 && i <= 16) {
                assertNull(a);
                continue;
            }
            assertTrue(a instanceof Laser);
            assertEquals("bomb", a.kind);
            // With the emitter at x 0 and the ship at 380, the bomb starts at x -260; with the
            // emitter at 960 it starts at 1020.
            assertEquals(-260, a.x, 0f);
            assertEquals(2000, a.y, 0f);
            // A bomb takes minDx as its horizontal force and has no vertical force.
            assertEquals(20, a.force.x, 0f);
            assertEquals(0, a.force.y, 0f);
        }
        assertEquals(1020, emitter("bomb", 960, -20, -25).emit(ship).x, 0f);
    }

    @Test
    public void barrelsSpawnInTheEmitterBoxAndCommshipGivesNone() {
        Emitter e = emitter("barrel", 960, -100, -50);
        for (int i = 0; i < 50; i++) {
            Asteroid a = e.emit(ship);
            assertTrue(a instanceof Barrel);
            assertEquals("barrel", a.kind);
            within(a.x, 960, 970);
            within(a.y, 2000, 2350);
            within(a.rotation, 0, 360);
            within(a.force.x, -100, -50);
        }
        Emitter c = emitter("commship", 960, 0, 0);
        // Commship emits nothing and leaves the timer as it was, here -1.
        c.emitTimer = -1;
        assertNull(c.emit(ship));
        assertEquals(-1f, c.emitTimer, 0f);
    }

    @Test
    public void timerWaitsOneOverAmountAndAmountZeroNeverFires() {
        Emitter e = new Emitter();
        // A new emitter fires at once.
        assertTrue(e.shouldEmit());
        e.resetTimer();
        // With the default amount, after a reset the emitter has not fired after 4.9 s but has
        // fired after 5.1 s.
        e.update(4.9f);
        assertFalse(e.shouldEmit());
        e.update(0.2f);
        assertTrue(e.shouldEmit());
        // With amount 0, not even 1e9 s is enough to fire.
        e.amount = 0;
        e.resetTimer();
        e.update(1e9f);
        assertFalse(e.shouldEmit());
    }
}
