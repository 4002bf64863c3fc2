/*
 * Plays the splash animation on a fixed 480x800 stretched stage. The background fades in while the
 * logo grows from near zero to 1.5x at the center (240,400), then wobbles and shows the loading
 * label. It then blocks until the game's asset manager finishes, initializes the game and, one
 * second later, asks the game to fade to the "menu" screen. One action chain on the logo drives
 * every step, so the stage must be acted each frame.
 */
package de.belrivex.gravitymission.screens;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import de.belrivex.gravitymission.GravityMission;


public class SplashScreen extends StagedScreen {
	GravityMission game;
	private Stage stage;

	private final Texture logoTexture;
	
	Texture sback;

	Image logo;

	Label label;

	private final Image sbacki;

	public SplashScreen(final GravityMission game) {
		this.game=game;

		stage = new Stage(new StretchViewport(480, 800));

		logoTexture = new Texture(Gdx.files.internal("data/belrivex.png"));
		logoTexture.setFilter(Texture.TextureFilter.Linear,
				Texture.TextureFilter.Linear);
		
		sback = new Texture(Gdx.files.internal("data/sback.png"));
		sback.setFilter(Texture.TextureFilter.Linear,
				Texture.TextureFilter.Linear);
		
		
		logo=new Image(logoTexture);
		
		label=new Label(game.msg.get("loading"), new LabelStyle(game.font2, new Color(1, 1, 1, 1)));

		sbacki=new Image(sback);
		
		sbacki.setWidth(480);
		sbacki.setHeight(800);
		
		// Scale 1 minus 1 gives 0, so the position below starts exactly at the center (240,400).
		logo.scaleBy(-1);
		logo.setPosition(240-logo.getWidth()*logo.getScaleX()/2f, 400-logo.getHeight()*logo.getScaleY()/2f);
		label.setPosition(0, 40);
		label.setAlignment(Align.center);
		label.setWidth(480);
		
		// Runs every frame alongside the sequence; the origin is still the bottom-left corner, so
		// the logo is re-centered as it scales, e.g. width 200 at scale 1.5 sits at x = 240 - 150
		// = 90.
		Action actions = parallel(forever(run(new Runnable() {
			
			@Override
			public void run() {
				if(repos)
					logo.setPosition(240-logo.getWidth()*logo.getScaleX()/2f, 400-logo.getHeight()*logo.getScaleY()/2f);
			}
			
		})),sequence(
				scaleTo(0.01f, 0.01f),
				scaleTo(1.5f, 1.5f,0.5f),
				delay(0.5f),
				run(new Runnable() {
			
			
			@Override
			public void run() {
				// Stops the per-frame re-centering, since from here the position is adjusted by
				// hand.
				repos=false;
				stage.addActor(label);
				logo.setOrigin(logo.getWidth()/2f, logo.getHeight()/2f);
                // Moving the origin to the center at scale 1.5 shifts the drawn image by a quarter
                // of its size (width 200: (1.5 - 1) * 200 / 2 = 50), so this move keeps it in
                // place while the rotations below pivot on the center.
                logo.moveBy(logo.getWidth()/4f, logo.getHeight()/4f);
			}
		}),rotateTo(20,0.05f),rotateTo(-20,0.1f),rotateTo(20,0.1f),rotateTo(-20,0.1f),rotateTo(0,0.05f),delay(0.5f),run(new Runnable() {
			
			
			@Override
			public void run() {
				// Blocks until every queued asset is loaded, so game.initialize can use them.
				game.manager.finishLoading();
				
				initialize();
			}
		}),delay(1),run(new Runnable() {
			
			
			@Override
			public void run() {
				game.fadeThenEnd(SplashScreen.this, "menu");
			}
		})));
		

		
		sbacki.setColor(1,1,1,0);
		sbacki.addAction(fadeIn(1f));
		
		logo.addAction(actions);
		
		

		stage.addActor(sbacki);
		stage.addActor(logo);
	}
	
	
	
	
	/**
	 * Field initializers run before the constructor body, so this is already true when the actions
	 * are built.
	 */
	boolean repos=true;

	
	


	@Override
	public Stage getStage() {
		return stage;
	}

	@Override
	public void render(float delta) {
		// Clears and draws itself instead of calling the base render, so backgroundColor is not
		// used here.
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		stage.act(delta);

		stage.draw();

	}
	
	
	
	protected void initialize(){
		game.initialize();
	}
	
}
