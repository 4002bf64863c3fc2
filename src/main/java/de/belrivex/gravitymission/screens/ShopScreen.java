/*
 * Builds the shop with the same panel layout as the ship screen, but lists every ship, owned or
 * not; clicking one opens a ShipDialog. Below the panel it shows one of two blocks. With no offers
 * loaded from Google services, it shows a sign-in hint and a Google Play button. Otherwise it
 * shows four purchase buttons labelled with the prices of products gm10, gm50, gm100 and gm150,
 * each passed straight to buyProduct. onStart rebuilds the screen each visit and disposes the ship
 * and background textures loaded on the previous visit.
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

public class ShopScreen extends StagedScreen {

	private final GravityMission game;
	private final Stage stage;
	private final InputMultiplexer inputMultiplexer;
	private Texture menuback;
	/**
	 * Ship textures from the last onStart, kept so the next onStart can dispose them.
	 */
	private final Array<Texture> shipTextures = new Array<Texture>();
	private GMButton gplayButton;
	private final SpriteBatch batch;

	public ShopScreen(GravityMission game) {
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

		Label title = new Label("Shop", ls);
		title.setPosition(420, 1400);
		title.setFontScale(2.0f);
		getStage().addActor(title);

		HintPanel sp = new HintPanel(game, this, 900, 550, "");
		sp.setPosition(30, 600);

		Label shipsLabel = new Label(game.msg.get("Ships"), ls);
		shipsLabel.setPosition(60, 450);
		shipsLabel.setFontScale(2.0f);
		sp.getActor().addActor(shipsLabel);

		// Every ship takes a slot here, so the third ship is centered at x 550; the spacing math
		// matches ShipScreen.
		int count=0;
		for (final Ship s : game.getShips()) {
			Texture shipTexture = new Texture(Gdx.files.internal("data/ships/"+s.image));
			shipTextures.add(shipTexture);
			Image shipImg = new Image(shipTexture);
			shipImg.setScale(0.5f);
			// getWidth ignores the 0.5 scale, so subtracting a quarter of it centers the drawn
			// image on count*200+150.
			shipImg.setPosition(count*200+150-shipImg.getWidth()/4f,150);
			shipImg.setTouchable(Touchable.enabled);
			shipImg.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					clickShip(s);
				}
			});
			sp.getActor().addActor(shipImg);

			Label shipNameLabel = new Label(s.name,ls);
			shipNameLabel.setPosition(count*200+50,100);
			shipNameLabel.setWidth(200f);
			shipNameLabel.setAlignment(Align.center);
			sp.getActor().addActor(shipNameLabel);
			count++;
		}
		stage.addActor(sp);


		// without loaded offers the player is asked to sign in to Google Play first
		if (GravityMission.getGoogleServices().getOffers().isEmpty()) {
			HintPanel hp = new HintPanel(game, this, 900,100,game.msg.get("needConnect"));
			hp.setPosition(30,300);
			stage.addActor(hp);

			gplayButton = new GMButton(game, game.button_gplay);
			gplayButton.setPosition(480 - gplayButton.getWidth() * 0.8f / 2f, 55);
			gplayButton.rotate(true);
			gplayButton.setOnClick(new Runnable() {
				@Override
				public void run() {
					pressGplay();
				}
			});
			gplayButton.setScale(0.8f);
			getStage().addActor(gplayButton);

		} else {
			HintPanel hp = new HintPanel(game, this, 900,300,"");
			hp.setPosition(30,150);

			// Positions inside hp are relative to the panel's own actor, not to the stage.
			Image starIcon = new Image(game.star20);
			starIcon.setX(90);
			starIcon.setY(185);
			starIcon.setWidth(68);
			starIcon.setHeight(64);
			hp.getActor().addActor(starIcon);
			// Each price is read from the loaded offer when the screen is built, and the label
			// does not change until the next onStart.
			GMButton buyGm10 = new GMButton(game, GravityMission.getGoogleServices().getOffer("gm10").getPrice());
			buyGm10.setPosition(200,150);
			buyGm10.breathe();
			buyGm10.setOnClick(new Runnable() {
				@Override
				public void run() {
					// The product id passed here must match the one whose price labels the button.
					GravityMission.getGoogleServices().buyProduct("gm10",null);
				}
			});
			hp.getActor().addActor(buyGm10);

			Image starIcon2 = new Image(game.star110);
			starIcon2.setX(500);
			starIcon2.setY(185);
			starIcon2.setWidth(68);
			starIcon2.setHeight(64);
			hp.getActor().addActor(starIcon2);
			GMButton buyGm50 = new GMButton(game, GravityMission.getGoogleServices().getOffer("gm50").getPrice());
			buyGm50.setPosition(600,150);
			buyGm50.breathe();
			buyGm50.setOnClick(new Runnable() {
				@Override
				public void run() {
					GravityMission.getGoogleServices().buyProduct("gm50",null);
				}
			});
			hp.getActor().addActor(buyGm50);

			Label adFreeLabel = new Label("Ad-Free",ls);
			adFreeLabel.setPosition(40, 95);
			hp.getActor().addActor(adFreeLabel);
			GMButton buyGm100 = new GMButton(game, GravityMission.getGoogleServices().getOffer("gm100").getPrice());
			buyGm100.setPosition(200,40);
			buyGm100.breathe();
			buyGm100.setOnClick(new Runnable() {
				@Override
				public void run() {
					GravityMission.getGoogleServices().buyProduct("gm100", null);
				}
			});
			hp.getActor().addActor(buyGm100);

			Label allShipsLabel = new Label("All Ships",ls);
			allShipsLabel.setPosition(450, 70);
			allShipsLabel.setWidth(150);
			allShipsLabel.setHeight(60);
			allShipsLabel.setAlignment(Align.center);
			allShipsLabel.setWrap(true);
			hp.getActor().addActor(allShipsLabel);
			GMButton buyGm150 = new GMButton(game, GravityMission.getGoogleServices().getOffer("gm150").getPrice());
			buyGm150.setPosition(600,40);
			buyGm150.breathe();
			buyGm150.setOnClick(new Runnable() {
				@Override
				public void run() {
					GravityMission.getGoogleServices().buyProduct("gm150", null);
				}
			});
			hp.getActor().addActor(buyGm150);


			stage.addActor(hp);
		}
		getStage().addActor(new StarDisplay(game, null));

		game.fadeIn(getStage());
		Gdx.input.setInputProcessor(inputMultiplexer);

	}

	private void pressGplay() {
		GravityMission.getGoogleServices().signIn();
		// Leaving right after signIn means the shop reads getOffers again on its next onStart.
		onBackPressed();
	}

	@Override
	public void render(float delta) {
		// Clears with the base class backgroundColor, then acts and draws the stage.
		Gdx.gl.glClearColor(backgroundColor.r, backgroundColor.g, backgroundColor.b, backgroundColor.a);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		getStage().act(delta);
		getStage().draw();

	}

	@Override
	public boolean onBackPressed() {
		// Fades to the menu only when the base class did not consume the press, and always reports
		// it as handled.
		if (!super.onBackPressed()) {
			game.fadeThenEnd(this, "menu");
		}
		return true;
	}

	public void clickShip(final Ship s) {
		// Same dialog flow as ShipScreen; the dialog gets this screen as its owner.
		game.getSoundManager().play(game.click);

		ShipDialog buyDialog = new ShipDialog(game, this, s);
		buyDialog.show();
	}
}
