package de.belrivex.gravitymission.stubs;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import de.belrivex.gravitymission.pojo.FriendScore;
import de.belrivex.gravitymission.pojo.Offer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the outside services that cannot be had here: Google Play games services (sign-in,
 * achievements, leaderboards, events, quests, gifts, friends), Google Play billing, the ad network
 * and Facebook. It logs each request, keeps what a later call reads (signed in, connected to
 * Facebook, the store's offers) and answers every purchase unpaid. The offers stay empty, and a
 * purchase stays unpaid, unless a test's own call sets them.
 */
public class OnlineServices {
    public static final String TAG = "OnlineServices";
    private boolean signedIn = false;
    private boolean facebook = false;
    private final List<Offer> offers = new ArrayList<Offer>();
    private final Set<String> paid = new HashSet<String>();

    public void request(String what) {
        Log.i(TAG, what);
    }

    /**
     * Sign-in answers later on the main thread, as the real one does.
     */
    public void signIn(final Runnable onSignedIn) {
        request("signIn");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                signedIn = true;
                request("signed in");
                onSignedIn.run();
            }
        });
    }

    public void signOut() {
        request("signOut");
        signedIn = false;
    }

    public boolean isSignedIn() {
        return signedIn;
    }

    public void fbConnect() {
        request("fbConnect");
        facebook = true;
    }

    public boolean isLoggedInToFacebook() {
        return facebook;
    }

    public List<FriendScore> friends() {
        request("syncFriends");
        return new ArrayList<FriendScore>();
    }

    public List<Offer> getOffers() {
        return offers;
    }

    /**
     * Answers true only for a sku that a test's own call has set paid.
     */
    public boolean purchase(String sku) {
        boolean result = paid.contains(sku);
        request("purchase " + sku + (result ? " paid" : " unpaid"));
        return result;
    }

    public void consume(String sku) {
        request("consume " + sku);
    }

    /** For a test's own call only. */
    public void setOffers(List<Offer> list) {
        offers.clear();
        offers.addAll(list);
    }

    /** For a test's own call only. */
    public void setPaid(String sku) {
        paid.add(sku);
    }
}
