/*
 * Runs the game's application lifecycle: create queues every texture and atlas and shows a splash
 * screen, and initialize then takes the loaded assets into public fields, reads the numbered level
 * and ship JSON files, and registers the sound effects. Screens are built on demand by name,
 * cached, and switched through startScreen, usually after a one-second black fade. Player progress
 * (currency, lives, owned ships, ad-free expiry, volumes) is kept in fields and written as
 * Base64-encoded JSON to a local save file after each change, but only once readState has run.
 * Platform features go through the static IGoogleServices set in the constructor.
 */
package de.belrivex.gravitymission;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import de.belrivex.gravitymission.components.MusicManager;
import de.belrivex.gravitymission.components.SoundManager;
import de.belrivex.gravitymission.pojo.FriendScore;
import de.belrivex.gravitymission.pojo.Highscore;
import de.belrivex.gravitymission.pojo.InternalMusic;
import de.belrivex.gravitymission.pojo.Level;
import de.belrivex.gravitymission.pojo.MBSettings;
import de.belrivex.gravitymission.pojo.Ship;
import de.belrivex.gravitymission.pojo.ValueFormatter;
import de.belrivex.gravitymission.screens.GameScreen;
import de.belrivex.gravitymission.screens.MenuScreen;
import de.belrivex.gravitymission.screens.SelectLevelScreen;
import de.belrivex.gravitymission.screens.ShipScreen;
import de.belrivex.gravitymission.screens.ShopScreen;
import de.belrivex.gravitymission.screens.SplashScreen;
import de.belrivex.gravitymission.screens.StagedScreen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GravityMission extends Game {
    public static final String TAG = "GravityMission";
    /**
     * Set to the last constructed game in the constructor, so other code can reach it statically.
     */
    public static GravityMission instance;
    public static boolean doDebug = false;
    /**
     * Static, so getGoogleServices works without an instance; it is replaced whenever a new game
     * is constructed.
     */
    private static IGoogleServices googleServices;
    public static int maxKnown = 200;
    /**
     * Starts false and readState can only turn it true; create signs in only when it is true.
     */
    public boolean signedin = false;
    /**
     * Gate for saveState: until readState has run, saves are skipped, so default values cannot
     * overwrite the stored file.
     */
    private boolean stateLoaded = false;
    /**
     * Screens keyed by the names getScreen accepts; each one is built once and reused for the rest
     * of the run.
     */
    protected Map<String, StagedScreen> screenCache = new HashMap<String, StagedScreen>();
    public Texture trans;
    public Texture lvlbk1;
    public Texture button_play;
    public Texture button_shop;
    public Texture button_facebook;
    public Texture button_options;
    public Texture button_ok;
    public Texture button_empty;
    public Texture black;
    public Texture button_back;
    public Texture button_buy;
    public Texture button_gplay;
    public BitmapFont font2;
    public BitmapFont font;
    public BitmapFont font3;
    public I18NBundle msg;
    public long waitMission;
    public int highestLevel = 0;
    public AssetManager manager;
    public Level selectedLevel;
    public Texture button;
    public Texture missions;
    public int lives = 0;
    public int plombium = 0;
    public long liveLost = 0;
    public Animation<TextureRegion> portalAni;
    public Texture fuelback;
    public Texture fuelfront;
    public Texture star20;
    public Texture star110;
    // music
    public InternalMusic click;
    public InternalMusic star;
    public InternalMusic explosion;
    public InternalMusic boost;
    public InternalMusic win;
    public InternalMusic barrel;
    public InternalMusic looseShield;
    /**
     * Filled by initialize. Keys mix asset paths and short names, and the key data/star.png holds
     * the texture loaded from star.png.
     */
    public Map<String, Texture> images = new HashMap<String, Texture>();
    //ship stuff
    public Ship currentShip;
    /**
     * Ordered as the numbered ship files were found; index 0 is the default ship.
     */
    protected List<Ship> ships = new ArrayList<Ship>();
    /**
     * Counts calls to goBack; an ad is shown each time it reaches five.
     */
    private int backs = 0;
    /**
     * Ad-free expiry as epoch milliseconds; any value not after the current time means ads are
     * shown.
     */
    private long adFree = 0;
    /**
     * Comma-separated ship names, e.g. A,B; the empty string means nothing has been recorded yet.
     */
    private String ownedShips = "";
    public int highestMission = 0;
    private MusicManager musicManager;
    private final InternalMusic musicCampaign;
    private Music.OnCompletionListener mainCompletionListener;
    private SoundManager soundManager;
    private String facebookId;
    private List<FriendScore> friendScores;
    private SplashScreen splashScreen;
    public TextureAtlas uiAtlas;

    /**
     * Publishes this instance and the services object statically before create runs, so code
     * executed during create can already use them.
     */
    public GravityMission(IGoogleServices gs) {
        googleServices = gs;
        instance = this;
        musicCampaign = new InternalMusic("music/main.mp3");
    }

    @Override
    public void create() {
        // Set before the bundle is created, because the bundle reads this static flag when it is
        // built.
        I18NBundle.setSimpleFormatter(true);
        msg = I18NBundle.createBundle(Gdx.files.internal("i18n/msg"));
        font = new BitmapFont();
        // Linear filtering smooths the default font when it is scaled.
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        font2 = loadFont("main");
        manager = new AssetManager();
        // The splash screen is shown before any asset is queued. The loads queued below complete
        // later, so initialize must not run before the manager has finished.
        setScreen(getSplashScreen());
        // Registers the manager with Texture so that managed textures can be reloaded after a GL
        // context loss.
        Texture.setAssetManager(manager);
        // Loads the save before the music starts, so the stored music volume is applied first, and
        // before the sign-in check below.
        readState();
        getMusicManager().play(musicCampaign, true);
        // The listener reads the field when it fires, so it replays the campaign track and passes
        // itself as the listener again.
        mainCompletionListener = new Music.OnCompletionListener() {
            @Override
            public void onCompletion(Music music) {
                getMusicManager().play(musicCampaign, mainCompletionListener);
            }
        };

        // load only queues each asset; none of them is available through manager.get until loading
        // has completed.
        manager.load("data/missions.png", Texture.class);
        manager.load("data/black.png", Texture.class);
        manager.load("data/bomb.png", Texture.class);
        manager.load("data/commship.png", Texture.class);
        manager.load("data/lvlbk1.png", Texture.class);
        manager.load("data/button_play.png", Texture.class);
        manager.load("data/button_shop.png", Texture.class);
        manager.load("data/button_facebook.png", Texture.class);
        manager.load("data/button_options.png", Texture.class);
        manager.load("data/button_ok.png", Texture.class);
        manager.load("data/button_back.png", Texture.class);
        manager.load("data/button_buy.png", Texture.class);
        manager.load("data/button.png", Texture.class);
        manager.load("data/button_empty.png", Texture.class);
        manager.load("data/button_gplay.png", Texture.class);
        manager.load("data/spr_planet01.png", Texture.class);
        manager.load("data/spr_planet02.png", Texture.class);
        manager.load("data/spr_planet04.png", Texture.class);
        manager.load("data/spr_planet06.png", Texture.class);
        // Loaded from the root folder, unlike the others; initialize stores it under the key
        // data/star.png.
        manager.load("star.png", Texture.class);
        manager.load("data/box.png", Texture.class);
        manager.load("data/star20.png", Texture.class);
        manager.load("data/star110.png", Texture.class);
        manager.load("data/fuelback.png", Texture.class);
        manager.load("data/fuelfront.png", Texture.class);
        manager.load("data/barrel.png", Texture.class);
        manager.load("data/asteroid1.png", Texture.class);
        manager.load("data/trans.png", Texture.class);
        manager.load("data/asteroid2.png", Texture.class);
        manager.load("data/asteroid3.png", Texture.class);
        manager.load("data/laser_blue.png", Texture.class);
        manager.load("data/laser_green.png", Texture.class);
        manager.load("data/laser_yellow.png", Texture.class);
        manager.load("data/laser_red.png", Texture.class);
        manager.load("data/portal.atlas", TextureAtlas.class);
        manager.load("data/ui.pack", TextureAtlas.class);

        // signedin can only be true here if readState restored it from the save.
        if (signedin) {
            getGoogleServices().signIn();
        }

    }

    @Override
    public void render() {
        // Clears to opaque black each frame before Game.render draws the current screen.
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        super.render();
    }

    /**
     * Created lazily and reused on later calls.
     */
    protected ScreenAdapter getSplashScreen() {
        if (splashScreen == null) splashScreen = new SplashScreen(this);
        return splashScreen;
    }

    public static IGoogleServices getGoogleServices() {
        return googleServices;
    }

    /**
     * Expects font/<name>.fnt and font/<name>.png. The font is not flipped, and integer
     * positioning rounds glyph positions to whole units.
     */
    public BitmapFont loadFont(String fontname) {
        BitmapFont result = new BitmapFont(Gdx.files.internal("font/" + fontname + ".fnt"), Gdx.files.internal("font/" + fontname + ".png"), false, true);
        result.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        return result;
    }

    /**
     * Precondition: every asset queued in create has finished loading, since manager.get throws
     * for assets that are not loaded. startUp on the platform services is called first.
     */
    public void initialize() {
        getGoogleServices().startUp();

        black = manager.get("data/black.png", Texture.class);
        lvlbk1 = manager.get("data/lvlbk1.png", Texture.class);
        button_play = manager.get("data/button_play.png", Texture.class);
        button_shop = manager.get("data/button_shop.png", Texture.class);
        button_facebook = manager.get("data/button_facebook.png", Texture.class);
        button_options = manager.get("data/button_options.png", Texture.class);
        button_ok = manager.get("data/button_ok.png", Texture.class);
        button_empty = manager.get("data/button_empty.png", Texture.class);
        button_back = manager.get("data/button_back.png", Texture.class);
        button_buy = manager.get("data/button_buy.png", Texture.class);
        button = manager.get("data/button.png", Texture.class);
        button_gplay = manager.get("data/button_gplay.png", Texture.class);
        fuelback = manager.get("data/fuelback.png", Texture.class);
        fuelfront = manager.get("data/fuelfront.png", Texture.class);
        trans = manager.get("data/trans.png", Texture.class);
        star20 = manager.get("data/star20.png", Texture.class);
        star110 = manager.get("data/star110.png", Texture.class);

        images.put("data/spr_planet01.png", manager.get("data/spr_planet01.png", Texture.class));
        images.put("data/spr_planet02.png", manager.get("data/spr_planet02.png", Texture.class));
        images.put("data/spr_planet04.png", manager.get("data/spr_planet04.png", Texture.class));
        images.put("data/spr_planet06.png", manager.get("data/spr_planet06.png", Texture.class));
        images.put("data/star.png", manager.get("star.png", Texture.class));
        images.put("data/box.png", manager.get("data/box.png", Texture.class));
        images.put("asteroid1", manager.get("data/asteroid1.png", Texture.class));
        images.put("asteroid2", manager.get("data/asteroid2.png", Texture.class));
        images.put("asteroid3", manager.get("data/asteroid3.png", Texture.class));
        images.put("laser_blue", manager.get("data/laser_blue.png", Texture.class));
        images.put("laser_green", manager.get("data/laser_green.png", Texture.class));
        images.put("laser_yellow", manager.get("data/laser_yellow.png", Texture.class));
        images.put("laser_red", manager.get("data/laser_red.png", Texture.class));
        images.put("barrel", manager.get("data/barrel.png", Texture.class));
        images.put("bomb", manager.get("data/bomb.png", Texture.class));
        images.put("commship", manager.get("data/commship.png", Texture.class));

        TextureAtlas portalAtlas = manager.get("data/portal.atlas", TextureAtlas.class);
        uiAtlas = manager.get("data/ui.pack", TextureAtlas.class);
        // The frames are every region named 1 in the atlas, in index order, shown for 0.08 s each;
        // ping-pong plays them forward, then backward.
        portalAni = new Animation<TextureRegion>(0.08f, portalAtlas.findRegions("1"));
        portalAni.setPlayMode(Animation.PlayMode.LOOP_PINGPONG);

        // sounds -----------------------------------------------
        click = new InternalMusic("sfx/button.mp3");
        // Each effect is registered in the sound manager cache as soon as it is created.
        getSoundManager().addToCache(click);
        star = new InternalMusic("sfx/star.mp3");
        getSoundManager().addToCache(star);
        explosion = new InternalMusic("sfx/explosion.mp3");
        getSoundManager().addToCache(explosion);
        boost = new InternalMusic("sfx/boost.mp3");
        getSoundManager().addToCache(boost);
        win = new InternalMusic("sfx/win.mp3");
        getSoundManager().addToCache(win);
        barrel = new InternalMusic("sfx/barrel.mp3");
        getSoundManager().addToCache(barrel);
        looseShield = new InternalMusic("sfx/looseShield.mp3");
        getSoundManager().addToCache(looseShield);
        // stuff ------------------------------------------------
        missions = manager.get("data/missions.png", Texture.class);

        boolean loaded = true;

        // Level files are read as 1.json, 2.json and so on, and the scan stops at the first
        // missing number, so a gap hides every later file. For example, with 1 and 2 present, two
        // levels are stored and i ends at 4.
        int i = 1;
        do
        {
            String fname = "data/level/" + Integer.toString(i) + ".json";
            loaded = Gdx.files.internal(fname).exists();
            if (loaded)
            {
                Level level = getGoogleServices().getLevelDAO().load(Integer.toString(i));
                String s = Gdx.files.internal(fname).readString();
                Level l = new Level();
                // The level keeps the raw JSON text alongside the fields parsed from it.
                l.setJson(s);
                JsonValue jv = ValueFormatter.fromJson(s);
                l.setGrp(jv.getString("group"));
                l.setNumber(jv.getInt("number"));
                // The id is the group followed by the number with no separator, e.g. group a and
                // number 3 give a3.
                l.setId(l.getGrp() + Integer.toString(l.getNumber()));
                // Every start stores each bundled level again through the DAO.
                getGoogleServices().getLevelDAO().store(l);
            }
            i++;
        } while (loaded);
        // Ships use the same consecutive-number scan as levels.
        i = 1;
        do
        {
            String fname = "data/ships/" + Integer.toString(i) + ".json";
            loaded = Gdx.files.internal(fname).exists();
            if (loaded)
            {
                String s = Gdx.files.internal(fname).readString();
                // Each ship file must contain all eight keys read below, since JsonValue getString
                // and getInt throw when a key is missing.
                Ship ship = new Ship();
                JsonValue jv = ValueFormatter.fromJson(s);
                ship.image = jv.getString("image");
                ship.name = jv.getString("name");
                ship.fuel = jv.getInt("fuel");
                ship.weight = jv.getInt("weight");
                ship.price = jv.getInt("price");
                ship.shields = jv.getInt("shields");
                ship.width = jv.getInt("width");
                ship.height = jv.getInt("height");
                ships.add(ship);
            }
            i++;
        } while (loaded);
        // Requires at least one ship file; with none, get(0) throws.
        currentShip = getShip(0);
        // First run: the default ship becomes owned. saveState writes here because create has
        // already called readState.
        if (ownedShips.equals("")) {
            ownedShips = currentShip.name;
            saveState();
        }
    }

    private Ship getShip(int i) {
        return ships.get(i);
    }

    /**
     * Returns the cached screen or builds a new one. An unknown name yields null, and that null is
     * cached too.
     */
    public StagedScreen getScreen(String name) {
        StagedScreen result = null;
        if (screenCache.containsKey(name)) result = screenCache.get(name);
        else {
            if ("menu".equals(name)) result = new MenuScreen(this);
            else if ("select".equals(name)) result = new SelectLevelScreen(this);
            else if ("ships".equals(name)) result = new ShipScreen(this);
            else if ("shop".equals(name)) result = new ShopScreen(this);
            else if ("game".equals(name)) result = new GameScreen(this);

            screenCache.put(name, result);
        }
        return result;
    }

    /**
     * The current screen must be a StagedScreen. The old screen's onEnd runs before the new one's
     * onStart, and setScreen then hides the old screen and shows the new one.
     */
    public void startScreen(final String name) {
        ((StagedScreen) screen).onEnd();
        StagedScreen newS = getScreen(name);
        newS.onStart();
        setScreen(newS);
    }

    /**
     * The fade and the switch both take one second, so the next screen starts just as the overlay
     * becomes fully black.
     */
    public void fadeThenEnd(final StagedScreen ss, final String nextScreen) {
        fadeOut(ss.getStage());
        ss.getStage().addAction(Actions.sequence(Actions.delay(1f), Actions.run(new Runnable() {
            @Override
            public void run() {
                startScreen(nextScreen);
            }
        })));
    }

    /**
     * Adds a full-stage black image that goes from transparent to opaque over one second and stays
     * on the stage. Because it is added last, it draws above the existing actors.
     */
    public void fadeOut(Stage stage) {
        final Image fader = new Image(black);
        fader.setWidth(stage.getWidth());
        fader.setHeight(stage.getHeight());
        Color c = fader.getColor();
        c.a = 0;
        fader.setColor(c);
        fader.addAction(Actions.fadeIn(1f));
        stage.addActor(fader);
    }

    /**
     * Starts fully black and fades to transparent over one second, then removes itself by
     * identity, leaving the stage as it was.
     */
    public void fadeIn(final Stage stage) {
        final Image fader = new Image(black);
        fader.setWidth(stage.getWidth());
        fader.setHeight(stage.getHeight());
        Color c = fader.getColor();
        c.a = 1;
        fader.setColor(c);
        fader.addAction(Actions.sequence(Actions.fadeOut(1f), Actions.run(new Runnable() {
            @Override
            public void run() {
                stage.getActors().removeValue(fader, true);
            }
        })));
        stage.addActor(fader);
    }

    /**
     * Returns true when the back press was handled. The screen gets the first chance; otherwise,
     * any screen other than the cached menu fades back to the menu on the render thread. On the
     * menu, false is returned so the caller can handle the press.
     */
    public boolean onBackPressed() {
        boolean result = false;
        if (((StagedScreen) getScreen()).onBackPressed()) {
            // consumed
            result = true;
        } else if (getScreen() != screenCache.get("menu")) {
            // go to menu
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    fadeThenEnd((StagedScreen) getScreen(), "menu");
                }
            });
            result = true;
        } else
            result = false;
        return result;
    }

    /**
     * Builds a new Texture from data/<name> on every call, outside the AssetManager, so each call
     * yields a separate texture.
     */
    public Texture loadTexture(String background) {
        return new Texture(Gdx.files.internal("data/" + background));
    }

    /**
     * Created lazily on first use; the music started in create and the volume set in readState
     * both go through this one instance.
     */
    public MusicManager getMusicManager() {
        if (musicManager == null) musicManager = new MusicManager();
        return musicManager;
    }

    public SoundManager getSoundManager() {
        if (soundManager == null) soundManager = new SoundManager();
        return soundManager;
    }

    /**
     * Overwrites the local file with the Base64 form of the text; the return value is always 0.
     */
    public long writeFile(String fileName, String s) {
        FileHandle file = Gdx.files.local(fileName);
        file.writeString(Base64Coder.encodeString(s), false);
        return 0;
    }

    /**
     * Returns the decoded text, or the empty string when the file is missing or empty, logging
     * that case.
     */
    public String readFile(String fileName) {
        FileHandle file = Gdx.files.local(fileName);
        if (file != null && file.exists()) {
            String s = file.readString();
            if (!s.isEmpty()) return Base64Coder.decodeString(s);
        }
        Gdx.app.log(TAG, "could not load " + fileName);
        return "";
    }

    /**
     * Snapshots progress, settings and the platform username and password into MBSettings, then
     * overwrites state.sav with its JSON.
     */
    public void saveState() {
        // do not save if state not loaded
        if (!stateLoaded) return;
        Json j = new Json();
        MBSettings state = new MBSettings();
        state.adFree = adFree;
        state.username = getGoogleServices().getUsername();
        state.password = getGoogleServices().getPassword();
        state.signedin = signedin;
        state.musicVolume = getMusicManager().getVolume();
        state.soundVolume = getSoundManager().getVolume();
        state.plombium = plombium;
        state.lastLive = liveLost;
        state.lives = lives;
        state.highestLevel = highestLevel;
        state.fbId = facebookId;
        state.ownedShips = ownedShips;
        state.waitingMission = waitMission;
        writeFile("state.sav", j.toJson(state));
    }

    /**
     * Marks the state as loaded first, so saveState is enabled even when no save exists. Without a
     * save, lives, plombium and the live timer take the MBSettings defaults while the other fields
     * keep their initial values.
     */
    public void readState() {
        stateLoaded = true;
        Json j = new Json();
        String s = readFile("state.sav");
        MBSettings state = null;
        if (s != null && !"".equals(s)) {
            state = j.fromJson(MBSettings.class, s);
            adFree = state.adFree;
            getGoogleServices().setUsername(state.username);
            getGoogleServices().setPassword(state.password);
            facebookId = state.fbId;
            // An earlier true is kept even if the save says false.
            signedin = (signedin || state.signedin);
            lives = state.lives;
            plombium = state.plombium;
            liveLost = state.lastLive;
            highestLevel = state.highestLevel;
            ownedShips = state.ownedShips;
            waitMission = state.waitingMission;
            // In debug mode, every load clears the mission wait and sets plombium to 300.
            if (doDebug) waitMission = 0;
            getMusicManager().setVolume(state.musicVolume);
            getSoundManager().setVolume(state.soundVolume);
            if (doDebug) plombium = 300;
        } else {
            state = new MBSettings();
            lives = state.lives;
            plombium = state.plombium;
            liveLost = state.lastLive;
        }
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
        saveState();
    }

    public String getFacebookId() {
        return facebookId;
    }

    public void buyCoins(int i) {
        getSoundManager().play(star);
        plombium += i;
        saveState();
    }


    public void buyAdFree() {
        getSoundManager().play(star);
        // 86400000 ms is one day, so each purchase adds seven days (604800000 ms, within int
        // range): from now if the ad-free period has expired, otherwise from the current expiry.
        // For example, with three days left, the purchase leaves ten.
        if (adFree < System.currentTimeMillis()) adFree = System.currentTimeMillis() + 86400000 * 7; else adFree = adFree + 86400000 * 7;
        saveState();
    }

    public void reward(String name, String reward) {
    }

    public void setFriendScores(List<FriendScore> friendScores) {
        this.friendScores = friendScores;
    }

    public List<FriendScore> getFriendScores() {
        return friendScores;
    }

    /**
     * Skipped entirely while ad-free or in debug mode. Otherwise every fifth call shows an ad;
     * subtracting five rather than resetting keeps any count above five.
     */
    public void goBack() {
        if (adFree > System.currentTimeMillis() || doDebug) return;
        backs++;
        if (backs >= 5) {
            getGoogleServices().showAd();
            backs = backs - 5;
        }
    }

    /**
     * Only a strictly higher level is saved and reported; equal or lower values do nothing.
     */
    public void submitScore(int i) {
        if (i > highestLevel) {
            highestLevel = i;
            saveState();
            getGoogleServices().submitScore(i);
            getGoogleServices().publishNewScore(i);
        }
    }

    /**
     * Each star adds one plombium and is saved at once. The achievement call repeats on every star
     * once the total reaches 100, e.g. at 100, at 101 and so on.
     */
    public void addCollectedStar() {
        plombium++;
        saveState();
        getGoogleServices().eventStar();
        if (plombium >= 100) {
            getGoogleServices().achieve100Stars();
        }
    }

    public void collectBarrel() {
        getGoogleServices().eventBarrel();
    }

    /**
     * Replaces the owned list with every loaded ship's name in list order, e.g. A,B,C.
     */
    public void buyAllShips() {
        getSoundManager().play(star);
        String myships = "";
        for (Ship i : ships) {
            if (!"".equals(myships)) myships = myships + ",";
            myships = myships + i.name;
        }
        ownedShips = myships;
        saveState();
    }

    public List<Ship> getShips() {
        return ships;
    }

    /**
     * Splits the owned list at commas and compares whole names exactly, so a name that merely
     * contains another name does not match.
     */
    public boolean ownsShip(Ship ship) {
        boolean result = false;
        String[] own = ownedShips.split(",");
        for (String s : own) {
            if (s.equals(ship.name)) { result = true; break; }
        }
        return result;
    }

    /**
     * Appends the name, with a comma when the list is non-empty, deducts the price and saves
     * before notifying the platform services.
     */
    public void buyShip(Ship ship) {
        getSoundManager().play(star);
        String myships = ownedShips;
        if (!"".equals(myships)) myships = myships + ",";
        myships = myships + ship.name;
        ownedShips = myships;
        plombium -= ship.price;
        saveState();
        getGoogleServices().eventBuyShip();
        getGoogleServices().spendCoins(ship.price);
    }

    /**
     * A level numbered above highestMission sets a one-day wait starting now. A score is stored
     * only when it is strictly above the level's highscore, stamped with the current time and
     * keyed by the level id.
     */
    public void finishMission(Level level, int score) {
        if (level.getNumber() > highestMission) {
            waitMission = System.currentTimeMillis() + 86400000;
            saveState();
        }
        if (score > level.getHighscore()) {
            // store new score
            Highscore h = new Highscore();
            h.setTimestamp(System.currentTimeMillis());
            h.setScore(score);
            h.setLevel(level.getId());
            getGoogleServices().getHighscoreDAO().store(h);
        }
    }
}
