/*
 * Logs Firebase Analytics events with at most one parameter named "value", in string, float or int
 * form. Each overload catches any exception and writes its stack trace to the log, so an analytics
 * failure never reaches the caller.
 */
package com.zenbevio.notification.Utilities;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zenbevio.notification.NotificationController;

public class AnalyticsFireBase {
    public static void TriggerEvent(Context context, String eventName, @Nullable String data){
        try {
            // A null or empty string logs the bare event with no parameters, as the FCM receive
            // event does by passing null.
            if (data == null || data.isEmpty()){
                FirebaseAnalytics.getInstance(context).logEvent(eventName, null);
            }else {
                Bundle bundle = new Bundle();
                bundle.putString("value", data);
                FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle);
            }
        } catch (Exception e){
            Log.e(NotificationController.TAG, Log.getStackTraceString(e));
        }
    }
    /**
     * The numeric overloads always attach "value", even when it is zero.
     */
    public static void TriggerEvent(Context context, String eventName, float data){
        try {
            Bundle bundle = new Bundle();
            bundle.putFloat("value", data);
            FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle);
        } catch (Exception e){
            Log.e(NotificationController.TAG, Log.getStackTraceString(e));
        }
    }
    public static void TriggerEvent(Context context, String eventName, int data){
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("value", data);
            FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle);
        } catch (Exception e){
            Log.e(NotificationController.TAG, Log.getStackTraceString(e));
        }
    }
}
