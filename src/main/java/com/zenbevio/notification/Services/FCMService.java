/*
 * Receives Firebase Cloud Messaging pushes and routes them. A data message carrying "reset"
 * cancels all scheduled notifications, and one carrying "data" is parsed from JSON and scheduled
 * through JobScheduleController. An empty data payload only resubscribes to the notification
 * channel. Each exception raised while routing is caught and logged, and a new token records the
 * first start time once and subscribes.
 */
package com.zenbevio.notification.Services;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.zenbevio.notification.JobScheduler.JobScheduleController;
import com.zenbevio.notification.NotificationController;
import com.zenbevio.notification.NotificationData;
import com.zenbevio.notification.Utilities.AnalyticsFireBase;
import com.zenbevio.notification.Utilities.SharedPrefHelper;

import java.util.Map;

public class FCMService extends FirebaseMessagingService {
    private String TAG = "DHH-FCM";

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        try {
            ShowNotification(remoteMessage);
        }catch (Exception e){
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }
    /**
     * "reset" is checked first, so a message holding both keys only cancels jobs and schedules
     * nothing.
     */
    private void ShowNotification(RemoteMessage remoteMessage){
        if (remoteMessage.getData().size() <= 0) {
            NotificationController.getInstance(this).SubscribeFCMChannel();
            return;
        }
        AnalyticsFireBase.TriggerEvent(getApplicationContext(), "fcm_notification_receive", null);
        Map<String, String> map = remoteMessage.getData();
        if (map.containsKey("reset")) {
            JobScheduleController.getInstance(this).ResetAllSchedulers();
        } else if (map.containsKey("data")){
            String data = map.get("data");
            Gson gson = new Gson();
            // The raw JSON string is passed on alongside the parsed object because the immediate
            // and worker paths both build the notification from the string.
            NotificationData notiData= gson.fromJson(data, NotificationData.class);
            JobScheduleController.getInstance(this).StartNotificationWorker(data, notiData);
        } else {
            Log.e(TAG, "Not have notification data!");
        }

    }
    private void Debug(RemoteMessage remoteMessage){
        Log.d(TAG, "Notification From: " + remoteMessage.getFrom());
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }
    }
    /**
     * Runs when Firebase issues a token; saving the first start time does nothing after the first
     * successful save.
     */
    @Override
    public void onNewToken(@NonNull String s) {
        super.onNewToken(s);
        Log.i(TAG, "FMC Init Success with Token");
        SharedPrefHelper.SaveFirstTimeStartTime(getApplicationContext());
        NotificationController.getInstance(this).SubscribeFCMChannel();
    }
}
