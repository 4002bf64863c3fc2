/*
 * Builds the main menu stage each time the screen starts. The stage holds a background, play,
 * missions and current-ship buttons, four smaller buttons (shop, volume dialog,
 * achievements/scores, Facebook), a title and a star display. The stage, input multiplexer and
 * sprite batch are created once in the constructor. onStart clears and rebuilds every actor on
 * each start, releasing the previous textures first. Most clicks hand the game object this screen
 * plus a target name through fadeThenEnd. render clears to the inherited background color, then
 * advances and draws the stage.
 */
package de.belrivex.gravitymission.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import de.belrivex.gravitymission.GravityMission;
import de.belrivex.gravitymission.components.GMButton;
import de.belrivex.gravitymission.components.StarDisplay;
import de.belrivex.gravitymission.components.VolumeDialog;

public class MenuScreen extends StagedScreen {

	private final GravityMission game;
	private final Stage stage;
	private final InputMultiplexer inputMultiplexer;
	private final SpriteBatch batch;
	private GMButton playbutton;
	private GMButton missionbutton;
	private GMButton shipbutton;
	private Texture menuback;
	private Texture shipTexture;
	private GMButton shopButton;
	private GMButton gplayButton;
	private GMButton facebookButton;
	private GMButton settingsButton;

	public MenuScreen (GravityMission game) {
		this.game = game;
		
		// Virtual 960x1600 portrait space stretched to the window. All positions below use these
		// units, so 480 is the horizontal centre.
		stage = new Stage(new StretchViewport(960, 1600));

		inputMultiplexer = new InputMultiplexer();
		// The multiplexer only becomes active when onStart sets it as the input processor.
		inputMultiplexer.addProcessor(stage);

		batch = new SpriteBatch();
		
	}

	@Override public Stage getStage () {
		return stage;
	}
	
	@Override public void onStart () {
		// Removes actors from any earlier start so repeated visits do not stack duplicate buttons.
		stage.clear();
		
		// The last visit's textures left the stage with it, so they are released.
		if (menuback != null) menuback.dispose();
		if (shipTexture != null) shipTexture.dispose();
		menuback = new Texture(Gdx.files.internal("data/menuback.png"));
		menuback.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		Image back = new Image(menuback);
		// The background is 1600 wide, wider than the 960 viewport, so it runs past the right
		// edge.
		back.setWidth(1600);
		back.setHeight(1600);
		stage.addActor(back);

		playbutton = new GMButton(game, game.button_play);
		// 480 minus half the width centres the button horizontally.
		playbutton.setPosition(480 - playbutton.getWidth() / 2, 1000);
		playbutton.breathe();
		playbutton.setOnClick(new Runnable(){

			@Override public void run () {
				// Clears any previously chosen level before switching to the game screen.
				game.selectedLevel = null;
				game.fadeThenEnd(MenuScreen.this, "game");
			}});
		getStage().addActor(playbutton);
		
		missionbutton = new GMButton(game, game.missions);
		missionbutton.setPosition(480 - missionbutton.getWidth() / 2, 200);
		missionbutton.breathe(1f, .9f, .75f);
		missionbutton.setOnClick(new Runnable(){

			@Override public void run () {
				game.fadeThenEnd(MenuScreen.this, "select");
			}});
		getStage().addActor(missionbutton);

		shipbutton = new GMButton(game, game.button);
		// The path is built from the current ship's image name. This texture is disposed at the
		// start of the next onStart.
		shipTexture = new Texture(Gdx.files.internal("data/ships/"+game.currentShip.image));
		shipbutton.setImage(shipTexture);
		shipbutton.setPosition(480 - shipbutton.getWidth() / 2, 700);
		shipbutton.breathe(1f, .9f, .75f);
		shipbutton.setOnClick(new Runnable(){

			@Override public void run () {
				game.fadeThenEnd(MenuScreen.this, "ships");
			}});
		getStage().addActor(shipbutton);

		shopButton = new GMButton(game, game.button_shop);
		// The four small buttons share y 400 and step 210 units in x (50, 260, 470, 680).
		shopButton.setPosition(50, 400);
		shopButton.rotate(true);
		shopButton.setOnClick(new Runnable(){

			@Override public void run () {
				game.fadeThenEnd(MenuScreen.this, "shop");
			}});
		shopButton.setScale(0.8f);
		getStage().addActor(shopButton);

		settingsButton = new GMButton(game, game.button_options);
		settingsButton.setPosition(260, 400);
		settingsButton.rotate(false);
		settingsButton.setOnClick(new Runnable(){

			@Override public void run () {
				// Opens the volume dialog over this screen without leaving the menu.
				VolumeDialog vd = new VolumeDialog(game, MenuScreen.this, "");
				vd.show();
			}});
		settingsButton.setScale(0.8f);
		getStage().addActor(settingsButton);

		gplayButton = new GMButton(game, game.button_gplay);
		gplayButton.setPosition(470, 400);
		gplayButton.rotate(true);
		gplayButton.setOnClick(new Runnable(){

			@Override public void run () {
				pressGplay();
			}});
		gplayButton.setScale(0.8f);
		getStage().addActor(gplayButton);

		facebookButton = new GMButton(game, game.button_facebook);
		facebookButton.setPosition(680, 400);
		facebookButton.rotate(false);
		facebookButton.setOnClick(new Runnable(){

			@Override public void run () {
				GravityMission.getGoogleServices().fbConnect();
			}});
		facebookButton.setScale(0.8f);
		getStage().addActor(facebookButton);

		Label.LabelStyle ls = new Label.LabelStyle(game.font2, new Color(1, 1, 1, 1));

		Label title = new Label("Gravity Mission", ls);
		title.setPosition(180, 1400);
		title.setFontScale(2);
		getStage().addActor(title);
		
		

		getStage().addActor(new StarDisplay(game, null));
		
		// The fade-in and input hookup run only after every actor has been added.
		game.fadeIn(getStage());
		Gdx.input.setInputProcessor(inputMultiplexer);
		
		// Runs on every menu start, not only the first.
		GravityMission.getGoogleServices().syncFriends();
		
	}
	
	
	
	/**
	 * If signed in, shows the services at once. Otherwise it starts sign-in and registers actGplay
	 * as the sign-in runner.
	 */
	private void pressGplay () {
		if (GravityMission.getGoogleServices().isSignedIn()) {
			actGplay();
		} else {
			GravityMission.getGoogleServices().signIn();
			GravityMission.getGoogleServices().setSigninRunner(new Runnable() {
				@Override public void run() {
					actGplay();
				}
			});
		}
		
	}
	
	/**
	 * Opens the achievements view first, then the scores view.
	 */
	private void actGplay() {
		GravityMission.getGoogleServices().showAchievements();
		GravityMission.getGoogleServices().showScores();
		
	}
	
	@Override public void render (float delta) {
		// backgroundColor is inherited from StagedScreen.
		Gdx.gl.glClearColor(backgroundColor.r, backgroundColor.g, backgroundColor.b, backgroundColor.a);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		getStage().act(delta);
		getStage().draw();

	}

}
