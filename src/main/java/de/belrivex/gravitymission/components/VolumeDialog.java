/*
 * Builds a 900 by 650 dialog with two volume sliders, one for music and one for sound effects,
 * then a block of credit labels and an OK button. Each slider runs from 0 to 1 in steps of 0.1 and
 * starts at its manager's current volume. Moving a slider passes the new value to its manager and
 * calls game.saveState at once, so nothing is lost if the dialog is dismissed without OK. Pressing
 * OK and pressing back both lead to abortClick, which hides the dialog.
 */
package de.belrivex.gravitymission.components;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Slider.SliderStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import de.belrivex.gravitymission.GravityMission;
import de.belrivex.gravitymission.screens.StagedScreen;

public class VolumeDialog extends MBDialog {
	public VolumeDialog(final GravityMission game, StagedScreen holder, String caption) {
		super(game, holder, 900, 650, true);
		LabelStyle amountStyle = new LabelStyle(game.font2, Color.YELLOW);
		LabelStyle captionStyle = new LabelStyle(game.font, Color.YELLOW);
		// Volume sliders and music credits
		{
			
			final Label lb = new Label(game.msg.get("music"), amountStyle);
			lb.setWidth(200);
			lb.setX(40);
			lb.setY(550);
			lb.setFontScale(2);
			getActor().addActor(lb);
			// One SliderStyle, with a line texture as the track and a knob texture, is shared by
			// both sliders.
			SliderStyle ss = new SliderStyle(new TextureRegionDrawable(new TextureRegion(new Texture(Gdx.files.internal("data/line.png")))),new TextureRegionDrawable(new TextureRegion(new Texture(Gdx.files.internal("data/knob.png")))));
			final Slider slider = new Slider(0, 1, 0.1f, false, ss);
			// The value is set before the listener is attached, so showing the dialog does not
			// fire a change event or save state.
			slider.setValue(game.getMusicManager().getVolume());
			slider.setWidth(800);
			slider.addListener(new ChangeListener() {
				@Override
				public void changed(ChangeEvent event, Actor actor) {
					// Each notch change writes the volume and then saves at once, for example
					// dragging from 0.5 to 0.8 passes through 0.6 and 0.7 and saves three times.
					game.getMusicManager().setVolume(slider.getValue());
					game.saveState();
				}
			});
			slider.setX(50);
			slider.setY(480);
			getActor().addActor(slider);

			final Label lb1 = new Label(game.msg.get("sfx"), amountStyle);
			lb1.setWidth(200);
			lb1.setX(40);
			lb1.setY(400);
			lb1.setFontScale(2);
			getActor().addActor(lb1);
			final Slider slider2 = new Slider(0, 1, 0.1f, false, ss);
			slider2.setValue(game.getSoundManager().getVolume());
			slider2.setWidth(800);
			slider2.addListener(new ChangeListener() {
				@Override
				public void changed(ChangeEvent event, Actor actor) {
					game.getSoundManager().setVolume(slider2.getValue());
					game.saveState();
				}
			});
			slider2.setX(50);
			slider2.setY(320);
			getActor().addActor(slider2);
			// The credit lines use the default font scale, unlike the slider captions, which are
			// drawn at scale 2.
			final Label lb2 = new Label("Music by", amountStyle);
			lb2.setWidth(200);
			lb2.setX(40);
			lb2.setY(200);
			getActor().addActor(lb2);
			final Label lb3 = new Label("Sam Sample", amountStyle);
			lb3.setWidth(200);
			lb3.setX(40);
			lb3.setY(150);
			getActor().addActor(lb3);
			final Label lb4 = new Label("http://www.music.example", amountStyle);
			lb4.setWidth(200);
			lb4.setX(40);
			lb4.setY(100);
			getActor().addActor(lb4);
		}
		// Buttons
		{
			GMButton okButton = new GMButton(game, game.button_ok);
			okButton.rotate(true);
			okButton.setScale(0.8f);
			okButton.setOnClick(new Runnable() {
				@Override
				public void run() {
					abortClick();
				}
			});
			okButton.setX(600);
			okButton.setY(50 );
			getActor().addActor(okButton);
		}
		
		this.setX(30);
		this.setY(100);
	}

	/**
	 * Only hides the dialog; the volumes were already applied and saved by the slider listeners.
	 */
	private void abortClick() {
		hide();
	}

	@Override
	public boolean onBackPressed() {
		abortClick();
		return true;
	}
}
