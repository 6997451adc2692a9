/*
 * Instance wrapper that forwards reward-data reads and writes to SharedPrefHelper and registers a
 * claim-reward callback on the NotificationController singleton.
 */
package com.zenbevio.notification.Utilities;

import android.content.Context;
import android.util.Log;

import com.zenbevio.notification.Model.CallBackNotification;
import com.zenbevio.notification.NotificationController;

public class UnityBridge {
    public String GetRewardData(Context context){
        // Reads the preference twice, once for the log line and once for the return value.
        Log.d("DHH", "Get reward data: "+ SharedPrefHelper.GetRewardData(context));
        return SharedPrefHelper.GetRewardData(context);
    }

    public void SetRewardData(Context context, String rewardData) {
        Log.d("DHH", "Set reward data: "+ rewardData);
        SharedPrefHelper.SetRewardData(context, rewardData);
    }

    public void SetCallBack(Context context, CallBackNotification callBack){
        NotificationController.getInstance(context).SetCallBack(callBack);
    }
}
