/*
 * Shows the ships the player owns as half-scale, clickable images in one row inside a panel, with
 * a star display above them. Clicking a ship plays the click sound and opens a ShipDialog for it.
 * onStart rebuilds everything on each visit and keeps the textures it loads, releasing the
 * previous visit's textures at the next start. Back fades to "menu" unless the base class handles
 * the press first.
 */
package de.belrivex.gravitymission.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import de.belrivex.gravitymission.GravityMission;
import de.belrivex.gravitymission.components.GMButton;
import de.belrivex.gravitymission.components.HintPanel;
import de.belrivex.gravitymission.components.ShipDialog;
import de.belrivex.gravitymission.components.StarDisplay;
import de.belrivex.gravitymission.pojo.Ship;

public class ShipScreen extends StagedScreen {

	private final GravityMission game;
	private final Stage stage;
	private final InputMultiplexer inputMultiplexer;
	private Texture menuback;
	/**
	 * Holds every ship texture loaded in the last onStart so the next onStart can dispose them.
	 */
	private final Array<Texture> shipTextures = new Array<Texture>();
	private GMButton gplayButton;
	private final SpriteBatch batch;

	public ShipScreen(GravityMission game) {
		super();
		this.game = game;
		this.stage = new Stage(new StretchViewport(960, 1600));
		this.inputMultiplexer = new InputMultiplexer();
		this.inputMultiplexer.addProcessor(stage);
		this.batch = new SpriteBatch();
	}

	@Override
	public Stage getStage() {
		return stage;
	}

	@Override
	public void onStart() {
		this.stage.clear();
		// The last visit's images left the stage with it, so their textures are released.
		if (menuback != null) menuback.dispose();
		for (Texture t : shipTextures) t.dispose();
		shipTextures.clear();

		menuback = new Texture(Gdx.files.internal("data/menuback.png"));
		menuback.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		Image menubackImg = new Image(menuback);
		menubackImg.setWidth(1600f);
		menubackImg.setHeight(1600f);
		stage.addActor(menubackImg);

		LabelStyle ls = new LabelStyle(game.font2, new Color(1, 1, 1, 1));

		Label title = new Label(game.msg.get("Ships"), ls);
		title.setPosition(420, 1400);
		title.setFontScale(2.0f);
		getStage().addActor(title);

		HintPanel sp = new HintPanel(game, this, 900, 550, "");
		sp.setPosition(30, 600);

		Label ownedLabel = new Label(game.msg.get("ownedShips"), ls);
		ownedLabel.setPosition(60, 450);
		ownedLabel.setFontScale(2.0f);
		sp.getActor().addActor(ownedLabel);

		// count advances only for owned ships, so they pack left with no gaps; for example, owning
		// the first and third ship puts the third in slot 1.
		int count=0;
		for (final Ship s : game.getShips()) {
			if (game.ownsShip(s)) {
				Texture shipTexture = new Texture(Gdx.files.internal("data/ships/" + s.image));
				shipTextures.add(shipTexture);
				Image shipImg = new Image(shipTexture);
				shipImg.setScale(0.5f);
				// setScale does not change getWidth, so a quarter of the raw width is half the
				// drawn width. This centers the image at count*200+150; for example, a 200-wide
				// texture is drawn 100 wide from x 100. The name label below is centered on the
				// same x.
				shipImg.setPosition(count * 200 + 150 - shipImg.getWidth() / 4f, 150);
				shipImg.setTouchable(Touchable.enabled);
				shipImg.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						super.clicked(event, x, y);
						// s is final per loop pass, so each listener opens the dialog for its own
						// ship.
						clickShip(s);
					}
				});
				sp.getActor().addActor(shipImg);

				Label shipNameLabel = new Label(s.name, ls);
				shipNameLabel.setPosition(count * 200 + 50, 100);
				shipNameLabel.setWidth(200f);
				shipNameLabel.setAlignment(Align.center);
				sp.getActor().addActor(shipNameLabel);
				count++;
			}
		}
		stage.addActor(sp);

		// Added last so it draws above the background and the panel.
		getStage().addActor(new StarDisplay(game, null));

		game.fadeIn(getStage());
		// Input goes to the stage only after it is fully built.
		Gdx.input.setInputProcessor(inputMultiplexer);

	}

	@Override
	public void render(float delta) {
		// Clears with the base class backgroundColor before acting and drawing the stage.
		Gdx.gl.glClearColor(backgroundColor.r, backgroundColor.g, backgroundColor.b, backgroundColor.a);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		getStage().act(delta);
		getStage().draw();

	}

	@Override
	public boolean onBackPressed() {
		// Fades to the menu only when the base class did not handle the press; it always reports
		// the press as handled.
		if (!super.onBackPressed()) {
			game.fadeThenEnd(this, "menu");
		}
		return true;
	}

	public void clickShip(final Ship s) {
		game.getSoundManager().play(game.click);

		ShipDialog buyDialog = new ShipDialog(game, this, s);
		buyDialog.show();
	}
}
