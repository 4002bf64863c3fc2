/*
 * Spawns game objects on a countdown. Callers subtract frame time with update, poll shouldEmit,
 * then call emit. emit builds an object according to type and usually calls resetTimer, which sets
 * a wait of 1/amount seconds. Asteroid, laser and bomb positions are placed relative to the ship
 * sprite. Any other type is placed inside the emitter's own box.
 */
package de.belrivex.gravitymission.pojo;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public class Emitter {
	public int x, y, width, height;
	public float amount = 0.2f;
	public String type;
	public int minDx,maxDx,minDy, maxDy;
	/**
	 * Starts at 0, so a fresh emitter reports shouldEmit on its first poll.
	 */
	public float emitTimer;	
	public String[] asteroids = {"asteroid1", "asteroid2", "asteroid3"};
	public String[] laser = {"laser_green", "laser_red", "laser_yellow", "laser_blue"};
	protected int counter = 0;
	public void update(float delta) {
		emitTimer -= delta;
	}
	public void resetTimer() {
		// With the default amount of 0.2 the wait is 5 seconds. An amount of 0 gives float
		// infinity, so shouldEmit never turns true again.
		emitTimer = 1 / amount;
	}
	public boolean shouldEmit() {
		return emitTimer <= 0;
	}
	/**
	 * Can return null. The commship type returns null and leaves the timer unreset, so shouldEmit
	 * stays true. Bomb pauses also return null.
	 */
	public Asteroid emit(Sprite ship) {
		Asteroid a = null;
		counter ++;
		if ("asteroid".equals(type)) {
			a = new Asteroid();
			// Emitters with x below 100 spawn 480 units left of the ship, all others 480 to its
			// right, plus a random offset of up to width.
			if (this.x < 100) {
				a.x = ship.getX() - 480 + MathUtils.random(width);
			} else {
				a.x = ship.getX() + 480 + MathUtils.random(width);
			}
			a.y = y + MathUtils.random(height);
			// random(n) gives 0..n inclusive, then minDx is added: minDx -50 and maxDx 50 give
			// -50..50. The same applies to dy.
			a.force = new Vector2(MathUtils.random(Math.abs(maxDx - minDx)) + minDx,
					MathUtils.random(Math.abs(maxDy - minDy)) + minDy);
			a.kind = asteroids[MathUtils.random(asteroids.length - 1)];
			resetTimer();			
		} else if ("laser".equals(type)) {
			a = new Laser();
			if (MathUtils.randomBoolean())
				a.x = ship.getX() - 580;
			else
				a.x = ship.getX() + 520;
			// height/100 is integer division, so y snaps to steps of 100: a height of 350 gives an
			// offset of 0, 100, 200 or 300.
			a.y = y + (MathUtils.random(height / 100) * 100);
			// Picks minDx when the laser spawns left of the ship, otherwise maxDx.
			a.force = new Vector2(a.x < ship.getX() ? minDx : maxDx, 0);
			a.kind = laser[MathUtils.random(laser.length - 1)];
			resetTimer();
		} else if ("commship".equals(type)) {
			// ignore
		} else if ("bomb".equals(type)) {
			// counter rises on every emit. Calls 1-10 produce a bomb. Calls 11-15 only reset the
			// timer. Call 16 zeroes counter, so the cycle repeats with 10 bombs and 6 pauses.
			if (counter > 10) {
				resetTimer();
				if (counter > 15) counter = 0;
			} else {
				a = new Laser();
				if (this.x <100) {
					a.x = ship.getX() - 640;
				} else {
					// -480 + 1120 places the bomb 640 right of the ship, mirroring the 640 left
					// offset.
					a.x = ship.getX() - 480 + 1120;
				}
				a.y = y;
				a.force = new Vector2(minDx,0);
				a.kind = "bomb";
				resetTimer();
			}			
		} else {
			// barrels
			a = new Barrel();
			a.x = x + MathUtils.random(width);
			a.y = y + MathUtils.random(height);
			a.rotation = MathUtils.random(360f);
			a.force = new Vector2(MathUtils.random(Math.abs(maxDx - minDx)) + minDx,
					MathUtils.random(Math.abs(maxDy - minDy)) + minDy);
			a.kind = "barrel";
			resetTimer();
		}
		return a;
	}
}
