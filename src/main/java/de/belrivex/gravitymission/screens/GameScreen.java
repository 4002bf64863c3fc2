/*
 * Runs one play session on a Box2D world: either a level with planets, stars, a goal portal and an
 * optional time limit, or an endless climb (no level) above one large planet, where spawners are
 * added at random as the ship rises. Physics works in metres and drawing in pixels, converted with
 * PIXELS_TO_METERS. onStart resets the run flags and calls initLevel, which rebuilds the world,
 * the ship body, the HUD and the contact listener. After that, render drives each frame: timers,
 * deferred body removal, the fixed-step physics with hand-applied gravity, spawning, pickups,
 * camera follow, drawing, and the end of the run. A tap calls fire. Collisions move the run from
 * alive to dying, win or dead, and the finished effect then opens a die or win dialog.
 */
package de.belrivex.gravitymission.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import de.belrivex.gravitymission.GravityMission;
import de.belrivex.gravitymission.components.AnimatedImage;
import de.belrivex.gravitymission.components.FuelDisplay;
import de.belrivex.gravitymission.components.GMButton;
import de.belrivex.gravitymission.components.HintPanel;
import de.belrivex.gravitymission.components.MBDialog;
import de.belrivex.gravitymission.components.ScoreDisplay;
import de.belrivex.gravitymission.components.StarDisplay;
import de.belrivex.gravitymission.components.TimeDisplay;
import de.belrivex.gravitymission.pojo.Asteroid;
import de.belrivex.gravitymission.pojo.Barrel;
import de.belrivex.gravitymission.pojo.Emitter;
import de.belrivex.gravitymission.pojo.Laser;
import de.belrivex.gravitymission.pojo.Level;
import de.belrivex.gravitymission.pojo.Planet;
import de.belrivex.gravitymission.pojo.Star;

import java.util.LinkedList;
import java.util.List;

public class GameScreen extends StagedScreen {

    /**
     * Stays false until the first tap. While false, fire only clears the hint panel, and render
     * neither advances the clocks nor hides the tap-to-start text.
     */
    protected boolean started = false;
    /**
     * Box2D works in metres: pixel values are divided by this, e.g. a 960 px wide screen is 9.6 m,
     * and metres are multiplied by it to get back to pixels.
     */
    final float PIXELS_TO_METERS = 100f;
    ParticleEffect effect;
    private final GravityMission game;
    private final Stage stage;
    private final OrthographicCamera camera;
    private final Texture starTex;
    private final InputMultiplexer inputMultiplexer;
    /**
     * Thrust charges left. fire spends one per tap and eatBarrel refills ten, never above the
     * ship's maximum.
     */
    public int remainingFuel;
    public boolean hasTime = false;
    public float remainingTime;
    public int collectedStars = 0;
    public float elapsedTime = 0;
    /**
     * Fixed physics step in seconds. doPhysicsStep runs the world in slices of this size however
     * long the frame was.
     */
    protected float TIME_STEP = 1 / 45f;
    protected Level level;
    /**
     * Exhaust effects that follow the ship each frame. Both the win and death branches of render
     * wait until this array is empty before ending the run.
     */
    Array<ParticleEffectPool.PooledEffect> effects = new Array<>();
    /**
     * Effects left where a star or barrel was collected. They are drawn in place until they
     * complete and are then returned to their pool.
     */
    Array<ParticleEffectPool.PooledEffect> staticEffects = new Array<>();
    protected Array<Asteroid> asteroids = new Array<>();
    ParticleEffectPool fireEffectPool;
    ParticleEffectPool starEffectPool;
    ParticleEffectPool barrelEffectPool;
    protected InputProcessor inputProc;
    protected Sprite ship;
    private HintPanel hintPanel;
    private World world;
    private final SpriteBatch batch;
    /**
     * Frame time not yet used by doPhysicsStep, carried over to the next frame.
     */
    private float accumulator = 0;
    private Body shipBody;
    private List<Emitter> emitters;
    /**
     * In endless mode, the y of the highest band that has already received a spawner. render
     * compares it with the ship's height to decide when to call createEmitter.
     */
    private int highestEmitter;
    /**
     * dying, dead and win form the run's end state. dying means an explosion or win effect is
     * playing, win means the goal was reached, and dead means the dialog has been shown. Any of
     * the three stops input, pickups and collisions.
     */
    private boolean dying = false;
    private boolean dead = false;
    private boolean win = false;
    /**
     * Highest ship y reached, in pixels. It starts at 1000, so the endless score (highestY - 1000)
     * / 1000 is 0 until the ship climbs past 2000.
     */
    public int highestY = 1000;
    /**
     * Seconds left on the shield-hit flash, also used as the flash brightness. It is set to 1 on a
     * hit and counted down in render.
     */
    private float highlight = 0;
    private Array<Star> stars;
    /**
     * Bodies touched during a world step that must be destroyed once the step has finished.
     */
    private final Array<Body> destroyBody = new Array<Body>();
    private Body goalBody;
    private AnimatedImage goalImage;
    private GMButton facebookButton;
    private List<Planet> planets;
    private int remainingShields;

    /**
     * Builds the parts that live as long as the screen: stage, camera, particle pools, batch and
     * input chain. The world, ship and level content are created later by initLevel.
     */
    public GameScreen(final GravityMission game) {
        this.game = game;
        // 960 x 1600 virtual units, stretched to any window, so every position in this class is in
        // that space.
        stage = new Stage(new StretchViewport(960, 1600));
        camera = new OrthographicCamera(960, 1600);
        // Moves the camera centre to (480, 800) so that world (0, 0) is the bottom-left corner of
        // the first view.
        camera.translate(480, 800);
        starTex = game.images.get("data/star.png");
        effect = new ParticleEffect();
        effect.load(Gdx.files.internal("data/eff1.party"), Gdx.files.internal(""));
        // A pool that starts with 2 effects and keeps at most 5 free ones. obtain() hands out a
        // copy of the template, and free() returns it.
        fireEffectPool = new ParticleEffectPool(effect, 2, 5);
        effect = new ParticleEffect();
        effect.load(Gdx.files.internal("data/star.party"), Gdx.files.internal(""));
        starEffectPool = new ParticleEffectPool(effect, 2, 5);
        effect = new ParticleEffect();
        effect.load(Gdx.files.internal("data/barrel.party"), Gdx.files.internal(""));
        // The barrel burst is drawn four times larger than its file defines. The effect field
        // keeps this template until win or explode loads a new one into it; the pools were built
        // from their own templates and are not changed by that.
        effect.scaleEffect(4);
        barrelEffectPool = new ParticleEffectPool(effect, 2, 5);

        // Only touchDown acts. Any tap that reaches this processor fires the thruster, or starts
        // the run if it has not started yet.
        inputProc = new InputProcessor() {


            @Override
            public boolean keyDown(int keycode) {
                return false;
            }

            @Override
            public boolean keyUp(int keycode) {
                return false;
            }

            @Override
            public boolean keyTyped(char character) {
                return false;
            }

            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                fire();
                return true;
            }

            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                return false;
            }

            @Override
            public boolean touchDragged(int screenX, int screenY, int pointer) {
                return false;
            }

            @Override
            public boolean mouseMoved(int screenX, int screenY) {
                return false;
            }

            @Override
            public boolean scrolled(float amountX, float amountY) {
                return false;
            }
        };
        // The stage comes first, so a tap on a HUD or dialog button is handled there. Only taps
        // the stage does not consume reach inputProc and fire.
        this.inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(stage);
        inputMultiplexer.addProcessor(inputProc);

        batch = new SpriteBatch();
    }

    /**
     * Advances the world in fixed TIME_STEP slices and, before each slice, applies the game's own
     * gravity, since the world itself has zero gravity. At 1/45 s a 0.25 s frame runs 11 steps and
     * carries about 0.0028 s over to the next frame.
     */
    private void doPhysicsStep(float deltaTime) {
        float frameTime = Math.min(deltaTime, 0.25f); // max frame time to avoid spiral of death
        accumulator += frameTime;
        while (accumulator >= TIME_STEP) {
            world.step(TIME_STEP, 10, 10);
            accumulator -= TIME_STEP;
            if (level != null) {
                // gravity
                Vector2 totalForce = new Vector2();
                // The ship sprite is only moved to the body position after this method returns, so
                // every slice in one frame measures distance from the same ship position.
                for (Planet p : getPlanets()) {
                    Vector2 distance = new Vector2(ship.getX() + ship.getWidth() / 2 - p.x, ship.getY() + ship.getHeight() / 2 - p.y);
                    float vecSum = Math.abs(distance.x) + Math.abs(distance.y);
                    // p.radius is the pull's range in pixels. A planet farther away than that adds
                    // nothing.
                    if (distance.len() < p.radius) {
                        // Divides by the sum of the absolute components and multiplies by radius /
                        // length, so the pull grows as the ship gets closer. Example: offset (300,
                        // 400), radius 1000 gives a scale of 1/700 × 2 and a vector of about
                        // (0.86, 1.14), which is then negated to point at the planet.
                        distance = distance.scl(1 / (vecSum) * (p.radius / distance.len()));
                        shipBody.applyForceToCenter(-distance.x * p.strength * (game.currentShip.weight / 1000), -distance.y * p.strength * (game.currentShip.weight / 1000), true);
                        totalForce.add(-distance.x * p.strength * (game.currentShip.weight / 1000), -distance.y * p.strength * (game.currentShip.weight / 1000));
                    }
                }
                // keep aligned with gravity
                float bodyAngle = shipBody.getAngle() - MathUtils.PI / 2;
                // With no planet in range the sum is (0, 0) and angleRad() yields 0.
                float desiredAngle = totalForce.angleRad();
                float nextAngle = bodyAngle + shipBody.getAngularVelocity() / 3.0f;
                float totalRotation = desiredAngle - nextAngle;
                float desiredAngularVelocity = totalRotation / (1.0f / TIME_STEP);
                float torque = shipBody.getInertia() * desiredAngularVelocity / TIME_STEP;
                // Snaps the body angle so that its local +y axis, the direction fire pushes,
                // points straight away from the summed pull. With no planet in range the angle
                // becomes π/2, so thrust would point along −x.
                shipBody.setTransform(shipBody.getPosition(), MathUtils.PI / 2 + desiredAngle);

                // add gravity for goal
                Vector2 p = level.getSetup().getGoalStart();
                Vector2 distance = new Vector2(ship.getX() + ship.getWidth() / 2 - p.x, ship.getY() + ship.getHeight() / 2 - p.y);
                // The portal pulls the ship in within twice its image width. The pull has the same
                // shape as a planet's but no strength factor.
                if (distance.len() < level.getSetup().getGoalDim().x * 2) {
                    float vecSum = Math.abs(distance.x) + Math.abs(distance.y);
                    distance = distance.scl(1 / (vecSum) * (level.getSetup().getGoalDim().x * 2 / distance.len()));
                    shipBody.applyForceToCenter(-distance.x * (game.currentShip.weight / 1000), -distance.y * (game.currentShip.weight / 1000), true);
                }
            } else {
                // downward gravity when no level is set
                shipBody.applyForceToCenter(0, -2 * (game.currentShip.weight / 1000), true);
            }


        }


    }

    /**
     * Handles a tap. Before the start or after the end it only removes the hint and marks the run
     * as started. Otherwise it applies a 60 N·s impulse along the ship's nose, starts an exhaust
     * effect at its tail and spends one unit of fuel.
     */
    private void fire() {

        // The first tap of a run lands here because started is false. So does any tap with no fuel
        // or after the run has ended, where it only removes the hint again.
        if (!started || remainingFuel <= 0 || dying || win || dead) {
            getStage().getActors().removeValue(hintPanel, true);
            started = true;
            return;
        }
        // (0, 60) is the body's local up. Rotating it by the body angle gives the thrust direction
        // that doPhysicsStep keeps away from the gravity.
        Vector2 dv = new Vector2(0, 60);
        dv.rotate(shipBody.getAngle() * MathUtils.radiansToDegrees);
        shipBody.applyLinearImpulse(dv.x, dv.y, shipBody.getWorldCenter().x, shipBody.getWorldCenter().y, true);
        ParticleEffectPool.PooledEffect myEffect = fireEffectPool.obtain();
        // The tail point is half the sprite height below the centre, rotated with the ship. render
        // moves the effect to this point again every frame.
        Vector2 offset = new Vector2(0, -ship.getHeight() / 2);
        offset.rotate(shipBody.getAngle() * MathUtils.radiansToDegrees);
        myEffect.setPosition(ship.getX() + ship.getWidth() / 2 + offset.x, ship.getY() + ship.getHeight() / 2 + offset.y);
        myEffect.start();
        effects.add(myEffect);
        remainingFuel--;
        game.getSoundManager().play(game.boost);
    }

    /**
     * Collects one star: plays the sound, leaves a burst where the star was, counts it and removes
     * it so it is neither drawn nor hit again.
     */
    public void addStar(Star star) {
        game.getSoundManager().play(game.star);
        ParticleEffectPool.PooledEffect myEffect = starEffectPool.obtain();
        myEffect.setPosition(star.x, star.y);
        myEffect.start();
        staticEffects.add(myEffect);
        collectedStars++;
        getStars().removeValue(star, true);
        game.addCollectedStar();
    }

    @Override
    public Stage getStage() {
        return stage;
    }

    /**
     * Runs each time the screen is entered, so a replay from the dialog starts from reset flags
     * and a newly built level. The input processor is set last, once initLevel has created the
     * ship body that fire uses.
     */
    @Override
    public void onStart() {
        started = false;
        dying = false;
        dead = false;
        win = false;
        elapsedTime = 0;
        collectedStars = 0;
        highestY = 1000;
        // The last run's dialog left the stage with it (PLAY does not hide it), so forget it.
        backListeners.clear();
        initLevel(game.selectedLevel);
        // This adds the ship position to the camera's current position instead of setting it.
        // render then moves the camera onto the ship in the first frame in which the ship is
        // alive.
        camera.translate(ship.getX(), ship.getY());
        game.fadeIn(getStage());
        Gdx.input.setInputProcessor(inputMultiplexer);
    }

    /**
     * Each frame runs the steps in this order: clocks, removal of bodies queued by contacts,
     * physics, asteroid sync and clean-up, spawning, ship sync and pickups, camera, drawing, and
     * finally the HUD stage on top.
     */
    @Override
    public void render(float delta) {

        Gdx.gl.glClearColor(backgroundColor.r, backgroundColor.g, backgroundColor.b, backgroundColor.a);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Before the first initLevel there is no world or ship, so only the stage is drawn.
        if (world == null) {
            getStage().act(delta);
            getStage().draw();
            return;
        }

        // The clocks run only after the first tap. The timer freezes on win, so showWinScreen
        // scores the time that was left at the goal.
        if (started) {
            elapsedTime += delta;
            if (hasTime && !win) {
                remainingTime -= delta;
            }
        }
        // Bodies cannot be destroyed inside a contact callback because the world is mid-step.
        // eatBarrel parks the body here and it is removed before the next step.
        for (Body b : destroyBody) {
            world.destroyBody(b);
        }
        destroyBody.clear();

        if (level == null && shipBody != null) {
            // In endless mode the ship is held at x = 4.8 m (480 px, the middle of the view) with
            // angle 0, so it can only move up and down and thrust always points straight up.
            shipBody.setTransform(4.8f, shipBody.getPosition().y, 0);
        }
        // update physic world
        doPhysicsStep(delta);
        // update asteroids from box2d world
        for (Asteroid a : asteroids) {
            // Box2D positions are body centres in metres. Asteroid x and y therefore hold pixel
            // centres, which the drawing code offsets by half the texture.
            a.x = a.getUserObject().getPosition().x * PIXELS_TO_METERS;
            a.y = a.getUserObject().getPosition().y * PIXELS_TO_METERS;
            a.rotation = (float) Math.toDegrees(a.getUserObject().getAngle());
            // Removes asteroids once they are more than 300 px off the left edge while moving
            // left, more than 300 px off the right edge (x > 1500) while moving right, or below y
            // = −300.
            if ((a.x < -300 && a.force.x < 0) || a.y < -300 || (a.x > 1500 && a.force.x > 0)) {
                world.destroyBody(a.getUserObject());
                asteroids.removeValue(a, true);
            }
        }

        // Adds one spawner per 1000 px band ahead of the ship. Example: the ship at y 2350 gives a
        // threshold of 3000. If highestEmitter is 2000, createEmitter places something at 3000 and
        // sets highestEmitter to 3000, so nothing more is added until the ship passes 3000.
        if (level == null && highestEmitter < (int) (ship.getY() / 1000) * 1000 + 1000) {
            createEmitter();
        }
        // emitters
        for (Emitter emitter : getEmitters()) {
            emitter.update(delta);
            if (emitter.shouldEmit()) {
                // emit may return null, and then this emitter adds nothing in this frame.
                Asteroid a = emitter.emit(ship);
                if (a == null) continue;
                // Lasers get a fixed 47 x 9 px box. Every other kind is sized from its image in
                // game.images.
                if (a instanceof Laser) {
                    a.width = 47;
                    a.height = 9;
                    asteroids.add(a);
                } else {
                    a.width = game.images.get(a.kind).getWidth();
                    a.height = game.images.get(a.kind).getHeight();
                    asteroids.add(a);
                }

                // create box2d asteroid
                BodyDef bodyDef = new BodyDef();
                bodyDef.type = BodyDef.BodyType.DynamicBody;
                bodyDef.position.set(a.x / PIXELS_TO_METERS, a.y / PIXELS_TO_METERS);
                Body astbody = world.createBody(bodyDef);
                PolygonShape shape = new PolygonShape();
                // setAsBox takes half extents, so half the pixel size is converted to metres. This
                // gives a box the size of the sprite.
                shape.setAsBox(a.width / 2 / PIXELS_TO_METERS, a.height / 2 / PIXELS_TO_METERS);
                FixtureDef fixtureDef = new FixtureDef();
                fixtureDef.shape = shape;
                fixtureDef.density = 1.0f;
                fixtureDef.friction = 0.8f;
                fixtureDef.restitution = 0f;

                astbody.createFixture(fixtureDef);
                shape.dispose();
                a.setUserObject(astbody);
                astbody.setUserData(a);
                astbody.applyForceToCenter(a.force, true);
                // Barrels get a random spin between −45 and 45 on spawn.
                if (a instanceof Barrel) {
                    astbody.applyTorque(MathUtils.random(90f) - 45f, true);
                }
            }
        }
        // update ship
        ship.setPosition(shipBody.getPosition().x * PIXELS_TO_METERS - ship.getWidth() / 2, shipBody.getPosition().y * PIXELS_TO_METERS - ship.getHeight() / 2);
        // Timeouts, height tracking and star pickups apply only while the ship is alive and has
        // not reached the goal.
        if (!dying && !dead && !win) {
            if (hasTime && remainingTime <= 0) {
                explode();
            }
            if (ship.getY() > highestY) {
                highestY = (int) ship.getY();
            }

            for (Star s : getStars()) {
                // The star hitbox is the quarter-size square drawn below, centred on the star. A
                // 128 px texture gives ±16 px around s.
                if (ship.getX() + ship.getWidth() >= s.x - starTex.getWidth() / 8 && ship.getY() + ship.getHeight() >= s.y - starTex.getHeight() / 8 && ship.getX() < s.x + starTex.getWidth() / 8 && ship.getY() < s.y + starTex.getHeight() / 8) {
                    addStar(s);
                }
            }
        }
        ship.setRotation((float) Math.toDegrees(shipBody.getAngle()));
        if (!dying && !dead && !win) {
            // The camera centres horizontally on the ship and vertically on the ship's bottom
            // edge. It stops following once the run ends, so the end effects stay in place.
            camera.translate(ship.getX() + ship.getWidth() / 2 - camera.position.x, ship.getY() - camera.position.y);
        }
        if (goalImage != null) {
            goalImage.act(delta);
        }
        camera.update();
        batch.setProjectionMatrix(camera.combined);

        batch.begin();
        // draw tiled background
        int ipx = (int) (camera.position.x / 1024);
        int ipy = (int) (camera.position.y / 1024);
        for (int i = -2; i <= 1; i++) {


            for (int j = -2; j <= 1; j++) {
                // Every other tile is mirrored on each axis, so neighbouring tiles meet at
                // matching edges.
                boolean flipX = Math.abs(ipx + i) % 2 == 0;
                boolean flipY = Math.abs(ipy + j) % 2 == 0;
                batch.draw(game.lvlbk1, (ipx + i) * 1024, (ipy + j) * 1024, 1024, 1024, 0, 0, 1024, 1024, flipX, flipY);
            }
        }
        if (goalImage != null) {
            // draw goal
            goalImage.draw(batch, 1);
        }
        // draw star and barrel effects
        for (ParticleEffectPool.PooledEffect e : staticEffects) {
            // A completed effect is removed from the array and freed back to its pool, so the pool
            // can hand it out again.
            e.update(delta);
            e.draw(batch);
            if (e.isComplete()) {
                staticEffects.removeValue(e, true);
                e.free();
            }
        }
        // draw fire effects
        for (ParticleEffectPool.PooledEffect e : effects) {
            // Keeps every running exhaust effect attached to the ship's tail, using the same
            // offset that fire uses.
            Vector2 dv = new Vector2(0, -ship.getHeight() / 2);
            dv.rotate(shipBody.getAngle() * MathUtils.radiansToDegrees);
            e.setPosition(ship.getX() + ship.getWidth() / 2 + dv.x, ship.getY() + ship.getHeight() / 2 + dv.y);
            e.update(delta);
            e.draw(batch);
            if (e.isComplete()) {
                effects.removeValue(e, true);
                e.free();
            }
        }
        // draw asteroids
        for (Asteroid a : asteroids) {
            // The Sprite only supplies the texture size and a centred origin. The asteroid is
            // drawn centred on its body position and rotated about its middle.
            Sprite t = new Sprite(game.images.get(a.kind));
            t.setPosition(a.x, a.y);
            t.setRotation(a.rotation);
            batch.draw(t, a.x - t.getWidth() / 2, a.y - t.getHeight() / 2, t.getOriginX(),
                    t.getOriginY(), t.getWidth(), t.getHeight(), t.getScaleX(), t.getScaleY(),
                    t.getRotation());
        }
        // draw planets
        for (Planet p : getPlanets()) {
            // The planet image is stretched past its physics size on the right and top only,
            // anchored at its bottom-left corner. Example: a 1920 px planet is drawn about 2033 px
            // wide and tall.
            float borderTop = 0.05882353f * p.height;
            float borderRight = 0.05882353f * p.width;
            batch.draw(game.images.get("data/" + p.image), p.x - p.width / 2, p.y - p.height / 2, p.width + borderRight, p.height + borderTop);
        }
        // draw stars
        for (Star s : getStars()) {
            batch.draw(starTex, s.x - starTex.getWidth() / 8, s.y - starTex.getHeight() / 8, starTex.getWidth() / 4, starTex.getHeight() / 4);
        }
        // The win branch is tested before dying because win also sets dying. The win effect must
        // finish and open the win dialog, not be handled as a death.
        if (win && !dead) {
            effect.update(delta);
            effect.draw(batch);
            // Waits for both the main effect and any remaining exhaust flames to finish. Setting
            // dead then keeps this branch from running again.
            if (effect.isComplete() && effects.size == 0) {
                showWinScreen();
                dead = true;
            }
        } else if (dying) {
            // draw explosion effect
            effect.update(delta);
            // In the frame after a win, dying is still true, so this branch runs once more. The
            // finished effect then sets dead and clears dying without showing the die dialog.
            effect.draw(batch);
            if (effect.isComplete() && effects.size == 0) {
                if (!win) {
                    showDieScreen();
                }
                dead = true;
                dying = false;
            }
        } else if (!dead) {
            // draw ship and shield effect
            if (highlight > 0) {
                // The flash fades linearly and is gone one second after a shield hit.
                highlight -= delta;
            }
            batch.draw(ship, ship.getX(), ship.getY(), ship.getOriginX(), ship.getOriginY(), ship.getWidth(), ship.getHeight(), ship.getScaleX(), ship.getScaleY(), ship.getRotation());
            if (highlight > 0) {
                batch.setColor(1, 1, 1, 1);
                // Draws the ship a second time with additive blending, tinted by highlight, so it
                // glows and fades out. Colour and blend mode are reset at once, so later draws are
                // not brightened.
                batch.setBlendFunction(GL20.GL_ONE, GL20.GL_ONE);
                batch.setColor(highlight, highlight, highlight, highlight);
                batch.draw(ship, ship.getX(), ship.getY(), ship.getOriginX(), ship.getOriginY(), ship.getWidth(), ship.getHeight(), ship.getScaleX(), ship.getScaleY(), ship.getRotation());
                batch.setColor(1, 1, 1, 1);
                batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
            }

        }
        if (!started) {
            game.font2.draw(batch, game.msg.get("tapToStart"), 100, 800, 760, 1, false);
        }
        batch.end();
        getStage().act(delta);
        getStage().draw();
    }

    /**
     * Endless mode only. Adds one thing at the start of the next 1000 px band above the ship: a
     * barrel spawner, a single star, a bomb spawner, an asteroid spawner or a laser spawner. Every
     * branch sets highestEmitter to that band.
     */
    private void createEmitter() {

        // The draw is split into 10% barrels, 10% star, 20% bombs, 30% asteroids and 30% lasers.
        // Example: r = 0.35 falls into the bomb branch.
        float r = MathUtils.random();
        if (r < 0.1) {
            // Rounds the ship's height down to its band and takes the next one. Example: y 2350
            // gives (2 + 1) × 1000 = 3000.
            int emitterStart = ((int) (ship.getY() / 1000) + 1) * 1000;

            Emitter e = new Emitter();
            e.y = emitterStart;
            e.x = 960;
            e.width = 10;
            e.height = 200;
            e.amount = 0.2f;
            e.type = "barrel";
            e.minDx = -100;
            e.maxDx = -50;
            e.minDy = -15;
            e.maxDy = 15;
            emitters.add(e);
            highestEmitter = e.y;

        } else if (r < 0.2) {

            // The star is placed in the middle of the view at the next band, with no spawner.
            Star s = new Star();
            s.x = 480;
            s.y = ((int) (ship.getY() / 1000) + 1) * 1000;
            highestEmitter = s.y;
            stars.add(s);

        } else if (r < 0.4) {
            int emitterStart = ((int) (ship.getY() / 1000) + 1) * 1000;

            Emitter e = new Emitter();
            e.y = emitterStart;
            e.width = 10;
            e.height = 100;
            e.amount = 5.0f;
            e.type = "bomb";
            if (MathUtils.randomBoolean()) {
                // from the right edge, moving left
                e.minDx = -20;
                e.maxDx = -25;
                e.x = 960;
            } else {
                // from the left edge, moving right
                e.minDx = 20;
                e.maxDx = 50;
                e.x = 0;
            }

            e.minDy = -5;
            e.maxDy = 5;
            emitters.add(e);
            highestEmitter = e.y;

            // Spawns one bomb right away, 380–580 px from the left, pushed horizontally at minDx ×
            // 100 from the side the emitter was placed on.
            Asteroid a = e.emit(ship);
            a.x = MathUtils.random(200) + 380;
            a.width = game.images.get("bomb").getWidth();
            a.height = game.images.get("bomb").getHeight();
            a.force = new Vector2(e.minDx * PIXELS_TO_METERS, 0);
            asteroids.add(a);
            // create box2d asteroid
            BodyDef bodyDef = new BodyDef();
            bodyDef.type = BodyDef.BodyType.DynamicBody;
            bodyDef.position.set(a.x / PIXELS_TO_METERS, a.y / PIXELS_TO_METERS);
            Body astbody = world.createBody(bodyDef);
            PolygonShape shape = new PolygonShape();
            shape.setAsBox(a.width / 2 / PIXELS_TO_METERS, a.height / 2 / PIXELS_TO_METERS);
            FixtureDef fixtureDef = new FixtureDef();
            fixtureDef.shape = shape;
            fixtureDef.density = 1.0f;
            fixtureDef.friction = 0.8f;
            fixtureDef.restitution = 0f;

            astbody.createFixture(fixtureDef);
            shape.dispose();
            a.setUserObject(astbody);
            astbody.setUserData(a);
            astbody.applyForceToCenter(a.force, true);

        } else if (r < 0.7) {
            int emitterStart = ((int) (ship.getY() / 1000) + 1) * 1000;

            Emitter e = new Emitter();
            e.y = emitterStart;
            e.x = 960;
            e.width = 10;
            e.height = 100;
            e.amount = 0.25f;
            e.type = "asteroid";
            e.minDx = -100;
            e.maxDx = -25;
            e.minDy = -5;
            e.maxDy = 5;
            emitters.add(e);
            highestEmitter = e.y;

            Asteroid a = e.emit(ship);

            // The first asteroid appears at a random x from 0 to 960.
            a.x = MathUtils.random(960);
            a.width = game.images.get(a.kind).getWidth();
            a.height = game.images.get(a.kind).getHeight();
            asteroids.add(a);
            // create box2d asteroid
            BodyDef bodyDef = new BodyDef();
            bodyDef.type = BodyDef.BodyType.DynamicBody;
            bodyDef.position.set(a.x / PIXELS_TO_METERS, a.y / PIXELS_TO_METERS);
            Body astbody = world.createBody(bodyDef);
            PolygonShape shape = new PolygonShape();
            shape.setAsBox(a.width / 2 / PIXELS_TO_METERS, a.height / 2 / PIXELS_TO_METERS);
            FixtureDef fixtureDef = new FixtureDef();
            fixtureDef.shape = shape;
            fixtureDef.density = 1.0f;
            fixtureDef.friction = 0.8f;
            fixtureDef.restitution = 0f;

            astbody.createFixture(fixtureDef);
            shape.dispose();
            a.setUserObject(astbody);
            astbody.setUserData(a);
            astbody.applyForceToCenter(a.force, true);
        } else {
            int emitterStart = ((int) (ship.getY() / 1000) + 1) * 1000;
            Emitter e = new Emitter();
            e.y = emitterStart;
            e.x = 960;
            e.width = 10;
            e.height = 400;
            e.amount = 1.5f;
            e.type = "laser";
            e.minDx = 25;
            e.maxDx = -25;
            e.minDy = -5;
            e.maxDy = 5;
            emitters.add(e);
            highestEmitter = e.y;
        }
    }

    /**
     * Rebuilds the whole session for a level, or for endless mode when newLevel is null. It resets
     * HUD, ship, fuel, shields and world, and installs the contact listener. onStart calls it
     * before each run, and render needs it to have run before it steps the world.
     */
    public void initLevel(Level newLevel) {
        goalImage = null;
        if (newLevel != null) {
            // The spawners and planets are read directly from the level setup.
            emitters = newLevel.getSetup().getEmitters();
            planets = newLevel.getSetup().getPlanets();
        } else {
            emitters = new LinkedList<>();
            planets = new LinkedList<>();
            highestEmitter = 0;
        }
        // Clearing the stage drops the previous run's HUD and dialog actors before new ones are
        // added.
        getStage().clear();
        stage.addActor(new FuelDisplay(game, this));
        stage.addActor(new StarDisplay(game, this));
        if (newLevel == null) {
            hintPanel = new HintPanel(game, this, 900, 100, game.msg.get("hint1"));
        } else {
            hintPanel = new HintPanel(game, this, 900, 100, game.msg.get("hint2"));
        }
        hintPanel.setPosition(30, 300);
        stage.addActor(hintPanel);
        if (newLevel != null) {
            stage.addActor(new TimeDisplay(game, this));
        } else {
            stage.addActor(new ScoreDisplay(game, this));
        }
        level = newLevel;

        asteroids.clear();
        // Releases the previous run's ship texture before loading the current ship's image.
        if (ship != null) ship.getTexture().dispose();
        ship = new Sprite(new Texture(Gdx.files.internal("data/ships/" + game.currentShip.image)));
        ship.setPosition(480 - ship.getWidth() / 2, 120 + ship.getHeight() / 2);
        remainingFuel = game.currentShip.fuel;
        remainingShields = game.currentShip.shields;
        if (world != null) world.dispose();
        // The world has zero gravity. All gravity is applied as forces in doPhysicsStep.
        world = new World(new Vector2(0, 0), true);


        // The first planet, where the ship starts, gets a box body. Every later planet gets a
        // circle whose radius is the smaller half-extent.
        boolean useRectangle = true;
        if (level != null) {
            for (Planet p : level.getSetup().getPlanets()) {
                addPlanet(p, useRectangle);
                useRectangle = false;
            }
        } else {
            Planet p = new Planet();
            p.x = 480;
            p.y = -680;
            p.width = 1920;
            p.height = 1920;
            p.strength = 20;
            p.image = "spr_planet01.png";
            p.radius = 8000;
            planets.add(p);
            addPlanet(p, true);
        }

        stars = new Array<Star>();
        if (level != null) {
            for (Star s : level.getSetup().getStars()) {
                stars.add(s);
            }
        }
        // Puts the ship's centre on the middle of planet 0's top edge. In endless mode that is
        // (480, 280), since −680 + 960 = 280.
        Planet p = getPlanets().get(0);
        ship.setPosition(p.x - ship.getWidth() / 2, p.y + p.height / 2 - ship.getHeight() / 2);

        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        bodyDef.position.set((ship.getX() + ship.getWidth() / 2) / PIXELS_TO_METERS, (ship.getY() + ship.getHeight() / 2) / PIXELS_TO_METERS);
        if (level == null) {
            // In endless mode physics never turns the ship. render also pins its angle to 0 every
            // frame.
            bodyDef.fixedRotation = true;
        }
        shipBody = world.createBody(bodyDef);
        PolygonShape shape = new PolygonShape();
        // The collision box is 30 px narrower and 80 px shorter than the sprite, so only the core
        // of the image collides.
        shape.setAsBox((ship.getWidth() - 30) / 2 / PIXELS_TO_METERS, (ship.getHeight() - 80) / 2 / PIXELS_TO_METERS);
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        fixtureDef.density = 1.0f;
        fixtureDef.friction = 1f;
        fixtureDef.restitution = 0f;
        shipBody.createFixture(fixtureDef);

        if (level != null) {
            BodyDef goalBodyDef = new BodyDef();
            goalBodyDef.type = BodyDef.BodyType.StaticBody;
            goalBodyDef.position.set(level.getSetup().getGoalStart().x / PIXELS_TO_METERS, level.getSetup().getGoalStart().y / PIXELS_TO_METERS);
            goalBody = world.createBody(goalBodyDef);
            CircleShape goalShape = new CircleShape();
            // The goal's collision circle is far smaller than the portal image. A 320 px portal
            // gives a 20 px (0.2 m) radius, so the ship must reach its centre. It carries no user
            // data and is matched by reference in beginContact.
            goalShape.setRadius(level.getSetup().getGoalDim().x / 16 / PIXELS_TO_METERS);
            FixtureDef goalFixtureDef = new FixtureDef();
            goalFixtureDef.density = 1.0f;
            goalFixtureDef.friction = 1f;
            goalFixtureDef.restitution = 0f;
            goalFixtureDef.shape = goalShape;
            goalBody.createFixture(goalFixtureDef);
            goalImage = new AnimatedImage(game.portalAni);
            goalImage.setPosition(level.getSetup().getGoalStart().x - level.getSetup().getGoalDim().x / 2, level.getSetup().getGoalStart().y - level.getSetup().getGoalDim().x / 2);
            goalImage.setWidth(level.getSetup().getGoalDim().x);
            goalImage.setHeight(level.getSetup().getGoalDim().x);
            goalImage.setOrigin(goalImage.getWidth() / 2, goalImage.getHeight() / 2);
            goalImage.addAction(Actions.forever(Actions.rotateBy(45, 1)));
            // A level time of 0 or less means the level has no timer.
            hasTime = level.getSetup().getTime() > 0;
            remainingTime = level.getSetup().getTime();
        } else {
            hasTime = false;
        }
        // Runs during world.step and reacts only to the first touch between the ship and another
        // body. Bodies must not be destroyed here, which is why eatBarrel queues them.
        world.setContactListener(new ContactListener() {

            @Override
            public void beginContact(Contact contact) {
                // Once the run has ended, further contacts are ignored, so an explosion or win
                // cannot fire twice.
                if (dying || dead || win) {
                    return;
                }
                if (contact.getFixtureA().getBody() != shipBody && contact.getFixtureB().getBody() != shipBody) {
                    return;
                }
                Body other;
                if (contact.getFixtureA().getBody() == shipBody) {
                    other = contact.getFixtureB().getBody();
                } else {
                    other = contact.getFixtureA().getBody();
                }
                if (other.getUserData() != null) {
                    // A planet contact destroys the ship only above 5 m/s (500 px/s). A slower
                    // touch counts as a landing. Barrel is tested before Asteroid because barrels
                    // are kept in the asteroid list too and would otherwise cost a shield. Lasers
                    // fall under Asteroid.
                    if (other.getUserData() instanceof Planet) {
                        if (shipBody.getLinearVelocity().len() > 5) {
                            explode();
                        }
                    } else if (other.getUserData() instanceof Barrel) {
                        eatBarrel(other);
                    } else if (other.getUserData() instanceof Asteroid) {
                        decreaseShield();
                    }
                } else {
                    // The goal body has no user data, so it is found by reference.
                    if (other == goalBody) {
                        win();
                    }
                }
            }

            @Override
            public void endContact(Contact contact) {
            }

            @Override
            public void preSolve(Contact contact, Manifold oldManifold) {
            }

            @Override
            public void postSolve(Contact contact, ContactImpulse impulse) {
            }
        });

    }

    /**
     * Called from inside a world step. It adds 10 fuel, capped at the ship's maximum (45 + 10 with
     * a maximum of 50 gives 50), queues the body for destruction before the next step, drops the
     * barrel from drawing at once and leaves a burst in its place.
     */
    private void eatBarrel(Body other) {
        game.getSoundManager().play(game.barrel);
        remainingFuel += 10;
        if (remainingFuel > game.currentShip.fuel) {
            remainingFuel = game.currentShip.fuel;
        }
        destroyBody.add(other);
        Barrel b = (Barrel) (other.getUserData());
        asteroids.removeValue(b, true);
        ParticleEffectPool.PooledEffect myEffect = barrelEffectPool.obtain();
        myEffect.setPosition(b.x, b.y);
        myEffect.start();
        staticEffects.add(myEffect);
        game.collectBarrel();
    }

    /**
     * Reaching the goal sets both win and dying, so the ship is hidden, input and contacts stop,
     * and render shows the win dialog once this effect and any exhaust have finished.
     */
    private void win() {
        game.getSoundManager().play(game.win);
        win = true;
        dying = true;
        effect = new ParticleEffect();
        effect.load(Gdx.files.internal("data/eff4.party"), Gdx.files.internal(""));
        effect.scaleEffect(1.5f);
        effect.setPosition(ship.getX() + ship.getWidth() / 2, ship.getY() + ship.getHeight() / 2);
        effect.start();
    }

    /**
     * Hides the ship and starts the explosion effect at its centre. render opens the die dialog
     * once the effect and any exhaust have finished.
     */
    private void explode() {
        dying = true;
        game.getSoundManager().play(game.explosion);
        effect = new ParticleEffect();
        effect.load(Gdx.files.internal("data/explosion.party"), Gdx.files.internal(""));
        effect.scaleEffect(1.5f);
        effect.setPosition(ship.getX() + ship.getWidth() / 2, ship.getY() + ship.getHeight() / 2);
        effect.start();
    }

    /**
     * A hit with shields left costs one shield and starts a one-second flash. A hit with none left
     * destroys the ship. Example: a ship with 2 shields survives two hits and explodes on the
     * third.
     */
    private void decreaseShield() {
        if (remainingShields < 1) {
            explode();
        } else {
            highlight = 1.0f;
            game.getSoundManager().play(game.looseShield);
            remainingShields--;
            Gdx.app.log(GravityMission.TAG, "Remaining shields:" + remainingShields);
        }

    }

    /**
     * Creates a static body at the planet's centre and links the two both ways. The body's user
     * data is the Planet, which the contact listener checks.
     */
    private void addPlanet(Planet p, boolean useRectangle) {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.StaticBody;
        float w = p.width / 2 / PIXELS_TO_METERS;
        float h = p.height / 2 / PIXELS_TO_METERS;
        bodyDef.position.set(p.x / PIXELS_TO_METERS, p.y / PIXELS_TO_METERS);
        FixtureDef fixtureDef = new FixtureDef();
        if (useRectangle) {
            PolygonShape shape = new PolygonShape();
            shape.setAsBox(w, h);
            fixtureDef.shape = shape;
        } else {
            CircleShape circleShape = new CircleShape();
            circleShape.setRadius(Math.min(w, h));
            fixtureDef.shape = circleShape;
        }
        fixtureDef.density = 1.0f;
        fixtureDef.restitution = 0f;
        fixtureDef.friction = 1f;
        Body planetBody = world.createBody(bodyDef);
        planetBody.setUserData(p);
        planetBody.createFixture(fixtureDef);
        p.setUserData(planetBody);
    }

    public Array<Star> getStars() {
        return stars;
    }

    public void setStars(Array<Star> stars) {
        this.stars = stars;
    }

    /**
     * Back first closes an open dialog through the superclass. Otherwise it leaves to the main
     * menu from endless mode or to level selection from a level, and calls game.goBack() first if
     * the run had started.
     */
    @Override
    public boolean onBackPressed() {
        // An open dialog (the die or win dialog) closes first; its onClose leaves the screen.
        if (super.onBackPressed()) return true;
        if (started) {
            game.goBack();
        }
        if (level == null) {
            game.fadeThenEnd(this, "menu");
        } else {
            game.fadeThenEnd(this, "select");
        }
        return true;
    }

    public List<Emitter> getEmitters() {
        return emitters;
    }

    public void setEmitters(List<Emitter> emitters) {
        this.emitters = emitters;
    }

    public List<Planet> getPlanets() {
        return planets;
    }

    public void setPlanets(List<Planet> planets) {
        this.planets = planets;
    }
    // Labels, Actions for Dialogs

    private void showDieScreen() {
        // The stored value is read before submitScore, so a larger value afterwards means this run
        // set a new high score.
        int oldHighscore = game.highestLevel;
        if (level == null) {
            // The endless score is the number of whole 1000 px bands climbed. Example: highestY
            // 4350 gives (4350 − 1000) / 1000 = 3.
            game.submitScore((highestY - 1000) / 1000);
        }
        game.goBack();
        final Runnable onCancel = new Runnable() {
            @Override
            public void run() {
                game.fadeThenEnd(GameScreen.this, level == null ? "menu" : "select");
            }
        };
        MBDialog dialog = new MBDialog(game, this, 900, 600, true);
        dialog.setOnClose(onCancel);
        dialog.setPosition(30, 400);
        Label.LabelStyle ls = new Label.LabelStyle(game.font2,
                new Color(1.0f, 1.0f, 1.0f, 1.0f));
        if (level == null) {
            Label scoreLabel = new Label("Score:" + (highestY - 1000) / 1000, ls);
            scoreLabel.setPosition(50, 500);
            scoreLabel.setFontScale(2.0f);
            dialog.getActor().addActor(scoreLabel);
            Label highscoreLabel = new Label("Highscore:" + oldHighscore, ls);
            highscoreLabel.setPosition(440, 500);
            highscoreLabel.setFontScale(2.0f);
            dialog.getActor().addActor(highscoreLabel);
            // Only a new endless high score shows the publish button, which posts the climb score
            // under id 0. Without a new high score the dialog shows a try-again line instead.
            if (oldHighscore < game.highestLevel) {
                Label newHighscoreLabel = new Label("New Highscore !", ls);
                newHighscoreLabel.setPosition(200, 50);
                newHighscoreLabel.setFontScale(2.0f);
                dialog.getActor().addActor(newHighscoreLabel);

                facebookButton = new GMButton(game, game.button_facebook);
                facebookButton.setPosition(650, 100);
                facebookButton.rotate(false);
                facebookButton.setOnClick(new Runnable() {

                    @Override
                    public void run() {
                        GravityMission.getGoogleServices().publishLevelScore(0, (highestY - 1000) / 1000);

                    }
                });
                facebookButton.setScale(0.8f);
                dialog.getActor().addActor(facebookButton);

            } else {
                Label tryAgainLabel = new Label(game.msg.get("tryagain"), ls);
                tryAgainLabel.setPosition(230, 50);
                tryAgainLabel.setFontScale(2.0f);
                dialog.getActor().addActor(tryAgainLabel);
            }
        } else {
            Label failedLabel = new Label(game.msg.get("missionFailed"), ls);
            failedLabel.setPosition(32, 500);
            failedLabel.setWidth(900);
            failedLabel.setAlignment(Align.center);
            dialog.getActor().addActor(failedLabel);
            Label tryAgainLabel = new Label(game.msg.get("tryagain"), ls);
            tryAgainLabel.setPosition(230, 50);
            tryAgainLabel.setFontScale(2.0f);
            dialog.getActor().addActor(tryAgainLabel);
        }
        // The play button restarts the game screen. onStart then rebuilds the run from scratch.
        GMButton playbutton = new GMButton(game, game.button_play);
        playbutton.setPosition(450 - playbutton.getWidth() / 2, 200);
        playbutton.breathe();
        playbutton.setOnClick(new Runnable() {

            @Override
            public void run() {

                game.fadeThenEnd(GameScreen.this, "game");
            }
        });
        dialog.getActor().addActor(playbutton);
        dialog.show();

    }

    /**
     * Computes the mission score, records it with game.finishMission, and shows a dialog whose
     * button publishes that score under the level's number.
     */
    private void showWinScreen() {
        int score;
        // In a timed level the score is remaining fuel × seconds left, truncated. Example: 12 fuel
        // and 7.5 s give 90.
        if (hasTime) {
            score = (int) (remainingFuel * remainingTime);
        } else {
            // Without a timer the score is 60 minus the whole seconds taken, but at least 1.
            // Example: 45.7 s gives 15, and 75 s gives 1.
            score = Math.max(60 - (int) elapsedTime, 1);
        }
        game.goBack();
        final Runnable onCancel = new Runnable() {
            @Override
            public void run() {
                game.fadeThenEnd(GameScreen.this, level == null ? "menu" : "select");
            }
        };
        MBDialog dialog = new MBDialog(game, this, 900, 400, true);
        dialog.setOnClose(onCancel);
        dialog.setPosition(30, 400);
        Label.LabelStyle ls = new Label.LabelStyle(game.font2,
                new Color(1.0f, 1.0f, 1.0f, 1.0f));
        Label finishedLabel = new Label(game.msg.get("missionFinished"), ls);
        finishedLabel.setPosition(32, 320);
        finishedLabel.setWidth(900);
        finishedLabel.setAlignment(Align.center);
        dialog.getActor().addActor(finishedLabel);
        Label welldoneLabel = new Label(game.msg.get("welldone"), ls);
        welldoneLabel.setPosition(50, 70);
        welldoneLabel.setFontScale(2.5f);
        welldoneLabel.setWidth(800);
        welldoneLabel.setAlignment(Align.center);
        facebookButton = new GMButton(game, game.button_facebook);
        facebookButton.setPosition(650, 100);
        facebookButton.rotate(false);
        final int finalScore = score;
        facebookButton.setOnClick(new Runnable() {
            @Override
            public void run() {
                GravityMission.getGoogleServices().publishLevelScore(level.getNumber(), finalScore);
            }
        });
        facebookButton.setScale(0.8f);
        dialog.getActor().addActor(facebookButton);
        game.finishMission(level, score);
        dialog.getActor().addActor(welldoneLabel);
        dialog.show();
    }

}
