/*
 * Signs in from the menu's Play Games button and checks the logged requests, then restarts and
 * checks that the saved signed-in flag makes the game sign in again.
 */
package de.belrivex.gravitymission;

import de.belrivex.gravitymission.device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayTest {
    @Test
    public void signsInThenShowsListsAndSignsInAgainAtNextStart() {
        Device d = Device.launch().run("wait 6; tap 570 500");
        // The first tap signs in and then opens achievements and scores.
        assertTrue(log().endsWith("signIn,signed in,showAchievements,showScores"));
        d.run("tap 570 500; restart; wait 6");
        // After the restart, signIn, startUp and syncFriends follow without a tap.
        assertTrue(log().endsWith("showScores,showAchievements,showScores,signIn,signed in,startUp,syncFriends"));
    }

    /**
     * Joins the messages logged under the OnlineServices tag with commas, in logged order, so
     * tests can match them as one string.
     */
    static String log() {
        return String.join(",", ShadowLog.getLogsForTag("OnlineServices").stream().map(l -> l.msg).toList());
    }
}
