/*
 * Returns wall-clock time as milliseconds since the Unix epoch.
 */
package com.zenbevio.notification.Utilities;

public class Util {
    public static long GetCurrentTimeStamp(){
        return System.currentTimeMillis();
    }
}
