/*
 * A HUD group that shows the game screen's remaining fuel as a number and as a bar scaled to the
 * current ship's fuel capacity. Each act refreshes the label text from gameScreen.remainingFuel.
 * draw paints the group's children (the back image), then the bar straight from the fuelfront
 * texture, then the label, which is not a child and so is drawn by hand.
 */
package de.belrivex.gravitymission.components;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;

import de.belrivex.gravitymission.GravityMission;
import de.belrivex.gravitymission.screens.GameScreen;

public class FuelDisplay extends Group {

    private final GravityMission game;
    private final Label fuelLabel;
    private final GameScreen gameScreen;
    private final Image front;

    public FuelDisplay(GravityMission game, GameScreen gameScreen) {
        this.game = game;
        this.gameScreen = gameScreen;

        setWidth(200);
        Image back = new Image(game.fuelback);
        back.setHeight(100);
        addActor(back);

        front = new Image(game.fuelfront);
        front.setHeight(100);

        setY(1500);
        // With a width of 200, the group's right edge lands at 960.
        setX(960 - getWidth());

        Label.LabelStyle ls = new Label.LabelStyle(game.font2, new Color(1, 1, 0.4f, 1));
        fuelLabel = new Label("0", ls);
        fuelLabel.setX(getX());
        // The label uses the group's own coordinates because it is drawn directly with the batch
        // after the group's transform is reset.
        fuelLabel.setY(getY() + 35);
        fuelLabel.setWidth(170);
        fuelLabel.setAlignment(Align.right);
        fuelLabel.setFontScale(1.5f);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        fuelLabel.setText(Integer.toString(gameScreen.remainingFuel));
        front.setScaling(Scaling.none);
        front.setWidth(10 + gameScreen.remainingFuel / (float) game.currentShip.fuel * 180);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        // The bar runs from 10 when empty to 190 when full: 50 of 200 fuel gives 10 + 0.25 * 180 =
        // 55.
        float w = 10 + gameScreen.remainingFuel / (float) game.currentShip.fuel * 180;
        // The same width also sets the source region, (int) w texels wide and 64 tall from the
        // texture's top-left, stretched to 100 high and drawn 4 units below the group.
        batch.draw(game.fuelfront, getX(), getY() - 4, 0, 0, w, 100f, 1f, 1f, 0f, 0, 0, (int) w, 64, false, false);

        fuelLabel.draw(batch, parentAlpha);
    }

}
