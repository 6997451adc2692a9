package com.zenbevio.notification;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;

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

/**
 * Plays the game (Unity) and Firebase: delivers the FCM data messages of the file -Dmessages, one
 * JSON object of strings a line, runs the clock for 24 hours and prints what is posted.
 */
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
        for (String line : Files.readAllLines(Path.of(System.getProperty("messages")))) {
            System.out.println("Firebase: message " + line);
            service.onMessageReceived(new RemoteMessage("example", new Gson().fromJson(line, Map.class)));
        }
        SimpleDateFormat clock = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long start = System.currentTimeMillis();
        Set<Notification> shown = new HashSet<>();
        for (int minute = 0; minute <= 24 * 60; minute++) {
            for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
                if (shown.add(n)) {
                    System.out.println(clock.format(start + minute * 60_000L) + " notification: "
                            + n.extras.getString(Notification.EXTRA_TITLE) + " / " + n.extras.getString(Notification.EXTRA_TEXT));
                }
            }
            NotificationJobsTest.idleMinutes(1);
        }
        System.out.println("Game: GetRewardData = \"" + bridge.GetRewardData(app) + "\"");
        System.out.println("Game: first start time = " + clock.format(SharedPrefHelper.GetFirstTimeStartTime(app)));
    }
}
