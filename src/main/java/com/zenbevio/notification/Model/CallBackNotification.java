/*
 * Single callback that UnityBridge registers on NotificationController.
 */
package com.zenbevio.notification.Model;

public interface CallBackNotification {
    void OnClickClaimReward();
}
