/*
 * A touchable Image used as a button. Touch-down shrinks it to 80% of maxScale with a bounce.
 * Touch-up bounces it back, restarts any breathing or spinning and, when the release lies inside
 * its bounds, plays the click sound and runs onClick. setScale also records maxScale, so the press
 * feedback follows the last scale set. Optional centred content, either an icon from setImage or
 * the text constructor's caption, is drawn over the base image and follows its scale and rotation.
 */
package de.belrivex.gravitymission.components;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import de.belrivex.gravitymission.GravityMission;

public class GMButton extends Image {
    private boolean breathing = false;
    private boolean turning = false;
    /**
     * Direction of the last rotate call, replayed after a press clears the actions.
     */
    private boolean clockwise;

    protected Runnable onClick;
    /**
     * Resting scale: a press shrinks to 80% of it and release returns to it.
     */
    protected float maxScale = 1f;

    final private GravityMission game;
    final private Label caption;
    /**
     * Icon drawn over the button; it is not a child actor, so draw positions it each frame.
     */
    private Image img;

    public GMButton(final GravityMission game, Texture t) {
        super(t);
        this.game = game;
        caption = null;
        // A centred origin makes scaling and rotation happen around the middle.
        setOrigin(getWidth() / 2, getHeight() / 2);
        setTouchable(Touchable.enabled);
        addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Clearing also drops the breathing and rotation actions; touchUp restores them
                // from the flags.
                getActions().clear();
                addAction(Actions.scaleTo(maxScale * 0.8f, maxScale * 0.8f, 0.5f, Interpolation.bounceOut));
                // Returning true makes this listener receive the matching touchUp.
                return true;
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                getActions().clear();
                addAction(Actions.scaleTo(maxScale, maxScale, 0.5f, Interpolation.bounceOut));
                // Breathing restarts between maxScale and 90% of it after 0.5 s, not with the
                // values first passed to breathe.
                if (breathing)
                    breathe(maxScale, maxScale * 0.9f, 0.5f);
                if (turning) {
                    rotate(clockwise);
                }
                // x and y are local, so only a release over the button counts; dragging off before
                // letting go cancels the click.
                if (x >= 0 && x <= getWidth() && y >= 0 && y <= getHeight()) {
                    game.getSoundManager().play(game.click);
                    if (onClick != null) {
                        onClick.run();
                    }
                }
            }
        });
    }

    public GMButton(final GravityMission game, String text) {
        super(game.button_empty);
        this.game = game;
        Label.LabelStyle ls = new Label.LabelStyle(game.font2, new Color(1, 1, 1, 1));
        caption = new Label(text, ls);
        // The caption is 20 units narrower than the empty button texture.
        caption.setWidth(getWidth() - 20);
        caption.setAlignment(Align.center);
        setOrigin(getWidth() / 2, getHeight() / 2);
        setTouchable(Touchable.enabled);

        addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                getActions().clear();
                addAction(Actions.scaleTo(maxScale * 0.8f, maxScale * 0.8f, 0.5f, Interpolation.bounceOut));
                return true;
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                getActions().clear();
                addAction(Actions.scaleTo(maxScale, maxScale, 0.5f, Interpolation.bounceOut));
                if (breathing)
                    breathe(maxScale, maxScale * 0.9f, 0.5f);
                if (turning) {
                    rotate(clockwise);
                }
                if (x >= 0 && x <= getWidth() && y >= 0 && y <= getHeight()) {
                    game.getSoundManager().play(game.click);
                    if (onClick != null) {
                        onClick.run();
                    }
                }
            }
        });
    }

    @Override
    public void setScale(float newScale) {
        super.setScale(newScale);
        // ShipDialog sets 0.8, so its buttons press down to 0.64 and return to 0.8.
        maxScale = newScale;
    }

    public void setOnClick(Runnable onClick) {
        this.onClick = onClick;
    }

    public void breathe(float max, float min, float delay) {
        breathing = true;
        // The delay runs once; then the scale eases from its current value to min and back to max,
        // 1 s each way, forever.
        addAction(
                Actions.sequence(
                        Actions.delay(delay),
                        Actions.forever(
                                Actions.sequence(
                                        Actions.scaleTo(min, min, 1f, Interpolation.sine),
                                        Actions.scaleTo(max, max, 1f, Interpolation.sine)
                                )
                        )
                )
        );
    }

    public void breathe() {
        breathe(1f, 0.9f, 0.5f);
    }

    /**
     * One full turn every 5 s, forever. A negative angle turns clockwise.
     */
    public void rotate(boolean clockwise) {
        turning = true;
        this.clockwise = clockwise;
        // The forever action lasts until the actions are cleared, as touchDown does; touchUp then
        // calls rotate again with the saved direction.
        addAction(
                Actions.sequence(
                        Actions.forever(
                                Actions.rotateBy(clockwise ? -360f : 360f, 5f)
                        )
                )
        );
    }

    public void setImage(Texture texture) {
        img = new Image(texture);
        // Fits the icon on the tighter axis, then takes a third: a 300x200 button with a 100x100
        // icon gives min(3, 2) = 2, then 2 / 3, so the icon becomes about 67x67.
        float adjust = getWidth() / img.getWidth();
        if (getHeight() / img.getHeight() < adjust)
            adjust = getHeight() / img.getHeight();
        adjust /= 3;
        img.setWidth(img.getWidth() * adjust);
        img.setHeight(img.getHeight() * adjust);
        img.setOrigin(img.getWidth() / 2, img.getHeight() / 2);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        if (img != null) {
            // The icon copies the button's scale and is re-centred with unscaled sizes; both
            // origins sit in the middle, so the icon stays centred as it pulses and turns.
            img.setScale(getScaleX());
            img.setX(getX() + getWidth() / 2 - img.getWidth() / 2);
            img.setY(getY() + getHeight() / 2 - img.getHeight() / 2);
            img.setRotation(getRotation());
            img.draw(batch, parentAlpha);
        }
        if (caption != null) {

            caption.setScale(getScaleX());
            // The font scale follows the button scale so the text shrinks with the press
            // animation.
            caption.setFontScale(getScaleX());

            caption.setX(getX() + getWidth() / 2 - caption.getWidth() / 2);
            caption.setY(getY() + getHeight() / 2 - caption.getHeight() / 2);
            caption.setRotation(getRotation());

            caption.draw(batch, parentAlpha);

        }
    }
}
