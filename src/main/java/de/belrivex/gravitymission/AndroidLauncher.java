/*
 * Starts the game on Android and answers the game's service calls. onCreate opens the level and
 * highscore DAOs, sets up the touch interface, then hands a GravityMission built with this
 * launcher to the libGDX backend; onDestroy closes both DAOs after the activity is torn down. Most
 * IGoogleServices methods turn the call into one text request for the services object: the action
 * name followed by its arguments, separated by spaces. Sign-in, sign-out, purchases, consuming,
 * offers, friends and Facebook login call their own services methods instead. Level lists come
 * from the level DAO, are joined with stored highscores and are sorted by level number.
 */
package de.belrivex.gravitymission;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import de.belrivex.gravitymission.android.ui.TouchInterfaceFactory;
import de.belrivex.gravitymission.data.HighscoreDAO;
import de.belrivex.gravitymission.data.LevelDAO;
import de.belrivex.gravitymission.data.MBSQLiteHelper;
import de.belrivex.gravitymission.pojo.Database;
import de.belrivex.gravitymission.pojo.Highscore;
import de.belrivex.gravitymission.pojo.Level;
import de.belrivex.gravitymission.pojo.Offer;
import de.belrivex.gravitymission.stubs.OnlineServices;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The start on a phone. It holds the level and highscore tables and hands every Google Play games,
 * billing, ad and Facebook call to the services (a stand-in here, see stubs/).
 */
public class AndroidLauncher extends AndroidApplication implements IGoogleServices {
    /**
     * Tests reach this field directly to mark a product as paid before calling buyProduct.
     */
    public final OnlineServices services = new OnlineServices();
    private GravityMission game;
    private LevelDAO levelDAO;
    private HighscoreDAO highscoreDAO;
    /**
     * Runs after each successful sign-in, once the signed-in flag has been saved; null means
     * nothing extra runs.
     */
    private Runnable signinRunner;
    /**
     * The username and password are only kept in memory for their getters; nothing here stores
     * them.
     */
    private String username;
    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both DAOs are opened before initialize starts the game, so they are open before the game
        // can query them.
        levelDAO = new LevelDAO(this);
        levelDAO.open();
        highscoreDAO = new HighscoreDAO(this);
        highscoreDAO.open();
        TouchInterfaceFactory.createInterface().initialize(this);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // The game gets this launcher as its IGoogleServices, so its calls come back to the
        // methods below.
        game = new GravityMission(this);
        initialize(game, config);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        levelDAO.close();
        highscoreDAO.close();
    }

    @Override
    public void onBackPressed() {
        // The game returns true when it used the key, for example to close a dialog or leave a
        // screen; only otherwise does the activity's default handling run, which finishes it at
        // the menu.
        if (!game.onBackPressed()) super.onBackPressed();
    }

    @Override
    public void startUp() {
        services.request("startUp");
    }

    @Override
    public void signIn() {
        services.signIn(new Runnable() {
            @Override
            public void run() {
                // The flag is saved before the runner runs, so the signed-in state survives a
                // restart.
                game.signedin = true;
                game.saveState();
                if (signinRunner != null) signinRunner.run();
            }
        });
    }

    @Override
    public void signOut() {
        services.signOut();
    }

    @Override
    public void rateGame() {
        services.request("rateGame");
    }

    @Override
    public void achieve(String achievement) {
        // For example, achieve("100stars") sends the request "achieve 100stars".
        services.request("achieve " + achievement);
    }

    @Override
    public void achieve(String achievement, Float value) {
        services.request("achieve " + achievement + " " + value);
    }

    @Override
    public void achieve(String achievement, int value) {
        services.request("achieve " + achievement + " " + value);
    }

    @Override
    public void submitScore(long score) {
        services.request("submitScore " + score);
    }

    @Override
    public void showAchievements() {
        services.request("showAchievements");
    }

    @Override
    public void showScores() {
        services.request("showScores");
    }

    @Override
    public void showAd() {
        services.request("showAd");
    }

    @Override
    public boolean isSignedIn() {
        return services.isSignedIn();
    }

    @Override
    public void setSigninRunner(Runnable r) {
        signinRunner = r;
    }

    @Override
    public void syncFriends() {
        // Pulls the friend list from the services and hands it to the game.
        game.setFriendScores(services.friends());
    }

    @Override
    public List<Level> listLevels() {
        return withHighscores(levelDAO.findListByQuery(null));
    }

    @Override
    public List<Level> listLevels(String group) {
        // The group is bound as a query parameter and is not pasted into the SQL, so a value
        // containing quotes only matches a group with that exact name.
        return withHighscores(levelDAO.findListByQuery(MBSQLiteHelper.COLUMN_GRP + " = ?", group));
    }

    /**
     * Changes the given list in place and returns it: each level gets its stored highscore, or 0
     * if it has none, and is then sorted by number ascending; levels numbered 3, 1, 2 come back as
     * 1, 2, 3.
     */
    private List<Level> withHighscores(List<Level> levels) {
        for (Level l : levels) {
            l.setHighscore(getHighscore(l.getId()));
        }
        Collections.sort(levels, new Comparator<Level>() {
            @Override
            public int compare(Level a, Level b) {
                // Integer.compare avoids the overflow that subtracting two numbers could cause.
                return Integer.compare(a.getNumber(), b.getNumber());
            }
        });
        return levels;
    }

    @Override
    public Database<Level> getLevelDAO() {
        return levelDAO;
    }

    @Override
    public Database<Highscore> getHighscoreDAO() {
        return highscoreDAO;
    }

    @Override
    public void event(String key, int amount) {
        // For example, eventStar sends "event star 1".
        services.request("event " + key + " " + amount);
    }

    @Override
    public void eventStar() {
        event("star", 1);
    }

    @Override
    public void eventBarrel() {
        event("barrel", 1);
    }

    @Override
    public void eventBuyShip() {
        event("buyShip", 1);
    }

    @Override
    public void spendCoins(int shipPrice) {
        // The ship price is sent as the amount; a price of 5 gives "event spendCoins 5".
        event("spendCoins", shipPrice);
    }

    @Override
    public void finishEpisode(int episode) {
        services.request("finishEpisode " + episode);
    }

    @Override
    public void publishLevelScore(int level, int score) {
        services.request("publishLevelScore " + level + " " + score);
    }

    @Override
    public int getHighscore(String id) {
        Highscore h = highscoreDAO.load(id);
        // A level with no row counts as 0; the long score is cast to int, so scores beyond the int
        // range wrap.
        return h == null ? 0 : (int) h.getScore();
    }

    @Override
    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public void publishNewScore(int levelId) {
        services.request("publishNewScore " + levelId);
    }

    @Override
    public void achieve100Stars() {
        achieve("100stars");
    }

    @Override
    public String getUsername() {
        return username;
    }

    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public void showQuests() {
        services.request("showQuests");
    }

    @Override
    public void showGifts() {
        services.request("showGifts");
    }

    /**
     * A paid purchase gives what the shop shows: gm10 and gm50 stars (consumed), gm100 a week
     * ad-free, gm150 every ship.
     */
    @Override
    public void buyProduct(String sku, Runnable callback) {
        // If the purchase fails, nothing is granted and the callback does not run.
        if (!services.purchase(sku)) return;
        // gm10 grants 20 coins and gm50 grants 110; both are consumed so they can be bought again.
        // gm100 and gm150 are not consumed, and an unknown sku grants nothing but still runs the
        // callback.
        if ("gm10".equals(sku)) {
            game.buyCoins(20);
            consumeProduct(sku);
        } else if ("gm50".equals(sku)) {
            game.buyCoins(110);
            consumeProduct(sku);
        } else if ("gm100".equals(sku)) {
            game.buyAdFree();
        } else if ("gm150".equals(sku)) {
            game.buyAllShips();
        }
        // The callback runs only after the goods have been granted.
        if (callback != null) callback.run();
    }

    @Override
    public Offer getOffer(String sku) {
        // Checks each offer in turn and returns the first one whose sku matches, or null if none
        // does.
        for (Offer o : services.getOffers()) {
            if (o.getSku().equals(sku)) return o;
        }
        return null;
    }

    @Override
    public List<Offer> getOffers() {
        return services.getOffers();
    }

    @Override
    public void consumeProduct(String gift) {
        services.consume(gift);
    }

    @Override
    public void fbConnect() {
        services.fbConnect();
    }

    @Override
    public boolean isLoggedInToFacebook() {
        return services.isLoggedInToFacebook();
    }

    @Override
    public void facebookInvite() {
        services.request("facebookInvite");
    }

    @Override
    public void facebookPublishNewHighestLevel(int highestLevel) {
        services.request("facebookPublishNewHighestLevel " + highestLevel);
    }

    @Override
    public void facebookShareEpisode(Integer episode, Integer treasure) {
        // Null Integers are written as "null" in the request.
        services.request("facebookShareEpisode " + episode + " " + treasure);
    }

    @Override
    public void facebookShareLevel(Integer episode, Integer level) {
        services.request("facebookShareLevel " + episode + " " + level);
    }

    @Override
    public void facebookShareLevel(String episode, String level) {
        services.request("facebookShareLevel " + episode + " " + level);
    }
}
