/*
 * Runs the library end to end as a game would host it, and prints a timeline. It installs the
 * launcher activity, sets a callback that prints, gives a token, and feeds each line of the file
 * named by the messages system property to FCMService as a message. It then steps one simulated
 * day minute by minute, printing each notification the first time it is found. Last, it taps the
 * newest notification, claims the popup if one opens, and prints the stored reward and the first
 * start time.
 */
package com.zenbevio.notification;

import android.app.Application;
import android.app.Notification;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.zenbevio.notification.Services.FCMService;
import com.zenbevio.notification.Utilities.SharedPrefHelper;
import com.zenbevio.notification.Utilities.UnityBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Plays the game (Unity) and Firebase for the messages of the file -Dmessages: see README. */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        NotificationJobsTest.installGame(app);
        UnityBridge bridge = new UnityBridge();
        bridge.SetCallBack(app, () -> System.out.println("Game: OnClickClaimReward called"));
        FCMService service = Robolectric.setupService(FCMService.class);
        service.onNewToken("example-token");
        // Each line is a JSON object parsed into a raw Map, whose values should be strings, such
        // as a data key holding the payload JSON as a string.
        for (String line : Files.readAllLines(Path.of(System.getProperty("messages")))) {
            System.out.println("Firebase: message " + line);
            service.onMessageReceived(new RemoteMessage("example", new Gson().fromJson(line, Map.class)));
        }
        SimpleDateFormat clock = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Real time at the start of the loop; minute 90 prints as 1h30 after it.
        long start = System.currentTimeMillis();
        Set<Notification> shown = new HashSet<>();
        Notification last = null;
        // Checks minutes 0 through 1440, which is 1441 checks, and advances the clock one minute
        // after each check.
        for (int minute = 0; minute <= 24 * 60; minute++, NotificationJobsTest.idleMinutes(1)) {
            for (Notification n : NotificationJobsTest.posted(app)) {
                // add is false for a notification already printed, so each is printed once, at the
                // first minute it is found.
                if (shown.add(n)) {
                    last = n;
                    System.out.println(clock.format(start + minute * 60_000L) + " notification: "
                            + n.extras.getString(Notification.EXTRA_TITLE) + " / " + n.extras.getString(Notification.EXTRA_TEXT));
                }
            }
        }
        // With no notification, or one without a popup, there is nothing to claim.
        NotificationPopupActivity popup = last == null ? null : NotificationJobsTest.tap(app, last);
        if (popup != null) {
            System.out.println("Tap: popup " + ((TextView) popup.findViewById(R.id.description)).getText()
                    + "; close button shown: " + (popup.findViewById(R.id.button_close).getVisibility() == View.VISIBLE) + "; click claim");
            popup.findViewById(R.id.button_accept).performClick();
        }
        System.out.println("Game: GetRewardData = \"" + bridge.GetRewardData(app) + "\"");
        // Set by onNewToken above.
        System.out.println("Game: first start time = " + clock.format(SharedPrefHelper.GetFirstTimeStartTime(app)));
    }
}
