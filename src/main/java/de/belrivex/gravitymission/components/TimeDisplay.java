/*
 * Shows a centred, yellow time readout that is rewritten every frame from the GameScreen's timing
 * fields. When the screen has a time limit (hasTime), it shows remainingTime, so the display
 * counts down. Otherwise it shows elapsedTime, so it counts up. In both cases the value is divided
 * by 60f before ValueFormatter.formatTime turns it into text.
 */
package de.belrivex.gravitymission.components;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Align;

import de.belrivex.gravitymission.GravityMission;
import de.belrivex.gravitymission.pojo.ValueFormatter;
import de.belrivex.gravitymission.screens.GameScreen;

public class TimeDisplay extends Group {

	private final GravityMission game;
	private final Label timeLabel;
	/**
	 * Must be non-null: act reads hasTime and the time fields from it on every frame.
	 */
	private final GameScreen gameScreen;

	public TimeDisplay(GravityMission game, GameScreen gameScreen) {
		this.game = game;
		this.gameScreen = gameScreen;

		LabelStyle ls = new LabelStyle(game.font2, new Color(1f, 1f, 0.4f, 1f));
		timeLabel = new Label("0", ls);
		timeLabel.setX(0);
		timeLabel.setY(30);
		// A width of 400 with centre alignment keeps the text centred as its length changes; the
		// group sits at x 280, y 1500.
		timeLabel.setWidth(400);
        timeLabel.setAlignment(Align.center);
        timeLabel.setFontScale(1.5f);
		addActor(timeLabel);
		setY(1500);
		setX(280);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (gameScreen.hasTime) {
			timeLabel.setText(ValueFormatter.formatTime(gameScreen.remainingTime/60f));
		} else {
			timeLabel.setText(ValueFormatter.formatTime(gameScreen.elapsedTime/60f));			
		}
	}

}
