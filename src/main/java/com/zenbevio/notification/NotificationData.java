package com.zenbevio.notification;

import com.zenbevio.notification.Model.NotiTime;
import com.zenbevio.notification.Model.NotificationPopupData;

/**
 * Plain fields filled from the JSON of an FCM "data" payload.
 */
public class NotificationData {
    /**
     * Fields absent from the JSON stay null; a null popup opens just the game.
     */
    public String title;
    public String body;
    public String uniqueName;
    public NotiTime time;
    public NotificationPopupData popup;
}
