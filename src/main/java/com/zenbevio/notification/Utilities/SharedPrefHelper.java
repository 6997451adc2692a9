/*
 * Reads and writes a few app values in one private SharedPreferences file. The first start time is
 * written once, and later calls leave it untouched. Reward data is a string that reads back as
 * empty when unset. Writes use commit, which saves synchronously before returning.
 */
package com.zenbevio.notification.Utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.zenbevio.notification.NotificationController;

public class SharedPrefHelper {
    private static final String PREF_LOCATION = "app_data_pref";
    /**
     * Returns true if the "is_disappeared" flag has been stored.
     */
    public static boolean IsDisappeared(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(PREF_LOCATION, Context.MODE_PRIVATE);
        // Only the presence of the key counts, so any stored value, even false, returns true.
        if (sharedPref.contains("is_disappeared")){
            Log.d(NotificationController.TAG, "All done disappeared!");
            return true;
        }
        return false;
    }
    public static void SaveFirstTimeStartTime(Context ctx){
        // This guard keeps the original timestamp, since onNewToken can call this again and must
        // not overwrite it.
        if (IsSavedFirstTimeStartTime(ctx)) {
            return;
        }
        SharedPreferences sharedPref = ctx.getSharedPreferences(PREF_LOCATION, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        long timeStamp = Util.GetCurrentTimeStamp();
        editor.putLong("first_time_start_time", timeStamp);//Save time
        // Because commit blocks until the value is written, a following GetFirstTimeStartTime sees
        // the new value.
        editor.commit();
        Log.d(NotificationController.TAG, "SaveFirstTimeStartTime: "+ timeStamp);
    }
    public static long GetFirstTimeStartTime(Context ctx){
        SharedPreferences sharedPref = ctx.getSharedPreferences(PREF_LOCATION, Context.MODE_PRIVATE);
        // Returns 0 when no start time was ever saved.
        return sharedPref.getLong("first_time_start_time", 0);
    }
    private static boolean IsSavedFirstTimeStartTime(Context ctx){
        SharedPreferences sharedPref = ctx.getSharedPreferences(PREF_LOCATION, Context.MODE_PRIVATE);
        return sharedPref.contains("first_time_start_time");
    }
    public static String GetRewardData(Context ctx){
        SharedPreferences sharedPref = ctx.getSharedPreferences(PREF_LOCATION, Context.MODE_PRIVATE);
        // Returns an empty string when no reward data has been stored.
        return sharedPref.getString("notification_reward_data", "");
    }
    public static void SetRewardData(Context context, String rewardData){
        SharedPreferences sharedPref = context.getSharedPreferences(PREF_LOCATION, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("notification_reward_data", rewardData);
        editor.commit();
    }
}
