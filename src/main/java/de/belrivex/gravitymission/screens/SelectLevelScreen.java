/*
 * Builds the mission selection screen on a stage with 960x1600 virtual units. onStart rebuilds all
 * of it on each call. It lays out one box per level from the Google services level list in a
 * four-column grid, then shows the current ship's stats. Played levels, and the level right after
 * the highest played one, are tinted green and numbered; the rest are grey. Clicks go through one
 * shared listener that reads the Level stored on the box, saves it on the game and fades to the
 * "game" screen. A mission wait time pending at start locks the next mission and makes render show
 * the remaining time each frame.
 */
package de.belrivex.gravitymission.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import de.belrivex.gravitymission.GravityMission;
import de.belrivex.gravitymission.components.HintPanel;
import de.belrivex.gravitymission.pojo.Level;
import de.belrivex.gravitymission.pojo.ValueFormatter;

import java.util.List;

public class SelectLevelScreen extends StagedScreen {
	protected Group group;
	/**
	 * Created anew in each onStart and attached only to the boxes that accept clicks.
	 */
	protected ClickListener clickListener;

	private final GravityMission game;
	private final Stage stage;
	private final InputMultiplexer inputMultiplexer;
	private Texture menuback;
	private Image shipImage;
	private Label shipNameLabel;
	private Label shipFuelLabel;
	private Label shipWeightLabel;
	private Label shipShieldLabel;
	private HintPanel hintPanel;
	/**
	 * Computed only in onStart, so it stays true for the rest of the visit even after the wait
	 * ends; render then clamps the remaining time at zero.
	 */
	private boolean waiting;

	public SelectLevelScreen(GravityMission game) {
		super();
		this.game = game;
		this.stage = new Stage(new StretchViewport(960, 1600));
		this.inputMultiplexer = new InputMultiplexer();
		this.inputMultiplexer.addProcessor(stage);
	}

	@Override
	public Stage getStage() {
		return stage;
	}

	@Override
	public void onStart() {
		// Clearing first means a repeated onStart replaces the actors instead of stacking a second
		// copy of them.
		this.stage.clear();
		this.waiting=System.currentTimeMillis() < game.waitMission;

		// Disposing the previous texture before loading again keeps only one background texture
		// alive per screen.
		if (menuback != null) menuback.dispose();
		menuback = new Texture(Gdx.files.internal("data/menuback.png"));
		menuback.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		Image menubackImg = new Image(menuback);
		menubackImg.setWidth(1600f);
		menubackImg.setHeight(1600f);
		stage.addActor(menubackImg);

		LabelStyle ls = new LabelStyle(game.font2, new Color(1, 1, 1, 1));

		Label title = new Label(game.msg.get("missions"), ls);
		title.setPosition(0, 1500);
		title.setWidth(960);
		title.setAlignment(Align.center);
		title.setFontScale(2.0f);
		getStage().addActor(title);

		clickListener = new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				SelectLevelScreen.this.click((Level) event.getTarget().getUserObject());
            }
		};
		List<Level> levelList = GravityMission.getGoogleServices().listLevels();

		// highest is the largest number among levels with a positive highscore, or 0 when none has
		// been played. Example: if levels 1, 2 and 4 have scores, highest is 4, so level 5 is next
		// and the unplayed level 3 stays grey.
		int highest = 0;
		int curr = 0;
		for (Level lvl : levelList) {
			if (lvl.getNumber() > highest && lvl.getHighscore() > 0) {
				highest = lvl.getNumber();
			}
		}
		game.highestMission = highest;
		for (Level lvl : levelList) {
			// Four boxes per row, each 200 units apart. Example: curr 5 gives dx 1 and dy 1, so
			// the box sits at x 330, y 700.
			int dx = curr % 4;
			int dy = curr / 4;
			final Image img = new Image(game.images.get("data/box.png"));
			img.setPosition(dx * 200 + 130, 900 - dy * 200);
			img.setWidth(150f);
			img.setHeight(150f);
			getStage().addActor(img);
			if (lvl.getHighscore() > 0) {
				img.setColor(new Color(0.3f, 0.9f, 0.3f, 1));
				Label levelLabel = new Label(Integer.toString(lvl.getNumber()), ls);
				levelLabel.setPosition(dx * 200 + 135, 980 - dy * 200, Align.center);
				levelLabel.setFontScale(2.0f);
				levelLabel.setWidth(150f);
				levelLabel.setAlignment(Align.center);
				// Disabling touch lets a click on the number fall through to the box listener
				// underneath.
				levelLabel.setTouchable(Touchable.disabled);
				getStage().addActor(levelLabel);
				img.addListener(clickListener);
			} else if (lvl.getNumber() == highest + 1) {
				// the next unplayed mission is only clickable when no wait time is pending
                img.setColor(new Color(0.3f, 0.9f, 0.3f, 1));
				Label levelLabel = new Label(Integer.toString(lvl.getNumber()), ls);
				levelLabel.setFontScale(2.0f);
                levelLabel.setPosition(dx * 200 + 135, 980 - dy * 200, Align.center);
				levelLabel.setWidth(150f);
				levelLabel.setAlignment(Align.center);
				levelLabel.setTouchable(Touchable.disabled);
				getStage().addActor(levelLabel);
				if (!waiting)	img.addListener(clickListener);
			} else {
				img.setColor(new Color(0.6f, 0.6f, 0.6f, 1));
			}
			// Every box gets its Level, including grey ones, although only boxes with the listener
			// ever read it.
			img.setUserObject(lvl);
			curr++;
		}
		// Its caption starts as the mission info text; render overwrites it with the countdown
		// while waiting is true.
		hintPanel = new HintPanel(game, this, 900, 100, game.msg.get("missionInfo"));
		hintPanel.setPosition(30f, 30f);
		stage.addActor(hintPanel);

		Label shipTitle = new Label(game.msg.get("Ship"), ls);
		shipTitle.setPosition(40f, 1200f);
		getStage().addActor(shipTitle);

		shipNameLabel = new Label("", ls);
		shipNameLabel.setPosition(500f, 1400f);
		getStage().addActor(shipNameLabel);

		Label fuelTitle = new Label(game.msg.get("Fuel"), ls);
		fuelTitle.setPosition(500f, 1300f);
		getStage().addActor(fuelTitle);
		shipFuelLabel = new Label("", ls);
		shipFuelLabel.setPosition(750f, 1320f);
		getStage().addActor(shipFuelLabel);

		Label weightTitle = new Label(game.msg.get("Weight"), ls);
		weightTitle.setPosition(500f, 1200f);
		getStage().addActor(weightTitle);
		shipWeightLabel = new Label("", ls);
		shipWeightLabel.setPosition(750f, 1220f);
		getStage().addActor(shipWeightLabel);

		Label shieldsTitle = new Label(game.msg.get("Shields"), ls);
		shieldsTitle.setPosition(500f, 1100f);
		getStage().addActor(shieldsTitle);
		shipShieldLabel = new Label("", ls);
		shipShieldLabel.setPosition(750f, 1120f);
		getStage().addActor(shipShieldLabel);
		// Must come after the four stat labels are created, because showShipData only sets their
		// text.
		showShipData();

		Gdx.input.setInputProcessor(inputMultiplexer);

		game.fadeIn(getStage());
	}

	/**
	 * Records the chosen level on the game before fading out, then leaves to the "game" screen.
	 */
	private void click(Level level) {
		game.selectedLevel = level;
		game.getSoundManager().play(game.click);
		game.fadeThenEnd(this, "game");
	}

	private void showShipData() {
		// Drops the previous ship image and its texture so repeated calls do not stack images.
		if (shipImage!=null) {
			// stage.clear in onStart already removes the old image, but the field still holds it,
			// so its texture is freed here on the next call.
			getStage().getActors().removeValue(shipImage, true);
			((TextureRegionDrawable) shipImage.getDrawable()).getRegion().getTexture().dispose();
		}
		// The texture is owned by this screen and freed only through the drawable on a later call.
		shipImage = new Image(new Texture(Gdx.files.internal("data/ships/"+game.currentShip.image)));
		shipImage.setPosition(150, 1100f);
		shipImage.setTouchable(Touchable.enabled);
		shipImage.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
			}
		});
		getStage().addActor(shipImage);

		shipNameLabel.setText(game.currentShip.name);
		shipFuelLabel.setText(Integer.toString(game.currentShip.fuel));
		// Weight goes through ValueFormatter, while fuel and shields are shown as plain integers.
		shipWeightLabel.setText(ValueFormatter.formatAmount(game.currentShip.weight));
		shipShieldLabel.setText(Integer.toString(game.currentShip.shields));
	}

	@Override
	public void render(float delta) {
		// The null check covers frames rendered before the first onStart builds the panel.
		if (hintPanel!=null && waiting) {
			// Remaining milliseconds are clamped at zero so the countdown never shows a negative
			// value once the wait time has passed.
			hintPanel.setCaption(game.msg.get("wait") + " " + ValueFormatter.formatTimestamp(Math.max(0, game.waitMission - System.currentTimeMillis())));
		}
		super.render(delta);
	}
}
