/*
 * Declares every platform-service call the game makes: sign-in, achievements and leaderboards,
 * ads, analytics events, level and highscore storage, in-app products and Facebook sharing.
 * GravityMission reaches it through its static accessor; for example, it stores the bundled levels
 * with getLevelDAO during initialize.
 */
package de.belrivex.gravitymission;

import de.belrivex.gravitymission.pojo.Database;
import de.belrivex.gravitymission.pojo.Highscore;
import de.belrivex.gravitymission.pojo.Level;
import de.belrivex.gravitymission.pojo.Offer;

import java.util.List;

public interface IGoogleServices {
    /**
     * Two fixed string keys shared by every implementation as interface constants.
     */
    String SACK10 = "coinsack10";
    String SACK50 = "coinsack50";

    public void startUp();

    public void signIn();

    public void signOut();

    public void rateGame();

    public void achieve(String achievement);

    public void achieve(String achievement, Float value);

    public void achieve(String achievement, int value);

    public void submitScore(long score);

    public void showAchievements();

    public void showScores();

    public void showAd();

    public boolean isSignedIn();

    public void setSigninRunner(Runnable r);

    public void syncFriends();

    public List<Level> listLevels();

    public List<Level> listLevels(String group);

    /**
     * GravityMission.initialize stores each bundled level here, and finishMission stores new best
     * scores through getHighscoreDAO.
     */
    public Database<Level> getLevelDAO();

    public Database<Highscore> getHighscoreDAO();

    public void event(String key, int amount);

    public void eventStar();

    public void eventBarrel();

    public void eventBuyShip();

    public void spendCoins(int shipPrice);

    public void finishEpisode(int episode);

    public void publishLevelScore(int level, int score);

    public int getHighscore(String id);

    public void setUsername(String username);

    public void setPassword(String password);

    /**
     * GravityMission.submitScore passes the new highest level here, right after calling
     * submitScore with it.
     */
    public void publishNewScore(int levelId);

    public void achieve100Stars();

    public String getUsername();

    public String getPassword();

    void showQuests();

    void showGifts();

    void buyProduct(String sku, Runnable callback);

    Offer getOffer(String sku);

    List<Offer> getOffers();

    void consumeProduct(String gift);

    void fbConnect();

    boolean isLoggedInToFacebook();

    void facebookInvite();

    void facebookPublishNewHighestLevel(int highestLevel);

    void facebookShareEpisode(Integer episode, Integer treasure);

    void facebookShareLevel(Integer episode, Integer level);

    void facebookShareLevel(String episode, String level);
}
