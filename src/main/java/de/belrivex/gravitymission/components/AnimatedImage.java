/*
 * A scene2d Image that, when built from an Animation, swaps its drawable's region to the looping
 * key frame for the elapsed time on each act, and runs an optional callback once the elapsed time
 * passes the animation's length. Built from a plain Texture it has no animation, and act then
 * skips even the parent's act. stopAnimation freezes it on the first frame.
 */
package de.belrivex.gravitymission.components;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class AnimatedImage extends Image {
    protected Runnable onFinish;
    protected Animation<TextureRegion> animation = null;
    protected float stateTime = 0;
    protected boolean finished = false;
    private boolean stopped = false;

    public AnimatedImage(Texture texture) {
        super(texture);
        animation = null;
    }

    public AnimatedImage(Animation<TextureRegion> animation) {
        // The first key frame seeds the drawable, so act and stopAnimation can cast it to
        // TextureRegionDrawable and swap regions in place.
        super(animation.getKeyFrame(0));
        this.animation = animation;
    }

    public Runnable getOnFinish() {
        return onFinish;
    }

    public void setOnFinish(Runnable onFinish) {
        this.onFinish = onFinish;
    }

    @Override
    public void act(float delta) {
        if (animation != null) {
            if (!stopped) {
                // The frame lookup loops, so the picture wraps around while isAnimationFinished
                // still turns true once stateTime passes one full duration.
                stateTime += delta;
                ((TextureRegionDrawable) getDrawable()).setRegion(animation.getKeyFrame(stateTime, true));
            }
            super.act(delta);
            // Once past the duration, onFinish runs once.
            if (!finished && animation.isAnimationFinished(stateTime)) {
                finished = true;
                if (onFinish != null)
                    onFinish.run();
            }
        }
    }

    public boolean isFinished() {
        return finished;
    }

    public void stopAnimation() {
        // With stateTime held at 0 and act no longer advancing it, onFinish cannot fire later
        // unless it already has.
        stopped = true;
        stateTime = 0;
        ((TextureRegionDrawable) getDrawable()).setRegion(animation.getKeyFrame(0, true));
    }
}
