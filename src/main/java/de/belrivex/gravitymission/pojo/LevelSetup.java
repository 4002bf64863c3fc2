/*
 * Parses a level's JSON text once, in the constructor, into stars, gravity planets, emitters, an
 * optional time limit and a goal rectangle, then exposes them through getters. The stars and time
 * keys may be absent. The gravities, emitters and goal keys are read without null checks, so they
 * must be present. Emitters come back ready for their update/shouldEmit/emit cycle.
 */
package de.belrivex.gravitymission.pojo;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.JsonValue;

import java.util.LinkedList;
import java.util.List;

public class LevelSetup {
	protected List<Star> stars = new LinkedList<Star>();
	protected List<Planet> planets = new LinkedList<Planet>();
	protected List<Emitter> emitters = new LinkedList<Emitter>();
	/**
	 * Time limit from the JSON, or 0 when the key is absent.
	 */
	private int time;
	protected Vector2 goalStart, goalDim;
	public LevelSetup(String json) {
		// Uses the single shared JsonReader held by ValueFormatter.
		JsonValue map = ValueFormatter.fromJson(json);
		JsonValue s = map.get("stars");
		// stars is optional: without it the list stays empty.
		if (s != null) {
			for (int i = 0; i < s.size; i++) {
				JsonValue star = s.get(i);
				Star st = new Star();
				st.x = star.getInt("x");
				st.y = star.getInt("y");
				stars.add(st);
			}
		}
		s = map.get("gravities");
		// s is dereferenced directly, so a level must contain a gravities array (possibly empty).
		for (int i = 0; i < s.size; i++) {
			JsonValue gravity = s.get(i);
			Planet planet = new Planet();
			planet.x =  gravity.getInt("x");
			planet.y = gravity.getInt("y");
			planet.strength = gravity.getFloat("strength");
			planet.radius = gravity.getInt("radius");
			planet.width = gravity.getInt("width");
			planet.height = gravity.getInt("height");
			planet.image = gravity.getString("image");
			planets.add(planet);
		}
		s = map.get("emitters");
		for (int i = 0; i < s.size; i++) {
			JsonValue entry = s.get(i);
			Emitter emitter = new Emitter();
			emitter.x = entry.getInt("x");
			emitter.y = entry.getInt("y");
			// The JSON uses the short keys w and h for the emitter's width and height.
			emitter.width = entry.getInt("w");
			emitter.height = entry.getInt("h");
			// amount is a rate: Emitter.resetTimer waits 1/amount seconds, so 0.5 means one spawn
			// every 2 seconds.
			emitter.amount = entry.getFloat("amount");
			emitter.type = entry.getString("type");
			emitter.minDx =entry.getInt("minDx");
			emitter.maxDx =entry.getInt("maxDx");
			emitter.minDy =entry.getInt("minDy");
			emitter.maxDy =entry.getInt("maxDy");
			emitters.add(emitter);
		}
		
		if (map.has("time")) {
			this.time = map.getInt("time");
		}
		
		JsonValue goal = map.get("goal");
		// goalStart is the goal corner (x, y) and goalDim its size (w, h), both stored as float
		// vectors.
		goalStart = new Vector2(goal.getInt("x"),  goal.getInt("y"));
		goalDim =  new Vector2(goal.getInt("w"),  goal.getInt("h"));
	}

	public List<Emitter> getEmitters() {
		return emitters;
	}

	public Vector2 getGoalDim() {
		return goalDim;
	}

	public Vector2 getGoalStart() {
		return goalStart;
	}

	public List<Planet> getPlanets() {
		return planets;
	}

	public List<Star> getStars() {
		return stars;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}
}
