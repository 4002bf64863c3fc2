/*
 * A non-modal dialog showing one centred line of white hint text near its top. setCaption replaces
 * that text later.
 */
package de.belrivex.gravitymission.components;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import de.belrivex.gravitymission.GravityMission;
import de.belrivex.gravitymission.screens.StagedScreen;

public class HintPanel extends MBDialog {

    private final Label hintLabel;
    protected Label label;

    public HintPanel(GravityMission game, StagedScreen holder, int width, int height, String hint) {
        super(game, holder, width, height);

        Label.LabelStyle ls = new Label.LabelStyle(game.font2, new Color(1, 1, 1, 1));
        hintLabel = new Label(hint, ls);
        // Leaves 32-unit side margins and sits 64 below the top edge of the dialog's inner group.
        hintLabel.setPosition(32, height - 64);
        hintLabel.setWidth(width - 64);
        hintLabel.setAlignment(Align.center);
        getActor().addActor(hintLabel);
    }

    public void setCaption(String caption) {
        hintLabel.setText(caption);
    }
}
