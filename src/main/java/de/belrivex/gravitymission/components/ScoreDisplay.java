package de.belrivex.gravitymission.components;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import de.belrivex.gravitymission.GravityMission;
import de.belrivex.gravitymission.screens.GameScreen;

public class ScoreDisplay extends Group {

    private final GravityMission game;
    private final Label starLabel;
    private final GameScreen gameScreen;

    public ScoreDisplay(GravityMission game, GameScreen gameScreen) {
        this.game = game;
        this.gameScreen = gameScreen;
        Label.LabelStyle ls = new Label.LabelStyle(game.font2, new Color(1, 1, 0.4f, 1));
        starLabel = new Label("0", ls);
        starLabel.setX(0);
        starLabel.setY(30);
        starLabel.setWidth(400);
        starLabel.setAlignment(Align.center);
        starLabel.setFontScale(1.5f);
        addActor(starLabel);

        // Shares the y 1500 row with FuelDisplay.
        setY(1500);
        setX(280);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Each 1000 units of height above 1000 adds one point; highestY 4000 shows 3.
        starLabel.setText("Score:" + (gameScreen.highestY - 1000) / 1000);

    }

}
