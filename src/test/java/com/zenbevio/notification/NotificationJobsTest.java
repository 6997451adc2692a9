/*
 * Robolectric tests that feed FCMService fake messages and check what NotificationManager has
 * posted, passing time by advancing the main looper's clock. installGame registers a launcher
 * activity so that the launch intent resolves, and setUp does this before each test.
 * UnityHostExample reuses the helpers idleMinutes, posted and tap. The cases cover: delivery time,
 * claiming from a popup, replacement by unique name or by time, reset, messages without data, the
 * first start time, and analytics logging.
 */
package com.zenbevio.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.zenbevio.notification.Services.FCMService;
import com.zenbevio.notification.Utilities.AnalyticsFireBase;
import com.zenbevio.notification.Utilities.SharedPrefHelper;
import com.zenbevio.notification.Utilities.UnityBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest {
    /**
     * The launcher activity that the launch intent resolves to; tap compares started intents
     * against it.
     */
    static final ComponentName GAME = new ComponentName("com.zenbevio.notification", "com.unity3d.player.UnityPlayerActivity");
    private final Application app = RuntimeEnvironment.getApplication();
    private FCMService service;

    /**
     * Without a MAIN/LAUNCHER activity, getLaunchIntentForPackage gives null and notifications
     * could not open the game.
     */
    static void installGame(Application app) throws Exception {
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(GAME);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(GAME, launcher);
    }

    @Before
    public void setUp() throws Exception {
        installGame(app);
        service = Robolectric.setupService(FCMService.class);
    }

    /**
     * Builds the data JSON from the title, a body of "B" and fields, which must start with a
     * comma; receive("x", "") sends {"title":"x","body":"B"}.
     */
    private void receive(String title, String fields) {
        service.onMessageReceived(new RemoteMessage("test", Map.of("data", "{\"title\":\"" + title + "\",\"body\":\"B\"" + fields + "}")));
    }

    /**
     * Gives the wall-clock time hoursFromNow ahead as a time fragment. At 10:15:30, at(2) gives
     * hour 12 and at(-1) gives 9:15:30, which has already passed today.
     */
    private static String at(int hoursFromNow) {
        Calendar at = Calendar.getInstance();
        at.add(Calendar.HOUR_OF_DAY, hoursFromNow);
        return String.format(",\"time\":{\"hour\":%d,\"minute\":%d,\"second\":%d}",
                at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE), at.get(Calendar.SECOND));
    }

    /**
     * Moves Robolectric's clock forward and runs every main-looper task that falls due, including
     * delayed work.
     */
    static void idleMinutes(long minutes) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes));
    }

    static List<Notification> posted(Application app) {
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    /**
     * The titles are sorted so the checks do not depend on the order of posting.
     */
    private List<String> titles() {
        return posted(app).stream().map(n -> n.extras.getString(Notification.EXTRA_TITLE)).sorted().collect(Collectors.toList());
    }

    @Test
    public void messageWithoutTimePostsAtOnceElseAtNextOccurrenceOfItsTime() throws Exception {
        // A message without a time posts at once.
        receive("now", "");
        assertEquals(List.of("now"), titles());
        receive("today", at(2));
        receive("tomorrow", at(-1));
        // The third log line from analytics must name the receive event.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(2).msg.contains("fcm_notification_receive"));
        // "today" is due 120 minutes after receipt: at 119 minutes only "now" is posted, and at
        // 121 minutes it has appeared.
        idleMinutes(119);
        assertEquals(1, posted(app).size());
        idleMinutes(2);
        assertEquals(List.of("now", "today"), titles());
        Notification n = posted(app).get(0);
        assertEquals("B", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.unoti_icon_small, n.getSmallIcon().getResId());
        assertNotNull(n.getLargeIcon());
        // A notification without a popup only opens the game, so tap returns null.
        assertNull(tap(app, n));
        // "tomorrow" (9:15:30 received at 10:15:30) is due 23 hours, or 1380 minutes, later: 121 +
        // 1258 = 1379 minutes is not yet, and 1381 is past.
        idleMinutes(21 * 60 - 2);
        assertEquals(2, posted(app).size());
        idleMinutes(2);
        assertEquals(List.of("now", "today", "tomorrow"), titles());
    }

    /** Opens the game, and returns the popup over it if one opens. */
    static NotificationPopupActivity tap(Application app, Notification n) throws Exception {
        // Robolectric records the activities that the PendingIntent starts instead of showing
        // them.
        n.contentIntent.send();
        Intent top = shadowOf(app).getNextStartedActivity(); // the last started
        if (top.getComponent().equals(GAME)) {
            return null;
        }
        // In the popup case the game must have been started too, so the popup sits over it.
        assertEquals(GAME, shadowOf(app).getNextStartedActivity().getComponent());
        // setup runs onCreate and the lifecycle after it, so the popup's views are filled in.
        return Robolectric.buildActivity(NotificationPopupActivity.class, top).setup().get();
    }

    @Test
    public void claimInPopupStoresRewardForGameAndCallsIt() throws Exception {
        UnityBridge bridge = new UnityBridge();
        boolean[] claimed = {false};
        bridge.SetCallBack(app, () -> claimed[0] = true);
        // isDisableButtonClose is true, so the close button must be GONE.
        receive("gift", ",\"popup\":{\"description\":\"Claim 50\",\"isDisableButtonClose\":true,\"rewardData\":\"coins:50\"}");
        NotificationPopupActivity popup = tap(app, posted(app).get(0));
        assertEquals("Claim 50", ((TextView) popup.findViewById(R.id.description)).getText().toString());
        assertEquals(View.GONE, popup.findViewById(R.id.button_close).getVisibility());
        popup.findViewById(R.id.button_accept).performClick();
        assertTrue(claimed[0] && popup.isFinishing());
        assertEquals("coins:50", bridge.GetRewardData(app));
        // The bridge reads a null reward back as an empty string.
        bridge.SetRewardData(app, null);
        assertEquals("", bridge.GetRewardData(app));
    }

    @Test
    public void sameNameOrElseSameTimeReplacesPendingOne() {
        receive("old", ",\"uniqueName\":\"daily\"" + at(1));
        receive("named", ",\"uniqueName\":\"daily\"" + at(2));
        receive("old", at(3));
        receive("unnamed", at(3));
        idleMinutes(24 * 60);
        assertEquals(List.of("named", "unnamed"), titles());
    }

    @Test
    public void resetWinsOverDataAndCancelsEveryPendingOne() {
        receive("a", ",\"uniqueName\":\"a\"" + at(1));
        receive("b", at(2));
        // With reset present the data is not shown, though "{}" has no time and would otherwise
        // post at once.
        service.onMessageReceived(new RemoteMessage("test", Map.of("reset", "1", "data", "{}")));
        idleMinutes(24 * 60);
        // Both pending messages are cancelled, the unnamed one as well.
        assertEquals(List.of(), titles());
    }

    @Test
    public void messageWithoutDataResubscribesAndLogsNoEvent() {
        // Exactly one subscribe log, and no analytics event.
        service.onMessageReceived(new RemoteMessage("test", Map.of()));
        assertEquals(1, ShadowLog.getLogsForTag("FirebaseMessaging").size());
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").isEmpty());
    }

    @Test
    public void newTokenSavesFirstStartTimeOnceAndSubscribes() throws Exception {
        service.onNewToken("first");
        long first = SharedPrefHelper.GetFirstTimeStartTime(app);
        // The pause makes any second write store a different time, so an equal value shows it was
        // written only once.
        Thread.sleep(5);
        service.onNewToken("second");
        assertEquals(first, SharedPrefHelper.GetFirstTimeStartTime(app));
        // Each token leads to one subscription.
        assertEquals(2, ShadowLog.getLogsForTag("FirebaseMessaging").size());
    }

    @Test
    public void analyticsLogsEventsWithOrWithoutValue() {
        AnalyticsFireBase.TriggerEvent(app, "empty", "");
        AnalyticsFireBase.TriggerEvent(app, "number", 7);
        // An empty value logs the event with no parameters, and a number is logged as value=7.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.endsWith("empty {}"));
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(1).msg.contains("value=7"));
    }
}
