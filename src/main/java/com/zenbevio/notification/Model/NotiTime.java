/*
 * Time of day for scheduling; toString is unpadded, so 9:05 prints 9:5:0.
 */
package com.zenbevio.notification.Model;

public class NotiTime {
    public int hour;
    public int minute;
    public int second;
    @Override
    public String toString() {
        return hour + ":" + minute + ":" + second;
    }
}
