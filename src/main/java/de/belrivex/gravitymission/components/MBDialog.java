/*
 * A dialog panel: a Container wrapping a Group of the given size, which subclasses fill with
 * content. show places it just above the stage top and adds it to the holder's stage. For a modal
 * dialog it first adds a full-stage touchable fader that fades in from transparent behind it. show
 * then slides the dialog to the vertical centre and registers it for back presses. hide reverses
 * this, sliding the dialog below the stage before removing it, and runs onClose at once. draw
 * tiles a 32-unit bordered frame from the UI atlas under the content.
 */
package de.belrivex.gravitymission.components;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import de.belrivex.gravitymission.GravityMission;
import de.belrivex.gravitymission.screens.StagedScreen;

public class MBDialog extends Container<Group> implements BackListener {
    private Runnable onClose;
    private boolean modal = false;
    protected final GravityMission game;
    protected final StagedScreen context;
    private Image fader;

    public MBDialog(GravityMission game, final StagedScreen holder, int width, int height, boolean modal) {
        super(new Group());
        this.game = game;
        this.context = holder;
        getActor().setWidth(width);
        getActor().setHeight(height);
        setWidth(width);
        setHeight(height);
        // Only modal dialogs get a fader; this stage-sized touchable image takes touches meant for
        // actors behind the dialog.
        if (modal) {
            this.modal = modal;
            fader = new Image(game.trans);
            fader.setWidth(holder.getStage().getWidth());
            fader.setHeight(holder.getStage().getHeight());
            fader.setTouchable(Touchable.enabled);
            Color c = fader.getColor();
            // Starts fully transparent so the fadeIn in show takes it from 0 to full alpha.
            c.a = 0;
            fader.setColor(c);
        }
    }

    public MBDialog(GravityMission game, StagedScreen holder, int width, int height) {
        this(game, holder, width, height, false);
    }

    public float calcHeightFromWidth(float newWidth, float oldWidth, float oldHeight) {
        // Keeps the aspect ratio: a 900x800 box resized to 450 wide gives 800 / 900 * 450 = 400.
        return oldHeight / oldWidth * newWidth;
    }

    @Override
    public void sizeChanged() {
        super.sizeChanged();
    }

    public void show() {
        // Starting 5 units above the top edge makes the slide-in come from offscreen.
        setY(context.getStage().getHeight() + 5);
        if (modal) {
            // The fader is added before the dialog, so it lies beneath it.
            context.getStage().addActor(fader);
            fader.addAction(Actions.fadeIn(0.5f));
        }
        context.getStage().addActor(this);
        // getStage is only set after the addActor call above, so this step must come after it.
        addAction(Actions.moveTo(getX(), getStage().getHeight() / 2 - getHeight() / 2, 0.5f, Interpolation.swingOut));
        context.registerBackListener(this);
    }

    public void hide() {
        // Back presses stop reaching this dialog as soon as hide starts.
        context.unregisterBackListener(this);
        if (modal) {
            fader.addAction(Actions.sequence(Actions.fadeOut(0.5f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    context.getStage().getActors().removeValue(fader, true);
                }
            })));
        }
        addAction(
                Actions.sequence(
                        Actions.moveTo(getX(), -getHeight() - 50, 0.3f, Interpolation.swingIn),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                context.getStage().getActors().removeValue(MBDialog.this, true);
                            }
                        })
                )
        );
        // onClose runs at once, before the 0.3 s slide-out ends and the dialog is removed.
        if (onClose != null) {
            onClose.run();
        }
    }

    @Override
    public boolean onBackPressed() {
        hide();
        return true;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Whole 32-unit cells: an 800-wide dialog gives 25 columns, so the right-hand corner sits
        // at x + 768.
        int gridWidth = (int) getWidth() / 32;
        int gridHeight = (int) getHeight() / 32;

        // The bottom row has corners at both ends with border-down tiles between them; the middle
        // rows add side borders and fill; the top row mirrors the bottom.
        batch.draw(game.uiAtlas.findRegion("corner2"), getX(), getY());
        batch.draw(game.uiAtlas.findRegion("corner1"), getX() + gridWidth * 32 - 32, getY());
        for (int i = 1; i < gridWidth - 1; i++) {
            batch.draw(game.uiAtlas.findRegion("border-down"), getX() + i * 32, getY());
        }

        for (int j = 1; j < gridHeight - 1; j++) {
            batch.draw(game.uiAtlas.findRegion("border-left"), getX(), getY() + j * 32);
            batch.draw(game.uiAtlas.findRegion("border-right"), getX() + gridWidth * 32 - 32, getY() + j * 32);
            for (int i = 1; i < gridWidth - 1; i++) {
                batch.draw(game.uiAtlas.findRegion("fill"), getX() + i * 32, getY() + j * 32);
            }
        }

        batch.draw(game.uiAtlas.findRegion("corner3"), getX(), getY() + gridHeight * 32 - 32);
        batch.draw(game.uiAtlas.findRegion("corner0"), getX() + gridWidth * 32 - 32, getY() + gridHeight * 32 - 32);
        for (int i = 1; i < gridWidth - 1; i++) {
            batch.draw(game.uiAtlas.findRegion("border-up"), getX() + i * 32, getY() + gridHeight * 32 - 32);
        }
        // The content is drawn last so it sits on top of the frame.
        super.draw(batch, parentAlpha);
    }

    public void setOnClose(Runnable onClose) {
        this.onClose = onClose;
    }

    public Runnable getOnClose() {
        return onClose;
    }
}
