package de.belrivex.gravitymission.components;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import de.belrivex.gravitymission.GravityMission;
import de.belrivex.gravitymission.screens.StagedScreen;

public class HintPanel extends MBDialog {

    private final Label l;
    protected Label label;

    /**
     * Non-modal dialog showing centred text near its top.
     */
    public HintPanel(GravityMission game, StagedScreen holder, int width, int height, String hint) {
        super(game, holder, width, height);

        Label.LabelStyle ls = new Label.LabelStyle(game.font2, new Color(1, 1, 1, 1));
        l = new Label(hint, ls);
        // The text sits 64 units below the panel top, inset 32 on each side.
        l.setPosition(32, height - 64);
        l.setWidth(width - 64);
        l.setAlignment(Align.center);
        getActor().addActor(l);
    }

    public void setCaption(String wait) {
        l.setText(wait);
    }
}
