/*
 * A HUD group showing a score worked out from the game screen's highest reached Y, refreshed on
 * every act.
 */
package de.belrivex.gravitymission.components;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import de.belrivex.gravitymission.GravityMission;
import de.belrivex.gravitymission.screens.GameScreen;

public class ScoreDisplay extends Group {

    private final GravityMission game;
    private final Label scoreLabel;
    private final GameScreen gameScreen;

    public ScoreDisplay(GravityMission game, GameScreen gameScreen) {
        this.game = game;
        this.gameScreen = gameScreen;
        Label.LabelStyle ls = new Label.LabelStyle(game.font2, new Color(1, 1, 0.4f, 1));
        scoreLabel = new Label("0", ls);
        scoreLabel.setX(0);
        scoreLabel.setY(30);
        scoreLabel.setWidth(400);
        scoreLabel.setAlignment(Align.center);
        scoreLabel.setFontScale(1.5f);
        addActor(scoreLabel);

        // At the same height of 1500 as the fuel display.
        setY(1500);
        setX(280);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Counts thousands above 1000: a highestY of 5000 gives (5000 - 1000) / 1000 = 4.
        scoreLabel.setText("Score:" + (gameScreen.highestY - 1000) / 1000);

    }

}
