/*
 * WorkManager job enqueued by JobScheduleController: after its delay it reads the payload stored
 * under "data", hands it to NotificationController to build the notification, then reports success
 * so WorkManager does not retry it.
 */
package com.zenbevio.notification.JobScheduler;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.zenbevio.notification.NotificationController;

public class NotificationWorker extends Worker {
    public NotificationWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        String data = getInputData().getString("data");
        Log.d(NotificationController.TAG, "Do Notification Worker with data");
        NotificationController.getInstance(getApplicationContext()).CreateNotification(data);
        return ListenableWorker.Result.success();
    }
}
