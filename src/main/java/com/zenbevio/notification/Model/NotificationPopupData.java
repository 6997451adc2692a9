/*
 * Plain data holder with public fields only, no constructor or logic.
 */
package com.zenbevio.notification.Model;

public class NotificationPopupData {
    public boolean isDisableButtonClose;
    public String description;
    public String admobId;
    public String fanId;
    public boolean isAdmobFirst;
    public String rewardData;
}
