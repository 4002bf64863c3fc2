/*
 * Shows a star icon with a yellow number beside it, and the number is refreshed every frame in
 * act. When a GameScreen is given, the number is that screen's collectedStars count. When the
 * screen is null, it is the game's plombium value instead. The null check is repeated in the
 * constructor and in act, so the label has the right number even before the first act call.
 */
package de.belrivex.gravitymission.components;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;

import de.belrivex.gravitymission.GravityMission;
import de.belrivex.gravitymission.screens.GameScreen;

/**
 * Group 400 units wide and placed at y 1500, holding a star image scaled to 20% and a count label
 * to its right.
 */
public class StarDisplay extends Group {

	private final GravityMission game;
	private final Label starLabel;
	/**
	 * May be null; null selects game.plombium as the number shown.
	 */
	private final GameScreen gameScreen;

	public StarDisplay(GravityMission game, GameScreen gameScreen) {
		this.game = game;
		this.gameScreen = gameScreen;
		setWidth(400);
		Image starimg = new Image(game.images.get("data/star.png"));
		starimg.setScale(0.2f, 0.2f);

		LabelStyle ls = new LabelStyle(game.font2, new Color(1f, 1f, 0.4f, 1f));
		starLabel = new Label("0", ls);
		addActor(starimg);
		
		// Label offset inside the group: 150 to the right of the star image's origin and 30 up.
		starLabel.setX(150);
		starLabel.setY(30);
        starLabel.setFontScale(1.5f);
        if (gameScreen != null) {
        	starLabel.setText(Integer.toString(gameScreen.collectedStars));
		} else {
			starLabel.setText(Integer.toString(game.plombium));
		}
		addActor(starLabel);
		setY(1500);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Reads the value again each frame, so changes to collectedStars or plombium appear
		// without any listener.
		if (gameScreen != null) {
			starLabel.setText(Integer.toString(gameScreen.collectedStars));
		} else {
			starLabel.setText(Integer.toString(game.plombium));
		}
	}

}
