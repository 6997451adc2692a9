/*
 * Posts one system notification per JSON payload, and passes a reward claim from
 * NotificationPopupActivity on to a callback the game sets. getInstance creates the single
 * instance on first use and keeps the first caller's application context. CreateNotification
 * parses the payload, makes sure the channel exists, takes a new id, and builds a tap intent that
 * opens the launcher activity, with the popup activity stacked on top when the payload has a
 * popup.
 */
package com.zenbevio.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.zenbevio.notification.Model.CallBackNotification;
import com.zenbevio.notification.assets.R;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Lazily created singleton, like JobScheduleController: posts notifications and keeps the game's
 * callback.
 */
public class NotificationController {
    public static final String TAG = "DHH-FCM";
    private static final String CHANNEL_ID = "donut_game_notifications";
    private static final String TOPIC = "all";
    static private NotificationController instance;
    private Context context = null;
    private CallBackNotification callBack;
    private final AtomicInteger lastNotificationId = new AtomicInteger();

    /**
     * Only the first context is kept, as its application context; later arguments go unused, so ct
     * may be null only once a context is set.
     */
    static public NotificationController getInstance(Context ct){
        if (instance == null){
            instance = new NotificationController();
        }
        if (instance.context == null){
            instance.context = ct.getApplicationContext();
        }
        return instance;
    }

    public void CreateNotification(String data){
        // JSON fields missing from data stay null; time and uniqueName are parsed but not read
        // here.
        NotificationData notiData = new Gson().fromJson(data, NotificationData.class);
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Creating a channel whose id already exists does not add a second channel, so this can
        // run before every post.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Notifications",
                NotificationManager.IMPORTANCE_DEFAULT));
        // The id is also the PendingIntent request code, so each notification gets its own
        // PendingIntent rather than FLAG_UPDATE_CURRENT rewriting an earlier one's popup extra.
        int id = lastNotificationId.incrementAndGet();
        // This is null when the package has no launcher activity.
        Intent game = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        int flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        // With a popup, one tap opens the game with the popup activity over it.
        PendingIntent contentIntent = notiData.popup == null
                ? PendingIntent.getActivity(context, id, game, flags)
                : PendingIntent.getActivities(context, id, new Intent[] {game, new Intent(context, NotificationPopupActivity.class)
                        .putExtra(NotificationPopupActivity.EXTRA_POPUP, new Gson().toJson(notiData.popup))}, flags);
        manager.notify(id, new Notification.Builder(context, CHANNEL_ID)
                .setContentTitle(notiData.title)
                .setContentText(notiData.body)
                .setSmallIcon(R.drawable.unoti_icon_small)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.unoti_icon))
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .build());
    }

    public void SubscribeFCMChannel(){
        FirebaseMessaging.getInstance().subscribeToTopic(TOPIC);
        Log.d(TAG, "Subscribe topic: " + TOPIC);
    }

    public void SetCallBack(CallBackNotification callBack){
        this.callBack = callBack;
    }

    /**
     * Called by the popup's accept button after the reward is stored; it does nothing until
     * SetCallBack has run.
     */
    void OnClickClaimReward(){
        if (callBack != null){
            callBack.OnClickClaimReward();
        }
    }
}
