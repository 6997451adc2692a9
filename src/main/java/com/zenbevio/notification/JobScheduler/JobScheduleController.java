/*
 * Schedules notification payloads to fire at a given time of day through WorkManager. The caller
 * passes the raw payload string and its parsed NotificationData. With no time set, the
 * notification is shown at once. Otherwise a one-time NotificationWorker is enqueued with the
 * payload and a delay to the next occurrence of that time. All jobs share one tag so
 * ResetAllSchedulers can cancel them together, and a single lazily created instance holds the
 * context used for every WorkManager call.
 */
package com.zenbevio.notification.JobScheduler;

import android.content.Context;
import android.util.Log;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.zenbevio.notification.Model.NotiTime;
import com.zenbevio.notification.NotificationController;
import com.zenbevio.notification.NotificationData;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class JobScheduleController {
    static private JobScheduleController instance;
    private Context context = null;
    private static final String TAG = "DHH-FCM";
    private static final String notification_tag = "donut_game_notifications";
    /**
     * Creates the instance on first call and stores the application context rather than the
     * caller's, so the singleton does not keep a service or activity alive.
     */
    static public JobScheduleController getInstance(Context ct){
        if (instance == null){
            instance = new JobScheduleController();
        }
        if (instance.context == null){
            instance.context = ct.getApplicationContext();
        }
        return instance;
    }
    public void StartNotificationWorker(String data, NotificationData notiData) {
        NotiTime notiTime= notiData.time;
        String uniqueWorkName = notiData.uniqueName;
        if (notiTime == null){
            Log.e(NotificationController.TAG, "Time to schedule notification is null! Trigger immediately.");
            NotificationController.getInstance(context).CreateNotification(data);
            return;
        }

        Data inputData = new Data.Builder()
                .putString("data", data)
                .build();
        long timeDelay = GetDelayByTime(notiTime.hour, notiTime.minute, notiTime.second);
        OneTimeWorkRequest workRequest =
                new OneTimeWorkRequest.Builder(NotificationWorker.class)
                        .setInputData(inputData)
                        .addTag(notification_tag)
                        .setInitialDelay(timeDelay, TimeUnit.MILLISECONDS)
                        .build();
            // Enqueueing with REPLACE drops any pending job of the same name; unnamed jobs for the
            // same time therefore share one name, e.g. 9:5:0 gives notification_9:5:0 and the
            // later request wins.
            if (uniqueWorkName == null || uniqueWorkName.isEmpty()){
                uniqueWorkName = "notification_" + notiTime.toString();
            }
            WorkManager.getInstance(context).enqueueUniqueWork(
                    uniqueWorkName,
                    ExistingWorkPolicy.REPLACE,
                    workRequest);
            Log.d(NotificationController.TAG, "Schedule unique job: "+ uniqueWorkName);
            Log.d(NotificationController.TAG, "On: "+ notiTime.toString());
    }
    /**
     * Returns milliseconds until the next matching hh:mm:ss; at 10:00 a target of 10:30 gives
     * 1,800,000, while 9:30 is already past, moves to tomorrow and gives 84,600,000.
     */
    private long GetDelayByTime(int hour, int minute, int second){
        Calendar timeCurrent = Calendar.getInstance();
        Calendar timePush = Calendar.getInstance();
        timePush.set(Calendar.HOUR_OF_DAY, hour);
        timePush.set(Calendar.MINUTE, minute);
        timePush.set(Calendar.SECOND, second);
        if (timePush.before(timeCurrent)){
            timePush.add(Calendar.HOUR_OF_DAY, 24);
        }
        return (timePush.getTimeInMillis() - timeCurrent.getTimeInMillis());
    }
    public void ResetAllSchedulers(){
        WorkManager.getInstance(context).cancelAllWorkByTag(notification_tag);
        Log.d(TAG, "Reset all schedulers");
    }
}
